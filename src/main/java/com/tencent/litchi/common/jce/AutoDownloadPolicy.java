/*
 * Describes a time-based auto-download policy as a JCE struct: a start and end time for a window
 * plus a list of time strings. writeTo emits them under tags 0, 1 and 2, and readFrom reads the
 * same tags, all marked required, so a peer must send all three. The static cache_timeList is
 * shared by every instance and only serves readFrom as the sample that tells the stream to decode
 * a list of strings.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 应用自动下载的策略
 * 
 * 
 */
public final class AutoDownloadPolicy extends JceStruct implements Cloneable {

	/**
	 * Filled once in the static block with a single String element; readFrom hands it to the
	 * stream as a type sample rather than as data to keep.
	 */
	static ArrayList<String> cache_timeList;
	static {
		cache_timeList = new ArrayList<String>();
		cache_timeList.add("");
	}

	/**
	 * 时间段起始时刻
	 */
	public String startTime = "";

	/**
	 * 时间段结束时刻
	 */
	public String endTime = "";

	/**
	 * 启动时间点列表
	 */
	public ArrayList<String> timeList = null;

	public AutoDownloadPolicy() {
	}

	public AutoDownloadPolicy(String startTime, String endTime,
			ArrayList<String> timeList) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.timeList = timeList;
	}

	public String className() {
		return "jce.AutoDownloadPolicy";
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

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.startTime, "startTime");
		_ds.display(this.endTime, "endTime");
		_ds.display(this.timeList, "timeList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.startTime, true);
		_ds.displaySimple(this.endTime, true);
		_ds.displaySimple(this.timeList, false);
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		AutoDownloadPolicy t = (AutoDownloadPolicy) o;
		return (JceUtil.equals(this.startTime, t.startTime)
				&& JceUtil.equals(this.endTime, t.endTime) && JceUtil.equals(
					this.timeList, t.timeList));
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.AutoDownloadPolicy";
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public ArrayList<String> getTimeList() {
		return timeList;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void readFrom(JceInputStream _is) {
		this.startTime = _is.readString(0, true);
		this.endTime = _is.readString(1, true);
		// The unchecked cast is needed because the stream's generic read returns Object; the
		// element type is taken from cache_timeList.
		this.timeList = (ArrayList<String>) _is.read(cache_timeList, 2, true);
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTimeList(ArrayList<String> timeList) {
		this.timeList = timeList;
	}

	/**
	 * Tags here must match readFrom one for one; renumbering one side would make the other read
	 * the wrong field or fail on a missing required tag.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.startTime, 0);
		_os.write(this.endTime, 1);
		_os.write(this.timeList, 2);
	}
}
