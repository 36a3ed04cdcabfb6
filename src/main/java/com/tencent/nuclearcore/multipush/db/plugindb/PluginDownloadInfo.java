package com.tencent.nuclearcore.multipush.db.plugindb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of PLUGIN_DOWNLOAD_INFO (see PluginDownloadInfoDao for the columns): a push plugin to
 * download, where from and where it went. Crosses processes as a Parcel, field by field in
 * column order.
 */
public class PluginDownloadInfo implements Parcelable {
    public static final Creator<PluginDownloadInfo> CREATOR = new Creator<PluginDownloadInfo>() {
        public PluginDownloadInfo createFromParcel(Parcel in) {
            return new PluginDownloadInfo(in);
        }

        public PluginDownloadInfo[] newArray(int size) {
            return new PluginDownloadInfo[size];
        }
    };
    public Long id;
    public Integer pluginId;
    public String downloadTicket;
    public String pluginPackageName;
    public Integer version;
    public String name;
    public String desc;
    public String imgUrl;
    public Long fileSize;
    public Integer minApiLevel;
    public Integer minSdkVersion;
    public Integer minAppVersion;
    public String downUrl;
    public String startActivity;
    public Integer type;
    public Integer priority;
    public String netType;
    public Integer status;
    public Long updateTime;
    public String digest;
    public String filePath;

    public PluginDownloadInfo() {
    }

    public PluginDownloadInfo(Long id, Integer pluginId, String downloadTicket, String pluginPackageName, Integer version, String name, String desc, String imgUrl, Long fileSize, Integer minApiLevel, Integer minSdkVersion, Integer minAppVersion, String downUrl, String startActivity, Integer type, Integer priority, String netType, Integer status, Long updateTime, String digest, String filePath) {
        this.id = id;
        this.pluginId = pluginId;
        this.downloadTicket = downloadTicket;
        this.pluginPackageName = pluginPackageName;
        this.version = version;
        this.name = name;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.fileSize = fileSize;
        this.minApiLevel = minApiLevel;
        this.minSdkVersion = minSdkVersion;
        this.minAppVersion = minAppVersion;
        this.downUrl = downUrl;
        this.startActivity = startActivity;
        this.type = type;
        this.priority = priority;
        this.netType = netType;
        this.status = status;
        this.updateTime = updateTime;
        this.digest = digest;
        this.filePath = filePath;
    }

    protected PluginDownloadInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.pluginId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.downloadTicket = (String) in.readValue(String.class.getClassLoader());
        this.pluginPackageName = (String) in.readValue(String.class.getClassLoader());
        this.version = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.desc = (String) in.readValue(String.class.getClassLoader());
        this.imgUrl = (String) in.readValue(String.class.getClassLoader());
        this.fileSize = (Long) in.readValue(Long.class.getClassLoader());
        this.minApiLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minSdkVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minAppVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        this.downUrl = (String) in.readValue(String.class.getClassLoader());
        this.startActivity = (String) in.readValue(String.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.priority = (Integer) in.readValue(Integer.class.getClassLoader());
        this.netType = (String) in.readValue(String.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
        this.digest = (String) in.readValue(String.class.getClassLoader());
        this.filePath = (String) in.readValue(String.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.pluginId);
        dest.writeValue(this.downloadTicket);
        dest.writeValue(this.pluginPackageName);
        dest.writeValue(this.version);
        dest.writeValue(this.name);
        dest.writeValue(this.desc);
        dest.writeValue(this.imgUrl);
        dest.writeValue(this.fileSize);
        dest.writeValue(this.minApiLevel);
        dest.writeValue(this.minSdkVersion);
        dest.writeValue(this.minAppVersion);
        dest.writeValue(this.downUrl);
        dest.writeValue(this.startActivity);
        dest.writeValue(this.type);
        dest.writeValue(this.priority);
        dest.writeValue(this.netType);
        dest.writeValue(this.status);
        dest.writeValue(this.updateTime);
        dest.writeValue(this.digest);
        dest.writeValue(this.filePath);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPluginId() {
        return pluginId;
    }

    public void setPluginId(Integer pluginId) {
        this.pluginId = pluginId;
    }

    public String getDownloadTicket() {
        return downloadTicket;
    }

    public void setDownloadTicket(String downloadTicket) {
        this.downloadTicket = downloadTicket;
    }

    public String getPluginPackageName() {
        return pluginPackageName;
    }

    public void setPluginPackageName(String pluginPackageName) {
        this.pluginPackageName = pluginPackageName;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Integer getMinApiLevel() {
        return minApiLevel;
    }

    public void setMinApiLevel(Integer minApiLevel) {
        this.minApiLevel = minApiLevel;
    }

    public Integer getMinSdkVersion() {
        return minSdkVersion;
    }

    public void setMinSdkVersion(Integer minSdkVersion) {
        this.minSdkVersion = minSdkVersion;
    }

    public Integer getMinAppVersion() {
        return minAppVersion;
    }

    public void setMinAppVersion(Integer minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getStartActivity() {
        return startActivity;
    }

    public void setStartActivity(String startActivity) {
        this.startActivity = startActivity;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String toString() {
        return "PluginDownloadInfo{id=" + id + ", pluginId=" + pluginId + ", pluginPackageName=" + pluginPackageName
                + ", version=" + version + ", downUrl=" + downUrl + ", status=" + status + ", filePath=" + filePath + "}";
    }
}
