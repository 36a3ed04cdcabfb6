/*
 * Starts and binds the platform service, then blocks the calling thread until the system reports
 * the connection or the wait runs out. It exposes the resulting interface through the public
 * service field. connect drives startAndBind and then waits on a one-shot latch that
 * onServiceConnected and onServiceDisconnected count down. After the wait, connect checks the
 * volatile connected flag that those callbacks set.
 */
package com.tencent.halley.common.platform.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.logging.HalleyLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class PlatformServiceConnection
        implements ServiceConnection {
    /**
     * Count of one and never reset, so once either callback has fired, later waits on this
     * instance return at once.
     */
    private CountDownLatch connectedLatch = new CountDownLatch(1);
    private volatile boolean connected = false;
    public PlatformServiceAidl service;

    /**
     * Returns false without binding when startService finds no matching service. An exception from
     * startService is ignored and binding is still attempted.
     */
    private boolean startAndBind() {
        boolean bound = false;
        Intent intent = new Intent(HalleyContext.getContext(), com.tencent.halley.common.platform.service.PlatformService.class);
        try {
            ComponentName component = HalleyContext.getContext().startService(intent);
            if (component == null) {
                return bound;
            }
        } catch (Throwable localThrowable1) {
        }
        try {
            bound = HalleyContext.getContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
            HalleyLog.log("halley-cloud-OuterServiceConnection", "bindService ret:" + bound);
        } catch (Throwable localThrowable2) {
            HalleyLog.log("halley-cloud-OuterServiceConnection", "bindService error", localThrowable2);
        }
        return bound;
    }

    public final boolean connect(int timeoutMs) {
        if (startAndBind()) {
            try {
                // Waits at most 5000 ms; an interrupt ends the wait early and falls through to the
                // connected check.
                this.connectedLatch.await(5000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException localInterruptedException) {
            }
            if (this.connected) {
                return true;
            }
            // Not connected in time: release the binding
            try {
                HalleyContext.getContext().unbindService(this);
                this.service = null;
            } catch (Throwable localThrowable) {
            }
        }
        return false;
    }

    @Override
    public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        StringBuilder localStringBuilder = new StringBuilder("PlatformClient onServiceConnected,ComponentName:").append(paramComponentName);
        HalleyLog.log("halley-cloud-OuterServiceConnection", localStringBuilder.toString());
        // asInterface gives null only for a null binder. The latch is released either way, so
        // connect wakes and sees connected still false.
        this.service = PlatformServiceAidl.PlatformServiceStub.asInterface(paramIBinder);
        if (this.service != null) {
            this.connected = true;
        }
        this.connectedLatch.countDown();
    }

    @Override
    public final void onServiceDisconnected(ComponentName paramComponentName) {
        StringBuilder localStringBuilder = new StringBuilder("PlatformClient onServiceDisconnected,ComponentName:").append(paramComponentName);
        HalleyLog.log("halley-cloud-OuterServiceConnection", localStringBuilder.toString());
        this.service = null;
        this.connected = false;
        this.connectedLatch.countDown();
    }
}
