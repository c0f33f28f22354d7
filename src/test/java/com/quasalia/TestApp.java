package com.quasalia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;

import com.quasalia.standin.StandInServer;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/** Runs the app as a user starts it, against the server stand-in, for the tests. */
final class TestApp {
    private static StandInServer server;

    private TestApp() {
    }

    /** Starts the server stand-in once and points the app's server setting at it. */
    static StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("quasalia.server", server.url());
        }
        return server;
    }

    /** Launches SplashActivity from its launcher intent and follows the app's own intents to MainActivity. */
    static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity current = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int hop = 0; hop < 5; hop++) {
            idle(5);
            Intent next = shadowOf(current).getNextStartedActivity();
            assertNotNull("no activity started from " + current.getClass().getSimpleName(), next);
            current = open(next);
            if (current instanceof MainActivity) {
                idle(2);
                return (MainActivity) current;
            }
        }
        throw new AssertionError("MainActivity was not reached");
    }

    /** Lets the main looper run the tasks due in the next seconds (the app's delays and network answers). */
    static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Creates and resumes the activity an intent names, as Android would when the app starts it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps tab {@code index} of MainActivity's tab bar and opens the screen that tab holds. The tab host embeds
     * its screens through LocalActivityManager, which Robolectric does not run, so the tab's own intent is opened.
     */
    static Activity openTab(MainActivity main, int index) throws Exception {
        TabHost host = main.findViewById(android.R.id.tabhost);
        host.getTabWidget().getChildTabViewAt(index).performClick();
        idle(1);
        TabHost.TabSpec spec = tabSpecs(host).get(host.getCurrentTab());
        Object strategy = field(spec, "mContentStrategy");
        return open((Intent) field(strategy, "mIntent"));
    }

    @SuppressWarnings("unchecked")
    static List<TabHost.TabSpec> tabSpecs(TabHost host) throws Exception {
        return (List<TabHost.TabSpec>) field(host, "mTabSpecs");
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Draws the activity's window into target/NAME (PNG). */
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
