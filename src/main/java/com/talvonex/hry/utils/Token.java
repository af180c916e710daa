package com.talvonex.hry.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/**
 * The saved login: the "token" setting, empty while nobody is logged in.
 */
public class Token {
    public static String getNewToken() {
        return SPUtils.getPrefString(Utils.getApp(), "token", "");
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getNewToken());
    }
}
