/*
 * Drives a muted software player to decode a video, from a direct url or from a vid resolved
 * through a play manager, and hands decoded frames to registered listeners while it runs. Public
 * calls run on the caller's thread; play-manager answers and the messages handled by WorkHandler
 * run on a private HandlerThread, and both sides share the request, the player and the integer
 * state. A vid capture moves state 0 → 1 while the info request is out, then 1 → 2 → 3 when an
 * answer opens the player; a url capture goes straight from 0 to 3. Prepared moves 3 → 4 and start
 * moves 4 → 5, completion passes through 6 and reset returns to 0, and release ends at 7. A frame
 * listener must be added before capturing, and each listener list is guarded by its own lock.
 */
package com.tencent.qqlive.mediaplayer.capture;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;
import com.tencent.qqlive.mediaplayer.logic.VideoInfoWrapper;
import com.tencent.qqlive.mediaplayer.logic.PlayManagerFactory;
import com.tencent.qqlive.mediaplayer.logic.PlayerCallback;
import com.tencent.qqlive.mediaplayer.logic.PlayerCodeNames;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.PlayerCoreFactory;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VodPlayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An instance cannot be reused after release: release leaves state 7, and both capture methods
 * require state 0.
 */
public class VideoFrameCapture implements TVK_IVideoFrameCapture
{
    /**
     * Fed by playerListener; both capture methods refuse to start while this list is empty.
     */
    private List<OnCaptureFrameOutListener> frameOutListeners;
    
    /**
     * Told through notifyError with the error code and its errorNames text.
     */
    private List<OnCaptureErrorListener> errorListeners;
    
    /**
     * When this list is empty at prepare time, handlePrepared starts decoding itself; otherwise
     * start is left to the caller after onCapturePrepared.
     */
    private List<OnCapturePreparedListener> preparedListeners;
    
    /**
     * Get start and end of buffering, forwarded only while state is 5.
     */
    private List<OnCaptureBufferedListener> bufferedListeners;
    
    /**
     * Told after a seek completes, and only if state is 4 or 5 at that moment.
     */
    private List<OnCaptureSeekCompleteListener> seekListeners;
    
    /**
     * Called after handleComplete has already reset the capture to state 0, so a listener may
     * begin a new capture from inside the callback.
     */
    private List<OnCaptureCompletionListener> completionListeners;
    
    /**  
     * 工作线程
     */
    private HandlerThread workThread;
    
    /**  
     * 工作Handler 
     */
    private WorkHandler workHandler;
    
    /**
     * Set by each capture call and used when building the player and the vid request; cleared on
     * release.
     */
    private Context context;
    
    /**
     * Parameters of the capture in progress; null when idle. reset() clears it, which is how late
     * play-manager answers from an earlier capture are told apart.
     */
    private CaptureRequest request;
    
    /**
     * Created per capture by createPlayer and set back to null by reset.
     */
    private IPlayerBase player;
    
    // 播放器状态
    private AtomicInteger state = new AtomicInteger(0);
    
    // 解码器帧输出回调
    private IPlayerBase.PlayerDataCallback playerListener = new IPlayerBase.PlayerDataCallback() {
        
		// Forwards a frame only while state is 5, so frames produced between prepare and start are
		// dropped. The timestamp uses integer division by 1000, so ts 2500999 becomes 2500, and
		// the same data array is passed to each listener.
		@Override
		public void onVideoFrame(byte[] data,int width, int height,int stride, long ts) {
			if ( state.get() == 5 )
			{
				long timestamp = ts/1000l;
				// Holding the list lock while calling out keeps add and clear calls from other
				// threads from changing the list during the loop.
				synchronized ( frameOutListeners )
				{
					Iterator<OnCaptureFrameOutListener> it = frameOutListeners.iterator();
					while ( it.hasNext() )
					{
						it.next().onVideoFrame(data, width, height, stride, 0, timestamp);
					}
				}
			}

		}

		// Only onVideoFrame does work in this callback; the three data-source hooks return 0.
		@Override
		public long onOpenData(String arg0) {
			return 0;
		}

		@Override
		public long onReadData(String arg0, byte[] arg1, int arg2, long arg3) {
			return 0;
		}

		@Override
		public long onCloseData(String arg0) {
			return 0;
		}

    };
    
    // cgi 数据回调
    private PlayerCallback playInfoListener = new PlayerCallback() {

		// Runs on whichever thread the play manager reports on. Answers are dropped unless a vid
		// request is outstanding (state 1); the rest move to the work thread as message 900005
		// carrying id, error code and source string.
		@Override
		public void onPlayEvent(int id, int err, String from) {
			if ( state.get() != 1 )
			{
				Logger.log("VideoFrameCapture.java",0,20,"MediaPlayerMgr","onPlayInfoError , state error :" + stateNames.get(state.get()));
				return ;
			}
			
			if ( workHandler == null )
			{
				Logger.log("VideoFrameCapture.java",0,20,"MediaPlayerMgr","onPlayInfoData , work handler is null .");
				return ;
			}
			
			Message msg = workHandler.obtainMessage(900005);
			msg.arg1 = id;
			msg.arg2 = err;
			msg.obj = from;
			workHandler.sendMessage(msg);
		}

		// Same gate as onPlayEvent. The resolved info is posted as 900004 with the request id in
		// arg1, so matching it against the current request happens later on the work thread.
		@Override
		public void onVideoInfo(int id, VideoInfo info) {
			if ( state.get() != 1 )
			{
				Logger.log("VideoFrameCapture.java",0,20,"MediaPlayerMgr","onPlayInfoData , state error :" + stateNames.get(state.get()));
				return ;
			}
			
			if ( workHandler == null )
			{
				Logger.log("VideoFrameCapture.java",0,20,"MediaPlayerMgr","onPlayInfoData , work handler is null .");
				return ;
			}
			
			Message msg = workHandler.obtainMessage(900004);
			msg.arg1 = id;
			msg.obj = info;
			workHandler.sendMessage(msg);
		}
    	
    };
    
    /**
     * Only turns codes into names for log lines; set to null on release.
     */
    private PlayerCodeNames enumMapper ;
    
    // 状态对应名字map
    private Map<Integer, String> stateNames;
    
    // 错误对应名字map
    private Map<Integer, String> errorNames;
    
	/**
	 * Builds the name tables and empty listener lists, then starts the work thread, so each
	 * instance owns a live HandlerThread from creation until release.
	 */
	public VideoFrameCapture()
	{
		// 1 初始化信息
    	// 1.1 状态map
    	Logger.log("VideoFrameCapture.java",0,40,"MediaPlayerMgr","Create VideoFrameCapture .");
    	enumMapper = new PlayerCodeNames();
    	stateNames = new HashMap<Integer, String>(7);
    	stateNames.put(0, "IDEL");
    	stateNames.put(1, "CGIING");
    	stateNames.put(2, "CGIED");
    	stateNames.put(3, "PREPARING");
    	stateNames.put(4, "PREPARED");
    	stateNames.put(5, "RUNNING");
    	stateNames.put(6, "COMPLETE");
    	stateNames.put(7,"RELEASED");
    	// 1.2 错误对应名字
    	errorNames = new HashMap<Integer, String>();
    	errorNames.put(1, "CAPTURE_UNSUPPORT_ERROR");
    	errorNames.put(2, "CAPTURE_PARAM_ERROR");
    	errorNames.put(3, "CAPTURE_STATE_ERROR");
    	errorNames.put(4, "CAPTURE_CGI_ERROR");
    	errorNames.put(5, "CAPTURE_PLAYER_ERROR");
    	
    	// 1.3 初始化Listener List
    	frameOutListeners = new ArrayList<OnCaptureFrameOutListener>();
    	preparedListeners = new ArrayList<OnCapturePreparedListener>();
    	errorListeners = new ArrayList<OnCaptureErrorListener>();
    	bufferedListeners = new ArrayList<OnCaptureBufferedListener>();
    	seekListeners = new ArrayList<OnCaptureSeekCompleteListener>();
    	completionListeners = new ArrayList<OnCaptureCompletionListener>();
    	
    	// 2. 工作线程
    	workThread = new HandlerThread("TVK_VideoFrameCapture");
    	// The thread must be started before getLooper is called; on a thread that was never
    	// started getLooper returns null and the handler would have no looper.
    	workThread.start();
    	workHandler = new WorkHandler(workThread.getLooper());
    	
    	// 3. 设置初始状态
    	setState(0);
	}
	
	/******************************************* Listener Interfaces ********************************************/
	/* (non-Javadoc)
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture#addOnCaptureBufferedListener(com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture.OnCaptureBufferedListener)
	 */
	@Override
	public boolean addOnCaptureBufferedListener(OnCaptureBufferedListener listener) {
		// Returns true only when the listener is newly added; a null listener, or one already in
		// the list by equals, gives false and leaves the list unchanged. The other five add
		// methods follow the same rule.
		boolean rt = false;
		if ( listener != null )
		{
			synchronized ( bufferedListeners )
			{
				if (!bufferedListeners.contains(listener)) {
					bufferedListeners.add(listener);
					rt = true;
				}
			}
		}
		return rt;
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture#addOnCaptureCompletionListener(com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture.OnCaptureCompletionListener)
	 */
	@Override
	public boolean addOnCaptureCompletionListener(OnCaptureCompletionListener listener) {
		boolean rt = false;
		if ( listener != null )
		{
			synchronized ( completionListeners )
			{
				if (!completionListeners.contains(listener)) {
					completionListeners.add(listener);
					rt = true;
				}
			}
		}
		return rt;
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture#addOnCaptureErrorListener(com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture.OnCaptureErrorListener)
	 */
	@Override
	public boolean addOnCaptureErrorListener(OnCaptureErrorListener listener) {
		boolean rt = false;
		if ( listener != null )
		{
			synchronized ( errorListeners )
			{
				if (!errorListeners.contains(listener)) {
					errorListeners.add(listener);
					rt = true;
				}
			}
		}
		return rt;
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture#addOnCaptureFrameOutListener(com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture.OnCaptureFrameOutListener)
	 */
	@Override
	public boolean addOnCaptureFrameOutListener(OnCaptureFrameOutListener listener) {
		// Must be called before captureVideoByVid or captureVideoByUrl, since both reject a
		// capture while this list is empty.
		boolean rt = false;
		if ( listener != null )
		{
			synchronized ( frameOutListeners )
			{
				if (!frameOutListeners.contains(listener)) {
					frameOutListeners.add(listener);
					rt = true;
				}
			}
		}
		return rt;
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture#addOnCapturePreparedListener(com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture.OnCapturePreparedListener)
	 */
	@Override
	public boolean addOnCapturePreparedListener(OnCapturePreparedListener listener) {
		boolean rt = false;
		if ( listener != null )
		{
			synchronized ( preparedListeners )
			{
				if (!preparedListeners.contains(listener)) {
					preparedListeners.add(listener);
					rt = true;
				}
			}
		}
		return rt;
	}

	/* (non-Javadoc)
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture#addOnCaptureSeekCompleteListener(com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture.OnCaptureSeekCompleteListener)
	 */
	@Override
	public boolean addOnCaptureSeekCompleteListener(OnCaptureSeekCompleteListener listener) {
		boolean rt = false;
		if ( listener != null )
		{
			synchronized ( seekListeners )
			{
				if (!seekListeners.contains(listener)) {
					seekListeners.add(listener);
					rt = true;
				}
			}
		}
		return rt;
	}


	/*************************************** Listener Interfaces End ********************************************/

	
	/*************************************** Process CGI Section ********************************************/
	/**
	 * 处理CGI错误
	 */
	private void handlePlayInfoError(int playId,int error,String msg )
	{
		// Accepts an answer only in state 1 or 2, with a live request whose id equals playId. The
		// incoming error code is only logged; listeners receive code 4.
		Logger.log("VideoFrameCapture.java", 0, 10, "MediaPlayerMgr",
				"handleOnPlayInfoError (playId:" + playId + ", errorCode:-" + error + "-" + enumMapper.getName(5, error) + ")" );
		
		// 状态校验
		if (state.get() != 1 && state.get() != 2) {
			Logger.log("VideoFrameCapture.java", 0, 10, "MediaPlayerMgr",
					"handleOnPlayInfoError , error state :" + stateNames.get(state.get()));

			return;
		}

		// 请求对象校验
		if (request == null) {
			Logger.log("VideoFrameCapture.java", 0, 10, "MediaPlayerMgr",
					"handleOnPlayInfoError , request params is null ,may be stop or release called .");

			return;
		}

		// 请求ID校验
		if (request.getRequestId() != playId) {
			Logger.log("VideoFrameCapture.java", 0, 20, "MediaPlayerMgr",
					"handleOnPlayInfoError , CGI ID not equal , requestId:" + request.getRequestId() + ",returnId:" + playId);
			
			return;
		}
        
		// 处理错误
		handleError(4);
	}
	


	/**
	 * 处理错误并通知
	 * @param error
	 */
	private void handleError(int error)
	{
		// Chooses cleanup by code: 2 resets unless idle, complete or released; 4 calls reset; any
		// other code only notifies and leaves state and player as they are.
		Logger.log("VideoFrameCapture.java",0,20,"MediaPlayerMgr","handleOnError, error : "
				+ errorNames.get(error));

		// A parameter error can arrive while another capture runs, e.g. captureVideoByVid called
		// in state 5 with a null context fails checkVidParams first, so the running capture is
		// reset to 0 before listeners hear of error 2.
		if (error == 2) {
			if (state.get() == 0
					|| state.get() == 6
					|| state.get() == 7) {
				Logger.log("VideoFrameCapture.java",0,10,"MediaPlayerMgr","handlePlayerError, state error: "
						+ stateNames.get(state.get()));
			} else {
				Logger.log("VideoFrameCapture.java", 0, 40, "MediaPlayerMgr",
						"handlePlayerError , current mMgrState: " + stateNames.get(state.get() ) );

				reset();
			}
			
			notifyError(error);

			return;
		}

		// cgi状态错误，reset核心与参数
		if (error == 4) {
			// Reached from a rejected info answer and from a failed request in captureVideoByVid;
			// reset stops the play-manager request and returns state to 0, so a new capture is
			// allowed.
			reset();
			notifyError(error);
			
			return;
		}
		
		notifyError(error);

	}

	// 检测VID调用参数
	private boolean checkVidParams(Context context, TVK_UserInfo userInfo,
			TVK_PlayerVideoInfo playerVideoInfo, String definition,
			long startPos) 
	{
		// 1 context 
		if (context == null) {
			// Checks run in order and stop at the first failure, each logging why. userInfo and
			// definition are not checked here because CaptureRequest substitutes defaults for
			// them.
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"capture by vid , context can't be null !");

			return false;
		}

		// 2 playerVideoInfo
		if (playerVideoInfo == null) {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"capture by vid , videoInfo can't be null !");

			return false;
		}
		
		// 3 vid 校验
		if (TextUtils.isEmpty(playerVideoInfo.getVid())) {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"capture by vid, vid can't be null !");

			return false;
		}
		
		// 4 playerVideoInfo 类型校验
		if (playerVideoInfo.getPlayType() != 2
				&& playerVideoInfo.getPlayType() != 3) {
			// Only play types 2 and 3 pass; any other value is a parameter error.
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"capture by vid, only support player_type_online_vod !");

			return false;
		}
		
		// 5 起始点校验
		if ( startPos < 0l )
		{
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"capture by vid, start position can't less than 0L !");
			
			return false;
		}
		
		// 6 必须设置回调帧必须监听回调
		synchronized ( frameOutListeners )
		{
			// A capture with no frame listener has nowhere to send frames, so it is refused; the
			// list is read under its lock because listeners may be added from other threads.
			if ( frameOutListeners.isEmpty() )
			{
				Logger.log("VideoFrameCapture.java", 0, 10,
						"MediaPlayerMgr",
						"capture by vid , must set a onCaptureFrameOutListener !");

				return false;
			}
		}
		
		return true;
	}


	
	// 检测Url调用参数
	private boolean checkUrlParams(Context context, String url,long startPos) 
	{
		// 1 context
		if (context == null) {
			// Same order as checkVidParams without the vid-specific checks; the url is only tested
			// for null or empty, and its format is left to the player.
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"capture by url , context can't be null !");

			return false;
		}
		
		// 2 url
		if (TextUtils.isEmpty(url)) {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"capture by url , url can't be null !");

			return false;
		}
		
		// 3 起始点校验
		if ( startPos < 0l )
		{
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"capture by url, start position can't less than 0L !");
			
			return false;
		}
		
		// 4 必须设置回调帧必须监听回调
		synchronized ( frameOutListeners )
		{
			if ( frameOutListeners.isEmpty() )
			{
				Logger.log("VideoFrameCapture.java", 0, 10,
						"MediaPlayerMgr",
						"capture by url , must set a onCaptureFrameOutListener !");

				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Builds a muted, software-only player that sends frames through playerListener, then copies
	 * tuning values from MediaPlayerConfig into numbered extra params. Returns false only when the
	 * factory throws; callers report that as error 1.
	 */
	private boolean createPlayer()
	{
		try {
			player = PlayerCoreFactory.createSoftPlayer(context, workHandler,null);
		} catch (Exception e) {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"create soft self player fail, notify error !");

			return false;
		}

		player.setMute(true);
		player.setForceSoftware(true);
		player.setDataCallback(playerListener);
		player.setVideoFrameOut(true);
		
		player.setExtraParam(56,String.valueOf(1));
		
		// 设置播放参数
		player.setExtraParam(45, String.valueOf(MediaPlayerConfig.PlayerConfig.max_play_timeout * 1000),
				String.valueOf(MediaPlayerConfig.PlayerConfig.max_retry_times), null);

		// Values go in as decimal strings; the option set two lines up sends max_play_timeout
		// multiplied by 1000, so 30 becomes "30000", together with max_retry_times.
		player.setExtraParam(1,String.valueOf(MediaPlayerConfig.PlayerConfig.min_buffering_time));
		player.setExtraParam(2,String.valueOf(MediaPlayerConfig.PlayerConfig.max_buffering_time));
		player.setExtraParam(6,String.valueOf(MediaPlayerConfig.PlayerConfig.primary_url_retry_times));
		player.setExtraParam(7,String.valueOf(MediaPlayerConfig.PlayerConfig.bak_url_retry_times));
		player.setExtraParam(8,String.valueOf(MediaPlayerConfig.PlayerConfig.max_retry_times_once));
		
		// Optional settings are sent only when the config enables them; with
		// least_buffer_size_for_seeking at 0 or below, or the two flags false, nothing is sent for
		// them.
		if (MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking > 0) {
			player.setExtraParam(21,String.valueOf(MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking));
		}

		if (MediaPlayerConfig.PlayerConfig.hls_keep_alive) {
			player.setExtraParam(31,String.valueOf(1));
		}
		
		if ( MediaPlayerConfig.PlayerConfig.is_calculate_sample_diff )
		{
			player.setExtraParam(40,String.valueOf(1));
		}
		
		Logger.log("VideoFrameCapture.java",0,40,"MediaPlayerMgr","create soft player success , set all params complete .");
		
		return true;
	}
	
	/*************************************** Process CGI Section End ********************************************/

	/******************************************* Notify Section *************************************************/
	
	/**
	 * 通知 Error
	 */
	private void notifyError(int error)
	{
		// Listeners get this instance, the code and its errorNames text, e.g. 4 with
		// CAPTURE_CGI_ERROR.
		synchronized ( errorListeners )
		{
			Iterator<OnCaptureErrorListener> it = errorListeners.iterator();
			while ( it.hasNext() )
			{
				OnCaptureErrorListener listener = it.next();
				listener.onError(this, error, errorNames.get(error));
			}
		}
	}
	
	/**
	 * 通知完成事件
	 */
	private void notifyCompletion()
	{
		// Each notify method runs on the thread that calls it and holds its list's lock
		// throughout, so callbacks reached from WorkHandler run on the work thread.
		synchronized ( completionListeners )
		{
			Iterator<OnCaptureCompletionListener> it = completionListeners.iterator();
			while ( it.hasNext() )
			{
				OnCaptureCompletionListener listener = it.next();
				listener.onCaptureCompletion(this);
			}
		}
	}
	
	/**
	 * 通知seek完成事件
	 */
	private void notifySeekComplete()
	{
		synchronized ( seekListeners )
		{
			Iterator<OnCaptureSeekCompleteListener> it = seekListeners.iterator();
			while ( it.hasNext() )
			{
				OnCaptureSeekCompleteListener listener = it.next();
				listener.onCaptureSeekComplete(this);
			}
		}
	}
	
	/**
	 * 通知 prepared
	 */
	private void notifyPrepared()
	{
		synchronized ( preparedListeners )
		{
			Iterator<OnCapturePreparedListener> it = preparedListeners.iterator();
			while ( it.hasNext() )
			{
				OnCapturePreparedListener listener = it.next();
				listener.onCapturePrepared(this);
			}
		}
	}
	
	/**
	 * 通知开始缓冲
	 */
	private void notifyStartBuffering()
	{
		synchronized ( bufferedListeners )
		{
			Iterator<OnCaptureBufferedListener> it = bufferedListeners.iterator();
			while ( it.hasNext() )
			{
				OnCaptureBufferedListener listener = it.next();
				listener.onStartBuffering(this);
			}
		}
	}
	
	/**
	 * 通知 缓冲结束
	 */
	private void notifyEndBuffering()
	{
		synchronized ( bufferedListeners )
		{
			Iterator<OnCaptureBufferedListener> it = bufferedListeners.iterator();
			while ( it.hasNext() )
			{
				OnCaptureBufferedListener listener = it.next();
				listener.onEndOfBuffering(this);
			}
		}
	}
	
	/******************************************* Notify Section *************************************************/

	
	// 设置状态
	private void setState(int newState)
	{
		// Swaps the value atomically and logs the transition by name, e.g. PREPARED | ----> |
		// RUNNING when start runs.
		if ( state == null )
		{
			state = new AtomicInteger(newState);
		}
		
		int oldState = state.getAndSet(newState);
		
		Logger.log("VideoFrameCapture.java", 0, 40,
				"MediaPlayerMgr", "Set video capture state " + stateNames.get(oldState) + " | ----> | " + stateNames.get(state.get()));
	}
	
	// 请求信息
	private class CaptureRequest
	{
		/**
		 * One capture's inputs: type 1 is a url capture built by the two-argument constructor,
		 * type 2 a vid capture that also owns the play manager used to resolve it.
		 */
		private Context context;
		
		private int type;
		
		private TVK_PlayerVideoInfo videoInfo;
		
		private TVK_UserInfo userInfo;
		
		private String url;

		private String definition;

		private long startPos;

		private int format;

		/**
		 * Created only for vid requests and null for url requests, which is why clear() checks it.
		 */
		private IPlayManager playManager;

		/**
		 * False when the play manager is a VodPlayManager, true for any other kind; reported in
		 * the request log line.
		 */
		private boolean useProxy;
		
		/**
		 * Id returned by startOnlineOrOfflinePlay; answers carrying another id are dropped. It is
		 * 0 until set and after clear().
		 */
		private int requestId;
		
		/**
		 * Leaves context, videoInfo and playManager null and uses a default user info.
		 */
		public CaptureRequest(String playUrl,long startPos)
		{
			this.type = 1;
			this.url = playUrl;
			this.startPos = startPos;
			userInfo = new TVK_UserInfo();
		}
		
		/**
		 * Normalises input and creates the play manager: an empty or "auto" definition (any case)
		 * becomes "hd", a null user info becomes a default one, and the play format is computed
		 * from the normalised definition.
		 */
		public CaptureRequest(Context context, TVK_UserInfo userInfo,
				TVK_PlayerVideoInfo playerVideoInfo, String definition,
				long startPos) {
			this.context = context;
			this.type = 2;
			this.userInfo = userInfo;
			this.videoInfo = playerVideoInfo;
			this.definition = definition;
			this.startPos = startPos;
			
			if ( TextUtils.isEmpty(this.definition) || "auto".equalsIgnoreCase(this.definition) )
			{
				this.definition = "hd";
			}

			if (this.userInfo == null) {
				this.userInfo = new TVK_UserInfo();
			}
			
			this.format = DecoderConfig.getPlayFormat(this.context, this.videoInfo, this.definition);
			
			// A null manager leaves useProxy false and skips the account setup; captureVideoByVid
			// then reports error 4.
			this.playManager = PlayManagerFactory.createPlayManager(this.videoInfo, definition);
			if (this.playManager != null) {
				if (this.playManager instanceof VodPlayManager) {
					this.useProxy = false;
				} else {
					this.useProxy = true;
				}

				// Copies the VIP flag, cookie and open-API credentials from the user info to the
				// new manager.
				this.playManager.setIsVip(this.userInfo.isVip());
				this.playManager.setCookie(this.userInfo.getLoginCookie());
				this.playManager.setOpenApi(
						this.userInfo.getOpenId(),
						getUserInfo().getAccessToken(),
						this.userInfo.getOauthConsumeKey(),
						this.userInfo.getPf());
			}
		}

		public int getType() {
			return type;
		}

		public void setRequestId(int requestId)
		{
			this.requestId = requestId;
		}
		
		public TVK_UserInfo getUserInfo() {
			return userInfo;
		}

		public TVK_PlayerVideoInfo getVideoInfo() {
			return videoInfo;
		}

		public String getUrl() {
			return url;
		}

		public String getDefinition() {
			return definition;
		}

		public long getStartPos() {
			return startPos;
		}

		public int getFormat() {
			return format;
		}

		public IPlayManager getPlayManager() {
			return playManager;
		}

		public boolean isUseProxy() {
			return useProxy;
		}
		
		public int getRequestId()
		{
			return requestId;
		}
		
		/**
		 * A second call skips stopPlay, since playManager is already null by then.
		 */
		public void clear()
		{
			if (playManager != null) {
				playManager.stopPlay(this.getRequestId());
				playManager = null;
			}

			this.context = null;
			
			// 基础参数
			this.url = null;
			this.userInfo = null;
			this.videoInfo = null;
			this.definition = null;
			this.startPos = 0l;
			
			this.format = 0;
			this.requestId = 0;
		}
	}
	
	/*********************************** Handle Commands Section *********************************************/
	@Override
	public void start()
	{
		// State check.
		if ((state.get() != 4)
				&& state.get() != 5) {
			// Allowed only in state 4, the first start after prepare, or 5, which resumes after
			// pause because pause leaves the state at 5.
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"start, error state: " + stateNames.get(state.get()));

			return;
		}
		
		// media player verify.
		if (player == null) {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"start, mediaPlayer is null now !");

			return;
		}

		Logger.log("VideoFrameCapture.java", 0, 40,
				"MediaPlayerMgr", "Start , state :"
						+ stateNames.get(state.get()) );
		
		// State goes to 5 before player.start so that the first frames the player emits already
		// pass the check in onVideoFrame.
		setState(5);
		
		try {
			player.start();
		} catch (Exception e) {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr", "start, exception happened: "
							+ e.toString());

			// On failure the player is stopped and error 5 reported; exceptions from stop are
			// swallowed so the report is still sent.
			try {
				player.stop();
			} catch (Exception ee) {
			}
			

			handleError(5);

			return;
		}
	}
	
	/**
	 * 处理CGI下发数据
	 * @param data
	 */
	private void handlePlayInfoData(int playId,VideoInfo data )
	{
		// 播放时状态变化验证
		// 必须是cgiing状态
		if ( state.get() != 1 )
		{
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"handleOnPlayInfoData , error state :" + stateNames.get(state.get()) + ", do nothing !");
			return;
		}
		
		// Runs on the work thread for message 900004. An answer is used only while state is 1, a
		// request exists and the ids match; otherwise it belongs to a capture that was stopped or
		// replaced.
		if ( request == null )
		{
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"handleOnPlayInfoData , request param is null now , maybe stop called or release called .");
			return;
		}
		
		// CGI ID 不相等，丢弃
		if ( request.getRequestId() != playId )
		{
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"handleOnPlayInfoData , CGI ID not equal , requestId:" + request.getRequestId() + ",returnId:" + playId);
			return;
		}

		// 数据错误，直接通知用户
		if ( data == null )
		{
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"handleOnPlayInfoData , data is null , notify error .");
			
			// A null info is handled as an info error with code 10005; state is still 1, so
			// handlePlayInfoError accepts it, resets and reports 4.
			handlePlayInfoError(playId, 10005, "");
			
			return;
		}

		// 播放
		Logger.log("VideoFrameCapture.java", 0, 40, "MediaPlayerMgr",
				"process info data, state: "+ stateNames.get(state.get()) + " playId: " + playId + ", data is null : " + (data == null));
		
		// 1 设置状态
		setState(2);
		
		// 2 CGI状态验证
		if( state.get() != 2 )
		{
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"captureWithGetRet error state: " + stateNames.get(state.get()));
			return;
		}
		
		// 3 请求对象验证
		if ( request == null )
		{
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"captureWithGetRet , request param is null now , maybe stop called or release called .");
			return;
		}
		
		// 4 ProxyMgr验证
		if ( request.getPlayManager() == null )
		{
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"captureWithGetRet , download proxy is null now , may be reset by stop or release called .");
			return;
		}
		
		// 5 get play url mp4 
		String url = request.getPlayManager().buildPlayURLMP4(request.getRequestId(), false);
		// The main url and the backup urls are built by the play manager for the same request id
		// and are passed to openUrl together.
		String[] backUrls = request.getPlayManager().buildPlayURLMP4Back(request.getRequestId());
		
		// 6 open play core
		int format = DecoderConfig.getVideoFormat(data);
		
		Logger.log("VideoFrameCapture.java", 0, 40,"MediaPlayerMgr",
				"captureWithGetRet, Open PlayerCore finally...| format=" + enumMapper.getName(2, format) + " | definition :" + data.getCurDefinition().getmDefnName() + " | startPos=" + request.getStartPos() + " | ishevc=" + data.isHevc() + " | url=" + url);
        // An empty url is handled like an info error: state is 2 here, which handlePlayInfoError
        // accepts, so it resets and reports 4.
        if ( TextUtils.isEmpty(url) )
        {
        	handlePlayInfoError(request.getRequestId(), 10005, "");
			return;
        }
        
        // State 3 is set before the player exists because handlePrepared accepts the prepared
        // message only in state 3.
        setState(3);

		// A player that cannot be built is reported as error 1, which only notifies.
		if ( !createPlayer() )
		{
			handleError(1);
			return ;
		}
		
		try {
			// Nothing more happens here on success; the capture continues when handlePrepared runs
			// on the work thread.
			player.openUrl(url, backUrls, request.getStartPos(),0);
		} catch (Exception e) {
			Logger.log("VideoFrameCapture.java",0,10,"MediaPlayerMgr","capture by vid ,open error: " + e.toString());
			handleError(5);
			return ;
		}

 
	}
	
	/**
	 * Work-thread half of stop(). After the state gate it stops the player and then resets in a
	 * finally block, even when stop throws, so state returns to 0 and the request is cleared; with
	 * no player it resets directly.
	 */
	private void handleStop() {
		// 状态验证
		if (state.get() == 0
				|| state.get() == 6
				|| state.get() == 7) {
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"handle stop, error state: " + stateNames.get(state.get()));

			return;
		}
		// 播放器对象验证
		if (player == null) {
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"handle stop, mediaPlayer is null !!");

			reset();

			return;
		}
		
		Logger.log("VideoFrameCapture.java", 0, 40,
				"MediaPlayerMgr",
				"handle stop , current state :" + stateNames.get(state.get()));

		try 
		{
			player.stop();
		} catch (Exception e)
		{
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"handle stop, exception happened :" + e.toString());
		} finally
		{
			reset();
		}
	}
	
	/**
	 * Runs for message 1; outside states 4 and 5 the seek result is dropped.
	 */
	private void handleSeekComplete()
	{
		// 状态验证
		if (state.get() != 4
				&& state.get() != 5) {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"handleSeekComplete, state error: " + stateNames.get(state.get()));

			return;
		}
		
		notifySeekComplete();
	}
	
	/**
	 * Messages 21 and 22 map to start and end of buffering; both are dropped unless the state is
	 * 5.
	 */
	private void handleBuffer(int type)
	{
		// 状态验证
		if ( state.get() != 5 )
		{
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"handleBuffering, state error: " + stateNames.get(state.get()));

			return ;
		}
		
		if ( type ==  21 ) {
			Logger.log("VideoFrameCapture.java", 0, 40,
					"MediaPlayerMgr",
					"handleStartBuffering");

			notifyStartBuffering();
		
		} else if ( type == 22 )
		{
			Logger.log("VideoFrameCapture.java", 0, 40,
					"MediaPlayerMgr",
					"handleEndOfBuffering");

			notifyEndBuffering();
		}
	}
	
	/**
	 * Runs for message 0. State goes to 6, then reset stops the player, clears the request and
	 * lands on 0; listeners are told last, so one may start a new capture from its callback.
	 */
	private void handleComplete()
	{
		// 状态验证
		if (state.get() == 0
				|| state.get() == 6
				|| state.get() == 7) {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"handleComplete, state error: " + stateNames.get(state.get()));

			return;
		}
		
		Logger.log("VideoFrameCapture.java", 0, 40,
				"MediaPlayerMgr",
				"handle complete .");
		
		setState(6);
		
		reset();
		
		notifyCompletion();
	}
	
	/**
	 * Runs for message 2 and only in state 3, moving to 4. With no prepared listener it calls
	 * start at once, which accepts state 4 and moves on to 5.
	 */
	private void handlePrepared() 
	{
		if (state.get() != 3) {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"handlePrepared, state error: " + stateNames.get(state.get()));

			return;
		}
		
		Logger.log("VideoFrameCapture.java", 0, 40,
				"MediaPlayerMgr",
				"handle prepared .");
		
		setState(4);
		
		// The list lock is held across the empty check and the start or notify, so a listener
		// added from another thread cannot land between the check and the choice.
		synchronized ( this.preparedListeners )
		{
			// 1 没有prepared监听器时，直接启动 
			if ( this.preparedListeners.isEmpty() )
			{
				Logger.log("VideoFrameCapture.java", 0, 40, 
						"MediaPlayerMgr", "handlePrepared, have no prepared listener , start directly . ");
				
				start();
			} else
			{
				// 1 通知用户
				notifyPrepared();
			}
		}

	}
	
	/**
	 * Shared cleanup used by stop, completion, errors 2 and 4, and release. It does nothing in
	 * state 0 or 7; otherwise it stops the player, clears the request and sets state 0.
	 */
	private void reset()
	{
		if (state.get() == 0
				|| state.get() == 7) {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"Reset, state error  : " + stateNames.get(state.get()));
			
			return ;
		}
		
		Logger.log("VideoFrameCapture.java", 0, 40,
				"MediaPlayerMgr",
				"Reset |  state :" + stateNames.get(state.get()) + " | player stop | request params released .");
		
		// 停止播放内核
		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
				Logger.log("VideoFrameCapture.java", 0, 10,
						"MediaPlayerMgr",
						"Reset , exception happened : " + e.toString());
			}

			// The player is dropped even when stop threw, so the next capture builds a new one.
			player = null;
		}

		// 释放请求参数
		if (request != null) {
			// clear stops the play manager's request by its id before the id is cleared.
			request.clear();
			request = null;
		}
		
		// 设置状态
		setState(0);
	}
	
	// 清空所有监听器
	private void clearListeners()
	{
		// Each list is cleared under its own lock, matching the add and notify methods; after
		// this, notify calls reach no listener.
		synchronized ( completionListeners )
		{
			completionListeners.clear();
		}
		
		synchronized ( frameOutListeners )
		{
			frameOutListeners.clear();
		}
		
		synchronized ( preparedListeners )
		{
			preparedListeners.clear();
		}
		
		synchronized ( seekListeners )
		{
			seekListeners.clear();
		}
		
		synchronized ( bufferedListeners )
		{
			bufferedListeners.clear();
		}
		
		synchronized ( errorListeners )
		{
			errorListeners.clear();
		}
	}
	
	/**
	 * Pending messages are removed before the looper quits, so nothing queued behind the release
	 * message runs.
	 */
	private void releaseWorker()
	{
		if ( workHandler != null  )
		{
			workHandler.removeCallbacksAndMessages(null);
			
			// Looper quit.
			if ( workThread.getLooper() != null )
			{
				workHandler.getLooper().quit();
			}
		}
		
		// handlerThread quit.
		if ( workThread != null )
		{
			workThread.quit();
		}
	}
	
	/******************************************* Worker Section **********************************************/
	// 工作Handler类
	private class WorkHandler extends Handler {
		
		public WorkHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Dispatches by msg.what: 0, 1, 2, 21 and 22 go to the completion, seek, prepared and
		 * buffering handlers; the listed codes from 2000 to 2042 become error 5; 900004 and 900005
		 * carry info answers; 1000001 and 1000002 are stop and release. Other codes are ignored.
		 */
		@Override
		public void handleMessage(Message msg) {
			// Codes other than the two command codes and 27 are logged by name via enumMapper; 27
			// is not logged.
			if (msg.what == 1000001) {
				Logger.log("VideoFrameCapture.java", 0, 40,
						"MediaPlayerMgr", "capture, msg arrives: STOP");
			} else if (msg.what == 1000002) {
				Logger.log("VideoFrameCapture.java", 0, 40,
						"MediaPlayerMgr", "capture, msg arrives: RELEASE");
			} else if (msg.what != 27) {
				Logger.log("VideoFrameCapture.java", 0, 40,
						"MediaPlayerMgr",
						"capture, msg arrives: "
								+ VideoFrameCapture.this.enumMapper.getName(1, msg.what)
								+ ", value: " + msg.what + ", arg1: " + msg.arg1
								+ ", arg2: " + msg.arg2);
			}

			switch (msg.what) {
			case 0: {
				handleComplete();
				break;
			}

			case 1: {
				handleSeekComplete();
				break;
			}

			case 2: {
				handlePrepared();
				break;
			}

			case 21:
			case 22: {
				handleBuffer(msg.what);
				break;
			}

			case 2000:
			case 2001:
			case 2005:
			case 2006:
			case 2007:
			case 2011:
			case 2012:
			case 2013:
			case 2041:
			case 2042: {
				// All of these player codes collapse into error 5, which notifies without
				// resetting.
				handleError(5);
				break;
			}

			// 消息类型
			case 900004: {
				// If the answer arrives while startOnlineOrOfflinePlay is still running, this
				// waits until setRequestId has run, so handlePlayInfoData compares against the
				// stored id instead of 0.
				synchronized ( VideoFrameCapture.this )
				{
					VideoFrameCapture.this.handlePlayInfoData(msg.arg1, (VideoInfo)msg.obj);
				}
				break;
			}

			case 900005: {
				synchronized ( VideoFrameCapture.this )
				{
					VideoFrameCapture.this.handlePlayInfoError(msg.arg1, msg.arg2, (String) msg.obj);
				}
				break;
			}

			// Stop message.
			case 1000001: {
				VideoFrameCapture.this.handleStop();
				break;
			}

			// Release message.
			case 1000002: {
				// Same teardown as the synchronous branch of release(): reset, state 7, listeners
				// cleared, then the looper quits, ending this thread after this message.
				Logger.log("VideoFrameCapture.java", 0, 40,
						"MediaPlayerMgr", "handleRelease");
				
				VideoFrameCapture.this.reset();
				VideoFrameCapture.this.setState(7);
				
				VideoFrameCapture.this.clearListeners();
				VideoFrameCapture.this.releaseWorker();
				VideoFrameCapture.this.context = null;
				VideoFrameCapture.this.enumMapper = null;
				break;
			}

			default:
				break;
			}
		}
	}
	
	/***********************************************Public Operations section*********************************/
	
	@Override
	public void captureVideoByVid(Context context, TVK_UserInfo userInfo,
			TVK_PlayerVideoInfo playerVideoInfo, String definition,
			long startPos) {

		// Param verify.
		if (!checkVidParams(context, userInfo, playerVideoInfo, definition, startPos)) {
			// Parameters are checked first, then device support, then state 0; each failure is
			// reported through handleError, and nothing is stored.
			handleError(2);

			return;
		}
		
		// Verify device decoder support
		if (!DecoderConfig.isCaptureSupported(context)) {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"capture by vid , device unsupported !");

			handleError(1);

			return;
		}
		
		if ( state.get() != 0 )
		{
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"capture by url , state error , state :" + stateNames.get(state.get()));
			
			// Any state other than 0 means a capture is in progress or the instance is released;
			// error 3 only notifies, so a running capture continues, and after release no listener
			// remains to hear it.
			handleError(3);
			
			return;
		}
		
		this.context = context;
		
		// Building the request already creates and configures the play manager for this vid.
		this.request = new CaptureRequest(this.context,userInfo,playerVideoInfo,definition,startPos);

		Logger.log("VideoFrameCapture.java", 0, 40,
				"MediaPlayerMgr",
				"capture by vid , |  vid :" + request.getVideoInfo().getVid() + " | definition :" + definition + " | start position : " + startPos);
		
		// 设置状态
		setState(1);
		
		// State 1 is set before the request goes out because playInfoListener drops any answer
		// arriving in another state.
		if( state.get() != 1 )
		{
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"processCGI  , error state :" + stateNames.get(state.get()));
			return;
		}
		
		if ( request == null )
		{
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"processCGI , inner request param is null , may be released .");
			return;
		}
		
		if ( request.getType() != 2 )
		{
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"processCGI , inner request param not vid type , may be changed .");
			return;
		}
		
		TVK_UserInfo btUserInfo = request.getUserInfo();
		TVK_PlayerVideoInfo btVideoInfo = request.getVideoInfo();
		IPlayManager mgr = request.getPlayManager();

		if (mgr != null) {
			int playDWID = 0;
			
			// The start position is divided by 1000 and truncated: startPos 90500 gives "90".
			btVideoInfo .addProxyExtraMap("play_start_time",String.valueOf(request.getStartPos() / 1000l));

			// 构造代理请求
			if ((MediaPlayerConfig.PlayerConfig.use_proxy) && (FactoryManager.getPlayManager() != null)) {
				// The shared play manager from FactoryManager is configured only when use_proxy is
				// on and one exists; otherwise only the per-request manager's settings apply.
				FactoryManager.getPlayManager().setCookie(
						request.getUserInfo().getLoginCookie());
				FactoryManager.getPlayManager().setOpenApi(
						request.getUserInfo().getOpenId(),
						btUserInfo.getAccessToken(),
						btUserInfo.getOauthConsumeKey(),
						btUserInfo.getPf());
				
				FactoryManager.getPlayManager().setIsVip(btUserInfo.isVip());

				FactoryManager.getPlayManager().pushEvent(6);

				// 解码能力等级
				int playCapacityLevel = MediaPlayerConfig.PlayerConfig.vod_device_level;
				// A configured level of 0 or less counts as unset, and the device level is queried
				// instead.
				if (playCapacityLevel <= 0) {
					playCapacityLevel = NetworkUtils.getDeviceLevel();
				}

				Logger.log("VideoFrameCapture.java", 0, 40,
						"MediaPlayerMgr",
						"processCGI | wxOpenId:" + btUserInfo.getWx_openID() + " | playCapacityLevel: " + playCapacityLevel );

				Map<String, Object> extraInfoMap = new HashMap<String, Object>();
				
				// 设置微信信息
				extraInfoMap.put("wx_open_id",TextUtils.isEmpty(btUserInfo.getWx_openID()) ? "": btUserInfo.getWx_openID());
				// Extra user data: an empty string when getWx_openID is empty, the Android release
				// string, the encryption version, the capacity level, and play_hevc fixed at 0.
				extraInfoMap.put("pfversion",Build.VERSION.RELEASE);
				extraInfoMap.put("ckey_version",String.valueOf(MediaPlayerConfig.PlayerConfig.encrypt_ver));
				extraInfoMap.put("play_capacity_level",playCapacityLevel);

				// hevc
				extraInfoMap .put("play_hevc",0);

				FactoryManager.getPlayManager().setUserData(extraInfoMap);
			}
			
			// The wrapper is built around playInfoListener, whose methods post answers to the work
			// thread.
			VideoInfoWrapper infoDataListener = new VideoInfoWrapper(playInfoListener);

			// Parsed from the "usecacheflag" config entry as a decimal integer, e.g. "1" gives 1;
			// without the map or the key it stays 0.
			int playFlag = 0;

			if (btVideoInfo.getConfigMap() != null
					&& btVideoInfo.getConfigMap().get(
							"usecacheflag") != null) {
				playFlag = Integer.valueOf((String) btVideoInfo.getConfigMap().get(
						"usecacheflag"));
			}

			try {
				// The info callbacks are matched against this id. The work thread takes the same
				// lock before handling an answer, so it sees the id once it is set.
				synchronized ( this )
				{
					playDWID = mgr.startOnlineOrOfflinePlay(this.context,request.getFormat(),btVideoInfo.getCid(),
							btVideoInfo.getVid(),request.getDefinition(),btVideoInfo.isNeedCharge(),btVideoInfo.isDrm(),playFlag,infoDataListener,
							btVideoInfo.getProxyExtraMap(),btVideoInfo.getExtraRequestParamsMap());
					
					request.setRequestId(playDWID);
				}

				Logger.log("VideoFrameCapture.java",0, 40,"MediaPlayerMgr",
						"processCGI，send out request | vid=" + btVideoInfo.getVid()+
						" | def=" + request.getDefinition() +
						" | type=" + enumMapper.getName(4, request.getFormat() ) +
						" | playDWID = " + playDWID + 
						" | use proxy :" + request.isUseProxy());
			}catch (Throwable e) {
				Logger.log("VideoFrameCapture.java", 0, 10,
						"MediaPlayerMgr",
						"processCGI, download start failed, " + e.toString());

				// A request that throws is reported as error 4, which resets state 1 back to 0.
				handleError(4);

				return;
			}
		} else {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"processCGI, download proxy create failed !");

			// No play manager could be made for this video; error 4 resets to 0, so the caller may
			// try again.
			handleError(4);
		}
	}

	@Override
	public void captureVideoByUrl(Context context, String playURL, long startPos) {
		// Param verify.
		if (!checkUrlParams(context, playURL, startPos)) {
			// Same gates as the vid path; a url capture skips the info request and goes straight
			// from 0 to 3, opening the player with no backup urls.
			handleError(2);

			return;
		}

		// Verify device decoder support
		if (!DecoderConfig.isCaptureSupported(context)) {
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"capture by url , device unsupported !");

			handleError(1);

			return;
		}
		
		// Verify current state.
		if( state.get() != 0 )
		{
			Logger.log("VideoFrameCapture.java", 0, 10,
					"MediaPlayerMgr",
					"capture by url , state error , state :" + stateNames.get(state.get()));
			
			handleError(3);
			
			return;
		}
		
		// set context.
		this.context = context;
		
		// construct play request.
		this.request = new CaptureRequest(playURL,startPos);
		
		Logger.log("VideoFrameCapture.java", 0, 40,
				"MediaPlayerMgr",
				"capture by url | url :" + playURL  + " | start position : " + startPos );
		
		// set state preparing
		setState(3);

		if ( !createPlayer() )
		{
			// Error 1 only notifies, so state stays at 3 until stop or release.
			handleError(1);
			
			return ;
		} else
		{
			try {
				player.openUrl(request.getUrl(), null, request.getStartPos(),0);
			} catch (Exception e) {
				
				Logger.log("VideoFrameCapture.java",0,10,"MediaPlayerMgr","capture by url ,open error: " + e.toString());
				handleError(5);
				return ;
			}
		}
	}

	/**
	 * Normally posts the release message, so teardown runs on the work thread after messages
	 * already queued; without a handler the same steps run directly on the caller's thread.
	 */
	@Override
	public void release() {
		// 1 若worker已经销毁，则同步处理 
		if ( workHandler == null )
		{
			Logger.log("VideoFrameCapture.java", 0, 40, "MediaPlayerMgr", 
					"Release | Sync | listeners removed  | workHandler quit | params cleared | constants set null | capture can't be used !");
			
			reset();
			setState(7);
			clearListeners();
			releaseWorker();
			this.context = null;
			this.enumMapper = null;
			
			return ;
		}
		
		// 2 异步处理
		Logger.log("VideoFrameCapture.java", 0, 40, "MediaPlayerMgr", 
				"Release | Async | listeners removed  | workHandler quit | params cleared | constants set null | capture can't be used !");
		
		Message msg = workHandler.obtainMessage(1000002);
		workHandler.sendMessage(msg);
	}

	/**
	 * Pauses the player without changing state, so state stays 5 and start resumes. Before
	 * createPlayer has run, player is null and the call only logs.
	 */
	@Override
	public void pause() {
		// 状态逻辑验证
		if (state.get() == 0
				|| state.get() == 6
				|| state.get() == 7) {
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"Pause, error state: " + stateNames.get(state.get()));

			return;
		}

		// 对象验证
		if (player == null) {
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"Pause, mediaPlayer is null ");

			return;
		}

		Logger.log("VideoFrameCapture.java", 0, 40,
				"MediaPlayerMgr", "Pause , state :"
						+ stateNames.get(state.get()));
		
		try {
			player.pause();
		} catch (Exception e) {
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"Pause, exception happened : " + e.toString());
		}
	}

	/**
	 * Allowed in states 1 to 5. Normally posted as message 1000001 and handled by handleStop; the
	 * synchronous branch repeats those steps on the caller's thread.
	 */
	@Override
	public void stop() {
		// 状态逻辑验证
		if (state.get() == 0
				|| state.get() == 6
				|| state.get() == 7) {
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"Stop, error state: " + stateNames.get(state.get()));

			return;
		}

		// worker 尚在存活，异步处理
		if ( workHandler != null )
		{
			Logger.log("VideoFrameCapture.java", 0, 40,
					"MediaPlayerMgr", 
					"Stop , async , current state :" + stateNames.get(state.get()));
			
			Message msg = workHandler.obtainMessage(1000001);
			workHandler.sendMessage(msg);
		} else
		{
			Logger.log("VideoFrameCapture.java", 0, 40,
					"MediaPlayerMgr", "Stop , sync,  current state :" + stateNames.get(state.get()));
			
			if ( player == null )
			{
				Logger.log("VideoFrameCapture.java", 0, 20,
						"MediaPlayerMgr",
						"Stop, mediaPlayer is null !!");

				reset();
				
				return;
			}
			
			try 
			{
				player.stop();
			} catch (Exception e)
			{
				Logger.log("VideoFrameCapture.java", 0, 10,
						"MediaPlayerMgr",
						"Stop, exception happened :" + e.toString());
			} finally
			{
				reset();
			}
		}
	}

	@Override
	public void seekTo(int timeMSec) {
		seekInternal(timeMSec,false);
	}

	@Override
	public void seekToAccuratePos(int timeMSec) {
		seekInternal(timeMSec,true);
	}

	/**
	 * Shared by both seek calls; the accurate flag selects player mode 18 instead of 2. Allowed in
	 * states 4 and 5, so a seek may be issued before start, and its completion arrives through
	 * handleSeekComplete.
	 */
	private void seekInternal(int timeMSec,boolean isAccurate)
	{
		// 状态逻辑验证
		if ( state.get() != 5 
				&& state.get() != 4)
		{
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"SeekTo, state error: " + stateNames.get(state.get()));
			return ;
		}
		
		// 对象验证
		if ( player == null )
		{
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"SeekTo, mediaPlayer is null .");
			return ;
		}

		Logger.log("VideoFrameCapture.java", 0, 40,
				"MediaPlayerMgr", 
				"SeekTo | state: " + stateNames.get(state.get()) 
				+ " | position : " + timeMSec + " | isAccurate: " + isAccurate);

		try {
			player.seekTo(timeMSec, isAccurate ? 18 : 2);
		} catch (Exception e) {
			// Seek failures are only logged; no error reaches the listeners.
			Logger.log("VideoFrameCapture.java", 0, 20,
					"MediaPlayerMgr",
					"SeekTo, Exception happened: " + e.toString());
		}
	}
	
	/***********************************************Public Operations section end*********************************/

}
