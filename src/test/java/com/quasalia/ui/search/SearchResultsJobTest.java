package com.quasalia.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvatia.CommonProductActivity;
import com.oblatia.dilutions.UriRouter;
import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.talvotix.utils.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A keyword searched from the home tab's search page opens the native results, which list only the stand-in's
 * matching products; a price sort reorders them, and the filter menu's "天猫" narrows them. The web results' route
 * sends the user's token only to the app's own page.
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
        TestApp.waitFor(() -> titles(results).size() == 3);
        assertEquals(List.of("[淘宝] 法式碎花连衣裙 夏季新款", "[淘宝] 收腰显瘦雪纺连衣裙", "[天猫] 复古格纹长款连衣裙"), titles(results));
        TestApp.screenshot(results, "search-results.png");
        // the rows from 淘宝 and 天猫 show their mall's tag, a picture over "[淘宝]" / "[天猫]"
        for (String title : titles(results)) {
            Spanned shown = (Spanned) ((TextView) TestApp.viewWithText(results, title)).getText();
            assertEquals(1, shown.getSpans(0, 4, ImageSpan.class).length);
        }
        // the rows and the list's footer, with its recommended words, lie inside the window
        for (String title : titles(results)) {
            assertTrue(title, TestApp.showsInWindow(results, title));
        }
        assertTrue(TestApp.showsInWindow(results, "裙子"));
        // the row shows the product's monthly sales, and to a logged-out user its price after the rebate (95.30 less 9.53)
        assertTrue(TestApp.texts(results).contains("月销1.8万"));
        assertTrue(TestApp.texts(results).contains("85.77"));

        results.findViewById(R.id.sort_integrated).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        TestApp.waitFor(() -> titles(results).equals(List.of("[天猫] 复古格纹长款连衣裙", "[淘宝] 法式碎花连衣裙 夏季新款", "[淘宝] 收腰显瘦雪纺连衣裙")));
        assertEquals("价格从低到高", ((TextView) results.findViewById(R.id.sort_integrated)).getText().toString());
        assertEquals(List.of("[天猫] 复古格纹长款连衣裙", "[淘宝] 法式碎花连衣裙 夏季新款", "[淘宝] 收腰显瘦雪纺连衣裙"), titles(results));

        results.findViewById(R.id.tvFilter).performClick();
        slide(results);
        DrawerLayout drawer = results.findViewById(R.id.drawer_layout);
        assertEquals(true, drawer.isDrawerOpen(GravityCompat.END));
        TestApp.screenshot(results, "search-filter.png");
        labelIn(results.findViewById(R.id.drawer_content), "天猫").performClick();
        TestApp.waitFor(() -> titles(results).equals(List.of("[天猫] 复古格纹长款连衣裙")));
        assertEquals(List.of("[天猫] 复古格纹长款连衣裙"), titles(results));
        results.findViewById(R.id.tvSure).performClick();
        slide(results);
        TestApp.waitFor(() -> !drawer.isDrawerOpen(GravityCompat.END) && titles(results).equals(List.of("[天猫] 复古格纹长款连衣裙")));
        assertEquals(false, drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(List.of("[天猫] 复古格纹长款连衣裙"), titles(results));
    }

    @Test
    public void tappedResultOpensTheProductsDetail() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.login("13800000001", "pass1234");
        Activity home = TestApp.openTab(main, 0);
        home.findViewById(R.id.rlSearchBar).performClick();
        NativeSearchResultCategoryActivity results = search(home, "连衣裙");
        // the config's plan without the early Taobao authorisation (the Baichuan sign-in stand-in always refuses)
        Session.getInstance().setTbAuthorizationPlan("0");
        TestApp.tap(results, "[淘宝] 收腰显瘦雪纺连衣裙");
        TestApp.waitFor(() -> shadowOf(results).peekNextStartedActivity() != null);
        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(CommonProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("收腰显瘦雪纺连衣裙", ((Recommand) next.getSerializableExtra("project_info")).getTitle());
        // The detail's bar holds that product's rebate, from the stand-in's bar for the row's product (GetGoodBar)
        Activity detail = TestApp.open(next);
        TextView bar = detail.findViewById(R.id.tvBottomBarContent);
        TestApp.waitFor(() -> detail.findViewById(R.id.mRlProductBar).getVisibility() == View.VISIBLE && bar.length() > 0);
        TestApp.screenshot(detail, "search-detail.png");
        // the page reads the row's mall by its name (the name its tip shows)
        assertEquals("淘宝", ReflectionHelpers.getField(detail, "sourceMall"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mRlProductBar).getVisibility());
        assertEquals("下单后返 ¥7.18", bar.getText().toString());
    }

    @Test
    public void tappedResultThatTaobaoDoesNotOpenOpensTheProductsDetail() throws Exception {
        // the Taobao app is on the phone and the config's switch sends a row with no rebate (type "") its way, on the
        // config's plan B; the Taobao page opens only for a discount item, so the tap opens the app's own detail
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        Map<String, Object> product = TestApp.server().dataList("products").stream()
                .filter(p -> "收腰显瘦雪纺连衣裙".equals(p.get("Title"))).findFirst().get();
        Object rebate = product.put("ReturnPrice", "0");
        try {
            MainActivity main = TestApp.start();
            TestApp.login("13800000001", "pass1234");
            Session.getInstance().setTbAuthorizationPlan("0");
            Session.getInstance().setGoMobileTabaoTypeOfZK("1");
            Session.getInstance().setOpenSearchGoodsAPlan("0");
            Activity home = TestApp.openTab(main, 0);
            home.findViewById(R.id.rlSearchBar).performClick();
            NativeSearchResultCategoryActivity results = search(home, "连衣裙");
            TestApp.tap(results, "[淘宝] 收腰显瘦雪纺连衣裙");
            TestApp.waitFor(() -> shadowOf(results).peekNextStartedActivity() != null);
            Intent next = shadowOf(results).getNextStartedActivity();
            assertEquals(CommonProductActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            product.put("ReturnPrice", rebate);
        }
    }

    @Test
    public void reversedPriceIsPutInOrderResetClearsItAndNoMatchSaysSo() throws Exception {
        Activity home = TestApp.openTab(TestApp.start(), 0);
        home.findViewById(R.id.rlSearchBar).performClick();
        NativeSearchResultCategoryActivity results = search(home, "连衣裙");
        results.findViewById(R.id.tvFilter).performClick();
        slide(results);
        View menu = results.findViewById(R.id.drawer_content);
        ((EditText) menu.findViewById(R.id.etLowPrice)).setText("200");
        ((EditText) menu.findViewById(R.id.etHighPrice)).setText("50");
        results.findViewById(R.id.tvSure).performClick();
        slide(results);
        TestApp.waitFor(() -> titles(results).equals(List.of("[淘宝] 法式碎花连衣裙 夏季新款")));
        // 50 to 200, not an empty range
        assertEquals(List.of("[淘宝] 法式碎花连衣裙 夏季新款"), titles(results));
        results.findViewById(R.id.tvFilter).performClick();
        slide(results);
        assertEquals("50", ((EditText) menu.findViewById(R.id.etLowPrice)).getText().toString());
        assertEquals("200", ((EditText) menu.findViewById(R.id.etHighPrice)).getText().toString());

        results.findViewById(R.id.tvReset).performClick();
        TestApp.waitFor(() -> titles(results).size() == 3);
        slide(results);
        assertEquals(List.of("[淘宝] 法式碎花连衣裙 夏季新款", "[淘宝] 收腰显瘦雪纺连衣裙", "[天猫] 复古格纹长款连衣裙"), titles(results));
        assertEquals("", ((EditText) menu.findViewById(R.id.etLowPrice)).getText().toString());

        // the results' search bar opens the search page again
        results.findViewById(R.id.et_taobao_search).performClick();
        NativeSearchResultCategoryActivity none = search(results, "潜水艇");
        assertEquals(List.of(), titles(none));
        assertTrue(TestApp.texts(none).contains("没有找到与\u201c潜水艇\u201d相关的商品"));
    }

    @Test
    public void rowsButTheLastShowTheirDivider() throws Exception {
        Activity home = TestApp.openTab(TestApp.start(), 0);
        home.findViewById(R.id.rlSearchBar).performClick();
        NativeSearchResultCategoryActivity results = search(home, "连衣裙");
        TestApp.waitFor(() -> titles(results).size() == 3);
        RecyclerView list = results.getCurrentCategoryFragment().getView().findViewById(R.id.mps);
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tvTitle) != null && row.findViewById(R.id.tvTitle).getVisibility() == View.VISIBLE) {
                shown.add(row.findViewById(R.id.vDivide).getVisibility());
            }
        }
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.GONE), shown);
    }

    /** The web results' route, for a logged-in user with the token asked for: the app's own page gets it, another site's none. */
    @Test
    public void webResultsRouteSendsTheTokenOnlyToTheAppsOwnPage() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.login("13800000001", "pass1234");
        String own = TestApp.server().url() + "/page/festival";
        String page = TestApp.pageOf(routed(main, own));
        assertTrue(page, page.startsWith(own + "?token="));
        String other = "https://www.example.com/search?q=dress";
        assertEquals(other, TestApp.pageOf(routed(main, other)));
    }

    /** Opens the web results page that the route /SearchTaobaoResultActivity starts for {@code link}. */
    private static Activity routed(MainActivity main, String link) throws Exception {
        String params = "{\"web_link\":\"" + link + "\",\"keyword\":\"连衣裙\",\"webview_with_authorization\":true}";
        UriRouter.getInstance().dispatch("oblatia:///SearchTaobaoResultActivity?params="
                + Base64.encodeToString(params.getBytes("UTF-8"), Base64.NO_WRAP));
        TestApp.idle(1);
        return TestApp.open(shadowOf(main).getNextStartedActivity());
    }

    /** Searches the keyword on the search page that {@code from} has just started, and opens the results it starts. */
    private static NativeSearchResultCategoryActivity search(Activity from, String keyword) throws Exception {
        SearchTaobaoActivity search = TestApp.open(shadowOf(from).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_taobao_search)).setText(keyword);
        search.findViewById(R.id.mBtnSearch).performClick();
        NativeSearchResultCategoryActivity results = TestApp.open(shadowOf(search).getNextStartedActivity());
        TestApp.waitFor(() -> !titles(results).isEmpty() || TestApp.texts(results).contains("没有找到与\u201c" + keyword + "\u201d相关的商品"));
        return results;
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

    /** The product titles the current tab's list shows, top to bottom, as the window laid it out. */
    private static List<String> titles(NativeSearchResultCategoryActivity results) {
        RecyclerView list = results.getCurrentCategoryFragment().getView().findViewById(R.id.mps);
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
