package com.prinobex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

/**
 * Test helper: the backend stand-in for the tests of one Robolectric sandbox, and a bounded wait for
 * the Retrofit answers that arrive on the main looper.
 */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    /** Starts the stand-in once and points the app's base URL setting at it. */
    public static synchronized BackendServer get() {
        if (server == null) {
            server = new BackendServer();
            try {
                System.setProperty("prinobex.api.url", server.start(0));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
