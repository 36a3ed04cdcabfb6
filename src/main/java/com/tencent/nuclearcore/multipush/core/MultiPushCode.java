package com.tencent.nuclearcore.multipush.core;

/**
 * desc: 多推送各个回调接口错误码
 */
public interface MultiPushCode {
    /**
     * 请求成功
     */
    int RESULT_OK = 200;
    /**
     * 请求失败
     */
    int RESULT_ERROR = 400;

    /**
     * 注册
     */
    int TYPE_REGISTER = 2021;

    /**
     * 反注册
     */
    int TYPE_UNREGISTER = 2022;
    /**
     * 设置标签
     */
    int TYPE_ADD_TAG = 2023;
    /**
     * 删除标签
     */
    int TYPE_DEL_TAG = 2024;
    /**
     * 设置/删除标签
     */
    int TYPE_AND_OR_DEL_TAG = 2027;
    /**
     * 设置别名
     */
    int TYPE_BIND_ALIAS = 2025;
    /**
     * 删除别名
     */
    int TYPE_UNBIND_ALIAS = 2026;
}
