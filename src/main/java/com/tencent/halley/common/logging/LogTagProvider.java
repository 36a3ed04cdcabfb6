/*
 * Supplies the name that DevLog.buildTag appends after the level.
 */
package com.tencent.halley.common.logging;

public interface LogTagProvider {
    // 日志打印的功能标示
    String getLogName();
}
