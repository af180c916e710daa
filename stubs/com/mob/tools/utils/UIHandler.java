/*
 * Stand-in for the Mob tools' UI handler: runs the callback on the main thread.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    private static Handler handler;

    public static synchronized boolean sendEmptyMessage(int what, Handler.Callback callback) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler.post(() -> callback.handleMessage(Message.obtain(handler, what)));
    }
}
