package com.tencent.qqlive.mediaplayer.tvsubtitle.engine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows an outside subtitle file over the video: open it into two text views, seek, read the text
 * for a play position, size the text, close.
 */
public interface SubtitleEngine {

	/**
	 * Told when the subtitle cannot be loaded.
	 */
	interface SubtitleErrorListener {
		void onError();
	}

	int open(Context context, ViewGroup container, TextView bottomText, TextView topText, String path);

	int seek(long time);

	int readSubText(long pos, byte[] outByteBuff);

	void updateTextSize(int height, int width);

	void close();

	void setErrorListener(SubtitleErrorListener listener);

	void clearErrorListener();
}
