/*
 * Screen that hosts the special-area tab category page. enterActivity starts it, while getIntent
 * only builds the same intent; both carry the brand_area_id extra and the new-task flag. onCreate
 * sets up the title bar, then adds a SpecialTabCategoryMainFragment into the root layout, passing
 * the launch extras plus is_show_title_bar. The fragment is not added again if one with the same
 * tag is already attached.
 */
package com.oblatia.ecomain.ui.special;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.ui.EcoBaseActivity;
import com.oblatia.ecomain.R;

/**
 * 专场
 */

public class SpecialTabCategoryActivity extends EcoBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = SpecialTabCategoryActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_tab_category;
    }


    public static void enterActivity(Context context, long brand_area_id) {
        if (PatchProxy.proxy(new Object[]{context, new Long(brand_area_id)}, null, changeQuickRedirect, true, 11809, new Class[]{Context.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("brand_area_id", brand_area_id);
        intent.setClass(context, SpecialTabCategoryActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Static overload taking a context and an id; addMainFragment's no-argument getIntent() still
     * calls the Activity method that returns the launch intent.
     */
    public static Intent getIntent(Context context, long brand_area_id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Long(brand_area_id)}, null, changeQuickRedirect, true, 11810, new Class[]{Context.class, Long.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent();
        intent.putExtra("brand_area_id", brand_area_id);
        intent.setClass(context, SpecialTabCategoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11811, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fragment is added only after super.onCreate has set up the activity and its layout.
        super.onCreate(savedInstanceState);
        getTitleBar().setCustomTitleBar(-1);
        addMainFragment();
        setSwipeBackEnable(false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }


    private void addMainFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Intent intent = getIntent();
        // A missing intent or missing extras gives an empty bundle, so the fragment still receives
        // is_show_title_bar.
        Bundle params = intent != null ? intent.getExtras() : null;
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("is_show_title_bar", true);

        SpecialTabCategoryMainFragment nextFragment = (SpecialTabCategoryMainFragment) fragmentManager.findFragmentByTag(SpecialTabCategoryMainFragment.FRAGMENT_TAG);
        // After the activity is recreated, the fragment manager may already hold the fragment
        // under this tag; adding only when none is found avoids a duplicate.
        if (nextFragment == null) {
            fragmentTransaction.add(R.id.layout_special_tab_root, SpecialTabCategoryMainFragment.newInstance(params,false), SpecialTabCategoryMainFragment.FRAGMENT_TAG);
            // The transaction runs immediately, and it does not throw if the activity state has
            // already been saved.
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

}
