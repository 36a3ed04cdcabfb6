/*
 * Stores report objects in one DiskCache under keys the caller gives, and keeps a list of saved
 * keys under a separate entry in the same cache. Both methods are synchronized on the class, so
 * updates to that key list never interleave. Errors are logged, not thrown.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.util.DiskCache;
import com.tencent.qqlive.mediaplayer.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportStorage {
	
	private static final String SAVE_REPORT_DISK_FILE_KEY = "tx_save_report";
	private static final String SAVE_REPORT_KEY_LIST = "tx_save_report_key";
	private static final String LOG_TAG = "MediaPlayerMgr";

	public static synchronized void removeReport(Context context, String stringKey){
		try{
			if(context != null){
				DiskCache disk = DiskCache.getInstance(context, SAVE_REPORT_DISK_FILE_KEY);
				if(disk != null){
					disk.remove(stringKey);
					if(disk != null){
						ArrayList<String> list = (ArrayList<String>) disk.getObject(SAVE_REPORT_KEY_LIST);
						if(list != null && list.size() > 0){
							list.remove(stringKey);
						}
						// When the list becomes empty its entry is deleted rather than stored
						// empty; a missing list stays missing.
						if(list != null && list.size() == 0){
							disk.remove(SAVE_REPORT_KEY_LIST);
						}else if(list != null){
							disk.put(SAVE_REPORT_KEY_LIST, list);
						}
					}
				}
			}
		}catch(Throwable e){
			Logger.logThrowable(LOG_TAG, e);
		}
	}
	
	public static synchronized void saveReport(Context context, String stringKey, Serializable serial){
		try{
			if(context != null){
				DiskCache disk = DiskCache.getInstance(context, SAVE_REPORT_DISK_FILE_KEY);
				if(disk != null){
					disk.put(stringKey, serial);
					// 维护已保存上报的key列表
					ArrayList<String> list = (ArrayList<String>) disk.getObject(SAVE_REPORT_KEY_LIST);
					if(list == null){
						list = new ArrayList<String>();
					}
					// Removing before adding keeps each key only once and moves a re-saved key to
					// the end, so the list runs in order of latest save.
					list.remove(stringKey);
					list.add(stringKey);
					disk.put(SAVE_REPORT_KEY_LIST, list);
				}
			}
		}catch(Throwable e){
			Logger.logThrowable(LOG_TAG, e);
		}
	}
}
