package com.tencent.nuclearcore.corerouter;

import android.content.Context;
import android.os.RemoteException;

import com.tencent.nuclearcore.corerouter.aidl.IInvokeErrHandler;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the couriers that serve a router domain ("Net", "DB", "Setting", "ImageLoader"...).
 * CoreRouter finds each courier by class name and keeps one instance per class.
 */
public abstract class RouterBase<T extends RouterBase> {

    private static final ConcurrentHashMap<Class, RouterBase> instances = new ConcurrentHashMap<>();

    protected Context mContext;

    /**
     * The courier's own static getInstance() is used when it has one, so that the router and
     * direct callers share one instance; otherwise the class is made once with its no-argument
     * constructor.
     */
    public static synchronized RouterBase getInstance(Class clazz) throws Exception {
        RouterBase courier = instances.get(clazz);
        if (courier == null) {
            Method own = null;
            try {
                own = clazz.getDeclaredMethod("getInstance");
            } catch (NoSuchMethodException e) {
                own = null;
            }
            courier = (RouterBase) (own != null ? own.invoke(null) : clazz.newInstance());
            instances.put(clazz, courier);
        }
        return courier;
    }

    public T setContext(Context context) {
        if (context != null) {
            mContext = context;
        }
        return (T) this;
    }

    public abstract <P> Object asyncInvoke(IInvokeErrHandler errHandler, CContext context, P... params) throws RemoteException;

    public abstract <P> Object asyncInvokeH(IInvokeErrHandler errHandler, CContext context);

    public abstract <P> Object syncInvoke(IInvokeErrHandler errHandler, CContext context, P... params) throws RemoteException;
}
