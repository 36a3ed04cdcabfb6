/*
 * Downloads a URL over HTTP into a file named TencentVideo.apk and reports percent progress
 * through a Handler. download sets the handler and opens the stream with openStream, which also
 * records the content length in totalBytes. It then hands the stream to saveToFile, which copies
 * it in 1 KB chunks and sends messages whose what is progressWhat and whose arg1 is the percent
 * done. saveToFile relies on openStream having filled totalBytes and on handler being set, so
 * calls must come in that order. download returns 0 on success and -1 on failure.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.util.FileHelper;
import com.tencent.qqlive.mediaplayer.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

	private Handler handler;
	/**
	 * Value put in msg.what of every progress message, so the handler's receiver can tell progress
	 * updates apart from other messages.
	 */
	private static int progressWhat = 7;
    private URL url = null;
    /**
     * Content length from the last openStream; zero or -1 (no length sent) suppresses intermediate
     * progress messages.
     */
    private int totalBytes = 0;
    /**
     * Becomes true only after the whole stream is written and flushed; any copy or close error
     * clears it, and the final 100% message depends on it.
     */
    private boolean success = false;
    
	public ApkDownloader()
	{
	}

	// returns 0:success, -1: fail
	public int download(final Context context, final String urlStr, Handler pHandler)
	{
		int iRet = 0;
		ensureDownloadDir(); 
		// Must be set before saveToFile runs, because every progress message is sent through it.
		handler = pHandler;
		InputStream inputStream;
		try {   
			inputStream = openStream( context, urlStr);
		} catch (IOException e) {
			Logger.log("HttpDownload", 0, 50, "MediaPlayerMgr", "Download failed");
			e.printStackTrace();
			// A failure to connect or open the stream returns before any file is touched.
			return -1;
		}
		// Blocks until the whole body is copied; null means the copy or close failed.
		File f= saveToFile( context, inputStream);
		try {
			// The input stream is closed whatever the save outcome; a close error is only printed.
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(f ==null)
		{
			iRet = -1;
		}		
		return iRet;
	}

	/**
	 * Returns the written file, or null on any failure. Example: with totalBytes 2048, the first
	 * 1024-byte chunk sends arg1 50 and the second sends 100, and a final 100 follows on success.
	 */
	public File saveToFile(final Context context, InputStream inputStream)
	{
		File file = null;
		OutputStream outputStream = null;
		success = false;
      try {   
    	try
    	{
    		// Prefers the file from FileHelper; if that is null or throws, it falls back to
    		// Download/TencentVideo.apk on external storage.
    		file = FileHelper.getFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
    		if (file == null) {
    			file = new File(Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk");
    		}
    	}
    	catch(Exception e)
    	{
    		file = new File(Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk");
    	}
        // Removes any earlier copy so the new download starts from an empty file.
        if(file.isFile() && file.exists()){   
        	file.delete();   
        }   
		file.createNewFile();  
    	 
        outputStream = new FileOutputStream(file);   
        byte buffer[] = new byte[1024];   
        int total = 0;
        int count = 0;
        while((count = inputStream.read(buffer)) != (-1)) {  
            total += count;  
            /** write the buffer into the download file */  
            outputStream.write(buffer, 0, count);   
            // Skipped when the length is unknown, which also avoids dividing by zero.
            if (totalBytes > 0) {
            Message msg = new Message();    
            msg.what = progressWhat;
            // Multiplying as a long keeps large files from overflowing: total 30,000,000 times 100
            // exceeds the int range, so an int product would go negative.
            msg.arg1 = (int) ((total*100L)/totalBytes);
            handler.sendMessage(msg); 
            }

        }  
        outputStream.flush();   
        success = true;
	  }  
        /** when file not found */  
      catch (FileNotFoundException e) {  
        Logger.log("HttpDownload", 0, 50, "MediaPlayerMgr", "download file not found exception");
        e.printStackTrace();  
        file = null;
        success = false;
      }  
        /** IOException */  
      catch (IOException e) {  
        Logger.log("HttpDownload", 0, 50, "MediaPlayerMgr", "IO exception");
    	e.printStackTrace();  
    	file = null;    
    	success = false;
      }finally  
        { /** close the outputStream*/  
            // A failure to close the output also turns the result into a failure, because buffered
            // bytes may not have reached the file.
            if(outputStream != null)  
            {   
            	try{    
                   outputStream.close();   
	            }  
	            catch(IOException e)
	            {
	            	Logger.log("HttpDownload", 0, 50, "MediaPlayerMgr", "close io exception");
	            	e.printStackTrace();  
	            	file = null;    
	            	success = false;
	            }
            }   
         }
      // The final 100% is sent even when no length was known and no intermediate progress went
      // out.
      if(success == true)
      { //send message to update process view
    	  Message msg = new Message();    
          msg.what = progressWhat;
          msg.arg1 = (int)(100);
          
          handler.sendMessage(msg);
          Logger.log("HttpDownload", 0, 50, "MediaPlayerMgr", "Download finished");
      }
      else
      {
    	  file = null;
      }
	 
	
      return file;
	}
	/**
	 * Connects with HttpURLConnection and returns its body stream; failures in connecting or
	 * opening the stream surface as IOException.
	 */
	public InputStream openStream(final Context context, final String urlStr) throws IOException
	{
		InputStream inputStream=null;
		//  Create URL 
        url = new URL(urlStr);

	        HttpURLConnection conn=(HttpURLConnection)url.openConnection();
	        inputStream=conn.getInputStream();  
	        // Read after the stream is opened; it is -1 when the server sends no length.
	        totalBytes = conn.getContentLength(); 	          
		return inputStream;
	}
	
	public void ensureDownloadDir()
	{
		// mkdir creates only the last path level, and its result is not checked.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if(!dir.exists())
		{
			dir.mkdir();
		}
	}
}
