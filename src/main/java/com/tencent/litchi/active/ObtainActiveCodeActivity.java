/*
 * Shows the page for getting an invite code. The main button opens BrowserActivity on a fixed
 * survey address passed under PARAMS_URL, and the left title-bar icon closes the screen. The
 * immersion bar is full screen with dark status-bar text, like the other activation screens.
 */
package com.tencent.litchi.active;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.component.TextView.DrawableCenterTextView;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.webview.BrowserActivity;

public class ObtainActiveCodeActivity extends LitchiBaseActivity {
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
        setContentView(R.layout.activity_active_obtain);
        ((DrawableCenterTextView) findViewById(R.id.tv_obtain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched with startActivity rather than for a result, so leaving the browser
                // returns here unchanged.
                Intent intent = new Intent(ObtainActiveCodeActivity.this, BrowserActivity.class);
                intent.putExtra(BrowserActivity.PARAMS_URL, "https://survey.example/s/invite-code");
                startActivity(intent);
            }
        });
        ((CommonTitleBar)findViewById(R.id.titlebar)).setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
