package com.quasalia.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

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

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** J11: the cart tab lists the cart the stand-in holds for the logged-in user, grouped by shop. */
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
    }

    /** A cart row whose item opens the app's item page (RedirectType 1): the page shows with no loading view over it, and a tap reaches it. */
    @Test
    public void cartRowOpensItsItemPage() throws Exception {
        Map<String, Object> product = TestApp.server().dataList("products").get(0);
        product.put("RedirectType", 1);
        try {
            MainActivity main = TestApp.start();
            TestApp.login("13800000001", "pass1234");
            AlibcLogin.getInstance().setSignedIn(true);
            Activity cart = TestApp.openTab(main, 3);
            TestApp.waitFor(() -> TestApp.texts(cart).contains(product.get("Title")));
            TestApp.tap(cart, (String) product.get("Title"));
            TestApp.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
            Activity item = TestApp.open(shadowOf(cart).getNextStartedActivity());
            TestApp.idle(3);
            TestApp.screenshot(item, "cart-item.png");
            assertTrue(item instanceof CommonProductActivity);
            assertFalse(TestApp.find(item.getWindow().getDecorView(), LoadingView.class).isShown());
            assertTrue(TestApp.tapReachesPage(item, TestApp.find(item.findViewById(R.id.mFramWebview), WebView.class)));
        } finally {
            product.remove("RedirectType");
        }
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
