/*
 * Stand-in for SecVerify's operator SDK start-up.
 */
package com.mob.secverify.pure.core.ope.cu.init;

import android.content.Context;

import com.mob.secverify.log.VerifyLog;

public class OperatorInitializer {
    private static OperatorInitializer instance;
    private final Context context;

    private OperatorInitializer(Context context) {
        this.context = context;
    }

    public static synchronized OperatorInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new OperatorInitializer(context);
        }
        return instance;
    }

    public void init() {
        VerifyLog.getInstance().d("[SecVerify] operators ready for %s", context.getPackageName());
    }
}
