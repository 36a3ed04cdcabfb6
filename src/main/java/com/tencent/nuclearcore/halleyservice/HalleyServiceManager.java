/*
 * Routes requests that arrive as CContext bundles to the network and download layers and returns
 * results in the same bundles. Synchronous JCE calls return the filled-in bundle directly.
 * Asynchronous JCE and HTTP sends take a sequence number, park a RequestContext in requestContexts
 * and return a copy tagged with that number under "req". Later, responseCallback looks the
 * sequence up, writes "ret" and "response" into the stored bundle and passes it to the caller's
 * IInvokeCallBack. Download calls copy the input, forward to DownloadTaskManager and report a code
 * under "ret".
 */
package com.tencent.nuclearcore.halleyservice;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeCallBack;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.access.HalleyClient;
import com.tencent.nuclearcore.halleyservice.device.DeviceUtil;
import com.tencent.nuclearcore.halleyservice.downloader.DownloadInfo;
import com.tencent.nuclearcore.halleyservice.downloader.DownloadTaskManager;
import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.nuclearcore.halleyservice.jce.Response;
import com.tencent.nuclearcore.halleyservice.protocol.JceCodec;
import com.tencent.nuclearcore.halleyservice.protocol.ProtocolListener;
import com.tencent.nuclearcore.halleyservice.protocol.ProtocolManager;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HalleyServiceManager {

	/**
	 * Built in the static block when the class loads, so getInstance never returns null and needs
	 * no locking.
	 */
	private static HalleyServiceManager instance = null;
	static {
		instance = new HalleyServiceManager();
	}

	public static HalleyServiceManager getInstance() {
		return instance;
	}
	
	private HalleyServiceManager() {
	}

	/**
	 * One listener is passed to every asynchronous send, and it tells requests apart only by the
	 * sequence number, which is the requestContexts key.
	 */
	ProtocolListener responseCallback = new ProtocolListener() {
		
		@Override
		public void onResponse(int requestSeq, int errorCode, Request request, Response response) {		
			// Using remove makes the reply one-shot: a second delivery for the same seq finds
			// nothing and is ignored.
			RequestContext requestContext = requestContexts.remove(requestSeq);
			if(requestContext != null) {
			    CContext param = requestContext.param;
			    if(param != null) {
				    param.extras.putInt("req", requestSeq);
				    // The transport error code is written first and is overwritten below by the
				    // server's head.ret when a head exists; errorCode 0 with head.ret 5 leaves ret
				    // = 5 and attaches no body.
				    param.extras.putInt("ret", errorCode);
				    param.type = 1;
				    
				    if (response != null) {
						if (response.head != null) {
							param.extras.putInt("ret", response.head.ret);

							if (response != null) {
								if (response.head != null && response.head.ret == 0) {
									// Body bytes are attached only when the server returned ret 0
									// and the body is non-empty.
									if (!(response.body == null || response.body.length <= 0)) {
										param.extras.putByteArray("response", response.body);
									}
								}
							}
						}
					}
	
				    int cmdId = param.extras.getInt("cmdId", 0);
					param.type = 1;
				    IInvokeCallBack callback = requestContext.callback;
				    if(callback != null) {
		                try {
							// The callback crosses a process boundary through AIDL; on
							// RemoteException the entry is already gone, so the reply is dropped
							// after logging.
							callback.onCallback(param);
						} catch (RemoteException e) {
							if (Global.debug) Logger.error("HalleyServiceManager", "[jsmith] callBack.excute(param) exception: " + e.getMessage());
							e.printStackTrace();
						}
				    }
			    }
			}
		}
		      
		// Streamed delivery: each chunk is pushed to the caller through the same stored bundle,
		// and only the chunk with isEnd set retires the request.
		@Override
		public void onData(int requestSeq, int errorCode, boolean isEnd, byte[] response) {
			if (Global.debug) Logger.info("HalleyServiceManager", "[jsmith] [onHttp] requestSeq: " + requestSeq + ", errorCode: " + errorCode + ", isEnd:" + isEnd + ", response: " + (response== null ? null : response.length));
            CContext param;
            RequestContext requestContext;
			// The final chunk removes the entry; intermediate chunks use get so the entry survives
			// for the chunks that follow.
			if(isEnd) {
		        requestContext = requestContexts.remove(requestSeq);
		        param = requestContext == null ? null : requestContext.param;
				if (Global.debug) Logger.error("HalleyServiceManager", "[jsmith] [onHttp] mSeqMap.remove(requestSeq)!");
			} else {
		        requestContext = requestContexts.get(requestSeq);
		        param = requestContext == null ? null : requestContext.param;
			}
			if(requestContext == null) {
				if (Global.debug) Logger.error("HalleyServiceManager", "[jsmith] [onHttp] requestContext is null!");
			} else if(param == null) {
				if (Global.debug) Logger.error("HalleyServiceManager", "[jsmith] [onHttp] requestContext.param is null!");
			} else {
			    // mode tells the receiver whether more chunks follow: 1 for an intermediate chunk,
			    // 0 for the last one.
			    param.mode = isEnd ? 0 : 1;
			    param.extras.putInt("req", requestSeq);
			    param.extras.putInt("ret", errorCode);
			    param.type = 1;
			    // Each chunk replaces the previous one under "response"; a null chunk is stored as
			    // null.
			    param.extras.putByteArray("response", response);
			    param.extras.putBoolean("isEnd", isEnd);
				param.type = 1;
			    IInvokeCallBack callback = requestContext.callback;
			    if(callback == null) {
					if (Global.debug) Logger.error("HalleyServiceManager", "[jsmith] [onHttp] requestContext.callback is null!");
			    } else {
	                try {
						callback.onCallback(param);
						if (Global.debug) Logger.info("HalleyServiceManager", "[jsmith] [onHttp] callBack.excute(param) is called!");
					} catch (RemoteException e) {
						if (Global.debug) Logger.error("HalleyServiceManager", "[jsmith] [onHttp] callBack.excute(param) exception: " + e.getMessage());
						e.printStackTrace();
					}
			    }
			}
		};
	};
	

	/**
	 * cache request context( key: RequestContext.seq, value: RequestContext)
	 */
	public Map<Integer, RequestContext> requestContexts = new ConcurrentHashMap<Integer, RequestContext>(2);

	/**
	 * Per-request record keyed by seq. param is the caller's own bundle, which the listener fills
	 * and sends back, and a null callback means replies are dropped.
	 */
	public class RequestContext implements Serializable {
		public int seq;
		public IInvokeCallBack callback;
		public CContext param;
	}

	/**
	 * Blocks on executeSync and returns the same bundle with "ret" and "response" added, or null
	 * when no request bytes could be built. With count == 1, "request" already holds encoded bytes
	 * and "cmdId" is read as the caller left it (0 if absent). Otherwise "request" holds a
	 * JceStruct, which is encoded here, and its id and package name are stored back.
	 */
	public synchronized CContext sendSync(CContext param) {
		byte[] cmd = null;
		if (param.count == 1) {	
			cmd = param.extras.getByteArray("request");
		} else {
			Serializable structData = param.extras.getSerializable("request");
			// A value that is not a JceStruct, or one the codec fails on, ends in the catch with
			// cmd still null, so the method returns null.
			try {
				int cmdId = JceCodec.getCmdId((JceStruct)structData);
				String packageName = JceCodec.getPackageName((JceStruct) structData);
				cmd = JceCodec.encode((JceStruct)structData);
				param.extras.putInt("cmdId", cmdId);
				param.extras.putString("jce_package_name", packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(cmd == null || cmd.length == 0) {
			param = null;
		} else {
			Response response = ProtocolManager.getInstance().executeSync(param.extras.getInt("cmdId"), cmd);
			if (response != null && response.head != null)
				param.extras.putInt("ret", response.head.ret);
			if (response != null && response.head != null && response.head.ret == 0)
                param.extras.putByteArray("response", response.body);
				param.type = 1;
		}
		return param;
	}

	/**
	 * Returns at once with a copy of the input whose "req" is the new sequence number, or -100
	 * when no bytes could be built. The copy is taken before cmdId and jce_package_name are added,
	 * so those keys appear only in the stored bundle that the callback later receives.
	 */
	public synchronized CContext sendJceAsync(CContext inParam, IInvokeCallBack callback) {
		int seq = DeviceUtil.nextSequence();
		CContext outParam = null;
		Parcel parcel = Parcel.obtain();
		inParam.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		outParam = CContext.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		RequestContext requestContext = new RequestContext();
		requestContext.seq = seq;
		requestContext.param = inParam;
		requestContext.callback = callback;

		byte[] cmd = null;
		if (inParam.count == 1) {
			cmd = inParam.extras.getByteArray("request");
		} else {
			Serializable structData = inParam.extras.getSerializable("request");
			try {
				int cmdId = JceCodec.getCmdId((JceStruct) structData);
				String packageName = JceCodec.getPackageName((JceStruct)structData);
				cmd = JceCodec.encode((JceStruct) structData);
				inParam.extras.putInt("cmdId", cmdId);
				inParam.extras.putString("jce_package_name", packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		int cmdId = inParam.extras.getInt("cmdId", 0);
		if (cmd == null) {
			outParam.extras.putInt("req", -100);
		} else {
			// Registered before send, so a reply that arrives quickly can already find its
			// context.
			requestContexts.put(seq, requestContext);
			ProtocolManager.getInstance().send(seq, inParam.extras.getInt("cmdId"), responseCallback, cmd);
			outParam.extras.putInt("req", seq);

		}
		return outParam;
	}
	
	public void init(Context context, String appId, String qua) {
		HalleyClient.getInstance().init(context, appId, qua);
	}
	
	/**
	 * A null or empty uuid is logged and never forwarded.
	 */
	public void updateUuid(String uuid) {
		if (Global.debug) Logger.info("HalleyServiceManager", "[jsmith] updateUuid!");
		if(TextUtils.isEmpty(uuid)) {
			if (Global.debug) Logger.info("HalleyServiceManager", "[jsmith] uuid is empty!");
		} else {
			HalleyClient.getInstance().updateUuid(uuid);
		}
	}

    /**
     * Like sendJceAsync, but the body must already be bytes under "request" and the target comes
     * from the "url" extra; the reply arrives through responseCallback under the returned seq.
     */
    public synchronized CContext sendHttpAsync(CContext inParam, IInvokeCallBack callback) {
        int seq = DeviceUtil.nextSequence();
        CContext outParam = null;
        Parcel parcel = Parcel.obtain();
        inParam.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        outParam = CContext.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        
        RequestContext requestContext = new RequestContext();
        requestContext.seq = seq;
        requestContext.param = inParam;
        requestContext.callback = callback;
        
        byte[] cmd = inParam.extras.getByteArray("request");
        if (cmd == null) {
            outParam.extras.putInt("req", -100);
        }else {
            String url = inParam.extras.getString("url");
            requestContexts.put(seq, requestContext);
            ProtocolManager.getInstance().send(seq, url, cmd, responseCallback);
            outParam.extras.putInt("req", seq);
           
        }
        return outParam;
    }
	
	public void keepAlive() {
		HalleyClient.getInstance().keepAlive();
	}
	
	/**
	 * Takes a bundle returned by an async send. Only positive "req" values are forwarded, so the
	 * -100 marker and a missing key (read as 0) are ignored.
	 */
	public synchronized void cancelRequest(CContext param) {
		if (param != null) {
			int req = param.extras.getInt("req");
			if (req > 0) {
				ProtocolManager.getInstance().cancel(req);
			}
		}
	}
	
	/**
	 * Returns a copy of the input with "ret" 0 and the task key under "result", or "ret" -201 when
	 * no DownloadInfo is present.
	 */
	public synchronized CContext addDownloadTask(CContext inParam) {
        if(inParam == null) return null;
        CContext outParam = copyContext(inParam);

		// A Bundle needs a class loader that knows DownloadInfo before it can read that Parcelable
		// back, so both bundles are given one.
		inParam.extras.setClassLoader(DownloadInfo.class.getClassLoader());
		outParam.extras.setClassLoader(DownloadInfo.class.getClassLoader());		
		DownloadInfo downloadInfo = inParam.extras.getParcelable("downloadInfo");
		if (downloadInfo == null) {
			outParam.extras.putInt("ret", -201);
        } else {
        	String key = DownloadTaskManager.getInstance().createTask(downloadInfo);
            outParam.extras.putInt("ret", 0);
            outParam.extras.putString("result", key);
        }
        return outParam;
    }

    /**
     * A null or empty downloadTicket gives "ret" -202 with "result" false; otherwise "ret" is 0
     * and "result" is pauseTask's answer.
     */
    public synchronized CContext pauseDownload(CContext inParam) {
        if(inParam == null) return null;
        CContext outParam = copyContext(inParam);
        
        String downLoadTicket = inParam.extras.getString("downloadTicket");
        if(TextUtils.isEmpty(downLoadTicket)) {
        	outParam.extras.putInt("ret", -202);
        	outParam.extras.putBoolean("result", false);
        } else {
            boolean result = DownloadTaskManager.getInstance().pauseTask(downLoadTicket);
            outParam.extras.putInt("ret", 0);
        	outParam.extras.putBoolean("result", result);
        }
        return outParam;
    }

    /**
     * Uses the same -202 rule as pauseDownload, but on success it sets only "ret" 0 and writes no
     * "result".
     */
    public synchronized CContext removeDownload(CContext inParam) {
        if(inParam == null) return null;
        CContext outParam = copyContext(inParam);
        
        String downLoadTicket = inParam.extras.getString("downloadTicket");
        if(TextUtils.isEmpty(downLoadTicket)) {
        	outParam.extras.putInt("ret", -202);
        	outParam.extras.putBoolean("result", false);
        } else { 	
        	DownloadTaskManager.getInstance().deleteTask(downLoadTicket);
            outParam.extras.putInt("ret", 0);
        }
        return outParam;
    }

    public synchronized CContext resumeDownload(CContext inParam) {
        if(inParam == null) return null;
        CContext outParam = copyContext(inParam);
        
        String downLoadTicket = inParam.extras.getString("downloadTicket");
        if(TextUtils.isEmpty(downLoadTicket)) {
        	outParam.extras.putInt("ret", -202);
        	outParam.extras.putBoolean("result", false);
        } else {
        	DownloadTaskManager.getInstance().resumeTask(downLoadTicket);
            outParam.extras.putInt("ret", 0);
        }
        return outParam;
    }

    /**
     * The bulk operations need no ticket and always report "ret" 0; the input serves only to build
     * the reply copy.
     */
    public synchronized CContext pauseAllDownloads(CContext inParam) {
        if(inParam == null) return null;
        CContext outParam = copyContext(inParam);
        
        DownloadTaskManager.getInstance().pauseAll();
        outParam.extras.putInt("ret", 0);
        return outParam;
    }
    
    public synchronized CContext resumeAllDownloads(CContext inParam) {
        if(inParam == null) return null;
        CContext outParam = copyContext(inParam);
        
        DownloadTaskManager.getInstance().resumeAll();
        outParam.extras.putInt("ret", 0);
        return outParam;
    }

    public synchronized CContext clearDownloads(CContext inParam) {
        if(inParam == null) return null;
        CContext outParam = copyContext(inParam);
        
        DownloadTaskManager.getInstance().deleteAll();
        outParam.extras.putInt("ret", 0);
        return outParam;
    }
	
	/**
	 * Deep copy made by writing to a Parcel and reading it back. setDataPosition(0) rewinds so
	 * CREATOR reads from the start, and recycle returns the Parcel to its pool; a null input
	 * yields null.
	 */
	public CContext copyContext(CContext inParam) {
        CContext outParam = null;
		if(inParam != null) {
	        Parcel parcel = Parcel.obtain();
	        inParam.writeToParcel(parcel, 0);
	        parcel.setDataPosition(0);
	        outParam = CContext.CREATOR.createFromParcel(parcel);
	        parcel.recycle();
		}
		return outParam;
	}
}
