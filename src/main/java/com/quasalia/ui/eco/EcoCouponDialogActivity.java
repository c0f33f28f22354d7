package com.quasalia.ui.eco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oblatia.ecobase.entitys.EcoWebConpouVO;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;

/**
 * Coupon box of a Taobao item asked for by a web page (EcoBCImp.handleTaeCouponInner): the coupon
 * page (url) in a web view over the current screen, a button to the page the coupon leads to
 * (redirect_url) and, when showClose is set, a close button.
 */
public class EcoCouponDialogActivity extends Activity {

    static final String EXTRA_COUPON = "eco_coupon_box";

    private EcoWebConpouVO coupon;
    private WebView webView;

    /** Opens the coupon box for the given coupon. */
    public static void entry(Context context, EcoWebConpouVO boxModel) {
        Intent intent = new Intent(context, EcoCouponDialogActivity.class);
        intent.putExtra(EXTRA_COUPON, boxModel);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coupon = (EcoWebConpouVO) getIntent().getSerializableExtra(EXTRA_COUPON);
        if (coupon == null || !PriceUtil.isValidString(coupon.getUrl())) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        webView = WebViewUtil.configWebViewSetting(this, new WebView(this));
        webView.setWebViewClient(new BaseWebViewClient(this, null, null));
        box.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (PriceUtil.isValidString(coupon.getRedirect_url())) {
            Button go = new Button(this);
            go.setText(coupon.isTaoQuan() ? "领券购买" : "去购买");
            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openBrowser(EcoCouponDialogActivity.this, coupon.getRedirect_url(), "");
                    finish();
                }
            });
            box.addView(go, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (coupon.isShowClose()) {
            Button close = new Button(this);
            close.setText("×");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
        webView.loadUrl(coupon.getUrl());
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
