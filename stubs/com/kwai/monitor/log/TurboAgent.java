/*
 * Stand-in for the Kuaishou monitor SDK, an ad-tracking service that is not rebuilt here: writes
 * the events it would report to the log.
 */
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {
    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        Log.i("TurboAgent", "init " + config.appId + " " + config.appName + " " + config.appChannel);
    }

    public static void onAppActive() {
        Log.i("TurboAgent", "app active " + config.appId);
    }

    public static void onNextDayStay() {
        Log.i("TurboAgent", "next day stay " + config.appId);
    }

    public static void onWeekStay() {
        Log.i("TurboAgent", "week stay " + config.appId);
    }
}
