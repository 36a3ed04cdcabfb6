/*
 * Describes one downloadable package as a JCE struct with tags 0 to 16: version, hash, download
 * location, size, identity, app and SDK version bounds, launch activity, banner, install time and
 * device type. readFrom and writeTo use the same tag for each field, and these tags have to stay
 * in step with the peer's encoding. Tags 1 to 3 (digest, url and size) are the only ones read as
 * required. Every other field falls back to its current value or stream default when absent.
 */
package com.tencent.nuclearcore.multipush.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FileBaseInfo extends JceStruct {

	public int		versionCode		= 0;			// 包版本
	public String	digest			= "";			// 包Hash
	public String	url				= "";			// 包下载地址
	public long		size			= 0;			// 包文件大小
	public String	id				= "";			// 包id
	public String	name			= "";			// 包名称
	public String	pkgName			= "";			// 包packageName
	public String	desc			= "";			// 包描述
	public int		type			= 0;			// 包类型
	public String	minAppVersion	= "";			// 包最小app版本
	public String	maxAppVersion	= "";			// 包最大app版本
	public String	minSdkVersion	= "";			// 包最小sdk版本
	public String	minApiLevel		= "";			// 包minApiLevel
	public String	startActivity	= "";			// 包启动activity
	public String	bannerUrl		= "";			// 包banner图片
	public long		installTime	= 0;			// 安装时间
	public int		deviceType	= 0;			// 设备类型


	/**
	 * Keeps the field defaults, so readFrom can fill the instance in place.
	 */
	public FileBaseInfo() {
	}

	/**
	 * Takes all seventeen fields in tag order, 0 through 16.
	 */
	public FileBaseInfo(int versionCode, String digest, String url, long size, String id, String name, String pkgName, String desc, int type, String minAppVersion, String maxAppVersion, String minSdkVersion, String minApiLevel, String startActivity, String bannerUrl, long installTime, int deviceType) {
		this.versionCode = versionCode;
		this.digest = digest;
		this.url = url;
		this.size = size;
		this.id = id;
		this.name = name;
		this.pkgName = pkgName;
		this.desc = desc;
		this.type = type;
		this.minAppVersion = minAppVersion;
		this.maxAppVersion = maxAppVersion;
		this.minSdkVersion = minSdkVersion;
		this.minApiLevel = minApiLevel;
		this.startActivity = startActivity;
		this.bannerUrl = bannerUrl;
		this.installTime = installTime;
		this.deviceType = deviceType;
	}


	@Override
	public void readFrom(JceInputStream jceInputStream)
	{
		// versionCode is optional and keeps its current value when tag 0 is absent.
		this.versionCode = jceInputStream.read(this.versionCode, 0, false);
		// digest, url and size are read with the required flag set, so input lacking tag 1, 2 or 3
		// fails to decode instead of keeping the defaults.
		this.digest = jceInputStream.readString(1, true);
		this.url = jceInputStream.readString(2, true);
		this.size = jceInputStream.read(this.size, 3, true);
		// Every field from tag 4 onward is optional.
		this.id = jceInputStream.readString(4, false);
		this.name = jceInputStream.readString(5, false);
		this.pkgName = jceInputStream.readString(6, false);
		this.desc = jceInputStream.readString(7, false);
		this.type = jceInputStream.read(this.type, 8, false);
		this.minAppVersion = jceInputStream.readString(9, false);
		this.maxAppVersion = jceInputStream.readString(10, false);
		this.minSdkVersion = jceInputStream.readString(11, false);
		this.minApiLevel = jceInputStream.readString(12, false);
		this.startActivity = jceInputStream.readString(13, false);
		this.bannerUrl = jceInputStream.readString(14, false);
		this.installTime = jceInputStream.read(this.installTime, 15, false);
		this.deviceType = jceInputStream.read(this.deviceType, 16, false);
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream)
	{
		// The primitive fields versionCode, size, type, installTime and deviceType are always
		// written.
		jceOutputStream.write(this.versionCode, 0);
		// digest and url are written with no null guard, matching their required tags in readFrom.
		jceOutputStream.write(this.digest, 1);
		jceOutputStream.write(this.url, 2);
		jceOutputStream.write(this.size, 3);
		// Optional strings are written only when non-null, so a null leaves that tag absent in the
		// output.
		if (this.id != null) {
			jceOutputStream.write(this.id, 4);
		}
		if (this.name != null) {
			jceOutputStream.write(this.name, 5);
		}
		if (this.pkgName != null) {
			jceOutputStream.write(this.pkgName, 6);
		}
		if (this.desc != null) {
			jceOutputStream.write(this.desc, 7);
		}
		jceOutputStream.write(this.type, 8);
		if (this.minAppVersion != null) {
			jceOutputStream.write(this.minAppVersion, 9);
		}
		if (this.maxAppVersion != null) {
			jceOutputStream.write(this.maxAppVersion, 10);
		}
		if (this.minSdkVersion != null) {
			jceOutputStream.write(this.minSdkVersion, 11);
		}
		if (this.minApiLevel != null) {
			jceOutputStream.write(this.minApiLevel, 12);
		}
		if (this.startActivity != null) {
			jceOutputStream.write(this.startActivity, 13);
		}
		if (this.bannerUrl != null) {
			jceOutputStream.write(this.bannerUrl, 14);
		}
		jceOutputStream.write(this.installTime, 15);
		jceOutputStream.write(this.deviceType, 16);

	}

}
