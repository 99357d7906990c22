package com.ralsadex.ubox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.ralsadex.ubox.server.ApiServer;

import java.lang.reflect.Field;
import java.util.Map;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** What the job tests share: the local API server (one per test JVM) and waiting for the app's work. */
public final class AppTest {

    private static ApiServer server;

    private AppTest() {
    }

    /** Starts the API server stand-in once and points LibCore's URLs at it. */
    public static synchronized ApiServer server() {
        if (server == null) server = ApiServer.start(0);
        System.setProperty("ubox.server", server.baseUrl());
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * FileProvider keeps each authority's folders for the whole JVM, while every test gets storage
     * folders of its own: forget them before a test that shares a file.
     */
    public static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies come from other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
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
