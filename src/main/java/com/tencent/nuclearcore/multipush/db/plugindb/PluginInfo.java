/*
 * Holds the stored metadata of one plugin: row id, version, package name, fileMd5 string, package
 * id, minimum app, API and SDK levels, local path and type. PluginInfoDao uses its getters and
 * setters to bind and read rows. As a Parcelable it can be written to a Parcel and rebuilt, and
 * the protected Parcel constructor must read fields in exactly the order writeToParcel writes
 * them. Instances sort by version through compareTo, and the unique key and APK path are both
 * computed by PluginUtil from packageName and version.
 */
package com.tencent.nuclearcore.multipush.db.plugindb;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.nuclearcore.multipush.utils.PluginUtil;

public class PluginInfo implements Parcelable, Comparable<PluginInfo> {
    /**
     * Android finds this public static CREATOR to rebuild instances. createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<PluginInfo> CREATOR = new Creator<PluginInfo>() {
        public PluginInfo createFromParcel(Parcel in) {
            return new PluginInfo(in);
        }

        public PluginInfo[] newArray(int size) {
            return new PluginInfo[size];
        }
    };
    public String fileMd5;
    public Long id;
    public String localPath;
    public Integer minApiLevel;
    public Integer minAppVersion;
    public Integer minSdkVersion;
    public String packageName;
    public Integer pkgId;
    public Integer pluginType;
    public Integer version;

    /**
     * Sorts by ascending version, and unboxing means both versions must be non-null. For example,
     * version 3 against version 5 gives -2, so 3 sorts first.
     */
    public int compareTo(PluginInfo another) {
        return this.version.intValue() - another.version.intValue();
    }

    /**
     * Returns 0 because only ints and strings are written, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The parameter order matches PluginInfoDao's column order, id through pluginType, which lets
     * readEntity pass its cursor values straight through.
     */
    public PluginInfo(Long id, Integer version, String packageName, String fileMd5, Integer pkgId, Integer minAppVersion, Integer minApiLevel, Integer minSdkVersion, String localPath, Integer pluginType) {
        this.id = id;
        this.version = version;
        this.packageName = packageName;
        this.fileMd5 = fileMd5;
        this.pkgId = pkgId;
        this.minAppVersion = minAppVersion;
        this.minApiLevel = minApiLevel;
        this.minSdkVersion = minSdkVersion;
        this.localPath = localPath;
        this.pluginType = pluginType;
    }

    public PluginInfo(Long id) {
        this.id = id;
    }

    /**
     * Leaves every field null; callers fill fields through the setters, as the three-argument
     * readEntity in PluginInfoDao does.
     */
    public PluginInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Passes packageName and version as they are, so both should be set before calling this.
     */
    public String getPluginUniqueKey() {
        return PluginUtil.getPluginUniqueKey(this.packageName, this.version);
    }

    public String getFileMd5() {
        return this.fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public Integer getPkgId() {
        return this.pkgId;
    }

    public void setPkgId(Integer pkgId) {
        this.pkgId = pkgId;
    }

    public Integer getMinApiLevel() {
        return this.minApiLevel;
    }

    public void setMinApiLevel(Integer minApiLevel) {
        this.minApiLevel = minApiLevel;
    }

    public Integer getMinSdkVersion() {
        return this.minSdkVersion;
    }

    public void setMinSdkVersion(Integer minSdkVersion) {
        this.minSdkVersion = minSdkVersion;
    }

    public Integer getMinAppVersion() {
        return this.minAppVersion;
    }

    public void setMinAppVersion(Integer minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Integer getPluginType() {
        return this.pluginType;
    }

    public void setPluginType(Integer pluginType) {
        this.pluginType = pluginType;
    }

    /**
     * Derives the path from packageName and version through PluginUtil rather than returning
     * localPath.
     */
    public String getPluginApkPath() {
        return PluginUtil.getPluginApkPath(this.packageName, this.version);
    }

    public String toString() {
        return "PluginInfo{version=" + this.version + ", packageName='" + this.packageName + '\'' + ", pkgId=" + this.pkgId + ", fileMd5=" + this.fileMd5 + ", minApiLevel=" + this.minApiLevel + ", minAppVersion=" + this.minAppVersion + ", minSdkVersion=" + this.minSdkVersion + ", localPath=" + this.localPath + ", pluginType=" + this.pluginType + '}';
    }

    /**
     * Reads one int or string per field in the order writeToParcel wrote them; any mismatch would
     * shift every later value into the wrong field. id is not part of the parcel, so it stays
     * null.
     */
    protected PluginInfo(Parcel in) {
        this.version = Integer.valueOf(in.readInt());
        this.packageName = in.readString();
        this.fileMd5 = in.readString();
        this.pkgId = Integer.valueOf(in.readInt());
        this.minAppVersion = Integer.valueOf(in.readInt());
        this.minApiLevel = Integer.valueOf(in.readInt());
        this.minSdkVersion = Integer.valueOf(in.readInt());
        this.localPath = in.readString();
        this.pluginType = Integer.valueOf(in.readInt());
    }

    /**
     * Calls intValue on version, pkgId, minAppVersion, minApiLevel, minSdkVersion and pluginType,
     * so all six must be non-null before writing. The three strings are written with writeString,
     * which also writes null. The row id is not written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version.intValue());
        dest.writeString(this.packageName);
        dest.writeString(this.fileMd5);
        dest.writeInt(this.pkgId.intValue());
        dest.writeInt(this.minAppVersion.intValue());
        dest.writeInt(this.minApiLevel.intValue());
        dest.writeInt(this.minSdkVersion.intValue());
        dest.writeString(this.localPath);
        dest.writeInt(this.pluginType.intValue());
    }
}
