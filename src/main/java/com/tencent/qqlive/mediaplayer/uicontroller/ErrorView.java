/*
 * Builds a full-size error overlay for the player: a back button in the top-left corner, plus a
 * centered column with an error message and a tappable feedback link. The message shows errorCode
 * and errorExtra. The screen orientation at construction time decides whether the back button is
 * visible (from UIconfig flags), the text sizes and the icon scale. The back click checks
 * orientation again when tapped, to choose between a back response and leaving full screen. All
 * user actions go through the UIControllerListener. Clicks do nothing while it is null.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.config.UIconfig.RESPANSESTATE;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils.DIRECTORY;

public class ErrorView extends FrameLayout{

	/**
	 * Kept for createStateDrawable and for the orientation check in the back click handler.
	 */
	private Context context;
	private int errorCode;
	private int errorExtra;
	/**
	 * May be null; both click handlers check it before forwarding.
	 */
	private UIControllerListener listener;

	public ErrorView(Context context,int errorCode, int errorExtra,int icon, String title,Object parent,UIControllerListener listener) {
		super(context);
		this.errorCode = errorCode;
		this.errorExtra = errorExtra;
		this.context = context;
		this.listener = listener;
		LinearLayout contentLayout;
		LinearLayout.LayoutParams centeredParams;
		LinearLayout.LayoutParams backparams;
		
		contentLayout = new LinearLayout(this.context);
		contentLayout.setGravity(Gravity.CENTER);
		
		centeredParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		centeredParams.gravity = Gravity.CENTER;
		
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView textview = new TextView(context);
		textview.setTextColor(Color.WHITE);

//Back button
		ImageView backBtn = new ImageView(context);
		// Left padding is 16dp and top padding is 65% of that; at density 2 that gives 32px and
		// 20px (20.8 truncated).
		int newpadding = (int) (16 * Utils.density);
		backBtn.setPadding(newpadding, (int) (newpadding * 0.65), 0, 0);
		// The pressed image serves both the pressed and focused states; see createStateDrawable.
		backBtn.setImageDrawable(createStateDrawable("ic_back_bg_player.png",
				"ic_back_bg_player_s.png", DIRECTORY.COMMON));

		backparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		backparams.gravity = Gravity.TOP | Gravity.LEFT;
		backBtn.setScaleType(ScaleType.CENTER);
		
		this.addView(backBtn, backparams);
		
		// Portrait uses backLiteBtnEnabled; any other orientation falls to backBtnEnabled.
		if (Utils.getScreenOrientation(this.context)==Configuration.ORIENTATION_PORTRAIT) {
			if(UIconfig.flags.backLiteBtnEnabled) {
				backBtn.setVisibility(View.VISIBLE);
			}
			else {
				backBtn.setVisibility(View.GONE);
			}
		}
		else {
			if(UIconfig.flags.backBtnEnabled) {
				backBtn.setVisibility(View.VISIBLE);
			}
			else {
				backBtn.setVisibility(View.GONE);
			}
		}
		
		backBtn.setOnClickListener(backClickListener);
		
		String err = "视频加载失败,请稍后重试";
		// Only code 102 gets its own message; 101 and every other code share the default text.
		if (this.errorCode == 101) {
			err = "视频加载失败,请稍后重试";
		} else if (this.errorCode == 102) {
			err = "节目暂时不提供播放";
		} else {
			err = "视频加载失败,请稍后重试";
		}
		// For code 102 and extra 5, the line reads the 102 message followed by "(102,5)".
		textview.setText(err + "(" + this.errorCode + "," + this.errorExtra + ")");

		contentLayout.addView(textview, centeredParams);

		TextView feedbackText = new TextView(context);
		// Orange, rgb 255/112/0, set apart from the white error text.
		feedbackText.setTextColor(Color.rgb(255, 112, 00));
		feedbackText.setText("反馈问题");
		feedbackText.setOnClickListener(feedbackClickListener);
		// In portrait each text is 1dp smaller than in landscape: 14 and 13 against 15 and 14.
		if (Utils.getScreenOrientation(this.context) == Configuration.ORIENTATION_PORTRAIT) {
			feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		} else {
			feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}

		// New params object, so the feedback link's top margin does not change the params already
		// used for the error text.
		centeredParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		centeredParams.gravity = Gravity.CENTER;
		// 5dp gap between the error text and the feedback link; at density 3 that is 15px.
		centeredParams.topMargin = (int) ((5) * Utils.density);
		contentLayout.addView(feedbackText, centeredParams);
		
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rootParams.gravity = Gravity.CENTER;
		// Added after the back button, so the filled, centered column is drawn above it in the
		// frame.
		this.addView(contentLayout, rootParams);
	}
	
	/**
	 * Scales images by 2/5 of density in portrait and 9/20 in landscape. At density 3 that is 1.2
	 * or 1.35. The selected image is loaded twice and serves the pressed and focused states.
	 */
	public StateListDrawable createStateDrawable(String normalImage,
			String selectedImage, DIRECTORY ds) {

		StateListDrawable res = new StateListDrawable();
		float dn;
		if (Utils.getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
			dn = 2f*Utils.density / 5f;
		}
		else {
			dn = 9f*Utils.density / 20f;
		}
		Drawable normal = Utils.loadDrawable(normalImage, ds, context, dn);
		Drawable pressed = Utils.loadDrawable(selectedImage, ds, context, dn);
		Drawable selected = Utils.loadDrawable(selectedImage, ds, context, dn);

		// A StateListDrawable uses the first state set that matches, so pressed and focused states
		// must come before the plain enabled set, with EMPTY last as the catch-all.
		res.addState(View.PRESSED_ENABLED_STATE_SET, pressed);

		res.addState(View.ENABLED_FOCUSED_STATE_SET, selected);

		res.addState(View.ENABLED_STATE_SET, normal);

		res.addState(View.FOCUSED_STATE_SET, selected);

		res.addState(View.EMPTY_STATE_SET, normal);

		return res;
	};
	
	/**
	 * Orientation is read at click time: portrait sends BACK_CLICK, and any other orientation asks
	 * the listener to exit full screen.
	 */
	View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View pView) {
			if (Utils.getScreenOrientation(context)==Configuration.ORIENTATION_PORTRAIT) {
				if(listener!=null)
					listener.UIClickResponse(RESPANSESTATE.BACK_CLICK);
			}
			else {
				if(listener!=null)
					listener.exitFullScreen();
			}
			

		}
	};
	
	/**
	 * Forwards FEEDBACK_CLICK to the listener when one is set.
	 */
	View.OnClickListener feedbackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View pView) {
			if(listener!=null)
				listener.UIClickResponse(RESPANSESTATE.FEEDBACK_CLICK);
		}
	};
}
