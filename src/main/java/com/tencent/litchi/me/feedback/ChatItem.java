/*
 * Holds one row of the feedback chat. It stores an item type, the text or URI content, a feedback
 * id, an optional image payload, the message time in seconds and a user flag. ChatPresenter builds
 * and changes it, and FeedbackEngine reads it.
 */
package com.tencent.litchi.me.feedback;

public class ChatItem {
	/**
	 * Both constructors overwrite this, so the default of 1 is never seen on a built item.
	 */
	private int type = 1;
	private long timestamp;
	private String content;
	private String fbId;
	private byte[] imageData = null;
	private boolean isUser;
	
	public ChatItem(int type, String content){
		this.type = type;
        this.content = content;
        // The empty string means a row built this way starts with a non-null id, so id comparisons
        // such as the one in onSendResult can call equals on it.
        this.fbId = "";
	}
	public ChatItem(int type, String content, String fbId){
		this.type = type;
        this.content = content;
        this.fbId = fbId;
	}

	public int getType() {
		return type;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setFbId(String fbId) {
		this.fbId = fbId;
	}
	public void setUser(boolean isUser) {
		this.isUser = isUser;
	}
	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
	public String getContent() {
		return content;
	}
	public byte[] getImageData() {
		return imageData;
	}
	public String getFbId() {
		return fbId;
	}
	
	public boolean isUser() {
		return isUser;
	}
	public long getTimestamp() {
		return timestamp;
	}
	
}
