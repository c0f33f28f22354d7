package com.quasalia.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.dalvatia.CommonProductActivity;
import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.talvotix.view.LoadingView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

/**
 * The cart tab lists the cart the stand-in holds for the logged-in user, grouped by shop, each row's prices and
 * labels beside its picture and each shop in one row that opens the shop's page; a row opens its item page with the
 * rebate bar, no loading view over it, and taps reaching it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @After
    public void signOut() {
        AlibcLogin.getInstance().setSignedIn(false);
        TestApp.logout();
    }

    @Test
    public void cartTabListsTheUsersCart() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.login("13800000001", "pass1234");
        // the list asks for a Taobao sign-in too, which only a test can give the Baichuan stand-in
        AlibcLogin.getInstance().setSignedIn(true);
        Activity cart = TestApp.openTab(main, 3);
        assertTrue(cart instanceof CartActivity);
        // the page asks for the list 5 s after it opens
        TestApp.waitFor(() -> TestApp.texts(cart).contains("丝绒哑光口红 正红色"));
        List<String> texts = TestApp.texts(cart);
        // the data file's cart of user 10001: two items of one shop (the first with its coupon and rebate), one of another
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("淘宝旗舰店", "法式碎花连衣裙 夏季新款", "5元券", "返还9.53",
                "收腰显瘦雪纺连衣裙", "天猫旗舰店", "丝绒哑光口红 正红色")));
        TestApp.screenshot(main, cart, "cart.png");

        // a row's title, prices and labels stand right of its picture, inside the window
        View row = (View) TestApp.viewWithText(cart, "法式碎花连衣裙 夏季新款").getParent();
        int picRight = left(row.findViewById(R.id.iv_pic)) + row.findViewById(R.id.iv_pic).getWidth();
        for (int id : new int[] {R.id.tv_title, R.id.ll_now_price, R.id.tv_last_price, R.id.ll_labels}) {
            View part = row.findViewById(id);
            TestApp.assertInWindow(part);
            assertTrue(part.getResources().getResourceEntryName(id), left(part) >= picRight);
        }

        // a shop row is one row, icon, shop and mall side by side, and a tap on it opens the shop's page
        View shopTitle = TestApp.viewWithText(cart, "淘宝旗舰店");
        View shopRow = (View) shopTitle.getParent();
        for (View part : new View[] {shopRow.findViewById(R.id.iv_mall), shopTitle, shopRow.findViewById(R.id.tv_from_tb)}) {
            TestApp.assertInWindow(part);
            assertTrue(part.getResources().getResourceEntryName(part.getId()),
                    top(part) < top(shopTitle) + shopTitle.getHeight() && top(shopTitle) < top(part) + part.getHeight());
        }
        assertTrue(left(shopRow.findViewById(R.id.tv_from_tb)) >= left(shopTitle) + shopTitle.getWidth());
        TestApp.touch(cart.getWindow().getDecorView(), shopTitle);
        TestApp.idle(1);
        Intent shop = shadowOf(cart).getNextStartedActivity();
        assertNotNull(shop);
        // the shop's link, with the user's token that the app adds to it
        String url = shop.getStringExtra("url");
        assertTrue(url, url.startsWith(TestApp.server().url() + "/home/tbsearch?keyword=" + URLEncoder.encode("淘宝旗舰店", "UTF-8") + "&"));

        // a tap on a row sends its match report and opens its item page, whose bar shows the item's rebate
        assertNull(TestApp.server().headersOf("/api/match/order"));
        TestApp.tap(cart, "法式碎花连衣裙 夏季新款");
        TestApp.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Activity item = TestApp.open(shadowOf(cart).getNextStartedActivity());
        // the bar's tip shows the prices first, then folds into the bar under the page
        TextView bar = item.findViewById(R.id.tvBottomBarContent);
        TestApp.waitFor(() -> TestApp.inWindow(item.findViewById(R.id.rlBottomBar)) && bar.getText().length() > 0);
        TestApp.screenshot(item, "cart-item.png");
        assertEquals("领券减5元，下单后返 ¥9.53", bar.getText().toString());
        assertEquals("淘宝", ((TextView) item.findViewById(R.id.tvTopBarText)).getText().toString());
        assertNotNull(TestApp.server().headersOf("/api/match/order"));
        assertTrue(item instanceof CommonProductActivity);
        assertFalse(TestApp.find(item.getWindow().getDecorView(), LoadingView.class).isShown());
        assertTrue(TestApp.tapReachesPage(item, TestApp.find(item.findViewById(R.id.mFramWebview), WebView.class)));
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void cartTabAsksForTheTaobaoAuthorisation() throws Exception {
        MainActivity main = TestApp.start();
        Activity tab = TestApp.openTab(main, 3);
        TestApp.waitFor(() -> TestApp.texts(tab).contains("授权淘宝后查看购物车返利"));
        List<String> texts = TestApp.texts(tab);
        // without a Taobao sign-in the save-money cart asks for the Taobao authorisation
        assertTrue(texts.toString(), texts.contains("省钱购物车") && texts.contains("授权淘宝后查看购物车返利"));
        // the first step of the authorisation is the app's own login
        TestApp.viewWithText(tab, "去授权").performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals("cart_tab", next.getStringExtra("come_from"));
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("LoginActivity"));
    }
}
