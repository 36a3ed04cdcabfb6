/*
 * Builds the me tab: a header with avatar, name and description, and a list of options with
 * badges. The options live in one list shared with MeListAdapter and are found by title, so every
 * change goes through indexOfOption and then notifyDataSetChanged. CoreRouter messages drive
 * updates: codes 1014, 1037, 1038 and 1047 reload the header, 1072 and 1073 set the notice and
 * robot badges, and 1080 reworks the invite row. onResume refreshes the header and asks three
 * tasks to load badge data.
 */
package com.tencent.litchi.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.leaf.card.DyUtils;
import com.tencent.litchi.R;
import com.tencent.litchi.active.ShowActiveActivity;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.SubFragment;
import com.tencent.litchi.download.AppUpdateCache;
import com.tencent.litchi.found.UserProfileEngine;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.me.feedback.FeedbackActivity;
import com.tencent.litchi.me.feedback.FeedbackStore;
import com.tencent.litchi.me.medetail.MeDetailActvity;
import com.tencent.litchi.me.meliketopic.MeLikeTopicActivity;
import com.tencent.litchi.me.mycreatetheme.MyCreateThemeActivity;
import com.tencent.litchi.me.mynotification.MyNotificationActivity;
import com.tencent.litchi.me.mysubtheme.MySubThemeActivity;
import com.tencent.litchi.me.setting.SettingActivity;
import com.tencent.leaf.card.DyUtils;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends SubFragment implements View.OnClickListener, MessageHandler {
	/**
	 * Used directly by the adapter as its backing list; titles act as keys, so each title must be
	 * unique.
	 */
	private List<MeOption> options = new ArrayList<MeFragment.MeOption>();
	private TextView nameView, descView;
	private MeListAdapter adapter;
	private ImageView avatarView;
	private FeedbackRedDotEngine feedbackRedDotEngine;
	private MsgRedDotTask messageRedDotEngine;
	private InviteCodeStatusTask inviteCodeStatusTask;
	/**
	 * Filled by loadUserInfo and read by refreshUserViews and onClick; empty or null login values
	 * are stored as empty strings.
	 */
	private String avatarUrl = "", displayName = "", description = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_me, container, false);
		registerListeners();
		initOptions();
		initViews(rootView);
		// The engines are created here rather than at field init, and onResume uses them, which
		// relies on onCreateView running before onResume.
		feedbackRedDotEngine = new FeedbackRedDotEngine();
		messageRedDotEngine = new MsgRedDotTask();
		inviteCodeStatusTask = new InviteCodeStatusTask();
		StatLogHelper.reportEvent("2000", getSceneId(), "-1");
		return rootView;
	}

	private void registerListeners() {
		CoreRouter.getInstance().registerListener(1037, this);
		CoreRouter.getInstance().registerListener(1038, this);
		CoreRouter.getInstance().registerListener(1047, this);
		CoreRouter.getInstance().registerListener(1062, this);
		CoreRouter.getInstance().registerListener(1063, this);
		CoreRouter.getInstance().registerListener(1052, this);
		CoreRouter.getInstance().registerListener(1065, this);
		CoreRouter.getInstance().registerListener(1072, this);
		CoreRouter.getInstance().registerListener(1073, this);
		CoreRouter.getInstance().registerListener(1014, this);
		CoreRouter.getInstance().registerListener(1080, this);
	}

	/**
	 * This must mirror registerListeners code for code. A code that is registered but never
	 * removed keeps this fragment subscribed after onDestroyView().
	 */
	private void unregisterListeners() {
		CoreRouter.getInstance().unregisterListener(1037, this);
		CoreRouter.getInstance().unregisterListener(1038, this);
		CoreRouter.getInstance().unregisterListener(1047, this);
		CoreRouter.getInstance().unregisterListener(1062, this);
		CoreRouter.getInstance().unregisterListener(1063, this);
		CoreRouter.getInstance().unregisterListener(1052, this);
		CoreRouter.getInstance().unregisterListener(1065, this);
		CoreRouter.getInstance().unregisterListener(1072, this);
		CoreRouter.getInstance().unregisterListener(1073, this);
		CoreRouter.getInstance().unregisterListener(1014, this);
		CoreRouter.getInstance().unregisterListener(1080, this);
	}

	private void loadUserInfo() {
		if (LoginManager.getInstance().isLoggedIn()) {
			// TextUtils.isEmpty treats null as empty, so a missing avatar or nickname is stored as
			// an empty string.
			avatarUrl = TextUtils.isEmpty(LoginManager.getInstance().getAvatarUrl()) ? "" : LoginManager.getInstance().getAvatarUrl();
			displayName = TextUtils.isEmpty(LoginManager.getInstance().getNickName()) ? "" : LoginManager.getInstance().getNickName();
			description = getResources().getString(R.string.me_dec_login);
		} else {
			avatarUrl = "";
			displayName = getResources().getString(R.string.me_hint_no_login);
			description = getResources().getString(R.string.me_dec_no_login);
		}
	}

	// 刷新个人中心
	private void refreshUserViews() {
		// When logged in, the avatar URL loads with the default portrait as its placeholder; when
		// logged out, the default is set directly. Call loadUserInfo first, or the views show
		// stale values.
		if (LoginManager.getInstance().isLoggedIn()) {
			DyUtils.loadImage(avatarView, avatarUrl, ContextCompat.getDrawable(getActivity(), R.drawable.icon_me_head_portrait), null, true);
		} else {
			avatarView.setImageResource(R.drawable.icon_me_head_portrait);
		}
		nameView.setText(displayName);
		descView.setText(description);
	}

	private void initOptions() {
		String[] titles = {
				getResources().getString(R.string.me_option_theme),
				getResources().getString(R.string.me_option_create),
				getResources().getString(R.string.me_option_praise),
				getResources().getString(R.string.me_option_notice),
				getResources().getString(R.string.me_option_robot),
				getResources().getString(R.string.me_option_setting) };

		int[] iconIds = { R.drawable.icon_me_theme, R.drawable.icon_me_create, R.drawable.icon_me_praise, R.drawable.icon_me_notice, R.drawable.icon_me_robot,
				R.drawable.icon_me_setting, };
		// The code sets -1 where there is nothing to report, 0 where something is flagged without
		// a count, and a positive value when it passes a count.
		int[] badgeCounts = { -1, -1, -1, -1, -1, -1 };
		int size = titles.length;
		// The three arrays are paired by index, so they must stay the same length; if the lengths
		// differ, no options are added at all.
		if (size == iconIds.length && size == badgeCounts.length) {
			if (AppUpdateCache.getInstance().hasNewVersion()) {
				// Index 5 is the settings entry, which gets badge 0 when a newer app version is
				// known.
				badgeCounts[5] = 0;
			}
			for (int i = 0; i < size; i++) {
				MeOption op = new MeOption(titles[i], iconIds[i], badgeCounts[i]);
				options.add(op);
			}
			// 隐藏创建专辑栏目
			options.remove(indexOfOption(getResources().getString(
					R.string.me_option_create)));
			// After the create entry is removed, five options remain: theme, praise, notice, robot
			// and setting. The invite entry, when shown, then goes in at index 2.
			updateInviteOption();

		}
	}

	private void updateInviteOption() {

		// Stored status 0 leaves the list alone, 1 shows invite with badge -1, and 2 shows it with
		// badge 0. Clicking the invite row stores 1.
		int inviteCodeStatus = CommonStorage.getInt("", "InviteCodeStatus", 0);
		if (inviteCodeStatus != 0) {
			int inviteIndex = indexOfOption(getResources().getString(R.string.me_option_invite));
			if (LoginManager.getInstance().isLoggedIn()) {
				if (inviteCodeStatus == 1) {
					// indexOfOption returns 0 on a miss, and invite is only ever inserted at index
					// 2, so 0 here means the row is absent.
					if (inviteIndex == 0) {
						options.add(2, new MeOption(getResources().getString(R.string.me_option_invite), R.drawable.icon_me_invite, -1));
						StatLogHelper.reportEvent("", "1004", "8", 1);
					} else {
						MeOption op = options.get(indexOfOption(getResources().getString(R.string.me_option_invite)));
						op.setBadgeCount(-1);
					}

				} else if (inviteCodeStatus == 2) {
					if (inviteIndex == 0) {
						options.add(2, new MeOption(getResources().getString(R.string.me_option_invite), R.drawable.icon_me_invite, 0));
						StatLogHelper.reportEvent("", "1004", "8", 1);
					} else {
						MeOption op = options.get(indexOfOption(getResources().getString(R.string.me_option_invite)));
						op.setBadgeCount(0);
					}

				}
			} else {
				// When logged out, the invite row is removed if present, whatever the stored
				// status.
				if (inviteIndex != 0) {
					options.remove(indexOfOption(getResources().getString(R.string.me_option_invite)));
				}
			}
			// adapter is still null when this runs from initOptions during onCreateView, because
			// initViews comes afterwards.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}

	private void initViews(View rootView) {
		// The adapter wraps the options list itself, so later edits to options appear after
		// notifyDataSetChanged.
		adapter = new MeListAdapter(getContext(), R.layout.item_me, options);

		ListView listView = (ListView) rootView.findViewById(R.id.listView_me);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OptionClickListener());
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		RelativeLayout userView = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_me);
		userView.setOnClickListener(this);
		nameView = (TextView) rootView.findViewById(R.id.userName_me);
		avatarView = (ImageView) rootView.findViewById(R.id.headPortrait_me);
		descView = (TextView) rootView.findViewById(R.id.dec_me);
		
	}

	@Override
	public void handleEvent(Message msg) {
		switch (msg.what) {
		case 1014: {
			loadUserInfo();
			refreshUserViews();
		}
			break;
		// 1037 clears the stored feedback, then dispatches 1073 and 1072 with state false. This
		// fragment listens for both, so its own handlers clear the robot and notice badges, since
		// the missing counts read as 0.
		case 1037: {
			FeedbackStore.getInstance(getContext()).clearAll();
			Message clearMsg = CoreRouter.getInstance().obtainMessage();
			clearMsg.what = 1073;
			Bundle clearData = new Bundle();
			clearData.putBoolean("state", false);
			clearMsg.setData(clearData);
			CoreRouter.getInstance().dispatchMessage(clearMsg);
			Message removeMsg = CoreRouter.getInstance().obtainMessage();
			removeMsg.what = 1072;
			removeMsg.setData(clearData);
			CoreRouter.getInstance().dispatchMessage(removeMsg);
		}
			// fall through
		case 1038:
			DyUtils.loadImage(
					null,
					"http://content.example/article/0/1150969646301685260885/0",
					null, null);
			// Both 1037 and 1038 arrive here: a profile request is sent, the invite row is
			// reworked, and the code falls through to 1047 to reload the header.
			UserProfileEngine.getInstance().requestUserProfile();
			updateInviteOption();
			// fall through
		case 1047: {
			loadUserInfo();
			refreshUserViews();
		}
			break;
		case 1052: {
			// Codes 1052 and 1065 set the settings badge to 0 and -1; the row is looked up by its
			// literal title rather than by the resource string.
			int optionId = indexOfOption("设置");
			options.get(optionId).setBadgeCount(0);
			adapter.notifyDataSetChanged();
		}
			break;
		case 1065: {
			int optionId = indexOfOption("设置");
			options.get(optionId).setBadgeCount(-1);
			adapter.notifyDataSetChanged();
		}
			break;

		case 1072: {
			// 1072 feeds the notice badge and 1073 feeds the robot badge; both pass state 0, so
			// handleRedDot updates the badges rather than clearing them.
			Bundle receiveData = msg.getData();
			handleRedDot(0, 0, receiveData);
		}
			break;
		case 1073: {
			Bundle removeData = msg.getData();
			handleRedDot(0, 1, removeData);
		}
			break;
		case 1080: {
			updateInviteOption();
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTabClicked(int position, int previousPosition) {
		super.onTabClicked(position, previousPosition);
		if (adapter != null) {
			// adapter is set in onCreateView, so the scene is reported only once the views exist.
			reportScene(getSceneId());
		}
	}

	/**
	 * A linear search by title. A miss returns 0, the same as a match on the first row, so callers
	 * cannot tell the two apart by the result.
	 */
	private int indexOfOption(String title) {
		for (int i = 0; i < options.size(); i++) {
			MeOption op = options.get(i);
			if (title.equals(op.getTitle())) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Maps a row to a fixed type by its title, not by its position. With invite inserted, the list
	 * is theme, praise, invite, notice, robot, setting, and position 2 yields type 6. An unknown
	 * title yields 0.
	 */
	private int getOptionType(int i) {
		MeOption op = options.get(i);
		String title = op.getTitle();
		String[] titles = {
				getResources().getString(R.string.me_option_theme),
				getResources().getString(R.string.me_option_create),
				getResources().getString(R.string.me_option_praise),
				getResources().getString(R.string.me_option_notice),
				getResources().getString(R.string.me_option_robot),
				getResources().getString(R.string.me_option_setting),
				getResources().getString(R.string.me_option_invite) };
		for (int idx = 0; idx < titles.length; idx++) {
			if (title.equals(titles[idx])) {
				return idx;
			}
		}
		return 0;
	}
	
	//跳转并设置sceneId
	private void startWithScene(Intent intent){
		// Every screen opened from this tab is tagged with scene 1004 as its previous scene.
		intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, "1004");
		startActivity(intent);
	}

	// 个人中心选项点击跳转
	private class OptionClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each branch first reports a click stat, then either opens its screen or, for entries
			// that need an account, starts login instead.
			int optionType = getOptionType(position);
			switch (optionType) {
			case 0:
				StatLogHelper.reportStatWithSuffix("", "1004", "02", 1);
				startWithScene(new Intent(getActivity(), MySubThemeActivity.class));
				break;
			case 1:
				StatLogHelper.reportStatWithSuffix("", "1004", "07", 1);
				if (LoginManager.getInstance().isLoggedIn()) {
					startWithScene(new Intent(getActivity(), MyCreateThemeActivity.class));
				} else {
					LoginManager.getInstance().startLogin(getContext(), "1004");
				}
				break;
			case 2:
				StatLogHelper.reportStatWithSuffix("", "1004", "03", 1);
				// 我喜欢的
				startWithScene(new Intent(getActivity(), MeLikeTopicActivity.class));
				break;
			case 3:
				StatLogHelper.reportStatWithSuffix("", "1004", "06", 1);
				// 我的消息
				if (LoginManager.getInstance().isLoggedIn()) {
					startWithScene(new Intent(getActivity(), MyNotificationActivity.class));
					// Opening notifications clears the badge locally and dispatches 1072 with
					// state false. This fragment also receives that message and handles it by
					// setting the notice badge to -1 again.
					options.get(indexOfOption(getResources().getString(R.string.me_option_notice))).setBadgeCount(-1);
					adapter.notifyDataSetChanged();
					Message message = CoreRouter.getInstance().obtainMessage();
					message.what = 1072;
					Bundle bundle = new Bundle();
					bundle.putBoolean("state", false);
					message.setData(bundle);
					CoreRouter.getInstance().dispatchMessage(message);
				} else {
					LoginManager.getInstance().startLogin(getContext(), "1004");
				}
				break;
			case 4:
				StatLogHelper.reportStatWithSuffix("", "1004", "04", 1);
				if (LoginManager.getInstance().isLoggedIn()) {
					startWithScene(new Intent(getActivity(), FeedbackActivity.class));
					// Feedback follows the same pattern, using code 1073 and the robot badge.
					options.get(indexOfOption(getResources().getString(R.string.me_option_robot))).setBadgeCount(-1);
					adapter.notifyDataSetChanged();
					Message message = CoreRouter.getInstance().obtainMessage();
					message.what = 1073;
					Bundle bundle = new Bundle();
					bundle.putBoolean("state", false);
					message.setData(bundle);
					CoreRouter.getInstance().dispatchMessage(message);
				} else {
					LoginManager.getInstance().startLogin(getContext(), "1004");
				}
				break;
			case 5:
				// 设置
				StatLogHelper.reportStatWithSuffix("", "1004", "5", 1);
				startWithScene(new Intent(getActivity(), SettingActivity.class));
				break;
			case 6:
				StatLogHelper.reportStatWithSuffix("", "1004", "8", 1);
				// Storing status 1 means the next updateInviteOption shows the invite row without
				// a badge.
				CommonStorage.put("", "InviteCodeStatus", 1);
				startWithScene(new Intent(getActivity(),ShowActiveActivity.class));
				break;

			default:
				break;
			}
		}
	}

	@Override
	public String getSceneId() {
		return "1004";
	}

	// 用户头像点击跳转到个人详情修改界面
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_me:
			// Logs the header tap with status 02 when logged in, and with 01 when login is started
			// instead.
			STLogInfo logInfo = new STLogInfo();
			logInfo.slot = "01_001";
			logInfo.scene = getSceneId();
			logInfo.actionType = 200;
			if (LoginManager.getInstance().isLoggedIn()) {
				logInfo.status = "02";
				Bundle bundle = new Bundle();
				bundle.putString(MeDetailActvity.UID, "");
				bundle.putString(MeDetailActvity.NICKNAME, displayName);
				bundle.putString(MeDetailActvity.ICONURL, avatarUrl);
				Intent intent = new Intent(getActivity(), MeDetailActvity.class);
				intent.putExtras(bundle);
				startWithScene(intent);
			} else {
				LoginManager.getInstance().startLogin(getContext(), getSceneId());
				logInfo.status = "01";
			}
			StatLogHelper.reportInfo(logInfo);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume and, through setUserVisibleHint, each time the tab becomes visible
		// while resumed, so the header and badges refresh on every return.
		loadUserInfo();
		refreshUserViews();
		feedbackRedDotEngine.load();
		messageRedDotEngine.load();
		inviteCodeStatusTask.load();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Listeners are removed with the view rather than in onDestroy, matching their
		// registration in onCreateView.
		unregisterListeners();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isResumed guards against calling onResume before onCreateView has created the engines.
		if (isVisibleToUser && isResumed()) {
			onResume();
		}
	}

	/**
	 * A state other than 0 clears both the robot and notice badges. With state 0, type 0 sets the
	 * notice badge and type 1 sets the robot badge. Bundle getters return 0 for missing keys, so a
	 * bundle holding only state acts as zero counts.
	 */
	public void handleRedDot(int state, int type, Bundle bundle) {
		if (state == 0) {
			if (type == 0) {
				// Examples: msgCount 4 with msgTtype 1 sets badge 4, and with any other msgTtype
				// sets 0. msgCount 0 with concernCount 2 sets 1 if concernTtype is 1, else 0. Both
				// counts at 0 set -1.
				byte msgType = bundle.getByte("msgTtype");
				byte concernType = bundle.getByte("concernTtype");
				int msgcount = bundle.getInt("msgCount");
				int concernCount = bundle.getInt("concernCount");
				if (msgcount > 0) {
					if (msgType == 1) {
						options.get(indexOfOption(getResources().getString(R.string.me_option_notice))).setBadgeCount(msgcount);
					} else {
						options.get(indexOfOption(getResources().getString(R.string.me_option_notice))).setBadgeCount(0);
					}

				} else {
					if (concernCount > 0) {
						if (concernType == 1) {
							options.get(indexOfOption(getResources().getString(R.string.me_option_notice))).setBadgeCount(1);

						} else {
							options.get(indexOfOption(getResources().getString(R.string.me_option_notice))).setBadgeCount(0);
						}
					} else {
						options.get(indexOfOption(getResources().getString(R.string.me_option_notice))).setBadgeCount(-1);
					}
				}

			} else if (type == 1) {
				// Any positive count sets the robot badge to 0 rather than to the count; a count
				// of 0 or a missing key sets -1.
				int msgCount = bundle.getInt("msgCount");
				if (msgCount > 0) {
					options.get(indexOfOption(getResources().getString(R.string.me_option_robot))).setBadgeCount(0);
				} else {
					options.get(indexOfOption(getResources().getString(R.string.me_option_robot))).setBadgeCount(-1);
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			options.get(indexOfOption(getResources().getString(R.string.me_option_robot))).setBadgeCount(-1);
			options.get(indexOfOption(getResources().getString(R.string.me_option_notice))).setBadgeCount(-1);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * One list row: a title, an icon resource and a mutable badge count read by MeListAdapter. The
	 * title also serves as the row's identity for lookups.
	 */
	class MeOption {
		private String title;
		private int iconRes;
		private int badgeCount;

		MeOption(String title, int iconRes, int badgeCount) {
			this.title = title;
			this.iconRes = iconRes;
			this.badgeCount = badgeCount;
		}

		int getBadgeCount() {
			return badgeCount;
		}

		void setBadgeCount(int badgeCount) {
			this.badgeCount = badgeCount;
		}

		String getTitle() {
			return title;
		}

		int getIconRes() {
			return iconRes;
		}
	}
}
