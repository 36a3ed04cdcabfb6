package com.tencent.qqlive.mediaplayer.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The view one logo scene is shown in; it keeps the loaded logo picture for redraws.
 */
public class LogoStorage extends ImageView {

	private Bitmap bitmap = null;

	public LogoStorage(Context context) {
		super(context);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		this.bitmap = bm;
		super.setImageBitmap(bm);
	}
}
