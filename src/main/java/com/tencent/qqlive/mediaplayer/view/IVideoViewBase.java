package com.tencent.qqlive.mediaplayer.view;

import android.view.View;

import java.nio.ByteBuffer;

/**
 * The view a player draws into: it tells its callbacks when its surface comes and goes, takes
 * decoded frames to draw, and holds the display settings (scale, rotation, ratio, VR).
 */
public interface IVideoViewBase {

	interface IVideoViewCallBack {
		void onSurfaceCreated(Object surface);

		void onSurfaceChanged(Object surface);

		void onSurfaceDestory(Object surface);

		void onVideoViewSize(int width, int height, int visibleWidth, int visibleHeight);
	}

	void addViewCallBack(IVideoViewCallBack callBack);

	void removeViewCallBack(IVideoViewCallBack callBack);

	String getSeriableNO();

	void chooseDisplayView(int viewID) throws Exception;

	View getCurrentDisplayView();

	void resetView();

	void setSubtitleString(String subString);

	boolean resetForLogo();

	void doRotate(float pitch, float yaw, float roll);

	Object getRenderObject();

	void drawFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, int w, int h, int ystride, int ustride,
			int vstride, float ratio, boolean crop, int rotation, int mirror);

	void drawFrame(byte[] yData, byte[] uData, byte[] vData, int width, int height, int yStride, int uStride,
			float screenRatio, boolean crop, int rotation, int mirror);

	int getViewWidth();

	int getViewHeight();

	void setScaleParam(int offsetX, int offsetY, float scale);

	void setXYaxis(int axis);

	void setDegree(int degree);

	void setRadio(int widthRatio, int heightRatio);

	void setFixedSize(int w, int h);

	void setExtRender(int extRender);

	boolean isSurfaceReady();

	void setVrViewPattern(int pattern);

	void setGypSensor(boolean enable);

	void setVREnable(boolean enable);

	boolean isVrEnable();

	void setEnableAntDis(boolean enable);

	void setEnableVREyeControl(boolean enable);
}
