package com.dalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.NativeTabNinePointNineActivity;
import com.talvotix.utils.Session;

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

/** A product of the home feed opens its detail page with the item's rebate and coupon tip (BottomTipNewUtil). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductDetailJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void feedProductOpensItsDetailWithTheItemsTip() throws Exception {
        MainActivity main = TestApp.start();
        // signed in as the data file's first user (the feed's products open for signed-in users)
        Session.getInstance().setUserId("10001");
        Session.getInstance().setToken("token-10001");
        // the config's plan without the early Taobao authorisation (the Baichuan sign-in stand-in always refuses)
        Session.getInstance().setTbAuthorizationPlan("0");
        Activity home = TestApp.openTab(main, 0);
        TestApp.waitFor(() -> ((RecyclerView) home.findViewById(R.id.recyclerview)).getChildCount() > 0);
        RecyclerView list = home.findViewById(R.id.recyclerview);
        View row = list.getChildAt(0);
        String title = ((TextView) row.findViewById(R.id.tvDesc)).getText().toString();
        row.performClick();
        TestApp.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        // the row shows the title after its mall tag
        assertTrue(title.endsWith(next.getStringExtra("title")));
        Activity detail = TestApp.open(next);
        // the item's bar from the stand-in (GetGoodBar) fills the tip: a feed item (no coupon type, no pop-up page)
        // opens it in full-screen mode (PopTypeUtil), over the page, under its own top bar with the mall's name
        TestApp.waitFor(() -> detail.findViewById(R.id.mRlProductBar).getVisibility() == View.VISIBLE
                && text(detail, R.id.tvNewPrice).length() > 0 && text(detail, R.id.tvBottomBarContent).startsWith("领券减"));
        TestApp.screenshot(detail, "product-detail-tip.png");
        assertTrue(detail instanceof CommonProductActivity);
        Recommand item = (Recommand) next.getSerializableExtra("project_info");
        assertEquals(item.getMallIdentifier(), text(detail, R.id.tvTopBarText));
        TestApp.assertInWindow(detail.findViewById(R.id.rlh5DialogTopBar), detail.findViewById(R.id.tvTopBarTextRight),
                detail.findViewById(R.id.tvNewPrice));
        // the tip shows the item's price, its rebate and the price after the rebate
        String after = String.format(java.util.Locale.ROOT, "%.2f",
                Double.parseDouble(item.getNowPrice()) - Double.parseDouble(item.getReturnPrice()));
        assertEquals(java.util.Arrays.asList("¥" + item.getNowPrice(), "返还" + item.getReturnPrice(), "¥" + after),
                java.util.Arrays.asList(text(detail, R.id.tvOldPrice), text(detail, R.id.tvReturnPrice), text(detail, R.id.tvNewPrice)));
        // once the prices have shown, the tip folds by itself into the bar under the page, which holds the item's
        // coupon and rebate; the page's top bar and the page show again
        View tip = detail.findViewById(R.id.rlDialogTipContent);
        TestApp.waitFor(() -> tip.getVisibility() == View.GONE && TestApp.inWindow(detail.findViewById(R.id.rlBottomBar)));
        TestApp.screenshot(detail, "product-detail.png");
        TestApp.assertInWindow(detail.findViewById(R.id.rlTopBar), detail.findViewById(R.id.mTopBarBack),
                detail.findViewById(R.id.mFramWebview), detail.findViewById(R.id.rlBottomBar), detail.findViewById(R.id.ivToggleBtn));
        assertTrue(text(detail, R.id.tvBottomBarContent).matches("领券减\\d+元，下单后返 ¥" + item.getReturnPrice().replace(".", "\\.")));
        // the page shows with no loading view over it, and a tap reaches it
        assertFalse(TestApp.find(detail.getWindow().getDecorView(), com.talvotix.view.LoadingView.class).isShown());
        assertTrue(TestApp.tapReachesPage(detail, TestApp.find(detail.findViewById(R.id.mFramWebview), WebView.class)));
        // a tap on the bar opens the tip again with the mall's description page (the bar then reads 关闭); its top
        // bar's 关闭 folds it
        detail.findViewById(R.id.rlBottomBar).performClick();
        // and lets the 500 ms (real time) pass in which the tip drops a second tap (AppFileUtil.isFastClick)
        TestApp.idle(3);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("关闭", text(detail, R.id.tvBottomBarContent));
        WebView description = detail.findViewById(R.id.bottomBarh5DialogWebView);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertTrue(shadowOf(description).getLastLoadedUrl().startsWith(TestApp.server().url() + "/mall/Description?mallCode="));
        detail.findViewById(R.id.tvTopBarTextRight).performClick();
        TestApp.waitFor(() -> tip.getVisibility() == View.GONE);
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(text(detail, R.id.tvBottomBarContent).startsWith("领券减"));
    }

    /** A home ad to the 9.9 holiday page whose native target is percent-encoded in its query opens the native 9.9 page. */
    @Test
    @SuppressWarnings("unchecked")
    public void holidayAdWithAnEncodedNativeTargetOpensTheNativePage() throws Exception {
        Map<String, Object> ad = new HashMap<>();
        ad.put("Id", 32);
        ad.put("AdName", "9.9包邮");
        ad.put("ImageUrl", TestApp.server().url() + "/img/banner-31-750x200.png");
        ad.put("RedirectUrl", TestApp.server().url() + "/m.rebate.example/home/newdouble9?gotonative="
                + Uri.encode("rebate://native/double9"));
        ad.put("Width", 750);
        ad.put("Height", 200);
        ad.put("VerifyLogin", 0);
        Map<String, Object> jigsaw = new HashMap<>();
        jigsaw.put("ComponentType", "jigsaw");
        jigsaw.put("BackgroundColor", "#ffffff");
        jigsaw.put("SecondAds", new ArrayList<>(Collections.singletonList(ad)));
        List<Object> firstAds = (List<Object>) TestApp.server().dataList("banners").get(0).get("FirstAds");
        firstAds.add(jigsaw);
        try {
            MainActivity main = TestApp.start();
            Activity feed = TestApp.openTab(main, 0);
            View banner = feed.findViewById(R.id.llHomeBanner);
            TestApp.waitFor(() -> TestApp.find(banner, RecyclerView.class) != null
                    && TestApp.find(banner, RecyclerView.class).getChildCount() > 0);
            TestApp.find(TestApp.find(banner, RecyclerView.class).getChildAt(0), ImageView.class).performClick();
            TestApp.waitFor(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
            Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
            assertEquals(NativeTabNinePointNineActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            firstAds.remove(jigsaw);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
