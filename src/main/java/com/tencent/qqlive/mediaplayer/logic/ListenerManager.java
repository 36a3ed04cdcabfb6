/*
 * Keeps, for each kind of player event, an ordered list of registered listeners and passes each
 * event on to every listener in that list. Each set method does two things with a non-null
 * listener. It appends the listener to that kind's list, creating the list on first use and
 * skipping duplicates. Unless the listener is that kind's adapter class, it also records the
 * listener in a single-slot field, and passing null later removes just that recorded listener. The
 * dispatch methods walk a list in registration order, the has methods test for a non-empty list,
 * and clearAllListeners empties every list. The lists are CopyOnWriteArrayList instances, so a
 * listener added or removed while a dispatch loop runs does not change that loop, which goes on
 * over the old snapshot.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnAdClickedListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnAdCustonCommandListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnCaptureImageListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnCompletionListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnErrorListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnExternalSubtitleInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnGetVideoPlayUrlListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnLogoPositonlistener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnMidAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnNetVideoInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPermissionTimeoutListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPostrollAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPreAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnScrollAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnSeekCompleteListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparedListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparingListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoSizeChangedListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.AdClickedAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.AdCustomCommandAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.CaptureImageAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.CompletionAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.ErrorAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.ExternalSubtitleAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.GetVideoPlayUrlAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.InfoAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.LogoPositionAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.MidAdAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.NetVideoInfoAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.PermissionTimeoutAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.PostrollAdAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.PreAdAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.ScrollAdAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.SeekCompleteAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.VideoPreparedAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.VideoPreparingAdapter;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter.VideoSizeChangedAdapter;
import com.tencent.qqlive.mediaplayer.util.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds no player reference of its own: every dispatch method takes the player to pass on as an
 * argument and hands it to each listener unchanged.
 */
public class ListenerManager {
	/**
	 * Single-slot fields hold the listener most recently given to each setter that is not that
	 * kind's adapter class. A setter's null branch reads its slot to know which list entry to
	 * drop, and dispatchAdCustomCommand reads its slot to choose the return value.
	 */
	private TVK_IMediaPlayer.OnExternalSubtitleInfoListener externalSubtitleInfoListener;
	private TVK_IMediaPlayer.OnPreAdListener preAdListener;
	private TVK_IMediaPlayer.OnMidAdListener midAdListener;
	private TVK_IMediaPlayer.OnPostrollAdListener postrollAdListener;
	private TVK_IMediaPlayer.OnVideoPreparingListener videoPreparingListener;
	private TVK_IMediaPlayer.OnVideoPreparedListener videoPreparedListener;
	private TVK_IMediaPlayer.OnNetVideoInfoListener netVideoInfoListener;
	private TVK_IMediaPlayer.OnCompletionListener completionListener;
	private TVK_IMediaPlayer.OnPermissionTimeoutListener permissionTimeoutListener;
	private TVK_IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
	private TVK_IMediaPlayer.OnScrollAdListener scrollAdListener;
	private TVK_IMediaPlayer.OnAdCustonCommandListener adCustomCommandListener;
	/**
	 * Per-kind listener lists. Each stays null until its setter first gets a non-null listener,
	 * which is why every dispatch, has and remove method checks for null first. Once created, a
	 * list is never set back to null, only emptied.
	 */
	private List<TVK_IMediaPlayer.OnPreAdListener> preAdListeners;
	private List<TVK_IMediaPlayer.OnMidAdListener> midAdListeners;
	private List<TVK_IMediaPlayer.OnPostrollAdListener> postrollAdListeners;
	private List<TVK_IMediaPlayer.OnVideoPreparingListener> videoPreparingListeners;
	private List<TVK_IMediaPlayer.OnVideoPreparedListener> videoPreparedListeners;
	private List<TVK_IMediaPlayer.OnNetVideoInfoListener> netVideoInfoListeners;
	private List<TVK_IMediaPlayer.OnCompletionListener> completionListeners;
	private List<TVK_IMediaPlayer.OnPermissionTimeoutListener> permissionTimeoutListeners;
	private List<TVK_IMediaPlayer.OnSeekCompleteListener> seekCompleteListeners;
	private List<TVK_IMediaPlayer.OnGetVideoPlayUrlListener> getVideoPlayUrlListeners;
	private List<TVK_IMediaPlayer.OnCaptureImageListener> captureImageListeners;
	private List<TVK_IMediaPlayer.OnErrorListener> errorListeners;
	private List<TVK_IMediaPlayer.OnInfoListener> infoListeners;
	private List<TVK_IMediaPlayer.OnAdClickedListener> adClickedListeners;
	private List<TVK_IMediaPlayer.OnLogoPositonlistener> logoPositionListeners;
	private List<TVK_IMediaPlayer.OnVideoSizeChangedListener> videoSizeChangedListeners;
	private List<TVK_IMediaPlayer.OnExternalSubtitleInfoListener> externalSubtitleInfoListeners;
	private List<TVK_IMediaPlayer.OnScrollAdListener> scrollAdListeners;
	private List<TVK_IMediaPlayer.OnAdCustonCommandListener> adCustomCommandListeners;
	/**
	 * More single-slot fields, kept in the same way as the ones above.
	 */
	private TVK_IMediaPlayer.OnGetVideoPlayUrlListener getVideoPlayUrlListener;
	private TVK_IMediaPlayer.OnCaptureImageListener captureImageListener;
	private TVK_IMediaPlayer.OnErrorListener errorListener;
	private TVK_IMediaPlayer.OnInfoListener infoListener;
	private TVK_IMediaPlayer.OnAdClickedListener adClickedListener;
	private TVK_IMediaPlayer.OnLogoPositonlistener logoPositionListener;
	private TVK_IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
	
	/**
	 * Calls every registered custom-command listener but returns only the value from the one
	 * recorded in adCustomCommandListener; results from adapters and other listeners are dropped.
	 * Example: list [adapter, A] with A recorded, the adapter returns x and A returns y, so the
	 * method returns y. Returns null when there is no list, the list is empty, or the recorded
	 * listener is no longer in it.
	 */
	public Object dispatchAdCustomCommand(TVK_IMediaPlayer player,
			String command, Object extraData) {
		Object res = null;
		if (adCustomCommandListeners != null)
			for (OnAdCustonCommandListener listener : adCustomCommandListeners) {
				Object tempRes = listener.onAdCustonCommand(player, command,
						extraData);
				// This is a reference comparison, so an equal but distinct object does not count
				// as the recorded listener. When the slot is null, no listener matches and the
				// result stays null.
				if (listener == adCustomCommandListener)
					res = tempRes;
			}
		return res;
	}

	/**
	 * With a non-null listener, an adapter is only listed, while anything else is also recorded in
	 * the slot, replacing an earlier one without removing that earlier one from the list. With
	 * null, only the recorded listener is removed and the slot is cleared; adapters and replaced
	 * listeners stay registered. Example: set(A), set(B), set(null) leaves A still receiving
	 * events.
	 */
	public void setAdClickedListener(OnAdClickedListener listener) {
		if (listener != null) {
			// The adapter check lets an adapter join the list without displacing the caller's
			// recorded listener.
			if (!(listener instanceof AdClickedAdapter))
				adClickedListener = listener;
			// Lazy creation: the list exists only from the first non-null registration onward.
			if (adClickedListeners == null)
				adClickedListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnAdClickedListener>();
			// contains uses equals, so registering the same listener twice does not make it fire
			// twice per event.
			if (!adClickedListeners.contains(listener))
				adClickedListeners.add(listener);
		} else {
			// Null with nothing recorded does nothing, so repeated set(null) calls have no further
			// effect.
			if (adClickedListener != null) {
				removeAdClickedListener(adClickedListener);
				adClickedListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener. The slot set here decides whose return value
	 * dispatchAdCustomCommand passes back, so the last non-adapter listener set is the one whose
	 * result wins.
	 */
	public void setAdCustomCommandListener(OnAdCustonCommandListener listener) {
		if (listener != null) {
			if (!(listener instanceof AdCustomCommandAdapter))
				adCustomCommandListener = listener;
			if (adCustomCommandListeners == null)
				adCustomCommandListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnAdCustonCommandListener>();
			if (!adCustomCommandListeners.contains(listener))
				adCustomCommandListeners.add(listener);
		} else {
			// Clearing the slot here also makes dispatchAdCustomCommand return null until another
			// non-adapter listener is set.
			if (adCustomCommandListener != null) {
				removeAdCustomCommandListener(adCustomCommandListener);
				adCustomCommandListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with CaptureImageAdapter kept out of the slot; the
	 * list serves both capture success and capture failure events.
	 */
	public void setCaptureImageListener(OnCaptureImageListener listener) {
		if (listener != null) {
			if (!(listener instanceof CaptureImageAdapter))
				captureImageListener = listener;
			if (captureImageListeners == null)
				captureImageListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnCaptureImageListener>();
			if (!captureImageListeners.contains(listener))
				captureImageListeners.add(listener);
		} else {
			if (captureImageListener != null) {
				removeCaptureImageListener(captureImageListener);
				captureImageListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with CompletionAdapter kept out of the slot.
	 */
	public void setCompletionListener(OnCompletionListener listener) {
		if (listener != null) {
			if (!(listener instanceof CompletionAdapter))
				completionListener = listener;
			if (completionListeners == null)
				completionListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnCompletionListener>();
			if (!completionListeners.contains(listener))
				completionListeners.add(listener);
		} else {
			if (completionListener != null) {
				removeCompletionListener(completionListener);
				completionListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with ErrorAdapter kept out of the slot; setting a
	 * second error listener leaves the first one registered as well.
	 */
	public void setErrorListener(OnErrorListener listener) {
		if (listener != null) {
			if (!(listener instanceof ErrorAdapter))
				errorListener = listener;
			if (errorListeners == null)
				errorListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnErrorListener>();
			if (!errorListeners.contains(listener))
				errorListeners.add(listener);
		} else {
			if (errorListener != null) {
				removeErrorListener(errorListener);
				errorListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with ExternalSubtitleAdapter kept out of the slot.
	 */
	public void setExternalSubtitleInfoListener(
			OnExternalSubtitleInfoListener listener) {
		if (listener != null) {
			if (!(listener instanceof ExternalSubtitleAdapter))
				externalSubtitleInfoListener = listener;
			if (externalSubtitleInfoListeners == null)
				externalSubtitleInfoListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnExternalSubtitleInfoListener>();
			if (!externalSubtitleInfoListeners.contains(listener))
				externalSubtitleInfoListeners.add(listener);
		} else {
			if (externalSubtitleInfoListener != null) {
				removeExternalSubtitleInfoListener(externalSubtitleInfoListener);
				externalSubtitleInfoListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with GetVideoPlayUrlAdapter kept out of the slot.
	 */
	public void setGetVideoPlayUrlListener(OnGetVideoPlayUrlListener listener) {
		if (listener != null) {
			if (!(listener instanceof GetVideoPlayUrlAdapter))
				getVideoPlayUrlListener = listener;
			if (getVideoPlayUrlListeners == null)
				getVideoPlayUrlListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnGetVideoPlayUrlListener>();
			if (!getVideoPlayUrlListeners.contains(listener))
				getVideoPlayUrlListeners.add(listener);
		} else {
			if (getVideoPlayUrlListener != null) {
				removeGetVideoPlayUrlListener(getVideoPlayUrlListener);
				getVideoPlayUrlListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with InfoAdapter kept out of the slot.
	 */
	public void setInfoListener(OnInfoListener listener) {
		if (listener != null) {
			if (!(listener instanceof InfoAdapter))
				infoListener = listener;
			if (infoListeners == null)
				infoListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnInfoListener>();
			if (!infoListeners.contains(listener))
				infoListeners.add(listener);
		} else {
			if (infoListener != null) {
				removeInfoListener(infoListener);
				infoListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with LogoPositionAdapter kept out of the slot; the
	 * list serves both the adjusted and the original logo position events.
	 */
	public void setLogoPositionListener(OnLogoPositonlistener listener) {
		if (listener != null) {
			if (!(listener instanceof LogoPositionAdapter))
				logoPositionListener = listener;
			if (logoPositionListeners == null)
				logoPositionListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnLogoPositonlistener>();
			if (!logoPositionListeners.contains(listener))
				logoPositionListeners.add(listener);
		} else {
			if (logoPositionListener != null) {
				removeLogoPositionListener(logoPositionListener);
				logoPositionListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with MidAdAdapter kept out of the slot.
	 */
	public void setMidAdListener(OnMidAdListener listener) {
		if (listener != null) {
			if (!(listener instanceof MidAdAdapter))
				midAdListener = listener;
			if (midAdListeners == null)
				midAdListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnMidAdListener>();
			if (!midAdListeners.contains(listener))
				midAdListeners.add(listener);
		} else {
			if (midAdListener != null) {
				removeMidAdListener(midAdListener);
				midAdListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with NetVideoInfoAdapter kept out of the slot.
	 */
	public void setNetVideoInfoListener(OnNetVideoInfoListener listener) {
		if (listener != null) {
			if (!(listener instanceof NetVideoInfoAdapter))
				netVideoInfoListener = listener;
			if (netVideoInfoListeners == null)
				netVideoInfoListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnNetVideoInfoListener>();
			if (!netVideoInfoListeners.contains(listener))
				netVideoInfoListeners.add(listener);
		} else {
			if (netVideoInfoListener != null) {
				removeNetVideoInfoListener(netVideoInfoListener);
				netVideoInfoListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with PermissionTimeoutAdapter kept out of the slot.
	 * Any entry in the list, adapter or not, makes dispatchPermissionTimeout return true.
	 */
	public void setPermissionTimeoutListener(
			OnPermissionTimeoutListener listener) {
		if (listener != null) {
			if (!(listener instanceof PermissionTimeoutAdapter))
				permissionTimeoutListener = listener;
			if (permissionTimeoutListeners == null)
				permissionTimeoutListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnPermissionTimeoutListener>();
			if (!permissionTimeoutListeners.contains(listener))
				permissionTimeoutListeners.add(listener);
		} else {
			if (permissionTimeoutListener != null) {
				removePermissionTimeoutListener(permissionTimeoutListener);
				permissionTimeoutListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with PostrollAdAdapter kept out of the slot; an
	 * adapter alone is enough to make hasPostrollAdListeners true.
	 */
	public void setPostrollAdListener(OnPostrollAdListener listener) {
		if (listener != null) {
			if (!(listener instanceof PostrollAdAdapter))
				postrollAdListener = listener;
			if (postrollAdListeners == null)
				postrollAdListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnPostrollAdListener>();
			if (!postrollAdListeners.contains(listener))
				postrollAdListeners.add(listener);
		} else {
			if (postrollAdListener != null) {
				removePostrollAdListener(postrollAdListener);
				postrollAdListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with PreAdAdapter kept out of the slot; an adapter
	 * alone is enough to make hasPreAdListeners true.
	 */
	public void setPreAdListener(OnPreAdListener listener) {
		if (listener != null) {
			if (!(listener instanceof PreAdAdapter))
				preAdListener = listener;
			if (preAdListeners == null)
				preAdListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnPreAdListener>();
			if (!preAdListeners.contains(listener))
				preAdListeners.add(listener);
		} else {
			if (preAdListener != null) {
				removePreAdListener(preAdListener);
				preAdListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with ScrollAdAdapter kept out of the slot.
	 */
	public void setScrollAdListener(OnScrollAdListener listener) {
		if (listener != null) {
			if (!(listener instanceof ScrollAdAdapter))
				scrollAdListener = listener;
			if (scrollAdListeners == null)
				scrollAdListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnScrollAdListener>();
			if (!scrollAdListeners.contains(listener))
				scrollAdListeners.add(listener);
		} else {
			if (scrollAdListener != null) {
				removeScrollAdListener(scrollAdListener);
				scrollAdListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with SeekCompleteAdapter kept out of the slot.
	 */
	public void setSeekCompleteListener(OnSeekCompleteListener listener) {
		if (listener != null) {
			if (!(listener instanceof SeekCompleteAdapter))
				seekCompleteListener = listener;
			if (seekCompleteListeners == null)
				seekCompleteListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnSeekCompleteListener>();
			if (!seekCompleteListeners.contains(listener))
				seekCompleteListeners.add(listener);
		} else {
			if (seekCompleteListener != null) {
				removeSeekCompleteListener(seekCompleteListener);
				seekCompleteListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with VideoPreparedAdapter kept out of the slot; an
	 * adapter alone is enough to make hasVideoPreparedListeners true.
	 */
	public void setVideoPreparedListener(OnVideoPreparedListener listener) {
		if (listener != null) {
			if (!(listener instanceof VideoPreparedAdapter))
				videoPreparedListener = listener;
			if (videoPreparedListeners == null)
				videoPreparedListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnVideoPreparedListener>();
			if (!videoPreparedListeners.contains(listener))
				videoPreparedListeners.add(listener);
		} else {
			if (videoPreparedListener != null) {
				removeVideoPreparedListener(videoPreparedListener);
				videoPreparedListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with VideoPreparingAdapter kept out of the slot.
	 */
	public void setVideoPreparingListener(OnVideoPreparingListener listener) {
		if (listener != null) {
			if (!(listener instanceof VideoPreparingAdapter))
				videoPreparingListener = listener;
			if (videoPreparingListeners == null)
				videoPreparingListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnVideoPreparingListener>();
			if (!videoPreparingListeners.contains(listener))
				videoPreparingListeners.add(listener);
		} else {
			if (videoPreparingListener != null) {
				removeVideoPreparingListener(videoPreparingListener);
				videoPreparingListener = null;
			}
		}
	}

	/**
	 * Same pattern as setAdClickedListener, with VideoSizeChangedAdapter kept out of the slot.
	 */
	public void setVideoSizeChangedListener(
			OnVideoSizeChangedListener listener) {
		if (listener != null) {
			if (!(listener instanceof VideoSizeChangedAdapter))
				videoSizeChangedListener = listener;
			if (videoSizeChangedListeners == null)
				videoSizeChangedListeners = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnVideoSizeChangedListener>();
			if (!videoSizeChangedListeners.contains(listener))
				videoSizeChangedListeners.add(listener);
		} else {
			if (videoSizeChangedListener != null) {
				removeVideoSizeChangedListener(videoSizeChangedListener);
				videoSizeChangedListener = null;
			}
		}
	}

	/**
	 * Calls listeners in registration order and does nothing when no list exists. A listener that
	 * throws ends the loop, so later listeners miss the event and the exception reaches the
	 * caller; the same holds for every dispatch method here.
	 */
	public void dispatchPreAdPreparing(TVK_IMediaPlayer player) {
		if (preAdListeners != null)
			for (OnPreAdListener listener : preAdListeners)
				listener.onPreAdPreparing(player);
	}

	/**
	 * The scroll-ad list serves both this finish event and dispatchSwitchAd; direction is
	 * forwarded as given.
	 */
	public void dispatchFinishAd(TVK_IMediaPlayer player, int direction) {
		if (scrollAdListeners != null)
			for (OnScrollAdListener listener : scrollAdListeners)
				listener.onFinishAd(player, direction);
	}

	/**
	 * Shares captureImageListeners with dispatchCaptureImageSucceed. The playtime and index values
	 * are forwarded unchanged.
	 */
	public void dispatchCaptureImageFailed(TVK_IMediaPlayer player,
			int videoPlaytime, int videoIndex) {
		if (captureImageListeners != null)
			for (OnCaptureImageListener listener : captureImageListeners)
				listener.onCaptureImageFailed(player, videoPlaytime, videoIndex);
	}

	/**
	 * The rectangle goes to listeners in the order left, right, top, bottom, not left, top, right,
	 * bottom, and the same list also receives dispatchOriginalLogoPosition.
	 */
	public void dispatchLogoPosition(TVK_IMediaPlayer player, int left,
			int right, int top, int bottom, boolean blNeedCrop) {
		if (logoPositionListeners != null)
			for (OnLogoPositonlistener listener : logoPositionListeners)
				listener.onLogoPosition(player, left, right, top, bottom,
						blNeedCrop);
	}

	/**
	 * The Bitmap is handed to each listener as the same object, so one listener changing or
	 * recycling it affects every listener after it.
	 */
	public void dispatchCaptureImageSucceed(TVK_IMediaPlayer player,
			int videoPlaytime, int videoIndex, int pictureIndex, Bitmap picture) {
		if (captureImageListeners != null)
			for (OnCaptureImageListener listener : captureImageListeners)
				listener.onCaptureImageSucceed(player, videoPlaytime,
						videoIndex, pictureIndex, picture);
	}

	/**
	 * oldInfo and newInfo are untyped and are passed through without inspection.
	 */
	public void dispatchSwitchAd(TVK_IMediaPlayer player, int index,
			Object oldInfo, Object newInfo) {
		if (scrollAdListeners != null)
			for (OnScrollAdListener listener : scrollAdListeners)
				listener.onSwitchAd(player, index, oldInfo, newInfo);
	}

	/**
	 * duration is forwarded as given to each pre-roll listener.
	 */
	public void dispatchPreAdPrepared(TVK_IMediaPlayer player, long duration) {
		if (preAdListeners != null)
			for (OnPreAdListener listener : preAdListeners)
				listener.onPreAdPrepared(player, duration);
	}

	/**
	 * The mid-ad list also serves the countdown, end-countdown and play-completed events; skipall
	 * and time are forwarded as given.
	 */
	public void dispatchMidAdStartCountdown(TVK_IMediaPlayer player,
			long skipall, long time) {
		if (midAdListeners != null)
			for (OnMidAdListener listener : midAdListeners)
				listener.onMidAdStartCountdown(player, skipall, time);
	}

	/**
	 * The same info object reaches every listener.
	 */
	public void dispatchNetVideoInfo(TVK_IMediaPlayer player,
			TVK_NetVideoInfo info) {
		if (netVideoInfoListeners != null)
			for (OnNetVideoInfoListener listener : netVideoInfoListeners)
				listener.onNetVideoInfo(player, info);
	}

	/**
	 * The url string is forwarded as given, including a null one.
	 */
	public void dispatchGetVideoPlayUrl(TVK_IMediaPlayer player, String url) {
		if (getVideoPlayUrlListeners != null)
			for (OnGetVideoPlayUrlListener listener : getVideoPlayUrlListeners)
				listener.onGetVideoPlayUrl(player, url);
	}

	/**
	 * The ad-clicked list serves six callbacks: skip, return, full-screen, exit full-screen,
	 * warner tip and landing view closed.
	 */
	public void dispatchAdSkipClick(TVK_IMediaPlayer player, boolean isAll) {
		if (adClickedListeners != null)
			for (OnAdClickedListener listener : adClickedListeners)
				listener.onAdSkipClick(player, isAll);
	}

	/**
	 * isEmpty and language are forwarded as given to each subtitle listener.
	 */
	public void dispatchExternalSubtitleInfo(TVK_IMediaPlayer player,
			boolean isEmpty, int language) {
		if (externalSubtitleInfoListeners != null)
			for (TVK_IMediaPlayer.OnExternalSubtitleInfoListener listener : externalSubtitleInfoListeners)
				listener.onExernalSubtilteInfo(player, isEmpty, language);
	}

	/**
	 * False both before any registration (null list) and after every listener has been removed or
	 * cleared.
	 */
	public boolean hasPreAdListeners() {
		return preAdListeners != null && !preAdListeners.isEmpty();
	}

	/**
	 * Returns true whether or not any error listener exists or was called, so the result does not
	 * show that the error reached anyone; nothing the listeners return is looked at.
	 */
	public boolean dispatchError(TVK_IMediaPlayer player, int what, int extra,
			int infoType, String msg, Object object) {
		if (errorListeners != null)
			for (OnErrorListener listener : errorListeners) {
				listener.onError(player, what, extra, infoType, msg, object);
			}
		return true;
	}

	/**
	 * Like dispatchError, always returns true, even with no info listeners.
	 */
	public boolean dispatchInfo(TVK_IMediaPlayer player, int what, Object object) {
		if (infoListeners != null)
			for (OnInfoListener listener : infoListeners) {
				listener.onInfo(player, what, object);
			}
		return true;
	}

	/**
	 * Removes the entry equal to the listener but leaves the single-slot field alone, so the slot
	 * may still name a listener that no longer receives events. A later set(null) then tries to
	 * remove it again and finds nothing.
	 */
	public void removeAdClickedListener(OnAdClickedListener listener) {
		if (adClickedListeners != null
				&& adClickedListeners.contains(listener))
			adClickedListeners.remove(listener);
	}

	/**
	 * After this removes the recorded listener, dispatchAdCustomCommand returns null even though
	 * the slot still holds it.
	 */
	public void removeAdCustomCommandListener(OnAdCustonCommandListener listener) {
		if (adCustomCommandListeners != null
				&& adCustomCommandListeners.contains(listener))
			adCustomCommandListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener; removal affects both capture callbacks, since they share
	 * one list.
	 */
	public void removeCaptureImageListener(OnCaptureImageListener listener) {
		if (captureImageListeners != null
				&& captureImageListeners.contains(listener))
			captureImageListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener for completion listeners.
	 */
	public void removeCompletionListener(OnCompletionListener listener) {
		if (completionListeners != null && completionListeners.contains(listener))
			completionListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener for error listeners.
	 */
	public void removeErrorListener(OnErrorListener listener) {
		if (errorListeners != null && errorListeners.contains(listener))
			errorListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener for subtitle listeners.
	 */
	public void removeExternalSubtitleInfoListener(
			OnExternalSubtitleInfoListener listener) {
		if (externalSubtitleInfoListeners != null
				&& externalSubtitleInfoListeners.contains(listener))
			externalSubtitleInfoListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener for play-url listeners.
	 */
	public void removeGetVideoPlayUrlListener(OnGetVideoPlayUrlListener listener) {
		if (getVideoPlayUrlListeners != null
				&& getVideoPlayUrlListeners.contains(listener))
			getVideoPlayUrlListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener for info listeners.
	 */
	public void removeInfoListener(OnInfoListener listener) {
		if (infoListeners != null && infoListeners.contains(listener))
			infoListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener; removal stops both logo position callbacks.
	 */
	public void removeLogoPositionListener(OnLogoPositonlistener listener) {
		if (logoPositionListeners != null
				&& logoPositionListeners.contains(listener))
			logoPositionListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener; removal stops all four mid-ad callbacks.
	 */
	public void removeMidAdListener(OnMidAdListener listener) {
		if (midAdListeners != null && midAdListeners.contains(listener))
			midAdListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener for net-video-info listeners.
	 */
	public void removeNetVideoInfoListener(OnNetVideoInfoListener listener) {
		if (netVideoInfoListeners != null
				&& netVideoInfoListeners.contains(listener))
			netVideoInfoListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener. Emptying this list makes dispatchPermissionTimeout return
	 * false.
	 */
	public void removePermissionTimeoutListener(
			OnPermissionTimeoutListener listener) {
		if (permissionTimeoutListeners != null
				&& permissionTimeoutListeners.contains(listener))
			permissionTimeoutListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener; removing the last entry makes hasPostrollAdListeners false.
	 */
	public void removePostrollAdListener(OnPostrollAdListener listener) {
		if (postrollAdListeners != null && postrollAdListeners.contains(listener))
			postrollAdListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener; removing the last entry makes hasPreAdListeners false.
	 */
	public void removePreAdListener(OnPreAdListener listener) {
		if (preAdListeners != null && preAdListeners.contains(listener))
			preAdListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener; removal stops both the finish and the switch callbacks.
	 */
	public void removeScrollAdListener(OnScrollAdListener listener) {
		if (scrollAdListeners != null && scrollAdListeners.contains(listener))
			scrollAdListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener for seek-complete listeners.
	 */
	public void removeSeekCompleteListener(OnSeekCompleteListener listener) {
		if (seekCompleteListeners != null
				&& seekCompleteListeners.contains(listener))
			seekCompleteListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener; removing the last entry makes hasVideoPreparedListeners
	 * false.
	 */
	public void removeVideoPreparedListener(OnVideoPreparedListener listener) {
		if (videoPreparedListeners != null
				&& videoPreparedListeners.contains(listener))
			videoPreparedListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener for preparing listeners.
	 */
	public void removeVideoPreparingListener(OnVideoPreparingListener listener) {
		if (videoPreparingListeners != null
				&& videoPreparingListeners.contains(listener))
			videoPreparingListeners.remove(listener);
	}

	/**
	 * Same as removeAdClickedListener for size-change listeners.
	 */
	public void removeVideoSizeChangedListener(
			OnVideoSizeChangedListener listener) {
		if (videoSizeChangedListeners != null
				&& videoSizeChangedListeners.contains(listener))
			videoSizeChangedListeners.remove(listener);
	}

	/**
	 * Uses the mid-ad list shared with the countdown dispatchers.
	 */
	public void dispatchMidAdPlayCompleted(TVK_IMediaPlayer player) {
		if (midAdListeners != null)
			for (OnMidAdListener listener : midAdListeners)
				listener.onMidAdPlayCompleted(player);
	}

	/**
	 * width and height are forwarded as given, with no check for zero or negative values.
	 */
	public void dispatchVideoSizeChanged(TVK_IMediaPlayer player, int width,
			int height) {
		if (videoSizeChangedListeners != null)
			for (OnVideoSizeChangedListener listener : videoSizeChangedListeners)
				listener.onVideoSizeChanged(player, width, height);
	}

	/**
	 * Same list and argument order as dispatchLogoPosition, but calls onOriginalLogoPosition
	 * instead.
	 */
	public void dispatchOriginalLogoPosition(TVK_IMediaPlayer player,
			int left, int right, int top, int bottom, boolean blNeedCrop) {
		if (logoPositionListeners != null)
			for (OnLogoPositonlistener listener : logoPositionListeners)
				listener.onOriginalLogoPosition(player, left, right, top,
						bottom, blNeedCrop);
	}

	/**
	 * time is forwarded as given to each mid-ad listener.
	 */
	public void dispatchMidAdCountdown(TVK_IMediaPlayer player, long time) {
		if (midAdListeners != null)
			for (OnMidAdListener listener : midAdListeners)
				listener.onMidAdCountdown(player, time);
	}

	/**
	 * Counts adapters as well as caller listeners, since both go into the list.
	 */
	public boolean hasPostrollAdListeners() {
		return postrollAdListeners != null && !postrollAdListeners.isEmpty();
	}

	/**
	 * Post-roll preparing event; it has no extra arguments beyond the player.
	 */
	public void dispatchPostrollAdPreparing(TVK_IMediaPlayer player) {
		if (postrollAdListeners != null)
			for (OnPostrollAdListener listener : postrollAdListeners)
				listener.onPostrollAdPreparing(player);
	}

	/**
	 * Mirrors dispatchMidAdStartCountdown but passes only time.
	 */
	public void dispatchMidAdEndCountdown(TVK_IMediaPlayer player, long time) {
		if (midAdListeners != null)
			for (OnMidAdListener listener : midAdListeners)
				listener.onMidAdEndCountdown(player, time);
	}

	/**
	 * Like the other has methods, false for a list that was never created or has been emptied.
	 */
	public boolean hasVideoPreparedListeners() {
		return videoPreparedListeners != null && !videoPreparedListeners.isEmpty();
	}

	/**
	 * One of the six ad-clicked callbacks, sent to every entry in order.
	 */
	public void dispatchAdReturnClick(TVK_IMediaPlayer player) {
		if (adClickedListeners != null)
			for (OnAdClickedListener listener : adClickedListeners)
				listener.onAdReturnClick(player);
	}

	/**
	 * duration is forwarded as given to each post-roll listener.
	 */
	public void dispatchPostrollAdPrepared(TVK_IMediaPlayer player,
			long duration) {
		if (postrollAdListeners != null)
			for (OnPostrollAdListener listener : postrollAdListeners)
				listener.onPostrollAdPrepared(player, duration);
	}

	/**
	 * True when any capture listener is registered; the shared list means this covers both capture
	 * callbacks.
	 */
	public boolean hasCaptureImageListeners() {
		return captureImageListeners != null && !captureImageListeners.isEmpty();
	}

	/**
	 * Empties each existing list but keeps the list objects and leaves every single-slot field
	 * set. Afterwards the has methods return false, dispatchAdCustomCommand returns null, and a
	 * later set(null) finds nothing to remove; registering again reuses the emptied list.
	 */
	public void clearAllListeners() {
		if (preAdListeners != null)
			preAdListeners.clear();
		if (midAdListeners != null)
			midAdListeners.clear();
		if (postrollAdListeners != null)
			postrollAdListeners.clear();
		if (videoPreparingListeners != null)
			videoPreparingListeners.clear();
		if (videoPreparedListeners != null)
			videoPreparedListeners.clear();
		if (netVideoInfoListeners != null)
			netVideoInfoListeners.clear();
		if (completionListeners != null)
			completionListeners.clear();
		if (permissionTimeoutListeners != null)
			permissionTimeoutListeners.clear();
		if (seekCompleteListeners != null)
			seekCompleteListeners.clear();
		if (getVideoPlayUrlListeners != null)
			getVideoPlayUrlListeners.clear();
		if (captureImageListeners != null)
			captureImageListeners.clear();
		if (errorListeners != null)
			errorListeners.clear();
		if (infoListeners != null)
			infoListeners.clear();
		if (adClickedListeners != null)
			adClickedListeners.clear();
		if (logoPositionListeners != null)
			logoPositionListeners.clear();
		if (videoSizeChangedListeners != null)
			videoSizeChangedListeners.clear();
		if (externalSubtitleInfoListeners != null)
			externalSubtitleInfoListeners.clear();
		if (scrollAdListeners != null)
			scrollAdListeners.clear();
		if (adCustomCommandListeners != null)
			adCustomCommandListeners.clear();
	}

	/**
	 * One of the six ad-clicked callbacks, sent to every entry in order.
	 */
	public void dispatchAdFullScreenClick(TVK_IMediaPlayer player) {
		if (adClickedListeners != null)
			for (OnAdClickedListener listener : adClickedListeners)
				listener.onAdFullScreenClick(player);
	}

	/**
	 * One of the six ad-clicked callbacks, sent to every entry in order.
	 */
	public void dispatchAdExitFullScreenClick(TVK_IMediaPlayer player) {
		if (adClickedListeners != null)
			for (OnAdClickedListener listener : adClickedListeners)
				listener.onAdExitFullScreenClick(player);
	}

	/**
	 * One of the six ad-clicked callbacks, sent to every entry in order.
	 */
	public void dispatchAdWarnerTipClick(TVK_IMediaPlayer player) {
		if (adClickedListeners != null)
			for (OnAdClickedListener listener : adClickedListeners)
				listener.onAdWarnerTipClick(player);
	}

	/**
	 * One of the six ad-clicked callbacks, sent to every entry in order.
	 */
	public void dispatchLandingViewClosed(TVK_IMediaPlayer player) {
		if (adClickedListeners != null)
			for (OnAdClickedListener listener : adClickedListeners)
				listener.onLandingViewClosed(player);
	}
	
	/**
	 * Preparing listeners run in registration order; nothing happens before the first
	 * registration.
	 */
	public void dispatchVideoPreparing(TVK_IMediaPlayer mediaPlayerInstance) {

		if (videoPreparingListeners != null) {
			for (OnVideoPreparingListener listener : videoPreparingListeners) {
				listener.onVideoPreparing(mediaPlayerInstance);
			}
		}

	}
	
	/**
	 * Prepared listeners run in registration order; hasVideoPreparedListeners tells beforehand
	 * whether any will run.
	 */
	public void dispatchVideoPrepared(TVK_IMediaPlayer player) {
		if (videoPreparedListeners != null) {
			for (OnVideoPreparedListener listener : videoPreparedListeners) {
				listener.onVideoPrepared(player);
			}
		}
	}

	/**
	 * The extra size check gives the same result as iterating an empty list: no listener is
	 * called.
	 */
	public void dispatchCompletion(TVK_IMediaPlayer mediaPlayerInstance) {
		if (completionListeners != null && completionListeners.size() > 0) {
			for (OnCompletionListener listener : completionListeners) {
				listener.onCompletion(mediaPlayerInstance);
			}
		}

	}

	/**
	 * Returns true only when at least one permission-timeout listener exists and the loop was
	 * entered, and false when the list is null or empty.
	 */
	public boolean dispatchPermissionTimeout(TVK_IMediaPlayer mediaPlayerInstance) {
		boolean isHandle = false;
		if (permissionTimeoutListeners != null
				&& permissionTimeoutListeners.size() > 0) {
			// Logged once per dispatch before any listener runs, so the line appears even if a
			// listener throws.
			Logger.log("ListenerManager.java", 0, 40, "MediaPlayerMgr",
					"onPermissionTimeout()");
			for (OnPermissionTimeoutListener listener : permissionTimeoutListeners) {
				listener.onPermissionTimeout(mediaPlayerInstance);
			}
			// Set only after the loop completes, so an exception from a listener leaves the method
			// without returning a value.
			isHandle = true;
		}
		return isHandle;
	}
	

	/**
	 * Seek-complete listeners run in registration order; nothing happens before the first
	 * registration.
	 */
	public void dispatchSeekComplete(TVK_IMediaPlayer mediaPlayerInstance) {
		if (seekCompleteListeners != null) {
			for (OnSeekCompleteListener listener : seekCompleteListeners) {
				listener.onSeekComplete(mediaPlayerInstance);
			}
		}
	}
}
