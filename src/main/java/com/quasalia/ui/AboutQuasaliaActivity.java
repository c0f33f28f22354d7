/*
 * Shows the About screen: app name and version, a more-questions link, a phone entry, and an
 * authorization-info entry controlled by the session. setContentView inflates the layout and binds
 * authInfo, vDivide and mTvCompany through ButterKnife, prepareData loads the version name, and
 * initializeViews wires click listeners and reads both authInfo and mVersionName, so it needs
 * those two steps first. Clicks arrive by two routes: onClick for views registered in
 * initializeViews, and onViewClicked for authInfo and mTvCompany through the generated binding.
 * Rapid-tap counting on the version text and the logo shares mPressedTime and mLastBackTime.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.api.ApiConfig;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppStorageUtils;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AboutQuasaliaActivity extends AbsFragmentActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout rl_renxian;
    private String mVersionName;
    /**
     * Taps counted in the current run of rapid taps; a gap of 300 ms or more resets it to 0.
     */
    private int mPressedTime;
    /**
     * Kept across taps so later countdown messages update one toast instead of queuing new ones.
     */
    private Toast mToast;
    /**
     * Time in milliseconds of the last tap on the version text or the logo; 0 means no tap yet, so
     * the first tap only starts a run.
     */
    private long mLastBackTime;
    private LinearLayout mLinlogo;
    /**
     * Set in prepareData; the rest of the class calls Session.newInstance again instead of reading
     * this field.
     */
    private Session mSession;
    @BindView(R.id.mTvCompany)
    TextView mTvCompany;
    /**
     * Assigned by AboutQuasaliaActivity_ViewBinding; shown or hidden together with vDivide in
     * initializeViews.
     */
    @BindView(R.id.authInfo)
    public View authInfo;
    @BindView(R.id.vDivide)
    View vDivide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a redirect handles the call, super.onCreate is skipped as well.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1588, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void setContentView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1589, new Class[0], Void.TYPE).isSupported) {
            setContentView(R.layout.activity_about_quasalia);
            // Binding right after inflation fills authInfo, vDivide and mTvCompany;
            // initializeViews dereferences authInfo, so it must run after this.
            ButterKnife.bind(this);
        }
    }

    @Override
    public void prepareData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1590, new Class[0], Void.TYPE).isSupported) {
            mSession = Session.newInstance(this);
            // Stored for initializeViews, which appends it to the app name in the version text; if
            // this has not run, the text ends in null.
            mVersionName = mSession.getVersionName();
        }
    }

    @Override
    public void initializeViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1591, new Class[0], Void.TYPE).isSupported) {
            initilizeTopBar();
            //更多问题
            RelativeLayout moreQuestion=(RelativeLayout) findViewById(R.id.moreQuestion);
            moreQuestion.setOnClickListener(this);
            //版本号
            TextView mTvVersionCode= (TextView) findViewById(R.id.tv_versioncode);
            rl_renxian = (RelativeLayout) findViewById(R.id.rl_renxian);
            rl_renxian.setOnClickListener(this);
            //版本号
            mTvVersionCode.setText(AppSettingUtil.getInstance().getAppName()+""+mVersionName);
            // The version text also acts as the tap counter handled in onClick.
            mTvVersionCode.setOnClickListener(this);
            //logo图片
            mLinlogo= (LinearLayout) findViewById(R.id.mLinlogo);
            mLinlogo.setOnClickListener(this);

            // The auth entry and its divider appear only when the session switch equals 1 and the
            // stored page URL passes PriceUtil.isValidString; any other switch value hides both.
            if (Session.newInstance(mContext).getOpenAuthInfoSwitch() == 1 &&
                    PriceUtil.isValidString(Session.newInstance(mContext).getAuthInfoPageUrl())) {
                authInfo.setVisibility(View.VISIBLE);
                vDivide.setVisibility(View.VISIBLE);
            } else {
                authInfo.setVisibility(View.GONE);
                vDivide.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initializeData() {
    }

    private void initilizeTopBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back arrow closes the screen through onTopBarBack, which a redirect may also take
        // over.
        findViewById(R.id.mTopBarBack).setOnClickListener(this::onTopBarBack);
        // 显示当前关于的app的名称
        TextView mTopbar =(TextView) findViewById(R.id.mTopBarText);
        // Concatenating with an empty string turns the result of getAppNameFormat into a String,
        // so a null result shows as null.
        mTopbar.setText(""+ AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.about_quasalia)));
    }
    final void onTopBarBack(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1595, new Class[]{View.class}, Void.TYPE).isSupported) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The AnnaReceiver calls wrap the whole handler: when onMethodEnter returns true the call
        // goes to onIntercept and returns without onMethodExit; every other path, including a
        // redirect, ends with onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.AboutQuasaliaActivity", this, "onClick", new Object[]{v}, "")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.AboutQuasaliaActivity", this, "onClick", new Object[]{v}, "");
            return;
        }
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1593, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.AboutQuasaliaActivity", this, "onClick", new Object[]{v}, "");
            return;
        }
        switch (v.getId()){
            case R.id.moreQuestion:
                //更多问题
                AnalyticsUtil.onEvent(this, "");
                PageNavigator.openBrowserWithSearchPop(this, ApiConfig.getInstance().getMoreQuestionUrl(), "",1);
                break;
            case R.id.tv_versioncode:
                TaobaoUtil.getInstance().logout();
               // Worked run: the first tap only records its time, and each later tap less than 300
               // ms after the previous one adds 1. From the ninth tap (count 8) a toast shows 10
               // minus the count: 2, then 1, then 0 on the eleventh tap, which also resets the
               // count. The logout above runs on every tap, fast or slow.
               long currentTime = System.currentTimeMillis();
                if (mLastBackTime != 0 && (currentTime-mLastBackTime) < 300) {
                    mPressedTime++;
                    mLastBackTime = currentTime;
                    if (mPressedTime >= 8) {
                        if (mToast == null) {
                            mToast =  Toast.makeText(mContext, (10-mPressedTime)+" steps left to enter the debug activity! ", Toast.LENGTH_SHORT);
                        } else {
                            mToast.setText((10-mPressedTime)+" steps left to enter the test activity! ");
                            mToast.setDuration(Toast.LENGTH_SHORT);
                        }
                        mToast.show();
                    }
                    if (mPressedTime >= 10) {
                        mPressedTime = 0;
                    }
                } else {
                    mLastBackTime = currentTime;
                    mPressedTime = 0;
                }
                break;
            case R.id.mLinlogo:
                // 快速连续点击logo 10次时清除缓存并刷新首页
                long currentTimeLogo = System.currentTimeMillis();
                // Same timing rule and same fields as the version text, so a fast tap on either
                // view continues one shared run. The tenth counted tap, the eleventh in a row,
                // clears the directory and the session cache, restarts config loading, posts the
                // first-page refresh key and resets the count.
                if (mLastBackTime != 0 && (currentTimeLogo-mLastBackTime) < 300) {
                    mPressedTime++;
                    mLastBackTime = currentTimeLogo;
                    if (mPressedTime >= 10) {
                        AppStorageUtils.clearEuDir();
                        //清除缓存
                        Session.newInstance(this).cleanAllCacheData();
                        NewConfigUtil.getInstance().startConfigsService(this);
                        //刷新主页
                        EventBusHelper.getInstance().postKey("event_bus_key_refresh_chao_gao_fan_first_page");
                        mPressedTime = 0;
                    }
                } else {
                    mLastBackTime = currentTimeLogo;
                    mPressedTime = 0;
                }
                break;
            case R.id.rl_renxian:
                AnalyticsUtil.onEvent(this, "");
                Uri uri = Uri.parse("");
                // ACTION_DIAL opens the dialer rather than placing a call, so no call permission
                // is needed.
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(it);
                break;

        }
        AnnaReceiver.onMethodExit("com.quasalia.ui.AboutQuasaliaActivity", this, "onClick", new Object[]{v}, "");
    }

    /**
     * Reached through the debouncing listeners set by AboutQuasaliaActivity_ViewBinding, not
     * through onClick.
     */
    @OnClick({R.id.authInfo, R.id.mTvCompany})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1594, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.authInfo:
                // The URL is read again at click time rather than reused from initializeViews, and
                // is opened only if it still passes PriceUtil.isValidString.
                String authInfoPageUrl = Session.newInstance(mContext).getAuthInfoPageUrl();
                if (PriceUtil.isValidString(authInfoPageUrl)) {
                    PageNavigator.openBrowserWithSearchPop(mContext, authInfoPageUrl, null, 1);
                }
                break;
            case R.id.mTvCompany:
                break;
            default:
                break;
        }
    }
}
