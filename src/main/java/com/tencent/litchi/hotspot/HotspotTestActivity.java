/*
 * Inflates a test layout, times HotspotGroup.layoutRows, and logs the elapsed milliseconds at
 * debug level.
 */
package com.tencent.litchi.hotspot;

import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.litchi.R;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.hotspotflow.HotspotGroup;
import com.tencent.nuclearcore.common.utils.Logger;

public class HotspotTestActivity extends LitchiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotspot_test);


        HotspotGroup group = (HotspotGroup) findViewById(R.id.hotspot_group);
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the measured
        // difference.
        long t1 = SystemClock.elapsedRealtime();
        group.layoutRows();
        long t2 = SystemClock.elapsedRealtime();

        Logger.debug("HotspotTestActivity", "[devuser] hostspot init cost: " + (t2 - t1));

    }
}
