/*
 * Displays a fixed statement screen: it inflates its layout, fills a text view with a hard-coded
 * disclaimer and titles the top bar, whose back button closes the activity. The base activity's
 * lifecycle hooks drive it, and initializeViews sets up the top bar before the content text.
 */
package com.quasalia.ui;

import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShenMingActivity extends AbsFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvShenMingContent;

    @Override
    public void setContentView() {
        // When a Robust patch handles this method, the result reports isSupported and the layout
        // is not inflated here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.activity_shen_ming);
    }

    @Override
    public void prepareData() {
    }

    @Override
    public void initializeData() {
    }

    @Override
    public void initializeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initilizeTopBar();
        initContentView();
    }

    private void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mTvShenMingContent = (TextView) findViewById(R.id.ShenMingContent);
        // The text is set from a literal, not a string resource, so it is not localized.
        this.mTvShenMingContent.setText("云帆科技在此申明，您通过本软件参加的商业活动，与Apple Inc.无关");
    }

    private void initilizeTopBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.mTopBarBack).setOnClickListener(ShenMingTopBarClickListener.create(this));
        ((TextView) findViewById(R.id.mTopBarText)).setText("特别申明");
    }

    /**
     * Closes the activity with finish unless a patch intercepts the call first.
     */
    final void onTopBarBackClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2253, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }
}
