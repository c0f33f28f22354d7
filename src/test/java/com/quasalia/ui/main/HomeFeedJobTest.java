package com.quasalia.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braribex.entity.AdModule;
import com.quasalia.R;
import com.quasalia.TestApp;
import com.library.util.DensityUtil;
import com.library.util.ViewUtils;
import com.library.util.glide.GlideUtil;
import com.library.util.glide.ImageLoader2;
import com.library.view.newrollviewpager.RollPagerView;
import com.quasalia.ui.MainActivity;
import com.talvotix.view.LoadingView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab (tab 1) lists the stand-in's feed (26 products, 20 a page, and an ad row on the first): scrolling
 * to the end loads the next page, pulling the list down loads the first page again; the first page's banners roll
 * under the head.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void homeTabShowsTheFeedLoadsMoreAndRefreshes() throws Exception {
        MainActivity main = TestApp.start();
        Activity home = TestApp.openTab(main, 0);
        HomeHybridFeedstActivity feed = (HomeHybridFeedstActivity) home;
        RecyclerView list = feed.recyclerview;
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        assertEquals(21, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tvDesc);
        assertTrue(title.getText().length() > 0);
        // the first product's title and its price (¥ and amount) show in the window
        View row = list.getChildAt(0);
        assertTrue(TestApp.inWindow(title) && TestApp.inWindow(row.findViewById(R.id.tvMoneySymbol))
                && TestApp.inWindow(row.findViewById(R.id.tvNewPrice)));
        TestApp.screenshot(home, "home-feed.png");

        for (int step = 0; step < 12 && list.getAdapter().getItemCount() == 21; step++) {
            list.scrollBy(0, 2000);
            TestApp.idle(1);
        }
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 27);
        assertEquals(27, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        TestApp.idle(1);
        // a product put on the server since shows first once the list is pulled down (the newest come first)
        Map<String, Object> added = new HashMap<>(TestApp.server().dataList("products").get(0));
        added.put("ID", "1999");
        added.put("ProductId", "1999");
        added.put("Title", "新上架 亚麻衬衫");
        added.put("onlineTime", "2026-12-31 00:00:00");
        TestApp.server().dataList("products").add(added);
        try {
            pull(home, list);
            TestApp.waitFor(() -> firstTitle(list).endsWith("新上架 亚麻衬衫"));
            TestApp.screenshot(home, "home-feed-pulled.png");
            assertTrue(firstTitle(list), firstTitle(list).endsWith("新上架 亚麻衬衫"));
            assertTrue(TestApp.inWindow(list.getChildAt(0).findViewById(R.id.tvDesc)));
        } finally {
            TestApp.server().dataList("products").remove(added);
        }
    }

    private static String firstTitle(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tvDesc)).getText().toString();
    }

    /** Drags a finger 600 px down the list through the window and lifts it. */
    private static void pull(Activity activity, View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long start = SystemClock.uptimeMillis();
        for (int step = 0; step <= 12; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + step * 16, action, at[0] + list.getWidth() / 2f,
                    at[1] + 100 + Math.min(step, 11) * 600 / 11f, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void homeTabShowsItsBannersAndAnAdRow() throws Exception {
        Activity home = TestApp.openTab(TestApp.start(), 0);
        TestApp.waitFor(() -> home.findViewById(R.id.rollPagerViewDef) != null);
        RollPagerView banner = home.findViewById(R.id.rollPagerViewDef);
        assertNotNull(banner);
        // the stand-in's three home banners, each page with its picture, roll in the window under the head
        ViewPager pager = banner.getViewPager();
        TestApp.waitFor(() -> pictures(pager) == 3);
        assertEquals(3, pictures(pager));
        assertTrue(banner.getHeight() > 0 && banner.isShown());
        int first = pager.getCurrentItem();
        TestApp.idle(4);
        assertTrue(pager.getCurrentItem() > first);
        TestApp.screenshot(home, "home-banners.png");

        // the feed's ad row (InfoType 1) shows its portrait picture (400x500, not the square placeholder), sized to it
        RecyclerView list = ((HomeHybridFeedstActivity) home).recyclerview;
        ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(4, 0);
        TestApp.idle(1);
        ImageView ad = list.getLayoutManager().findViewByPosition(4).findViewById(R.id.ivAdImg);
        TestApp.screenshot(home, "home-ad-row.png");
        TestApp.waitFor(() -> ad.getDrawable().getIntrinsicHeight() > ad.getDrawable().getIntrinsicWidth());
        assertTrue(ad.getDrawable().getIntrinsicHeight() > ad.getDrawable().getIntrinsicWidth());
        assertTrue(ad.getWidth() > 0 && ad.getHeight() > ad.getWidth());
    }

    /** Set up by ImageLoader2.initDiskCache, the app's image cache folder keeps the banners' pictures. */
    @Test
    public void bannerPicturesAreKeptInTheAppsImageCache() throws Exception {
        ImageLoader2.initDiskCache(RuntimeEnvironment.getApplication());
        try {
            Activity home = TestApp.openTab(TestApp.start(), 0);
            TestApp.waitFor(() -> home.findViewById(R.id.rollPagerViewDef) != null);
            ViewPager pager = ((RollPagerView) home.findViewById(R.id.rollPagerViewDef)).getViewPager();
            TestApp.waitFor(() -> pictures(pager) == 3);
            File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "QuasaliaImgCache");
            // a picture's entry in the disk cache (its journal aside) is a file named <key>.0
            TestApp.waitFor(() -> Arrays.toString(cache.list()).contains(".0"));
            assertTrue(Arrays.toString(cache.list()), Arrays.toString(cache.list()).contains(".0"));
        } finally {
            GlideUtil.tearDown();
        }
    }

    /** A slider of two ads under the banners: the row takes the ad's design height, each picture its own size. */
    @Test
    @SuppressWarnings("unchecked")
    public void homeTabSizesASliderOfAds() throws Exception {
        List<Object> firstAds = null;
        for (Map<String, Object> module : TestApp.server().dataList("banners")) {
            if ("home".equals(module.get("PositionFlag"))) {
                firstAds = (List<Object>) module.get("FirstAds");
            }
        }
        Map<String, Object> carousel = (Map<String, Object>) firstAds.get(0);
        List<Object> seconds = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Map<String, Object> ad = new HashMap<>(((List<Map<String, Object>>) carousel.get("SecondAds")).get(i));
            ad.put("Width", 300);
            ad.put("Height", 200);
            seconds.add(ad);
        }
        Map<String, Object> slider = new HashMap<>();
        slider.put("ComponentType", "slider");
        slider.put("BackgroundColor", "#ffffff");
        slider.put("Width", "750");
        slider.put("Height", "200");
        slider.put("SecondAds", seconds);
        firstAds.add(slider);
        try {
            Activity home = TestApp.openTab(TestApp.start(), 0);
            View head = home.findViewById(R.id.llHomeBanner);
            TestApp.waitFor(() -> TestApp.find(head, RecyclerView.class) != null);
            RecyclerView row = TestApp.find(head, RecyclerView.class);
            TestApp.waitFor(() -> row.getChildCount() > 0);
            TestApp.screenshot(home, "home-slider.png");
            int screen = ViewUtils.getScreenWidth(home);
            assertEquals(DensityUtil.scaleDp(screen, 200), row.getLayoutParams().height);
            ImageView picture = row.getChildAt(0).findViewById(R.id.ivSlidingBlock);
            assertEquals(DensityUtil.scaleByScreenWidth(screen, 300), picture.getLayoutParams().width);
            assertEquals(DensityUtil.scaleByScreenWidth(screen, 200), picture.getLayoutParams().height);
        } finally {
            firstAds.remove(slider);
        }
    }

    /** An empty feed: the no-data view, with its words and its button, under the head and over the banners. */
    @Test
    public void anEmptyFeedShowsTheNoDataView() throws Exception {
        List<Map<String, Object>> products = TestApp.server().dataList("products");
        List<Map<String, Object>> ads = TestApp.server().dataList("feedAds");
        List<Map<String, Object>> keptProducts = new ArrayList<>(products);
        List<Map<String, Object>> keptAds = new ArrayList<>(ads);
        products.clear();
        ads.clear();
        try {
            Activity home = TestApp.openTab(TestApp.start(), 0);
            View text = home.findViewById(R.id.tv_loading_txt);
            TestApp.waitFor(text::isShown);
            TestApp.assertInWindow(home.findViewById(R.id.image_undone), text, home.findViewById(R.id.btn_refrush),
                    home.findViewById(R.id.rlSearchBar));
            int[] head = new int[2];
            int[] view = new int[2];
            home.findViewById(R.id.rlHeadContainer).getLocationInWindow(head);
            home.findViewById(R.id.loadingView).getLocationInWindow(view);
            assertTrue(view[1] >= head[1] + home.findViewById(R.id.rlHeadContainer).getHeight());
            TestApp.screenshot(home, "home-feed-empty.png");
        } finally {
            products.addAll(keptProducts);
            ads.addAll(keptAds);
        }
    }

    /** The feed's request failing (the server answers 500) leaves the loading view's failure words in the window. */
    @Test
    public void aFailedFeedShowsTheLoadingViewsFailure() throws Exception {
        MainActivity main = TestApp.start();
        Map<String, Object> broken = new HashMap<>();
        broken.put("index", -1); // an ad row before the first row: the server's feed answer throws
        TestApp.server().dataList("feedAds").add(broken);
        try {
            Activity home = TestApp.openTab(main, 0);
            LoadingView loading = TestApp.find(home.getWindow().getDecorView(), LoadingView.class);
            TestApp.waitFor(() -> loading.getLoadingViewStatus() == LoadingView.STATE_LOAD_FAILED);
            assertEquals(LoadingView.STATE_LOAD_FAILED, loading.getLoadingViewStatus());
            assertTrue(TestApp.showsInWindow(home, "加载失败") && TestApp.showsInWindow(home, "请点击刷新重试"));
            TestApp.screenshot(home, "home-load-failed.png");
        } finally {
            TestApp.server().dataList("feedAds").remove(broken);
        }
    }

    /** Two ad modules of the same position, with no colour and no ads given, are equal, with equal hashes. */
    @Test
    public void adModulesWithoutColourOrAdsCompare() {
        AdModule one = new AdModule();
        one.setPositionFlag("1");
        AdModule two = new AdModule();
        two.setPositionFlag("1");
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());
    }

    /** The banner pages that show a picture. */
    private static int pictures(ViewPager pager) {
        int shown = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown += ((ImageView) pager.getChildAt(i)).getDrawable() != null ? 1 : 0;
        }
        return shown;
    }
}
