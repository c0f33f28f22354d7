package com.quasalia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * On a Tmall item page the collect button adds the item on the stand-in, the page reads it back as collected,
 * and a second tap removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavouritesJobTest {
    private static final String ITEM = "https://detail.m.tmall.com/item.htm?id=1001";
    private static final String TITLE = "天猫旗舰店 法式碎花连衣裙 夏季新款 限时特惠 包邮到家";

    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void collectButtonAddsReadsBackAndRemoves() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.acceptProtocol();
        // back in the app, MainActivity fetches the config, which turns collecting on
        TestApp.leaveAndReturn(main);
        TestApp.runServices();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only the item page counts
        }
        PageNavigator.openBrowser(main, ITEM, TITLE);
        Intent page = shadowOf(main).getNextStartedActivity();
        Activity browser = TestApp.open(page);
        java.lang.reflect.Field field = com.dalvatia.BaseBrowerActivity.class.getDeclaredField("mWebView");
        field.setAccessible(true);
        WebView web = (WebView) field.get(browser);
        ImageButton collect = browser.findViewById(R.id.mTopBarCollect);

        assertEquals(R.drawable.btn_collect_selector, loaded(browser, web, collect, R.drawable.btn_collect_selector));
        TestApp.assertInWindow(collect);
        // the page's long title ends before the collect button and starts after the back and close buttons' places
        TextView title = browser.findViewById(R.id.mTopBarText);
        TestApp.screenshot(browser, "browser-long-title.png");
        assertEquals(TITLE, title.getText().toString());
        assertTrue(title.getLeft() + "-" + title.getRight(), title.getRight() <= collect.getLeft()
                && title.getLeft() >= 2 * browser.findViewById(R.id.mTopBarBack).getWidth());

        collect.performClick();
        TestApp.waitFor(() -> browser.getString(R.string.add_collection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(browser.getString(R.string.add_collection), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_collect_selected, loaded(browser, web, collect, R.drawable.btn_collect_selected));

        collect.performClick();
        TestApp.waitFor(() -> browser.getString(R.string.cancel_collection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(browser.getString(R.string.cancel_collection), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_collect_selector, loaded(browser, web, collect, R.drawable.btn_collect_selector));
    }

    /** The item page (re)loads, as the WebView reports it, and the collect button shows what the stand-in holds. */
    private static int loaded(Activity browser, WebView web, ImageButton collect, int expected) throws Exception {
        assertNotNull(shadowOf(web).getWebViewClient());
        shadowOf(web).getWebViewClient().onPageFinished(web, ITEM);
        TestApp.idle(1);
        TestApp.waitFor(() -> collect.getVisibility() == View.VISIBLE
                && shadowOf(collect.getDrawable()).getCreatedFromResId() == expected);
        // Robolectric's WebView takes the page's script runs for its url; the page shown is still the item
        shadowOf(web).pushEntryToHistory(ITEM);
        assertEquals(View.VISIBLE, collect.getVisibility());
        return shadowOf(collect.getDrawable()).getCreatedFromResId();
    }
}
