/*
 * Reuses the timeline theme detail screen but reports page id 10053 instead of 10052.
 */
package com.tencent.litchi.timelinethemedetail;

public class ChannelThemeDetailActivity extends TimeLineThemeDetailActivity {

    @Override
    public String getPageId() {
        return "10053";
    }
}
