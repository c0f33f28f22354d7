/*
 * Order detail page on BaseBrowerActivity. It hides the top-right button and loads a valid webLink
 * with the token when webviewWithAuthorization is set, or plainly otherwise. Back walks the
 * WebView history before finishing, and top-right and close clicks do nothing.
 */
package com.dalvatia;

import android.view.View;

import com.quasalia.utils.PriceUtil;

public class MyOrderDeatilActivity extends BaseBrowerActivity {

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        mTopBarRight.setVisibility(View.INVISIBLE);
        if (PriceUtil.isValidString(webLink)) {
            if (webviewWithAuthorization) {
                loadUrlWithToken(webLink);
            } else {
                loadUrl(webLink);
            }
        }
    }

    @Override
    public void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void closeClick() {

    }
}
