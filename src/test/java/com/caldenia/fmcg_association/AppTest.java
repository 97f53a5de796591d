package com.caldenia.fmcg_association;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.caldenia.fmcg_association.globals.Credential;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import api.ApiServer;

/** Starts the API stand-in for each test and drives the paused main looper while calls are out. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer api;

    @Before
    public void startApi() throws Exception {
        api = ApiServer.start(ApiServer.DEFAULT_PORT);
        // The request queue and the snackbar queue are static singletons; fresh ones per test keep
        // them on this test's app and looper (a snackbar left showing would hold back the next).
        forget(volleySinglton.class, "instance");
        forget(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager");
    }

    private static void forget(Class<?> type, String field) throws Exception {
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopApi() {
        Glide.tearDown();
        api.stop();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets a call that should change nothing reach the server and come back. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the first seed member in and opens MainActivity once the dashboard's slider call is back. */
    protected MainActivity memberOnDashboard() {
        api.tokens.put("member-token", api.members().get(0));
        ((Credential) app()).setToken("member-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 slider = main.findViewById(R.id.viewpager2_images);
        waitFor(() -> slider.getAdapter() != null);
        return main;
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
