/*
 * Checks the splash screen against a RegistrationServer stub: once routeHttps is called, requests
 * the app sends show up in stub.received. The first launch must send exactly one registration
 * request and clear the "is_first_time" flag in SplashActivity.prefs; a second launch sends
 * nothing. On the main looper's virtual clock, the home screen must open after exactly 5000 ms.
 */
package com.dalmevia.watermarkphotoswithlogotextqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import registration.RegistrationServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The first launch registers once, a later one sends nothing, and after 5 s the home screen opens. */
    @Test
    public void firstLaunchRegistersOnceThenOpensHome() throws Exception {
        // Stopped in finally, so a failed assertion doesn't leave the stub running.
        RegistrationServer stub = new RegistrationServer(0);
        stub.routeHttps();
        try {
            SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The request is sent off the main thread, so the test waits for it in real time.
            waitFor(stub, 1);
            assertEquals(Collections.singletonList("/ws/service/storeGCM/sample_vendor "), stub.received);
            assertFalse(SplashActivity.prefs.getBoolean("is_first_time", true));

            // Waits the whole timeout for a second request; finding still only one proves the
            // cleared flag stops a resend.
            Robolectric.buildActivity(SplashActivity.class).setup();
            waitFor(stub, 2);
            assertEquals(1, stub.received.size());

            // At 4900 ms nothing has started; 100 ms more opens MainActivity and finishes the
            // splash.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertNull(shadowOf(first).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(first).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(first.isFinishing());
        } finally {
            stub.stop();
        }
    }

    /**
     * Polls up to 40 times at 50 ms, about 2 s, and returns without failing, so callers assert the
     * count themselves.
     */
    private static void waitFor(RegistrationServer stub, int count) throws InterruptedException {
        for (int i = 0; i < 40 && stub.received.size() < count; i++) {
            Thread.sleep(50);
        }
    }
}
