/*
 * Describes one comment message over a JCE stream under tags 0 to 16. It carries three user lists
 * (head, name and id), the comment text and IDs, the source comment, image and record it refers
 * to, a type, a list of times and an is_timeline value. Every field is optional on input. On
 * output each null reference field is skipped, while the four primitive fields are written on
 * every call. The static prototype lists are built once at class load and handed to the stream on
 * each read so it knows each list's element type. readFrom and writeTo use the same tag for each
 * field, so a tag number must change in both together.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MCCommentMsg extends JceStruct implements Cloneable {

	/**
	 * Prototype for userHead, filled with one string in the static block and shared by all
	 * instances. readFrom passes it to the stream but stores only the returned list.
	 */
	static ArrayList<String> cache_userHead;

	static ArrayList<String> cache_userName;

	static ArrayList<String> cache_userId;

	/**
	 * Prototype for times holding one Long, which makes the stream decode tag 15 as a list of
	 * longs.
	 */
	static ArrayList<Long> cache_times;

	//用户头像
	public ArrayList<String> userHead = null;

	//用户昵称
	public ArrayList<String> userName = null;

	//用户id
	public ArrayList<String> userId = null;

	//动态描述
	public String dynamicInfo = "";

	//评论时间
	public long createTime = 0L;

	//评论Id
	public String commentId = "";

	//评论内容
	public String comment = "";

	//源评论索引
	public int originIndex = 0;

	//源评论
	public String originComment = "";

	//源图片
	public String originImage = "";

	//源记录Id
	public String originId = "";

	//动态Id
	public String topicId = "";

	//消息id
	public String msgId = "";

	//消息类型
	public int type = 0;

	//主题Id
	public String themeId = "";

	//时间数组
	public ArrayList<Long> times = null;

	/**
	 * Carried under tag 16; this class gives its values no meaning.
	 */
	public int is_timeline = 0;

	public MCCommentMsg() {
	}

	/**
	 * The list arguments are stored as the same references, so caller and message share them and
	 * later changes to a list show in both.
	 */
	public MCCommentMsg(ArrayList<String> userHead, ArrayList<String> userName, ArrayList<String> userId, String dynamicInfo, long createTime, String commentId, String comment, int originIndex, String originComment, String originImage, String originId, String topicId, String msgId, int type, String themeId, ArrayList<Long> times, int is_timeline) {
		this.userHead = userHead;
		this.userName = userName;
		this.userId = userId;
		this.dynamicInfo = dynamicInfo;
		this.createTime = createTime;
		this.commentId = commentId;
		this.comment = comment;
		this.originIndex = originIndex;
		this.originComment = originComment;
		this.originImage = originImage;
		this.originId = originId;
		this.topicId = topicId;
		this.msgId = msgId;
		this.type = type;
		this.themeId = themeId;
		this.times = times;
		this.is_timeline = is_timeline;
	}

	public String className() {
		return "jce.MCCommentMsg";
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * Lists are printed through the displayer alongside the scalar fields, in tag order from
	 * userHead to is_timeline.
	 */
	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.userHead, "userHead");
		_ds.display(this.userName, "userName");
		_ds.display(this.userId, "userId");
		_ds.display(this.dynamicInfo, "dynamicInfo");
		_ds.display(this.createTime, "createTime");
		_ds.display(this.commentId, "commentId");
		_ds.display(this.comment, "comment");
		_ds.display(this.originIndex, "originIndex");
		_ds.display(this.originComment, "originComment");
		_ds.display(this.originImage, "originImage");
		_ds.display(this.originId, "originId");
		_ds.display(this.topicId, "topicId");
		_ds.display(this.msgId, "msgId");
		_ds.display(this.type, "type");
		_ds.display(this.themeId, "themeId");
		_ds.display(this.times, "times");
		_ds.display(this.is_timeline, "is_timeline");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		// Every field but is_timeline passes true, so a separator follows each value except the
		// last.
		_ds.displaySimple(this.userHead, true);
		_ds.displaySimple(this.userName, true);
		_ds.displaySimple(this.userId, true);
		_ds.displaySimple(this.dynamicInfo, true);
		_ds.displaySimple(this.createTime, true);
		_ds.displaySimple(this.commentId, true);
		_ds.displaySimple(this.comment, true);
		_ds.displaySimple(this.originIndex, true);
		_ds.displaySimple(this.originComment, true);
		_ds.displaySimple(this.originImage, true);
		_ds.displaySimple(this.originId, true);
		_ds.displaySimple(this.topicId, true);
		_ds.displaySimple(this.msgId, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.themeId, true);
		_ds.displaySimple(this.times, true);
		_ds.displaySimple(this.is_timeline, false);
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		MCCommentMsg t = (MCCommentMsg) o;
		// Compares all seventeen fields, lists included, through JceUtil.equals; the first
		// mismatch ends the check.
		return (
				JceUtil.equals(this.userHead, t.userHead) && JceUtil.equals(this.userName, t.userName) &&
				JceUtil.equals(this.userId, t.userId) && JceUtil.equals(this.dynamicInfo, t.dynamicInfo) &&
				JceUtil.equals(this.createTime, t.createTime) && JceUtil.equals(this.commentId, t.commentId) &&
				JceUtil.equals(this.comment, t.comment) && JceUtil.equals(this.originIndex, t.originIndex) &&
				JceUtil.equals(this.originComment, t.originComment) && JceUtil.equals(this.originImage, t.originImage) &&
				JceUtil.equals(this.originId, t.originId) && JceUtil.equals(this.topicId, t.topicId) &&
				JceUtil.equals(this.msgId, t.msgId) && JceUtil.equals(this.type, t.type) &&
				JceUtil.equals(this.themeId, t.themeId) && JceUtil.equals(this.times, t.times) &&
				JceUtil.equals(this.is_timeline, t.is_timeline)
		);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.MCCommentMsg";
	}

	public String getComment() {
		return this.comment;
	}

	public String getCommentId() {
		return this.commentId;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	public String getDynamicInfo() {
		return this.dynamicInfo;
	}

	public int getIs_timeline() {
		return this.is_timeline;
	}

	public String getMsgId() {
		return this.msgId;
	}

	public String getOriginComment() {
		return this.originComment;
	}

	public String getOriginId() {
		return this.originId;
	}

	public String getOriginImage() {
		return this.originImage;
	}

	public int getOriginIndex() {
		return this.originIndex;
	}

	public String getThemeId() {
		return this.themeId;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this message.
	 */
	public ArrayList<Long> getTimes() {
		return this.times;
	}

	public String getTopicId() {
		return this.topicId;
	}

	public int getType() {
		return this.type;
	}

	public ArrayList<String> getUserHead() {
		return this.userHead;
	}

	public ArrayList<String> getUserId() {
		return this.userId;
	}

	public ArrayList<String> getUserName() {
		return this.userName;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public void readFrom(JceInputStream _is) {
		// The prototype tells the stream to decode tag 0 as a list of strings. The cast is
		// unchecked, so the element type rests on that prototype.
		this.userHead = (ArrayList<String>) _is.read(cache_userHead, 0, false);
		this.userName = (ArrayList<String>) _is.read(cache_userName, 1, false);
		this.userId = (ArrayList<String>) _is.read(cache_userId, 2, false);
		// Strings are read with no default. The primitive fields, by contrast, pass their current
		// value, which is kept when their tag is absent.
		this.dynamicInfo = _is.readString(3, false);
		this.createTime = _is.read(this.createTime, 4, false);
		this.commentId = _is.readString(5, false);
		this.comment = _is.readString(6, false);
		this.originIndex = _is.read(this.originIndex, 7, false);
		this.originComment = _is.readString(8, false);
		this.originImage = _is.readString(9, false);
		this.originId = _is.readString(10, false);
		this.topicId = _is.readString(11, false);
		this.msgId = _is.readString(12, false);
		this.type = _is.read(this.type, 13, false);
		this.themeId = _is.readString(14, false);
		// Elements of times decode as Long because cache_times holds a Long sample.
		this.times = (ArrayList<Long>) _is.read(cache_times, 15, false);
		this.is_timeline = _is.read(this.is_timeline, 16, false);
	}

	/**
	 * Setting any string field to null makes writeTo omit that field's tag.
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDynamicInfo(String dynamicInfo) {
		this.dynamicInfo = dynamicInfo;
	}

	public void setIs_timeline(int is_timeline) {
		this.is_timeline = is_timeline;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setOriginComment(String originComment) {
		this.originComment = originComment;
	}

	public void setOriginId(String originId) {
		this.originId = originId;
	}

	public void setOriginImage(String originImage) {
		this.originImage = originImage;
	}

	public void setOriginIndex(int originIndex) {
		this.originIndex = originIndex;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	/**
	 * Stores the list reference as given; null drops tag 15 from the output.
	 */
	public void setTimes(ArrayList<Long> times) {
		this.times = times;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserHead(ArrayList<String> userHead) {
		this.userHead = userHead;
	}

	public void setUserId(ArrayList<String> userId) {
		this.userId = userId;
	}

	public void setUserName(ArrayList<String> userName) {
		this.userName = userName;
	}

	public void writeTo(JceOutputStream _os) {
		// Null lists and strings are left out of the stream. Since readFrom treats every tag as
		// optional, those gaps decode without error.
		if (this.userHead != null) {
			_os.write(this.userHead, 0);
		}
		if (this.userName != null) {
			_os.write(this.userName, 1);
		}
		if (this.userId != null) {
			_os.write(this.userId, 2);
		}
		if (this.dynamicInfo != null) {
			_os.write(this.dynamicInfo, 3);
		}
		// createTime, originIndex, type and is_timeline are primitives, so they have no null check
		// and are written on every call.
		_os.write(this.createTime, 4);
		if (this.commentId != null) {
			_os.write(this.commentId, 5);
		}
		if (this.comment != null) {
			_os.write(this.comment, 6);
		}
		_os.write(this.originIndex, 7);
		if (this.originComment != null) {
			_os.write(this.originComment, 8);
		}
		if (this.originImage != null) {
			_os.write(this.originImage, 9);
		}
		if (this.originId != null) {
			_os.write(this.originId, 10);
		}
		if (this.topicId != null) {
			_os.write(this.topicId, 11);
		}
		if (this.msgId != null) {
			_os.write(this.msgId, 12);
		}
		_os.write(this.type, 13);
		if (this.themeId != null) {
			_os.write(this.themeId, 14);
		}
		if (this.times != null) {
			_os.write(this.times, 15);
		}
		// Tags rise from 0 to 16 with none skipped, matching readFrom one for one.
		_os.write(this.is_timeline, 16);
	}

	//Prototype lists that tell the stream the element types to decode
	static {
		// Runs once at class load, before any readFrom call can pass these prototypes to the
		// stream.
		cache_userHead = new ArrayList<String>();
		cache_userHead.add("");
		cache_userName = new ArrayList<String>();
		cache_userName.add("");
		cache_userId = new ArrayList<String>();
		cache_userId.add("");
		cache_times = new ArrayList<Long>();
		cache_times.add(Long.valueOf(0L));
	}
}
