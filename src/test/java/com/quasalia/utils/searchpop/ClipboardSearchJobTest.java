package com.quasalia.utils.searchpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.utils.searchpop.behavior.SearchBottomSheetBehavior;
import com.quasalia.utils.searchpop.view.SearchPopDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A product title copied elsewhere brings up the search pop-up when the user returns; its button searches it; a
 * second title copied in the same session brings the pop-up up again with its goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClipboardSearchJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void copiedTitleShowsThePopUpAndItsButtonSearches() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.acceptProtocol();
        // back in the app, MainActivity fetches the config, which turns the pop-up on
        TestApp.leaveAndReturn(main);
        TestApp.runServices();
        // the user copies a product title elsewhere and comes back
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("title", "法式碎花连衣裙 夏季新款 女装 包邮"));
        TestApp.leaveAndReturn(main);
        TestApp.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SearchPopDialog && d.isShowing()));

        Dialog pop = null;
        StringBuilder shown = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown.append(d.getClass().getName()).append(d.isShowing()).append(' ');
            if (d instanceof SearchPopDialog && d.isShowing()) {
                pop = d;
            }
        }
        assertNotNull(shown.toString(), pop);
        // the server's keyword for the copied text heads the goods found for it
        assertEquals("以下是\"法式碎花连衣裙 夏季新款\"的搜索结果",
                ((TextView) pop.findViewById(R.id.tvSearchKeyword)).getText().toString());
        RecyclerView list = pop.findViewById(R.id.rvList);
        assertTrue("rows: " + list.getAdapter().getItemCount(), list.getAdapter().getItemCount() > 1);
        // with results the pop-up shows no "no results" line
        assertFalse(pop.findViewById(R.id.tvKeywordTip).isShown());
        TestApp.assertInWindow(pop.findViewById(R.id.tvCancle), pop.findViewById(R.id.tvChangeKeywordSearchBtn));
        TestApp.dialogScreenshot(main, pop, "clipboard-pop.png");
        // one to three results: the footer's label row shows the keyword's labels
        TestApp.waitFor(() -> TestApp.viewWithText(list, "碎花") != null);
        assertTrue(TestApp.viewWithText(list, "碎花").isShown());
        // the server's keyword was taken: the clipboard is cleared
        assertTrue(!clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemAt(0).getText().length() == 0);

        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the tap starts counts
        }
        pop.findViewById(R.id.tvChangeKeywordSearchBtn).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals("法式碎花连衣裙 夏季新款", search.getStringExtra("keyword"));

        // later in the same session the user copies another product's title: the pop-up lists its goods
        clipboard.setPrimaryClip(ClipData.newPlainText("title", "纯棉短袖T恤 男款 夏季新款 宽松 包邮"));
        TestApp.leaveAndReturn(main);
        TestApp.waitFor(() -> popUp("以下是\"纯棉短袖T恤 男款\"的搜索结果") != null);
        Dialog again = popUp("以下是\"纯棉短袖T恤 男款\"的搜索结果");
        assertNotNull(again);
        RecyclerView rows = again.findViewById(R.id.rvList);
        TestApp.waitFor(() -> TestApp.viewWithText(rows, "纯棉短袖T恤 男款") != null);
        assertTrue(TestApp.viewWithText(rows, "纯棉短袖T恤 男款").isShown());
    }

    /** A pop-up pulled up to the results page and closed at once still opens the results page when pulled up later. */
    @Test
    public void aPopUpClosedAsItOpensTheResultsOpensThemAgainLater() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.acceptProtocol();
        TestApp.leaveAndReturn(main);
        TestApp.runServices();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("title", "法式碎花连衣裙 夏季新款 女装 包邮"));
        TestApp.leaveAndReturn(main);
        TestApp.waitFor(() -> popUp("以下是\"法式碎花连衣裙 夏季新款\"的搜索结果") != null);
        Dialog pop = popUp("以下是\"法式碎花连衣裙 夏季新款\"的搜索结果");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the pull starts counts
        }
        assertEquals(NativeSearchResultCategoryActivity.class.getName(), pullUp(main, pop));
        // the user closes the pop-up before it hides itself
        pop.findViewById(R.id.tvCancle).performClick();
        TestApp.idle(1);

        clipboard.setPrimaryClip(ClipData.newPlainText("title", "纯棉短袖T恤 男款 夏季新款 宽松 包邮"));
        TestApp.leaveAndReturn(main);
        TestApp.waitFor(() -> popUp("以下是\"纯棉短袖T恤 男款\"的搜索结果") != null);
        assertEquals(NativeSearchResultCategoryActivity.class.getName(),
                pullUp(main, popUp("以下是\"纯棉短袖T恤 男款\"的搜索结果")));
    }

    /** Pulls the pop-up's sheet all the way up, from its peek; the class name of the screen that opens then, or null. */
    private static String pullUp(MainActivity main, Dialog pop) {
        SearchBottomSheetBehavior sheet = SearchBottomSheetBehavior.from(pop.findViewById(android.support.design.R.id.design_bottom_sheet));
        for (int state : new int[]{BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_EXPANDED}) {
            sheet.setState(state);
            for (int frame = 0; frame < 60 && sheet.getState() != state; frame++) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            }
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        return opened == null ? null : opened.getComponent().getClassName();
    }

    /** The search pop-up that shows {@code text}, or null. */
    private static Dialog popUp(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SearchPopDialog && d.isShowing() && TestApp.viewWithText(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }
}
