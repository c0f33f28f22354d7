package com.dalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.NativeTabNinePointNineActivity;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.utils.PageNavigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel pages: the brand tab loads its page (and a new intent's link); the home head's sign-in entry opens the brand
 * page of its link (a brand page of another site gets no token nor bridge); the home feed's ad row, by its link, opens
 * the native search, the native 9.9 page or the home tab. (Robolectric's WebView loads nothing: a page's link is the
 * one its loading view keeps.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChannelTabsJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void brandTabLoadsItsPage() throws Exception {
        MainActivity main = TestApp.start();
        Activity tab = TestApp.openTab(main, 2);
        TestApp.waitFor(() -> TestApp.pageOf(tab) != null);
        // the page the tab's WebView was given (Robolectric's WebView loads nothing), kept by its loading view for a retry
        String page = TestApp.pageOf(tab);
        assertTrue(page, page.startsWith(TestApp.server().url() + "/home/catetory"));
        // the page shows with no loading view over it, and a tap reaches it
        TestApp.screenshot(main, tab, "brand-tab.png");
        assertPageTakesTaps(tab);
        // a new intent with no link keeps the page; a later one with a link loads it
        assertEquals(TabNinePointNineActivity.class, tab.getClass());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(tab,
                new Intent().putExtra("tab_type", 7));
        assertEquals(page, TestApp.pageOf(tab));
        String next = TestApp.server().url() + "/home/catetory?page=2";
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(tab,
                new Intent().putExtra("web_link", next));
        assertEquals(next, TestApp.pageOf(tab));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeHeadSignInEntryOpensTheBrandPage() throws Exception {
        // the server's home config (under a new key) names a sign-in entry that links to a super-high-rebate brand page
        String link = TestApp.server().url() + "/home/highreturntopic?id=7";
        Map<String, Object> signIn = new HashMap<>();
        signIn.put("AndroidImg", TestApp.server().url() + "/img/sign-in-120x120.png");
        signIn.put("Link", link);
        signIn.put("AndroidWidth", 120);
        signIn.put("AndroidHeight", 120);
        signIn.put("Type", 1);
        Map<String, Object> config = TestApp.server().data("newConfig");
        Object homeKey = config.put("HomeKey", "h-sign-in");
        Map<String, Object> home = (Map<String, Object>) config.get("HomeConfig");
        home.put("SignInSetting", signIn);
        try {
            MainActivity main = withConfig();
            Activity feed = TestApp.openTab(main, 0);
            View entry = feed.findViewById(R.id.ivSignIn);
            TestApp.waitFor(entry::isShown);
            entry.performClick();
            Activity brand = opened(main);
            assertEquals(ChaoGaoFanBrandActivity.class, brand.getClass());
            TestApp.screenshot(brand, "brand-page.png");
            assertTrue(TestApp.pageOf(brand), TestApp.pageOf(brand).startsWith(link + "&basic="));
            assertNotNull(shadowOf(TestApp.find(brand.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("AndroidApi"));
            assertPageTakesTaps(brand);
        } finally {
            config.put("HomeKey", homeKey);
            home.remove("SignInSetting");
        }
    }

    @Test
    public void brandPageOfAnotherSiteGetsNoTokenNorBridge() throws Exception {
        MainActivity main = TestApp.start();
        String link = "https://www.example.com/brand?id=7";
        PageNavigator.openBrandPage(main, link, "");
        Activity brand = opened(main);
        assertEquals(link, TestApp.pageOf(brand));
        assertNull(shadowOf(TestApp.find(brand.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("AndroidApi"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeFeedAdsRedirectToTheNativeSearchThe99PageAndTheHomeTab() throws Exception {
        String server = TestApp.server().url();
        // the server's config sends its search and 9.9 links to the native screens and asks for no Taobao
        // authorization before an ad opens, and its tab list has a 9.9 tab
        Map<String, Object> devices = (Map<String, Object>) ((Map<String, Object>) TestApp.server().data("newConfig")
                .get("CommonConfig")).get("DeviceDivide");
        devices.put("LinkToOriginalSearchResultPage", Collections.singletonMap("ChuShu", 1));
        devices.put("LinkToOriginalJiuJiuPage", Collections.singletonMap("ChuShu", 1));
        devices.put("IsTBAuthorizationEarlier", Collections.singletonMap("ChuShu", 0));
        List<Object> tabs = (List<Object>) TestApp.server().data("tabConfig").get("TabInfo");
        Map<String, Object> nine = new HashMap<>((Map<String, Object>) tabs.get(2));
        nine.put("TagType", 2);
        nine.put("IsNative", 1);
        nine.put("TargetUrl", server + "/page/ninenine");
        tabs.add(nine);
        Map<String, Object> ad = TestApp.server().dataList("feedAds").get(0);
        Object adLink = ad.get("AppPromotionUrl");
        try {
            ad.put("AppPromotionUrl", server + "/m.rebate.example/rebate/search?keyword=" + Uri.encode("连衣裙")
                    + "&paramsfornative=" + Uri.encode("{\"keyword\":\"连衣裙\",\"tabIndex\":\"0\"}")
                    + "&gotonative=" + Uri.encode("rebate://native/searchlist"));
            MainActivity main = withConfig();
            Activity feed = TestApp.openTab(main, 0);

            Activity search = TestApp.open(tapAd(main, feed));
            assertEquals(NativeSearchResultCategoryActivity.class, search.getClass());
            TestApp.waitFor(() -> TestApp.showsInWindow(search, "[淘宝] 法式碎花连衣裙 夏季新款"));
            TestApp.screenshot(search, "redirect-search.png");
            assertTrue(TestApp.showsInWindow(search, "连衣裙"));
            assertTrue(TestApp.showsInWindow(search, "[淘宝] 法式碎花连衣裙 夏季新款"));

            ad.put("AppPromotionUrl", server + "/m.rebate.example/home/newdouble9?paramsfornative=%7B%7D&gotonative=rebate://native/double9");
            Activity ninePage = TestApp.open(tapAd(main, feed));
            assertEquals(NativeTabNinePointNineActivity.class, ninePage.getClass());
            TestApp.idle(1);
            TestApp.screenshot(ninePage, "redirect-99.png");
            assertTrue(TestApp.pageOf(ninePage), TestApp.pageOf(ninePage).startsWith(server + "/page/ninenine"));

            ad.put("AppPromotionUrl", server + "/m.rebate.example/home?gotonative=rebate://native/home");
            Intent mainAgain = tapAd(main, feed);
            assertEquals(MainActivity.class.getName(), mainAgain.getComponent().getClassName());
            // MainActivity (one task) gets the intent while the user is on another tab: it shows the home tab again
            shadowOf(TestApp.tabs(main).get(2)).getIndicatorAsView().performClick();
            TabHost host = main.findViewById(android.R.id.tabhost);
            assertEquals(2, host.getCurrentTab());
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, mainAgain);
            assertEquals(0, host.getCurrentTab());
        } finally {
            devices.remove("LinkToOriginalSearchResultPage");
            devices.remove("LinkToOriginalJiuJiuPage");
            devices.remove("IsTBAuthorizationEarlier");
            tabs.remove(nine);
            ad.put("AppPromotionUrl", adLink);
        }
    }

    /** The screen's page shows with no loading view over it, and a tap reaches it. */
    private static void assertPageTakesTaps(Activity screen) {
        assertFalse(TestApp.find(screen.getWindow().getDecorView(), com.talvotix.view.LoadingView.class).isShown());
        assertTrue(TestApp.tapReachesPage(screen, TestApp.find(screen.getWindow().getDecorView(), android.webkit.WebView.class)));
    }

    /** Starts the app and leaves it and comes back, as MainActivity then has the server's config fetched. */
    private static MainActivity withConfig() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.acceptProtocol();
        TestApp.leaveAndReturn(main);
        TestApp.runServices();
        return main;
    }

    /** The screen the last tap started. */
    private static Activity opened(MainActivity main) {
        TestApp.idle(1);
        Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opened nothing", next);
        Activity screen = TestApp.open(next);
        TestApp.idle(1);
        return screen;
    }

    /** Loads the home feed again (the list pulled down) and taps its ad row; returns what the tap started. */
    private static Intent tapAd(MainActivity main, Activity feed) throws Exception {
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        ((XRefreshView) feed.findViewById(R.id.refreshView)).f();
        TestApp.idle(2);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 21);
        ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(4, 0);
        TestApp.idle(1);
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
            // only what the tap starts counts
        }
        list.getLayoutManager().findViewByPosition(4).performClick();
        TestApp.idle(1);
        Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
        assertNotNull("the ad opened nothing", next);
        return next;
    }
}
