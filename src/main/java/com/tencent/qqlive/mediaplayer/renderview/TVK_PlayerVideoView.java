/*
 * Hosts one child display view inside a full-size FrameLayout and draws decoded YUV frames onto
 * that child's surface through a render manager. The child comes from DisplayViewFactory. Its
 * RenderCallback records the surface and whether it is ready, then forwards create, change and
 * destroy events to the registered IVideoViewCallBack listeners. The render manager is built
 * lazily: a VR manager when the surface appears or on the first frame, otherwise a
 * SurfaceRenderMgr on the first drawFrame once the child has a size and a surface. The manager is
 * dropped when the surface is destroyed, when a view is chosen or reset, and when VR is toggled.
 * Scale, axis type and VR settings are kept in fields and a map so they can be applied again to a
 * new manager or child view.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util.AsyncExecutor;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vr.VrRenderMgr;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class TVK_PlayerVideoView extends FrameLayout implements IVideoViewBase {

	private static final String TAG = "MediaPlayerMgr";
	private final static String FILE_NAME = "TVK_PlayerVideoView.java";

	private Context mContext;
	/**
	 * Random per instance and only read for log lines and getSeriableNO; two instances can draw
	 * the same number.
	 */
	private int mSeriableNO = 0;

	/**
	 * The child currently attached and drawn into; it is replaced by chooseDisplayView when it has
	 * no size, and by resetView and resetForLogo.
	 */
	private DisplayView mDisPlayView = null;
	/**
	 * Previous child kept attached by resetView when reset_del_view is false; it is removed by the
	 * next chooseDisplayView or resetView.
	 */
	private DisplayView mLastDisplayView = null;
	/**
	 * Null until built lazily; it is set back to null whenever the surface goes away or the child
	 * is swapped, so the next frame or surface creation rebuilds it against the current surface.
	 */
	private IRenderMgr mRenderMgr = null;
	/**
	 * Whatever object the display view passes to its callback; the concrete type depends on which
	 * view the factory built.
	 */
	private Object mSurfaceOrHolder;
	/**
	 * True from onSurfaceCreated until onSurfaceDestroyed; it is also cleared by hand whenever the
	 * child is replaced, because the new child has no surface yet.
	 */
	private boolean mViewIsReady = false;

	private List<IVideoViewCallBack> mVideoViewCallBackList;
	/**
	 * Last viewID accepted by chooseDisplayView. Value 3 makes onSurfaceChanged call
	 * onSurfaceDestroyed on the manager and changes what setDegree does.
	 */
	private int mDispViewID = 1;
	/**
	 * Set by chooseDisplayView and cleared by both reset methods; a reset rebuilds the child only
	 * when this and mViewIsReady are both true.
	 */
	private boolean mHaveUsedView = false;

	private boolean mVrEnable = false;
	/**
	 * Selects the VR-path manager: 2 builds VideoEditorRenderMgr (found by name, null when the
	 * editor renderer is not in the app) and 1 builds VrRenderMgr. Any
	 * other value leaves mRenderMgr null in VR mode. setExtRender is empty, so this stays 1 here.
	 */
	private int mExtRenderType = 1;

	private boolean mIsSupportTextureview = false;
	private boolean mIsZorderOnTop = false;
	private boolean mIsZoderMediaOverlay = false;
	private int mWidth = 0;
	private int mHeight = 0;
	
	/**
	 * Last VR settings by key (Integer for VRPATTERN, Boolean for the rest), so updateVRConfig can
	 * push them into a manager built later.
	 */
	private HashMap<IRenderMgr.VRCONFIG, Object> mVRConfigMap = new HashMap<IRenderMgr.VRCONFIG, Object>();

	/**
	 * One shared callback is registered on every child this class creates; old children get
	 * setRenderCallback(null) before being swapped out, so their late surface events cannot
	 * overwrite this state.
	 */
	private DisplayView.RenderCallback mViewCallBack = new DisplayView.RenderCallback() {

		@Override
		public void onSurfaceDestroyed(Object sur) {
			Logger.log(FILE_NAME, 0, 40, TAG, "surfaceDestoryed, NO: " + mSeriableNO);
			mViewIsReady = false;
			try {
				if (mRenderMgr != null) {
					Logger.log(FILE_NAME, 0, 40, TAG, "onViewDestroyed, stop glrender, NO: " + mSeriableNO);
					mRenderMgr.requestRender();
				}
			} catch (Exception e) {
				Logger.log(TAG, e);
			}
			mRenderMgr = null;
			callOnSurfaceDestory(sur);
		}

		@Override
		public void onSurfaceCreated(Object sur, int w, int h) {
			// Only VR mode builds a manager here, sized from the child's current width and height,
			// then replays stored VR settings; non-VR mode waits for drawFrame. If mExtRenderType
			// is neither 1 nor 2, no manager is built and updateVRConfig does nothing.
			mViewIsReady = true;
			Logger.log(FILE_NAME, 0, 40, TAG, "onViewCreated, NO: " + mSeriableNO + ", w: " + w + ", h: " + h
					+ ", pw: " + getWidth() + ", ph: " + getHeight());
			mSurfaceOrHolder = sur;
			if(mVrEnable && mRenderMgr == null){
				if(mExtRenderType == 2){
					mRenderMgr = createEditorRenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
				}
				else if(mExtRenderType == 1)
					mRenderMgr = new VrRenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
				updateVRConfig();
				
			}
			callOnSurfaceCreate(sur);
		}

		@Override
		public void onSurfaceChanged(Object sur, int w, int h) {
			// Acts only on a real size change. With 1280x720 reported twice, the second call
			// returns without updating the manager or notifying listeners; since mWidth and
			// mHeight start at 0, a first report of 0x0 is ignored too.
			if (mWidth != w || mHeight != h) {
				Logger.log(FILE_NAME, 0, 40, TAG, "onViewChanged, NO: " + mSeriableNO + ", w: " + w
						+ ", h: " + h + ", pw: " + getWidth() + ", ph: " + getHeight());
				mWidth = w;
				mHeight = h;
				mSurfaceOrHolder = sur;
				
				if(mRenderMgr != null)
					mRenderMgr.setSize(w, h);
				
				try {
					// With view 3 chosen, each size change also calls onSurfaceDestroyed on the
					// manager right after setSize; a failure there is logged and listeners are
					// still notified.
					if (mDispViewID == 3) {
						if (mRenderMgr != null) {
							mRenderMgr.onSurfaceDestroyed();
						}
					}
				} catch (Exception e) {
					Logger.log(TAG, e);
				}

				callOnSurfaceChanged(sur);
			}
		}

	};

	public TVK_PlayerVideoView(Context context, boolean textureViewSupport) {
		// The application context is used both for the view and for mContext, so the caller's
		// context is not held by this view.
		super(context.getApplicationContext());
		mContext = context.getApplicationContext();
		mIsSupportTextureview = textureViewSupport;
		mSeriableNO = new Random().nextInt();

		// TextureView exists only from API 14, so the flag is forced off below that.
		if (Build.VERSION.SDK_INT < 14) {
			mIsSupportTextureview = false;
		}
		initView_AfterV4();
	}
	
	/**
	 * Unlike the two-argument constructor, this one also sets Z-order, media overlay and VR mode;
	 * the other leaves all three false.
	 */
	public TVK_PlayerVideoView(Context context, boolean textureViewSupport, boolean surfaceviewTop, boolean mediaOverlay, boolean vrEnable) {
		super(context.getApplicationContext());
		mContext = context.getApplicationContext();
		mIsSupportTextureview = textureViewSupport;
		mIsZorderOnTop = surfaceviewTop;
		mIsZoderMediaOverlay = mediaOverlay;
		mVrEnable = vrEnable;
		mSeriableNO = new Random().nextInt();

		if (Build.VERSION.SDK_INT < 14) {
			mIsSupportTextureview = false;
		}
		
		initView_AfterV4();
	}

	/**
	 * Last axis type and viewport from setXYaxis and setScaleParam; drawFrame replays them on a
	 * new SurfaceRenderMgr, and the resets give mType to a new child.
	 */
	private int mType = 0;
	private int mOffsetX = 0;
	private int mOffsetY = 0;
	private float mScale = 1.0f;
	/**
	 * Set by the first full resetForLogo and not cleared anywhere here, so the reset runs at most
	 * once per instance.
	 */
	private boolean mHaveReset = false;

	/**
	 * The list is null until the first addViewCallBack, so events before that reach no one; it is
	 * a CopyOnWriteArrayList, so a listener may add or remove listeners while it is being
	 * notified.
	 */
	private void callOnSurfaceChanged(Object sur) {
		if (mVideoViewCallBackList != null) {
			for (IVideoViewCallBack back : mVideoViewCallBackList) {
				if (back != null) {
					back.onSurfaceChanged(sur);
				}
			}
		}
	}

	private void callOnSurfaceCreate(Object sur) {
		if (mVideoViewCallBackList != null) {
			for (IVideoViewCallBack back : mVideoViewCallBackList) {
				if (back != null) {
					back.onSurfaceCreated(sur);
				}
			}
		}
	}

	private void callOnSurfaceDestory(Object sur) {
		if (mVideoViewCallBackList != null) {
			for (IVideoViewCallBack back : mVideoViewCallBackList) {
				if (back != null) {
					back.onSurfaceDestory(sur);
				}
			}
		}
	}

	/**
	 * Fired from this layout's own onSizeChanged, so the sizes are those of the container, not of
	 * the child.
	 */
	private void callOnViewSizeChanged(int vW, int vH, int oldW, int oldH) {
		if (mVideoViewCallBackList != null) {
			for (IVideoViewCallBack back : mVideoViewCallBackList) {
				if (back != null) {
					back.onVideoViewSize(vW, vH, oldW, oldH);
				}
			}
		}
	}

	/**
	 * The first params size this layout itself to fill its parent; the second centre the child
	 * inside it.
	 */
	private void initView_AfterV4() {
		ViewGroup.LayoutParams que = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		setLayoutParams(que);

		mDisPlayView = DisplayViewFactory.create(mContext, mIsSupportTextureview, mIsZorderOnTop, mIsZoderMediaOverlay, mVrEnable);
		mDisPlayView.setRenderCallback(mViewCallBack);
		addView((View) mDisPlayView, lp);
	}
	
	/**
	 * Built by reflection; any Throwable (class absent, no matching constructor, constructor
	 * failure) is logged and turned into null, which leaves the caller without a manager.
	 */
	private static IRenderMgr createEditorRenderMgr(Context context, Object surface, int width, int height) {
		try {
			return (IRenderMgr) Class.forName("com.tencent.qqlive.mediaplayer.VideoEditorRender.VideoEditorRenderMgr")
					.getConstructor(Context.class, Object.class, int.class, int.class)
					.newInstance(context, surface, width, height);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "editor render not available: " + e);
			return null;
		}
	}

	/**
	 * Pushes only the keys that were set, each through its own setter. The casts rely on the
	 * setters below storing an Integer for VRPATTERN and a Boolean for the others.
	 */
	private void updateVRConfig() {
		if(mVrEnable && mVRConfigMap != null && mRenderMgr != null){
			if(mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.VRPATTERN))
				mRenderMgr.setAngle((Integer)mVRConfigMap.get(IRenderMgr.VRCONFIG.VRPATTERN));
			if(mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.GYPSENSOR))
				mRenderMgr.setMirror((Boolean)mVRConfigMap.get(IRenderMgr.VRCONFIG.GYPSENSOR));
			if(mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.ANTIDIS))
				mRenderMgr.setVisible((Boolean)mVRConfigMap.get(IRenderMgr.VRCONFIG.ANTIDIS));
			if(mVRConfigMap.containsKey(IRenderMgr.VRCONFIG.EYECTRL))
				mRenderMgr.setEnabled((Boolean)mVRConfigMap.get(IRenderMgr.VRCONFIG.EYECTRL));
			Logger.log(FILE_NAME, 0, 40, TAG, "VRConfig updated "+mVRConfigMap.toString());
		}
	}
	
	@Override
	public String getSeriableNO() {
		return String.valueOf(mSeriableNO);
	}

	@Override
	public void chooseDisplayView(int viewID) throws Exception {
		Logger.log(FILE_NAME, 0, 40, TAG, "chooseDisplayView, viewID: " + viewID + ", NO: " + mSeriableNO
				+ ", w: " + ((View) mDisPlayView).getWidth() + ", h: " + ((View) mDisPlayView).getHeight() + ", pw: "
				+ getWidth() + ", ph: " + getHeight());

		// When reset_del_view is true, resetView already detached the old child, so only the
		// reference is dropped; otherwise the child that resetView kept is detached now.
		if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
			mLastDisplayView = null;
		} else {
			if (mLastDisplayView != null) {
				removeView((View) mLastDisplayView);
			}
			mLastDisplayView = null;
		}

		mHaveUsedView = true;
		((View) mDisPlayView).setVisibility(View.VISIBLE);

		int tmpW = ((View) mDisPlayView).getWidth();
		int tmpH = ((View) mDisPlayView).getHeight();
		// A child with no size yet is replaced by a fresh one and a layout is requested. For any
		// viewID other than 3 the method then throws, yet the new child stays attached. For 3 it
		// carries on, with the new child not ready until its surface is created.
		if (tmpW <= 0 || tmpH <= 0) {
			Logger.log(FILE_NAME, 0, 10, TAG, "chooseDisplayView, view size is error, w: " + tmpW + ", h: "
					+ tmpH);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			mDisPlayView.setRenderCallback(null);
			removeView((View) mDisPlayView);
			mViewIsReady = false;
			mSurfaceOrHolder = null;
			mDisPlayView = null;
			mDisPlayView = DisplayViewFactory.create(mContext, mIsSupportTextureview, mIsZorderOnTop, mIsZoderMediaOverlay, mVrEnable);
			mDisPlayView.setRenderCallback(mViewCallBack);
			((View) mDisPlayView).setVisibility(View.VISIBLE);
			addView((View) mDisPlayView, lp);
			requestLayout();

			if (viewID != 3) {
				throw (new Exception("chooseView failed, view size error"));
			}
		}

		mDisPlayView.setVisibleState(true);
		// Clears any ratio set earlier through setRadio.
		mDisPlayView.setAspectRatio(0, 0);
		((View) mDisPlayView).requestFocus();
		
		// Only IDs 1, 2 and 3 are accepted; any other throws before mDispViewID changes, so the
		// previous ID stays in force even though the child was already made visible.
		if(viewID == 1){
			mDisPlayView.setZOrderOnTop(false);
		}
		else if (viewID == 2){
			mDisPlayView.setZOrderOnTop(false);
		}
		else if (viewID == 3){
			mDisPlayView.setZOrderOnTop(true);
		}
		else{
			throw (new Exception("chooseView failed, not contain this view"));
		}
			
		mDispViewID = viewID;
		
		// Outside VR the manager is dropped so the next drawFrame builds one for this view; in VR
		// it is kept and only cleared.
		if(!mVrEnable){
			try {
				if (mRenderMgr != null) {
					Logger.log(FILE_NAME, 0, 40, TAG, "chooseDisplayView, stop glrender, NO: "
							+ mSeriableNO);
					mRenderMgr.requestRender();
				}
			} catch (Exception e) {
				Logger.log(TAG, e);
			}
			mRenderMgr = null;
		}
		else{
			if(mRenderMgr != null)
				mRenderMgr.clear();
		}
	}

	@Override
	public View getCurrentDisplayView() {
		return (View) mDisPlayView;
	}

	@Override
	public void resetView() {
		try {
			if (mRenderMgr != null) {
				Logger.log(FILE_NAME, 0, 40, TAG, "resetView, stop glrender, NO: " + mSeriableNO);
				mRenderMgr.requestRender();
				// Skipped if requestRender throws, but the manager is still dropped further down
				// in either branch.
				mRenderMgr = null;
			}
		} catch (Exception e) {
			Logger.log(TAG, e);
		}

		if (mViewIsReady && mHaveUsedView) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;

			mViewIsReady = false;
			mSurfaceOrHolder = null;
			mRenderMgr = null;

			mDisPlayView.setRenderCallback(null);
			DisplayView newView = DisplayViewFactory.create(mContext, mIsSupportTextureview, mIsZorderOnTop, mIsZoderMediaOverlay, mVrEnable);
			newView.setRenderCallback(mViewCallBack);
			((View) newView).setVisibility(View.VISIBLE);
			newView.setVisibleState(true);
			// The new view inherits the stored axis type, so the last setXYaxis call is not lost.
			newView.setScaleMode(mType);
			// The old child is hidden before it is detached or parked in mLastDisplayView.
			mDisPlayView.setVisibleState(false);

			// either drop the old view now or keep it until the next view is chosen
			if (MediaPlayerConfig.PlayerConfig.reset_del_view) {
				removeView((View) mDisPlayView);
				mLastDisplayView = null;
			} else {
				if (mLastDisplayView != null) {
					removeView((View) mLastDisplayView);
				}
				mLastDisplayView = mDisPlayView;
			}

			addView((View) newView, lp);
			mDisPlayView = newView;
		} else {
			mRenderMgr = null;
		}
		mHaveUsedView = false;
		Logger.log(FILE_NAME, 0, 40, TAG, "resetView , NO: " + mSeriableNO);
	}

	@Override
	public void setSubtitleString(String subString) {
	}

	@Override
	public boolean resetForLogo() {

		if (!MediaPlayerConfig.PlayerConfig.is_allow_reset_logo) {
			return true;
		}

		if (mHaveReset) {
			Logger.log(FILE_NAME, 0, 40, TAG,
					"resetForLogo, reset" + mSeriableNO + ", return, mHaveReset");
			return true;
		}
		Logger.log(FILE_NAME, 0, 40, TAG,
				"resetForLogo, reset" + mSeriableNO + ", mHaveReset: " + mHaveReset);
		mHaveReset = true;

		try {
			if (mRenderMgr != null) {
				Logger.log(FILE_NAME, 0, 40, TAG, "resetForLogo, stop glrender, NO: " + mSeriableNO);
				mRenderMgr.requestRender();
				mRenderMgr = null;
			}
		} catch (Exception e) {
			Logger.log(TAG, e);
		}

		if (mViewIsReady && mHaveUsedView) {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;

			mViewIsReady = false;
			mSurfaceOrHolder = null;
			mRenderMgr = null;

			mDisPlayView.setRenderCallback(null);
			DisplayView newView = DisplayViewFactory.create(mContext, mIsSupportTextureview, mIsZorderOnTop, mIsZoderMediaOverlay, mVrEnable);
			newView.setRenderCallback(mViewCallBack);
			((View) newView).setVisibility(View.VISIBLE);
			newView.setVisibleState(true);
			newView.setScaleMode(mType);
			mDisPlayView.setVisibleState(false);

			removeView((View) mDisPlayView);
			mLastDisplayView = null;

			addView((View) newView, lp);
			mDisPlayView = newView;
		} else {
			mRenderMgr = null;
		}

		mHaveUsedView = false;
		Logger.log(FILE_NAME, 0, 40, TAG, "resetForLogo , NO: " + mSeriableNO);
		return false;
	}

	@Override
	public void doRotate(float pitch, float yaw, float roll) {
		if(mVrEnable){
			if (mRenderMgr != null) {
				mRenderMgr.setRotation(pitch, yaw, roll);
			}
		}
	}

	@Override
	public Object getRenderObject() {
		if(mVrEnable){
			if (mRenderMgr != null) {
				return mRenderMgr.getRenderView();
			}
		}
		else{
			if (mViewIsReady) {
				return mSurfaceOrHolder;
			}
		}
		return null;
	}

	@Override
	public void drawFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, int w, int h, int ystride, int ustride,
			int vstride, float ratio, boolean crop, int rotation, int mirror) {
		if (mRenderMgr == null && mViewIsReady) {
			Logger.log(FILE_NAME, 0, 40, TAG, "-------------drawFrame, create glRender-------------, w: "
					+ ((View) mDisPlayView).getWidth() + ", h: " + ((View) mDisPlayView).getHeight() + ", pw: "
					+ getWidth() + ", ph: " + getHeight());
			int vW = ((View) mDisPlayView).getWidth();
			int vH = ((View) mDisPlayView).getHeight();
			
			// view not measured yet: ask for a relayout and skip this frame
			if (vW <= 0 || vH <= 0) {  
				AsyncExecutor.execute(new Runnable() {
					@Override
					public void run() {
						Logger.log(FILE_NAME, 0, 10, TAG, "-------------drawFrame, request layout ");
						ViewGroup.LayoutParams lp = ((View) mDisPlayView).getLayoutParams();
						lp.width = LayoutParams.MATCH_PARENT;
						lp.height = LayoutParams.MATCH_PARENT;
						((View) mDisPlayView).setLayoutParams(lp);
						((View) mDisPlayView).requestLayout();
						((View) mDisPlayView).requestFocus();
						requestLayout();
					}
				});
				Logger.log(FILE_NAME, 0, 10, TAG, "-------------drawFrame, view size is error, w: " + vW + ", h: "
						+ vH);
				return;
			}

			// The size is already known to be positive here, so only a missing surface leads to
			// the log branch, and the frame is dropped.
			if (mSurfaceOrHolder == null || vW <= 0 || vH <= 0) {
				Logger.log(FILE_NAME, 0, 10, TAG, "drawFrame, mSurfaceOrHolder is null");
			}
			else {
				if(mVrEnable){
					// mRenderMgr is already null from the outer test; with an unmatched
					// mExtRenderType it stays null, and every frame retries the build.
					if (mRenderMgr == null){
						Logger.log(FILE_NAME, 0, 40, TAG,
						"VRRenderMgr VRcreated  at drawframe1" );
						if(mExtRenderType == 2){
							mRenderMgr = createEditorRenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
						}
						else if(mExtRenderType == 1)
							mRenderMgr = new VrRenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
						updateVRConfig();
					}
				}
				else{
					// Replays the last axis type and viewport set. Defaults
					// (type 0, offset 0,0, scale 1.0) are skipped.
					mRenderMgr = new SurfaceRenderMgr(mSurfaceOrHolder, vW, vH);
					if (mType != 0) {
						mRenderMgr.setDisplayMode(mType);
					}
					if (mOffsetX != 0 || mOffsetY != 0 || mScale != 1.0f) {
						mRenderMgr.setViewport(mOffsetX, mOffsetY, mScale);
					}
				}
			}
		}

		// With no surface and no manager the frame is dropped without a log.
		if (mRenderMgr != null) {
			mRenderMgr.renderYuvBuffers(y, u, v, w, h, ystride, ustride, vstride, ratio, crop, rotation, mirror);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		callOnViewSizeChanged(w, h, oldw, oldh);
		Logger.log(FILE_NAME, 0, 40, TAG, "onSizeChanged, w:" + w + ", h:" + h + ", oldw:" + oldw + ", oldh:"
				+ oldh);
	}

	@Override
	public void addViewCallBack(IVideoViewCallBack callBack) {
		if (mVideoViewCallBackList == null) {
			mVideoViewCallBackList = new CopyOnWriteArrayList<IVideoViewCallBack>();
		}
		if (!mVideoViewCallBackList.contains(callBack)) {
			mVideoViewCallBackList.add(callBack);
		}
	}

	@Override
	public void removeViewCallBack(IVideoViewCallBack callBack) {
		if (mVideoViewCallBackList != null && mVideoViewCallBackList.contains(callBack)) {
			mVideoViewCallBackList.remove(callBack);
		}
	}

	@Override
	public int getViewWidth() {
		return ((View) mDisPlayView).getWidth();
	}

	@Override
	public int getViewHeight() {
		return ((View) mDisPlayView).getHeight();
	}

	@Override
	public void setScaleParam(int offsetX, int offsetY, float scale) {
		// The display view always gets the viewport. The stored fields always change; drawFrame
		// replays them when it creates one.
		mDisPlayView.setScale(offsetX, offsetY, scale);
		if (mRenderMgr != null) {
			mRenderMgr.setViewport(offsetX, offsetY, scale);
		}
		mOffsetX = offsetX;
		mOffsetY = offsetY;
		mScale = scale;
	}

	@Override
	public void setXYaxis(int axis) {
		mDisPlayView.setScaleMode(axis);
		if (mRenderMgr != null) {
			mRenderMgr.setDisplayMode(axis);
		}
		mType = axis;
		((View) mDisPlayView).requestLayout();
	}

	@Override
	public void setDegree(int degree) {
		if (degree > 0 && mDispViewID == 3) {
			mDisPlayView.setZOrderOnTop(false);
			mDisPlayView.setRotationMode(0);
		} else if (degree > 0 && mDispViewID == 2) {
			try {
				mDisPlayView.applyRotation(degree);
				((View) mDisPlayView).requestLayout();
				mDisPlayView.setRotationMode(2);
			} catch (Exception e) {
				Logger.log(FILE_NAME, 0, 40, TAG, "setdegree not in main looper ");
			}
		}
	}

	@Override
	public void setRadio(int widthRatio, int heightRatio) {
		// Ratio 0:0, which chooseDisplayView sets, clears the ratio.
		if(mDisPlayView != null){
			mDisPlayView.setAspectRatio(widthRatio, heightRatio);
		}
	}

	@Override
	public void drawFrame(byte[] yData, byte[] uData, byte[] vData, int width, int height, int yStride, int uStride,
			float screenRatio, boolean crop, int rotation, int mirror) {
		if (mRenderMgr == null && mViewIsReady) {
			Logger.log(FILE_NAME, 0, 40, TAG, "-------------drawFrame, create glRender-------------, w: "
					+ ((View) mDisPlayView).getWidth() + ", h: " + ((View) mDisPlayView).getHeight() + ", pw: "
					+ getWidth() + ", ph: " + getHeight());
			int vW = ((View) mDisPlayView).getWidth();
			int vH = ((View) mDisPlayView).getHeight();

			// view not measured yet: ask for a relayout and skip this frame
			if (vW <= 0 || vH <= 0) {
				AsyncExecutor.execute(new Runnable() {
					@Override
					public void run() {
						Logger.log(FILE_NAME, 0, 10, TAG, "-------------drawFrame, request layout ");
						ViewGroup.LayoutParams lp = ((View) mDisPlayView).getLayoutParams();
						lp.width = LayoutParams.MATCH_PARENT;
						lp.height = LayoutParams.MATCH_PARENT;
						((View) mDisPlayView).setLayoutParams(lp);
						((View) mDisPlayView).requestLayout();
						((View) mDisPlayView).requestFocus();
						requestLayout();
					}
				});
				Logger.log(FILE_NAME, 0, 10, TAG, "-------------drawFrame, view size is error, w: " + vW + ", h: "
						+ vH);
				return;
			}

			if (mSurfaceOrHolder == null || vW <= 0 || vH <= 0) {
				Logger.log(FILE_NAME, 0, 10, TAG, "drawFrame, mSurfaceOrHolder is null");
			}
			else {
				if(mVrEnable){
					if (mRenderMgr == null){
						Logger.log(FILE_NAME, 0, 40, TAG,
						"VRRenderMgr VRcreated  at drawframe2" );
						if(mExtRenderType == 2){
							mRenderMgr = createEditorRenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
						}
						else if(mExtRenderType == 1)
							mRenderMgr = new VrRenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
						updateVRConfig();
					}
				}
				else{
					mRenderMgr = new SurfaceRenderMgr(mSurfaceOrHolder, vW, vH);
					if (mType != 0) {
						mRenderMgr.setDisplayMode(mType);
					}
					if (mOffsetX != 0 || mOffsetY != 0 || mScale != 1.0f) {
						mRenderMgr.setViewport(mOffsetX, mOffsetY, mScale);
					}
				}
			}
		}

		if (mRenderMgr != null) {
			mRenderMgr.renderYuvArrays(yData, uData, vData, width, height, yStride, uStride,
					screenRatio, crop, rotation, mirror);
		}
	}

	@Override
	public void setFixedSize(int w, int h) {
		Logger.log(FILE_NAME, 0, 40, TAG, "setFixedSize, vW: " + w + ", vH: " + h + ", NO: " + mSeriableNO);
		// Non-positive sizes are ignored, so 0x720 leaves the previous video size in place.
		if (w > 0 && h > 0) {
			mDisPlayView.setVideoSize(w, h);
			((View) mDisPlayView).requestLayout();
		}
	}

	@Override
	public void setExtRender(int extRender) {
		
	}

	@Override
	public boolean isSurfaceReady() {
		// In VR a surface alone is not enough: the manager must exist too, since getRenderObject
		// returns its render view.
		if(mVrEnable){
			return mViewIsReady && mRenderMgr != null;
		}
		else{
			return mViewIsReady;
		}
	}
	
	@Override
	public void setVrViewPattern(int pattern){
		if(mVrEnable){
			if(mRenderMgr != null)
				mRenderMgr.setAngle(pattern);
		}
		
		if(mVRConfigMap != null)
			mVRConfigMap.put(IRenderMgr.VRCONFIG.VRPATTERN, pattern);
	}
	
	@Override
	public void setGypSensor(boolean gypenable){
		if(mVrEnable){
			if(mRenderMgr != null)
				mRenderMgr.setMirror(gypenable);
		}
		
		if(mVRConfigMap != null)
			mVRConfigMap.put(IRenderMgr.VRCONFIG.GYPSENSOR, gypenable);
	}
	
	@Override
	public void setVREnable(boolean enable){
		// On a real change the manager is dropped. Enabling with a ready surface builds a
		// VrRenderMgr directly, whatever mExtRenderType is. mVrEnable is set first because
		// updateVRConfig checks it. Disabling leaves the manager null, so the next drawFrame
		// builds a SurfaceRenderMgr. The child keeps the kind the factory chose until it is next
		// rebuilt.
		if(mVrEnable != enable){
			if(mRenderMgr != null){
				mRenderMgr.requestRender();
				mRenderMgr = null;
			}
			if(enable && mViewIsReady){
				mRenderMgr = new VrRenderMgr(mContext, mSurfaceOrHolder, ((View) mDisPlayView).getWidth(), ((View) mDisPlayView).getHeight());
				mVrEnable = enable;
				updateVRConfig();
			}
		}
		mVrEnable = enable;
	}
	
	@Override
	public boolean isVrEnable() {
		return mVrEnable;
	}
	
	@Override
	public void setEnableAntDis(boolean enable) {
		if(mVrEnable && mRenderMgr != null){
			mRenderMgr.setVisible(enable);
		}
		
		if(mVRConfigMap != null)
			mVRConfigMap.put(IRenderMgr.VRCONFIG.ANTIDIS, enable);
	}
	
	@Override
	public void setEnableVREyeControl(boolean enable) {
		if(mVrEnable && mRenderMgr != null){
			mRenderMgr.setEnabled(enable);
		}
		
		if(mVRConfigMap != null)
			mVRConfigMap.put(IRenderMgr.VRCONFIG.EYECTRL, enable);
	}
}
