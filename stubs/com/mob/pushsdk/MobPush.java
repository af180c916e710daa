/*
 * Stand-in for MobPush, a push service no registry serves: keeps the alias the app sets.
 */
package com.mob.pushsdk;

import android.util.Log;

public class MobPush {
    private static String alias;

    public static void setAlias(String alias) {
        MobPush.alias = alias;
        Log.i("MobPush", "alias set: " + alias);
    }
}
