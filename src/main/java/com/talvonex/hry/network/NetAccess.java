/*
 * Collects form parameters and a flag for one POST, adds the login token, can show a loading
 * dialog, and sends the request through one Volley queue shared by every instance. The host comes
 * from the "host" setting, with the host string resource as the default, and is joined to the path
 * by plain concatenation. When Volley answers, complete closes the dialog before calling the
 * listener.
 */
package com.talvonex.hry.network;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvonex.hry.R;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form to the server with Volley and hands the answer, with the request's flag, to the
 * listener on the main thread.
 */
public class NetAccess {
    /**
     * This queue is shared by all instances and is rebuilt only when the application context
     * changes. byPost guards it with the class lock.
     */
    private static RequestQueue queue;
    private static android.content.Context queueContext;
    private final Activity activity;
    private final Map<String, String> params = new HashMap<>();
    /**
     * Starts as "", which is what the listener receives when setFlag is never called.
     */
    private String flag = "";
    private boolean showDialog;
    private ProgressDialog dialog;

    public NetAccess(Activity activity) {
        this.activity = activity;
    }

    public NetAccess setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public NetAccess setParams2(Map<String, String> params) {
        // Merges into the existing map, so repeated calls add keys, and a later value replaces an
        // earlier one for the same key.
        this.params.putAll(params);
        return this;
    }

    public NetAccess setParams3(Map<String, String> params) {
        return setParams2(params);
    }

    public NetAccess showDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public static String host(android.content.Context context) {
        return SPUtils.getPrefString(context, "host", context.getString(R.string.host));
    }

    public void byPost(String url, final NetAccessListener listener) {
        if (Token.isLogin()) {
            // The token is added after the caller's parameters, so it replaces any "token" the
            // caller set. Requests made while logged out carry no token.
            params.put("token", Token.getNewToken());
        }
        if (showDialog) {
            // The dialog is created on the UI thread and is skipped when the activity is already
            // finishing.
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) {
                    dialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading));
                }
            });
        }
        // No separator is added between host and path; for example a host "h/" and the path
        // "appapi/search_goods" give "h/appapi/search_goods".
        StringRequest request = new StringRequest(Request.Method.POST, host(activity) + url,
                response -> complete(listener, true, response, null),
                error -> complete(listener, false, null, error)) {
            @Override
            protected Map<String, String> getParams() {
                // Volley builds the form body from this same map, so the token added above is
                // included.
                return params;
            }
        };
        synchronized (NetAccess.class) {
            // This is a reference check: the queue is built on the first call and again only when
            // a different application context appears.
            if (queueContext != activity.getApplicationContext()) {
                queueContext = activity.getApplicationContext();
                queue = Volley.newRequestQueue(queueContext);
            }
        }
        queue.add(request);
    }

    private void complete(NetAccessListener listener, boolean isSuccess, String result, VolleyError error) {
        // Only a dialog that exists and is still showing is dismissed, and not after the activity
        // is destroyed. The listener runs in every case.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
        listener.onAccessComplete(isSuccess, result, error, flag);
    }

    public interface NetAccessListener {
        void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag);
    }
}
