/*
 * Singleton that routes DyAction objects to views that subscribed to an action url. The registry
 * maps each url to Registration entries naming a page and a view id. An entry fires only when its
 * pageName equals the given page's toString() and that page holds a child with the id whose
 * keyToId maps the url to a message code. Each match gets a Message obtained from the target view,
 * filled with the action's params and sent through that same view.
 */
package com.tencent.leaf.runtime;

import android.os.Bundle;
import android.os.Message;

import com.tencent.leaf.card.layout.bean.DyAction;
import com.tencent.leaf.card.layout.bean.DyParam;
import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.layout.view.ContainerViewBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageDispatcher {
    /**
     * Non-static inner class, so instances must be created through a dispatcher, as in
     * dispatcher.new Registration().
     */
    public class Registration {
        public String viewId;
        public String pageName;
    }

    /**
     * Callers fill this map directly; one url may list several registrations, and each one is
     * matched and delivered on its own.
     */
    public HashMap<String, ArrayList<Registration>> registry = new HashMap<String, ArrayList<Registration>>();

    private static volatile MessageDispatcher instance;

    private MessageDispatcher() {
    }

    public static synchronized MessageDispatcher getInstance() {
        if (null == instance) {
            instance = new MessageDispatcher();
        }

        return instance;
    }

    public void dispatchMessage(final DyAction dyAction, final ContainerViewBuilder pageView) {
        if (null == dyAction) {
            return;
        }

        // Check if someone registered
        ArrayList<Registration> registrations = registry.get(dyAction.url);
        if (null == registrations) {
            return;
        }

        // if someone registered, check if it's on the current pageview
        for (Registration r : registrations) {
            // Pages are matched by their toString() value, so pageName must hold that exact
            // string.
            if (pageView.toString().equals(r.pageName)) {
                BaseDyView targetView = pageView.findChildById(r.viewId);
                if (null == targetView) {
                    continue;
                }

                // get react action id
                Integer id = (Integer) targetView.keyToId.get(dyAction.url);
                if (null == id) {
                    continue;
                }

                Message action = targetView.obtainMessage();

                // prepare data
                if (dyAction.params.size() > 0) {
                    Bundle data = new Bundle();
                    for (DyParam dyParam : dyAction.params) {
                        data.putSerializable(String.valueOf(dyParam.type), dyParam);
                    }
                    action.setData(data);
                }

                // React
                action.what = id;
                targetView.sendMessage(action);
            }
        }
    }

    /**
     * Delivers the same way as dispatchMessage for each action in the list, except that an action
     * with no registrations is skipped instead of ending the call.
     */
    public void dispatchMessages(ArrayList<DyAction> dyActions, final ContainerViewBuilder pageView) {
        if (null == dyActions) {
            return;
        }

        for (DyAction dyAction : dyActions) {
            // Check if someone registered
            ArrayList<Registration> registrations = registry.get(dyAction.url);
            if (null == registrations) {
                continue;
            }

            // if someone registered, check if it's on the current pageview
            for (Registration r : registrations) {
                if (pageView.toString().equals(r.pageName)) {
                    BaseDyView targetView = pageView.findChildById(r.viewId);
                    if (null == targetView) {
                        continue;
                    }

                    // get react action id
                    Integer id = (Integer) targetView.keyToId.get(dyAction.url);
                    if (null == id) {
                        continue;
                    }

                    Message action = targetView.obtainMessage();

                    // prepare data
                    if (dyAction.params.size() > 0) {
                        Bundle data = new Bundle();
                        for (DyParam dyParam : dyAction.params) {
                            data.putSerializable(String.valueOf(dyParam.type), dyParam);
                        }
                        action.setData(data);
                    }

                    // React
                    action.what = id;
                    targetView.sendMessage(action);
                }
            }
        }
    }
}
