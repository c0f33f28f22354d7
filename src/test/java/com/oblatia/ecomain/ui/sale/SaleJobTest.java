package com.oblatia.ecomain.ui.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.ecobase.ui.EcoWebViewActivity;
import com.oblatia.ecomain.binder.SaleNotifyManager;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SearchTaobaoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The sale tab (tab type 8, SaleActivity): the stand-in's channels as tabs, the day's notify dialog, the first
 * channel's goods (a row opens the goods' page), the next page on scrolling to the end, another channel's own goods
 * and second-level categories; the sale search route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaleJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void saleTabListsChannelsAndTheirGoodsPageByPage() throws Exception {
        MainActivity main = TestApp.start();
        SaleActivity sale = (SaleActivity) TestApp.openTab(main, 5);
        TestApp.waitFor(() -> sale.getPagerAdapter().getCount() == 8);

        // "精选" (all goods), the stand-in's six top categories and its brand channel
        assertEquals(8, sale.getPagerAdapter().getCount());
        assertEquals("精选", sale.getPagerAdapter().getPageTitle(0));
        assertEquals("女装", sale.getPagerAdapter().getPageTitle(1));
        // the notify list of the sale common answer, with the stand-in's notice config, shows the notify dialog
        TestApp.waitFor(() -> sale.getFragmentManager().findFragmentByTag(SaleNotifyManager.NOTIFY_DIALOG_TAG) != null);
        assertTrue(((DialogFragment) sale.getFragmentManager().findFragmentByTag(SaleNotifyManager.NOTIFY_DIALOG_TAG)).getDialog().isShowing());

        SaleChannelFragment all = (SaleChannelFragment) sale.getPagerAdapter().getItem(0);
        TestApp.waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 10);
        assertEquals(10, all.getAdapter().getItemCount());
        assertTrue(texts(sale).toString(), texts(sale).contains("法式碎花连衣裙 夏季新款"));

        RecyclerView list = findRecycler(all.getView());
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
        // the brand channel's link opens its brands, one a shop; a brand's row opens its session: that shop's own goods
        assertTrue(UiInterpreter.getInstance().dispatch(sale.getPagerAdapter().getHomes().get(7).typeDo.redirect_url));
        SaleHomeActivity brands = TestApp.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.waitFor(() -> TestApp.viewWithText(brands, "天猫旗舰店") != null);
        TestApp.tap(brands, "天猫旗舰店");
        SaleHomeActivity session = TestApp.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestApp.waitFor(() -> TestApp.texts(session).toString().contains("纯羊毛圆领针织衫"));
        String shown = TestApp.texts(session).toString();
        assertTrue(shown, shown.contains("复古格纹长款连衣裙") && shown.contains("纯羊毛圆领针织衫"));
        assertFalse(shown, shown.contains("法式碎花连衣裙 夏季新款"));
        // under the session's header, its first goods show their picture and name in the window
        View goods = (View) session.findViewById(com.oblatia.ecomain.R.id.special_root).getParent();
        assertTrue(TestApp.inWindow(goods.findViewById(com.oblatia.ecomain.R.id.special_root))
                && TestApp.inWindow(goods.findViewById(com.oblatia.ecomain.R.id.title)));
    }

    @Test
    public void saleSearchRouteOpensTheSearch() {
        TestApp.start();
        assertTrue(UiInterpreter.getInstance().dispatch("oblatia:///sale/search"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchTaobaoActivity.class.getName(), opened.getComponent().getClassName());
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
