package com.tencent.qqlive.mediaplayer.util;

import android.os.SystemClock;

/**
 * Measures elapsed time in ms; a pause stops it counting until resume.
 */
public class StopWatch {

	private long startTime;
	private long pausedAt = -1;
	private long pausedTotal = 0;

	public StopWatch() {
		restart();
	}

	public synchronized void restart() {
		startTime = SystemClock.elapsedRealtime();
		pausedAt = -1;
		pausedTotal = 0;
	}

	public synchronized void pause() {
		if (pausedAt < 0) {
			pausedAt = SystemClock.elapsedRealtime();
		}
	}

	public synchronized void resume() {
		if (pausedAt >= 0) {
			pausedTotal += SystemClock.elapsedRealtime() - pausedAt;
			pausedAt = -1;
		}
	}

	public synchronized long getElapsed() {
		long now = pausedAt >= 0 ? pausedAt : SystemClock.elapsedRealtime();
		return now - startTime - pausedTotal;
	}
}
