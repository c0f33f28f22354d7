/*
 * Shows and edits the signed-in user's profile: the avatar, user name, masked phone number,
 * nickname, shipping address, and bindings to QQ, Taobao, Weibo and WeChat accounts.
 * getMyInformation fetches the profile from the server, copies it into the activity's fields,
 * saves it in Session and renders it through initMyRows. When no fresh user object is available,
 * initMyRows falls back to the Session copy. Taps on third-party rows either start a ShareHelper2
 * authorization, whose result reaches platBind through myHandler, or start a Taobao login, whose
 * result reaches platBind through a callback or TaobaoLoginReceiver. Unbinding Taobao needs a
 * confirmed dialog and a bound phone number; without a number, phone binding runs first and
 * onActivityResult then resumes the unbind.
 */
package com.quasalia.ui.account.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.ui.account.fragment.OAuthLoginFragment;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.account.model.ShippingAddress;
import com.quasalia.ui.account.model.User;
import com.quasalia.ui.account.model.WeChatUserinfo;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.BitmapFileUtils;
import com.quasalia.utils.CreditToastHelper;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.DisplayUtils;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PhotoPicker;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.SignUtil;
import com.quasalia.utils.share.ShareHelper2;
import com.quasalia.view.CircleImageView;
import com.quasalia.view.TopBar;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.entity.UnbindEntry;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.core.ApplicationHolder;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class UserInfoActivity extends AbsFragmentActivity implements View.OnClickListener, TopBar.OnTopBarClickListener {
    /**
     * Platform ids sent as UserSource by platBind and compared against its platform argument on
     * success; the ints 2, 3 and 7 that onClick passes to authorize match the QQ, Weibo and WeChat
     * ids here.
     */
    private static String WECHAT_PLATID = "7";
    private static String SINAWEIBO_PLATID = "3";
    private static String QQ_PLATID = "2";
    public static String TAOBAO_PLATID = "1";
    private RelativeLayout userHead;//用户头像
    private RelativeLayout userPhone;//手机号
    private RelativeLayout userNichen;//昵称
    private RelativeLayout userAddress;//收货地址
    private RelativeLayout userQQNum;//关联QQ
    private RelativeLayout userTaobaoNum;//关联淘宝
    private RelativeLayout userSinaNum;//关联微博
    private View userWechatNum;//关联微信
    private TextView userNameTVContent;
    private TextView userPhoneTVContent;
    private TextView userNichenTVContent;
    private TextView userAddressTVContent;
    private TextView userQQNumTVContent;
    private TextView userTaobaoNumTVContent;
    private TextView userSinaNumTVContent;
    private TextView userWechatNumTVContent;//用户绑定微信

    private ImageView userQQNumArraw;//关联QQ箭头
    private ImageView userTaobaoNumArraw;//关联淘宝箭头
    private ImageView userSinaNumArraw;//关联微博箭头
    private ImageView userWechatNumArraw;//关联微信箭头


    private CircleImageView mIvUserHeadIcon;
    /**
     * After initMyRows runs with a number present, this holds the masked text, not the raw number,
     * so later validity checks such as onUnbindConfirm see the masked value.
     */
    private String userPhoneNum;//用户手机号
    private String userName;//用户名
    private String userNick;//用户昵称
    private String icon;//头像资源
    private ShippingAddress shippingAddress;

    private String relateQQ;//qq绑定
    private String relateSina;//新浪微博绑定
    /**
     * An empty or invalid value makes bindProcess start a Taobao login; a valid value makes it
     * offer the unbind dialog instead.
     */
    private String relateTaobao;//淘宝绑定
    private String relateWeixin;

    private Session mSession;
    /**
     * Request code that bindPhoneNum passes to the login page; onActivityResult forwards any other
     * request code to the photo picker's crop handling.
     */
    private final int REQUEST_CODE_BIND_PHONE_NUMBER = 3;
    private FrameLayout mTaobaoBind;//淘宝登录界面
    private FragmentManager fragmentManager;
    private OAuthLoginFragment bindTaobaoFragment;//淘宝登录Fragment
    private TextView mTopBarText;
    private ShareHelper2 shareSdkUtils;
    /**
     * Balance figures copied from the server response in getMyInformation; they are reset to zero
     * when the response does not parse into a User.
     */
    private double fanFbiOfTaobao = 0.00;
    private double fanCashOfMall = 0.00;
    private double savedMountCount = 0.00;
    private int fanCreditsOfMall = 0;

    /**
     * Becomes true once phone binding returns a mobile number; from then on initUserInfo keeps
     * that number instead of overwriting it from the server user or the Session.
     */
    private boolean fromLogin;
    private PhotoPicker uploadPictureUtil;//图像工具类

    private CreditToastHelper mCustomToast;   //自定义toast


    private Dialog listDialog; //列表dialog
    private Dialog dialog;
    private TaobaoLoginReceiver taobaoLoginReceiver;
    private com.b.a.c rxPermissions;

    /**
     * Set by the dialog's show listener and cleared by its dismiss listener, so repeated taps on
     * the Taobao row cannot stack several unbind dialogs.
     */
    private boolean bShowing = false;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeData() {
        // The receiver is registered here and unregistered in onDestroy; both use the same
        // LocalBroadcastManager, so the pair must stay balanced.
        registerTaobaoLoginReceiver();
    }

    private void registerTaobaoLoginReceiver() {
        taobaoLoginReceiver = new TaobaoLoginReceiver();
        // The action comes from getTbLoginFlag, and onReceive checks the intent against the same
        // value before acting.
        IntentFilter filter = new IntentFilter(AppSettingUtil.getInstance().getTbLoginFlag());
        LocalBroadcastManager.getInstance(this).registerReceiver(taobaoLoginReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Showing dialogs are dismissed and the fields nulled so that no dialog window outlives
        // the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(taobaoLoginReceiver);

        if(listDialog != null) {
            if(listDialog.isShowing()) {
                listDialog.dismiss();
            }
            listDialog = null;
        }
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public void initializeViews() {
        // Clearing the refresh flag makes onResume re-render from Session data instead of sending
        // a second profile request alongside the one started below.
        mSession = Session.newInstance(this);
        mSession.setNeedRefreshUserInfo(false);
        mCustomToast = new CreditToastHelper(); //自定义toast
        initilizeTopBar();
        // Must run before PhotoPicker is built, because initMyRowsView assigns mIvUserHeadIcon,
        // which the picker receives. It must also run before any response handler writes into the
        // row views.
        initMyRowsView();
        //获取用户信息
        getMyInformation(Session.newInstance(this).getToken());
        mTaobaoBind = findViewById(R.id.fl_bind_taobao);
        // The Taobao bind container starts hidden; both back handlers check its visibility to
        // decide between closing it and leaving the screen.
        mTaobaoBind.setVisibility(View.GONE);
        uploadPictureUtil = new PhotoPicker(this, mIvUserHeadIcon);
    }

    /**
     * 初始化标题栏
     */
    private void initilizeTopBar() {
        findViewById(R.id.mTopBarBack).setOnClickListener(this::onTopBarBackClicked);
        mTopBarText = findViewById(R.id.mTopBarText);
    }

    /**
     * When the Taobao bind container is open, this closes it, hides the keyboard, restores the
     * title and drops the fragment reference; otherwise it finishes the activity.
     */
    final void onTopBarBackClicked(View v) {
        if(mTaobaoBind.getVisibility()== View.VISIBLE){
            KeyboardUtil.hideKeyboard(UserInfoActivity.this);
            mTaobaoBind.setVisibility(View.GONE);
            mTopBarText.setText("个人信息");
            bindTaobaoFragment = null;
        }else {
            this.finish();
        }
    }

    /**
     * 初始化行
     */
    private void initMyRowsView() {
        userHead = findViewById(R.id.userHead);
        userPhone = findViewById(R.id.userPhone);
        userNichen = findViewById(R.id.userNichen);
        userAddress = findViewById(R.id.userAddress);
        userQQNumTVContent = findViewById(R.id.userQQNumTVContent);
        userSinaNumTVContent = findViewById(R.id.userSinaNumTVContent);
        userTaobaoNumTVContent = findViewById(R.id.userTaobaoNumTVContent);
        userWechatNumTVContent = (TextView) findViewById(R.id.userWechatNumTVContent);
        userQQNum = (RelativeLayout) findViewById(R.id.userQQNum);
        userTaobaoNum = (RelativeLayout) findViewById(R.id.userTaobaoNum);
        userSinaNum = (RelativeLayout) findViewById(R.id.userSinaNum);
        userWechatNum = findViewById(R.id.userWechatNum);

        userHead.setOnClickListener(this);
        userNichen.setOnClickListener(this);
        userAddress.setOnClickListener(this);
        userQQNum.setOnClickListener(this);
        userTaobaoNum.setOnClickListener(this);
        userSinaNum.setOnClickListener(this);
        userWechatNum.setOnClickListener(this);

        mIvUserHeadIcon = (CircleImageView) findViewById(R.id.mIvUserHeadIcon);//用户头像
        userNameTVContent = (TextView) findViewById(R.id.userNameTVContent);
        userPhoneTVContent = (TextView) findViewById(R.id.userPhoneTVContent);
        userNichenTVContent = (TextView) findViewById(R.id.userNichenTVContent);
        userAddressTVContent = (TextView) findViewById(R.id.userAddressTVContent);

        userQQNumArraw = (ImageView) findViewById(R.id.userQQNumArraw);
        userTaobaoNumArraw = (ImageView) findViewById(R.id.userTaobaoNumArraw);
        userSinaNumArraw = (ImageView) findViewById(R.id.userSinaNumArraw);
        userWechatNumArraw = (ImageView) findViewById(R.id.userWechatNumArraw);

        contactService();
        isShowQQ();
        isShowSina();
    }

    /**
     * 联系客服
     */
    private void contactService() {
        //设置点击的区域超链接
        SpannableStringBuilder span = new SpannableStringBuilder(getResources().getString(R.string.user_info_contact_service));
        // Only the tail of the contact text is clickable; a tap logs an analytics event and opens
        // the customer service page in the in-app browser.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AnalyticsUtil.onEvent(UserInfoActivity.this,"grxx_lxkf");
                PageNavigator.openBrowserWithSearchPop(UserInfoActivity.this,AccountUrls.getInstance2().customerHomeUrl(), "", 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_my_info_contact_service));
            }
        };

        // The span covers the last four characters of the string resource, so the resource must be
        // at least four characters long, or the start index goes negative and setSpan throws.
        span.setSpan(clickableSpan, span.length() - 4, span.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvContactService = (TextView) findViewById(R.id.tv_contact_service);
        //注意，控件还需要设置可点击响应事件
        tvContactService.setMovementMethod(LinkMovementMethod.getInstance());
        //设置文本内容
        tvContactService.setText(span);
        // A transparent highlight stops the pressed link from showing a coloured background.
        tvContactService.setHighlightColor(ActivityCompat.getColor(ApplicationHolder.getApplication(), R.color.transparent));//设置点击文本后的背景颜色
    }

    /**
     * 非主应用时隐藏QQ关联
     */
    private void isShowQQ() {
        // When the build is not the main app, the QQ row is hidden; otherwise it keeps its layout
        // visibility.
        boolean quasaliaApp = AppSettingUtil.getInstance().isQuasaliaApp();
        if (!quasaliaApp) {
            userQQNum.setVisibility(View.GONE);
        }
    }

    /**
     * 非主应用时隐藏新浪关联
     */
    private void isShowSina() {
        boolean quasaliaApp = AppSettingUtil.getInstance().isQuasaliaApp();
        if (!quasaliaApp) {
            userSinaNum.setVisibility(View.GONE);
        }
    }

    /**
     * 更换头像
     */
    private void onUserHead() {
        EventTracker.trackMyProfile(this, "头像");
        // The picker is created in initializeViews, so a tap before that does nothing instead of
        // throwing.
        if (uploadPictureUtil != null) {
            uploadPictureUtil.showPickDialog();
        }
    }

    /**
     * 设置各个数据
     */

    private void initMyRows(User user) {
        // Fills the profile fields from the given user, or from Session when it is null, then
        // renders each row; an empty or invalid value shows the "not set" text.
        initUserInfo(user);//初始化用户资源
        if (PriceUtil.isValidString(icon)) {
            ImageLoaderUtils.displayImageDefault(icon, mIvUserHeadIcon, 0);
        }
        //设置用户名
        if (!PriceUtil.isValidString(userName)) {
            userNameTVContent.setText("未设置");
        } else {
            userNameTVContent.setText("" + userName);
        }
        //设置手机号
        if (!PriceUtil.isValidString(userPhoneNum)) {
            userPhoneTVContent.setText("未设置");
            Drawable topDrawable = BitmapFileUtils.getDrawableWithBounds(this, R.drawable.wd_tag_arrow_hui);
            userPhoneTVContent.setCompoundDrawables(null, null, topDrawable, null);
            userPhoneTVContent.setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 5.0F));
            userPhone.setOnClickListener(this);
        } else {
            // 隐藏第4到第8位
            userPhoneNum = userPhoneNum.substring(0, 3) + "*****" + userPhoneNum.substring(8);
            userPhoneTVContent.setText(userPhoneNum);
            userPhoneTVContent.setCompoundDrawables(null, null, null, null);
            userPhone.setEnabled(false);
        }
        //设置昵称
        if (!PriceUtil.isValidString(userNick)) {
            userNichenTVContent.setText("未设置");
        } else {
            userNichenTVContent.setText(userNick);
        }
        //设置收货地址
        if (shippingAddress != null) {
            if (PriceUtil.isValidString(shippingAddress.getCity())) {
                userAddressTVContent.setText("");
            } else {
                userAddressTVContent.setText("未设置");
            }
        }
        //设置关联帐号
        relateView();
    }

    /**
     * Each unbound platform shows "not linked" with an enabled row and a visible arrow, and each
     * bound QQ, Weibo or WeChat row shows the name, is disabled and hides its arrow. When bound,
     * the Taobao row only gets its text, so it stays tappable and bindProcess can offer the
     * unbind.
     */
    private void relateView() {
        //设置第三方QQ绑定
        if (!PriceUtil.isValidString(relateQQ)) {
            userQQNumTVContent.setText("未关联");
            userQQNum.setEnabled(true);
            userQQNumArraw.setVisibility(View.VISIBLE);
        } else {
            userQQNumTVContent.setText(relateQQ);
            userQQNum.setEnabled(false);
            userQQNumArraw.setVisibility(View.INVISIBLE);
        }
        //设置第三方淘宝绑定
        if (!PriceUtil.isValidString(relateTaobao)) {
            userTaobaoNumTVContent.setText("未关联");
            userTaobaoNum.setEnabled(true);
            userTaobaoNumArraw.setVisibility(View.VISIBLE);
        } else {
            userTaobaoNumTVContent.setText(relateTaobao);
        }
        //设置第三方新浪微博绑定
        if (!PriceUtil.isValidString(relateSina)) {
            userSinaNumTVContent.setText("未关联");
            userSinaNum.setEnabled(true);
            userSinaNumArraw.setVisibility(View.VISIBLE);
        } else {
            userSinaNumTVContent.setText(relateSina);
            userSinaNum.setEnabled(false);
            userSinaNumArraw.setVisibility(View.INVISIBLE);
        }
        //设置第三方微信绑定
        if (!PriceUtil.isValidString(relateWeixin)) {
            userWechatNumTVContent.setText("未关联");
            userWechatNum.setEnabled(true);
            userWechatNumArraw.setVisibility(View.VISIBLE);
        } else {
            userWechatNumTVContent.setText(relateWeixin);
            userWechatNum.setEnabled(false);
            userWechatNumArraw.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A non-null user is copied into the fields and written to Session. With null, the fields are
     * read back from Session, which is the path onResume and platBind use to re-render.
     */
    private void initUserInfo(User user) {
        if (null != user) {
            icon = user.getIcon();
            userName = user.getUserName();
            if (!fromLogin) {
                userPhoneNum = user.getPhoneNo();
            }
            userNick = user.getUserNick();
            shippingAddress = user.getShippingAddress();
            relateQQ = user.getRelateQQ();
            relateTaobao = user.getRelateTaobao();
            relateSina = user.getRelateSina();
            mSession.updateUserInfo(user);
        } else {
            icon = mSession.getUserIcon();
            userName = mSession.getUsername();
            if (!fromLogin) {
                userPhoneNum = mSession.getUserPhoneNum();
            }
            userNick = mSession.getUserNick();
            // The Session value is converted to ShippingAddress through TypeConvertUtil instead of
            // a plain cast.
            shippingAddress = TypeConvertUtil.safeTypeConvert(mSession.getShippingAddress(),ShippingAddress.class);
            relateQQ = mSession.getRelateQQ();
            relateTaobao = mSession.getRelateTaobao();
            relateSina = mSession.getRelateSina();
            relateWeixin = mSession.getRelateWeixin();
        }
    }


    @Override
    public void onClick(View v) {
        // The refresh flag is cleared on every tap and set again only for the phone row, so
        // onResume refetches only after returning from the phone binding page.
        mSession.setNeedRefreshUserInfo(false);
        switch (v.getId()) {
            case R.id.userHead:
                onUserHead();
                break;
            case R.id.userName:
                EventTracker.trackMyProfile(this, "用户名");
                break;
            case R.id.userPhone:
                mSession.setNeedRefreshUserInfo(true);
                EventTracker.trackMyProfile(this, "手机号");
                PageNavigator.openBrowserWithFetchCallback(this, AccountUrls.getInstance2().bindPhoneUrlWithToken(mSession.getToken()), "手机绑定", 1, null);
                break;
            case R.id.userNichen:
                EventTracker.trackMyProfile(this, "昵称");
                PageNavigator.openUserNichen(this);
                break;
            case R.id.userAddress:
                EventTracker.trackMyProfile(this, "收货地址");
                PageNavigator.openUserAddress(this);
                break;
            case R.id.userQQNum:
                // The authorize type 2 corresponds to QQ_PLATID; the result arrives through
                // iSocialLoginCallBack.
                clickThirdPlatfromAuthorizeEvent("qq帐号", 2);
                break;
            case R.id.userTaobaoNum:
                EventTracker.trackMyProfile(this, "淘宝帐号");
                bindProcess();
                break;
            case R.id.userSinaNum:
                clickThirdPlatfromAuthorizeEvent("新浪帐号", 3);
                break;
            case R.id.userWechatNum:
                clickThirdPlatfromAuthorizeEvent("微信帐号", 7);
                break;
            default:
                break;
        }
    }

    private void bindProcess() {
        // An existing Taobao binding leads to the unbind confirmation; no binding leads to a
        // Taobao login followed by platBind.
        if(PriceUtil.isValidString(relateTaobao)) {
            showDialog();
        } else {
            alibcLogin();
        }
    }

    private void bindPhoneNum() {
        PageNavigator.openLoginForResult(this, false, REQUEST_CODE_BIND_PHONE_NUMBER, "come_from", "user_info", null);
    }

    private void showDialog() {
        // The dialog is shown 1000 ms later on a Handler bound to the calling thread's looper,
        // which is the main thread when called from onClick.
        new Handler().postDelayed(this::showUnbindDialog, 1000L);
    }



    final void showUnbindDialog(){
        // Returns early while a previous unbind dialog is still showing.
        if(bShowing) return;
        new MaterialDialog.Builder(mContext)
                .content("确认解绑当前淘宝账号？解绑后请用手机号登录")
                .negativeText(getString(R.string.cancel))
                .positiveText(getString(R.string.yes))
                .contentColorRes(R.color.black)
                .negativeColorRes(R.color.nickname_modify_color)
                .positiveColorRes(R.color.common_main_color)
                .backgroundColorRes(R.color.white)
                .cancelable(true)
                .onPositive(this::onUnbindConfirm)
                .onNegative(UserInfoActivity::onUnbindCancel)
                .dismissListener((DialogInterface.OnDismissListener) this::onUnbindDismiss)
                .showListener((DialogInterface.OnShowListener) this::onUnbindShow)
                .show();

    }

    final void onUnbindConfirm(MaterialDialog materialDialog, DialogAction action) {
        // With a phone number, the unbind request goes out at once. Without one, the login page
        // opens for phone binding, and onActivityResult calls unbindTaobao once verification
        // succeeds.
        if(PriceUtil.isValidString(userPhoneNum)) {
            unbindTaobao();
        } else {
            bindPhoneNum();
        }
    }

    static void onUnbindCancel(MaterialDialog materialDialog, DialogAction action) {
    }

    final void onUnbindDismiss(DialogInterface dialogInterface) {
        bShowing = false;
    }

    final void onUnbindShow(DialogInterface dialogInterface) {
        bShowing = true;
    }

    private void unbindTaobao() {
        // Without a network, a toast is shown and no request is sent. Otherwise a progress
        // indicator shows until either callback stops it, and a signed GET is sent.
        if(NetUtil.isNetworkAvailable(this, true)){
            //显示下载轮询
            startProgress();
            String relateTBUrl = AccountUrls.getInstance2().unbindTbUrl();
            RequestParams requestParams = new RequestParams();
            requestParams.add("sign", getSignture(mSession.getUserId()));
            HttpClientUtil.getInstance().get(this, relateTBUrl, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    //隐藏下载对话框
                    stopProgress();
                    if(PriceUtil.hasBytes(response)) {
                        String resultJson = new String(response);
                        if (PriceUtil.isValidString(resultJson)) {
                            Logger.debug("onSuccess:"+resultJson);
                            UnbindEntry unbindEntry = JsonUtil.fromJson(resultJson, UnbindEntry.class);
                            if(null != unbindEntry) {
                                // Only rt 200 clears the binding locally, but the server message
                                // is toasted whatever rt is.
                                if(unbindEntry.getRt() == 200) {
                                    userTaobaoNumTVContent.setText("未关联");
                                    // Clearing the field and the Session value makes the next tap
                                    // on the Taobao row take the login path in bindProcess.
                                    relateTaobao = "";
                                    mSession.setRelateTaobao("");
                                    TaobaoUtil.getInstance().logout();
                                }
                                mCustomToast.showToast(mContext, unbindEntry.getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int responseCode, Header[] headers, byte[] response, Throwable throwable) {
                    stopProgress();
                    //隐藏下载对话框
                    if(PriceUtil.hasBytes(response)) {
                        String resultJson = new String(response);
                        if (PriceUtil.isValidString(resultJson)) {
                            Logger.debug("onFailure:"+resultJson);
                            UnbindEntry unbindEntry = JsonUtil.fromJson(resultJson, UnbindEntry.class);
                            if(null != unbindEntry) {
                                String msg = unbindEntry.getMsg();
                                mCustomToast.showToast(mContext,msg);
                            }
                        }
                    }
                }
            });
        } else{
            mCustomToast.showToast(mContext, "网络连接失败");
        }
    }

    /**
     * Signs a two-element list: the user id, followed by the sign prefix joined with the app
     * version name taken from the Session singleton.
     */
    private static String getSignture(String userId) {
        List<String> strList = new ArrayList<String>();
        strList.add(userId);
        strList.add(SignUtil.getSignPrefix() + Session.getInstance().getVersionName());
        return SignUtil.signList(strList);
    }

    /**
     * 淘宝登录后绑定
     */
    private void alibcLogin() {
        // A login failure is ignored. On success, binding proceeds only when both the Taobao user
        // id and name are valid, and they are sent as outer id and name with TAOBAO_PLATID.
        TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
            @Override
            public void onSuccess(int code) {
                String tbUserId = TaobaoUtil.getInstance().getTbUserId();
                String tbUserName = TaobaoUtil.getInstance().getTbUserName();
                if (PriceUtil.isValidString(tbUserId) && PriceUtil.isValidString(tbUserName)) {
                    platBind(tbUserId, tbUserName, TAOBAO_PLATID);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 第三方帐号绑定事件
     * @param thirdPlatfrom 第三方帐号名称
     * @param authorizeType 第三方授权类型
     */
    private void clickThirdPlatfromAuthorizeEvent(String thirdPlatfrom,int authorizeType){
        // Taps that AppFileUtil counts as too fast are dropped before any tracking or
        // authorization starts.
        if(AppFileUtil.isFastClick()){
            return;
        }
        EventTracker.trackMyProfile(this, thirdPlatfrom);
        shareSdkUtils = ShareHelper2.getInstance(this);
        // The shared helper instance is kept in a field, and its result is delivered to
        // iSocialLoginCallBack.
        shareSdkUtils.authorize(this, authorizeType, iSocialLoginCallBack);
    }

    @Override
    public void onResume() {
        super.onResume();
        mTopBarText.setText("个人信息");
        // A refetch happens only when the phone row set the flag; otherwise the rows are rebuilt
        // from Session, which picks up edits made by the nickname or address pages if they wrote
        // to Session.
        if (mSession.isNeedRefreshUserInfo()) {
                    getMyInformation(Session.newInstance(this).getToken());//获取用户信息
        } else {
            initMyRows(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(REQUEST_CODE_BIND_PHONE_NUMBER == requestCode) {
            // Continues only when the result code is RESULT_CANCELED and the data carries
            // verify_success set to true. A valid mobile is stored with fromLogin set so
            // re-renders keep it, and the unbind then runs whether or not a mobile came back.
            if(RESULT_CANCELED == resultCode && null != data && data.getBooleanExtra("verify_success",
                    false)) {
                String mobile = data.getStringExtra("mobile");
                if(StringHelper.isValid(mobile)) {
                    fromLogin = true;
                    userPhoneNum = mobile;
                }
                unbindTaobao();
            }
        }else {
            // Every request code other than phone binding is handed to the picker to handle crop
            // results.
            if (uploadPictureUtil != null) {
                uploadPictureUtil.dispatchCropResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Both callbacks wrap their result in a Message to myHandler: what 1 carries a PlatFormInfo
     * for binding, and what 2 carries the failure text for a toast. This moves the handling onto
     * myHandler's thread.
     */
    ShareHelper2.AuthCallback iSocialLoginCallBack = new ShareHelper2.AuthCallback() {
        @Override
        public void onSucceed(PlatFormInfo info) {
            Message message = new Message();
            message.obj = info;
            message.what = 1;
            myHandler.sendMessage(message);
        }

        @Override
        public void onFail(String msg, Throwable t, int code) {
            Message message = new Message();
            message.obj = msg;
            message.what = 2;
            myHandler.sendMessage(message);
        }
    };

    /**
     * Created during field initialization with the no-argument constructor, so it uses the looper
     * of the thread that builds the activity, which is where the view updates in platBind's
     * callbacks run.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PlatFormInfo info = (PlatFormInfo) msg.obj;
                    // The platform string from the auth result is passed unchanged as UserSource,
                    // so it must equal one of the platform id constants for its row to update.
                    platBind(info.userId, info.userName, info.platform);
                    Logger.debug("info.userId:" + info.userId + "," +
                            "info.userId:" + info.userName + "," +
                            "platform:" + info.platform);
                    break;
                case 2:
                    String fail = (String) msg.obj;
                    ToastUtil.getInstance(UserInfoActivity.this).showShort(fail);
                    break;
            }
        }
    };

    /**
     * Posts the current user id with the outer account id, name and platform. When rt is 1, the
     * matching row and Session entry are updated; for example, platform "2" updates the QQ row.
     * Any other rt toasts the server message.
     */
    public void platBind(final String userId, final String userName, final String platform) {

        String url = AccountUrls.getInstance2().bindAfterLoginUrl();
        RequestParams params = new RequestParams();
        params.put("UserId", mSession.getUserId());
        params.put("OuterUserId", userId);
        params.put("OuterUserName", userName);
        params.put("UserSource", platform);

        HttpClientUtil.getInstance().post(this, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, byte[] response) {
                if (PriceUtil.hasBytes(response)) {
                    String resultJson = new String(response);
                    if (PriceUtil.isValidString(resultJson)) {
                        Logger.debug("platBind:" + resultJson);
                        LoginResult loginResult = JsonUtil.fromJson(resultJson, LoginResult.class);

                        if (loginResult != null) {
                            int rt = loginResult.getRt();
                            String msg = loginResult.getMsg();
                            if (rt == 1) {
                                if (platform.equals(QQ_PLATID)) {
                                    userQQNumTVContent.setText(userName);
                                    mSession.setRelateQQ(userName);
                                }
                                if (platform.equals(TAOBAO_PLATID)) {
                                    userTaobaoNumTVContent.setText(userName);
                                    mSession.setRelateTaobao(userName);
                                    relateTaobao = userName;
                                }
                                if (platform.equals(SINAWEIBO_PLATID)) {
                                    userSinaNumTVContent.setText(userName);
                                    mSession.setRelateSina(userName);
                                }
                                if (platform.equals(WECHAT_PLATID)) {
                                    userWechatNumTVContent.setText(userName);
                                    mSession.setRelateWechat(userName);
                                }
                                // initMyRows with null reads the bindings back from Session, so
                                // the Session writes above are what keep the new name visible
                                // after the re-render.
                                initMyRows(null);
                            } else {
                                ToastUtil.getInstance(UserInfoActivity.this).showShort(msg);
                            }

                            // The title is reset whatever rt is, because opening the Taobao bind
                            // fragment may have changed it to "link account".
                            mTopBarText.setText("个人信息");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, byte[] response, Throwable throwable) {
                PriceUtil.logBytes("onFailure:", response);
                // Any transport failure shows the same network error toast, with the raw body only
                // logged.
                ToastUtil.getInstance(UserInfoActivity.this).showShort("网络连接失败");
            }
        });
    }

    /**
     * 淘宝授权绑定
     */
    public void taobaoOauthBind() {
        // Replaces the container's content with a new OAuthLoginFragment and shows it. Committing
        // while allowing state loss lets this run even after state is saved, at the cost of the
        // transaction possibly being lost.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        bindTaobaoFragment = new OAuthLoginFragment();
        fragmentTransaction.replace(R.id.fl_bind_taobao, bindTaobaoFragment);
        fragmentTransaction.commitAllowingStateLoss();
        mTaobaoBind.setVisibility(View.VISIBLE);
        mTopBarText.setText("关联帐号");
    }

    /**
     * 判断微信是否安装及版本是否支持
     */
    public boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        // Returns true only when WeChat is installed and supports the API. If it is not installed,
        // a dialog whose right button opens a download page is stored in the dialog field so
        // onDestroy can dismiss it; if it is installed but unsupported, a toast is shown instead.
        boolean appInstalledAndSupported = api.isWXAppInstalled();
        appInstalledAndSupported = appInstalledAndSupported && api.isWXAppSupportAPI();
        if (!api.isWXAppInstalled()) {
            dialog = DialogUtil.showCallbackDialog(this,
                    getString(R.string.not_install_weixin_toast), "",
                    getString(R.string.cancel), getString(R.string.install), new DialogUtil.LeftClickListener() {
                        public void onLeftClick() {
                        }
                    }, new DialogUtil.RightClickListener() {
                        public void onRightClick() {
                            String url = "http://weixin.qq.com/cgi-bin/readtemplate?uin=&stype=&fr=&lang=zh_CN&check=false&t=w_down";
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }, true);
        } else if (!api.isWXAppSupportAPI()) {
            ToastUtil.getInstance(this).showShort("对不起,当前版本不支持微信登录,请升级微信");
        }
        return appInstalledAndSupported;
    }

    private void getWechatInfo(final String access_token, final String openId) {
        // Returns early if the token or the open id is invalid, or if there is no network; the
        // request uses its own AsyncHttpClient rather than HttpClientUtil.
        if (!PriceUtil.isValidString(openId) || !PriceUtil.isValidString(
                access_token)) {
            return;
        }
        if (NetUtil.isNetworkAvailable(this, true)) {
            String strListener = AccountUrls.wxUserInfoUrl(access_token, openId);
            AsyncHttpClient httpClient = new AsyncHttpClient();
            httpClient.get(this, strListener, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int responseCode, Header[] headers, byte[] response) {
                    if (PriceUtil.hasBytes(response)) {
                        String resultJson = new String(response);
                        if (PriceUtil.isValidString(resultJson)) {
                            Logger.debug("weixinLogin:" + resultJson);

                            WeChatUserinfo userinfo = JsonUtil.fromJson(resultJson, WeChatUserinfo.class);
                            if (userinfo != null) {
                                String nickname = userinfo.getNickname();
                                String unionid = userinfo.getUnionid();
                                Logger.debug("nickname:" + nickname);
                                if (PriceUtil.isValidString(nickname) &&
                                        PriceUtil.isValidString(unionid)) {
                                    // The WeChat unionid is used as the outer user id, and binding
                                    // happens only when both it and the nickname are valid.
                                    platBind(unionid, nickname, WECHAT_PLATID);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int responseCode, Header[] headers, byte[] response, Throwable throwable) {
                    PriceUtil.logBytes("onFailure:", response);
                }
            });
        }
    }

    /**
     * 获取服务器上的个人用户信息
     */
    private void getMyInformation(String token) {
        // With no network this returns silently, so the rows keep whatever onResume rendered from
        // Session.
        if (!NetUtil.isNetworkAvailable(this, true)) {
            return;
        }
        final String url = AccountUrls.getInstance2().homeUrl();
        HttpClientUtil.getInstance().get(this, url, null, token, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, byte[] response) {
                if (PriceUtil.hasBytes(response)) {
                    String resultJson = new String(response);
                    if (PriceUtil.isValidString(resultJson)) {
                        Logger.debug("onSuccess:" + resultJson);
                        User user = JsonUtil.fromJson(resultJson, User.class);
                        User user2 = null;
                        if (user != null) {

                            userName = user.getUserName();
                            String userId = user.getUserId();
                            icon = user.getIcon();
                            userNick = user.getUserNick();
                            // The server values overwrite the fields here, before initMyRows runs,
                            // so initUserInfo then sees the same values through user2.
                            fanFbiOfTaobao = user.getFanFbiOfTaobao();
                            fanCashOfMall = user.getFanCashOfMall();
                            fanCreditsOfMall = user.getFanCreditsOfMall();
                            userPhoneNum = user.getPhoneNo();
                            relateQQ = user.getRelateQQ();
                            relateTaobao = user.getRelateTaobao();
                            relateSina = user.getRelateSina();
                            relateWeixin = user.getRelateWeixin();
                            savedMountCount = user.getSavedMountCount();
                            shippingAddress = user.getShippingAddress();
                            // user2 copies a subset of the response for Session; fanFbiOfTaobao
                            // and fanCashOfMall are not copied into it.
                            user2 = new User();
                            user2.setUserId(userId);
                            user2.setUserNick(userNick);
                            user2.setUserName(userName);
                            user2.setPhoneNo(userPhoneNum);
                            user2.setRelateQQ(relateQQ);
                            user2.setRelateTaobao(relateTaobao);
                            user2.setRelateSina(relateSina);
                            user2.setRelateWeixin(relateWeixin);
                            user2.setIcon(icon);
                            user2.setFanCreditsOfMall(fanCreditsOfMall);
                            user2.setSavedMountCount(savedMountCount);
                            user2.setShippingAddress(shippingAddress);
                            mSession.updateUserInfo(user2);

                        } else {
                            fanFbiOfTaobao = 0.00;
                            fanCashOfMall = 0.00;
                            fanCreditsOfMall = 0;
                            savedMountCount = 0.00;
                        }
                        // When parsing fails, user2 is null, and the rows are rendered from
                        // Session instead.
                        initMyRows(user2);
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, byte[] response, Throwable throwable) {
                PriceUtil.logBytes("onFailure:", response);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the Taobao bind container before leaving the screen; unlike the top-bar handlers,
        // it keeps the bindTaobaoFragment reference.
        if(mTaobaoBind.getVisibility()== View.VISIBLE){
            KeyboardUtil.hideKeyboard(this);
            mTaobaoBind.setVisibility(View.GONE);
            mTopBarText.setText("个人信息");
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onTopBarLeftOnclick() {
        // Same behaviour as onTopBarBackClicked: closes the Taobao bind container if it is open,
        // otherwise finishes.
        if(mTaobaoBind.getVisibility() == View.VISIBLE){
            KeyboardUtil.hideKeyboard(this);
            mTaobaoBind.setVisibility(View.GONE);
            mTopBarText.setText("个人信息");
            bindTaobaoFragment = null;
        }else {
            finish();
        }
    }

    @Override
    public void onTopBarRightOnclick() {

    }

    private class TaobaoLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the login flag action and a non-null serialized User extra; it hides
            // the bind container and binds that user's id and name as a Taobao account.
            if(null != intent && intent.getAction().equals(AppSettingUtil.getInstance().getTbLoginFlag())) {
                User user = (User)intent.getSerializableExtra("user");
               if(user!=null){
                   mTaobaoBind.setVisibility(View.GONE);
                   platBind(user.getUserId(), user.getUserName(), TAOBAO_PLATID);
               }
            }
        }
    }
}
