package com.tencent.qqlive.mediaplayer.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays decoded 16-bit PCM through an AudioTrack made on the first write with that write's sample
 * rate and channel layout (an AudioFormat channel mask; 12 is stereo).
 */
public class AudioRenderer {

	private AudioTrack track = null;
	private int sampleRate = 0;
	private int channelLayout = 0;
	private boolean muted = false;
	private boolean paused = false;

	public synchronized void write(byte[] buffer, int size, int sampleRate, long channelLayout) {
		if (track == null || this.sampleRate != sampleRate || this.channelLayout != (int) channelLayout) {
			release();
			this.sampleRate = sampleRate;
			this.channelLayout = (int) channelLayout;
			int minSize = AudioTrack.getMinBufferSize(sampleRate, this.channelLayout, AudioFormat.ENCODING_PCM_16BIT);
			if (minSize <= 0) {
				return;
			}
			track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, this.channelLayout, AudioFormat.ENCODING_PCM_16BIT,
					minSize * 2, AudioTrack.MODE_STREAM);
			applyMute();
			if (!paused) {
				track.play();
			}
		}
		track.write(buffer, 0, size);
	}

	public synchronized void setMute(boolean mute) {
		muted = mute;
		applyMute();
	}

	@SuppressWarnings("deprecation")
	private void applyMute() {
		if (track != null) {
			float volume = muted ? 0f : 1f;
			track.setStereoVolume(volume, volume);
		}
	}

	public synchronized void pause() {
		paused = true;
		if (track != null) {
			track.pause();
		}
	}

	public synchronized void resume() {
		paused = false;
		if (track != null) {
			track.play();
		}
	}

	public synchronized void flush() {
		if (track != null) {
			track.flush();
		}
	}

	public synchronized void stop() {
		if (track != null) {
			track.stop();
		}
	}

	public synchronized void release() {
		if (track != null) {
			track.release();
			track = null;
		}
	}
}
