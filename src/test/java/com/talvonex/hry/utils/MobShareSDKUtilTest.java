/*
 * Checks MobShareSDKUtil with ShareSDK classes. Sharing with a Bitmap is expected to pass that
 * bitmap as image data, together with the title and text, to the named platform. Signing in twice
 * with SinaWeibo must authorise on the first call and report the kept user on the second.
 */
package com.talvonex.hry.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.talvonex.hry.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

/** The Bitmap forms of MobShare share the image; MobLogin authorises once. */
public class MobShareSDKUtilTest extends AppTest {

    @Test
    public void bitmapFormsShareTheImage() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        MobShareSDKUtil.MobShare(app, QQ.NAME, bitmap);
        // The log must name QQ and carry this very bitmap, matched through its toString.
        assertTrue(logged("platform: QQ") && logged("imageData=" + bitmap));
        MobShareSDKUtil.MobShare(app, QQ.NAME, "t", "http://localhost/u", "c", "", bitmap);
        // For the longer form, only the title t and the text c are checked.
        assertTrue(logged("title=t") && logged("text=c"));
    }

    @Test
    public void loginAuthorisesThenReportsAlreadyLogged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        MobShareSDKUtil.LoginDataListener listener = new MobShareSDKUtil.LoginDataListener() {
            public void onError(Platform platform, int i, Throwable throwable) {
                calls.add("error");
            }

            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                calls.add("complete " + hashMap.get("userID"));
            }

            public void onCancel(Platform platform, int i) {
                calls.add("cancel");
            }

            public void alreadyLogged(Platform platform) {
                calls.add("logged " + platform.getDb().getUserName());
            }
        };
        // The first call authorises, so onComplete receives userID SinaWeibo-user. ShareSDK keeps
        // one platform per name, and that platform now holds a token.
        MobShareSDKUtil.MobLogin(activity, SinaWeibo.NAME, listener);
        MobShareSDKUtil.MobLogin(activity, SinaWeibo.NAME, listener);
        // The second call must therefore report alreadyLogged with the nickname "SinaWeibo user"
        // instead of authorising again.
        assertEquals("[complete SinaWeibo-user, logged SinaWeibo user]", calls.toString());
    }
}
