/*
 * Sends one PDD_AUTHORIZE request with an empty parameter map, to which NetAccess adds the token
 * when a user is logged in, and does all its work in the answer callback. A failed answer, a
 * finishing activity or an "is_authorize" value of "1" ends there.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvonex.hry.R;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.EvaluationWebViewActivity;

import java.util.HashMap;

/**
 * Asks the server whether Pinduoduo is authorised; when it isn't, a popup offers the
 * authorisation page.
 */
public class PddAuthorizePopUtil {
    private final Activity activity;

    public PddAuthorizePopUtil(Activity activity) {
        this.activity = activity;
    }

    public void GetAuthorizeMessage() {
        new MQuery(activity).request().setFlag("pdd").setParams2(new HashMap<>())
                .byPost(Urls.PDD_AUTHORIZE, (isSuccess, result, error, flag) -> {
                    // Checking isFinishing after the network wait keeps a dialog from being built
                    // on an activity that is closing.
                    if (!NetResult.isSuccess(activity, isSuccess, result, error) || activity.isFinishing()) {
                        return;
                    }
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    // Only "1" counts as authorised; a missing value is treated as not authorised.
                    if ("1".equals(data.getString("is_authorize"))) {
                        return;
                    }
                    // This is saved before the dialog shows, so it records that the popup was
                    // offered even if the button is never tapped.
                    SPUtils.setPrefString(activity, "pdd_authorize_pop", "1");
                    // The dialog has only a positive button, which opens the server's url in
                    // EvaluationWebViewActivity.
                    new AlertDialog.Builder(activity)
                            .setMessage(data.getString("str"))
                            .setPositiveButton(R.string.pdd_authorize, (dialog, which) -> activity.startActivity(
                                    new Intent(activity, EvaluationWebViewActivity.class).putExtra("url", data.getString("url"))))
                            .show();
                });
    }
}
