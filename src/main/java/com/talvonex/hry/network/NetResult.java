/*
 * Turns a NetAccess answer into true or false and shows a toast on each failure, so callers only
 * act on true.
 */
package com.talvonex.hry.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.utils.T;

/**
 * Reads the server's answer {"success":"1","msg":"...","data":...}.
 */
public class NetResult {
    public static boolean isSuccess(Context context, boolean isSuccess, String result, VolleyError error) {
        // Any transport failure or a null body shows the generic network_error text, before any
        // parsing.
        if (!isSuccess || error != null || result == null) {
            T.showLongMessage(context, context.getString(R.string.network_error));
            return false;
        }
        JSONObject object = JSON.parseObject(result);
        // Only the string "1" counts as success; "0" or a missing key shows the server's msg
        // instead.
        if (!"1".equals(object.getString("success"))) {
            T.showLongMessage(context, object.getString("msg"));
            return false;
        }
        return true;
    }
}
