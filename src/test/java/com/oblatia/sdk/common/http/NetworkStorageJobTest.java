package com.oblatia.sdk.common.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.oblatia.app.common.door.Door;
import com.quasalia.TestApp;
import com.quasalia.service.ConfigsService;
import com.quasalia.ui.MainActivity;
import com.quavolix.cache.QuavolixFileCache;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The door request of ConfigsService (started by the app) goes out through HttpHelper to the server, its JSON answer is parsed and each switch
 * kept in the MMKV-backed door store, where it is still read after MainActivity is started again.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the start's test first: the app's one-off start steps run once a process
public class NetworkStorageJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void doorSwitchesFromTheServerAreStoredAndSurviveARestart() throws Exception {
        MainActivity main = TestApp.start();
        // the app starts ConfigsService (ServiceLauncher); on the connectivity broadcast Android delivers to its
        // receiver (sticky, at registration) it fetches the door switches
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !ConfigsService.class.getName().equals(service.getComponent().getClassName())) {
        }
        assertNotNull("ConfigsService was not started", service);
        Robolectric.buildService(ConfigsService.class, service).create().startCommand(0, 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.waitFor(() -> Door.getBooleanOrDefault(main, "DisableHttpDNS", false));
        // data.json: DisableHttpDNS on, open_x5 off
        assertTrue(Door.getBooleanOrDefault(main, "DisableHttpDNS", false));
        assertFalse(Door.getBooleanOrDefault(main, "open_x5", true));
        main.finish();
        Activity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        assertTrue(Door.getBooleanOrDefault(again, "DisableHttpDNS", false));
    }

    /** A file cache kept in its own directory is gone from there once deleted, so a restore brings nothing back. */
    @Test
    public void fileCacheDeletedInItsOwnDirectoryStaysDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        String dir = new File(context.getCacheDir(), "caches").getPath();
        QuavolixFileCache cache = new QuavolixFileCache(context, dir, "prefs");
        cache.put("city", "Hangzhou");
        assertTrue(cache.save());
        assertTrue(cache.delete());
        QuavolixFileCache again = new QuavolixFileCache(context, dir, "prefs");
        again.restore();
        assertNull(again.get("city"));
    }
}
