/*
 * Carries the metadata for one app download or update, such as package identity, version numbers,
 * file digests and sizes, download URLs, display text and several nested info structs, and moves
 * it to and from the JCE wire format. writeTo emits every field under a fixed numeric tag from 0
 * to 31, and readFrom reads the same tags back in the same order, so the tag numbers are the
 * contract between writer and reader. Tags 0 to 5 are read as required, and everything after them
 * is optional. Static cache_ instances, built once in the static block, are handed to the reader
 * as type templates for the list, byte array and nested struct fields. display and displaySimple
 * render the same fields as text for debugging output.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * A mutable JCE struct whose public fields are also reachable through getter and setter pairs;
 * every new field must be added in matching positions to the constructor, writeTo, readFrom, both
 * display methods and equals.
 */
public final class AutoDownloadInfo extends JceStruct implements Cloneable {
	/**
	 * Class-wide templates shared by every instance; readFrom passes them to the input stream only
	 * so it knows what type to decode for a tag, and it never writes through them.
	 */
	static ArrayList<ApkDownUrl> cache_apkDownUrl;
	/**
	 * A one-element byte array is enough to mark tag 12 as a byte array; its single zero byte is
	 * set in the static block.
	 */
	static byte[] cache_recommendedId;
	static PicInfo cache_iconUrl;
	static RatingInfo cache_rating;
	static DownloadSubscriptionInfo cache_subscriptionInfo;
	static DownloadOrderInfo cache_downloadOrderInfo;
	
	/**
	 * Template for tag 31, which is the last tag read and written.
	 */
	static DownloadPreUpdateInfo cache_downloadPreUpdateInfo;

	/**
	 * Leaves every field at its declared default, which means empty strings, zero numbers and null
	 * nested objects; an instance like this is what readFrom normally fills in.
	 */
	public AutoDownloadInfo() {
	}

	/**
	 * Stores each argument directly, with no copying or validation, so the list, byte array and
	 * nested structs passed in stay shared with the caller.
	 */
	public AutoDownloadInfo(String packageName, String appName,
			String signatureMd5, int versionCode, String apkMd5, long fileSize,
			String diffApkMd5, long diffFileSize, String versionName,
			long appId, long apkId, ArrayList<ApkDownUrl> apkDownUrl,
			byte[] recommendedId, PicInfo iconUrl, String description,
			String newFeature, RatingInfo rating, String editorIntro,
			String recommendedReason, int localVersionCode,
			String localManifestMd5, int localGrayVersionCode,
			short patchAlgorithm, String localVersionName,
			String localFileListMd5, DownloadSubscriptionInfo subscriptionInfo,
			int type,int sameVersionCover,DownloadOrderInfo downloadOrderInfo,
			int grayVersionCode, String localCutEocdMd5,
			DownloadPreUpdateInfo downloadPreUpdateInfo) {
		this.packageName = packageName;
		this.appName = appName;
		this.signatureMd5 = signatureMd5;
		this.versionCode = versionCode;
		this.apkMd5 = apkMd5;
		this.fileSize = fileSize;
		this.diffApkMd5 = diffApkMd5;
		this.diffFileSize = diffFileSize;
		this.versionName = versionName;
		this.appId = appId;
		this.apkId = apkId;
		this.apkDownUrl = apkDownUrl;
		this.recommendedId = recommendedId;
		this.iconUrl = iconUrl;
		this.description = description;
		this.newFeature = newFeature;
		this.rating = rating;
		this.editorIntro = editorIntro;
		this.recommendedReason = recommendedReason;
		this.localVersionCode = localVersionCode;
		this.localManifestMd5 = localManifestMd5;
		this.localGrayVersionCode = localGrayVersionCode;
		this.patchAlgorithm = patchAlgorithm;
		this.localVersionName = localVersionName;
		this.localFileListMd5 = localFileListMd5;
		this.subscriptionInfo = subscriptionInfo;
		this.type = type;
        this.sameVersionCover = sameVersionCover;
		this.downloadOrderInfo = downloadOrderInfo;
		this.grayVersionCode = grayVersionCode;
		this.localCutEocdMd5  = localCutEocdMd5;
		this.downloadPreUpdateInfo = downloadPreUpdateInfo;
	}

	/**
	 * Short type name returned to the JCE framework; fullClassName below gives the
	 * package-qualified form.
	 */
	public String className() {
		return "jce.AutoDownloadInfo";
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.AutoDownloadInfo";
	}

	/**
	 * Writes fields in ascending tag order. Numeric fields are always written, even when they are
	 * zero. Reference fields from tag 6 onward are written only when non-null, while the strings
	 * at tags 0, 1, 2 and 4 are written with no null check.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.packageName, 0);
		_os.write(this.appName, 1);
		_os.write(this.signatureMd5, 2);
		_os.write(this.versionCode, 3);
		_os.write(this.apkMd5, 4);
		_os.write(this.fileSize, 5);
		// Leaving tag 6 out when diffApkMd5 is null lets the optional read at tag 6 fall through
		// to its default.
		if (this.diffApkMd5 != null) {
			_os.write(this.diffApkMd5, 6);
		}
		_os.write(this.diffFileSize, 7);
		if (this.versionName != null) {
			_os.write(this.versionName, 8);
		}
		_os.write(this.appId, 9);
		_os.write(this.apkId, 10);
		// A null download URL list omits tag 11 entirely, so no empty list is sent in its place.
		if (this.apkDownUrl != null) {
			_os.write(this.apkDownUrl, 11);
		}
		if (this.recommendedId != null) {
			_os.write(this.recommendedId, 12);
		}
		if (this.iconUrl != null) {
			_os.write(this.iconUrl, 13);
		}
		if (this.description != null) {
			_os.write(this.description, 14);
		}
		if (this.newFeature != null) {
			_os.write(this.newFeature, 15);
		}
		if (this.rating != null) {
			_os.write(this.rating, 16);
		}
		if (this.editorIntro != null) {
			_os.write(this.editorIntro, 17);
		}
		if (this.recommendedReason != null) {
			_os.write(this.recommendedReason, 18);
		}
		_os.write(this.localVersionCode, 19);
		if (this.localManifestMd5 != null) {
			_os.write(this.localManifestMd5, 20);
		}
		_os.write(this.localGrayVersionCode, 21);
		// patchAlgorithm is a short, so it must be read back with the short overload to keep the
		// decoded type the same.
		_os.write(this.patchAlgorithm, 22);
		if (this.localVersionName != null) {
			_os.write(this.localVersionName, 23);
		}
		if (this.localFileListMd5 != null) {
			_os.write(this.localFileListMd5, 24);
		}
		if (this.subscriptionInfo != null) {
			_os.write(this.subscriptionInfo, 25);
		}
		// type and sameVersionCover at tags 26 and 27 are unconditional, so a reader always sees
		// them, even when the value is 0.
		_os.write(this.type, 26);
        _os.write(this.sameVersionCover,27);
		if (this.downloadOrderInfo != null) {
			_os.write(this.downloadOrderInfo, 28);
		}
		
		// grayVersionCode at tag 29 is written before the optional string at 30 and the optional
		// struct at 31, which keeps the tags ascending.
		_os.write(this.grayVersionCode, 29);
		if (this.localCutEocdMd5 != null) {
			_os.write(this.localCutEocdMd5, 30);
		}
		if(this.downloadPreUpdateInfo!=null){
		    _os.write(this.downloadPreUpdateInfo, 31);
		}
	}

	/**
	 * Reads tags in the same order writeTo emits them. For primitive tags the current field value
	 * is passed in as the fallback, so an absent optional tag keeps whatever the instance already
	 * held; on a fresh instance that is 0.
	 */
	public void readFrom(JceInputStream _is) {
		// The first six reads pass true as the required flag, matching the six fields writeTo
		// emits without any condition.
		this.packageName = _is.readString(0, true);
		this.appName = _is.readString(1, true);
		this.signatureMd5 = _is.readString(2, true);
		this.versionCode = _is.read(this.versionCode, 3, true);
		this.apkMd5 = _is.readString(4, true);
		this.fileSize = _is.read(this.fileSize, 5, true);
		// From here on every read passes false, because each of these tags may be missing from the
		// stream.
		this.diffApkMd5 = _is.readString(6, false);
		this.diffFileSize = _is.read(this.diffFileSize, 7, false);
		this.versionName = _is.readString(8, false);
		this.appId = _is.read(this.appId, 9, false);
		this.apkId = _is.read(this.apkId, 10, false);
		// The raw cast is unchecked; the element type comes from the single ApkDownUrl placed in
		// cache_apkDownUrl, not from the generic declaration.
		this.apkDownUrl = ((ArrayList) _is.read(cache_apkDownUrl, 11, false));
		// The one-byte template only selects the byte-array decoding path, so the decoded array
		// can be of any length.
		this.recommendedId = _is.read(cache_recommendedId, 12, false);
		// Nested struct reads pass a template of the expected class, and the result is cast back
		// to that class.
		this.iconUrl = ((PicInfo) _is.read(cache_iconUrl, 13, false));
		this.description = _is.readString(14, false);
		this.newFeature = _is.readString(15, false);
		this.rating = ((RatingInfo) _is.read(cache_rating, 16, false));
		this.editorIntro = _is.readString(17, false);
		this.recommendedReason = _is.readString(18, false);
		this.localVersionCode = _is.read(this.localVersionCode, 19, false);
		this.localManifestMd5 = _is.readString(20, false);
		this.localGrayVersionCode = _is.read(this.localGrayVersionCode, 21,
				false);
		// Passing the short field selects the short overload, which mirrors the short written at
		// tag 22.
		this.patchAlgorithm = _is.read(this.patchAlgorithm, 22, false);
		this.localVersionName = _is.readString(23, false);
		this.localFileListMd5 = _is.readString(24, false);
		this.subscriptionInfo = ((DownloadSubscriptionInfo) _is.read(
				cache_subscriptionInfo, 25, false));
		this.type = _is.read(this.type, 26, false);
        this.sameVersionCover = _is.read(this.sameVersionCover,27,false);
		this.downloadOrderInfo = (DownloadOrderInfo) _is.read(
				cache_downloadOrderInfo, 28, false);
		this.grayVersionCode = _is.read(this.grayVersionCode,29,false);
		this.localCutEocdMd5 = _is.readString(30,false);
		// Tag 31 is read last; if it is missing, the field becomes whatever the optional struct
		// read returns for an absent tag.
		this.downloadPreUpdateInfo = (DownloadPreUpdateInfo) _is.read(cache_downloadPreUpdateInfo, 31, false);
	}

	/**
	 * Writes one labelled line per field into the builder at the given nesting level, in tag
	 * order, including null and default values.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.packageName, "packageName");
		_ds.display(this.appName, "appName");
		_ds.display(this.signatureMd5, "signatureMd5");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.apkMd5, "apkMd5");
		_ds.display(this.fileSize, "fileSize");
		_ds.display(this.diffApkMd5, "diffApkMd5");
		_ds.display(this.diffFileSize, "diffFileSize");
		_ds.display(this.versionName, "versionName");
		_ds.display(this.appId, "appId");
		_ds.display(this.apkId, "apkId");
		_ds.display(this.apkDownUrl, "apkDownUrl");
		_ds.display(this.recommendedId, "recommendedId");
		_ds.display(this.iconUrl, "iconUrl");
		_ds.display(this.description, "description");
		_ds.display(this.newFeature, "newFeature");
		_ds.display(this.rating, "rating");
		_ds.display(this.editorIntro, "editorIntro");
		_ds.display(this.recommendedReason, "recommendedReason");
		_ds.display(this.localVersionCode, "localVersionCode");
		_ds.display(this.localManifestMd5, "localManifestMd5");
		_ds.display(this.localGrayVersionCode, "localGrayVersionCode");
		_ds.display(this.patchAlgorithm, "patchAlgorithm");
		_ds.display(this.localVersionName, "localVersionName");
		_ds.display(this.localFileListMd5, "localFileListMd5");
		_ds.display(this.subscriptionInfo, "subscriptionInfo");
		_ds.display(this.type, "type");
        _ds.display(this.sameVersionCover,"sameVersionCover");
		_ds.display(this.downloadOrderInfo, "downloadOrderInfo");
		_ds.display(this.grayVersionCode,"grayVersionCode");
		_ds.display(this.localCutEocdMd5, "localCutEocdMd5");
		_ds.display(this.downloadPreUpdateInfo, "downloadPreUpdateInfo");
	}

	/**
	 * Compact form with no field labels. Every field passes true as the separator flag except the
	 * final one, which passes false, so no separator trails the last value.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.packageName, true);
		_ds.displaySimple(this.appName, true);
		_ds.displaySimple(this.signatureMd5, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.apkMd5, true);
		_ds.displaySimple(this.fileSize, true);
		_ds.displaySimple(this.diffApkMd5, true);
		_ds.displaySimple(this.diffFileSize, true);
		_ds.displaySimple(this.versionName, true);
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.apkId, true);
		_ds.displaySimple(this.apkDownUrl, true);
		_ds.displaySimple(this.recommendedId, true);
		_ds.displaySimple(this.iconUrl, true);
		_ds.displaySimple(this.description, true);
		_ds.displaySimple(this.newFeature, true);
		_ds.displaySimple(this.rating, true);
		_ds.displaySimple(this.editorIntro, true);
		_ds.displaySimple(this.recommendedReason, true);
		_ds.displaySimple(this.localVersionCode, true);
		_ds.displaySimple(this.localManifestMd5, true);
		_ds.displaySimple(this.localGrayVersionCode, true);
		_ds.displaySimple(this.patchAlgorithm, true);
		_ds.displaySimple(this.localVersionName, true);
		_ds.displaySimple(this.localFileListMd5, true);
		_ds.displaySimple(this.subscriptionInfo, true);
		_ds.displaySimple(this.type, true);
        _ds.displaySimple(this.sameVersionCover,true);
		_ds.displaySimple(this.downloadOrderInfo, true);
		_ds.displaySimple(this.grayVersionCode,true);
		_ds.displaySimple(this.localCutEocdMd5, true);
		// Any field appended after downloadPreUpdateInfo has to switch this flag to true and take
		// false itself, or the compact output gains or loses a separator.
		_ds.displaySimple(this.downloadPreUpdateInfo, false);
	}

	/**
	 * A null argument returns false. Otherwise every field is compared through JceUtil.equals, in
	 * tag order, and the chain stops at the first pair that differs.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// The argument is cast without an instanceof check before any fields are compared.
		AutoDownloadInfo t = (AutoDownloadInfo) o;
		return ((JceUtil.equals(this.packageName, t.packageName))
				&& (JceUtil.equals(this.appName, t.appName))
				&& (JceUtil.equals(this.signatureMd5, t.signatureMd5))
				&& (JceUtil.equals(this.versionCode, t.versionCode))
				&& (JceUtil.equals(this.apkMd5, t.apkMd5))
				&& (JceUtil.equals(this.fileSize, t.fileSize))
				&& (JceUtil.equals(this.diffApkMd5, t.diffApkMd5))
				&& (JceUtil.equals(this.diffFileSize, t.diffFileSize))
				&& (JceUtil.equals(this.versionName, t.versionName))
				&& (JceUtil.equals(this.appId, t.appId))
				&& (JceUtil.equals(this.apkId, t.apkId))
				&& (JceUtil.equals(this.apkDownUrl, t.apkDownUrl))
				&& (JceUtil.equals(this.recommendedId, t.recommendedId))
				&& (JceUtil.equals(this.iconUrl, t.iconUrl))
				&& (JceUtil.equals(this.description, t.description))
				&& (JceUtil.equals(this.newFeature, t.newFeature))
				&& (JceUtil.equals(this.rating, t.rating))
				&& (JceUtil.equals(this.editorIntro, t.editorIntro))
				&& (JceUtil.equals(this.recommendedReason, t.recommendedReason))
				&& (JceUtil.equals(this.localVersionCode, t.localVersionCode))
				&& (JceUtil.equals(this.localManifestMd5, t.localManifestMd5))
				&& (JceUtil.equals(this.localGrayVersionCode,
						t.localGrayVersionCode))
				&& (JceUtil.equals(this.patchAlgorithm, t.patchAlgorithm))
				&& (JceUtil.equals(this.localVersionName, t.localVersionName))
				&& (JceUtil.equals(this.localFileListMd5, t.localFileListMd5))
				&& (JceUtil.equals(this.subscriptionInfo, t.subscriptionInfo))
				&& (JceUtil.equals(this.type, t.type))
                && (JceUtil.equals(this.sameVersionCover,t.sameVersionCover))
				&& (JceUtil.equals(this.downloadOrderInfo, t.downloadOrderInfo))
				&& (JceUtil.equals(this.grayVersionCode,t.grayVersionCode))
				&& (JceUtil.equals(this.localCutEocdMd5, t.localCutEocdMd5))
				&& (JceUtil.equals(this.downloadPreUpdateInfo,t.downloadPreUpdateInfo)));
	}

	/**
	 * Every call prints a stack trace from a locally created exception and then returns 0, so all
	 * instances share the same hash value.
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
	 * On CloneNotSupportedException the assert only has an effect when assertions are enabled;
	 * otherwise the method returns null.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}

		return o;
	}

	/**
	 * String fields default to empty strings, so a struct that has never been filled still writes
	 * the required string tags 0 to 2 and 4.
	 */
	public String packageName = "";

	public String appName = "";

	public String signatureMd5 = "";

	/**
	 * Numeric defaults of 0 are also the fallbacks readFrom keeps when an optional numeric tag is
	 * missing.
	 */
	public int versionCode = 0;

	public String apkMd5 = "";

	public long fileSize = 0L;

	/**
	 * This field starts as an empty string but may become null through the constructor or setter,
	 * and in that case writeTo leaves tag 6 out.
	 */
	public String diffApkMd5 = "";

	public long diffFileSize = 0L;

	public String versionName = "";

	public long appId = 0L;

	public long apkId = 0L;

	/**
	 * Null by default, so a fresh instance writes no tag 11; callers must check for null before
	 * iterating the list.
	 */
	public ArrayList<ApkDownUrl> apkDownUrl = null;

	/**
	 * Null by default; writeTo writes tag 12 only after this is assigned.
	 */
	public byte[] recommendedId = null;

	/**
	 * The nested struct fields default to null and are serialized only when set.
	 */
	public PicInfo iconUrl = null;

	public String description = "";

	public String newFeature = "";

	public RatingInfo rating = null;

	public String editorIntro = "";

	public String recommendedReason = "";

	public int localVersionCode = 0;

	public String localManifestMd5 = "";

	public int localGrayVersionCode = 0;

	/**
	 * Written unconditionally at tag 22 as a short, so the default of 0 is always present on the
	 * wire.
	 */
	public short patchAlgorithm = 0;

	public String localVersionName = "";

	public String localFileListMd5 = "";

	public DownloadSubscriptionInfo subscriptionInfo = null;

	public int type = 0;

	/**
	 * Always written at tag 27, even when it holds its default of 0.
	 */
	public int sameVersionCover = 0;

	public DownloadOrderInfo downloadOrderInfo = null;

	public int grayVersionCode = 0;

	/**
	 * This string defaults to empty, but writeTo skips tag 30 only when it is null, so an empty
	 * value is still sent.
	 */
	public String localCutEocdMd5 = "";
	
	/**
	 * Tag 31 is optional and is omitted from the stream while this field is null.
	 */
	public DownloadPreUpdateInfo downloadPreUpdateInfo = null;

	public String getPackageName() {
		return this.packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return this.appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getSignatureMd5() {
		return this.signatureMd5;
	}

	public void setSignatureMd5(String signatureMd5) {
		this.signatureMd5 = signatureMd5;
	}

	public int getVersionCode() {
		return this.versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getApkMd5() {
		return this.apkMd5;
	}

	public void setApkMd5(String apkMd5) {
		this.apkMd5 = apkMd5;
	}

	public long getFileSize() {
		return this.fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getDiffApkMd5() {
		return this.diffApkMd5;
	}

	public void setDiffApkMd5(String diffApkMd5) {
		this.diffApkMd5 = diffApkMd5;
	}

	public long getDiffFileSize() {
		return this.diffFileSize;
	}

	public void setDiffFileSize(long diffFileSize) {
		this.diffFileSize = diffFileSize;
	}

	public String getVersionName() {
		return this.versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public long getAppId() {
		return this.appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public long getApkId() {
		return this.apkId;
	}

	public void setApkId(long apkId) {
		this.apkId = apkId;
	}

	/**
	 * Returns the live list reference, so changes the caller makes to it are visible in this
	 * struct and in its next serialization.
	 */
	public ArrayList<ApkDownUrl> getApkDownUrl() {
		return this.apkDownUrl;
	}

	public void setApkDownUrl(ArrayList<ApkDownUrl> apkDownUrl) {
		this.apkDownUrl = apkDownUrl;
	}

	/**
	 * Returns the stored array itself, so writes into it change what writeTo sends.
	 */
	public byte[] getRecommendedId() {
		return this.recommendedId;
	}

	public void setRecommendedId(byte[] recommendedId) {
		this.recommendedId = recommendedId;
	}

	public PicInfo getIconUrl() {
		return this.iconUrl;
	}

	public void setIconUrl(PicInfo iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNewFeature() {
		return this.newFeature;
	}

	public void setNewFeature(String newFeature) {
		this.newFeature = newFeature;
	}

	public RatingInfo getRating() {
		return this.rating;
	}

	public void setRating(RatingInfo rating) {
		this.rating = rating;
	}

	public String getEditorIntro() {
		return this.editorIntro;
	}

	public void setEditorIntro(String editorIntro) {
		this.editorIntro = editorIntro;
	}

	public String getRecommendedReason() {
		return this.recommendedReason;
	}

	public void setRecommendedReason(String recommendedReason) {
		this.recommendedReason = recommendedReason;
	}

	public int getLocalVersionCode() {
		return this.localVersionCode;
	}

	public void setLocalVersionCode(int localVersionCode) {
		this.localVersionCode = localVersionCode;
	}

	public String getLocalManifestMd5() {
		return this.localManifestMd5;
	}

	public void setLocalManifestMd5(String localManifestMd5) {
		this.localManifestMd5 = localManifestMd5;
	}

	public int getLocalGrayVersionCode() {
		return this.localGrayVersionCode;
	}

	public void setLocalGrayVersionCode(int localGrayVersionCode) {
		this.localGrayVersionCode = localGrayVersionCode;
	}

	/**
	 * Reading this back from the stream uses the short overload at tag 22.
	 */
	public short getPatchAlgorithm() {
		return this.patchAlgorithm;
	}

	public void setPatchAlgorithm(short patchAlgorithm) {
		this.patchAlgorithm = patchAlgorithm;
	}

	public String getLocalVersionName() {
		return this.localVersionName;
	}

	public void setLocalVersionName(String localVersionName) {
		this.localVersionName = localVersionName;
	}

	public String getLocalFileListMd5() {
		return this.localFileListMd5;
	}

	public void setLocalFileListMd5(String localFileListMd5) {
		this.localFileListMd5 = localFileListMd5;
	}

	public DownloadSubscriptionInfo getSubscriptionInfo() {
		return this.subscriptionInfo;
	}

	public void setSubscriptionInfo(
			DownloadSubscriptionInfo subscriptionInfo) {
		this.subscriptionInfo = subscriptionInfo;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

    /**
     * Backs tag 27, which is always serialized.
     */
    public int getSameVersionCover() {
        return this.sameVersionCover;
    }

    public void setSameVersionCover(int sameVersionCover){
        this.sameVersionCover = sameVersionCover;
    }
	/**
	 * May return null, because tag 28 is optional and the field defaults to null.
	 */
	public DownloadOrderInfo getDownloadOrderInfo() {
		return this.downloadOrderInfo;
	}

	public void setDownloadOrderInfo(DownloadOrderInfo downloadOrderInfo) {
		this.downloadOrderInfo = downloadOrderInfo;
	}

	public int getGrayVersionCode(){
		return this.grayVersionCode;
	}

	public void setGrayVersionCode(int grayVersionCode){
		this.grayVersionCode = grayVersionCode;
	}

	/**
	 * May return an empty string or null, depending on what was set or decoded at tag 30.
	 */
	public String getLocalCutEocdMd5(){
		return this.localCutEocdMd5;
	}

	public void setLocalCutEocdMd5(String localCutEocdMd5){
		this.localCutEocdMd5 = localCutEocdMd5;
	}

	/**
	 * Returns null unless the field was set or decoded from tag 31.
	 */
	public DownloadPreUpdateInfo getDownloadPreUpdateInfo() {
		return this.downloadPreUpdateInfo;
	}

	public void setDownloadPreUpdateInfo(DownloadPreUpdateInfo downloadPreUpdateInfo) {
		this.downloadPreUpdateInfo = downloadPreUpdateInfo;
	}
	static {
		cache_apkDownUrl = new ArrayList();


		// The list holds exactly one ApkDownUrl, which gives the decoder the element type for tag
		// 11.
		ApkDownUrl url = new ApkDownUrl();
		cache_apkDownUrl.add(url);
		// A single zero byte marks the byte-array shape for tag 12.
		cache_recommendedId = new byte[1];
		cache_recommendedId[0] = 0;
		// Default-constructed instances serve only as type markers for the nested struct reads at
		// tags 13, 16, 25, 28 and 31.
		cache_iconUrl = new PicInfo();
	
		cache_rating = new RatingInfo();
		cache_subscriptionInfo = new DownloadSubscriptionInfo();
		cache_downloadOrderInfo = new DownloadOrderInfo();

		cache_downloadPreUpdateInfo = new DownloadPreUpdateInfo();
	}
}
