/*
 * Java front end to the native "SharpPDec" library, loaded when the class initializes. Byte-buffer
 * methods pass the file data on each call; the methods suffixed 2 work from a file path. One
 * instance keeps one native handle in mhDec and one header in mFeatureInfo. For frame-by-frame
 * use, call parseHeader, then startDecode, decodeOneFrame and getDelayTime, and closeDecode last,
 * using the matching 2 variants for paths. The decodeSharpP methods each parse, open, decode every
 * layer and close in one call, and decodeSharpP and decodeSharpP2 leave mhDec at 0 when they
 * finish.
 */
package com.tencent.sharpP;

import android.graphics.Bitmap;

public class SharpPDecoder {
	static {
		// A load failure is only printed, so the class still loads, but calling any native method
		// afterwards throws UnsatisfiedLinkError.
		try {
			System.loadLibrary("SharpPDec"); //加载
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Record shared with native decode calls. The caller sets pOutBuf, dstWidth, dstHeight and
	 * fmt; the native side fills delayTime. As an inner class, it needs an instance of the
	 * decoder.
	 */
	public class SharpPOutFrame {
		int[] pOutBuf;
		int bufSize;
		int dstWidth;
		int dstHeight;

		// out parameters
		int delayTime;

		int fmt;
	}

	/**
	 * Filled by a header parse; this class reads width, height, imageMode, frameCount and layerNum
	 * from it.
	 */
	public class SharpPFeature {
		int width;
		int height;
		int imageMode;
		int colorCount;
		int frameCount;
		int layerNum;

		int headerSize;
		int version;
		int level;
	}

	/**
	 * 0 means no decoder is open. Each create overwrites the field, so close an open handle first
	 * or it is lost.
	 */
	private int mhDec;
	/**
	 * Null until a parseHeader overload runs. The getters and decodeOneFrame dereference it.
	 */
	private SharpPFeature mFeatureInfo;
	private int imageWidth, imageHeight;

	private native int CreateDecoder(byte[] sharppBuf); //建立解码器
	private native void CloseDecoder(int hDec); //关闭解码器
	private native int DecodeImage(int hDec, byte[] sharppBuf, int curFrameIdx, SharpPOutFrame pOutFrame); //解码当前帧
	private native int DecodeImageToBitmap(int hDec, byte[] sharppBuf, int curFrameIdx, Bitmap bmp, Integer integer);
	private int ParseHeader(byte[] sharppBuf, SharpPFeature featureInfo) { return SharpPNative.parseHeader(sharppBuf, featureInfo); }
	private native int GetVersion();
	private native byte[] GetAdditionalInfo(int hDec, byte[] sharppBuf, int addInfoIdx);
	private native int GetDelayTime(int hDec, byte[] sharppBuf, int curFrameIdx); //获取帧的延迟
	private native int CreateDecoder2(String sharpPPath);
	private native void CloseDecoder2(int hDec);
	private native int DecodeImage2(int hDec, int curFrameIdx, SharpPOutFrame pOutFrame);
	private native int ParseHeader2(String sharpPPath, SharpPFeature featureInfo);
	private native byte[] GetAdditionalInfo2(int hDec, int addInfoIdx);
	private native int GetDelayTime2(int hDec, int curFrameIdx);

	/**
	 * 关闭解码器
	 */
	public void closeDecode() {
		// Only for a handle from the byte-buffer CreateDecoder; a handle opened from a path is
		// closed with closeDecode2.
		CloseDecoder(mhDec);
		mhDec = 0;
	}

	public void closeDecode2() {
		CloseDecoder2(mhDec);
		mhDec = 0;
	}

	/**
	 * 解码当前帧
	 */
	public int decodeOneFrame(byte[] sharpPBuf, int curFrameIdx, int[] dstBufIn, Bitmap pOutBmp, int[] pDelayTime) {
		// Needs parseHeader first, for mFeatureInfo, and an open decoder. dstBufIn must hold
		// width*height ints (320x240 needs 76,800), and pDelayTime at least one. Returns the native
		// result, non-zero on a decode error.
		SharpPOutFrame sharpPOutFrame = new SharpPOutFrame();
		sharpPOutFrame.pOutBuf = dstBufIn;
		sharpPOutFrame.dstWidth = mFeatureInfo.width;
		sharpPOutFrame.dstHeight = mFeatureInfo.height;
		sharpPOutFrame.fmt = 4;
		int ret = DecodeImage(mhDec, sharpPBuf, curFrameIdx, sharpPOutFrame);
		// An error is only printed: the buffer is still copied into the bitmap and the code is
		// returned. pOutBmp must be mutable and at least width x height, or setPixels throws.
		if (ret > 0) {
			System.out.println("decode error: ");
		}
		pDelayTime[0] = sharpPOutFrame.delayTime;
		pOutBmp.setPixels(dstBufIn, 0, mFeatureInfo.width, 0, 0, mFeatureInfo.width, mFeatureInfo.height);
		return ret;
	}

	/**
	 * 解码当前帧
	 */
	public int decodeOneFrame2(int curFrameIdx, int[] dstBufIn, Bitmap pOutBmp, int[] pDelayTime) {
		SharpPOutFrame sharpPOutFrame = new SharpPOutFrame();
		sharpPOutFrame.pOutBuf = dstBufIn;
		sharpPOutFrame.dstWidth = mFeatureInfo.width;
		sharpPOutFrame.dstHeight = mFeatureInfo.height;
		sharpPOutFrame.fmt = 4;

		int ret = DecodeImage2(mhDec, curFrameIdx, sharpPOutFrame);
		if (ret > 0) {
			System.out.println("decode error: ");
		}
		pDelayTime[0] = sharpPOutFrame.delayTime;
		pOutBmp.setPixels(dstBufIn, 0, mFeatureInfo.width, 0, 0, mFeatureInfo.width, mFeatureInfo.height);
		return ret;
	}

	/**
	 * 解码动图，转化成bitmap
	 *
	 * @param dstWndWidth 需要解码的宽度
	 * @return Bitmap
	 */
	public Bitmap decodeSharpP(byte[] sharppBuf, int cfg, int dstWndWidth) {
		SharpPFeature info = new SharpPFeature();
		int ret = ParseHeader(sharppBuf, info);
		Bitmap outBmp = null;
		if (ret != 0)
			return outBmp;

		mhDec = CreateDecoder(sharppBuf);
		if (mhDec == 0)
			return outBmp;

		imageWidth = info.width;
		imageHeight = info.height;
		int dstWndHeight = (int) (((double) imageHeight / (double) imageWidth) * dstWndWidth);
		if (dstWndWidth > imageWidth || dstWndHeight > imageHeight) {
			dstWndWidth = imageWidth;
			dstWndHeight = imageHeight;
		}
		outBmp = Bitmap.createBitmap(dstWndWidth, dstWndHeight, Bitmap.Config.ARGB_8888);

		// Layers are decoded in index order into the same bitmap.
		for (int i = 0; i < info.layerNum; ++i) {
			ret = DecodeImageToBitmap(mhDec, sharppBuf, i, outBmp, 0);
		}

		CloseDecoder(mhDec);
		mhDec = 0;
		return outBmp;
	}

	/**
	 * Path version of decodeSharpP: the layers are decoded into an int buffer, which is then
	 * copied into a new bitmap.
	 */
	public Bitmap decodeSharpP2(String sharpPPath, int cfg, int dstWndWidth) {
		SharpPFeature info = new SharpPFeature();
		int ret = ParseHeader2(sharpPPath, info);
		Bitmap outBmp = null;
		if (ret != 0)
			return outBmp;

		mhDec = CreateDecoder2(sharpPPath);
		if (mhDec == 0)
			return outBmp;

		imageWidth = info.width;
		imageHeight = info.height;
		int dstWndHeight = (int) (((double) imageHeight / (double) imageWidth) * dstWndWidth);
		if (dstWndWidth > imageWidth || dstWndHeight > imageHeight) {
			dstWndWidth = imageWidth;
			dstWndHeight = imageHeight;
		}
		// One int per pixel: a 200x150 target needs 30,000 entries.
		int buf[] = new int[dstWndWidth * dstWndHeight];
		SharpPOutFrame frame = new SharpPOutFrame();
		frame.pOutBuf = buf;
		frame.dstWidth = dstWndWidth;
		frame.dstHeight = dstWndHeight;
		frame.fmt = 4;
		for (int i = 0; i < info.layerNum; ++i) {
			ret = DecodeImage2(mhDec, i, frame);
		}
		outBmp = Bitmap.createBitmap(dstWndWidth, dstWndHeight, Bitmap.Config.ARGB_8888);
		if (outBmp == null)
			System.out.println("no memory!");
		else
			outBmp.setPixels(buf, 0, dstWndWidth, 0, 0, dstWndWidth, dstWndHeight);
		CloseDecoder2(mhDec);
		mhDec = 0;
		return outBmp;
	}

	/**
	 * Uses a local handle, so mhDec and any decoder opened by startDecode stay untouched. The
	 * caller's fmt replaces the fixed 4, and the bitmap is built directly from the decoded colors.
	 */
	public Bitmap decodeSharpP2PNG(byte[] sharppBuf, int fmt, int dstWndWidth) {

		SharpPFeature info = new SharpPFeature();
		int ret = ParseHeader(sharppBuf, info);
		Bitmap outBmp = null;
		if (ret != 0)
			return outBmp;

		int hDec = CreateDecoder(sharppBuf);
		if (hDec == 0)
			return outBmp;

		imageWidth = info.width;
		imageHeight = info.height;
		int dstWndHeight = (int) (((double) imageHeight / (double) imageWidth) * dstWndWidth);
		if (dstWndWidth > imageWidth || dstWndHeight > imageHeight) {
			dstWndWidth = imageWidth;
			dstWndHeight = imageHeight;
		}
		int size = dstWndWidth * dstWndHeight;
		int buf[] = new int[size];
		SharpPOutFrame frame = new SharpPOutFrame();
		frame.pOutBuf = buf;
		frame.dstWidth = dstWndWidth;
		frame.dstHeight = dstWndHeight;
		frame.fmt = fmt;
		for (int i = 0; i < info.layerNum; ++i) {
			ret = DecodeImage(hDec, sharppBuf, i, frame);
		}
		outBmp = Bitmap.createBitmap(buf, 0, dstWndWidth, dstWndWidth, dstWndHeight, Bitmap.Config.ARGB_8888);
		CloseDecoder(hDec);
		return outBmp;
	}

	/**
	 * 解析SharpP头部信息
	 *
	 * @return int
	 */
	public int parseHeader(byte[] sharppBuf) {
		// Replaces mFeatureInfo on each call, even when the parse fails. 0 means success, the
		// value decodeSharpP checks for.
		mFeatureInfo = new SharpPFeature();
		return ParseHeader(sharppBuf, mFeatureInfo);
	}

	/**
	 * 解析SharpP头部信息
	 */
	public int parseHeader(String sharpPPath) {
		mFeatureInfo = new SharpPFeature();
		return ParseHeader2(sharpPPath, mFeatureInfo);
	}

	/**
	 * 获取SharpP类型
	 *
	 * @return int
	 */
	public int getSharpPType() {
		return mFeatureInfo.imageMode;
	}

	/**
	 * 获取SharpP版本
	 *
	 * @return int
	 */
	public int getVersion() {
		return GetVersion();
	}

	/**
	 * 获取SharpP的宽度
	 *
	 * @return int
	 */
	public int getWidth() {
		return mFeatureInfo.width;
	}

	/**
	 * 获取SharpP的高度
	 *
	 * @return int
	 */
	public int getHeight() {
		return mFeatureInfo.height;
	}

	/**
	 * 获取SharpP的帧数
	 *
	 * @return int
	 */
	public int getFrameCount() {
		return mFeatureInfo.frameCount;
	}

	/**
	 * 初始化解码器
	 *
	 * @param sharppBuf SharpP文件数据
	 * @return int 0--初始化解码器成功
	 */
	public int startDecode(byte[] sharppBuf) {
		// Returns 2 when the native side gives back a 0 handle, otherwise 0.
		mhDec = CreateDecoder(sharppBuf);
		if (mhDec == 0)
			return 2;
		return 0;
	}

	/**
	 * 初始化解码器
	 */
	public int startDecode2(String sharpPPath) {
		mhDec = CreateDecoder2(sharpPPath);
		if (mhDec == 0)
			return 2;
		return 0;
	}

	/**
	 * 获取附加信息
	 *
	 * @param sharppBuf      SharpP文件数据
	 * @return byte[]
	 */
	public byte[] getAddtionalInfo(byte[] sharppBuf, int additionalInfo) {
		// Needs a decoder opened by startDecode on the same buffer.
		return GetAdditionalInfo(mhDec, sharppBuf, additionalInfo);
	}

	/**
	 * 获取附加信息
	 */
	public byte[] getAddtionalInfo2(int additionalInfo) {
		return GetAdditionalInfo2(mhDec, additionalInfo);
	}

	/**
	 * 获取SharpP的延迟时间
	 *
	 * @param sharpPBuf SharpP文件数据
	 * @param curFrame  当前帧
	 */
	public int getDelayTime(byte[] sharpPBuf, int curFrame) {
		// Needs a decoder from startDecode; the same buffer is passed again on each call.
		return GetDelayTime(mhDec, sharpPBuf, curFrame);
	}

	/**
	 * 获取延迟时间
	 */
	public int getDelayTime2(int curFrame) {
		return GetDelayTime2(mhDec, curFrame);
	}
}
