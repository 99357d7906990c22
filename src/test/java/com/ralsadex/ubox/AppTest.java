package com.ralsadex.ubox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralsadex.ubox.server.ApiServer;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** What the job tests share: the local API server (one per test JVM) and waiting for the app's work. */
public final class AppTest {

    private static ApiServer server;

    private AppTest() {
    }

    /** Starts the API server stand-in once; LibCore's URLs point at it from then on. */
    public static synchronized ApiServer server() {
        if (server == null) server = ApiServer.start(0);
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network replies come from other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met in time");
    }
}
