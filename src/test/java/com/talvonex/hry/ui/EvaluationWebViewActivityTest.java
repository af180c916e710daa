/*
 * Opens EvaluationWebViewActivity with a url extra and uses Robolectric's ShadowWebView to check
 * that the page loads and that refresh reloads it. The back button goes back while there is
 * history and finishes the activity otherwise, and the close button finishes it directly.
 */
package com.talvonex.hry.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.talvonex.hry.AppTest;
import com.talvonex.hry.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** Loads the url; back walks history, then closes; close; refresh. */
public class EvaluationWebViewActivityTest extends AppTest {

    @Test
    public void loadsNavigatesAndCloses() {
        EvaluationWebViewActivity activity = Robolectric.buildActivity(EvaluationWebViewActivity.class,
                new Intent().putExtra("url", "http://localhost/page.html")).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.main_web));
        assertEquals("http://localhost/page.html", web.getLastLoadedUrl());

        activity.findViewById(R.id.web_refresh).performClick();
        assertEquals(1, web.getReloadInvocations());

        // setCanGoBack sets the history state, so each branch of the back button can be driven.
        web.setCanGoBack(true);
        activity.findViewById(R.id.webBack).performClick();
        assertEquals(1, web.getGoBackInvocations());
        // With history, back only navigates and the activity stays open.
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.findViewById(R.id.webBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeFinishes() {
        // Started without a url extra; close still finishes the activity.
        EvaluationWebViewActivity activity = Robolectric.buildActivity(EvaluationWebViewActivity.class).setup().get();
        activity.findViewById(R.id.web_tv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
