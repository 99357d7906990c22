/*
 * The launcher (test scope, run with Robolectric as the host): starts the API server stand-in,
 * launches SplashActivity, lets the app follow its own start to its home screen and prints what
 * the screen shows. It does the host's part only: it runs the main looper while the app's network
 * callbacks arrive, starts each activity the app asks for, and, on a first launch, taps the start
 * button the splash screen shows to the user.
 *   mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * System property ubox.launcher.wait = seconds to let the home screen load (default 15).
 */
package com.ralsadex.ubox.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.ralsadex.ubox.SplashActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private ApiServer server;

    @Test
    public void launch() throws Exception {
        server = ApiServer.start(0);
        System.out.println("API server: " + server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();

        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("started SplashActivity");
        // follow the app's own start until it leaves the splash screen
        while (current instanceof SplashActivity) {
            Intent next = waitForStart(app, current, 30_000);
            if (next == null) break;
            current = start(next);
        }
        Activity home = current;

        // let the home screen load its tabs and first page; an activity it starts goes on top
        long until = System.currentTimeMillis() + Long.getLong("ubox.launcher.wait", 15) * 1000;
        while (System.currentTimeMillis() < until) {
            step();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) current = start(next);
            else if (next != null) System.out.println("the app asked to open " + next);
        }

        show(home);
        if (current != home) show(current);
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("last toast: " + toast);
    }

    private static Activity start(Intent next) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, next).setup().get();
        System.out.println("started " + cls.getSimpleName() + (next.getExtras() == null ? "" : " " + next.getExtras()));
        return a;
    }

    private static void show(Activity a) {
        System.out.println("=== screen of " + a.getClass().getSimpleName() + " (title: " + a.getTitle() + ")");
        print(a.getWindow().getDecorView());
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Runs the main looper (and its clock) until the app starts another activity. When the screen
     * shows its start button (the splash screen on a first launch) it is pressed, as a user would.
     */
    private static Intent waitForStart(Application app, Activity current, long millis) {
        long until = System.currentTimeMillis() + millis;
        boolean tapped = false;
        while (System.currentTimeMillis() < until) {
            step();
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null) return i;
            View start = tapped ? null : find(current, "start_button");
            if (start != null && start.isShown() && start.hasOnClickListeners()) {
                System.out.println("first launch: pressing the start button");
                start.performClick();
                tapped = true;
            }
        }
        return null;
    }

    private static void step() {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } catch (RuntimeException e) {
            System.out.println("main looper task failed: " + e);
        }
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static View find(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        return id == 0 ? null : a.findViewById(id);
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TabLayout) {
            TabLayout t = (TabLayout) v;
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < t.getTabCount(); i++) {
                TabLayout.Tab tab = t.getTabAt(i);
                b.append(i == t.getSelectedTabPosition() ? "[" : " ").append(tabText(tab))
                        .append(i == t.getSelectedTabPosition() ? "]" : " ");
            }
            System.out.println("tabs: " + b);
            return;
        }
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            if (s != null && s.toString().trim().length() > 0)
                System.out.println(name(v) + ": " + s.toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }

    /** A tab's title: its text, or the text its custom view shows. */
    private static CharSequence tabText(TabLayout.Tab tab) {
        if (tab == null) return "";
        if (tab.getText() != null) return tab.getText();
        View c = tab.getCustomView();
        if (c instanceof TextView) return ((TextView) c).getText();
        if (c instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) c).getChildCount(); i++) {
                View ch = ((ViewGroup) c).getChildAt(i);
                if (ch instanceof TextView && ch.getVisibility() == View.VISIBLE) return ((TextView) ch).getText();
            }
        }
        return c == null ? "" : "(image)";
    }

    private static String name(View v) {
        String n = v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID) {
            try {
                n += "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignore) {
                // an id without a resource name
            }
        }
        return n;
    }
}
