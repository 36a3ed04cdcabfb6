/*
 * Holds one app's update record as a JCE struct and converts it to and from the tagged JCE wire
 * form. readFrom fills the public fields from a JceInputStream by tag number, and writeTo emits
 * them to a JceOutputStream under the same tags, so the two methods must stay in step. Tags 0 to 9
 * are read as required and the rest as optional; tags 17 and 20 are skipped by both methods. The
 * static block builds prototype objects, shared class-wide, that readFrom hands to the stream so
 * it knows which nested types to decode. The display methods render the fields into a
 * StringBuilder, and equals compares all 38 fields through JceUtil.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Implements Cloneable so that clone can delegate to super.clone; the getters and setters are
 * plain pass-throughs to the public fields, which callers may also touch directly.
 */
public final class AppUpdateInfo extends JceStruct implements Cloneable {

	/**
	 * Prototype instances created once in the static block and shared by all instances; readFrom
	 * passes them to the stream only to name the nested type expected at that tag.
	 */
	static PicInfo cache_iconUrl;
	static RatingInfo cache_rating;
	/**
	 * Its single ApkDownUrl element tells the stream what element type to decode for the list at
	 * tag 19.
	 */
	static ArrayList<ApkDownUrl> cache_apkDownUrl;
	/**
	 * A one-byte placeholder array; only its type matters, making the stream decode tag 22 as raw
	 * bytes.
	 */
	static byte[] cache_recommendedId;
	public String packageName;
	public String appName;
	public String signatureMd5;
	/**
	 * Wire tag 3, read as required; a missing tag is an error rather than a default.
	 */
	public int versionCode;
	public PicInfo iconUrl;
	public String newFeature;
	public RatingInfo rating;
	public String apkMd5;
	public String apkUrl;
	public long fileSize;
	public String diffApkMd5;
	public String diffApkUrl;
	public long diffFileSize;
	public String versionName;
	public long appId;
	public long downCount;
	public int flag;
	/**
	 * Wire tag 18; tag 17 is skipped, so the numbering is not contiguous and new fields must not
	 * reuse it by accident.
	 */
	public long apkId;
	public ArrayList<ApkDownUrl> apkDownUrl;
	/**
	 * Wire tag 21; tag 20 is likewise skipped between apkDownUrl and this field.
	 */
	public byte isAdded;
	public byte[] recommendedId;
	public String suggestReason;
	public int grayVersionCode;
	public String hasUpdateInfo;
	public long categoryId;
	public String signatureMd5Molo;
	/**
	 * Encoded as a short at tag 28; widening it to int here would change the type the stream is
	 * asked to read.
	 */
	public short patchAlgorithm;
	public String localVersionName;
	public int localVersionCode;
	public String localFileListMd5;
	public String localManifestMd5;
	public int localGrayVersionCode;
	public int publishTime;
	public long downloadCount;
	public byte overwriteChannelid;
	public int appUpdateTime;
	public int apkUpdateTime;
	public String localCutEocdMd5;

	/**
	 * Delegates to super.clone; the Cloneable declaration above is what keeps
	 * CloneNotSupportedException from being thrown.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			// The assert fires only when assertions are enabled; otherwise o stays null and the
			// method returns null.
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Writes each field with its name as a label, in tag order; a new field needs a line here as
	 * well as in readFrom, writeTo and equals.
	 */
	public void display(StringBuilder sb, int level) {
		JceDisplayer _jd = new JceDisplayer(sb, level);
		_jd.display(packageName, "packageName");
		_jd.display(appName, "appName");
		_jd.display(signatureMd5, "signatureMd5");
		_jd.display(versionCode, "versionCode");
		_jd.display(iconUrl, "iconUrl");
		_jd.display(newFeature, "newFeature");
		_jd.display(rating, "rating");
		_jd.display(apkMd5, "apkMd5");
		_jd.display(apkUrl, "apkUrl");
		_jd.display(fileSize, "fileSize");
		_jd.display(diffApkMd5, "diffApkMd5");
		_jd.display(diffApkUrl, "diffApkUrl");
		_jd.display(diffFileSize, "diffFileSize");
		_jd.display(versionName, "versionName");
		_jd.display(appId, "appId");
		_jd.display(downCount, "downCount");
		_jd.display(flag, "flag");
		_jd.display(apkId, "apkId");
		_jd.display(apkDownUrl, "apkDownUrl");
		_jd.display(isAdded, "isAdded");
		_jd.display(recommendedId, "recommendedId");
		_jd.display(suggestReason, "suggestReason");
		_jd.display(grayVersionCode, "grayVersionCode");
		_jd.display(hasUpdateInfo, "hasUpdateInfo");
		_jd.display(categoryId, "categoryId");
		_jd.display(signatureMd5Molo, "signatureMd5Molo");
		_jd.display(patchAlgorithm, "patchAlgorithm");
		_jd.display(localVersionName, "localVersionName");
		_jd.display(localVersionCode, "localVersionCode");
		_jd.display(localFileListMd5, "localFileListMd5");
		_jd.display(localManifestMd5, "localManifestMd5");
		_jd.display(localGrayVersionCode, "localGrayVersionCode");
		_jd.display(publishTime, "publishTime");
		_jd.display(downloadCount, "downloadCount");
		_jd.display(overwriteChannelid, "overwriteChannelid");
		_jd.display(appUpdateTime, "appUpdateTime");
		_jd.display(apkUpdateTime, "apkUpdateTime");
		_jd.display(localCutEocdMd5, "localCutEocdMd5");
	}

	/**
	 * Writes values without labels; the boolean is true for every field but the last, so when a
	 * field is appended, the previous last line must switch to true and the new one take false.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _jd = new JceDisplayer(sb, level);
		_jd.displaySimple(packageName, true);
		_jd.displaySimple(appName, true);
		_jd.displaySimple(signatureMd5, true);
		_jd.displaySimple(versionCode, true);
		_jd.displaySimple(iconUrl, true);
		_jd.displaySimple(newFeature, true);
		_jd.displaySimple(rating, true);
		_jd.displaySimple(apkMd5, true);
		_jd.displaySimple(apkUrl, true);
		_jd.displaySimple(fileSize, true);
		_jd.displaySimple(diffApkMd5, true);
		_jd.displaySimple(diffApkUrl, true);
		_jd.displaySimple(diffFileSize, true);
		_jd.displaySimple(versionName, true);
		_jd.displaySimple(appId, true);
		_jd.displaySimple(downCount, true);
		_jd.displaySimple(flag, true);
		_jd.displaySimple(apkId, true);
		_jd.displaySimple(apkDownUrl, true);
		_jd.displaySimple(isAdded, true);
		_jd.displaySimple(recommendedId, true);
		_jd.displaySimple(suggestReason, true);
		_jd.displaySimple(grayVersionCode, true);
		_jd.displaySimple(hasUpdateInfo, true);
		_jd.displaySimple(categoryId, true);
		_jd.displaySimple(signatureMd5Molo, true);
		_jd.displaySimple(patchAlgorithm, true);
		_jd.displaySimple(localVersionName, true);
		_jd.displaySimple(localVersionCode, true);
		_jd.displaySimple(localFileListMd5, true);
		_jd.displaySimple(localManifestMd5, true);
		_jd.displaySimple(localGrayVersionCode, true);
		_jd.displaySimple(publishTime, true);
		_jd.displaySimple(downloadCount, true);
		_jd.displaySimple(overwriteChannelid, true);
		_jd.displaySimple(appUpdateTime, true);
		_jd.displaySimple(apkUpdateTime, true);
		_jd.displaySimple(localCutEocdMd5, false);
	}

	/**
	 * Each field is compared in declaration order, and the && chain stops at the first mismatch,
	 * so cheap fields placed early cut the cost of unequal pairs.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		AppUpdateInfo t = (AppUpdateInfo) o;
		return (JceUtil.equals(packageName, t.packageName)
				&& JceUtil.equals(appName, t.appName)
				&& JceUtil.equals(signatureMd5, t.signatureMd5)
				&& JceUtil.equals(versionCode, t.versionCode)
				&& JceUtil.equals(iconUrl, t.iconUrl)
				&& JceUtil.equals(newFeature, t.newFeature)
				&& JceUtil.equals(rating, t.rating)
				&& JceUtil.equals(apkMd5, t.apkMd5)
				&& JceUtil.equals(apkUrl, t.apkUrl)
				&& JceUtil.equals(fileSize, t.fileSize)
				&& JceUtil.equals(diffApkMd5, t.diffApkMd5)
				&& JceUtil.equals(diffApkUrl, t.diffApkUrl)
				&& JceUtil.equals(diffFileSize, t.diffFileSize)
				&& JceUtil.equals(versionName, t.versionName)
				&& JceUtil.equals(appId, t.appId)
				&& JceUtil.equals(downCount, t.downCount)
				&& JceUtil.equals(flag, t.flag)
				&& JceUtil.equals(apkId, t.apkId)
				&& JceUtil.equals(apkDownUrl, t.apkDownUrl)
				&& JceUtil.equals(isAdded, t.isAdded)
				&& JceUtil.equals(recommendedId, t.recommendedId)
				&& JceUtil.equals(suggestReason, t.suggestReason)
				&& JceUtil.equals(grayVersionCode, t.grayVersionCode)
				&& JceUtil.equals(hasUpdateInfo, t.hasUpdateInfo)
				&& JceUtil.equals(categoryId, t.categoryId)
				&& JceUtil.equals(signatureMd5Molo, t.signatureMd5Molo)
				&& JceUtil.equals(patchAlgorithm, t.patchAlgorithm)
				&& JceUtil.equals(localVersionName, t.localVersionName)
				&& JceUtil.equals(localVersionCode, t.localVersionCode)
				&& JceUtil.equals(localFileListMd5, t.localFileListMd5)
				&& JceUtil.equals(localManifestMd5, t.localManifestMd5)
				&& JceUtil.equals(localGrayVersionCode, t.localGrayVersionCode)
				&& JceUtil.equals(publishTime, t.publishTime)
				&& JceUtil.equals(downloadCount, t.downloadCount)
				&& JceUtil.equals(overwriteChannelid, t.overwriteChannelid)
				&& JceUtil.equals(appUpdateTime, t.appUpdateTime)
				&& JceUtil.equals(apkUpdateTime, t.apkUpdateTime)
				&& JceUtil.equals(localCutEocdMd5, t.localCutEocdMd5));
	}

	/**
	 * Always returns 0, which satisfies the equals contract trivially but gives all instances one
	 * hash bucket; every call also prints a stack trace to standard error, so avoid using
	 * instances as hash keys in hot paths.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Reads fields in ascending tag order using the same numbers writeTo uses; the third argument
	 * marks whether the tag is required, true only for tags 0 to 9.
	 */
	public void readFrom(JceInputStream _is) {
		this.packageName = _is.readString(0, true);
		this.appName = _is.readString(1, true);
		this.signatureMd5 = _is.readString(2, true);
		// Primitive reads pass the field's current value alongside the tag, which tells the stream
		// the expected primitive type.
		this.versionCode = _is.read(versionCode, 3, true);
		// The PicInfo prototype names the struct type to decode; the cast is needed because the
		// generic read returns a JceStruct-typed value.
		this.iconUrl = (PicInfo) _is.read(cache_iconUrl, 4, true);
		this.newFeature = _is.readString(5, true);
		this.rating = (RatingInfo) _is.read(cache_rating, 6, true);
		this.apkMd5 = _is.readString(7, true);
		this.apkUrl = _is.readString(8, true);
		this.fileSize = _is.read(fileSize, 9, true);
		// From tag 10 on, every read passes false, so a stream written by a peer that omits these
		// tags can still be decoded.
		this.diffApkMd5 = _is.readString(10, false);
		this.diffApkUrl = _is.readString(11, false);
		this.diffFileSize = _is.read(diffFileSize, 12, false);
		this.versionName = _is.readString(13, false);
		this.appId = _is.read(appId, 14, false);
		this.downCount = _is.read(downCount, 15, false);
		this.flag = _is.read(flag, 16, false);
		this.apkId = _is.read(apkId, 18, false);
		// The list prototype is passed in, and the result is cast back to the typed list; the cast
		// is unchecked because generics are erased at runtime.
		this.apkDownUrl = (ArrayList<ApkDownUrl>) (_is
				.read(cache_apkDownUrl, 19, false));
		this.isAdded = _is.read(isAdded, 21, false);
		// Passing the byte-array prototype selects the raw-bytes overload, so tag 22 is read as a
		// byte block rather than a list.
		this.recommendedId = _is.read(cache_recommendedId, 22, false);
		this.suggestReason = _is.readString(23, false);
		this.grayVersionCode = _is.read(grayVersionCode, 24, false);
		this.hasUpdateInfo = _is.readString(25, false);
		this.categoryId = _is.read(categoryId, 26, false);
		this.signatureMd5Molo = _is.readString(27, false);
		this.patchAlgorithm = _is.read(patchAlgorithm, 28, false);
		this.localVersionName = _is.readString(29, false);
		this.localVersionCode = _is.read(localVersionCode, 30, false);
		this.localFileListMd5 = _is.readString(31, false);
		this.localManifestMd5 = _is.readString(32, false);
		this.localGrayVersionCode = _is.read(localGrayVersionCode, 33, false);
		this.publishTime = _is.read(publishTime, 34, false);
		this.downloadCount = _is.read(downloadCount, 35, false);
		this.overwriteChannelid = _is.read(overwriteChannelid, 36, false);
		this.appUpdateTime = _is.read(appUpdateTime, 37, false);
		this.apkUpdateTime = _is.read(apkUpdateTime, 38, false);
		this.localCutEocdMd5 = _is.readString(39, false);
	}

	/**
	 * Emits tags in the same ascending order readFrom expects; changing any tag number here or
	 * there breaks compatibility with data already encoded.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(packageName, 0);
		_os.write(appName, 1);
		_os.write(signatureMd5, 2);
		_os.write(versionCode, 3);
		// iconUrl and rating are written under required tags without a null check, unlike the
		// optional object fields further down.
		_os.write(iconUrl, 4);
		_os.write(newFeature, 5);
		_os.write(rating, 6);
		_os.write(apkMd5, 7);
		_os.write(apkUrl, 8);
		_os.write(fileSize, 9);

		// Optional reference fields are written only when non-null, so setting one to null drops
		// its tag from the output entirely.
		if (diffApkMd5 != null) {
			_os.write(diffApkMd5, 10);
		}
		if (diffApkUrl != null) {
			_os.write(diffApkUrl, 11);
		}
		// Primitive optional fields have no null state and are always written, even when zero; for
		// example, diffFileSize of 0 still produces tag 12.
		_os.write(diffFileSize, 12);
		if (versionName != null) {
			_os.write(versionName, 13);
		}
		_os.write(appId, 14);
		_os.write(downCount, 15);
		_os.write(flag, 16);
		// Written under tag 18 to match readFrom; tag 17 is never emitted.
		_os.write(apkId, 18);
		if (apkDownUrl != null) {
			_os.write(apkDownUrl, 19);
		}
		// Tag 21 follows tag 19 directly, and tag 20 is never emitted.
		_os.write(isAdded, 21);
		if (recommendedId != null) {
			// The array is written as a single byte block, matching the byte-array prototype that
			// readFrom passes for tag 22.
			_os.write(recommendedId, 22);
		}
		if (suggestReason != null) {
			_os.write(suggestReason, 23);
		}
		_os.write(grayVersionCode, 24);
		if (hasUpdateInfo != null) {
			_os.write(hasUpdateInfo, 25);
		}
		_os.write(categoryId, 26);
		if (signatureMd5Molo != null) {
			_os.write(signatureMd5Molo, 27);
		}
		_os.write(patchAlgorithm, 28);
		if (localVersionName != null) {
			_os.write(localVersionName, 29);
		}
		_os.write(localVersionCode, 30);
		if (localFileListMd5 != null) {
			_os.write(localFileListMd5, 31);
		}
		if (localManifestMd5 != null) {
			_os.write(localManifestMd5, 32);
		}
		_os.write(localGrayVersionCode, 33);
		_os.write(publishTime, 34);
		_os.write(downloadCount, 35);
		_os.write(overwriteChannelid, 36);
		_os.write(appUpdateTime, 37);
		_os.write(apkUpdateTime, 38);
		if (localCutEocdMd5 != null) {
			_os.write(localCutEocdMd5, 39);
		}
	}

	/**
	 * Gives each string field an empty string and each nested struct, list and array null, so a
	 * default instance differs from a freshly read one only where the stream supplies values.
	 */
	public AppUpdateInfo() {
		this.packageName = "";
		this.appName = "";
		this.signatureMd5 = "";
		this.versionCode = 0;
		// iconUrl and rating start null even though their tags are required on read, so set them
		// before calling writeTo.
		this.iconUrl = null;
		this.newFeature = "";
		this.rating = null;
		this.apkMd5 = "";
		this.apkUrl = "";
		this.fileSize = 0;
		// Optional strings start as an empty string rather than null, so writeTo emits them; a
		// default instance therefore writes tags 10, 11, 13 and the other optional strings with
		// empty content.
		this.diffApkMd5 = "";
		this.diffApkUrl = "";
		this.diffFileSize = 0;
		this.versionName = "";
		this.appId = 0;
		this.downCount = 0;
		this.flag = 0;
		this.apkId = 0;
		// apkDownUrl and recommendedId start null, so writeTo leaves out tags 19 and 22 until they
		// are assigned.
		this.apkDownUrl = null;
		this.isAdded = 0;
		this.recommendedId = null;
		this.suggestReason = "";
		this.grayVersionCode = 0;
		this.hasUpdateInfo = "";
		this.categoryId = 0;
		this.signatureMd5Molo = "";
		this.patchAlgorithm = 0;
		this.localVersionName = "";
		this.localVersionCode = 0;
		this.localFileListMd5 = "";
		this.localManifestMd5 = "";
		this.localGrayVersionCode = 0;
		this.publishTime = 0;
		this.downloadCount = 0;
		this.overwriteChannelid = 0;
		this.appUpdateTime = 0;
		this.apkUpdateTime = 0;
		this.localCutEocdMd5 = "";
	}

	/**
	 * Assigns each argument as given, with no validation or null substitution; the list and array
	 * are stored by reference, so later changes by the caller show through.
	 */
	public AppUpdateInfo(String packageName, String appName,
			String signatureMd5, int versionCode, PicInfo iconUrl,
			String newFeature, RatingInfo rating, String apkMd5, String apkUrl,
			long fileSize, String diffApkMd5, String diffApkUrl,
			long diffFileSize, String versionName, long appId, long downCount,
			int flag, long apkId, ArrayList<ApkDownUrl> apkDownUrl,
			byte isAdded, byte[] recommendedId, String suggestReason,
			int grayVersionCode, String hasUpdateInfo, long categoryId,
			String signatureMd5Molo, short patchAlgorithm,
			String localVersionName, int localVersionCode,
			String localFileListMd5, String localManifestMd5,
			int localGrayVersionCode, int publishTime, long downloadCount,
			byte overwriteChannelid, int appUpdateTime, int apkUpdateTime,
			String localCutEocdMd5) {
		this.packageName = packageName;
		this.appName = appName;
		this.signatureMd5 = signatureMd5;
		this.versionCode = versionCode;
		this.iconUrl = iconUrl;
		this.newFeature = newFeature;
		this.rating = rating;
		this.apkMd5 = apkMd5;
		this.apkUrl = apkUrl;
		this.fileSize = fileSize;
		this.diffApkMd5 = diffApkMd5;
		this.diffApkUrl = diffApkUrl;
		this.diffFileSize = diffFileSize;
		this.versionName = versionName;
		this.appId = appId;
		this.downCount = downCount;
		this.flag = flag;
		this.apkId = apkId;
		this.apkDownUrl = apkDownUrl;
		this.isAdded = isAdded;
		this.recommendedId = recommendedId;
		this.suggestReason = suggestReason;
		this.grayVersionCode = grayVersionCode;
		this.hasUpdateInfo = hasUpdateInfo;
		this.categoryId = categoryId;
		this.signatureMd5Molo = signatureMd5Molo;
		this.patchAlgorithm = patchAlgorithm;
		this.localVersionName = localVersionName;
		this.localVersionCode = localVersionCode;
		this.localFileListMd5 = localFileListMd5;
		this.localManifestMd5 = localManifestMd5;
		this.localGrayVersionCode = localGrayVersionCode;
		this.publishTime = publishTime;
		this.downloadCount = downloadCount;
		this.overwriteChannelid = overwriteChannelid;
		this.appUpdateTime = appUpdateTime;
		this.apkUpdateTime = apkUpdateTime;
		this.localCutEocdMd5 = localCutEocdMd5;
	}

	/**
	 * Returns the short name with the package prefix, while fullClassName below returns the fully
	 * qualified name.
	 */
	public String className() {
		return "jce.AppUpdateInfo";
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.AppUpdateInfo";
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getSignatureMd5() {
		return signatureMd5;
	}

	public void setSignatureMd5(String signatureMd5) {
		this.signatureMd5 = signatureMd5;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public PicInfo getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(PicInfo iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getNewFeature() {
		return newFeature;
	}

	public void setNewFeature(String newFeature) {
		this.newFeature = newFeature;
	}

	public RatingInfo getRating() {
		return rating;
	}

	public void setRating(RatingInfo rating) {
		this.rating = rating;
	}

	public String getApkMd5() {
		return apkMd5;
	}

	public void setApkMd5(String apkMd5) {
		this.apkMd5 = apkMd5;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getDiffApkMd5() {
		return diffApkMd5;
	}

	/**
	 * Passing null here makes writeTo leave out tag 10, while an empty string still writes it.
	 */
	public void setDiffApkMd5(String diffApkMd5) {
		this.diffApkMd5 = diffApkMd5;
	}

	public String getDiffApkUrl() {
		return diffApkUrl;
	}

	public void setDiffApkUrl(String diffApkUrl) {
		this.diffApkUrl = diffApkUrl;
	}

	public long getDiffFileSize() {
		return diffFileSize;
	}

	public void setDiffFileSize(long diffFileSize) {
		this.diffFileSize = diffFileSize;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public long getDownCount() {
		return downCount;
	}

	public void setDownCount(long downCount) {
		this.downCount = downCount;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public long getApkId() {
		return apkId;
	}

	public void setApkId(long apkId) {
		this.apkId = apkId;
	}

	public ArrayList<ApkDownUrl> getApkDownUrl() {
		return apkDownUrl;
	}

	/**
	 * Stores the caller's list itself, so adding to it afterward changes what writeTo later emits
	 * at tag 19.
	 */
	public void setApkDownUrl(ArrayList<ApkDownUrl> apkDownUrl) {
		this.apkDownUrl = apkDownUrl;
	}

	public byte getIsAdded() {
		return isAdded;
	}

	public void setIsAdded(byte isAdded) {
		this.isAdded = isAdded;
	}

	public byte[] getRecommendedId() {
		return recommendedId;
	}

	/**
	 * Stores the caller's array itself; getRecommendedId hands back the same array, so writes
	 * through either reference alter this object.
	 */
	public void setRecommendedId(byte[] recommendedId) {
		this.recommendedId = recommendedId;
	}

	public String getSuggestReason() {
		return suggestReason;
	}

	public void setSuggestReason(String suggestReason) {
		this.suggestReason = suggestReason;
	}

	public int getGrayVersionCode() {
		return grayVersionCode;
	}

	public void setGrayVersionCode(int grayVersionCode) {
		this.grayVersionCode = grayVersionCode;
	}

	public String getHasUpdateInfo() {
		return hasUpdateInfo;
	}

	public void setHasUpdateInfo(String hasUpdateInfo) {
		this.hasUpdateInfo = hasUpdateInfo;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getSignatureMd5Molo() {
		return signatureMd5Molo;
	}

	public void setSignatureMd5Molo(String signatureMd5Molo) {
		this.signatureMd5Molo = signatureMd5Molo;
	}

	public short getPatchAlgorithm() {
		return patchAlgorithm;
	}

	public void setPatchAlgorithm(short patchAlgorithm) {
		this.patchAlgorithm = patchAlgorithm;
	}

	public String getLocalVersionName() {
		return localVersionName;
	}

	public void setLocalVersionName(String localVersionName) {
		this.localVersionName = localVersionName;
	}

	public int getLocalVersionCode() {
		return localVersionCode;
	}

	public void setLocalVersionCode(int localVersionCode) {
		this.localVersionCode = localVersionCode;
	}

	public String getLocalFileListMd5() {
		return localFileListMd5;
	}

	public void setLocalFileListMd5(String localFileListMd5) {
		this.localFileListMd5 = localFileListMd5;
	}

	public String getLocalManifestMd5() {
		return localManifestMd5;
	}

	public void setLocalManifestMd5(String localManifestMd5) {
		this.localManifestMd5 = localManifestMd5;
	}

	public int getLocalGrayVersionCode() {
		return localGrayVersionCode;
	}

	public void setLocalGrayVersionCode(int localGrayVersionCode) {
		this.localGrayVersionCode = localGrayVersionCode;
	}

	public int getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(int publishTime) {
		this.publishTime = publishTime;
	}

	public long getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(long downloadCount) {
		this.downloadCount = downloadCount;
	}

	public byte getOverwriteChannelid() {
		return overwriteChannelid;
	}

	public void setOverwriteChannelid(byte overwriteChannelid) {
		this.overwriteChannelid = overwriteChannelid;
	}

	public int getAppUpdateTime() {
		return appUpdateTime;
	}

	public void setAppUpdateTime(int appUpdateTime) {
		this.appUpdateTime = appUpdateTime;
	}

	public int getApkUpdateTime() {
		return apkUpdateTime;
	}

	public void setApkUpdateTime(int apkUpdateTime) {
		this.apkUpdateTime = apkUpdateTime;
	}

	public String getLocalCutEocdMd5() {
		return localCutEocdMd5;
	}

	public void setLocalCutEocdMd5(String localCutEocdMd5) {
		this.localCutEocdMd5 = localCutEocdMd5;
	}

	static {
		// Runs once at class load, before any readFrom call can use the prototypes.
		cache_iconUrl = new PicInfo();
		cache_rating = new RatingInfo();
		cache_apkDownUrl = new ArrayList<ApkDownUrl>();
		// One element is added so that the list carries an element instance from which the stream
		// can take the element type.
		cache_apkDownUrl.add(new ApkDownUrl());
		// A non-empty array is allocated so the prototype holds an element; the zero byte it holds
		// is only filler and is never read as data.
		cache_recommendedId = new byte[1];
		cache_recommendedId[0] = (byte) 0;
	}
}
