/*
 * Activity base that, after the base setup, reports a page event with the previous page id, the
 * page id and "-1".
 */
package com.tencent.litchi.components.base;

import android.os.Bundle;

import com.tencent.litchi.common.report.StatLogHelper;

/**
 * 在创建时上报页面统计的activity基类。
 */
public class LitchiReportActivity extends LitchiBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatLogHelper.reportEvent(getPrePageId(), getPageId(), "-1");
	}
}
