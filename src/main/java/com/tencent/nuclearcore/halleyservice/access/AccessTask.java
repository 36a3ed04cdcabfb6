/*
 * Sends one JCE Request through the halley access client and turns the asynchronous answer into
 * one listener callback. run encodes the request with the magic header, creates an access request
 * and enqueues it with the callback field. The callback maps the outcome to an error code and
 * calls deliver. deliver decodes the bytes into a Response and passes it to the NetworkListener
 * along with requestId and the request that was sent. cancel aborts the stored access request, so
 * it only has an effect after run has created that request.
 */
package com.tencent.nuclearcore.halleyservice.access;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.halley.access.tcp.IAccessCallback;
import com.tencent.halley.access.tcp.IAccessClient;
import com.tencent.halley.access.tcp.IAccessRequest;
import com.tencent.halley.access.tcp.IAccessResponse;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.nuclearcore.halleyservice.jce.Response;
import com.tencent.nuclearcore.halleyservice.protocol.JceCodec;
import com.tencent.nuclearcore.halleyservice.protocol.ResponseDecoder;

public class AccessTask extends NetworkTask {

    private IAccessClient client;
    private IAccessRequest accessRequest;

    /**
     * Maps the access outcome to codes: a null response or empty content gives -902, a non-zero
     * access error code is passed on as is, and only non-empty content gives 0 with the bytes.
     */
    private IAccessCallback callback = new IAccessCallback() {

        @Override
        public void onAccessResponse(IAccessRequest request, IAccessResponse response) {
            if (response == null) {
                deliver(-902, null, null);
                return;
            }
            if (response.getErrorCode() != 0) {
                deliver(response.getErrorCode(), null, null);
                return;
            }
            if (response.getContent() == null || response.getContent().length == 0) {
                deliver(-902, null, null);
                return;
            }
            deliver(0, null, response.getContent());
        }

    };

    public AccessTask(IAccessClient client, Request request, int requestId, NetworkListener listener) {
        this.client = client;
        this.request = request;
        this.requestId = requestId;
        this.listener = listener;
    }

    /**
     * Decodes even on failure; with null bytes the decoder returns null, so the listener gets the
     * error code with a null Response.
     */
    protected void deliver(int errorCode, Exception exception, byte[] bytes) {
        if (listener != null) {
            Response response = ResponseDecoder.getInstance().decode(bytes);
            listener.onResponse(requestId, errorCode, request, response);
        }
    }

    @Override
    public void cancel() {
        try {
            if (accessRequest != null) {
                accessRequest.abort();
                // Cleared so that a second cancel does not abort the same request again.
                accessRequest = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void run() {
        PowerManager.WakeLock wakeLock = null;
        if (request == null) {
            // -802 marks a missing request; nothing is encoded or enqueued.
            deliver(-802, null, null);
            return;
        }
        try {
            byte[] requestContent = JceCodec.encodeRequest(request);
            accessRequest = client.createRequest("yyb", "cmd", requestContent);

            Context appContext = AppContext.getContext().getApplicationContext();
            if (appContext != null) {
                PowerManager mgr = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
                wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getSimpleName());
                // Not reference-counted, so one release frees the lock. It is held only while the
                // enqueue call runs, because the finally block releases it right after.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }

            client.enqueue(accessRequest, callback);
        } catch (Exception e) {
            e.printStackTrace();
            deliver(-901, e, null);
        } catch (Throwable t) {
            deliver(-901, new RuntimeException(t), null);
        } finally {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

}
