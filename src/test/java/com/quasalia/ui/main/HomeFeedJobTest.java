package com.quasalia.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * J04: the home tab (tab 1) lists the stand-in's feed (26 products, 20 a page): scrolling to the end loads the next
 * page, pulling the list down loads the first page again.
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
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tvDesc);
        assertTrue(title.getText().length() > 0);
        TestApp.screenshot(home, "home-feed.png");

        for (int step = 0; step < 12 && list.getAdapter().getItemCount() == 20; step++) {
            list.scrollBy(0, 2000);
            TestApp.idle(1);
        }
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 26);
        assertEquals(26, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        TestApp.idle(1);
        feed.xRefreshView.f(); // the header pulled in
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
