/*
 * Jce struct identifying a reporter: an account type at tag 0 and a user id string at tag 1.
 * Unlike the other structs here, readFrom marks both tags required. display and displaySimple
 * render the two fields as text.
 */
package com.tencent.nuclearcore.log.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public class Reporter extends JceStruct implements Cloneable
{
	public Reporter()
	{
	}

	public Reporter(int accountType, String userId)
	{
		this.accountType = accountType;
		this.userId = userId;
	}

	public Object clone()
	{

		Object o = null;
		try {
			// Object.clone gives a shallow copy; userId is an immutable String, so the copy shares
			// nothing mutable with the original.
			o = super.clone();
		}
		catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.accountType, 0);
		// userId is written unconditionally; it starts as an empty string.
		_os.write(this.userId, 1);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.accountType, "accountType");
		_ds.display(this.userId, "userId");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// true adds a separator after accountType; the last field passes false, so nothing trails
		// the output.
		_ds.displaySimple(this.accountType, true);
		_ds.displaySimple(this.userId, false);
	}

	public void readFrom(JceInputStream _is)
	{
		this.accountType = _is.read(this.accountType, 0, true);
		this.userId = _is.readString(1, true);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder("Reporter{");
		sb.append("accountType=");
		sb.append(accountType);
		sb.append(", userId='");
		sb.append(userId);
		sb.append('\'');
		sb.append('}');
		return sb.toString();
	}

	public boolean equals(Object o)
	{
		boolean ret = false;
		Reporter t = (Reporter) o;
		if (o != null) {
			ret = (JceUtil.equals(this.accountType, t.accountType) && JceUtil.equals(this.userId, t.userId));
		}
		return ret;
	}

	public int hashCode()
	{
		try {
			throw new Exception("Need define key first!");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public int accountType = 0;

	public String userId = "";

	public String className()
	{
		// className returns the short Jce name and fullClassName a fixed qualified name; neither
		// is derived from this class at runtime.
		return "jce.Reporter";
	}

	public String fullClassName()
	{
		return "com.tencent.assistant.protocol.jce.Reporter";
	}
}
