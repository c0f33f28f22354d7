package com.dalvatia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.api.ApiConfig;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * J18: the mine tab's 订单 entry opens the order page, which shows the logged-in user's orders from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyOrdersJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void orderEntryListsTheUsersOrders() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.loginWithCode(main, "13800000001");
        Activity mine = TestApp.openTab(main, 4);
        mine.findViewById(R.id.myOrder).performClick();
        TestApp.idle(1);
        MyOrderActivity orders = TestApp.open(shadowOf(mine).getNextStartedActivity());
        TestApp.idle(1);

        // the page the screen loads in its web view
        String url = orders.webLink;
        assertEquals(ApiConfig.getInstance().getMyOrderUrl(orders), url);
        String page = get(url);
        // 13800000001's orders on the stand-in, and none of another user's
        assertTrue(page, page.contains("法式碎花连衣裙"));
        assertFalse(page, page.contains("超薄透气纸尿裤"));
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
