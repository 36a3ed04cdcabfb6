/*
 * Turns the system's close-system-dialogs broadcast into home-key and recent-apps callbacks for
 * registered listeners. One shared instance, built from the first Context passed to getInstance,
 * owns a single receiver. The first addListener call creates and registers that receiver, and
 * later calls only queue the listener. On each broadcast the receiver reads the reason extra and
 * calls the matching callback on every queued listener, in the order they were added.
 */
package com.tencent.permissionlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class HomeEventObserver
{
    public Context context;
    public IntentFilter filter;
    public static HomeEventObserver sInstance = null;
    public DialogCloseReceiver receiver;
    /**
     * A concurrent queue lets the receiver iterate while another thread adds a listener; its
     * iterator is weakly consistent and never throws ConcurrentModificationException.
     */
    public ConcurrentLinkedQueue<HomeEventListener> listeners = new ConcurrentLinkedQueue<>();

    public HomeEventObserver(Context context)
    {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * 获取单例对象
     */
    public static synchronized HomeEventObserver getInstance(Context context)
    {
        // Once created, the instance keeps its first Context, and the argument of any later call
        // is ignored.
        if (sInstance == null)
        {
            sInstance = new HomeEventObserver(context);
        }
        return sInstance;
    }

    /**
     * 添加监听器
     */
    public void addListener(HomeEventListener listener)
    {
        if (receiver == null)
        {
            receiver = new DialogCloseReceiver();
        }
        // Registration happens only while the queue is still empty, so the receiver is registered
        // for the first listener and not once per listener.
        if (listeners.size() == 0)
        {
            if (receiver != null)
            {
                context.registerReceiver(receiver, filter);
            }
        }

        listeners.add(listener);
    }

    class DialogCloseReceiver extends BroadcastReceiver
    {
        final String reasonKey = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            {
                String reason = intent.getStringExtra(reasonKey);
                // A broadcast without a reason extra is ignored; a reason other than homekey or
                // recentapps is logged but reaches no listener.
                if (reason != null)
                {
                    Log.e("HomeEventObserver", "action: " + action + ",reason: " + reason);
                    if (reason.equals(homeKeyReason))
                    {
                        for (HomeEventListener listener : listeners)
                        {
                            listener.onHomeKey();
                        }
                    } else if (reason.equals(recentAppsReason))
                    {
                        for (HomeEventListener listener : listeners)
                        {
                            listener.onRecentApps();
                        }
                    }
                }
            }
        }
    }

    public interface HomeEventListener
    {
        // Home键
        void onHomeKey();

        // 最近任务键
        void onRecentApps();
    }

}
