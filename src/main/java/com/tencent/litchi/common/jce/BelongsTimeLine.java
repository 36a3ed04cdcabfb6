/*
 * Wraps a list of LizhiTimeLine entries as a JCE struct carried under tag 0. The list is optional
 * both ways: writeTo skips it when null and readFrom does not require it. The static cache_item
 * holds one default LizhiTimeLine that readFrom uses as the element-type sample.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 用户所属时间线
 * 
 * 
 */
public final class BelongsTimeLine extends JceStruct implements Cloneable {

	/**
	 * Built once in the static block and shared by all instances; only the type of its element
	 * matters to readFrom.
	 */
	static ArrayList<LizhiTimeLine> cache_item;
	static {
		cache_item = new ArrayList<LizhiTimeLine>();
		LizhiTimeLine _tmp = new LizhiTimeLine();
		cache_item.add(_tmp);
	}

	public ArrayList<LizhiTimeLine> item = null;

	public BelongsTimeLine() {
	}

	public BelongsTimeLine(ArrayList<LizhiTimeLine> item) {
		this.item = item;
	}

	public String className() {
		return "jce.BelongsTimeLine";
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
		_ds.display(this.item, "item");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.item, false);
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		BelongsTimeLine t = (BelongsTimeLine) o;
		return (JceUtil.equals(this.item, t.item));
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.BelongsTimeLine";
	}

	public ArrayList<LizhiTimeLine> getItem() {
		return item;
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
		// The cast recovers the list type from the stream's Object result; the false flag lets a
		// stream without tag 0 decode.
		this.item = (ArrayList<LizhiTimeLine>) _is.read(cache_item, 0, false);
	}

	public void setItem(ArrayList<LizhiTimeLine> item) {
		this.item = item;
	}

	public void writeTo(JceOutputStream _os) {
		// Skipping a null list leaves tag 0 out of the stream, which readFrom accepts because it
		// reads that tag as optional.
		if (null != this.item) {
			_os.write(this.item, 0);
		}
	}
}
