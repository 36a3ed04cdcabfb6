/*
 * Implements the player proxy factory as a lazily created singleton that builds players, frame
 * captures, video views and managers. Most view methods choose between VideoSurfaceContainer and
 * TVK_PlayerVideoView from the SDK level and PlayerConfig flags, so the same call can return
 * different view classes on different devices or configurations. The DLNA manager is loaded by
 * reflection, so the factory still works when that class is absent and returns null in that case.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

import com.tencent.qqlive.mediaplayer.api.TVK_ICacheMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IDlnaMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_ISDKInitBridge;
import com.tencent.qqlive.mediaplayer.api.TVK_IVideoFrameCapture;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;
import com.tencent.qqlive.mediaplayer.renderview.VideoSurfaceContainer;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class MediaPlayerFactory implements com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory
{
	private static MediaPlayerFactory instance = null;

	private MediaPlayerFactory()
	{
	}

	/**
	 * synchronized so that two threads calling this for the first time together cannot create two
	 * factories.
	 */
	public static synchronized TVK_IProxyFactory getProxyFactoryInstance()
	{
		if(instance == null)
		{
			instance = new MediaPlayerFactory();
		}
		return instance;
	}


    @Override
    public TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView) 
    {
    	// Each call returns a new manager bound to the given view; the factory keeps no reference
    	// to it.
    	return new com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager(context, videoView);
    }
    
    @Override
    public TVK_IVideoFrameCapture createVideoFrameCapture(Context context) 
    {
       return new com.tencent.qqlive.mediaplayer.capture.VideoFrameCapture();
    }
    
	@Override
	public IVideoViewBase createVideoView(Context context) 
    {
        // The surface container is used below API 14 or when render_multi_view is set. Otherwise a
        // TVK_PlayerVideoView is built with false as its second argument, where the scroll
        // variants pass true.
        if(Build.VERSION.SDK_INT < 14 || com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig.render_multi_view)
        {
            return new VideoSurfaceContainer(context);
        }
        else
        {
            return new TVK_PlayerVideoView(context, false);
        }
	}

    @Override
    public IVideoViewBase createVideoView(Context context, boolean loop, boolean autoadaptery)
    {
        if(Build.VERSION.SDK_INT < 14 || com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig.render_multi_view)
        {
            return new VideoSurfaceContainer(context, loop, autoadaptery);
        }
        else
        {
            return new TVK_PlayerVideoView(context, false, loop, autoadaptery, false);
        }
    }

    @Override
    public IVideoViewBase createVideoView_Scroll(Context context) 
    {
        if(Build.VERSION.SDK_INT < 14 || com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig.render_multi_view)
        {
            return new VideoSurfaceContainer(context);            
        }
        else
        {
            return new TVK_PlayerVideoView(context, true, false, false, false);
        }
	}

    @Override
    public IVideoViewBase createVideoView_Scroll_Vr_360(Context context)
    {
        IVideoViewBase loVideoView = null;

        // Below API 14 no VR view is built and null is returned, so callers must handle a null
        // view.
        if(Build.VERSION.SDK_INT < 14)
        {
            loVideoView = null;
        }
        else
        {
            // With use_new_view_logic, VR is requested through the constructor's last argument.
            // The older path builds a plain view and enables VR afterwards with setVREnable.
            if(com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig.use_new_view_logic)
            {
                loVideoView = new TVK_PlayerVideoView(context, true, false, false, true);
            }
            else
            {
                loVideoView = new TVK_PlayerVideoView(context, true);
                loVideoView.setVREnable(true);
            }
        }
        return loVideoView;
    }

    @Override
    public IVideoViewBase createVideoView_Vr_360(Context context)
    {
        IVideoViewBase loVideoView = null;
        // Unlike the scroll variant, this method has no API level check, so it builds a VR view on
        // every SDK version.
        if(com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig.use_new_view_logic)
        {
            loVideoView = new TVK_PlayerVideoView(context, false, false, false, true);
        }
        else
        {
            loVideoView = new TVK_PlayerVideoView(context, false);
            loVideoView.setVREnable(true);
        }

        return loVideoView;

    }

    @Override
    public TVK_ICacheMgr getCacheMgr(Context context)
    {
		// A new cache manager object is created on every call.
		return new com.tencent.qqlive.mediaplayer.wrapper.VideoCacheMgr(context);
	}

    @Override
    public TVK_IDlnaMgr getDlnaInstance() 
    {
        TVK_IDlnaMgr instance = null;
         /* 动态加载Dlna库 */
        try
        {
            Class dlnaClass = null;
            Method getInstanceMethod = null;

            // The class is looked up by name at run time. If the class or its static getInstance
            // is missing, or the call fails, the Throwable is logged and null is returned.
            dlnaClass = Class.forName("com.tencent.qqlive.mediaplayer.dlna.DlnaManager");
            getInstanceMethod = dlnaClass.getMethod("getInstance");

            instance = (TVK_IDlnaMgr)getInstanceMethod.invoke(null);
        }
        catch(Throwable e)
        {
            Logger.logException("MediaPlayerFactory",e);
            Logger.log("",0, 20, "MediaPlayerFactory", "TVK_DlnaFactory: " + e.toString());
            instance = null;
        }

        return instance;
    }

    @Override
    public TVK_IDownloadMgr getDownloadMgr(Context context) {
        return PlayerDownloadMgr.getInstance();
    }
    

	@Override
	public TVK_ISDKInitBridge getSdkMgrInstance() {
		return com.tencent.qqlive.mediaplayer.wrapper.SdkManagerWrapper.getInstance();
	}
}
