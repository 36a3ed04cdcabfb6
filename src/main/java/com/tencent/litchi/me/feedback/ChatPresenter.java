/*
 * Drives the feedback chat screen through two lists. messages holds FeedBackMsg records newest
 * first and is mirrored into FeedbackStore; items holds the display rows oldest first, with time
 * header rows mixed in. The constructor loads the stored records, and restoreHistory renders them
 * and asks the engine for a server page. Engine callbacks then append new pages (onMessagesLoaded)
 * or settle sent rows (onSendResult). sendText and sendImage add a local row, store it and hand it
 * to the engine. After each change to items the listener gets a position and a change-kind code.
 * Image decoding runs on TaskExecutor, and its result is posted back through handler.
 */
package com.tencent.litchi.me.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import com.tencent.leaf.card.utils.ImageUtils;
import com.tencent.litchi.common.jce.FeedBackMsg;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.util.DateUtils;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatPresenter implements FeedbackEngine.FeedbackCallback {
	public FeedbackEngine engine;
	private Context context;
	/**
	 * Time in seconds of the message last placed by insertTimeStampIfNeeded. Batches are walked
	 * newest to oldest, so each call compares the newer neighbour with the older one.
	 */
	private Long lastTimestamp= 0l;
	private Long firstTimestamp = 0l;
	private Handler handler;
	private FeedbackStore store;
	private ArrayList<FeedBackMsg> messages;
	private boolean welcomeShown;
	private ArrayList<ChatItem> items;
	private ChatListener listener;
	/**
	 * Gap in seconds above which a header row is added; times are multiplied by 1000 only for
	 * formatting, so 300 is five minutes.
	 */
	private Long timeGapThreshold = 300l;
	private String currentText;

	public interface ChatListener {
		public void onItemsChanged(int position, int changeKind);
	}

	public ChatPresenter(Context context) {
		this.context = context;
		engine = new FeedbackEngine(this);
	    handler = new Handler(context.getMainLooper());
	    store = FeedbackStore.getInstance(AppContext.getContext());
		messages = store.loadAll();
		items = new ArrayList<ChatItem>();
	}

	/**
	 * Returns -1 when it inserted a header, 1 when msgTime equals the previous time, otherwise 0,
	 * and always moves lastTimestamp on. Example: previous 1000, msgTime 600 gives a gap of 400,
	 * which is over 300, so a header for 1000 goes in at position. The older message is then
	 * inserted in front of that header, so the header sits above the newer row.
	 */
	private int insertTimeStampIfNeeded(final long msgTime, int position) {
		int result= 0;
		if (lastTimestamp - msgTime > timeGapThreshold) {
			String time = DateUtils.formatTime(lastTimestamp * 1000,"HH:mm");
			// A time before today's start also shows month and day.
			if (DateUtils.getTodayStartMillis() / 1000 > lastTimestamp)
				time = DateUtils.formatTime(lastTimestamp * 1000,
						"MM-dd HH:mm");
			ChatItem chatItem = new ChatItem(3, time);
			
				items.add(position, chatItem);
				if (listener != null)
					listener.onItemsChanged(items.size() - 1, 4);
				result =-1;
		}
		else if(lastTimestamp.longValue() == msgTime){
			result = 1;
		}
		lastTimestamp = msgTime;
		return result;
	}

	private void removeMessage(final int position, String fbId) {
		// Removes the row by index, then the first matching record from the oldest end of
		// messages, then the stored row by id. If nothing matches, i ends at -1 and messages is
		// left alone.
		items.remove(position);
		
			int i;
			for (i = messages.size() - 1; i >= 0; i--) {
				FeedBackMsg msgrsp = messages.get(i);
				if (msgrsp.fbID.equals(fbId))
					break;
			}
			if (i >= 0 && i < messages.size())
				messages.remove(i);

			store.deleteByFbId(fbId);
		
	}

	/**
	 * Used for live sends: compares now with the last row's time and labels the header with now.
	 * With an empty list lastTime is 0, so the first sent message gets a header. With last 1000
	 * and now 1400, the gap of 400 adds one.
	 */
	private void addTimeHeader(long currentTime, long lastTime, int position) {
		long gap = currentTime - lastTime;
		if (gap > timeGapThreshold) {
			String time = DateUtils.formatTime(currentTime * 1000,"HH:mm");
			if (DateUtils.getTodayStartMillis() / 1000 > currentTime)
				time = DateUtils.formatTime(currentTime * 1000,
						"MM-dd HH:mm");
			ChatItem chat = new ChatItem(3, time);
			
				items.add(position, chat);
				if (listener != null) {
					listener.onItemsChanged(items.size() - 1, 4);
				}
		}
	}
	
	/**
	 * Maps one stored or fetched message to a row at position. A message with empty content adds
	 * nothing and leaves lastTimestamp untouched. A pairing not listed below keeps type 0.
	 */
	private void addMessageItem(FeedBackMsg msg, boolean isLast, int position){
		int type = 0;
		int result;
		if (!TextUtils.isEmpty(msg.content)) {
			result = insertTimeStampIfNeeded(msg.msgTime, position);
			// item types: 1/4/6 user text/link/image, 2/5/7 the same from the other side, 3 time header
			if (msg.isUserMsg ==0) {
				if (msg.msgType == 1) {
					type = 2;
				} else if (msg.msgType ==2) {
					type = 5;
				}else if (msg.msgType == 3) {
					type = 7;
				}
			} else if (msg.isUserMsg ==1 || msg.isUserMsg ==10) {
				if (msg.msgType == 1) {
					type = 1;
				} else if(msg.msgType == 2){
					type = 4;
				}else if (msg.msgType == 3) {
					type = 6;
				}
			} else if (msg.isUserMsg == 3) {
				// Only the first welcome message becomes a row. A later one adds just a time
				// header at index 0 and returns without a message row.
				if (msg.fbID.equals("welcome")){
					if(!welcomeShown){
						welcomeShown = true;
						type = 2;
					} else {
						if (isLast && listener != null) {
							listener.onItemsChanged(-1, 5);
						}
						String time = DateUtils.formatTime(msg.msgTime * 1000,"HH:mm");
						if (DateUtils.getTodayStartMillis() / 1000 > msg.msgTime)
							time = DateUtils.formatTime(msg.msgTime * 1000,
									"MM-dd HH:mm");
						ChatItem chat = new ChatItem(3,
								"" + time);
						
							items.add(0, chat);
							if (listener != null)
								listener.onItemsChanged(items.size() - 1, 4);
						return;
					}
				}
			}
			ChatItem chat = new ChatItem(type, msg.content);
			// Only image rows keep the bytes; other types drop imgContent.
			if(type == 6 || type == 7){
				chat.setImageData(msg.imgContent);
			}
			chat.setFbId(msg.fbID);
			chat.setTimestamp(msg.msgTime);
			// 10 is the mark appendItem and onSendResult give a record whose send failed; such
			// rows carry the user flag.
			if (msg.isUserMsg == 10) {
				chat.setUser(true);
				
			} 
			// An equal timestamp puts the row after the one just placed instead of before it, so
			// same-second messages keep list order.
			if(result == 1 && items.size()> position ){
				items.add(position+1, chat);
			}else{
				items.add(position, chat);
			}
			if (listener != null) {
				if (isLast)
					listener.onItemsChanged(items.size() - 1, 5);
				else
					listener.onItemsChanged(items.size() - 1, 4);
			}
		}

	}
	
	/**
	 * Moves a row to the end and records it as the newest message. With a null msg, the record is
	 * rebuilt from the item, marked 10 and given the item's time. Callers remove any old record
	 * first.
	 */
	private void appendItem(ChatItem item, FeedBackMsg msg){
		items.add(item);
		
		FeedBackMsg newMsg = msg;
		if(msg == null){
			newMsg = toFeedBackMsg(item);
			newMsg.isUserMsg = 10;
			newMsg.msgTime = item.getTimestamp();
		}
		messages.add(0, newMsg);
		store.insert(newMsg);
			if (listener != null) {
				listener.onItemsChanged(items.size() - 1, 6);
			}
	}

	private boolean validateInput(String input) {
		if (input.equals("")) {
			Toast.makeText(context, "请输入内容！", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Returns the index of the newest record with this id, or -1.
	 */
	private int indexOfMessage(String fbId) {
		int size = messages.size();
		for (int i = 0; i < size; i++) {
			FeedBackMsg msgrsp = messages.get(i);
			if (fbId.equals(msgrsp.fbID))
				return i;
		}
		return -1;
	}

	private void refreshHistory() {
		engine.requestFetch();
	}
	
	public ChatItem getItem(int position){
		return items.get(position);
	}

	/**
	 * store.loadAll gives messages oldest first (insertion order); it is reversed in place to the
	 * newest-first order the rest of this class keeps. A server fetch follows in both branches.
	 */
	public void restoreHistory() {
		if (messages == null || messages.size() == 0) {
			messages = new ArrayList<FeedBackMsg>();
		} else {
			Collections.reverse(messages);
			addMessages(messages, false);
		}
		refreshHistory();
	}

	public void sendImage(final Uri uri) {
		if(uri == null || TextUtils.isEmpty(uri.toString())){
			return;
		}
		long lastTime = 0;
		
			if (items.size() > 0)
				lastTime = items.get(items.size() - 1).getTimestamp();
		
		// The header is decided here on the caller's thread, before the image is decoded.
		long currentTime = System.currentTimeMillis() / 1000;
		addTimeHeader(currentTime, lastTime, items.size());
		final long now = System.currentTimeMillis();
		// 560 by 360 dp, converted to pixels, bound the size that loadScaledBitmap decodes to.
		final float width = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 560, context.getResources()
						.getDisplayMetrics());
		final float height = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources()
						.getDisplayMetrics());
		
			TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					try {
						Bitmap bitmap = ImageUtils.loadScaledBitmap(uri,
								width, height, true);
						ByteArrayOutputStream baos = ImageUtils
								.compressToStream(bitmap);
						// Content is the URI string, and the temporary fbId is the send time in
						// milliseconds; onSendResult finds the row by this id.
						final ChatItem item = new ChatItem(6,
								uri.toString(), now + "");
						Logger.debug("johndoe",
								"baos.toByte=" + baos.toByteArray().length);
						item.setImageData(baos.toByteArray());
						// Lists, store and engine are touched back on the main looper, where the
						// engine also delivers its callbacks.
						handler.post(new Runnable() {
							@Override
							public void run() {
								items.add(item);
								FeedBackMsg msgRsp = toFeedBackMsg(item);
								messages.add(0, msgRsp);
								store.insert(msgRsp);

								if (listener != null) {
									listener.onItemsChanged(items.size(), 1);
								}
								engine.sendMessage(item);
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		
	}

	public void addIncomingMessage(FeedBackMsg msg){
		// A null or empty reply is ignored, so onSendResult can pass a missing auto-reply straight
		// in.
		if(msg != null && !TextUtils.isEmpty(msg.content)){
			ChatItem item = new ChatItem(2, msg.content, msg.fbID);
			item.setTimestamp(msg.msgTime);
				items.add(item);
				if(listener != null){
					listener.onItemsChanged(items.size(), 4);
				}
		}
	}
	
	
	public void setListener(ChatListener listener) {
		this.listener = listener;
	}
	
	public void resend(ChatItem item){
		// The engine stops this dialog on every response.
		DialogUtil.showLoadingDialog("正在重新发送");
		engine.sendMessage(item);
	}
	
	void sendText(final String text){
		currentText = text;
		if(validateInput(text)){
			long lastTime = 0;
		
				if (items.size() > 0)
					lastTime = items.get(items.size() - 1).getTimestamp();
			
			long currentTime = System.currentTimeMillis() / 1000;
			addTimeHeader(currentTime, lastTime, items.size());
			long now = System.currentTimeMillis();
			// The millisecond send time serves as the row's id until the server returns its own.
			ChatItem item = new ChatItem(1, text, now+"");
			engine.sendMessage(item);
			items.add(item);
			FeedBackMsg msgRsp = toFeedBackMsg(item);
			messages.add(0, msgRsp);
			store.insert(msgRsp);
			if(listener != null){
				listener.onItemsChanged(items.size(), 4);
			}
		}
	}

	@Override
	public void onSendResult(String fbId, FeedBackMsg msg, int retCode,
			FeedBackMsg autoReply) {
		// Scans from the newest row for the item sent with the local id fbId, and handles only the
		// first match.
		int itemCount = items.size();
		for (int i = itemCount - 1; i >= 0; i--) {
			ChatItem item = items.get(i);
			String itemId = item.getFbId();
			if (itemId.equals(fbId)) {
				// On success the row takes the server id and time. Its old record is removed by
				// the local id and replaced by msg through appendItem, so msg must be non-null
				// here. Any auto-reply is stored and shown after it. Both branches do the same;
				// --itemCount only tests whether the row is last.
				if(retCode == 0){
					item.setFbId(msg.fbID);
					item.setUser(false);
					item.setTimestamp(msg.msgTime);
					if(i == --itemCount){
						if (autoReply != null
								&& !TextUtils.isEmpty(autoReply.content)) {
							messages.add(0, autoReply);
							store.insert(autoReply);
						}
						removeMessage(i, fbId);
						appendItem(item, msg);
						addIncomingMessage(autoReply);
					}
					else{
						if (autoReply != null
								&& !TextUtils.isEmpty(autoReply.content)) {
							messages.add(0, autoReply);
							store.insert(autoReply);
						}
						removeMessage(i, fbId);
						appendItem(item, msg);
						addIncomingMessage(autoReply);
					}
				}else{
					// On failure the row is marked as the user's, with the current time in
					// seconds. If it is last, it stays in place and its stored record is rewritten
					// with mark 10. Otherwise it moves to the end through appendItem, which
					// rebuilds a record marked 10 when msg is null, as on the engine's error path.
					item.setUser(true);
					long  now = System.currentTimeMillis()/1000;
					item.setTimestamp(now);
					if(i == --itemCount){
						FeedBackMsg failedMsg = toFeedBackMsg(item);
						failedMsg.isUserMsg = 10;
						failedMsg.setMsgTime(now);
						store.updateMessage(fbId, failedMsg, 10);
						int index = indexOfMessage(fbId);
						if(index != -1){
							messages.set(index,failedMsg);
						}
						if(listener!= null){
							listener.onItemsChanged(items.size()-1, 6);
						}
					}else{
						removeMessage(i, item.getFbId());
						appendItem(item, msg);
					}
					
				}
				break;
			}
		}
	}

	@Override
	public void onMessagesLoaded(List<FeedBackMsg> usefulMsgs) {
		int index = 0;
		if (messages.size() > 0) {
			String lastFbid = "";
			int i = 0;
			while (i < messages.size()) {
				if (messages.get(i).isUserMsg == 10) {
					i++;
				} else {
					lastFbid = messages.get(i).fbID;
					break;
				}
			}
			if (i == messages.size())
				index = usefulMsgs.size();
			else {
				index = usefulMsgs.size();
				for (int j = 0, size = usefulMsgs.size(); j < size; j++) {
					FeedBackMsg msgRsp = usefulMsgs.get(j);
					if (lastFbid.equals(msgRsp.fbID)) {
						index = j;
						break;
					}
				}
			}
		} else {
			index = usefulMsgs.size();
		}
		if (index > 0) {
			List<FeedBackMsg> msgList = new ArrayList<FeedBackMsg>();
			for (int i = 0; i < index; i++) {
				msgList.add(usefulMsgs.get(i));
			}
			addMessages(msgList, true);
		}
			
	}
	
	/**
	 * Expects messageList newest first. Every message goes in at the same position (the end of
	 * items when called), so the batch ends up oldest first on screen. With isAdded, the batch is
	 * also put at the front of messages in newest-first order.
	 */
	public void addMessages(List<FeedBackMsg> messageList, boolean isAdded){
		// Seeding with the first message's time keeps a header from going in before the first row
		// of a batch appended to existing items.
		if(lastTimestamp.longValue()  == 0 && items.size()>0){
			lastTimestamp = messageList.get(0).msgTime;
		}
		int size = messageList.size();
		int position = items.size();
		for (int i = 0; i< size; i++) {
				FeedBackMsg msg = messageList.get(i);
				if(i== size-1){//最后一条消息
					addMessageItem(msg, true, position);
				}else{
					addMessageItem(msg, false, position);
				}
			
		}
		if(isAdded){
			for (int i =  messageList.size() - 1; i>=0; i--) {
				FeedBackMsg msg = messageList.get(i);
				messages.add(0, msg);
			}
			// Reverses the caller's list in place so the store gets it oldest first, the order
			// loadAll returns.
			Collections.reverse(messageList);
			store.insertAll(messageList);
		}
		
	}
	
	
	/**
	 * Reverses the row mapping for user types 6, 1 and 4; other types leave msgType and content at
	 * their defaults. isUserMsg and msgTime are left for callers to set.
	 */
	public FeedBackMsg toFeedBackMsg(ChatItem item) {
		FeedBackMsg msg = new FeedBackMsg();
		if (item.getType() == 6) {
			msg.msgType = 3;
			msg.content = item.getContent();
			msg.imgContent = item.getImageData();
		} else if (item.getType() == 1) {
			msg.msgType = 1;
			msg.content = item.getContent();
		} else if (item.getType() == 4) {
			msg.msgType = 2;
			msg.content = item.getContent();
		}

		msg.fbID = item.getFbId();

		return msg;
	}

	public void reload() {
		engine.requestFetch();
	}
	
	public int getItemCount(){
			return items.size();
		
	}
}
