/*
 * Describes a user as a JCE struct with six tagged fields: nick_name (0), ico_url (1), a list of
 * UUIDInfo items (2), the ints haveOped (3) and haveTransfer (4), and the byte isOnLine (5).
 * writeTo and readFrom walk the tags in the same ascending order, and every field is optional on
 * decode. Reference fields are written only when non-null, while the three primitives are always
 * written. A static one-element list, cachedItem, serves as the decode template for the item list.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UserInfo extends JceStruct implements Cloneable {

	public UserInfo() {
		// item is left null here, so a default-built instance writes only tags 0, 1, 3, 4 and 5.
		nick_name = "";
		ico_url = "";
	}

	/**
	 * The list is stored by reference, so later changes the caller makes to it show through this
	 * instance.
	 */
	public UserInfo(String nick_name, String ico_url,
			ArrayList<UUIDInfo> item, int haveOped, int haveTransfer,
			byte isOnLine) {
		this.nick_name = nick_name;
		this.ico_url = ico_url;
		this.item = item;
		this.haveOped = haveOped;
		this.haveTransfer = haveTransfer;
		this.isOnLine = isOnLine;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.nick_name, "nick_name");
		_ds.display(this.ico_url, "ico_url");
		_ds.display(this.item, "item");
		_ds.display(this.haveOped, "haveOped");
		_ds.display(this.haveTransfer, "haveTransfer");
		_ds.display(this.isOnLine, "isOnLine");
	}

	@Override
	public boolean equals(Object o) {
		
		if (null == o)
			return false;
		UserInfo t = (UserInfo) o;
		return (JceUtil.equals(this.nick_name, t.nick_name)
				&& JceUtil.equals(this.ico_url, t.ico_url)
				&& JceUtil.equals(this.item, t.item)
				&& JceUtil.equals(this.haveOped, t.haveOped)
				&& JceUtil.equals(this.haveTransfer, t.haveTransfer) && JceUtil
					.equals(this.isOnLine, t.isOnLine));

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
		// Every call but the last passes true; the final field passes false.
		_ds.displaySimple(this.nick_name, true);
		_ds.displaySimple(this.ico_url, true);
		_ds.displaySimple(this.item, true);
		_ds.displaySimple(this.haveOped, true);
		_ds.displaySimple(this.haveTransfer, true);
		_ds.displaySimple(this.isOnLine, false);
	}

	public String className() {
		return "jce.UserInfo";
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.UserInfo";
	}

	public int getHaveOped() {
		return haveOped;
	}

	public int getHaveTransfer() {
		return haveTransfer;
	}

	public String getIco_url() {
		return ico_url;
	}

	public byte getIsOnLine() {
		return isOnLine;
	}

	public ArrayList<UUIDInfo> getItem() {
		return item;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void readFrom(JceInputStream _is) {
		this.nick_name = _is.readString(0, false);
		this.ico_url = _is.readString(1, false);

		// The cast is unchecked because the reader returns Object; the element type comes from the
		// UUIDInfo inside cachedItem, since a generic ArrayList carries no element type at run
		// time.
		this.item = (ArrayList<UUIDInfo>) _is.read(cachedItem, 2, false);

		// For an absent optional primitive tag the stream returns the argument, so haveOped,
		// haveTransfer and isOnLine keep whatever values the instance held before readFrom.
		this.haveOped = _is.read(this.haveOped, 3, false);
		this.haveTransfer = _is.read(this.haveTransfer, 4, false);
		this.isOnLine = _is.read(this.isOnLine, 5, false);
	}

	public void setHaveOped(int haveOped) {
		this.haveOped = haveOped;
	}

	public void setHaveTransfer(int haveTransfer) {
		this.haveTransfer = haveTransfer;
	}

	public void setIco_url(String ico_url) {
		this.ico_url = ico_url;
	}

	public void setIsOnLine(byte isOnLine) {
		this.isOnLine = isOnLine;
	}

	public void setItem(ArrayList<UUIDInfo> item) {
		this.item = item;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.nick_name) {
			_os.write(this.nick_name, 0);
		}
		if (null != this.ico_url) {
			_os.write(this.ico_url, 1);
		}
		// A null list writes no tag 2 at all rather than an empty list.
		if (null != this.item) {
			_os.write(this.item, 2);
		}
		_os.write(this.haveOped, 3);
		_os.write(this.haveTransfer, 4);
		_os.write(this.isOnLine, 5);
	}

	public String nick_name;

	public String ico_url;

	public ArrayList<UUIDInfo> item = null;

	static ArrayList<UUIDInfo> cachedItem;

	static {

		// Shared by every UserInfo and built once at class load; readFrom hands it to the stream
		// only as a template, and its single default UUIDInfo is what tells the decoder the
		// element type.
		cachedItem = new ArrayList<UUIDInfo>();
		UUIDInfo itemInfo = new UUIDInfo();
		cachedItem.add(itemInfo);
	}

	public int haveOped;

	public int haveTransfer;

	public byte isOnLine;

}
