/*
 * Base class for the app's Robolectric tests. Before each test it makes sure one BackendStub is
 * running, points the app's "host" setting at it, initialises utilcode's Utils with the
 * application, and resets Logger to a single Android adapter. The backend is static, so the first
 * test of a class creates it and later tests of that class reuse it until stopBackend runs after
 * the class. Subclasses use helpers that spin the main looper until a condition holds and that
 * inspect the started intents and the captured log lines.
 */
package com.talvonex.hry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.talvonex.hry.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** Runs the app against the backend stand-in on a free localhost port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendStub backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // Only the first test of a class starts a backend, and stopBackend clears it after the
        // class.
        if (backend == null) {
            backend = new BackendStub(0);
        }
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Set on every test so that requests go to the running backend, even after a test has
        // pointed host somewhere else.
        SPUtils.setPrefString(app, "host", backend.host());
        // Clearing before adding leaves exactly one adapter, so each Logger call is logged once
        // however many setups have run.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            // Nulling the field lets the next test class start a fresh backend in startBackend.
            backend = null;
        }
    }

    /** Hosts the fragment, with the given id argument, in a plain FragmentActivity. */
    protected static <F extends Fragment> F host(F fragment, String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        // setup() takes the activity through create, start and resume, and commitNow attaches the
        // fragment synchronously, so its view exists when this returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The activity the app started last. */
    protected Intent nextStarted() {
        // Removes and returns the next queued start intent, or returns null when nothing was
        // started; tests rely on that null.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each round first runs the work posted to the main looper, including answers from
            // background requests, and then checks the condition; waitFor(() -> true) therefore
            // just idles once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds on the last
            // round still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The pause gives background threads time to post their results.
            Thread.sleep(20);
        }
    }

    protected static boolean logged(String text) {
        // Matches a substring against every captured log message and skips messages that are null.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }
}
