package com.talvonex.hry.flutter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvonex.hry.R;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.MobUtil;
import com.talvonex.hry.utils.T;

import java.util.HashMap;
import java.util.Map;

/**
 * The login and registration page. In the full app a Flutter engine draws it and calls
 * getCode / submitCode; that engine is not part of this build, so the page has no view of its own.
 */
public class MyBoostFlutterActivity extends Activity {
    private final MobUtil mobUtil = new MobUtil();

    /** Asks an SMS code for the phone; the events come back to PhoneRegisterEventHandler. */
    public void getCode(String phone, String source) {
        mobUtil.setRegisterEventListen(new PhoneRegisterEventHandler(this, phone));
        MobUtil.getVerificationCode(this, phone, source);
    }

    public void submitCode(String phone, String code) {
        mobUtil.submitVerificationCode("86", phone, code);
    }

    /** Asks the server whether the phone is registered and shows the answer. */
    public void judgeIsRegister(String phone) {
        post(Urls.JUDGE_IS_REGISTER, phone, data -> T.showLongMessage(this,
                getString("1".equals(data.getString("is_register")) ? R.string.phone_registered : R.string.phone_not_registered)));
    }

    /** Tells the server one SMS was used for the phone and shows the count left. */
    public void deductionNum(String phone) {
        post(Urls.DEDUCTION_NUM, phone, data -> T.showLongMessage(this, getString(R.string.sms_left, data.getString("num"))));
    }

    private void post(String url, String phone, DataListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        new NetAccess(this).setFlag(url).setParams2(params).byPost(url, (isSuccess, result, error, flag) -> {
            if (NetResult.isSuccess(this, isSuccess, result, error)) {
                listener.onData(JSON.parseObject(result).getJSONObject("data"));
            }
        });
    }

    private interface DataListener {
        void onData(JSONObject data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mobUtil.setUnregisterEventListen();
    }
}
