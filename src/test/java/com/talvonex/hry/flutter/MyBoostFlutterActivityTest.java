/*
 * Drives MyBoostFlutterActivity's SMS code flow against the backend. getCode asks for a
 * registration code; toasts confirm the send and the remaining daily count, and the code is read
 * from the logged SMS. submitCode then reports whether the phone is registered, but only while the
 * extendreg setting is "1".
 */
package com.talvonex.hry.flutter;

import static org.junit.Assert.assertFalse;

import com.talvonex.hry.AppTest;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** SMS code registration; submitted codes ask whether the phone is registered. */
public class MyBoostFlutterActivityTest extends AppTest {
    private MyBoostFlutterActivity page;

    private String askCode(String phone) throws Exception {
        page = Robolectric.buildActivity(MyBoostFlutterActivity.class).setup().get();
        page.getCode(phone, "register");
        waitFor(() -> ShadowToast.showedToast("验证码已发送！"));
        waitFor(() -> ShadowToast.showedToast("今日还可发送9次验证码"));
        String sms = ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("SMS to +86 " + phone))
                .findFirst().get().msg;
        // The logged SMS ends with the code, so its last four characters are taken: a message
        // ending in 1234 gives "1234".
        return sms.substring(sms.length() - 4);
    }

    @Test
    public void submittedCodeAsksWhetherThePhoneIsRegistered() throws Exception {
        String code = askCode("13800000000");
        // extendreg "1" enables the registered/unregistered check after a correct code.
        SPUtils.setPrefString(page, "extendreg", "1");
        page.submitCode("13800000000", code);
        waitFor(() -> ShadowToast.showedToast("该手机号已注册"));
    }

    @Test
    public void wrongCodeIsToldAndNoExtendregAsksNothing() throws Exception {
        String code = askCode("13900000001");
        SPUtils.setPrefString(page, "extendreg", "1");
        // Chooses a wrong code that differs from the real one in every case.
        page.submitCode("13900000001", code.equals("0000") ? "1111" : "0000");
        waitFor(() -> ShadowToast.showedToast("wrong verification code"));
        SPUtils.setPrefString(page, "extendreg", "");
        page.submitCode("13900000001", code);
        // Nothing is awaited in the good case, so the sleep and one idle give the request time to
        // answer before the test checks that no toast appeared.
        Thread.sleep(500);
        waitFor(() -> true);
        assertFalse(ShadowToast.showedToast("该手机号未注册"));
    }
}
