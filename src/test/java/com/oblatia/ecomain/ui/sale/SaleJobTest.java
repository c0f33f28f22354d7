package com.oblatia.ecomain.ui.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.ecobase.manager.StyleManager;
import com.oblatia.ecobase.ui.EcoWebViewActivity;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.binder.SaleNotifyManager;
import com.oblatia.ecomain.contract.SearchHistoryView;
import com.oblatia.ecomain.model.CouponTabModel;
import com.oblatia.ecomain.model.SearchHistoryDo;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.sale.SearchPresenter;
import com.oblatia.ecomain.ui.adapter.CouponPagerAdapter;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SearchTaobaoActivity;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sale tab (tab type 8, SaleActivity): its head title, the stand-in's channels as tabs, the day's notify dialog and
 * notice, the first channel's goods (a row opens the goods' page), the next page on scrolling to the end, another
 * channel's own goods under its second-level categories; the brands; the sale search route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaleJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void saleTabListsChannelsAndTheirGoodsPageByPage() throws Exception {
        // a category of 男装 that has no goods
        Map<String, Object> empty = new HashMap<>(Map.of("id", 23, "name", "衬衫", "parentId", 2, "icon", ""));
        TestApp.server().dataList("categories").add(empty);
        try {
            channelsAndCategories();
        } finally {
            TestApp.server().dataList("categories").remove(empty);
        }
    }

    private void channelsAndCategories() throws Exception {
        MainActivity main = TestApp.start();
        SaleActivity sale = (SaleActivity) TestApp.openTab(main, 5);
        TestApp.waitFor(() -> sale.getPagerAdapter().getCount() == 8);

        // "精选" (all goods), the stand-in's six top categories and its brand channel
        assertEquals(8, sale.getPagerAdapter().getCount());
        assertEquals("精选", sale.getPagerAdapter().getPageTitle(0));
        assertEquals("女装", sale.getPagerAdapter().getPageTitle(1));
        // the notify list of the sale common answer, with the stand-in's notice config, shows the notify dialog
        TestApp.waitFor(() -> sale.getFragmentManager().findFragmentByTag(SaleNotifyManager.NOTIFY_DIALOG_TAG) != null);
        Dialog notify = ((DialogFragment) sale.getFragmentManager().findFragmentByTag(SaleNotifyManager.NOTIFY_DIALOG_TAG)).getDialog();
        assertTrue(notify.isShowing());
        // its picture in, it shows its worded open button and its close button inside the window; the close closes it
        TestApp.waitFor(() -> notify.findViewById(R.id.tv_open).isShown());
        assertEquals("去开启通知", ((TextView) notify.findViewById(R.id.tv_open)).getText().toString());
        assertTrue(TestApp.inWindow(notify.findViewById(R.id.tv_open)));
        assertTrue(TestApp.inWindow(notify.findViewById(R.id.iv_close)));
        TestApp.dialogScreenshot(sale, notify, "sale-notify-dialog.png");
        notify.findViewById(R.id.iv_close).performClick();
        TestApp.idle(1);
        assertFalse(notify.isShowing());
        // the head title of the sale common answer
        assertTrue(TestApp.inWindow(TestApp.viewWithText(sale, "特卖")));

        SaleChannelFragment all = (SaleChannelFragment) sale.getPagerAdapter().getItem(0);
        TestApp.waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 10);
        assertEquals(10, all.getAdapter().getItemCount());
        assertTrue(texts(sale).toString(), texts(sale).contains("法式碎花连衣裙 夏季新款"));

        RecyclerView list = findRecycler(all.getView());
        // each goods row at its own height, the first two inside the window
        assertTrue(TestApp.inWindow(list.getChildAt(0)) && TestApp.inWindow(list.getChildAt(1)));
        TestApp.screenshot(main, sale, "sale-goods.png");
        // a goods row opens its link in the sale module's web page
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(sale).getNextStartedActivity();
        assertEquals(EcoWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(String.valueOf(opened.getExtras()), String.valueOf(opened.getExtras()).contains("/product/item?id=1001"));

        list.scrollBy(0, 100000);
        TestApp.waitFor(() -> all.getAdapter().getItemCount() == 20);
        assertEquals(20, all.getAdapter().getItemCount());

        sale.getViewPager().setCurrentItem(2);
        SaleChannelFragment men = (SaleChannelFragment) sale.getPagerAdapter().getItem(2);
        TestApp.waitFor(() -> men.getAdapter() != null && men.getAdapter().getItemCount() == 5);
        // the five goods of 男装's sub categories
        assertEquals(5, men.getAdapter().getItemCount());
        TestApp.waitFor(() -> TestApp.viewWithText(men.getView(), "夹克") != null);
        assertTrue(TestApp.texts(sale).toString(), TestApp.viewWithText(men.getView(), "T恤") != null);
        assertTrue(TestApp.viewWithText(men.getView(), "夹克") != null);
        // the category row with the goods below it
        View categories = men.getView().findViewById(R.id.layout_grid_view);
        RecyclerView menList = findRecycler(men.getView());
        TestApp.waitFor(() -> menList.getChildCount() > 0);
        // drawn, as the screen draws its frames, the pager ends its scroll to the page
        TestApp.screenshot(main, sale, "sale-categories.png");
        assertTrue(TestApp.inWindow(TestApp.viewWithText(men.getView(), "T恤")) && TestApp.inWindow(TestApp.viewWithText(men.getView(), "夹克")));
        assertTrue(TestApp.inWindow(menList.getChildAt(0)));
        int[] row = new int[2];
        int[] goods = new int[2];
        categories.getLocationInWindow(row);
        menList.getLocationInWindow(goods);
        assertTrue(row[1] + categories.getHeight() <= goods[1] + 1);

        // a tap on a category shows that category's goods; one without goods shows the no-data state below the row
        tapCategory(categories, "夹克");
        TestApp.waitFor(() -> men.getAdapter().getItemCount() == 2);
        assertEquals(2, men.getAdapter().getItemCount());
        TestApp.screenshot(main, sale, "sale-category-goods.png");
        tapCategory(categories, "衬衫");
        TestApp.waitFor(() -> TestApp.viewWithText(men.getView(), "暂无数据") != null);
        assertEquals(0, men.getAdapter().getItemCount());
        TestApp.screenshot(main, sale, "sale-category-empty.png");
        assertTrue(TestApp.inWindow(TestApp.viewWithText(men.getView(), "暂无数据")) && TestApp.inWindow(TestApp.viewWithText(men.getView(), "夹克")));

        // the channel's link opens that channel on a page of its own
        assertTrue(UiInterpreter.getInstance().dispatch(sale.getPagerAdapter().getHomes().get(2).typeDo.redirect_url));
        SaleChannelActivity page = TestApp.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        SaleChannelFragment channel = (SaleChannelFragment) page.getSupportFragmentManager().findFragmentById(SaleHomeActivity.CONTAINER_ID);
        TestApp.waitFor(() -> channel.getAdapter() != null && channel.getAdapter().getItemCount() == 5);
        assertEquals(5, channel.getAdapter().getItemCount());
    }

    @Test
    public void brandChannelLinkOpensItsBrandsAndABrandsSessionItsGoods() throws Exception {
        SaleActivity sale = (SaleActivity) TestApp.openTab(TestApp.start(), 5);
        TestApp.waitFor(() -> sale.getPagerAdapter().getCount() == 8);
        // the sale common answer's notice: the most sold goods, its texts in the app's notification layouts (it shows once
        // a day, and the app's store keeps that from test to test: the first test of the class checks it)
        NotificationManager notifications = (NotificationManager) sale.getSystemService(Context.NOTIFICATION_SERVICE);
        TestApp.waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        Notification notice = shadowOf(notifications).getNotification(1);
        assertTrue(notice.contentView.getLayoutId() == R.layout.small_notification_black || notice.contentView.getLayoutId() == R.layout.small_notification_white);
        assertTrue(notice.bigContentView.getLayoutId() == R.layout.notifity_black_text || notice.bigContentView.getLayoutId() == R.layout.notifity_white_text);
        View shade = shade(sale, notice);
        assertEquals("今日爆款", text(shade, R.id.small_recommend_title));
        assertEquals("降噪蓝牙耳机 真无线", text(shade, R.id.title));
        assertEquals("¥19.40 39.00", text(shade, R.id.small_vip_price) + " " + text(shade, R.id.small_original_price));
        assertEquals("¥19.40 39.00", text(shade, R.id.vip_price) + " " + text(shade, R.id.original_price));
        TestApp.screenshot(shade, "sale-notice.png");
        // the brand channel's link opens its brands, one a shop; a brand's row opens its session: that shop's own goods
        assertTrue(UiInterpreter.getInstance().dispatch(sale.getPagerAdapter().getHomes().get(7).typeDo.redirect_url));
        SaleHomeActivity brands = TestApp.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.waitFor(() -> TestApp.viewWithText(brands, "天猫旗舰店") != null);
        // a brand's row shows the prices of its cheapest goods
        assertTrue(TestApp.texts(brands).toString(), TestApp.texts(brands).contains("¥35") && !TestApp.texts(brands).contains("¥0"));
        TestApp.screenshot(brands, "sale-brands.png");
        TestApp.tap(brands, "天猫旗舰店");
        SaleHomeActivity session = TestApp.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.waitFor(() -> TestApp.texts(session).toString().contains("纯羊毛圆领针织衫"));
        String shown = TestApp.texts(session).toString();
        assertTrue(shown, shown.contains("复古格纹长款连衣裙") && shown.contains("纯羊毛圆领针织衫"));
        assertFalse(shown, shown.contains("法式碎花连衣裙 夏季新款"));
        // under the session's header, its first goods show their picture beside their name, prices and 去购买 in the window
        View goods = (View) session.findViewById(com.oblatia.ecomain.R.id.special_root).getParent();
        TestApp.screenshot(session, "sale-session.png");
        TestApp.assertInWindow(goods.findViewById(com.oblatia.ecomain.R.id.iv_image_pic), goods.findViewById(com.oblatia.ecomain.R.id.title),
                goods.findViewById(com.oblatia.ecomain.R.id.price), goods.findViewById(com.oblatia.ecomain.R.id.original_price),
                TestApp.viewWithText(goods, "去购买"));
    }

    @Test
    public void saleSearchRouteOpensTheSearch() {
        TestApp.start();
        assertTrue(UiInterpreter.getInstance().dispatch("oblatia:///sale/search"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchTaobaoActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void couponPagesKeepTheEnterWithDataFlagOfTheFirstPage() {
        SpecialGoodsModel goods = new SpecialGoodsModel();
        goods.coupon_tabs = new ArrayList<>(List.of(new CouponTabModel(), new CouponTabModel()));
        Bundle outer = new Bundle();
        outer.putBoolean("enter_with_data", true);
        CouponPagerAdapter pages = new CouponPagerAdapter(null, goods, outer);
        Fragment first = pages.getItem(0);
        Fragment second = pages.getItem(1);
        // page 0 keeps the caller's flag after page 1 is made, page 1 reads false
        assertTrue(first.getArguments().getBundle("special_outer_bundle_arguments").getBoolean("enter_with_data"));
        assertFalse(second.getArguments().getBundle("special_outer_bundle_arguments").getBoolean("enter_with_data"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void saleSearchKeepsItsHistory() {
        List<List<SearchHistoryDo>> shown = new ArrayList<>();
        SearchHistoryView view = (SearchHistoryView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SearchHistoryView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("showHistory")) {
                        shown.add((List<SearchHistoryDo>) args[0]);
                    }
                    return null;
                });
        // built with a context, the presenter keeps a searched word and shows it as history
        SearchPresenter presenter = new SearchPresenter(RuntimeEnvironment.getApplication(), view);
        presenter.saveSearchHistory("连衣裙");
        presenter.loadSearchHistory();
        assertEquals("连衣裙", shown.get(0).get(0).searchWord);
    }

    @Test
    public void channelSearchStyleFollowsTheStoredSetting() {
        TestApp.start();
        // the app config's ab_test_style on, its channel_search_style 0, on a device that is online
        SharedPreferencesUtil.putBoolean3(RuntimeEnvironment.getApplication(), "ab_test_style_status", true);
        SharedPreferencesUtil.putInt2("channel_search_style", 0, RuntimeEnvironment.getApplication());
        assertFalse(StyleManager.getInstance().isChannelSearchStyle());
        SharedPreferencesUtil.putInt2("channel_search_style", 1, RuntimeEnvironment.getApplication());
        assertTrue(StyleManager.getInstance().isChannelSearchStyle());
        // the store outlives the test
        SharedPreferencesUtil.putBoolean3(RuntimeEnvironment.getApplication(), "ab_test_style_status", false);
    }

    /** The notice's small and big views, one under the other, as the notification shade shows them (dark text on light, light on dark). */
    private static View shade(Activity activity, Notification notice) {
        LinearLayout shade = new LinearLayout(activity);
        shade.setOrientation(LinearLayout.VERTICAL);
        shade.setBackgroundColor(notice.contentView.getLayoutId() == R.layout.small_notification_white ? 0xFF303030 : 0xFFFAFAFA);
        shade.addView(notice.contentView.apply(activity, shade));
        shade.addView(notice.bigContentView.apply(activity, shade));
        int width = activity.getWindow().getDecorView().getWidth();
        shade.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shade.layout(0, 0, width, shade.getMeasuredHeight());
        return shade;
    }

    /** Taps the cell of the category row that shows {@code name}. */
    private static void tapCategory(View row, String name) {
        GridView grid = (GridView) row;
        View cell = TestApp.viewWithText(grid, name);
        while (cell.getParent() != grid) {
            cell = (View) cell.getParent();
        }
        grid.performItemClick(cell, grid.getFirstVisiblePosition() + grid.indexOfChild(cell), 0);
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
