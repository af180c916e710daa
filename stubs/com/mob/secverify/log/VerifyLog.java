/*
 * Stand-in for SecVerify's log: writes to the Android log.
 */
package com.mob.secverify.log;

import android.util.Log;

public class VerifyLog {
    private static final String TAG = "SecVerify";
    private static VerifyLog instance;

    public static synchronized void prepare() {
        if (instance == null) {
            instance = new VerifyLog();
        }
    }

    public static VerifyLog getInstance() {
        prepare();
        return instance;
    }

    public void i(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public void i(Throwable t, String format, Object... args) {
        Log.i(TAG, String.format(format, args), t);
    }

    public void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public void d(Throwable t, String format, Object... args) {
        Log.d(TAG, String.format(format, args), t);
    }

    public void w(Throwable t, String format, Object... args) {
        Log.w(TAG, String.format(format, args), t);
    }
}
