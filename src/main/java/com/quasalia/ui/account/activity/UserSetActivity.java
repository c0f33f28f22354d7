/*
 * Account-setup screen for a user known by an external union id, offering to create a new account
 * or bind an existing one. Intent extras are read in onCreate and shown as avatar and nickname,
 * then taps are routed: binding forwards them to BindOldUserActivity and closes, while creating
 * posts them to the union-login URL with UserSource 7. A login with rt 1 and a valid token is
 * stored in the session and UserDao, then navigation follows come_from. Each parsed response then
 * clears the session cache, starts the config service and posts a first-page refresh event.
 */
package com.quasalia.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.manager.UnionInfoManager;
import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.account.model.User;
import com.quasalia.db.UserDao;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.view.CircleImageView;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.wbtech.ums.UmsAgent;

import org.apache.http.Header;

public class UserSetActivity extends Activity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These fields are copied from the launching intent in loadIntentExtras; each is null when its
     * extra is absent.
     */
    private String unionId;
    private String nickname;
    private String headImgUrl;
    private PlatFormInfo platFormInfo;
    /**
     * Decides where a successful login goes; see platLogin.
     */
    private String comeFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2819, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_user_set);
            // Extras must load before initViews, which displays headImgUrl and nickname.
            loadIntentExtras();
            initViews();
        }
    }

    private void loadIntentExtras() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2820, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            this.unionId = intent.getStringExtra("unionid");
            this.nickname = intent.getStringExtra("nickname");
            this.headImgUrl = intent.getStringExtra("headimgurl");
            this.platFormInfo = (PlatFormInfo) intent.getSerializableExtra("unionInfo");
            this.comeFrom = intent.getStringExtra("come_from");
        }
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2821, new Class[0], Void.TYPE).isSupported) {
            initTopBar();
            Button createUserBtn = (Button) findViewById(R.id.btn_create_new_user);
            // Concatenating with an empty string makes the label a String; a null format result
            // would show as the text null.
            createUserBtn.setText("" + AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.createNewUser)));
            Button btn_bind_old_user = (Button) findViewById(R.id.btn_bind_old_user);
            btn_bind_old_user.setText("" + AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.bindOldUser)));
            TextView tv_user_nick = (TextView) findViewById(R.id.tv_user_nick);
            CircleImageView ym_MyIcon_right = (CircleImageView) findViewById(R.id.ym_MyIcon_right);
            // Loads the avatar from headImgUrl; a null URL is passed through unchanged.
            ImageLoaderUtils.displayImageWithContext(this.headImgUrl, ym_MyIcon_right, 0, getApplicationContext());
            tv_user_nick.setText(this.nickname);
            createUserBtn.setOnClickListener(this);
            btn_bind_old_user.setOnClickListener(this);
        }
    }

    private void initTopBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2822, new Class[0], Void.TYPE).isSupported) {
            findViewById(R.id.mTopBarBack).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.UserSetActivity$1", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.UserSetActivity$1", this, "onClick", new Object[]{v}, "V");
                    } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2827, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.UserSetActivity$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    } else {
                        // Back closes the screen without setting a result.
                        UserSetActivity.this.finish();
                        AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.UserSetActivity$1", this, "onClick", new Object[]{v}, "V");
                    }
                }
            });
            ((TextView) findViewById(R.id.mTopBarText)).setText("账号设置");
        }
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.UserSetActivity", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.UserSetActivity", this, "onClick", new Object[]{v}, "V");
        } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2823, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.UserSetActivity", this, "onClick", new Object[]{v}, "V");
        } else {
            switch (v.getId()) {
                case R.id.btn_bind_old_user:
                    // Binding forwards nickname, union id, PlatFormInfo and come_from under the
                    // same keys they arrived with; headimgurl is not passed on.
                    Intent intent = new Intent(this, BindOldUserActivity.class);
                    intent.putExtra("nickname", this.nickname);
                    intent.putExtra("unionid", this.unionId);
                    intent.putExtra("unionInfo", this.platFormInfo);
                    intent.putExtra("come_from", this.comeFrom);
                    startActivity(intent);
                    // Finishing here means back from the bind screen does not return to this one.
                    finish();
                    break;
                case R.id.btn_create_new_user:
                    // Creating a new account logs in with platform type 7, which also enables the
                    // OpenId field in platLogin.
                    platLogin(this.unionId, this.nickname, this.headImgUrl, "7");
                    break;
            }
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.UserSetActivity", this, "onClick", new Object[]{v}, "V");
        }
    }

    public void platLogin(final String u_id, final String name, String icon, String platType) {
        // The request is skipped when a patch handles the call or BaseUtil.isFastClick(1000)
        // reports a repeat tap.
        if (!PatchProxy.proxy(new Object[]{u_id, name, icon, platType}, this, changeQuickRedirect, false, 2824, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported && !BaseUtil.isFastClick(1000)) {
            String url = AccountUrls.getInstance().unionLogForMobileUrl();
            String mUserIcon = icon;
            String channel = ChannelUtil.getChannel(this);
            RequestParams params = new RequestParams();
            params.add("OuterUserId", u_id);
            params.add("OuterUserName", name);
            params.add("UserSource", platType);
            params.put("UserIcon", mUserIcon);
            params.put("channel", channel);
            // OpenId is added only when PlatFormInfo is present and platType equals
            // String.valueOf(7); for example, the 7 sent from onClick matches, so the openId field
            // goes into the request.
            if (!(this.platFormInfo == null || !String.valueOf(7).equals(platType) || this.platFormInfo == null)) {
                params.put("OpenId", this.platFormInfo.openId);
            }
            HttpClientUtil.getInstance().post(this, url, params, new AsyncHttpResponseHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    String result;
                    // As elsewhere, only a non-empty text body is parsed.
                    if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, bytes}, this, changeQuickRedirect, false, 2828, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported && PriceUtil.hasBytes(bytes) && PriceUtil.isValidString(result = new String(bytes))) {
                        Logger.debug("platLogin:" + result);
                        LoginResult loginResult = JsonUtil.fromJson(result, LoginResult.class);
                        // A null parse result skips everything below, including the cache clear
                        // and the refresh event.
                        if (loginResult != null) {
                            int rt = loginResult.getRt();
                            String msg = loginResult.getMsg();
                            if (rt == 1) {
                                String token = loginResult.getToken();
                                int fanCreditsOfMall = loginResult.getTip();
                                int sign_succession_num = loginResult.getSuccessionNum();
                                String isSigned = loginResult.getIsSigned();
                                String user_id = loginResult.getUserId();
                                int jinbi = loginResult.getJinBi();
                                // The union info is saved as soon as rt is 1, before the token is
                                // checked.
                                UnionInfoManager.getInstance().saveUnionInfo(UserSetActivity.this, UserSetActivity.this.platFormInfo);
                                // Without a valid token nothing else is stored and the screen
                                // stays open, though the cleanup after this block still runs.
                                if (PriceUtil.isValidString(token)) {
                                    User user = new User();
                                    user.setUserId(user_id);
                                    user.setToken(token);
                                    user.setFanCreditsOfMall(fanCreditsOfMall);
                                    user.setIsSigned(isSigned);
                                    user.setSuccessionNum(sign_succession_num);
                                    user.setJinBi(jinbi);
                                    // The token and sign-in values go into the session fields,
                                    // into its user info through updateUserInfo, and into UserDao.
                                    Session session = Session.newInstance(UserSetActivity.this);
                                    session.setToken(token);
                                    session.setIsSigned(isSigned);
                                    session.setSuccessionNum(sign_succession_num);
                                    session.updateUserInfo(user);
                                    UserDao.saveUser(user);
                                    // For come_from register_guide or new_register_guide
                                    // MainActivity opens with CLEAR_TOP; my-home does the same and
                                    // passes come_from on; any other value, null included, returns
                                    // to the caller with if_login set to true.
                                    if (UserSetActivity.this.comeFrom == null || !("register_guide".equals(UserSetActivity.this.comeFrom) || "new_register_guide".equals(UserSetActivity.this.comeFrom))) {
                                        if (UserSetActivity.this.comeFrom != null && "my-home".equals(UserSetActivity.this.comeFrom)) {
                                            Intent intent = new Intent(UserSetActivity.this, MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("come_from", UserSetActivity.this.comeFrom);
                                            UserSetActivity.this.startActivity(intent);
                                        } else {
                                            Intent resultData = UserSetActivity.this.getIntent();
                                            resultData.putExtra("if_login", true);
                                            // The caller gets RESULT_CANCELED along with this
                                            // screen's own launch intent carrying the if_login
                                            // extra.
                                            UserSetActivity.this.setResult(Activity.RESULT_CANCELED, resultData);
                                        }
                                    } else {
                                        Intent mainIntent = new Intent(UserSetActivity.this, MainActivity.class);
                                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        UserSetActivity.this.startActivity(mainIntent);
                                    }
                                    // Every path with a valid token closes this screen.
                                    UserSetActivity.this.finish();
                                }
                            } else {
                                // Any rt other than 1 shows the server message as a toast.
                                ToastUtil.getInstance(UserSetActivity.this).showShort(msg);
                            }
                            // Runs for every parsed response, whether or not login succeeded: the
                            // session cache is cleared, the config service is started and the
                            // first-page refresh event is posted.
                            Session.newInstance(UserSetActivity.this).cleanAllCacheData();
                            NewConfigUtil.getInstance().startConfigsService(UserSetActivity.this);
                            EventBusHelper.getInstance().postKey("event_bus_key_refresh_chao_gao_fan_first_page");
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, bytes, throwable}, this, changeQuickRedirect, false, 2829, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                        // Network failure is only logged; the screen stays open and nothing is
                        // stored.
                        PriceUtil.logBytes("onFailure:", bytes);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2825, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            // Analytics pause hook, paired with the resume hook in onResume.
            AnalyticsUtil.onActivityPauseStat(this);
            UmsAgent.d(this);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2826, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Analytics resume hook, paired with the pause hook in onPause.
            AnalyticsUtil.onActivityResumeStat(this);
            UmsAgent.c(this, getClass().getSimpleName());
        }
    }
}
