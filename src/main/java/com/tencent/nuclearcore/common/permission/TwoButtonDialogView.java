/*
 * Two-button dialog body that inflates the dialog_2button layout into itself and caches its title,
 * message and button views. A throwable during inflation clears initSuccess instead of
 * propagating.
 */
package com.tencent.nuclearcore.common.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.nuclearcore.common.R;

public class TwoButtonDialogView extends RelativeLayout {

	private TextView titleView;
	private TextView messageView;
	private TextView positiveBtn;
	private TextView negativeBtn;

	public boolean initSuccess = true;

	public LayoutInflater inflater;

	/**
	 * This is the only constructor, so callers must pass an AttributeSet, which may be null.
	 */
	public TwoButtonDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		initView();
	}

	public void initView() {
		initSuccess = true;

		try {
			inflater.inflate(R.layout.dialog_2button, this);
			titleView = (TextView) findViewById(R.id.title);
			messageView = (TextView) findViewById(R.id.tv_msg);
			positiveBtn = (TextView) findViewById(R.id.positive_btn);
			negativeBtn = (TextView) findViewById(R.id.negative_btn);
		} catch (Throwable e) {
			initSuccess = false;
			return;
		}
	}

	/**
	 * Relies on initView having found the title view, and shows or hides it according to the flag.
	 */
	public void setHasTitle(boolean hasTitle) {
		if (!hasTitle) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}
	}
}
