/*
 * Builds one Intent from a flat list of item fields and starts it on the given activity. The
 * checks run in a fixed order and the first match wins, so login beats url and url beats keyword.
 * An item that matches none of them is only logged and opens nothing.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.talvonex.hry.flutter.MyBoostFlutterActivity;
import com.talvonex.hry.ui.EvaluationWebViewActivity;
import com.talvonex.hry.ui.search.SearchShowActivity;

/**
 * Routes a tapped item: the login page when it needs login and nobody is logged in, else the web
 * page of its url, else the search results of its keyword.
 */
public class JumpMethod {
    public static void jump(Activity activity, String view_type, String is_need_login, String SkipUIIdentifier,
                            String url, String name, String goodslist_img, String goodslist_str, String shop_type,
                            String fnuo_id, String start_price, String end_price, String commission,
                            String goods_sales, String keyword, String goods_type_name, String show_type_str,
                            String data, String jsonInfo) {
        Intent intent;
        // This route applies only when is_need_login is exactly "1" and Token reports no user;
        // otherwise the checks fall through to url.
        if ("1".equals(is_need_login) && !Token.isLogin()) {
            intent = new Intent(activity, MyBoostFlutterActivity.class);
        } else if (!TextUtils.isEmpty(url)) {
            // The url is passed unchanged as the "url" extra.
            intent = new Intent(activity, EvaluationWebViewActivity.class).putExtra("url", url);
        } else if (!TextUtils.isEmpty(keyword)) {
            // SkipUIIdentifier is passed as "type", the same extra name that SearchTypeFragment
            // uses when it opens SearchShowActivity.
            intent = new Intent(activity, SearchShowActivity.class)
                    .putExtra("keyword", keyword).putExtra("type", SkipUIIdentifier);
        } else {
            Logger.wtf("no page for view_type " + view_type + ", " + name);
            return;
        }
        // Reached only when one of the three routes has built an Intent.
        activity.startActivity(intent);
    }
}
