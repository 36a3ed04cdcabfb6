/*
 * Starts background caching of a video through the proxy cache service before playback, from
 * either a video id or a URL. Both paths share fields that record whether a cache service is open
 * and of which type, so a call may stop the running service and start another when the requested
 * type differs. preloadVideoById fetches play info on a worker thread, and infoCallback then
 * builds the preload task. openMediaPlayerByUrl builds its cache task directly. Both paths store
 * the newest task id in cacheTaskId.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.live.LiveCgiManager;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.logic.EmptyPlayerCallback;
import com.tencent.qqlive.mediaplayer.logic.VideoInfoWrapper;
import com.tencent.qqlive.mediaplayer.download.proxy.ProxyCacheManager;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.MessageSender;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VodPlayManager;

public class PreloadManager {
	
	/**
	 * Set to true once startService has returned 0. It is cleared only when a service is stopped
	 * for a type switch.
	 */
	private boolean serviceOpened = false;
    /**
     * Type of the service that is open or would be reused; it starts at the configured default.
     */
    private int serviceType = PlayerConfig.cache_default_service_type;
    private TVK_PlayerVideoInfo videoInfo;
    private TVK_UserInfo userInfo;
    private IPlayManager playManager = null;
    private Context context;
    /**
     * Id of the most recent cache or preload task from either path. Each new task overwrites it.
     */
    private int cacheTaskId = 0;
    private String fileName;
    /**
     * Receives the answer to the VOD info request made in preloadVideoById and turns it into a
     * preload task. It reads videoInfo and context from the fields, so it uses whatever the latest
     * call stored there.
     */
    VideoInfoWrapper infoCallback = new VideoInfoWrapper(new EmptyPlayerCallback(){
    

        
        @Override
        public void onVideoInfo(int what, VideoInfo info)
        {
            try
            {
                if(info != null)
                {
                    // "cache_servers_type" in the config map can override the service type. A
                    // missing or empty value keeps the default, which is also the parse fallback.
                    int servertype =  PlayerConfig.cache_default_service_type;
                    if(null != videoInfo && null != videoInfo.getConfigMap()
                            && !TextUtils.isEmpty(videoInfo.getConfigMap().get("cache_servers_type"))
                            )
                    {
                        servertype = MessageSender.parseInt(videoInfo.getConfigMap().get("cache_servers_type"),
                                PlayerConfig.cache_default_service_type);
                    } 
                    int duration = 0;
                    if(null != videoInfo && null != videoInfo.getConfigMap()
                            && !TextUtils.isEmpty(videoInfo.getConfigMap().get("cache_duration"))
                            )
                    {
                        // A missing cache_duration stays 0, which makes startPreload below use
                        // preload_default_time.
                        duration = MessageSender.parseInt(videoInfo.getConfigMap().get("cache_duration"),0);
                        
                    }  
                    
                    // A requested type of 0, or the type already held, means no switch: a closed
                    // service is started with the default type, and an open one is reused as it
                    // is. Example: with the default service open and a requested type of 0,
                    // nothing restarts.
                    if(serviceType == servertype || servertype == 0)
                    {
                    	if(!serviceOpened)
                        {
                    		//no service open now, open one
                        	if(ProxyCacheManager.getInstance().startService(context, PlayerConfig.cache_default_service_type,
                        			PlayerConfig.preload_download_folder) == 0)
                        	{
                        		//open success
                        		serviceOpened = true;
                             	serviceType = PlayerConfig.cache_default_service_type;
                        	}
                        }
                    }
                    else
                    {
                    	// A different type stops the open service first and then starts the
                    	// requested one. serviceType changes only when that start returns 0.
                    	if(serviceOpened)
                        {
                    		//service now is open, close it
                        	ProxyCacheManager.getInstance().stopService(serviceType);
                            serviceOpened = false;
                        }
                    	
                    	if(ProxyCacheManager.getInstance().startService(context, servertype,
                    			PlayerConfig.preload_download_folder) == 0)
                     	{	
                    		//open a new one
                             serviceOpened = true;
                             serviceType = servertype;
                         }
                    }

                    String playfile;
                    // The task file name is the vid plus the current definition as its extension,
                    // or vid plus ".msd" when the definition is empty. With no videoInfo the name
                    // is an empty string.
                    if(!TextUtils.isEmpty(info.getCurDefinition().getmDefn()))
                    {
                        
                        playfile = (null == videoInfo)?"":(videoInfo.getVid() + "." +  info.getCurDefinition().getmDefn());
                    }
                    else
                    {
                        playfile = (null == videoInfo)?"":(videoInfo.getVid() + ".msd");
                    }
                    // The task is created on whatever serviceType holds after the switch logic
                    // above.
                    int taskid = ProxyCacheManager.getInstance().createPreloadTask(serviceType,1,playfile,true,0);
                    // When a URL list is present, the first entry of getUrlArray is preloaded;
                    // otherwise the single getUrl value is used.
                    if(info.getUrlList() != null)
                        ProxyCacheManager.getInstance().addPreloadUrl(taskid, 1,info.getUrlArray()[0], 0,0);
                    else
                        ProxyCacheManager.getInstance().addPreloadUrl(taskid, 1,info.getUrl(), 0,0);
                    ProxyCacheManager.getInstance().setTaskPriority(serviceType,taskid,6);
                    // Example: cache_duration "30" preloads 30, while "0" or an absent key falls
                    // back to preload_default_time.
                    ProxyCacheManager.getInstance().startPreload(serviceType,taskid,1,duration > 0? duration:PlayerConfig.preload_default_time,true,0);
                    cacheTaskId = taskid;
                }
                else
                {
                    //videoinfo is null
                    Logger.log("CacheMgr.java",0,10,"MediaPlayerMgr","onPlayInfoData, info is error ");
                }
            } 
            catch (Exception e) 
            {
                // Any exception is logged, and the callback returns without storing a task id.
                Logger.logException("MediaPlayerMgr",e);
            }
        }
        
            });

    public void preloadVideoById(Context context,TVK_UserInfo userinfo,TVK_PlayerVideoInfo videoinfo,String filename)
    {
    	 // A null video info or context ends the call before any field changes. userinfo is not
    	 // checked and may be null.
    	 if(videoinfo == null)
         {
             //videoinfo is null
             Logger.log("CacheMgr.java",0,10,"MediaPlayerMgr","videoinfo is null ");
             return;
         }
    	 if(context == null)
         {
             //context is null
             Logger.log("CacheMgr.java",0,10,"MediaPlayerMgr","context is null ");
             return;
         }
    	 Logger.log("CacheMgr.java",0, 40,"MediaPlayerMgr","preLoadVideoById, id: " + videoinfo.getVid() + ", type: " + videoinfo.getPlayType());

    	 // The worker thread and infoCallback read these fields rather than the arguments. A later
    	 // call that overwrites them before the thread runs changes what this request uses.
    	 videoInfo = videoinfo;
    	 userInfo = userinfo;
         this.context = context;
         fileName = filename;
        Thread t = new Thread(new Runnable()
        {
                @Override
                public void run()
                {
                    
                    // Play type 2 goes through the VOD info request, whose answer comes back
                    // through infoCallback. Play type 1 asks the live CGI manager. Any other type
                    // starts nothing.
                    if(2 == videoInfo.getPlayType())
                    {
                        VodPlayManager playmanager = new VodPlayManager();
                        if(playmanager instanceof VodPlayManager)
                        {
                            playManager = (IPlayManager) playmanager;
                        }
                        int decodertype;
                            // The decoder type is picked from the context, video info and file
                            // name, and is passed along with the request.
                            decodertype = DecoderConfig.getDecoderType(PreloadManager.this.context,videoInfo,fileName);
                        

                        // A failed VOD request is only logged; no task is created, and cacheTaskId
                        // keeps its old value.
                        try
                        {
                            playManager.startOnlineOrOfflinePlay(PreloadManager.this.context,decodertype,videoInfo.getCid(), 
                                        videoInfo.getVid(), fileName,
                                        videoInfo.isNeedCharge(),
                                        videoInfo.isDrm(),0, infoCallback, videoInfo.getProxyExtraMap(),videoInfo.getExtraRequestParamsMap());
                        } 
                        catch (Throwable e)
                        {
                            Logger.log("CacheMgr.java",0,10,"MediaPlayerMgr","preload failed");
                            Logger.logException("MediaPlayerMgr",e);
                        }
                    }
                    else if(1 == videoInfo.getPlayType())
                    {
                        LiveCgiManager livecgi = LiveCgiManager.getInstance(PreloadManager.this.context);
                        int decodertype = DecoderConfig.getLiveDecoderType(PreloadManager.this.context,videoInfo);
                        
                        // infoCallback is not passed to the live request, so this path does not
                        // set cacheTaskId.
                        livecgi.requestLiveInfo(userInfo,
                                videoInfo.getVid(),
                                fileName,
                                decodertype,
                                false, null);
                    }
                   
                }
        });
           // The method returns as soon as the thread starts and does not wait for the request.
           t.setName("TVK_preloadVideoByVideoInfo");
           t.start();
    }
    
           

    //真正请求数据的接口
    public void openMediaPlayerByUrl(Context context, String urlstring,TVK_UserInfo tvkinfo,TVK_PlayerVideoInfo playerinfo)
    {
       try
       {
            videoInfo = playerinfo;
            this.context = context;
            // The cache key is the vid plus ".msd" when a vid exists; otherwise it is the file
            // name MessageSender derives from the URL.
            String vid = (null != videoInfo)&& !TextUtils.isEmpty(videoInfo.getVid())?(videoInfo.getVid()+".msd"):MessageSender.getFileNameFromUrl(urlstring);
            int servertype =  PlayerConfig.cache_default_service_type;
            if(null != videoInfo && null != videoInfo.getConfigMap()
                    && !TextUtils.isEmpty(videoInfo.getConfigMap().get("cache_servers_type"))
                    )
            {
                servertype = MessageSender.parseInt((String) videoInfo.getConfigMap().get("cache_servers_type"),
                        PlayerConfig.cache_default_service_type);
            }   
            
            // A non-empty "file_dir" in the config switches the task below from a URL preload to a
            // file cache in that folder.
            String special_folder = "";    

            if(null != videoInfo && null != videoInfo.getConfigMap()
                    && !TextUtils.isEmpty(videoInfo.getConfigMap().get("file_dir"))
                    )
            {
                special_folder = (String) videoInfo.getConfigMap().get("file_dir");
            }
            
            
            
            
            // Same switch rule as infoCallback: type 0, or the current type, reuses or starts the
            // default service.
            if(serviceType == servertype || servertype == 0)
            {
            	if(!serviceOpened)
                {
                	if(ProxyCacheManager.getInstance().startService(context, PlayerConfig.cache_default_service_type,
                			PlayerConfig.preload_download_folder) == 0)
                	{
                		//open success
                		serviceOpened = true;
                     	serviceType = PlayerConfig.cache_default_service_type;
                	}
                }	
            }
            else
            {
                if(serviceOpened)
                    ProxyCacheManager.getInstance().stopService(serviceType);
                // Cleared whether or not a service was open, so it becomes true again only if the
                // start below returns 0.
                serviceOpened = false;
            	// When a special folder is set, the new service starts with an empty folder
            	// argument instead of preload_download_folder.
            	if(ProxyCacheManager.getInstance().startService(context, servertype,
            			TextUtils.isEmpty(special_folder)?PlayerConfig.preload_download_folder:"") == 0)
            	{	
            		//open success
                    serviceOpened = true;
                    serviceType = servertype;
                }
            }
           
            // With a folder from the config, a whole-file cache is started. filesize and duration
            // come from the config map and default to 0.
            if(serviceOpened && !TextUtils.isEmpty(special_folder))
            {
                Logger.log("CacheMgr.java",0, 40,"MediaPlayerMgr","OpenMediaPlayerByUrl:" + "cdnString = " + urlstring +  ";" + "vid==" + vid);
                long filesize = 0;
                int  duration = 0;
                int cache_duration = PlayerConfig.preload_default_time;

                if(null != videoInfo && null != videoInfo.getConfigMap()
                        && !TextUtils.isEmpty(videoInfo.getConfigMap().get("filesize"))
                        )
                {
                    filesize = MessageSender.parseLong(videoInfo.getConfigMap().get("filesize"), 0L);
                    
                }   
                
                if(null != videoInfo && null != videoInfo.getConfigMap()
                        && !TextUtils.isEmpty(videoInfo.getConfigMap().get("duration"))
                        )
                {
                    duration = MessageSender.parseInt(videoInfo.getConfigMap().get("duration"), 0);
                    
                }  
                
                // When cache_duration is present, the duration-limited file cache is used, with
                // preload_default_time as the parse fallback. Example: "60" caches with 60.
                if(null != videoInfo && null != videoInfo.getConfigMap()
                        && !TextUtils.isEmpty(videoInfo.getConfigMap().get("cache_duration"))
                        )
                {
                    cache_duration = MessageSender.parseInt(videoInfo.getConfigMap().get("cache_duration"), PlayerConfig.preload_default_time);
                    int taskid = ProxyCacheManager.getInstance().startFileCacheWithDuration(serviceType, urlstring, vid,filesize,duration,special_folder,1,cache_duration);
                    ProxyCacheManager.getInstance().setTaskPriority(serviceType,taskid, 6);
                    cacheTaskId = taskid;
                }
                else
                {
                    int taskid = ProxyCacheManager.getInstance().startFileCache(serviceType, urlstring, vid,filesize,duration,special_folder,1);
                    ProxyCacheManager.getInstance().setTaskPriority(serviceType,taskid, 6);
                    cacheTaskId = taskid;
                }
                

                
            } 
            else if(serviceOpened)
            {
                // Without a folder, the URL becomes a one-URL preload task at priority 6, the same
                // steps infoCallback uses. If no service is open, neither branch runs and nothing
                // is cached.
                int taskid = ProxyCacheManager.getInstance().createPreloadTask(serviceType,1,vid,true,0);
                ProxyCacheManager.getInstance().addPreloadUrl(taskid, 1,urlstring, 0,0);
                
                ProxyCacheManager.getInstance().setTaskPriority(serviceType,taskid, 6);
                if(null != videoInfo && null != videoInfo.getConfigMap()
                        && !TextUtils.isEmpty(videoInfo.getConfigMap().get("cache_duration"))
                        )
                {
                    int cache_duration = MessageSender.parseInt(videoInfo.getConfigMap().get("cache_duration"), PlayerConfig.preload_default_time);
                    ProxyCacheManager.getInstance().startPreload(serviceType,taskid,1,cache_duration,true,0);
                }
                else
                {
                    ProxyCacheManager.getInstance().startPreload(serviceType,taskid,1,PlayerConfig.preload_default_time,true,0);
                }
                
                cacheTaskId = taskid;
            }
            
       
            }
          catch (Exception e)
          {
              // Exceptions are only logged. Fields set before the failure, such as videoInfo and
              // serviceType, keep their new values.
              Logger.logException("MediaPlayerMgr",e);
          }  
    }
    
    
}
