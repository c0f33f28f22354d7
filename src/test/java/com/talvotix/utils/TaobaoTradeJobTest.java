package com.talvotix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.dalvatia.CommonProductActivity;
import com.dalvatia.JsInterface;
import com.oblatia.dilutions.UriRouter;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The sale module's item route (/tae/item/detail) opens the item's detail page, which shows the Taobao item
 * through the Baichuan SDK (a plain stand-in) with the user's rebate channel (encrypted unid and channel code); the
 * page's unbind signs the Taobao account out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaobaoTradeJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void itemRouteShowsTheItemThroughBaichuanWithTheRebateChannel() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.loginWithCode(main, "13800000004");
        String params = "{\"item_id\":\"560012345678\",\"pid\":\"mm_10_20_30\",\"channel\":\"43\",\"ProductType\":\"zhekou\"}";
        UriRouter.getInstance().dispatch("oblatia:///tae/item/detail?params="
                + Base64.encodeToString(params.getBytes("UTF-8"), Base64.NO_WRAP));
        TestApp.idle(1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CommonProductActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = TestApp.open(next);
        TestApp.waitFor(() -> shadowOf((WebView) ReflectionHelpers.getField(detail, "mWebView")).getLastLoadedUrl() != null);

        WebView page = ReflectionHelpers.getField(detail, "mWebView");
        assertEquals("https://h5.m.taobao.com/awp/core/detail.htm?id=560012345678", shadowOf(page).getLastLoadedUrl());
        String channel = AlibcTradeSDK.getChannelName();
        assertTrue(channel, channel.length() > 2 && channel.endsWith("43"));

        // a signed-in account's avatar url, with its percent escapes, reaches the page as given though loadUrl decodes
        String avatar = "https://img.alicdn.com/sns_logo/%E5%B0%8F%E7%BA%A2.jpg";
        AlibcLogin.getInstance().setSignedIn(true);
        AlibcLogin.getInstance().getSession().avatarUrl = avatar;
        ((JsInterface) shadowOf(page).getJavascriptInterface("AndroidApi")).bindTB("{\"type\":3}", "onBound");
        TestApp.waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:onBound("));
        assertTrue(Uri.decode(shadowOf(page).getLastLoadedUrl()).contains("\"tbAvatarUrl\":\"" + avatar + "\""));
        AlibcLogin.getInstance().getSession().avatarUrl = null;

        // the page's bindTB type 2 unbinds the Taobao account: it is signed out, and the page is told so
        AlibcLogin.getInstance().setSignedIn(true);
        ((JsInterface) shadowOf(page).getJavascriptInterface("AndroidApi")).bindTB("{\"type\":2}", "onUnbind");
        TestApp.waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:onUnbind("));
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"rt\":1") && answer.contains("\"isLogin\":false"));
        assertFalse(AlibcLogin.getInstance().isLogin());
    }
}
