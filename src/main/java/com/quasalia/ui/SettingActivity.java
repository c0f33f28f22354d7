/*
 * Settings screen for a signed-in or anonymous user: it shows the image-cache size, app version, a
 * data-saving switch, the notification status and an optional credit badge, and opens the info,
 * about, protocol, privacy and push-permission pages. The layout and ButterKnife views are bound
 * in setContentView, which also creates the Session that most other methods read. initializeData
 * computes cacheSize and initializeViews later displays it, so that order matters. Clicks arrive
 * by two routes: ButterKnife's onViewClick for the top-bar, push, protocol, privacy and logout
 * ids, and onClick for rows registered in initRows. Logout goes through a confirm dialog to
 * IUserSetting, and loginOut here performs the network call and local clean-up.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.update.UpdateChecker;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.CreditInfo;
import com.quasalia.net.CreditApiFactory;
import com.quasalia.ui.account.manager.UnionInfoManager;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.ui.setting.PrivacySettingActivity;
import com.quasalia.utils.AppStorageUtils;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PermissionPageUtil;
import com.quasalia.utils.PopAdManager;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.UserTabManager;
import com.quasalia.utils.share.ShareHelper2;
import com.talvotix.entity.Result;
import com.talvotix.protocol.IUserSetting;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.qiyu.CustomerServiceManager;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;

/**
 * 个人中心 设置页
 */
public class SettingActivity extends AbsFragmentActivity implements View.OnClickListener {

    /**
     * Link for the credit row, taken from the first credit entry in initCreditLevel; it stays null
     * until that response arrives, so tapping the row before then does nothing.
     */
    private String targetUrl;

    @BindView(R.id.mTopBarBack)
    ImageView mTopBarBack;

    @BindView(R.id.rlCredit)
    RelativeLayout rlCredit;

    @BindView(R.id.tv_credit_level)
    TextView tvCreditLevel;

    @BindView(R.id.mActionRowLabel)
    TextView mActionRowLabel;

    @BindView(R.id.tvGoSetting)
    TextView mTvGoSetting;

    @BindView(R.id.vDivide)
    View vDivide;

    @BindView(R.id.btn_login_out)
    Button mBtnLoginOut;
    /**
     * Created in setContentView; later methods read login state, version name and the flow model
     * from it, and loginOut clears it.
     */
    private Session mSession;
    private String cacheSize;
    /**
     * Built lazily on the first tap of the push row and reused on later taps.
     */
    private PermissionPageUtil mPermissionPageUtil;
    /**
     * onBackPressed dismisses both dialogs, and onDestroy dismisses and nulls both, so a dialog
     * that is still showing never outlives the window.
     */
    private MaterialDialog mDialogOut, mDialogIsClosePush;
    private UpdateChecker updateChecker;
    private Unbinder bind;
    private RelativeLayout rlMyInfo;//我的信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateChecker = new UpdateChecker();
        updateChecker.setContext(mContext);
    }

    /**
     * ButterKnife.bind must follow setContentView, because binding earlier would find no views to
     * assign; the returned Unbinder is released in onDestroy.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_setting);
        bind = ButterKnife.bind(this);
        mSession = Session.newInstance(this);
    }

    /**
     * Refreshes the notification label when the user comes back, for example from the system page
     * opened by the push row, but only while LauncherHelper.isAppRunning is true.
     */
    @Override
    public void onResume() {
        if (LauncherHelper.isAppRunning) {
            updatePushStatus();
        }
        super.onResume();
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeData() {
        // Formats the total size of the image directory into text; initRowsData later writes this
        // string into the cache row.
        cacheSize = AppStorageUtils.formatSize(AppStorageUtils.getFolderSize(new File(AppStorageUtils.getImageDir())));

        Logger.d("cacheSize:" + cacheSize);
    }

    private void initData() {

        Subscription subscription = CreditApiFactory.getApi().getCreditInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CreditInfo creditInfo) {
                        handleCreditInfo(creditInfo);
                    }

                    private void handleCreditInfo(CreditInfo creditInfo) {
                    }
                });

        rx.subscriptions.CompositeSubscription compositeSubscription = new rx.subscriptions.CompositeSubscription();
        compositeSubscription.add(subscription);

    }

    /**
     * The logout button is shown only when the session reports a login. The confirm dialog is
     * built once here so that the button click only has to show it. The credit badge is filled in
     * later, when its request completes.
     */
    @Override
    public void initializeViews() {
        initilizeTopBar();
        initRows();
        if (mSession.isLogin()) {
            mBtnLoginOut.setVisibility(View.VISIBLE);
        } else {
            mBtnLoginOut.setVisibility(View.GONE);
        }
        initLogOutDialog();
        mActionRowLabel.setText(AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.about_quasalia)) + "");

        initCreditLevel();
    }

    /**
     * Asynchronous GET of the credit level. The row is shown only when the body parses, rt is 1
     * and the result list is non-empty; the first entry then supplies both the level and
     * targetUrl. For example, rt 1 with a first entry whose content is "3" shows the row with the
     * text 信用优秀. A null parse, any other rt, an empty list or a failed request hides the row,
     * while an empty or invalid body leaves the visibility unchanged.
     */
    private void initCreditLevel() {
        HttpClientUtil.getInstance().get(this, ApiConfig.getInstance().getCreditLevelUrl(), new com.loopj.android.http.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (PriceUtil.hasBytes(responseBody)) {
                    String result = new String(responseBody);
                    if (PriceUtil.isValidString(result)) {
                        CreditInfo creditInfo = JsonUtil.fromJson(result, CreditInfo.class);
                        if (creditInfo != null) {
                            if (creditInfo.getRt() == 1) {
                                List<CreditInfo.ResultBean> resultBeanList = creditInfo.getResult();
                                if (resultBeanList != null && resultBeanList.size() > 0) {
                                    CreditInfo.ResultBean resultBean = resultBeanList.get(0);
                                    String level = resultBean.getContent();
                                    targetUrl = resultBean.getTargetUrl();
                                    setCreditVisable(true);
                                    setCreditLevel(level);
                                } else {
                                    setCreditVisable(false);
                                }
                            } else {
                                setCreditVisable(false);
                            }
                        } else {
                            setCreditVisable(false);
                        }
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                setCreditVisable(false);
            }
        });
    }

    /**
     * Shows or hides the credit row together with its divider. The null check covers callbacks
     * that arrive after onDestroy, where unbind has already cleared the bound fields.
     */
    private void setCreditVisable(boolean isVisable) {
        if (isVisable) {
            if (rlCredit != null) {
                rlCredit.setVisibility(View.VISIBLE);
                vDivide.setVisibility(View.VISIBLE);
            }
        } else {
            if (rlCredit != null) {
                rlCredit.setVisibility(View.GONE);
                vDivide.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On confirm, it records "退出" and hands logout to the IUserSetting implementation obtained
     * from ProtocolInterpreter, passing the activity. On cancel it only records "取消".
     */
    private void initLogOutDialog() {
        mDialogOut = DialogUtil.showMaterialDialog(this,
                "提示",
                R.color.black,
                "确定要退出登录吗?",
                R.color.black,
                "取消",
                R.color.material_dialog_left_text_color,
                "退出",
                R.color.common_main_color,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        EventTracker.trackLogout(SettingActivity.this, "退出");
                        ProtocolInterpreter.getDefault().create(IUserSetting.class).loginOut(mActivity);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventTracker.trackLogout(SettingActivity.this, "取消");
                    }

                }, true);
    }

    /**
     * Runs only when NetUtil reports a connection. The progress indicator starts in onStart and
     * stops in both outcomes. The local clean-up below runs for any body that parses into a
     * non-null Result and does not depend on its rt value; a network failure leaves the session
     * untouched.
     */
    public void loginOut() {
        if (NetUtil.isConnected(this, true)) {
            String logoutUrl = ApiConfig.getInstance().getLogoutUrl();
            HttpClientUtil.getInstance().get(this, logoutUrl, new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    startProgress();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    stopProgress();
                    if (PriceUtil.hasBytes(responseBody)) {
                        String result = new String(responseBody);
                        if (PriceUtil.isValidString(result)) {
                            Logger.d("onSuccess:" + result);
                            Result resultBean = JsonUtil.fromJson(result, Result.class);
                            if (resultBean != null) {
                                // Wrapped in try so that an exception from the session controller
                                // does not skip the remaining clean-up steps.
                                try {
                                    UserSessionController.getInstance().logout(QuasaliaApplication.getContext());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                mSession.cleanMYSessionLoginOut();
                                QuasaliaApplication.getInstance().setIsSuperUser(false);
                                if (resultBean.getRt() == 1) {
                                }

                                //解除小米推送绑定
                                String userId = mSession.getUserId();
                                // The push alias is "push-v1-" followed by the session's user id;
                                // for a user id of 42 the alias removed is "push-v1-42".
                                MiPushClient.unsetAlias(SettingActivity.this, "push-v1-" + userId, null);

                                // The user's tabs are saved from the current user info before that
                                // info is cleared, so the save must stay ahead of clearUserInfo
                                // and cleanUser.
                                Session session = Session.newInstance(SettingActivity.this);
                                UserTabManager.getInstance(getApplicationContext()).saveTabsAsync(TypeConvertUtil.safeTypeConvert(mSession.getUserInfo(), UserInfo.class));
                                UserTabManager.getInstance(getApplication()).clearUserInfo();
                                session.cleanUser();
                                GendanManager.getInstance(getApplicationContext()).resetEncryptionId();

                                // Notifies EventBus subscribers of the logout before the account,
                                // token and marker state below is reset.
                                EventBusHelper.getInstance().postLogout();

                                ShareHelper2.getInstance(SettingActivity.this).removeAllAccounts();
                                UnionInfoManager.getInstance().setToken(null);

                                // MainActivity may not exist at this point, so the marker reset is
                                // skipped when no instance is held.
                                if (MainActivity.getInstance() != null) {
                                    MainActivity.getInstance().cleanMark();
                                }
                                // Clears the unid, config key, config cache and all cached data,
                                // then starts the configs service again once those values are
                                // empty.
                                mSession.setUnidString("");
                                mSession.cleanConfigKey();
                                mSession.cleanCgfCache();
                                mSession.cleanAllCacheData();
                                NewConfigUtil.getInstance().startConfigsService(SettingActivity.this);

                                // Sends a broadcast with the MAIN_ABOUT_TAB action so that any
                                // registered receiver can react to the logout.
                                Intent mIntent = new Intent();
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mIntent.setAction("com.quasalia.android.MAIN_ABOUT_TAB");
                                SettingActivity.this.sendBroadcast(mIntent);

                                // After the directory is cleared and the refresh keys are posted,
                                // the customer-service session and popup records are released, and
                                // the screen closes last.
                                AppStorageUtils.clearEuDir();
                                EventBusHelper.getInstance().postKey("event_bus_key_refresh_chao_gao_fan_first_page");
                                EventBusHelper.getInstance().postKey("event_bus_key_refresh_9k9_sort");

                                CustomerServiceManager.getInstance().release((Context) SettingActivity.this);
                                PopAdManager.getInstance().clearRecords();
                                finish();
                            }
                        }
                    }
                }

                // Reports the error, then shows a toast asking the user to retry; no local state
                // has changed at this point.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    stopProgress();
                    AnalyticsUtil.reportTryCatchException(mActivity, error);
                    ToastUtil.getInstance(SettingActivity.this).showShort("当前网络不稳定，请重试");
                }
            });
        }
    }

    /**
     * Registers this activity as the listener for four rows and the credit row, then fills them
     * in. It is called from initializeViews and again after a cache clear. Setting a listener
     * replaces any previous one, so repeated calls never stack handlers.
     */
    private void initRows() {
        RelativeLayout moreClear = (RelativeLayout) findViewById(R.id.moreClear);
        RelativeLayout moreUpdate = (RelativeLayout) findViewById(R.id.moreUpdate);
        RelativeLayout moreAbout = (RelativeLayout) findViewById(R.id.moreAbout);

        rlMyInfo = (RelativeLayout) findViewById(R.id.rlMyInfo);

        moreClear.setOnClickListener(this);
        moreUpdate.setOnClickListener(this);
        moreAbout.setOnClickListener(this);
        rlMyInfo.setOnClickListener(this);
        rlCredit.setOnClickListener(this);

        initRowsData();

        updatePushStatus();
    }


    /**
     * Fills in the cache size, the version label and the data-saving switch.
     */
    private void initRowsData() {
        TextView moreHuancun = (TextView) findViewById(R.id.more_huancun);
        moreHuancun.setText(cacheSize);
        TextView currentVersionCode = (TextView) findViewById(R.id.tvVersionCode);//当前应用的版本号
        String mStrVersionCode = mSession.getVersionName();
        if (PriceUtil.isValidString(mStrVersionCode)) {
            // A char plus a String concatenates, so version name 1.2.3 is displayed as V1.2.3.
            currentVersionCode.setText('V' + mStrVersionCode);
        }
        // A flow model of 1 means checked and any other value means unchecked. The listener is
        // attached after the initial setChecked, so loading the stored state does not write it
        // back through this new listener.
        CheckBox cbSaveFlowSwitch = (CheckBox) findViewById(R.id.cbSaveFlowSwitch);
        int mIntFlowModel = mSession.getFlowModel();
        if (mIntFlowModel == 1) {
            cbSaveFlowSwitch.setChecked(true);
        } else {
            cbSaveFlowSwitch.setChecked(false);
        }
        cbSaveFlowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    mSession.setFlowModel(1);
                } else {
                    mSession.setFlowModel(0);
                }
            }
        });
    }

    private void initilizeTopBar() {
        ImageView backImgView = (ImageView) findViewById(R.id.mTopBarBack);
        backImgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.mTopBarText)).setText("设置");
    }

    /**
     * Handles the ids wired by ButterKnife in setContentView. The push row only opens the
     * permission page, and onResume refreshes the status label afterwards. The two protocol rows
     * differ only in the key passed to PageNavigator.
     */
    @OnClick({R.id.mTopBarBack, R.id.rlPush, R.id.rl_user_protocol, R.id.rl_privacy_policy, R.id.rl_privacy_setting, R.id.btn_login_out})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mTopBarBack://返回按钮
                finish();
                break;
            case R.id.rlPush://推送
                if (mPermissionPageUtil == null) {
                    mPermissionPageUtil = new PermissionPageUtil(this);
                }
                mPermissionPageUtil.open();
                break;
            case R.id.rl_user_protocol:
                PageNavigator.openProtocolWithText((Context) this, "user_protocol");
                break;
            case R.id.rl_privacy_policy:
                PageNavigator.openProtocolWithText((Context) this, "pravicy_policy");
                break;
            case R.id.rl_privacy_setting:
                startActivity(new Intent(this, PrivacySettingActivity.class));
                break;
            case R.id.btn_login_out:
                EventTracker.trackMySettings(this, "退出账号");
                // The dialog is shown only when the activity is not finishing, the dialog was
                // built, and it is not already on screen, which prevents a second show.
                if (!isFinishing() && mDialogOut != null && !mDialogOut.isShowing()) {
                    mDialogOut.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the rows registered in initRows. The credit row opens only once targetUrl holds a
     * valid string; the URL is first passed through getBasicUrl and then through checkUnid.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlMyInfo://我的信息
                UiInterpreter.getInstance().dispatch("quasalia", "/ui/userInfo", "");
                break;
            case R.id.rlCredit:
                if (PriceUtil.isValidString(targetUrl)) {
                    String basicUrl = StringUtils.getBasicUrl(this, targetUrl);
                    basicUrl = StringUtils.checkUnid(this, basicUrl);
                    PageNavigator.openBrowserWithSearchPop(this, basicUrl, null, 1);
                }
                break;
            case R.id.moreClear:
                // The label is set to "0.00B" directly instead of being measured again after
                // cleanCache, and initRows then redraws the rows with that value.
                cacheSize = "0.00B";
                ProtocolInterpreter.getDefault().create(IUserSetting.class).cleanCache(mActivity);
                initRows();
                break;
            case R.id.moreUpdate:
                // Hides the new-version marker before delegating the update check to IUserSetting.
                View view = findViewById(R.id.img_find_version);
                view.setVisibility(View.INVISIBLE);
                ProtocolInterpreter.getDefault().create(IUserSetting.class).checkUpdate(mActivity);

                break;
            case R.id.moreAbout:
                EventTracker.trackMySettings(this, AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.about_quasalia)));
                UiInterpreter.getInstance().dispatch("quasalia", "/ui/about", "");
                break;
            default:
                break;
        }
    }

    /**
     * Deletes depth-first: children are removed before their directory, because File.delete fails
     * on a directory that is not empty. A path that does not exist is ignored.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * Starts the checker's own checkUpdate, then fetches the update information URL; the response
     * decides whether the checker shows the prompt or is cancelled.
     */
    private void checkUpdateVersion() {
        final UpdateChecker checker = new UpdateChecker();
        checker.setContext(mContext);
        checker.checkUpdate();
        AppSettingUtil appUtil = AppSettingUtil.getInstance();
        String infoUrl = appUtil.getUpdateInfomation();
        HttpClientUtil.getInstance().get(mContext, infoUrl, new com.loopj.android.http.AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (PriceUtil.hasBytes(responseBody)) {
                    String info = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // rt == 1 shows the prompt, with "msg" as title and result.Url as link;
                        // any other rt cancels the checker and says the app is up to date. A parse
                        // error or network failure cancels the checker, so it is not left waiting.
                        int rt = jsonObject.optInt("rt");
                        if (rt == 1) {
                            String title = jsonObject.optString("msg");
                            JSONObject resultObject = jsonObject.optJSONObject("result");
                            String url = resultObject.optString("Url");
                            checker.showUpdate(title, url);
                        } else {
                            checker.cancel();
                            ToastUtil.getInstance(SettingActivity.this).show(R.string.soft_update_no, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        checker.cancel();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                checker.cancel();
            }
        });

    }

    /**
     * Dismisses any dialog that is still showing before the default back handling finishes the
     * activity, so no dialog is left attached to a closed window.
     */
    @Override
    public void onBackPressed() {
        if (mDialogOut != null)
            if (mDialogOut.isShowing()) {
                mDialogOut.dismiss();
            }
        if (mDialogIsClosePush != null)
            if (mDialogIsClosePush.isShowing()) {
                mDialogIsClosePush.dismiss();
            }
        super.onBackPressed();
    }

    /**
     * Releases the dialogs, then unbinds the views, which leaves the bound fields null for the
     * null checks in setCreditVisable and setCreditLevel. Finally it cancels HTTP requests started
     * with this activity as their context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialogIsClosePush != null) {
            if (mDialogIsClosePush.isShowing()) {
                mDialogIsClosePush.dismiss();
            }
            mDialogIsClosePush = null;
        }
        if (mDialogOut != null) {
            if (mDialogOut.isShowing()) {
                mDialogOut.dismiss();
            }
            mDialogOut = null;
        }
        bind.unbind();
        HttpClientUtil.getInstance().cancelRequest(this);
    }

    /**
     * Maps level "1" through "4" to a text and a background: for example, "2" shows 信用良好 on
     * credit_good_bg. Any other value, including null (since "1".equals(null) is false), hides the
     * whole credit row. On API 16 and above the drawable is set with setBackground, and below that
     * with setBackgroundResource.
     */
    private void setCreditLevel(String level) {
        if (tvCreditLevel == null) {
            return;
        }
        if ("1".equals(level)) {
            tvCreditLevel.setVisibility(View.VISIBLE);
            tvCreditLevel.setText("信用一般");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvCreditLevel.setBackground(getResources().getDrawable(R.drawable.credit_nomal_bg));
            } else {
                tvCreditLevel.setBackgroundResource(R.drawable.credit_nomal_bg);
            }
        } else if ("2".equals(level)) {
            tvCreditLevel.setVisibility(View.VISIBLE);
            tvCreditLevel.setText("信用良好");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvCreditLevel.setBackground(getResources().getDrawable(R.drawable.credit_good_bg));
            } else {
                tvCreditLevel.setBackgroundResource(R.drawable.credit_good_bg);
            }
        } else if ("3".equals(level)) {
            tvCreditLevel.setVisibility(View.VISIBLE);
            tvCreditLevel.setText("信用优秀");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvCreditLevel.setBackground(getResources().getDrawable(R.drawable.credit_excellent_bg));
            } else {
                tvCreditLevel.setBackgroundResource(R.drawable.credit_excellent_bg);
            }
        } else if ("4".equals(level)) {
            tvCreditLevel.setVisibility(View.VISIBLE);
            tvCreditLevel.setText("信用极好");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvCreditLevel.setBackground(getResources().getDrawable(R.drawable.credit_prefect_bg));
            } else {
                tvCreditLevel.setBackgroundResource(R.drawable.credit_prefect_bg);
            }
        } else {
            setCreditVisable(false);
        }
    }

    /**
     * On API 19 and above the label shows 已开启 when notifications are enabled for the app and 去设置
     * otherwise. On older versions the label keeps its layout text.
     */
    public void updatePushStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean isOpen = NotificationManagerCompat.from(this).areNotificationsEnabled();
            mTvGoSetting.setText(isOpen ? "已开启" : "去设置");
        }
    }

}
