/*
 * Glue for the push, policy and SMS verification libraries. The static helpers bind the push alias
 * to the login token, record consent to the privacy policy, and request an SMS code after the
 * server supplies a template id. An instance holds one SMS event handler: setRegisterEventListen
 * must run before a code is requested or submitted so that results reach the caller, and
 * setUnregisterEventListen removes that handler again.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.pushsdk.MobPush;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class MobUtil {

    /**
     * The push alias is the current token, set only when logged in with a non-empty token; any
     * exception is logged and swallowed.
     */
    public static void setAlias(){
        try {
            if (Token.isLogin() && !TextUtils.isEmpty(Token.getNewToken())){
                MobPush.setAlias(Token.getNewToken());
            }
        } catch (Exception e) {
            Logger.wtf(TryCatchExceptionString.getException(e));
        }
    }

    public static void submitPolicyGrantResult(Context context){
        // Consent is always submitted as granted; the callback only logs success or failure.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                Logger.wtf("MobLinkTest隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.wtf("MobLinkTest隐私协议授权结果提交：失败");
            }
        });
        // The "1" flag is written right away, without waiting for the callback, so it is stored
        // even if the submission later fails.
        SPUtils.setPrefString(context,"mob_submitPolicy","1");
    }

    /**
     * Sends the phone and source to the server, which returns the template id used for the SMS
     * request; the outcome comes back through the registered event handler, not through this
     * method.
     */
    public static void getVerificationCode(Activity context,String phone,String source){
        HashMap<String, String> map = new HashMap<>();
        map.put("source",source);
        map.put("phone",phone);
        new NetAccess(context).setFlag("msg").setParams2(map).showDialog(true).byPost(Urls.CHECK_CODE_NUM, new NetAccess.NetAccessListener() {
            @Override
            public void onAccessComplete(boolean isSuccess, String rawJson, VolleyError error, String flag) {
                try {
                    // Only a result that NetResult accepts is read; a missing data object or
                    // mob_id throws, and the catch block logs it.
                    if (NetResult.isSuccess(context,isSuccess,rawJson,error)){
                        Logger.wtf(rawJson);
                        JSONObject json = JSONObject.parseObject(rawJson);
                        JSONObject data = json.getJSONObject("data");
                        String mobId = data.getString("mob_id");
                        // The country code is fixed to "86" for every request.
                        SMSSDK.getVerificationCode(mobId,"86",phone);
                    }
                } catch (Exception e) {
                    Logger.wtf(TryCatchExceptionString.getException(e));
                }
            }
        });
    }

    /**
     * Kept so setUnregisterEventListen can remove exactly this handler.
     */
    private EventHandler eventHandler;

    public void setRegisterEventListen(RegisterEventHandler registerEventHandler){
        // Clearing all handlers first leaves this handler as the only one registered, including
        // any from other instances.
        SMSSDK.unregisterAllEventHandler();
        eventHandler = new EventHandler(){

            @Override
            public void afterEvent(final int event, final int result, Object data) {
                try {
                    // Successful events are routed by type; a completed event of any other type is
                    // ignored.
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
                            Logger.wtf("event: " + event +"\nresult: " + result + "\ndata: " + data + "\n提交验证码成功");
                            if (registerEventHandler != null){
                                registerEventHandler.submit(event, result, data);
                            }
                        }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
                            Logger.wtf("event: " + event +"\nresult: " + result + "\ndata: " + data + "\n获取验证码成功");
                            if (registerEventHandler != null){
                                registerEventHandler.getCode(event, result, data);
                            }
                        }else if (event ==SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES){
                            if (registerEventHandler != null){
                                registerEventHandler.getSupported(event, result, data);
                            }
                            //返回支持发送验证码的国家列表
                            Logger.wtf("event: " + event +"\nresult: " + result + "\ndata: " + data + "\n返回支持发送验证码的国家列表");
                        }
                    } else {
                        ((Throwable)data).printStackTrace();
                        // Any non-complete result goes to fail, whatever the event type.
                        if (registerEventHandler != null){
                            registerEventHandler.fail(event, result, data);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown inside the SMS callback are caught here and logged, not
                    // passed on.
                    Logger.wtf(TryCatchExceptionString.getException(e));
                }
            }

        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    public void setUnregisterEventListen(){
        // Does nothing if setRegisterEventListen was never called on this instance.
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
        }
    }

    /**
     * Returns at once; the result arrives later in afterEvent as EVENT_SUBMIT_VERIFICATION_CODE.
     */
    public void submitVerificationCode(String country,String phone,String code){
        //提交验证码，结果通过EventHandler的afterEvent回调返回
        SMSSDK.submitVerificationCode(country,phone,code);
    }

    /**
     * Each method receives the raw SMS event, result code and data; fail covers every non-complete
     * result.
     */
    public interface RegisterEventHandler {
        void getCode(int event, int result, Object data);
        void getSupported(int event, int result, Object data);
        void submit(int event, int result, Object data);
        void fail(int event, int result, Object data);
    }
}
