/*
 * Groups a list of WeiboUserInfo entries under a category name and a numeric group_id as a JCE
 * struct, with tags 0, 1 and 2 respectively. All three fields are optional on decode; writeTo
 * skips the name and the list when null but always writes group_id. The static cachedUserList,
 * holding a single default WeiboUserInfo, is the template that lets readFrom decode the list's
 * elements.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WeiboCateInfo extends JceStruct implements Cloneable {

	/**
	 * user_list stays null, so a default instance encodes only tags 0 and 1.
	 */
	public WeiboCateInfo() {
		category_name = "";
		group_id = 0;
	}

	public WeiboCateInfo(String category_name, int group_id,
			ArrayList<WeiboUserInfo> user_list) {
		this.category_name = category_name;
		this.group_id = group_id;
		// The list is kept by reference, so the caller's later edits to it are visible here.
		this.user_list = user_list;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.category_name, "category_name");
		_ds.display(this.group_id, "group_id");
		_ds.display(this.user_list, "user_list");
	}

	@Override
	public boolean equals(Object o) {
		
		if (null == o)
			return false;
		WeiboCateInfo t = (WeiboCateInfo) o;
		return (JceUtil.equals(this.category_name, t.category_name)
				&& JceUtil.equals(this.group_id, t.group_id) && JceUtil.equals(
					this.user_list, t.user_list));

	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.category_name, true);
		_ds.displaySimple(this.group_id, true);
		// The final call passes false and the others pass true.
		_ds.displaySimple(this.user_list, false);
	}

	public String className() {
		return "jce.WeiboCateInfo";
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.WeiboCateInfo";
	}

	public String getCategory_name() {
		return category_name;
	}

	public int getGroup_id() {
		return group_id;
	}

	public ArrayList<WeiboUserInfo> getUser_list() {
		return user_list;
	}

	public void readFrom(JceInputStream _is) {
		this.category_name = _is.readString(0, false);
		this.group_id = _is.read(this.group_id, 1, false);
		// The generic list type is erased at run time, so the reader learns the element type only
		// from the WeiboUserInfo inside cachedUserList; the result is cast unchecked.
		this.user_list = (ArrayList<WeiboUserInfo>) _is.read(cachedUserList, 2,
				false);
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public void setUser_list(ArrayList<WeiboUserInfo> user_list) {
		this.user_list = user_list;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.category_name) {
			_os.write(this.category_name, 0);
		}
		_os.write(this.group_id, 1);
		if (null != this.user_list) {
			_os.write(this.user_list, 2);
		}
	}

	public String category_name;

	public int group_id;

	public ArrayList<WeiboUserInfo> user_list = null;

	static ArrayList<WeiboUserInfo> cachedUserList;

	static {

		// Built once at class load and shared by all instances; its one element must stay a
		// WeiboUserInfo for the decoding of tag 2 to produce that type.
		cachedUserList = new ArrayList<WeiboUserInfo>();
		WeiboUserInfo _user_list_j0 = new WeiboUserInfo();
		cachedUserList.add(_user_list_j0);
	}
}
