/*
 * Stand-in for the Duoyou game-ad SDK, an ad service that is not rebuilt here: keeps its app id,
 * secret and OAID, and writes the game-ad list it would open to the log.
 */
package com.duoyou.ad.openapi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class DyAdApi {
    private static final DyAdApi instance = new DyAdApi();
    private String appId;
    private String appSecret;
    private String oaid;

    public static DyAdApi getDyAdApi() {
        return instance;
    }

    public void setOAID(Context context, String oaid) {
        this.oaid = oaid;
    }

    public void init(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        Log.i("DyAdApi", "init " + appId);
    }

    public void jumpAdList(Activity activity, String userId, int type) {
        Log.i("DyAdApi", "game-ad list of app " + appId + " for user " + userId + " (oaid " + oaid + ")");
    }
}
