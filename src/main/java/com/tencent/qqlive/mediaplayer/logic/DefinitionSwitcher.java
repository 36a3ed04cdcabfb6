/*
 * Picks a lower definition to switch to when the download speed cannot carry the current one.
 * findDefinitionIndex reorders the caller's list in place from highest to lowest rate and finds
 * the current entry. getBestDefinition then compares two thirds of the speed with the rates after
 * that index, where a later index never has a higher rate.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util.Logger;

import java.util.ArrayList;

public class DefinitionSwitcher {
	/**
	 * Selection-sorts the list in place by fileSize / duration / 1024, descending, and returns the
	 * current definition's position via indexOf, or -1 for an empty list. A zero duration makes
	 * the integer division throw ArithmeticException.
	 */
	private static int findDefinitionIndex(TVK_NetVideoInfo.DefnInfo currentDef, ArrayList<TVK_NetVideoInfo.DefnInfo> definitionList, long duration) {
		if (definitionList.size() <= 0) {
			Logger.log("PlayRetry.java", 0, 40, "MediaPlayerMgr", "switchDef findDefinitionIndex fail. definition list:" + definitionList);
			return -1;
		} 
		for(int i=0; i<definitionList.size() - 1; i++)  {
			// sort by bitrate, highest first
			long maxBitrate = 0;
			int maxIndex = 0;
			for (int j=i; j<definitionList.size(); j++)  {
				TVK_NetVideoInfo.DefnInfo info = definitionList.get(j);
				long bitrate = info.getFileSize() / duration / 1024;				
				if (bitrate >= maxBitrate)  {
					maxBitrate = bitrate;
					maxIndex = j;
				}				
			}
			// Because the comparison is >=, the last of several equal maxima moves to slot i; the
			// final slot needs no pass of its own.
			definitionList.add(i, definitionList.remove(maxIndex));
		}
		
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<definitionList.size(); i++)  {
			sb.append(definitionList.get(i).getmDefn());
			sb.append(", bitrate:");
			sb.append(definitionList.get(i).getFileSize());
			sb.append(";");
		}
		Logger.log("PlayRetry.java", 0, 40, "MediaPlayerMgr", "switchDef findDefinitionIndex. definition list:" + sb + ", current def:" + currentDef.getmDefn() + ", current def filesize:" + currentDef.getFileSize());
		
		return definitionList.indexOf(currentDef);
	}

	public static TVK_NetVideoInfo.DefnInfo getBestDefinition(int downloadSpeed, TVK_NetVideoInfo.DefnInfo currentDef, ArrayList<TVK_NetVideoInfo.DefnInfo> definitionList, int playerType, long duration) {
		// Any other player type, or decreasing disabled in config, falls through to the fail log
		// and returns null.
		if (MediaPlayerConfig.PlayerConfig.is_allow_decreases_definition && (playerType == 2 || playerType == 1)) {
			Logger.log("PlayRetry.java", 0, 40, "MediaPlayerMgr", "switchDef getBestDefinition, downloadSpeed:" + downloadSpeed + ", previewTime:" + duration);
			int currentDefIndex = findDefinitionIndex(currentDef, definitionList, duration);
			int index = -1;
			search: {
				// A current definition in the last slot is already the lowest, so there is nothing
				// to step down to.
				if ((currentDefIndex >= 0) && (currentDefIndex < definitionList.size() - 1)) {
					int targetBitrate = (downloadSpeed * 2 / 3);
					long currentBitrate = definitionList.get(currentDefIndex).getFileSize() / duration / 1024;
					// With rates [800, 400, 200] and current index 0: a target of 1000 passes here
					// and steps down one to 400; 600 fails here, exceeds 200, and the scan stops
					// at index 1; 150 takes the else branch and lands on 200.
					if (targetBitrate >= currentBitrate) {
						index = currentDefIndex + 1;
					}
					else if (targetBitrate > definitionList.get(definitionList.size() -1).getFileSize() / duration / 1024) {
						index = -1;
						// The target is above the last entry's rate, so this scan always finds an
						// index by the end of the list.
						for (int i= currentDefIndex + 1; i<definitionList.size(); i++) {
							long itemBitrate = definitionList.get(i).getFileSize() / duration / 1024;
							if (targetBitrate >= itemBitrate) {
								index = i;
								break;
							}
						}
						if (index == -1) {
							Logger.log("PlayRetry.java", 0, 40, "MediaPlayerMgr", "switchDef getBestDefinition impossible fail, index:" + index);
							index = -1;
							// Exits the labelled block with index -1, skipping the range check
							// below.
							break search;
						}
					}
					else {
						index = definitionList.size() -1;
					}
					if ((index >= 0) && (index < definitionList.size())) {
						Logger.log("PlayRetry.java", 0, 40, "MediaPlayerMgr", "switchDef getBestDefinition succ. index:" + index);
					}
					else {
						Logger.log("PlayRetry.java", 0, 40, "MediaPlayerMgr", "switchDef getBestDefinition fail. index:" + index);
						index = -1;
					}
				}
				else {
					Logger.log("PlayRetry.java", 0, 40, "MediaPlayerMgr", "switchDef getBestDefinition fail. current def:" + currentDef.getmDefn());
					index = -1;				
				}
			}
		if (index >= 0) {
			Logger.log("PlayRetry.java", 0, 10, "MediaPlayerMgr", "switchDefinition succ. def:" + definitionList.get(index).getmDefn());
			return definitionList.get(index);				
			}
		}
		Logger.log("PlayRetry.java", 0, 10, "MediaPlayerMgr", "switchDefinition fail.");
		return null;	
	}
}
