/*
 * Exercises AdvUtil's reward-video popup, its timed reading task and its game-ad list under
 * Robolectric. Each test checks the order of listener events and the task-sign answers found
 * through logged(). Before each test, the shared static popup is cleared and a fresh AdvUtil is
 * built on a new activity. That AdvUtil's listener appends close, complete or failed to the events
 * list.
 */
package com.talvonex.hry.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.iBookStar.views.YmConfig;
import com.lxj.xpopup.core.CenterPopupView;
import com.talvonex.hry.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Reward video with its task sign, timed reading task, game-ad list. */
public class AdvUtilTest extends AppTest {
    private AdvUtil advUtil;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // advPop is a static field that lives across tests, so it is reset to null before each
        // one.
        AdvUtil.advPop = null;
        advUtil = new AdvUtil(Robolectric.buildActivity(Activity.class).setup().get());
        advUtil.setAdVideoListener(new AdvUtil.onAdVideoListener() {
            public void onAdClose() {
                events.add("close");
            }

            public void onAdVideoComplete() {
                events.add("complete");
            }

            public void onAdFailed() {
                events.add("failed");
            }
        });
    }

    /**
     * Casts the static popup to CenterPopupView. If no popup has been made yet, the field is null
     * and isShow throws NullPointerException.
     */
    private static boolean popShown() {
        Object pop = AdvUtil.advPop;
        return ((CenterPopupView) pop).isShow();
    }

    @Test
    public void rewardVideoSignsTheTaskAfterPlaying() throws Exception {
        advUtil.setTaskSign(true);
        advUtil.setType("video");
        advUtil.openRewardVideoView();
        assertTrue(popShown());
        // With task signing on, a finished video is expected to sign type video once, so the
        // answer carries count 1.
        waitFor(() -> logged("\"count\":1,\"type\":\"video\""));
        // The listener must hear complete before close, and the popup must be hidden afterwards.
        assertEquals("[complete, close]", events.toString());
        assertFalse(popShown());
    }

    @Test
    public void popupOfASecondActivityIsItsOwn() throws Exception {
        advUtil.openRewardVideoView();
        waitFor(() -> events.contains("close"));
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        new AdvUtil(second).openRewardVideoView();
        // The popup must belong to the second activity rather than be reused from the first
        // activity.
        Object pop = AdvUtil.advPop;
        assertSame(second, ((View) pop).getContext());
    }

    @Test
    public void failedVideoHidesThePopup() throws Exception {
        // An empty incentive id in the preferences is expected to make the video fail. The failed
        // event must then hide the popup.
        SPUtils.setPrefString(app, "watch_movie_incentive_id", "");
        advUtil.openRewardVideoView();
        waitFor(() -> events.contains("failed"));
        assertFalse(popShown());
    }

    /**
     * Sets up a signed reading task of the given type lasting the given number of seconds, then
     * opens the reader.
     */
    private void read(String type, String seconds) {
        advUtil.setTaskSign(true);
        advUtil.setType(type);
        advUtil.setTaskTime(seconds);
        advUtil.openYmRead();
    }

    @Test
    public void readingSignsAfterTheTaskTime() throws Exception {
        read("read", "3");
        // Advances the main looper clock by the whole task time, so a timer posted there becomes
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> logged("\"count\":1,\"type\":\"read\""));
    }

    @Test
    public void readingClosedSoonerSignsNothing() throws Exception {
        read("short", "30");
        // The reader is closed before the 30-second task time. The looper is then run past 30
        // seconds and background work is given 300 ms, after which no sign for type short may be
        // logged.
        YmConfig.closeReader();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(300);
        waitFor(() -> true);
        assertFalse(logged("\"type\":\"short\""));
    }

    @Test
    public void readingLongerThanTheTaskTimeSignsOnClose() throws Exception {
        read("long", "1");
        // Real time is spent here instead of looper time: 2.1 seconds exceed the 1-second task, so
        // closing the reader afterwards must sign type long once.
        Thread.sleep(2100);
        YmConfig.closeReader();
        waitFor(() -> logged("\"count\":1,\"type\":\"long\""));
    }

    @Test
    public void opensTheGameAdList() {
        // The activity is built but not set up. The test checks only that the log names user 42.
        advUtil.openDyAdApi(Robolectric.buildActivity(Activity.class).get(), "42");
        assertTrue(logged("for user 42"));
    }
}
