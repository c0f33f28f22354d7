package com.quasalia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.quasalia.standin.StandInServer;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/** Runs the app as a user starts it, against the server stand-in, for the tests. */
public final class TestApp {
    private static StandInServer server;

    private TestApp() {
    }

    /** Starts the server stand-in once and points the app's server setting at it. */
    public static StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("quasalia.server", server.url());
        }
        return server;
    }

    /** Launches SplashActivity from its launcher intent and follows the app's own intents to MainActivity. */
    public static MainActivity start() {
        freshRouter();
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

    /**
     * Robolectric keeps static state from test to test, and the router (made once per process) keeps the handlers it
     * made with the previous test's Application: it gets this test's Application, as a new process would give it.
     */
    @SuppressWarnings("unchecked")
    private static void freshRouter() {
        com.oblatia.dilutions.UiInterpreter router = com.oblatia.dilutions.UiInterpreter.getInstance();
        if (router != null) {
            Object interpreter = ReflectionHelpers.getField(router, "interpreter");
            ReflectionHelpers.setField(interpreter, "context", RuntimeEnvironment.getApplication());
            ((java.util.Map<String, Object>) ReflectionHelpers.getField(interpreter, "targets")).clear();
        }
    }

    /** Lets the main looper run the tasks due in the next seconds (the app's delays and network answers). */
    public static void idle(int seconds) {
        // in steps, with real pauses between them, so that answers from the network threads reach the looper
        for (int step = 0; step < 10 * seconds; step++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates and resumes the activity an intent names, as Android would when the app starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps tab {@code index} of MainActivity's tab bar and opens the screen that tab holds. Robolectric's TabHost keeps
     * the specs itself and does not embed the screens (LocalActivityManager), so the tab's own intent is opened.
     */
    static Activity openTab(MainActivity main, int index) throws Exception {
        TabHost.TabSpec spec = tabs(main).get(index);
        shadowOf(spec).getIndicatorAsView().performClick();
        idle(1);
        return open(shadowOf(spec).getContentAsIntent());
    }

    /**
     * The tabs MainActivity shows. Robolectric's TabHost keeps every spec ever added (its clearAllTabs leaves them), so
     * they are the last ones, one for each icon that MainActivity puts in its tab bar.
     */
    @SuppressWarnings("unchecked")
    static List<TabHost.TabSpec> tabs(MainActivity main) throws Exception {
        TabHost host = main.findViewById(android.R.id.tabhost);
        List<TabHost.TabSpec> all = (List<TabHost.TabSpec>) field(Shadow.extract(host), "tabSpecs");
        int shown = ((ViewGroup) main.findViewById(R.id.ll_tab_img)).getChildCount();
        return all.subList(all.size() - shown, all.size());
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
