package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView form of DisplayView: reports its holder's surface to the RenderCallback and, with a
 * known video size, measures itself to the video's aspect within the space it is given (scale
 * mode 1 fills it, and scale multiplies the result).
 */
public class SurfaceRenderView extends SurfaceView implements DisplayView {

	private RenderCallback callback;
	private int videoWidth = 0;
	private int videoHeight = 0;
	private int scaleMode = 0;
	private float scale = 1f;
	private boolean scaleToFit = false;
	private int aspectNumerator = 0;
	private int aspectDenominator = 0;
	private int rotationMode = 0;

	private final SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if (callback != null) {
				callback.onSurfaceCreated(holder, getWidth(), getHeight());
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			if (callback != null) {
				callback.onSurfaceChanged(holder, width, height);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (callback != null) {
				callback.onSurfaceDestroyed(holder);
			}
		}
	};

	public SurfaceRenderView(Context context) {
		super(context);
		getHolder().addCallback(holderCallback);
	}

	/**
	 * hardWareMode and isInPlaybackProcess choose nothing here: one kind of surface serves both.
	 */
	public SurfaceRenderView(Context context, boolean hardWareMode, boolean isInPlaybackProcess) {
		this(context);
	}

	@Override
	public void setRenderCallback(RenderCallback callback) {
		this.callback = callback;
	}

	@Override
	public void setVisibleState(boolean isVisual) {
		setVisibility(isVisual ? VISIBLE : INVISIBLE);
	}

	@Override
	public void setVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
	}

	@Override
	public void setScaleMode(int mode) {
		scaleMode = mode;
		scale = 1f;
	}

	@Override
	public void setScale(int x, int y, float scale) {
		if (scale > 0) {
			scaleMode = 0;
			this.scale = scale;
		}
	}

	@Override
	public void setScaleToFit(boolean scaleToFit) {
		this.scaleToFit = scaleToFit;
	}

	@Override
	public void setAspectRatio(int width, int height) {
		aspectNumerator = width;
		aspectDenominator = height;
	}

	@Override
	public void setRotationMode(int mode) {
		rotationMode = mode;
	}

	@Override
	public boolean applyRotation(int degrees) {
		setRotation(degrees);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (videoWidth <= 0 || videoHeight <= 0 || scaleMode == 1) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		int shownWidth = videoWidth;
		if (aspectNumerator > 0 && aspectDenominator > 0) {
			shownWidth = videoWidth * aspectNumerator / aspectDenominator;
		}
		if (shownWidth * height > videoHeight * width) {
			height = videoHeight * width / shownWidth;
		} else if (shownWidth * height < videoHeight * width) {
			width = shownWidth * height / videoHeight;
		}
		setMeasuredDimension((int) (width * scale), (int) (height * scale));
	}
}
