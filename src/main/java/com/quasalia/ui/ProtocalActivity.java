/*
 * Shows either the user agreement or the privacy policy in a WebView, choosing URL and title from
 * the "protocol_and_policy" string extra. prepareData has to run before initializeViews, which
 * loads mBaseUrl and puts mTitle in the top bar. onClick closes the page for the mTopBarBack view
 * and reports method entry and exit to AnnaReceiver.
 */
package com.quasalia.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.AbsFragmentActivity;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.DensityUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProtocalActivity extends AbsFragmentActivity implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    private WebView mWebView;

    private String mBaseUrl;
    private String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2105, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Only delegates to the base class once the PatchProxy check passes.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2106, new Class[0], void.class).isSupported) {
            return;
        }
        setContentView(R.layout.activity_protocal);
    }

    @Override
    public void prepareData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2107, new Class[0], void.class).isSupported) {
            return;
        }
        String intentExtra = getIntent().getStringExtra("protocol_and_policy");
        getTitleAndUrl(intentExtra);
    }

    /**
     * "user_protocol" selects the user protocol URL and title and "pravicy_policy" the privacy
     * policy ones, matched exactly as written; any other value, null included, leaves both fields
     * unchanged.
     */
    private void getTitleAndUrl(String position){
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2108, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if("user_protocol".equals(position)){
            mBaseUrl = ApiConfig.getInstance().getUserProtocolUrl();
            mTitle = getString(R.string.user_protocol);
        }else if("pravicy_policy".equals(position)){
            mBaseUrl = ApiConfig.getInstance().getPrivacyPolicyUrl();
            mTitle = getString(R.string.user_policy);
        }
    }

    @Override
    public void initializeData() {

    }

    @Override
    public void initializeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2109, new Class[0], void.class).isSupported) {
            return;
        }
        initilizeTopBar();
        mWebView = findViewById(R.id.mWebview);
        // The reference is replaced by what configWebViewSetting returns, so the URL loads into
        // that instance.
        mWebView = WebViewUtil.configWebViewSetting(this, mWebView);
        mWebView.loadUrl(mBaseUrl);
    }


    private void initilizeTopBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2110, new Class[0], void.class).isSupported) {
            return;
        }
        findViewById(R.id.mTopBarBack).setOnClickListener(ProtocalTopBarClickListener.create(this));
        TextView mTopBarText  = (TextView) findViewById(R.id.mTopBarText);
        // Caps the title width at 170 dp, converted to pixels for the screen's density.
        mTopBarText.setMaxWidth(DensityUtil.dip2px(this,170f));
        mTopBarText.setText(mTitle);
    }

    @Override
    public void onClick(View v) {
        // 无埋点统计：进入方法时可被拦截，结束时回报退出
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.ProtocalActivity", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.ProtocalActivity", this, "onClick", new Object[]{v}, "V");
        } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2111, new Class[]{View.class}, void.class).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.ProtocalActivity", this, "onClick", new Object[]{v}, "V");
        } else {
            switch (v.getId()){
                case R.id.mTopBarBack:
                    finish();
                    break;
                default:
                    break;
            }
            AnnaReceiver.onMethodExit("com.quasalia.ui.ProtocalActivity", this, "onClick", new Object[]{v}, "V");
        }
    }

    /**
     * Package-private hook that only finishes the activity after the PatchProxy check.
     */
    final void onTopBarBack(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2112, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        finish();
    }
}
