/*
 * Stand-in for the YM novel-reader SDK, which no registry serves: keeps its app id and the
 * reading observer; the reader reports open when opened and close when closed.
 */
package com.iBookStar.views;

import android.content.Context;
import android.util.Log;

public class YmConfig {
    private static String appId;
    private static MNovelReadObserver observer;

    public static void initNovel(Context context, String appId) {
        YmConfig.appId = appId;
        Log.i("YmConfig", "novel reader of app " + appId);
    }

    public static void setNovelReadObserver(MNovelReadObserver observer) {
        YmConfig.observer = observer;
    }

    public static void openReader() {
        if (observer != null) {
            observer.open();
        }
    }

    /** The user leaves the reader. */
    public static void closeReader() {
        if (observer != null) {
            observer.close();
        }
    }

    public interface MNovelReadObserver {
        void open();

        void close();
    }
}
