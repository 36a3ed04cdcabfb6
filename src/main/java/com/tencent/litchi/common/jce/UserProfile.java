/*
 * Stores a typed binary profile with a revision number as a JCE struct: int type under tag 0, byte
 * array profile under tag 1 and long revision under tag 2. type and profile are required when
 * decoding, and revision is optional. writeTo emits all three in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserProfile extends JceStruct implements Cloneable {

	public UserProfile() {
		this.type = 0;
		this.profile = null;
		this.revision = 0;
	}

	public UserProfile(int type, byte[] profile, long revision) {
		this.type = type;
		this.profile = profile;
		this.revision = revision;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.profile, "profile");
		_ds.display(this.revision, "revision");
	}

	@Override
	public boolean equals(Object o) {
		
		if (null == o)
			return false;
		UserProfile t = (UserProfile) o;
		return (JceUtil.equals(this.type, t.type)
				&& JceUtil.equals(this.profile, t.profile) && JceUtil.equals(
					this.revision, t.revision));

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
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.profile, true);
		_ds.displaySimple(this.revision, false);
	}

	public String className() {
		return "jce.UserProfile";
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.UserProfile";
	}

	public byte[] getProfile() {
		return profile;
	}

	public long getRevision() {
		return revision;
	}

	public int getType() {
		return type;
	}

	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, true);
		// cachedProfile is a shared one-byte template that selects the byte-array read; the
		// required flag means tag 1 must be present.
		this.profile = _is.read(cachedProfile, 1, true);
		// revision is optional; when tag 2 is absent the passed-in current value is returned,
		// leaving revision unchanged, for example 0 on a default-built instance.
		this.revision = _is.read(this.revision, 2, false);

	}

	static byte[] cachedProfile;

	static {

		cachedProfile = new byte[1];
		cachedProfile[0] = 0;
	}

	public void setProfile(byte[] profile) {
		this.profile = profile;
	}

	public void setRevision(long revision) {
		this.revision = revision;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);
		// All three fields are written without null checks, with tags matching readFrom: 0, 1 and
		// 2.
		_os.write(this.profile, 1);
		_os.write(this.revision, 2);
	}

	public int type;

	public byte[] profile;

	public long revision;
}
