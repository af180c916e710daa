/*
 * Stand-in for the Ali sign-in SDK's kernel context: finds the application's context by itself.
 */
package com.ali.auth.third.core.context;

import android.content.Context;

public class KernelContext {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
