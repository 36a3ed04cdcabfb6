package com.tencent.litchi.util;

import com.qq.taf.jce.JceStruct;

/**
 * Times the first homepage load as the "action_homepage_start" event: the clock starts when the
 * app attaches its context, each loading step adds the next mark (B2, B3, ...), and the event ends
 * once, with "0" when the first cards are shown, with the error code of a failed load, or with
 * "-1" when the app goes to the background first.
 */
public class HomepageReport {
    private static final String EVENT = "action_homepage_start";
    private static boolean active;
    private static int step;

    public static synchronized void onAttachBaseContext() {
        active = true;
        step = 1;
        BeaconReport.addEventTime(EVENT, "B1");
    }

    public static synchronized void markNextStep() {
        if (active) {
            step++;
            BeaconReport.addEventTime(EVENT, "B" + step);
        }
    }

    public static synchronized void reportRequestSize(JceStruct response) {
        if (active && response != null) {
            BeaconReport.addEventParam(EVENT, "B101", String.valueOf(response.toByteArray().length));
        }
    }

    public static synchronized void reportAction(String code) {
        end(code);
    }

    public static synchronized void reportFinish() {
        end("0");
    }

    public static synchronized void reportExit() {
        end("-1");
    }

    private static void end(String code) {
        if (active) {
            active = false;
            BeaconReport.endEventWithValue(EVENT, code);
        }
    }
}
