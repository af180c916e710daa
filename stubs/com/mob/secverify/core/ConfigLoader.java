/*
 * Stand-in for SecVerify's config loader. The real one fetches each operator's login config from
 * Mob's server, a sign-in service that is not rebuilt here; this one answers a plain config for
 * the three operators.
 */
package com.mob.secverify.core;

import java.util.HashMap;

public class ConfigLoader {
    private static final ConfigLoader instance = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return instance;
    }

    public void loadConfig(InternalCallback callback) {
        fetchConfig(null, callback);
    }

    public void fetchConfig(Object params, InternalCallback callback) {
        HashMap<String, Object> config = new HashMap<>();
        for (String operator : new String[]{"cmcc", "cucc", "ctcc"}) {
            HashMap<String, String> login = new HashMap<>();
            login.put("appId", operator + "-app");
            login.put("appKey", operator + "-key");
            config.put(operator + "Login", login);
        }
        callback.onSuccess(config);
    }
}
