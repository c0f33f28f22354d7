package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.talvotix.utils.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab's search bar opens the search page, which shows the stand-in's hot words (after the novice help of
 * the first search); an empty keyword asks for one, a typed keyword opens the results and is kept in the history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchEntryJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void searchBarShowsHotWordsAndSearchesTheTypedKeyword() throws Exception {
        MainActivity main = TestApp.start();
        Activity home = TestApp.openTab(main, 0);
        TestApp.idle(2);
        home.findViewById(R.id.rlSearchBar).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchTaobaoActivity.class.getName(), next.getComponent().getClassName());
        SearchTaobaoActivity search = TestApp.open(next);
        ViewGroup hot = search.findViewById(R.id.mFlowLayout);
        TestApp.waitFor(() -> hot.getChildCount() > 0);
        assertTrue(hot.getChildCount() > 0);
        assertEquals("连衣裙", text(hot.getChildAt(0)));
        // before the first search, the page shows the novice help in place of the hot words
        assertTrue(TestApp.inWindow(search.findViewById(R.id.img_no_history)) && !hot.isShown());

        search.findViewById(R.id.mBtnSearch).performClick();
        TestApp.idle(1);
        // no keyword and no default keyword in the config: the page asks for one and stays
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.et_taobao_search)).setText("耳机");
        // the typed word's suggestions: their group row, with its two tabs, inside the window
        TestApp.waitFor(() -> TestApp.showsInWindow(search, "搜券"));
        assertTrue(TestApp.showsInWindow(search, "全部") && TestApp.showsInWindow(search, "搜券"));
        // a suggestion without labels is a row as high as its word and its line
        View word = search.findViewById(R.id.tv_search_keyword);
        View row = (View) word.getParent();
        TestApp.screenshot(search, "search-suggestions.png");
        assertEquals(word.getHeight() + row.findViewById(R.id.line).getHeight(), row.getHeight());
        search.findViewById(R.id.mBtnSearch).performClick();
        TestApp.idle(1);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(NativeSearchResultCategoryActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("耳机", results.getStringExtra("keyword"));
        assertTrue(Session.getInstance().getSearchHistory().contains("耳机"));

        // opened again after a search, the page shows the hot words and the history in the window
        home.findViewById(R.id.rlSearchBar).performClick();
        SearchTaobaoActivity again = TestApp.open(shadowOf(home).getNextStartedActivity());
        ViewGroup hotAgain = again.findViewById(R.id.mFlowLayout);
        TestApp.waitFor(() -> hotAgain.getChildCount() > 0 && TestApp.inWindow(hotAgain.getChildAt(0)));
        assertTrue(TestApp.inWindow(hotAgain.getChildAt(0)) && TestApp.showsInWindow(again, "耳机"));
        TestApp.screenshot(again, "search-entry.png");
    }

    private static String text(android.view.View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        return text(((ViewGroup) v).getChildAt(0));
    }
}
