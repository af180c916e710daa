/*
 * Reads and writes string settings in the private SharedPreferences file named by NAME; every call
 * looks that file up again through the given Context.
 */
package com.talvonex.hry.utils;

import android.content.Context;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class SPUtils {
    private static final String NAME = "hry";

    public static String getPrefString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
