/*
 * Shows the activity_active_share layout; its only behaviour is the left title-bar icon, which
 * finishes the activity, plus the same full-screen, dark-status-text immersion bar as the other
 * activation screens.
 */
package com.tencent.litchi.active;

import android.os.Bundle;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiBaseActivity;

public class ShareActiveCodeActivity extends LitchiBaseActivity {
    private CommonTitleBar titleBar;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true)
                .statusBarDarkFont(true, 0.2f)
                .apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_share);
        // Kept as a field but used only here.
        titleBar = (CommonTitleBar)findViewById(R.id.titlebar);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
