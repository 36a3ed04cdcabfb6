package com.tencent.litchi.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tencent.litchi.R;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.webview.BrowserActivity;

public class InputUrlActivity extends LitchiBaseActivity {

    private EditText urlEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_input_url);

        urlEditText = (EditText) findViewById(R.id.aiu_edit_text);

        findViewById(R.id.aiu_jump_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlStr = urlEditText.getText().toString();
                // Empty input does nothing.
                if(!TextUtils.isEmpty(urlStr)){
                    if (!urlStr.startsWith("http")){
                        urlStr = "http://" + urlStr;
                    }
                    Intent intent = new Intent(InputUrlActivity.this, BrowserActivity.class);
                    // BrowserActivity reads the URL from this extra.
                    intent.putExtra(BrowserActivity.PARAMS_URL, urlStr);
                    startActivity(intent);
                }
            }
        });

    }
}
