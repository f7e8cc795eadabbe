package com.prinobex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

/**
 * Test helper: the backend stand-in for the tests of one Robolectric sandbox, and a bounded wait for
 * the Retrofit answers that arrive on the main looper.
 */
public final class Backend {

    private static BackendServer server;
    private static Application startedFor;

    private Backend() {
    }

    /**
     * The stand-in of the running test: each test (Robolectric gives each its own Application) gets an
     * empty one, on the same port, and the app's base URL setting points at it.
     */
    public static synchronized BackendServer get() {
        Application application = RuntimeEnvironment.getApplication();
        if (server == null || startedFor != application) {
            int port = 0;
            if (server != null) {
                server.stop();
                port = Integer.parseInt(server.baseUrl.replaceAll(".*:(\\d+)/$", "$1"));
            }
            server = new BackendServer();
            startedFor = application;
            // Backend and app share this process: the backend's realtime-database writes reach the app's database.
            server.messages.realtimeWriter = (path, value) -> com.google.firebase.database.FirebaseDatabase.getInstance().getReference(path).setValue(value);
            // The realtime database starts empty along with the backend (its stand-in is one tree per process).
            try {
                java.lang.reflect.Field database = com.google.firebase.database.FirebaseDatabase.class.getDeclaredField("instance");
                database.setAccessible(true);
                database.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            try {
                System.setProperty("prinobex.api.url", server.start(port));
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
