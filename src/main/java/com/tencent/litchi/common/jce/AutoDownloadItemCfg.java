/*
 * Holds the per-type limits for automatic download as a JCE struct: a daily and a weekly batch
 * cap, an auto-delete day count and a package count cap. writeTo emits the four ints under tags 0
 * to 3, and readFrom reads them back under the same tags, so the tag numbers in the two methods
 * must stay paired. display and displaySimple render the same four fields in the same order, and
 * the getters and setters simply read and assign fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 自动下载每个类型的配置
 */
public final class AutoDownloadItemCfg extends JceStruct implements
		Cloneable {

	/**
	 * 一天内最多批量下载应用的个数
	 */
	public int maxDownloadAppByDay = 0;

	/**
	 * 一周内最多批量下载应用的个数
	 */
	public int maxDownloadAppByWeek = 0;

	/**
	 * Carried as tag 2 and optional on read, so when a stream lacks it the field keeps its prior
	 * value, which is 0 on a new instance.
	 */
	public int autoDeleteDays = 0;

	/**
	 * Carried as tag 3 and optional on read, in the same way as autoDeleteDays.
	 */
	public int maxPackageCount = 0;

	public AutoDownloadItemCfg() {
	}

	public AutoDownloadItemCfg(int maxDownloadAppByDay,
			int maxDownloadAppByWeek, int autoDeleteDays, int maxPackageCount) {
		this.maxDownloadAppByDay = maxDownloadAppByDay;
		this.maxDownloadAppByWeek = maxDownloadAppByWeek;
		this.autoDeleteDays = autoDeleteDays;
		this.maxPackageCount = maxPackageCount;
	}

	public String className() {
		return "jce.AutoDownloadItemCfg";
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this catch is not expected to run; if it did,
			// clone would return null.
			assert (false);
		}
		return o;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.maxDownloadAppByDay, "maxDownloadAppByDay");
		_ds.display(this.maxDownloadAppByWeek, "maxDownloadAppByWeek");
		_ds.display(this.autoDeleteDays, "autoDeleteDays");
		_ds.display(this.maxPackageCount, "maxPackageCount");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The true flag asks the displayer to put a separator after the value; only the last field
		// passes false, so the line does not end in one.
		_ds.displaySimple(this.maxDownloadAppByDay, true);
		_ds.displaySimple(this.maxDownloadAppByWeek, true);
		_ds.displaySimple(this.autoDeleteDays, true);
		_ds.displaySimple(this.maxPackageCount, false);
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		AutoDownloadItemCfg t = (AutoDownloadItemCfg) o;
		return (JceUtil.equals(this.maxDownloadAppByDay, t.maxDownloadAppByDay)
				&& JceUtil.equals(this.maxDownloadAppByWeek,
						t.maxDownloadAppByWeek)
				&& JceUtil.equals(this.autoDeleteDays, t.autoDeleteDays) && JceUtil
					.equals(this.maxPackageCount, t.maxPackageCount));
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.AutoDownloadItemCfg";
	}

	public int getAutoDeleteDays() {
		return autoDeleteDays;
	}

	/**
	 * 一天内最多批量下载应用的个数
	 */
	public int getMaxDownloadAppByDay() {
		return maxDownloadAppByDay;
	}

	public int getMaxDownloadAppByWeek() {
		return maxDownloadAppByWeek;
	}

	/**
	 * 个数上限
	 */
	public int getMaxPackageCount() {
		return maxPackageCount;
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
		// Each read passes the field's current value as the default and the tag it was written
		// under; tags 0 and 1 are required, so the stream rejects data missing either.
		this.maxDownloadAppByDay = _is.read(this.maxDownloadAppByDay, 0, true);
		this.maxDownloadAppByWeek = _is
				.read(this.maxDownloadAppByWeek, 1, true);
		this.autoDeleteDays = _is.read(this.autoDeleteDays, 2, false);
		this.maxPackageCount = _is.read(this.maxPackageCount, 3, false);
	}

	public void setAutoDeleteDays(int autoDeleteDays) {
		this.autoDeleteDays = autoDeleteDays;
	}

	public void setMaxDownloadAppByDay(int maxDownloadAppByDay) {
		this.maxDownloadAppByDay = maxDownloadAppByDay;
	}

	public void setMaxDownloadAppByWeek(int maxDownloadAppByWeek) {
		this.maxDownloadAppByWeek = maxDownloadAppByWeek;
	}

	public void setMaxPackageCount(int maxPackageCount) {
		this.maxPackageCount = maxPackageCount;
	}

	public void writeTo(JceOutputStream _os) {
		// All four tags are written on every call, even the two that readFrom treats as optional,
		// so a round trip through writeTo and readFrom restores every field.
		_os.write(this.maxDownloadAppByDay, 0);
		_os.write(this.maxDownloadAppByWeek, 1);
		_os.write(this.autoDeleteDays, 2);
		_os.write(this.maxPackageCount, 3);
	}
}
