package com.oblatia.ecomain.ui.sale;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.oblatia.ecomain.ui.router.AbstractFragmentRouter;

/**
 * Sale home: shows the page the route names (the sale channel page by default) in a full-screen
 * container; the sale fragment router makes the page.
 */
public class SaleHomeActivity extends FragmentActivity {
    public static final String EXTRA_URL = "sale_page_url";
    protected static final int CONTAINER_ID = 0x7f0e1001;

    protected String getPageUrl() {
        String url = getIntent() != null ? getIntent().getStringExtra(EXTRA_URL) : null;
        return url != null ? url : "oblatia:///sale/channel";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (getSupportFragmentManager().findFragmentById(CONTAINER_ID) == null) {
            AbstractFragmentRouter router = AbstractFragmentRouter.getDefault();
            Fragment fragment = router != null ? router.getFragment(getPageUrl()) : null;
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commitAllowingStateLoss();
            }
        }
    }
}
