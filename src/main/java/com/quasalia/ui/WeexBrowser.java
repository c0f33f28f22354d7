/*
 * An activity on BaseWeeXActivity whose back and close actions both finish it. Each non-empty
 * override lets a Robust patch take over its body first. initializeData and topRightClick are
 * empty, and getContentLayoutId returns 0.
 */
package com.quasalia.ui;

import android.os.Bundle;

import com.quasalia.base.BaseWeeXActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeexBrowser extends BaseWeeXActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2349, new Class[]{Bundle.class}, void.class).isSupported){
            return;
        }
        // Reached only without a patch; when a patch handles onCreate, this super call is skipped,
        // and the base setup then depends on the patch.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeData() {

    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void back() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2350, new Class[0], void.class).isSupported){
            return;
        }
        // Back and close have the same effect, ending this activity.
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void closeClick() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2351, new Class[0], void.class).isSupported){
            return;
        }
        finish();
    }
}
