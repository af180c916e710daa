/*
 * Stand-in for the Mob SDK core, which no registry serves: keeps the privacy grant that the app
 * submits and finds the application's context by itself, as the SDK does.
 */
package com.mob;

import android.content.Context;
import android.util.Log;

public class MobSDK {
    private static Boolean policyGrant;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGrant = granted;
        Log.i("MobSDK", "policy grant submitted: " + granted);
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /** The submitted grant, or null while none was submitted. */
    public static Boolean getPolicyGrant() {
        return policyGrant;
    }

    public static boolean isMob() {
        return true;
    }

    /** True when the user refused the privacy policy. */
    public static boolean isForb() {
        return Boolean.FALSE.equals(policyGrant);
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
