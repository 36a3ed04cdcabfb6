package com.tencent.nuclearcore.corerouter;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.XmlResourceParser;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.nuclearcore.corerouter.aidl.IGlobalInvoke;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeCallBack;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeErrHandler;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CoreRouter {

    private static final String TAG = CoreRouter.class.getSimpleName();

    private CoreRouter() {
    }

    private static CoreRouter instance = null;

    public static synchronized CoreRouter getInstance() {
        if (instance == null) {
            instance = new CoreRouter();
        }
        return instance;
    }

    private ServiceDeathRecipient deathRecipient;
    private IGlobalInvoke service;

    private HashMap<String, String> processByDomain = new HashMap<>();

    private HashMap<Integer, ArrayList<CContext>> pendingcontexts = new HashMap<>();

    private static int serialCounter = 0;

    private synchronized void assignSerial(CContext context) {
        serialCounter++;
        context.serial = serialCounter;
    }

    private HashMap<String, String> injectorClasses = new HashMap<>();

    private HashMap<Integer, WeakReference<Object>> weakTargets = new HashMap<Integer, WeakReference<Object>>();

    public Object invokeWithTarget(Object target,
                                   IInvokeErrHandler errHandler, ContextCallback contextCallback,
                                   CContext context) {
        if (context == null) {
            notifyError(errHandler);
            return null;
        }
        if (contextCallback != null) {
            contextCallback.onResult(context);
        }
        if (target != null) {
            assignSerial(context);
            weakTargets
                    .put(context.serial, new WeakReference<Object>(target));
        }
        return syncInvoke(callback, errHandler, context);
    }

    public Object syncInvokeWithInitializer(IInvokeErrHandler errHandler, ContextCallback contextCallback, CContext context) {
        if (context == null) {
            notifyError(errHandler);
        } else {
            if (contextCallback != null) {
                contextCallback.onResult(context);
            }
            return syncInvoke((IInvokeCallBack) null, errHandler, context, new Object[]{});
        }
        return null;
    }

    private void notifyError(IInvokeErrHandler errHandler) {
        try {
            if (errHandler == null)
                noOpErrHandler.onError();
            else {
                errHandler.onError();
            }
        } catch (RemoteException e) {

        }
    }

    public static IInvokeErrHandler noOpErrHandler = new IInvokeErrHandler.Stub() {
        @Override
        public void onError() throws RemoteException {

        }
    };

    public Object getCourier(String domain) {
        Object courier = null;
        try {
            Class cRouter = Class
                    .forName("com.tencent.nuclearcore.corerouter.RouterBase");
            String courierClazz = injectorClasses.get(domain);
            Class clazz = Class
                    .forName(courierClazz);
            Method methodCourier = cRouter.getDeclaredMethod("getInstance",
                    Class.class);
            courier = methodCourier.invoke(null, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return courier;
    }

    private Context context = null;

    public void init(Context context, XmlResourceParser... parsers) {
        this.context = context;
        deathRecipient = new ServiceDeathRecipient();

        injectorClasses.put("Net", "com.tencent.nuclearcore.halleyservice.HalleyServiceCourier");
        injectorClasses.put("DB", "com.tencent.nuclearcore.db.service.DBProxyServer");
        injectorClasses.put("LBS", "com.tencent.nuclearcore.lbs.LBSProxyServer");
        injectorClasses.put("Setting", "com.nortevik.nuclearcore.SettingsProxyServer");
        injectorClasses.put("ImageLoader", "com.tencent.nuclearcore.imageloader.ImageLoaderCourier");
        injectorClasses.put("JsBridge", "com.tencent.nuclearcore.jsbridge.JsBridgeCourier");
        injectorClasses.put("CLocalCourierB", "com.tencent.litchi.debug.component_b.CLocalCourierB");

        for (XmlResourceParser xp : parsers) {
            if (null == xp) break;
            if ((xp instanceof XmlPullParser) == false) break;
            try {
                //parse the xml file
                int eventType = xp.getEventType();
                String proc = "";
                String comp = "";
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:

                            break;
                        case XmlPullParser.START_TAG:
                            if (xp.getName().equals("proc")) {
                                proc = xp.getAttributeValue(0);
                                comp = "";
                            }
                            if (xp.getName().equals("component")) {
                                comp = xp.getAttributeValue(0);
                            }
                            if (!TextUtils.isEmpty(proc) && !comp.isEmpty()) {
                                processByDomain.put(comp, proc);
                            }
                            break;
                        case XmlPullParser.END_TAG:

                            break;
                        case XmlPullParser.TEXT:
                            break;
                    }
                    eventType = xp.next();
                }
            } catch (Exception e) {
                Log.e(TAG, "parse xml failed " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        bindService();
    }

    public String currentProcessName() {
        String processName = null;

        // ActivityManager
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // get all running processes
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        // null when the system lists no running process: the name is then unknown, as when none matches
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                // get the process name
                processName = process.processName;
                break;
            }

        }
        return processName;
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            Log.d("","======jdoe debug====== onServiceConnected");
            CoreRouter.this.service = IGlobalInvoke.Stub
                    .asInterface(service);
            try {
                service.linkToDeath(CoreRouter.this.deathRecipient, 0);
            } catch (Exception ex) {
                Log.d("","======jdoe debug======  wow~ U may meet a big trouble onServiceConnected ~ ");
            }
            Message msg = obtainMessage();
            // 服务已连接
            msg.what = 1014;
            msg.arg1 = android.os.Process.myPid();
            dispatchMessage(msg);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("","======jdoe debug====== onServiceDisconnected");
            Message msg = obtainMessage();
            msg.arg1 = android.os.Process.myPid();
            // 服务已断开
            msg.what = 1015;
            dispatchMessage(msg);
        }
    };

    public void registerListener(int messageType, MessageHandler listener) {
        MessageDispatcher.getInstance().register(messageType, listener);
    }

    public void unregisterListener(int messageType, MessageHandler listener) {
        MessageDispatcher.getInstance().unregister(messageType, listener);
    }

    public void sendMessage(Message msg) {
        MessageDispatcher.getInstance().send(msg);
    }

    /**
     * 将消息转发给远端服务，并在本进程内分发
     */
    public void replyMessage(Message msg) {
        try {
            if (null != service) {
                service.sendMessage(msg);
            }
        } catch (RemoteException e) {
        }
        MessageDispatcher.getInstance().send(msg);
    }

    public void asyncCallback(final IInvokeCallBack iInvokeCallBack,
                              IInvokeErrHandler errHandler, final CContext context,
                              Object... params) {
        if (context == null) {
            notifyError(errHandler);
            return;
        }

        String processName = currentProcessName();
        if(processByDomain.get(context.domain)==null||processName.equals(processByDomain.get(context.domain))) {
            final Object courier = getCourier(context.domain);
            if (null != courier) {
                MessageDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((RouterBase) courier).setContext(CoreRouter.this.context)
                                    .asyncInvoke(errHandler, context,
                                            new Object[]{iInvokeCallBack});
                        } catch (RemoteException e) {
                            notifyError(errHandler);
                        }

                    }
                });
            } else {
                notifyError(errHandler);
            }
        }else {
            Log.d("","jdoe debug CGlobalCourier::asyncInvoke callback processName = "+processName+" sDomain = "+context.domain);
            if (service != null) {
                try {
                    for (Object param : params) {
                        if (param != null && param instanceof ContextCallback) {
                            ((ContextCallback) param).onResult(context);
                        }
                    }
                    context.count = 1;
                    invokeInjector(context, null);
                    Log.d(TAG, "[asmith] asyncInvoke before param: " + context.toString());
                    service.invokeAsync(iInvokeCallBack,errHandler,context);
                } catch (Exception e) {
                    notifyError(errHandler);
                    e.printStackTrace();
                }
            }
        }
    }

    public void asyncInvoke(MessageHandler handler,
                             IInvokeErrHandler errHandler, final CContext context,
                             Object... params) {
        CContext retContext = null;
        if (context == null) {
            notifyError(errHandler);
        } else {
            if (null != handler) {
                registerListener(context.replyWhat, handler);
            }
            String processName = currentProcessName();
            if(processByDomain.get(context.domain)==null||processName.equals(processByDomain.get(context.domain))) {
                Object courier = getCourier(context.domain);
                if (null != courier) {
                    retContext = (CContext) ((RouterBase) courier).setContext(CoreRouter.this.context)
                            .asyncInvokeH(errHandler, context);
                } else {
                    notifyError(errHandler);
                }
                // 如果直接返回了
                final Message msg = obtainMessage();
                msg.what = context.replyWhat;
                msg.obj = retContext;
                replyMessage(msg);
            }else {
                Log.d("","jdoe debug CGlobalCourier::asyncInvoke processName = "+processName+" sDomain = "+context.domain);
                if (service != null) {
                    try {
                        for (Object param : params) {
                            if (param != null && param instanceof ContextCallback) {
                                ((ContextCallback) param).onResult(context);
                            }
                        }
                        context.count = 1;
                        invokeInjector(context, null);
                        service.invokeErr(errHandler,context);
                    } catch (Exception e) {
                        notifyError(errHandler);
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    public void dispatchMessage(Message msg) {
        replyMessage(msg);
    }

    IInvokeCallBack callback = new IInvokeCallBack.Stub() {
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onCallback(CContext context) throws RemoteException {
            WeakReference<Object> refer = weakTargets
                    .get(context.serial);
            if (refer == null) {
                if (context.mode == 0) {
                    releaseTarget(context.serial);
                }
            } else {
                Object target = refer.get();
                if (target == null) {
                    if (context.mode == 0) {
                        releaseTarget(context.serial);
                    }
                } else {
                    if(target instanceof DataCallback){
                        ((DataCallback) target).onData(-1, context);
                    }else {
                        invokeInjector(context, target);
                    }
                    if (context.mode == 0) {
                        releaseTarget(context.serial);
                    }
                }
            }
        }
    };

    private synchronized void releaseTarget(int serial) {
        WeakReference<Object> refer = weakTargets.get(serial);
        if (refer.get() != null) {
            refer.clear();
        }
        weakTargets.remove(serial);
    }

    /**
     * 同步invoke
     */
    public Object syncInvoke(final IInvokeCallBack iInvokeCallBack, IInvokeErrHandler errHandler, final CContext context, Object... params) {
        if (context == null) {
            Log.d("","jdoe debug CContext can't be null");
            return null;
        }
        String processName = currentProcessName();
        if(processByDomain.get(context.domain)==null||processName==null||processName.equals(processByDomain.get(context.domain))) {
            Object courier = getCourier(context.domain);
            if(null!=courier){
                try {
                    return ((RouterBase) courier).setContext(CoreRouter.this.context).syncInvoke(errHandler,
                            context, new Object[]{iInvokeCallBack});
                } catch (RemoteException e) {
                    notifyError(errHandler);
                }
            }else{
                notifyError(errHandler);
            }
        }else {
            Log.d("","jdoe debug CGlobalCourier::asyncInvoke processName = "+processName+" sDomain = "+context.domain);
            if (service != null) {
                try {
                    for (Object param : params) {
                        if (param != null && param instanceof ContextCallback) {
                            ((ContextCallback) param).onResult(context);
                        }
                    }
                    context.count = 1;
                    invokeInjector(context, null);
                    return service.invoke(iInvokeCallBack, errHandler, context);
                } catch (Exception e) {
                    notifyError(errHandler);
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    private void invokeInjector(final CContext context, Object input) {
        if (context == null || TextUtils.isEmpty(context.injectorClass)) {
            Log.d(TAG, "param == null or param.sInjector is null, return!");
            return;
        }

        try {
            Class clazz = Class.forName(context.injectorClass);
            Method method = clazz.getMethod("excute", CContext.class,
                    Object.class);
            Log.d("","[asmith] excuteInjector param: " + context.toString());
            method.invoke(null, context, input);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void bindService() {
        Intent intent=null;
        Log.d("","======jdoe debug======"+currentProcessName());
        if (!currentProcessName().contains("daemon")) {
            Log.d("","======jdoe debug====== bind daemon");
            intent = new Intent(context, CDeliverServiceD.class);
            intent.setAction("com.tencent.nuclearcore.core.daemonService");
        } else {
            Log.d("","======jdoe debug====== bind domain");
            intent = new Intent(context, CDeliverServiceR.class);
            intent.setAction("com.tencent.nuclearcore.core.mainUiService");
        }

        if(null!=context){
            context.bindService(intent,connection, Context.BIND_AUTO_CREATE);
        }
    }

    public class ServiceDeathRecipient implements IBinder.DeathRecipient {

        @Override
        public void binderDied() {
            Message msg = obtainMessage();
            // 远端服务已死亡，重新绑定
            msg.what = 1029;
            dispatchMessage(msg);
            bindService();
        }
    }

    public Message obtainMessage() {
        return MessageDispatcher.getInstance().obtainMessage();
    }

    public boolean isServiceAlive() {
        boolean ret = false;
        if (service != null) {
            if (service.asBinder() != null) {
                ret = service.asBinder().isBinderAlive();
            }
        }
        return ret;
    }
}
