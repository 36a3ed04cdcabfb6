/*
 * Custom view that inflates the permission-guide layout into itself and exposes its positive and
 * negative buttons to the dialog helpers in PermissionManager. Inflation runs in the constructor.
 * Any throwable sets initSuccess to false, and callers check that through isInitSuccess before
 * using the view.
 */
package com.tencent.nuclearcore.common.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.nuclearcore.common.R;
import com.tencent.nuclearcore.common.utils.Logger;

public class PermissionTwoButtonDialogView extends RelativeLayout {

	private View positiveBtn;
	private View negativeBtn;

	public boolean initSuccess = true;

	public LayoutInflater inflater;

	public PermissionTwoButtonDialogView(Context context) {
		this(context, null);
	}

	public PermissionTwoButtonDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		initView();
	}

	/**
	 * Resets the flag first, so a repeated call reflects only its own outcome.
	 */
	public void initView() {
		initSuccess = true;
		try {
			inflater.inflate(R.layout.dialog_permission_guide, this);
			negativeBtn = findViewById(R.id.negative_btn);
			positiveBtn = findViewById(R.id.positive_btn);
		} catch (Throwable e) {
			Logger.error(PermissionManager.TAG, "PermissionTwoButtonDialogView >> initView exception!!");
			initSuccess = false;
		}
	}

	public boolean isInitSuccess() {
		return initSuccess;
	}

	/**
	 * Does nothing when the button was not found or inflation failed, so callers need no null
	 * check.
	 */
	public void setNegativeBtnClickListener(OnClickListener l) {
		if (negativeBtn != null) {
			negativeBtn.setOnClickListener(l);
		}
	}

	public void setPositiveBtnClickListener(OnClickListener l) {
		if (positiveBtn != null) {
			positiveBtn.setOnClickListener(l);
		}
	}
}
