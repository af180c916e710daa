/*
 * Receives the SMS verification events that MobUtil reports for one phone number and acts on them
 * through MyBoostFlutterActivity. Every callback that shows a toast or starts a server call posts
 * its work with runOnUiThread, so it runs on the UI thread whatever thread calls it. getSupported
 * only logs.
 */
package com.talvonex.hry.flutter;

import com.talvonex.hry.utils.MobUtil;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.T;
import com.orhanobut.logger.Logger;

class PhoneRegisterEventHandler implements MobUtil.RegisterEventHandler {


    final MyBoostFlutterActivity activity;
    final String phone;

    PhoneRegisterEventHandler(MyBoostFlutterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }


    @Override
    public void submit(int event, int result, Object data) {
        activity.runOnUiThread(() -> {
            // Registration is checked only when the saved "extendreg" setting is exactly "1". With
            // no setting, the default "" makes this event do nothing.
            if (SPUtils.getPrefString(activity, "extendreg", "").equals("1")) {
                activity.judgeIsRegister(phone);
            }
        });

    }

    @Override
    public void getCode(int event, int result, Object data) {
        activity.runOnUiThread(() -> {
            T.showLongMessage(activity, "验证码已发送！");
            // After the code is sent, the use is reported to the server so that deductionNum can
            // show the remaining count.
            activity.deductionNum(phone);
        });
    }

    @Override
    public void fail(int event, int result, Object data) {
        // data must be a Throwable here, or the cast throws.
        activity.runOnUiThread(() -> T.showLongMessage(activity, ((Throwable) data).getMessage()));
    }

    @Override
    public void getSupported(int event, int result, Object data) {
        Logger.wtf("event: " + event + "\nresult: " + result + "\n" +
                "data: " + data + "\n" +
                "getSupported");
    }
}
