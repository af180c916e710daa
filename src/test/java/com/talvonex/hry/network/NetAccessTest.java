/*
 * Sends POST requests through MQuery and checks what reaches the listener: the flag set on the
 * request, the response body, and NetResult.isSuccess's verdict on them. One request succeeds. One
 * lacks a required parameter and toasts the server's message. One goes to an unreachable host and
 * toasts the network error text.
 */
package com.talvonex.hry.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talvonex.hry.AppTest;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The requests every screen rests on: flag and answer reach the listener; errors toast. */
public class NetAccessTest extends AppTest {
    /**
     * Holds the flag, the body and the success verdict, as text, from the single listener call.
     */
    private final AtomicReference<String[]> answer = new AtomicReference<>();

    /**
     * Params come as name/value pairs, so an even count is needed; the flag is "f-" plus the first
     * name, e.g. cid gives "f-cid".
     */
    private void post(String url, String... params) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        new MQuery(activity).request().setFlag("f-" + params[0]).setParams3(map)
                .byPost(url, (isSuccess, result, error, flag) -> answer.set(new String[]{
                        flag, result, String.valueOf(NetResult.isSuccess(activity, isSuccess, result, error))}));
        waitFor(() -> answer.get() != null);
    }

    @Test
    public void answerAndFlagReachTheListener() throws Exception {
        // Page 2 of category 1 must contain 常见问题 and not 如何领券下单, showing that p selects the page.
        post(Urls.BEGINNER_TUTORIAL, "cid", "1", "p", "2");
        assertEquals("f-cid", answer.get()[0]);
        assertTrue(answer.get()[1].contains("常见问题") && !answer.get()[1].contains("如何领券下单"));
        assertEquals("true", answer.get()[2]);
    }

    @Test
    public void missingParameterToastsTheServersMessage() throws Exception {
        // Sending pid without id makes the server reply with an error whose message is toasted.
        post(Urls.MAIN_QUICK_TYPE4_ITEM, "pid", "1");
        assertEquals("false", answer.get()[2]);
        assertEquals("缺少参数 id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkErrorToasts() throws Exception {
        // Nothing is expected to listen on localhost port 1, so the request fails at the network
        // level.
        SPUtils.setPrefString(app, "host", "http://localhost:1/");
        post(Urls.SEARCH_INPUT_CLASS, "a", "b");
        assertFalse(Boolean.parseBoolean(answer.get()[2]));
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
