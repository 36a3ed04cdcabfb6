/*
 * Stores and reads two serialized log configuration blobs, one dynamic and one static, through
 * SettingsManager's blob methods under a blank uin and fixed keys; the getters query the database
 * on every call and never go through the string cache.
 */
package com.nortevik.nuclearcore;

public class LogConfigStore {
    public static volatile LogConfigStore instance = null;

    /**
     * Synchronized, so two threads racing on the first call do not each create an instance.
     */
    public synchronized static LogConfigStore getInstance() {
        if (instance == null) {
            instance = new LogConfigStore();
        }
        return instance;
    }

    /**
     * 设置动态的log配置
     * @param bytes jce序列化后的二进制数据
     */
    public boolean setDyLogConfig(byte[] bytes) {
        return SettingsManager.getInstance().putBytes("", "dy_log_config", bytes);
    }

    /**
     * 设置静态的log配置
     * @param bytes jce序列化后的二进制数据
     */
    public boolean setStLogConfig(byte[] bytes) {
        return SettingsManager.getInstance().putBytes("", "st_log_config", bytes);
    }

    /**
     * 获取动态的log配置
     * @return jce序列化后的二进制数据
     */
    public byte[] getDyLogConfig() {
        return SettingsManager.getInstance().getBlob("dy_log_config");
    }

    /**
     * 获取静态的log配置
     * @return jce序列化后的二进制数据
     */
    public byte[] getStLogConfig() {
        return SettingsManager.getInstance().getBlob("st_log_config");
    }
}
