package com.tencent.litchi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launch screen after the invite-code gate: goes straight on to HomeActivity, handing over any
 * extras it was started with, and closes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HomeActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
