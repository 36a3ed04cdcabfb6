/*
 * Base activity that tracks exposure, binds the video player and opens a bottom-sheet timeline
 * dialog when router event 1057 arrives. onCreate turns on swipe-back, reads the VideoType
 * annotation, registers swipeCallbacks for event 1057 and sets the dialog height to 300dp. When
 * the event reaches the current activity, handleTimelineMessage builds the adapter and dialog
 * views, shows loading, sends a timeline request and opens the dialog. ResponseHandler then fills
 * the adapter or shows a failure state. onDestroy dismisses the dialog and unregisters the
 * listener.
 */
package com.tencent.litchi.components.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.card.layout.view.customviews.video.FullScreenManager;
import com.tencent.leaf.card.layout.view.customviews.video.VideoPlaybackManager;
import com.tencent.leaf.card.layout.view.customviews.video.VideoType;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetTimelineProcessResponse;
import com.tencent.litchi.common.report.ExposureTracker;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.components.webview.TimelineRequester;
import com.tencent.litchi.login.ShareHelper;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.activity.BaseActivity;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面activity基类，处理页面上报、视频播放器及小Timeline弹框。
 */
public class LitchiBaseActivity extends BaseActivity implements MessageHandler {

	/**
	 * Bundle keys that BrowserParams reads from the event message; a key that is missing leaves
	 * the matching id null.
	 */
	public static final String PARAMS_TIMELINE_ID = "com.tencent.litchi.BROWSER_TIMELINE_ID";
	public static final String PARAMS_THEME_ID = "com.tencent.litchi.BROWSER_THEME_ID";
	public static final String PARAMS_CONTENT_ID = "com.tencent.litchi.BROWSER_CONTENT_ID";
	public static final String PARAMS_CHANNEL_ID = "com.tencent.litchi.BROWSER_CHANNEL_ID";
	/**
	 * Its value is read in handleTimelineMessage and passed to showTimelineDialog as the dialog
	 * title.
	 */
	public static final String PARAMS_TIMELINE_TYPE = "com.tencent.litchi.TIMELINE_TYPE";
	public static final String TYPE_TIMELINE = "1";
	public static final String TYPE_MORE_CONTENT = "2";
	public static final String TYPE_VARIOUS_COMMENTS = "3";
	/**
	 * Both are set by checkVideoPlayer; onResume binds video playback only when hasVideoPlayer is
	 * true, and an id not above zero binds with a null container.
	 */
	protected boolean hasVideoPlayer = false;
	protected int videoPlayerViewId = -1;

	// 该类型的卡片在弹框中使用浅色背景
	protected final int timelineViewType = 1021;

	/**
	 * Light background that the bind listener applies only to items whose view type equals
	 * timelineViewType.
	 */
	protected final int backgroundColor = Color.parseColor("#fafafa");
	/**
	 * Intent extra holding the previous page id; getPrePageId falls back to "2000" when it is
	 * absent.
	 */
	public  static final String PARAMS_PRESCENE_ID = "com.tencent.litchi.PARAMS_PRESCENE_ID";
	private BackPressDialog bottomDialog = null;	// 从底部划出的框
	private SwipeableLayout dialogSwipeLayout = null; 	// 上下滑动
	private DivRecyclerAdapter timelineAdapter; 	// 楼层适配器
	private TimeLineDialogRecyclerView timelineRecycler = null;		//楼层RecyclerView
	private PageStateController pageStateController;			// 无网络、加载失败、无数据三种状态
	private BrowserParams browserParams; 				// 浏览器数据
	private LottieAnimationView loadingView;
	private View loadingContainer;
	private int dialogHeight;						 	// 弹框高度
	private LinearLayout downButton;
	/**
	 * Created for each timeline message and reused by the retry button, so a retry reports to the
	 * same handler.
	 */
	private ResponseHandler responseCallback = null; 	// 相应回调
	/**
	 * One instance serves as router listener, swipe listener and close listener, so onDestroy
	 * unregisters the same object that was registered.
	 */
	private SwipeCallbacks swipeCallbacks = new SwipeCallbacks();

	/**
	 * 检测是否需要VideoView记录
	 */
	public void checkVideoPlayer() {
		// The annotation is looked up on the runtime class, so an annotated subclass turns video
		// binding on; without it the fields keep false and -1.
		VideoType annotation = getClass().getAnnotation(VideoType.class);
		if (annotation != null) {
			hasVideoPlayer = true;
			videoPlayerViewId = annotation.value();
		}
	}

	/**
	 * Default page id, which LitchiReportActivity reports on create together with the previous
	 * page id.
	 */
	public String getPageId() {
		return "1001";
	}

	public String getPrePageId() {
		String prePageId = null;
		// Any exception while reading the extra is caught, and "2000" is returned then as well as
		// when the extra is missing.
		try {
			prePageId = getIntent().getStringExtra(PARAMS_PRESCENE_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return prePageId == null ? "2000": prePageId;
	}
	@Override
	public void handleEvent(Message msg) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the default handling, every activity result is forwarded to ShareHelper.
		ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeEnabled(true);
		// checkVideoPlayer must run before onResume reads hasVideoPlayer, and registering here
		// pairs with the unregister in onDestroy.
		checkVideoPlayer();
		registerTimelineListener();
		// 300dp in pixels is the starting dialog height; after a successful load the dialog is
		// switched to WRAP_CONTENT.
		dialogHeight = DensityUtil.dpToPx(this, 300);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		// This overload only reads the video annotation; it neither registers the timeline
		// listener nor sets dialogHeight.
		checkVideoPlayer();
	}

	@Override
	protected void onDestroy() {
		// Dismisses a showing timeline dialog before the base class's destroy runs.
		swipeCallbacks.dismissDialog();
		super.onDestroy();
		// Removes the same swipeCallbacks instance registered in registerTimelineListener, so router
		// events stop reaching this activity after destroy.
		CoreRouter.getInstance().unregisterListener(1057, swipeCallbacks);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 开启滑动返回时内容区显示为白底
		if (isSwipeEnabled()) {
			findViewById(android.R.id.content).setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasVideoPlayer) {
			// Posted with zero delay, so binding runs on the main thread after onResume returns;
			// the container is looked up only for a positive videoPlayerViewId.
			HandlerUtils.getMainHandler().postDelayed(() -> {
				if (Build.VERSION.SDK_INT < 14)
					getWindow().setFormat(PixelFormat.TRANSLUCENT);
				View videoContainer = videoPlayerViewId > 0 ? findViewById(videoPlayerViewId) : null;
				VideoPlaybackManager.getInstance().bindActivity(LitchiBaseActivity.this, videoContainer);
			}, 0L);
		}
		// Runs on every resume, whether or not the activity has a video player.
		FullScreenManager.getInstance().pause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with removeActivity in onStop, so exposure tracking covers the activity only
		// while it is started.
		ExposureTracker.addActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ExposureTracker.removeActivity(this);
	}

	private void hideLoading() {
        if (loadingView != null) {
        	// Posted to the main handler, so the views change on the main thread whichever thread
        	// calls this. It does nothing before initTimelineViews has created loadingView.
        	HandlerUtils.getMainHandler().post(() -> {
        		loadingView.setVisibility(View.GONE);
				loadingView.cancelAnimation();
				loadingContainer.setVisibility(View.GONE);
        	});
        }
	}

	/**
	 * Must run before initTimelineViews, which attaches timelineAdapter to the recycler.
	 */
	private void initTimelineAdapter() {
		timelineAdapter = new DivRecyclerAdapter(this, this);
		timelineAdapter.setBackgroundEnabled(false);
		// The adapter's own background is turned off, and only items of type timelineViewType
		// (1021) get the light color at bind time.
		timelineAdapter.setBindListener(new BaseListAdapter.BindListener() {
			@Override
			public void onViewHolderBind(RecyclerView.ViewHolder viewHolder, int position) {
				if (timelineAdapter.getItemViewType(position) == timelineViewType) {
					viewHolder.itemView.setBackgroundColor(backgroundColor);
				}
			}
		});
		timelineAdapter.setPageKey(getString(R.string.small_page_card));
	}

	private void initTimelineViews() {
		// Inflated without a parent for each timeline message, so each dialog gets fresh views;
		// loadingContainer is the parent of the Lottie view.
		dialogSwipeLayout = (SwipeableLayout) getLayoutInflater().inflate(R.layout.bg_set_dialog, null);
		timelineRecycler = (TimeLineDialogRecyclerView) dialogSwipeLayout.findViewById(R.id.timelineContents);
		loadingView = (LottieAnimationView) dialogSwipeLayout.findViewById(R.id.tl_loading);
		loadingContainer = (View) loadingView.getParent();
		downButton = (LinearLayout) dialogSwipeLayout.findViewById(R.id.downBtn);
		// The down button and the back key both call closeLayout; swipeCallbacks is registered
		// below as the close listener, and its dismissDialog dismisses a showing dialog.
		downButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogSwipeLayout.closeLayout();
			}
		});
		timelineRecycler.setLayoutManager(new LinearLayoutManager(this));
		timelineRecycler.setAdapter(timelineAdapter);
		dialogSwipeLayout.setOnSwipeableListener(swipeCallbacks);
		dialogSwipeLayout.setOnLayoutCloseListener(swipeCallbacks);
		ViewStub tl_content_no_net_stub = (ViewStub) dialogSwipeLayout.findViewById(R.id.tl_content_no_net_stub);
		ViewStub tl_content_load_fail_stub = (ViewStub) dialogSwipeLayout.findViewById(R.id.tl_content_load_fail_stub);
		ViewStub tl_content_no_data_stub = (ViewStub) dialogSwipeLayout.findViewById(R.id.tl_content_no_data_stub);
		// The three ViewStubs hold the no-network, load-failure and no-data views that the
		// controller shows.
		pageStateController = new PageStateController(this, tl_content_no_net_stub, tl_content_load_fail_stub, tl_content_no_data_stub);
		pageStateController.setRetryListener(new View.OnClickListener() {	// 点击重试
			@Override
			public void onClick(View v) {
				// Retry resends the stored ids with the same responseCallback, hides all state
				// views and shows loading again; without received params it does nothing.
				if (browserParams != null) {
					TimelineRequester.getInstance().sendTimelineRequest(browserParams.themeId, browserParams.timelineId,
							browserParams.contentId, browserParams.channelId, responseCallback);
					pageStateController.hideAll();
					showLoading();
				}
			}
		});
		dialogSwipeLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);		// 硬件加速
	}

	// 注册监听
	private void registerTimelineListener() {
		CoreRouter.getInstance().registerListener(1057, swipeCallbacks);
	}

	protected void handleTimelineMessage(Message msg) {
		// The adapter must exist before initTimelineViews sets it on the recycler, and the views
		// must exist before showLoading, which does nothing while loadingView is null.
		initTimelineAdapter();
		initTimelineViews();
		showLoading();
		Bundle data = msg.getData();
		browserParams = new BrowserParams(data); 		// 接收参数
		String timelineType = data.getString(PARAMS_TIMELINE_TYPE);
		responseCallback = new ResponseHandler();
		TimelineRequester.getInstance().sendTimelineRequest(browserParams.themeId, browserParams.timelineId,
				browserParams.contentId, browserParams.channelId,
				responseCallback);
		// The dialog opens right after the request is sent, so it shows the loading animation
		// while the response is pending.
		showTimelineDialog(timelineType); // 底部弹起
	}

	/**
	 * 显示小Timeline的Dialog
	 */
	private void showTimelineDialog(String title) {
		// A new dialog is built on every call and replaces the reference to any earlier one.
		bottomDialog = new BackPressDialog(this, R.style.BottomDialogStyle);
		bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// On dismiss the recycler views and the adapter items are cleared, so old cards do
				// not stay after the dialog closes.
				if (timelineRecycler != null) {
					timelineRecycler.removeAllViews();
				}
				if (timelineAdapter != null) {
					if (timelineAdapter.items != null) {
						timelineAdapter.items.clear();
						timelineAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		bottomDialog.setOnBackPressListener(new BackPressDialog.BackPressListener() {
			@Override
			public void onBack() {
				if (dialogSwipeLayout != null) {
					dialogSwipeLayout.closeLayout();
				}
			}
		});
		if (!bottomDialog.isShowing()) {
			// The height is applied after showing, and the exposure event reports the previous
			// page id with scene 10111.
			DialogUtil.showBottomDialog(bottomDialog, dialogSwipeLayout, title);
			DialogUtil.setDialogHeight(bottomDialog, dialogHeight);
			final STLogInfo logInfo = new STLogInfo();
			logInfo.scene = "10111";
			logInfo.actionType = 100;
			StatLogHelper.reportEvent(getPrePageId(), logInfo.scene, "-1");
		}
	}


	/**
	 * Holds the four ids of a timeline request and is kept so the retry button can resend the same
	 * request.
	 */
	private static class BrowserParams {
		String timelineId, themeId, contentId, channelId;

		public BrowserParams(Bundle data) {
			timelineId = data.getString(PARAMS_TIMELINE_ID);
			themeId = data.getString(PARAMS_THEME_ID);
			contentId = data.getString(PARAMS_CONTENT_ID);
			channelId = data.getString(PARAMS_CHANNEL_ID);
		}
	}

	/**
	 * 滑动、关闭及事件回调
	 */
	private class SwipeCallbacks implements SwipeableLayout.OnSwipeableListener, SwipeableLayout.OnLayoutCloseListener, MessageHandler {

		@Override
		public boolean isListAtTop() {
			// True when the list offset is 0 or less, that is at the top; false while no recycler
			// exists.
			return timelineRecycler != null && timelineRecycler.computeVerticalScrollOffset() <= 0;
		}

		@Override
		public void dismissDialog() {
			// Does nothing when no dialog exists or it is not showing, so onDestroy can call it
			// unconditionally.
			if (bottomDialog != null && bottomDialog.isShowing()) {
				bottomDialog.dismiss();
			}
		}

		@Override
		public void handleEvent(Message msg) {
			switch (msg.what) {
			case 1057:
				// Only the activity that AppContext reports as current handles the message, so
				// when several instances are registered only that one opens a dialog.
				if (AppContext.getCurrentBaseActivity().equals(LitchiBaseActivity.this)) {
					handleTimelineMessage(msg);
				}
				break;
			}
		}
	}

	// JCE请求响应回调
	protected class ResponseHandler implements JceResponseListener {

		@Override
		public void onJceFailure(int requestId, int errorCode, JceStruct request, JceStruct response) {
			hideLoading();
			// Codes -3 and -4 show the network warning, and any other code shows a generic busy
			// message.
			if (errorCode == -3 || errorCode == -4) {
				DialogUtil.showWarning(getString(R.string.network_fail));
			} else {
				DialogUtil.showWarning("系统繁忙，请稍后重试...");
			}
			// The state view uses its own grouping: -1, -3 and -4 show the error state and every
			// other code the fail state, so -1 shows the busy warning with the error state.
			if (errorCode == -1 || errorCode == -3 || errorCode == -4) {
				pageStateController.showError();
			} else {
				pageStateController.showFail();
			}
		}

		@Override
		public void onJceSuccess(int requestId, JceStruct request, JceStruct response) {
			GetTimelineProcessResponse timelineResponse = (GetTimelineProcessResponse) response;
			boolean empty;
			// At version code 19 or more the sectioned result_section is read; below that the flat
			// result list is read.
			if (Global.getVersionCode() >= 19) {
				// A null or empty response only shows a warning and returns before the adapter,
				// state views or loading are touched.
				if (timelineResponse == null || timelineResponse.result_section == null
						|| timelineResponse.result_section.size() <= 0) {
					DialogUtil.showWarning("建设中，敬请期待!");
					return;
				}
				final List<DyDivDataModel> items = new ArrayList<>();
				for (int i = 0; i < timelineResponse.result_section.size(); i++) {
					DyDivDataModelSection section = timelineResponse.result_section.get(i);
					// Sections with a null result are skipped entirely.
					if (section.result != null) {
						// In each section the item at index 1 gets needGradiBG "true" and the
						// others "keep", and div_id 1049 forces "true"; sectionId stores the
						// section index. For example, section 0 with three items marks items 0 and
						// 2 "keep" and item 1 "true", all with sectionId "0".
						for (int j = 0; j < section.result.size(); j++) {
							DyDivDataModel item = section.result.get(j);
							if (j == 1) { // 下标为1的卡片需要渐变背景
								item.view_datas.put("needGradiBG", "true");
							} else {
								item.view_datas.put("needGradiBG", "keep");
							}
							if ("1049".equals(item.view_datas.get("div_id"))) { // div_id为1049的卡片也需要渐变背景
								item.view_datas.put("needGradiBG", "true");
							}
							item.view_datas.put("sectionId", String.valueOf(i));
						}
						items.addAll(section.getResult());
					}
				}
				// Spacer cards are inserted before emptiness is checked.
				CommonCardFragment.insertSpacerCard(items);
				empty = items.isEmpty();
				// Adapter updates are posted to the main handler, while the state view change
				// below runs on the calling thread.
				HandlerUtils.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						timelineAdapter.updateItems(items, -1, true, true);
					}
				});
			} else {
				if (timelineResponse == null || timelineResponse.result == null
						|| timelineResponse.result.size() <= 0) {
					DialogUtil.showWarning("建设中，敬请期待!");
					return;
				}
				HandlerUtils.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						timelineAdapter.updateItems(timelineResponse.result, -1, true, true);
					}
				});
				empty = timelineResponse.result.isEmpty();
			}
			// Report params use the previous page id and scene 10111, matching the event sent when
			// the dialog opened.
			timelineAdapter.setReportParams(getPrePageId(), "10111");
			if (empty) {
				pageStateController.showEmpty();
			} else {
				pageStateController.hideAll();
			}
			// After 200 ms the layout is requested again and the dialog changes from its fixed
			// height to WRAP_CONTENT to fit the loaded cards.
			HandlerUtils.getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (dialogSwipeLayout != null) {
						dialogSwipeLayout.requestLayout();
					}
					DialogUtil.setDialogHeight(bottomDialog, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				}
			}, 200L);
			hideLoading();
		}
	}

    /**
     * Unlike hideLoading, it changes the views directly without posting; it does nothing before
     * initTimelineViews.
     */
    private void showLoading() {
        if (loadingView != null) {
			loadingContainer.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.playAnimation();
        }
    }
}
