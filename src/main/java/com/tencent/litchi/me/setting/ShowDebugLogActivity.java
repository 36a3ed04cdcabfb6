/*
 * Displays the text from the launching intent's "log" string extra in a TextView under a title bar
 * whose back icon finishes the activity. onCreate sets the layout before initView looks up the
 * views.
 */
package com.tencent.litchi.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.litchi.R;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiBaseActivity;

public class ShowDebugLogActivity extends LitchiBaseActivity {

    public static final String TAG = "ShowDebugLogActivity";
    private CommonTitleBar titleBar;
    private TextView logText;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Full-screen with dark status bar text, the same setup as the settings screen.
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    public void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar_showlog);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        logText = (TextView) findViewById(R.id.tv_showlog);
        // Without an intent, extras or a "log" key, the text view keeps whatever text its layout
        // gives it.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("log")) {
                    logText.setText(bundle.getString("log"));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showlog);
        initView();
    }
}
