package com.quasalia.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * J07: a keyword searched from the home tab's search page opens the native results, which list only the stand-in's
 * matching products; a price sort reorders them, and the filter menu's "天猫" narrows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchResultsJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void resultsListMatchesAndSortAndFilterChangeThem() throws Exception {
        MainActivity main = TestApp.start();
        Activity home = TestApp.openTab(main, 0);
        home.findViewById(R.id.rlSearchBar).performClick();
        SearchTaobaoActivity search = TestApp.open(shadowOf(home).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_taobao_search)).setText("连衣裙");
        search.findViewById(R.id.mBtnSearch).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        NativeSearchResultCategoryActivity results = TestApp.open(next);
        TestApp.idle(2);
        assertEquals(List.of("法式碎花连衣裙 夏季新款", "收腰显瘦雪纺连衣裙", "复古格纹长款连衣裙"), titles(results));
        TestApp.screenshot(results, "search-results.png");

        results.findViewById(R.id.sort_integrated).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        TestApp.idle(2);
        assertEquals("价格从低到高", ((TextView) results.findViewById(R.id.sort_integrated)).getText().toString());
        assertEquals(List.of("复古格纹长款连衣裙", "法式碎花连衣裙 夏季新款", "收腰显瘦雪纺连衣裙"), titles(results));

        results.findViewById(R.id.tvFilter).performClick();
        slide(results);
        DrawerLayout drawer = results.findViewById(R.id.drawer_layout);
        assertEquals(true, drawer.isDrawerOpen(GravityCompat.END));
        TestApp.screenshot(results, "search-filter.png");
        labelIn(results.findViewById(R.id.drawer_content), "天猫").performClick();
        TestApp.idle(2);
        assertEquals(List.of("复古格纹长款连衣裙"), titles(results));
        results.findViewById(R.id.tvSure).performClick();
        slide(results);
        TestApp.idle(2);
        assertEquals(false, drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(List.of("复古格纹长款连衣裙"), titles(results));
    }

    /** Lets the drawer slide: its animation moves on each frame drawn (computeScroll), which only a draw runs here. */
    private static void slide(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(bitmap));
        }
    }

    /** The filter menu's label cell that shows {@code text} (the cell takes the tap). */
    private static View labelIn(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = labelIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The product titles the current tab's list shows, top to bottom. */
    private static List<String> titles(NativeSearchResultCategoryActivity results) {
        RecyclerView list = results.getCurrentCategoryFragment().getView().findViewById(R.id.mps);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title instanceof TextView && title.getVisibility() == View.VISIBLE) {
                out.add(((TextView) title).getText().toString());
            }
        }
        return out;
    }
}
