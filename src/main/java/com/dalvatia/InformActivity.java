/*
 * Shows a report page in the shared browser activity and, when a navigation reaches a URL
 * containing /jubaobacktoldpage, shows the inform_success toast and closes. initializeViews may
 * open the bottom menu for a non-zero enterType, installs InformWebViewClient after reporting the
 * call to AspectWebView through the join point built in preClinit, and then loads webLink. The
 * top-right button falls back to the base default logic.
 */
package com.dalvatia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

public class InformActivity extends BaseBrowerActivity {
    static {
        // Fills setWebViewClientJoinPoint at class load; the field is declared later with no
        // initializer, which is what keeps this value.
        preClinit();
    }

    private class InformWebViewClient extends BaseWebViewClient {

        public InformWebViewClient(Activity context, ArrayList<WebAdJsInfo> javaScriptList) {
            super(context, javaScriptList, InformActivity.this.mLoadingView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns automatic image loading back on once a page has finished, if it had been
            // switched off.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A substring match; the same toast-and-finish also runs in shouldOverrideUrlLoading,
            // so either callback can close the screen.
            if (url.contains("/jubaobacktoldpage")) {
                ToastUtil.getInstance(InformActivity.this).showShort(InformActivity.this.getString(R.string.inform_success));
                finish();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("/jubaobacktoldpage")) {
                ToastUtil.getInstance(InformActivity.this).showShort(InformActivity.this.getString(R.string.inform_success));
                finish();
            }
            // Even after closing, the base client still decides how the URL is handled.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    // Join point for the woven setWebViewClient call
    private static void preClinit() {
        Factory factory = new Factory("InformActivity.java", InformActivity.class);
        setWebViewClientJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView",
                "android.webkit.WebViewClient", "client", "", "void"), 52);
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
    public void closeClick() {

    }

    private static JoinPoint.StaticPart setWebViewClientJoinPoint;

    @Override
    protected void initializeViews() {
        super.initializeViews();
        mTopBarRight.setVisibility(View.INVISIBLE);
        // A zero enterType or no bottom menu dialog leaves the top-right views as set on the line
        // above.
        if (enterType != 0) {
            if (bottomMenuDialog != null) {
                bottomMenuDialog.showMenuOfType(enterType, mTopBarRight, mTopBarTextRight);
            }
        }
        mWebViewClient = new InformWebViewClient(this, javaScriptList);
        JoinPoint joinPoint1 = Factory
                .makeJP(setWebViewClientJoinPoint, this, mWebView, mWebViewClient);
        com.oblatia.common.apm.aspect.AspectWebView.getInstance().beforeSetWebViewClient(joinPoint1);
        mWebView.setWebViewClient(mWebViewClient);
        // Loads nothing when webLink fails PriceUtil.isValidString; webviewWithAuthorization
        // selects loadUrlWithToken.
        if (PriceUtil.isValidString(webLink)) {
            if (webviewWithAuthorization) {
                loadUrlWithToken(webLink);
            } else {
                loadUrl(webLink);
            }
        }
    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void topRightClick() {
        defaultClickTopRightBtnLogic();
    }

}
