/*
 * Wraps one timeline ID string for JCE transport under tag 0, where the field is optional in both
 * directions.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LizhiTimeLine extends JceStruct implements Cloneable {

	//时间轴ID
	public String timelineID = "";

	public LizhiTimeLine() {
	}

	/**
	 * Accepts null; writeTo then leaves tag 0 out of the stream.
	 */
	public LizhiTimeLine(String timelineID) {
		this.timelineID = timelineID;
	}

	public String className() {
		return "jce.LizhiTimeLine";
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

	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.timelineID, "timelineID");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		// Single field, so the flag is false and no separator is appended.
		_ds.displaySimple(this.timelineID, false);
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		LizhiTimeLine t = (LizhiTimeLine) o;
		return (
				JceUtil.equals(this.timelineID, t.timelineID)
		);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.LizhiTimeLine";
	}

	public String getTimelineID() {
		return this.timelineID;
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
		// Read as optional, so a stream without tag 0 still decodes. This matches writeTo, which
		// omits the tag when the ID is null.
		this.timelineID = _is.readString(0, false);
	}

	public void setTimelineID(String timelineID) {
		this.timelineID = timelineID;
	}

	public void writeTo(JceOutputStream _os) {
		// Skipping null keeps the output decodable by readFrom, whose required flag for tag 0 is
		// false.
		if (this.timelineID != null) {
			_os.write(this.timelineID, 0);
		}
	}
}
