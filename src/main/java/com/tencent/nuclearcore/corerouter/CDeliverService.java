package com.tencent.nuclearcore.corerouter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.tencent.nuclearcore.corerouter.aidl.IGlobalInvoke;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeCallBack;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeErrHandler;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

public class CDeliverService extends Service {

	private final IGlobalInvoke.Stub binder=new IGlobalInvoke.Stub() {
		@Override
		public CContext invoke(IInvokeCallBack iInvokeCallBack,
							   IInvokeErrHandler iInvokeErrHandler, CContext cContext) {
			Log.d("","jdoe debug CDeliverService syncInvoke");
			Object obj=null;
			obj = CoreRouter.getInstance().syncInvoke(iInvokeCallBack,
					iInvokeErrHandler, cContext, new Object[]{});
			return obj==null?null:(CContext)obj;
		}

		@Override
		public void sendMessage(Message message) {
			CoreRouter.getInstance().sendMessage(message);
		}

		@Override
		public void invokeErr(IInvokeErrHandler iInvokeErrHandler,
							  CContext cContext) {
			CoreRouter
					.getInstance()
					.asyncInvoke((MessageHandler) null, iInvokeErrHandler,
							cContext, new Object[]{});
		}

		@Override
		public void invokeAsync(IInvokeCallBack iInvokeCallBack,
								IInvokeErrHandler iInvokeErrHandler, CContext cContext) {
			Log.d("","jdoe debug CDeliverService asyncInvoke");
			CoreRouter.getInstance().asyncCallback(iInvokeCallBack, iInvokeErrHandler, cContext);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
