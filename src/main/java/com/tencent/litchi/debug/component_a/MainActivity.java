/*
 * Shows one button that, when tapped, sends an "add" request with two integer parameters through
 * CoreRouter to the receiver named CLocalCourierB. It then shows the returned "res" value in a
 * toast. The reply comes through an IInvokeCallBack binder stub and may run off the main thread,
 * so it is posted to a main-looper Handler before any UI is touched. The process id is logged at
 * creation and repeated in the toast, so the process that asked can be compared with the one that
 * answers.
 */
package com.tencent.litchi.debug.component_a;

import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.litchi.R;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.IInvokeCallBack;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button button = (Button) findViewById(R.id.button);

        Log.d("", "======jdoe debug====== MainActivity pid = " + Process.myPid());

        // Created once per onCreate, so every reply for this activity is delivered back on the UI
        // thread.
        final Handler handler = new Handler(getMainLooper());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CContext cContext = new CContext();
                cContext.domain = "CLocalCourierB"; // 接收者
                cContext.method = "add"; // 方法名

                // The parameters go into the bundle that cContext.extras already holds before it
                // is passed to setExtras.
                Bundle data = cContext.extras;
                data.putInt("param1", 128);
                data.putInt("param2", 256);
                cContext.setExtras(data);

                IInvokeCallBack.Stub callBack = new IInvokeCallBack.Stub() {
                    @Override
                    public void onCallback(final CContext callbackCContext) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, "MainActivity " + Process.myPid() + ":" + callbackCContext.extras.getInt("res"), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                };

                CoreRouter.getInstance().asyncCallback(callBack, null, cContext);
            }
        });
    }
}
