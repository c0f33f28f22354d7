package com.dalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.widget.TextView;

import com.dalvatia.fragment.MyOrderFragment;
import com.oblatia.dilutions.UriRouter;
import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.api.ApiConfig;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.NewMyOrderActivity;
import com.smarttablayout.SmartTabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * With the stand-in's config (showTbOrderPageEnter 1), the mine tab's 订单 entry opens the order page with its
 * two tabs, whose fragments show the logged-in user's orders from the stand-in, with the order of a Taobao item the
 * user opened through the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyOrdersJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void orderEntryOpensTheTabsWithTheUsersOrders() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.loginWithCode(main, "13800000001");
        // the user opens a Taobao item through the app (the sale module's item link): its order, nobody's yet, is matched to them
        String item = "{\"item_id\":\"5001018\",\"pid\":\"mm_10_20_30\",\"channel\":\"43\",\"ProductType\":\"zhekou\"}";
        UriRouter.getInstance().dispatch("oblatia:///tae/item/detail?params=" + Base64.encodeToString(item.getBytes("UTF-8"), Base64.NO_WRAP));
        TestApp.idle(1);
        assertEquals(CommonProductActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the configs service the login starts brings the stand-in's config
        TestApp.runServices();
        Activity mine = TestApp.openTab(main, 4);
        mine.findViewById(R.id.myOrder).performClick();
        // the page opens once the stand-in has answered the user's unid
        TestApp.waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        NewMyOrderActivity orders = TestApp.open(shadowOf(mine).getNextStartedActivity());
        TestApp.idle(1);

        SmartTabLayout tabs = orders.findViewById(R.id.smartTabLayout);
        assertTrue(tabs.isShown());
        assertEquals("返还订单", ((TextView) tabs.a(0).findViewById(R.id.tvTab)).getText().toString());
        assertEquals("淘宝订单", ((TextView) tabs.a(1).findViewById(R.id.tvTab)).getText().toString());
        TestApp.screenshot(orders, "my-orders.png");
        TestApp.assertInWindow(orders.findViewById(R.id.mTopBarBack), tabs, orders.findViewById(R.id.viewPager),
                orders.getCurrentFragment().getView().findViewById(R.id.mFramWebview));

        // the first tab's page, as its web view loads it
        String url = shadowOf(orders.getCurrentFragment().getWebView()).getLastLoadedUrl();
        assertEquals(ApiConfig.getInstance().getMyOrderUrl(orders), url);
        assertMine(TestApp.fetch(url));

        tabs.a(1).performClick();
        TestApp.idle(1);
        MyOrderFragment taobao = orders.getCurrentFragment();
        assertEquals("淘宝订单", taobao.getCategoryCode());
        url = shadowOf(taobao.getWebView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiConfig.getInstance().getTaOrderUrlPrefix() + "unid="));
        String taobaoUrl = url;
        TestApp.waitFor(() -> TestApp.fetch(taobaoUrl).contains("每日坚果"));
        assertMine(TestApp.fetch(url));
        assertTrue(TestApp.fetch(url).contains("每日坚果 30袋装"));

        // the user follows a link in the order page (Robolectric's web view keeps no history of its own: the two
        // entries are the page's); back goes back in the page, which stays with its close button
        shadowOf(taobao.getWebView()).pushEntryToHistory(url);
        shadowOf(taobao.getWebView()).pushEntryToHistory(ApiConfig.getInstance().getMyOrderUrl(orders));
        orders.onBackPressed();
        assertEquals(1, shadowOf(taobao.getWebView()).getGoBackInvocations());
        assertFalse(orders.isFinishing());
        assertTrue(orders.findViewById(R.id.mTopBarClose).isShown());
    }

    /** 13800000001's orders on the stand-in, and none of another user's. */
    private static void assertMine(String page) {
        assertTrue(page, page.contains("法式碎花连衣裙"));
        assertFalse(page, page.contains("超薄透气纸尿裤"));
    }
}
