package com.tencent.qqlive.mediaplayer.listener;

import com.tencent.qqlive.mediaplayer.plugin.PlayerEventListener;

/**
 * A player event listener that turns the events into quality reports.
 */
public interface ReportListener extends PlayerEventListener {
}
