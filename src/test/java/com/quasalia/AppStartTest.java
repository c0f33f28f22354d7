package com.quasalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.quasalia.standin.StandInServer;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start: QuasaliaApplication, then SplashActivity as the launcher opens it, following the intents
 * the app itself sends until MainActivity shows its tabs. Saves a screenshot to target/start-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        System.setProperty("quasalia.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the app from its launcher intent and returns the MainActivity it reaches. */
    static MainActivity startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity current = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int hop = 0; hop < 5; hop++) {
            ShadowLooper.idleMainLooper(Duration.ofSeconds(5));
            Intent next = shadowOf(current).getNextStartedActivity();
            assertNotNull("no activity started from " + current.getClass().getSimpleName(), next);
            Class<? extends Activity> target = activityClass(next);
            current = Robolectric.buildActivity(target, next).setup().get();
            if (current instanceof MainActivity) {
                ShadowLooper.idleMainLooper(Duration.ofSeconds(2));
                return (MainActivity) current;
            }
        }
        throw new AssertionError("MainActivity was not reached");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @Test
    public void startReachesMainActivityWithItsTabs() throws Exception {
        MainActivity main = startApp();
        ViewGroup tabs = main.findViewById(R.id.ll_tab_img);
        assertTrue("tabs shown: " + tabs.getChildCount(), tabs.getChildCount() >= 4);
        screenshot(main, "start-main.png");
    }
}
