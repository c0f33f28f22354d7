/*
 * Shows a two-tab order list of web fragments on top of NewBaseBrowerActivity. prepareData builds
 * one MyOrderFragment per category. initializeViews wires the tab listener and a refresh broadcast
 * receiver, and the visible fragment is re-initialized on resume and on every tab change. Back
 * navigation walks the current fragment's web history before closing the screen, and the close
 * button follows each fragment's showCloseBtn flag. The receiver registered in initializeViews is
 * unregistered in onDestroy.
 */
package com.quasalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.PriceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dalvatia.fragment.BaseBrowerFragment;
import com.dalvatia.fragment.MyOrderFragment;

public class NewMyOrderActivity extends NewBaseBrowerActivity<MyOrderFragment> {
    /**
     * Read by each PatchProxy.proxy call below. When a call reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //订单列表刷新广播
    private RefreshReceiver refreshReceiver;
    @Override
    public void prepareData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2075, new Class[0], void.class).isSupported) {
            return;
        } else {
            super.prepareData();
            // Both categories are appended after super.prepareData, and categoryNum counts the
            // whole list, so any categories the base added also get fragments. When webLinks is
            // non-null it must hold at least categoryNum entries, or get(i) throws.
            categoryList.add("返还订单");
            categoryList.add("淘宝订单");
            categoryNum = categoryList.size();
            for(int i = 0; i < categoryNum; i++){
                MyOrderFragment fragment = new MyOrderFragment();
                fragment.setParseHtmlContent(parseHtmlContent);
                if (webLinks != null) {
                    fragment.setWebLink(webLinks.get(i));
                }
                if (categoryList.get(i) != null) {
                    fragment.setCategoryCode(categoryList.get(i));
                }
                // Fragment i is built for category i, so the fragment list and the category list
                // stay in the same order.
                fragmentList.add(fragment);
            }
        }
    }

    @Override
    public void initializeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2076, new Class[0], void.class).isSupported) {
            return;
        } else {
            super.initializeViews();
            // A non-zero enterType opens the bottom menu of that type at once, anchored to the
            // top-right views.
            if (enterType != 0 && bottomMenuDialog != null) {
                bottomMenuDialog.showMenuOfType(enterType, mTopBarRight, mTopBarTextRight);
            }
            LauncherHelper.syncServerTime(this);
            EventBusHelper.getInstance().postCleanAccountOrder();
            refreshReceiver = new RefreshReceiver();
            IntentFilter refreshFilter =new IntentFilter();
            refreshFilter.addAction("com.quasalia.android.REFRESH_ORDER_LIST");
            // Broadcasts with this action reload the current page through RefreshReceiver. The
            // receiver stays registered until onDestroy.
            registerReceiver(refreshReceiver, refreshFilter);
            initListener();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2077, new Class[0], void.class).isSupported) {
            return;
        } else {
            super.onResume();
            MyOrderFragment myOrderFragment = getCurrentFragment();
            // The result is used without a null check, so a current fragment must exist whenever
            // the activity resumes.
            myOrderFragment.init();
        }
    }
    @Override
    public void initializeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2078, new Class[0], void.class).isSupported) {
            return;
        } else {
            super.initializeData();
        }
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2079, new Class[0], void.class).isSupported) {
            return;
        } else {
            smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2085, new Class[]{int.class}, void.class).isSupported) {
                        return;
                    } else {
                        // Tab status is reset first, then the close button is matched to the new
                        // fragment's flag, and then that fragment is initialized.
                        initTabStatus();
                        MyOrderFragment fragment = getFragment(position);
                        initCloseBtn(fragment);
                        if (fragment != null) {
                            fragment.init();
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2080, new Class[0], void.class).isSupported) {
            return;
        } else {
            BaseBrowerFragment fragment = getCurrentFragment();
            if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
                // Going back through history marks the fragment as well, so initCloseBtn shows the
                // close button again when the user returns to this tab.
                fragment.getWebView().goBack();
                fragment.setShowCloseBtn(true);
                mTopBarClose.setVisibility(View.VISIBLE);
            } else {
                // Without web history, back closes the screen.
                finish();
            }
        }

    }

    @Override
    public void topRightClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2081, new Class[0], void.class).isSupported) {
            return;
        } else {
            defaultClickTopRightBtnLogic();
        }
    }

    @Override
    public void closeClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2082, new Class[0], void.class).isSupported) {
            return;
        } else {
            finish();
        }
    }

    private void initCloseBtn(BaseBrowerFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 2083, new Class[]{BaseBrowerFragment.class}, void.class).isSupported) {
            return;
        } else {
            // A null fragment hides the button.
            if (fragment != null && fragment.isShowCloseBtn()) {
                mTopBarClose.setVisibility(View.VISIBLE);
            } else {
                mTopBarClose.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2084, new Class[0], void.class).isSupported) {
            return;
        } else {
            super.onDestroy();
            // Pairs with registerReceiver in initializeViews.
            unregisterReceiver(refreshReceiver);
        }
    }

    public class RefreshReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 2086, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            } else {
                try {
                    BaseBrowerFragment fragment = getCurrentFragment();
                    // Only a link that passes PriceUtil.isValidString and contains
                    // "m.host.example" is reloaded; other pages keep their state. Any exception is
                    // printed and swallowed, so a broadcast cannot crash the screen.
                    if (null != fragment && PriceUtil.isValidString(fragment.getWebLink()) && fragment.getWebLink().contains("m.host.example")) {
                        fragment.loadUrl(fragment.getWebLink());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
