/*
 * Forwards download and cache operations for the media player to the ProxyCacheManager singleton,
 * and gates almost all of them on a successful DownloadInit. DownloadInit registers a utility
 * callback with the proxy once, then initializes the proxy unless it is already initialized with
 * the same thread instance id. DownloadDeinit clears that state. Each forwarding method catches
 * exceptions, logs them under "MediaPlayerMgr", and returns a fallback: -1 for int status, 0 for
 * sizes and offsets, null for URLs and false for completion checks. Callers must call DownloadInit
 * first; until then the gated methods only log "download not init" and return their fallback.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;

import com.tencent.download.proxy.api.callback.ProxyUtilCallback;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.download.proxy.ProxyCacheManager;
import com.tencent.qqlive.mediaplayer.util.Logger;

public class PlayerDownloadMgr implements TVK_IDownloadMgr {
	/**
	 * Synchronized so that concurrent first calls share one lazily created instance. The
	 * constructor is still public, so an object made with new keeps its own initState, initId and
	 * listenerRegister, separate from this shared one.
	 */
	public static synchronized PlayerDownloadMgr getInstance() {
		if (instance == null) {
			instance = new PlayerDownloadMgr();
		}
		return instance;
	}

	@Override
	public void DownloadDeinit(int threadId) {
		// The threadId argument is not compared with initId; any id clears the state. If the
		// proxy's downloadDeinit throws, the two resets below are skipped and the object still
		// reports itself initialized.
		try {
			ProxyCacheManager.getInstance().downloadDeinit(threadId);
			initState = false;
			initId = 0;
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}
	}

	@Override
	public int DownloadInit(Context applicationContext, int threadInstance, String dataDir) {
		int ret = 0;
		// Stored before the try block, so the context is replaced even when the init below fails
		// or throws.
		context = applicationContext;

		try {
			// The callback is set at most once per object, because listenerRegister is never
			// reset, not even by DownloadDeinit. A later init therefore reuses the callback that
			// is already registered.
			if (!listenerRegister) {
				ProxyCacheManager.getInstance().setUtilCallback(new ProxyUtilCallback() {


					@Override
					public void javaUtilLog(int logLevel, String tag, String msg) {
						// logLevel is not passed on; every proxy log message goes through
						// Logger.printLog with the same fixed leading arguments and only tag and
						// msg vary.
						Logger.printLog( "CacheMgr.java" , 0 , 40 , tag , msg );
					}

					@Override
					public void kvReport(String... values) {

					}

					@Override
					public void idKeyReport(String tag, String key, String value) {
					}

					@Override
					public void httpproxyReport(String... values) {

					}

					@Override
					public void downloadCallBack(String streamId) {
					}
				});

				listenerRegister = true;
			}

			// A repeat init with the same id skips the proxy and returns 0. Example: after a
			// successful init with 1, a call with 1 returns 0 at once. A call with 2 calls
			// downloadInit again; on success initId becomes 2. On a nonzero result, initState
			// stays true and initId stays 1.
			if (initState && threadInstance == initId) {
				ret = 0;
			} else {
				ret = ProxyCacheManager.getInstance().downloadInit(context, threadInstance, dataDir);

				// Only a return value of exactly 0 counts as success and opens the gate for the
				// other methods. Any other code is returned to the caller unchanged.
				if (ret == 0) {
					initState = true;
					initId = threadInstance;
				}
			}
		} catch (Exception e) {
			// A thrown exception is reported as -1, which the caller cannot tell apart from a
			// proxy failure that returns -1.
			ret = -1;
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public void appToBack(int threadInstance) {
		try {
			// The same gate appears in almost every method below: before a successful
			// DownloadInit, the call is logged and skipped instead of reaching the proxy.
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ProxyCacheManager.getInstance().appToBack(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}
	}

	@Override
	public void appToFront(int threadInstance) {
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ProxyCacheManager.getInstance().appToFront(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}
	}

	@Override
	public String buildClipPlayURL(int threadInstance, int clip) {
		// Stays null when the manager is not initialized or the proxy throws, so callers must
		// check for null before using the URL.
		String playUrl = null;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				playUrl = ProxyCacheManager.getInstance().buildClipPlayURL(threadInstance, clip);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return playUrl;

	}

	@Override
	public String buildPlayURLMp4(int threadInstance) {
		String playUrl = null;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				playUrl = ProxyCacheManager.getInstance().buildPlayURLMp4(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return playUrl;
	}

	@Override
	public int cleanMemory(int threadInstance) {
		// -1 is the fallback for int-returning operations, whether the call was skipped or threw.
		int ret = -1;
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().cleanMemory(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int cleanStorage(int threadInstance) {
		int ret = -1;
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().cleanStorage(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int deleteClipFileOnDisk(int threadInstance, String streamId, int type) {
		int ret = -1;
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().deleteClipFileOnDisk(threadInstance, streamId, type);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int deleteFileOnDisk(int threadInstance, String streamId) {
		int ret = -1;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().deleteFileOnDisk(threadInstance, streamId);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public long getClipFileSizeOnDisk(int threadInstance, String streamId, int type) {
		// A 0 fallback here cannot be told apart from a clip that really has no bytes on disk.
		long ret = 0;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().getClipFileSizeOnDisk(threadInstance, streamId, type);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public long getCurrentOffset(int threadInstance) {
		// Returns 0 when not initialized or on an exception, the same as an offset that really is
		// 0.
		long ret = 0;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().getCurrentOffset(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public long getTotalOffset(int threadInstance) {
		// Returns 0 when not initialized or on an exception, so 0 does not prove the total is
		// zero.
		long ret = 0;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().getTotalOffset(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public boolean isClipCompleteOnDisk(int threadInstance, String streamId, int type) {
		// Defaults to false, so a skipped or failed check reads the same as "not complete".
		boolean ret = false;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().isClipCompleteOnDisk(threadInstance, streamId, type);
			}
		} catch (Exception e) {
			ret = false;
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int pauseAllPreLoad(int threadInstance) {
		int ret = -1;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().pauseAllPreLoad(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int pauseStorageIO(int threadInstance) {
		int ret = -1;
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().pauseStorageIO(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int preLoad(int threadInstance, int num, int clip) {
		int ret = -1;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().preLoad(threadInstance, num, clip);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int preLoadClip(int threadInstance, int clip, int off, int ratio, boolean force, int type) {
		int ret = -1;
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().preLoadClip(threadInstance, clip, off, ratio, force, type);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}
		return ret;
	}

	@Override
	public int resumeAllPreLoad(int threadInstance) {
		int ret = -1;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().resumeAllPreLoad(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int resumeStorageIO(int threadInstance) {
		int ret = -1;
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().resumeStorageIO(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public void setCallBackListener(int threadInstance, ICallBackListener listener) {
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ProxyCacheManager.getInstance().setCallBackListener(threadInstance, listener);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}
	}

	@Override
	public int setClipInfo(int threadInstance, int taskId, String taskCFGFileInfo, long fileTime, int type) {
		int ret = -1;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().setClipInfo(threadInstance, taskId, taskCFGFileInfo, fileTime, type);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public void setCookie(int threadInstance, String cookie) {
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ProxyCacheManager.getInstance().setCookie(threadInstance, cookie);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}
	}

	@Override
	public void setHttpLowSpeedParams(int threadInstance, int limit, int timeout) {
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ProxyCacheManager.getInstance().setHttpLowSpeedParams(threadInstance, limit, timeout);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}
	}

	@Override
	public int setMaxMemorySize(int threadInstance, long size) {
		int ret = -1;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().setMaxMemorySize(threadInstance, size);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int setMaxStorageSize(int threadInstance, long maxSize) {
		int ret = -1;

		try {
			// Unlike the other forwarding methods, this one does not check initState, so it
			// reaches the proxy even before DownloadInit.
			ret = ProxyCacheManager.getInstance().setMaxStorageSize(threadInstance, maxSize);
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public void setPlayerState(int threadInstance, int lvStatus, int pirStatus) {
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ProxyCacheManager.getInstance().setPlayerState(threadInstance, lvStatus, pirStatus);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}
	}

	@Override
	public void setRemainTime(int threadInstance, int remainTimeMs, int isPauseDownload) {
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ProxyCacheManager.getInstance().setRemainTime(threadInstance, remainTimeMs, isPauseDownload);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}
	}

	@Override
	public int startPlay(int threadInstance, int taskId, String playArgs, boolean url, int playerType) {
		int ret = -1;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().startPlay(threadInstance, taskId, playArgs, url, playerType);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int startPlay(int threadInstance, String domain, int secondsPerDelay, String streamId, long fileTime, int playerType) {
		int ret = -1;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().startPlay(threadInstance, domain, secondsPerDelay, streamId, fileTime, playerType);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int startPlayWithSavePath(int threadInstance, String streamId, String unionId, long unionType, int definition, String savePath,
	                                 int playerType) {
		int ret = -1;
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret =
				        ProxyCacheManager.getInstance().startPlayWithSavePath(threadInstance, streamId, unionId, unionType, definition, savePath, playerType);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int startPreLoad(int threadInstance, int num, String clip, boolean off, int type) {
		int ret = -1;
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().startPreLoad(threadInstance, num, clip, off, type);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int startPreLoadWithSavePath(int threadInstance, String streamId, String unionId, long unionType, int clip, String savePath,
	                                    int type) {
		int ret = -1;
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret =
				        ProxyCacheManager.getInstance().startPreLoadWithSavePath(threadInstance, streamId, unionId, unionType, clip, savePath, type);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public int stopAllPreLoad(int threadInstance) {
		int ret = -1;
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().stopAllPreLoad(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	@Override
	public void stopPlay(int threadInstance, int taskId) {
		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ProxyCacheManager.getInstance().stopPlay(threadInstance, taskId);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}
	}

	@Override
	public int stopPreLoad(int threadInstance) {
		int ret = -1;

		try {
			if (!initState) {
				Logger.printMessage("MediaPlayerMgr", "download not init");
			} else {
				ret = ProxyCacheManager.getInstance().stopPreLoad(threadInstance);
			}
		} catch (Exception e) {
			Logger.printException("MediaPlayerMgr", e);
		}

		return ret;
	}

	/**
	 * Holds no setup of its own; all state starts from the field initializers below.
	 */
	public PlayerDownloadMgr() {
	}

	/**
	 * Written only by getInstance, which holds the class lock while creating it.
	 */
	private static PlayerDownloadMgr instance = null;

	/**
	 * Overwritten by each DownloadInit call and passed on to the proxy's downloadInit.
	 */
	private Context context;

	/**
	 * Set once the proxy callback has been registered; nothing in this class resets it.
	 */
	private boolean listenerRegister = false;
	/**
	 * Compared with threadInstance in DownloadInit. Set on a successful init and reset to 0 by
	 * DownloadDeinit.
	 */
	private int initId = 0;
	/**
	 * Gate for almost every forwarding method. It is set only after downloadInit returns 0 and
	 * cleared by DownloadDeinit. The fields are not synchronized, so concurrent init and use
	 * across threads is not coordinated here.
	 */
	private boolean initState = false;
}
