package com.dalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.AllStoreActivity;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallsJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void aMallOfTheListOpensItsDetailPage() throws Exception {
        TestApp.login("13800000001", "pass1234");
        MainActivity main = TestApp.start();
        // the malls tab, the last of the stand-in's tab config
        Activity malls = TestApp.openTab(main, 7);
        assertTrue(malls instanceof AllStoreActivity);
        TestApp.waitFor(() -> TestApp.viewWithText(malls, "亚马逊") != null && logoShown(malls, "亚马逊"));
        // the logo fades in over the frames drawn
        TestApp.screenshot(main, malls, "malls.png");
        TestApp.idle(1);
        TestApp.screenshot(main, malls, "malls.png");
        // the mall's logo, downloaded from its ImgUrl in place of the placeholder
        assertTrue(logoShown(malls, "亚马逊"));
        TestApp.tap(malls, "亚马逊");
        Intent next = shadowOf(malls).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = TestApp.open(next);
        TestApp.waitFor(() -> TestApp.texts(detail).contains("亚马逊 最高返6%"));
        // the mall's rebate tip shows over its shop page, the stand-in's page for that mall
        assertTrue(TestApp.texts(detail).toString(), TestApp.texts(detail).contains("亚马逊 最高返6%"));
        String page = TestApp.pageOf(detail);
        assertTrue(page, page.startsWith(TestApp.server().url() + "/mall/Description?mallCode=amazon"));
    }

    /** A mall ad of the home banners (a jigsaw of one ad that searches Taobao) shows its whole picture and opens the mall page with its link. */
    @Test
    @SuppressWarnings("unchecked")
    public void homeMallAdOpensTheMallPage() throws Exception {
        String link = TestApp.server().url() + "/m.shop.example/home/tbsearch?q=" + Uri.encode("连衣裙") + "&unid=0";
        Map<String, Object> mallAd = new HashMap<>();
        mallAd.put("Id", 31);
        mallAd.put("AdName", "淘宝搜索");
        mallAd.put("ImageUrl", TestApp.server().url() + "/img/banner-31-750x200.png");
        mallAd.put("RedirectUrl", link);
        mallAd.put("Width", 750);
        mallAd.put("Height", 200);
        mallAd.put("VerifyLogin", 0);
        Map<String, Object> jigsaw = new HashMap<>();
        jigsaw.put("ComponentType", "jigsaw");
        jigsaw.put("BackgroundColor", "#ffffff");
        jigsaw.put("SecondAds", new ArrayList<>(Collections.singletonList(mallAd)));
        List<Object> firstAds = (List<Object>) TestApp.server().dataList("banners").get(0).get("FirstAds");
        firstAds.add(jigsaw);
        try {
            TestApp.login("13800000001", "pass1234");
            MainActivity main = TestApp.start();
            Activity feed = TestApp.openTab(main, 0);
            TestApp.waitFor(() -> adImage(feed) != null);
            // the ad shows its whole 750x200 picture across the window's width
            TestApp.idle(2);
            TestApp.screenshot(feed, "home-mall-ad.png");
            RecyclerView banner = TestApp.find(feed.findViewById(R.id.llHomeBanner), RecyclerView.class);
            View ad = adImage(feed);
            assertEquals(feed.getWindow().getDecorView().getWidth(), banner.getWidth());
            assertEquals(banner.getWidth() * 200 / 750, banner.getHeight());
            assertEquals(banner.getWidth(), ad.getWidth());
            TestApp.assertInWindow(banner);
            ad.performClick();
            TestApp.idle(1);
            Activity mall = TestApp.open(shadowOf(main.getApplication()).getNextStartedActivity());
            TestApp.idle(1);
            assertEquals(MallDetailActivity.class, mall.getClass());
            TestApp.screenshot(mall, "mall-ad.png");
            String page = TestApp.pageOf(mall);
            assertTrue(page, page.startsWith(link));
        } finally {
            TestApp.logout();
            firstAds.remove(jigsaw);
        }
    }

    /** The picture of the jigsaw ad under the home head, or null. */
    private static View adImage(Activity feed) {
        RecyclerView jigsaw = TestApp.find(feed.findViewById(R.id.llHomeBanner), RecyclerView.class);
        return jigsaw == null || jigsaw.getChildCount() == 0 ? null : TestApp.find(jigsaw.getChildAt(0), ImageView.class);
    }

    /** Whether the logo of the mall row that shows {@code name} holds a downloaded picture (Glide fades it in over the placeholder). */
    private static boolean logoShown(Activity malls, String name) {
        View row = TestApp.viewWithText(malls, name);
        while (row != null && row.findViewById(R.id.iv_store_logo) == null) {
            row = (View) row.getParent();
        }
        Drawable logo = row == null ? null : ((ImageView) row.findViewById(R.id.iv_store_logo)).getDrawable();
        Bitmap placeholder = ((BitmapDrawable) malls.getDrawable(R.drawable.home_default)).getBitmap();
        return logo instanceof TransitionDrawable
                || logo instanceof BitmapDrawable && !((BitmapDrawable) logo).getBitmap().sameAs(placeholder);
    }
}
