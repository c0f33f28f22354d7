/*
 * Shows a guide screen that offers to sign in with an account record held by TravelerManager, to
 * switch to the full login screen, or to skip to the identity route. onCreate reads the session
 * ids, binds the views and then calls bindTravelerInfo, which fills the avatar, account name and
 * an HTML message, or dispatches the identify route and finishes when no record exists. The
 * confirm button runs TravelerLoginController with that same record, and a failed login shows a
 * toast and falls back to LoginActivity. LoginController2 is created last and is driven by
 * onResume and onDestroy, while activity results are forwarded to SocialService.
 */
package com.velmefen.seeyou.ui.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;
import com.velmefen.seeyou.ui.activity.user.login.LoginParams;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController2;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.biz.ui.traveler.AccountType;
import com.oblatia.framework.biz.ui.traveler.LoginCallback;
import com.oblatia.framework.biz.ui.traveler.TravelerInfo;
import com.oblatia.framework.biz.ui.traveler.TravelerLoginController;
import com.oblatia.framework.biz.ui.traveler.TravelerManager;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.statistics.UmengTracker;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;
import java.util.Map;

public class GuideLoginActivity extends PeriodBaseActivity implements View.OnClickListener {

    private static final String LOG_TAG = "GuideLoginActivity";
    private LoginController2 loginController;
    private Context activityContext;
    private TravelerInfo travelerInfo;
    private Token token;
    private ImageView avatarView;
    private TextView accountNameView;
    private TextView messageView;
    private TextView confirmButton;
    private TextView switchAccountView;
    private TextView passView;
    /**
     * Both ids are filled in onCreate from UserSessionController and stay 0 until then.
     */
    int loginState = 0;
    int bindState = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_login;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an Activity, such as
     * the application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GuideLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityContext = this;
        loginState = UserSessionController.getInstance().getEffectiveUserId(this);
        bindState = UserSessionController.getInstance().getUserId(this);
        titleBarCommon.setVisibility(View.GONE);

        accountNameView = (TextView) findViewById(R.id.tv_account);
        messageView = (TextView) findViewById(R.id.tv_msg);
        confirmButton = (TextView) findViewById(R.id.btn_ok);
        switchAccountView = (TextView) findViewById(R.id.tv_switch);
        passView = (TextView) findViewById(R.id.tv_pass);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);

        confirmButton.setOnClickListener(this);
        switchAccountView.setOnClickListener(this);
        passView.setOnClickListener(this);

        // bindTravelerInfo may call finish(), but setup still continues so that loginController is
        // never null in onResume and onDestroy.
        bindTravelerInfo();
        loginController = new LoginController2(this);
    }

    public void onResume() {
        super.onResume();
        loginController.resume();
    }

    public void onDestroy() {
        super.onDestroy();
        loginController.destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded so that a third-party authorization started through
        // SocialService gets its callback.
        SocialService.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    private void bindTravelerInfo() {
        // In that app the avatar is the drawable named "icon" in the running package, looked up by
        // name at runtime; otherwise a bundled icon is used.
        if (AppPackageChecker.isVelmefenYunqiApp()) {
            ApplicationInfo info = this.getApplicationInfo();
            int icon = context.getResources().getIdentifier("icon", "drawable", info.packageName);
            avatarView.setImageResource(icon);
        } else {
            avatarView.setImageResource(R.drawable.icon_quavolix);
        }

        TravelerManager travelerManager = TravelerManager.getInstance();
        TravelerInfo lastLoginInfo = travelerManager.getLastLoginInfo();
        TravelerInfo finded = travelerManager.findLoginInfo();
        // The last-login record wins over the found one, and only it is flagged, which later picks
        // the message wording.
        travelerInfo = lastLoginInfo;
        if (travelerInfo == null) {
            travelerInfo = finded;
        } else {
            travelerInfo.setIsLastLoginData(true);
        }

        // With no record there is nothing to confirm, so the screen hands over to the identify
        // route and closes.
        if (travelerInfo == null) {
            Logger.log(LOG_TAG, "未找到联合登陆的数据");
            openIdentify();
            finish();
        } else {
            String aouthName = travelerInfo.getAccountName();
            travelerInfo.getAccountType();
            String appName = travelerInfo.getAppName();
            AccountType.isNormal(travelerInfo);
            // An empty account name is replaced by a fixed label so the name row is never blank.
            if (TextUtils.isEmpty(aouthName)) {
                aouthName = "已绑定";
            }

            accountNameView.setText(aouthName);
            String message;
            // The app name is wrapped in a font tag coloured with the red resource, and
            // Html.fromHtml below turns the tag into styled text.
            if (travelerInfo.isLastLoginData()) {
                message = "<font color='" + getRedColorHex(context) + "'>「 " + appName + " 」</font>记录您上次登录账号";
            } else {
                message = "您已在<font color='" + getRedColorHex(context) + "'>「 " + appName + " 」</font>登录以下账号";
            }
            messageView.setText(Html.fromHtml(message));

            accountNameView.getPaint().setFakeBoldText(true);
        }


    }

    /**
     * For example, a colour int 0xFFE53935 gives "ffe53935", and dropping the first two characters
     * returns "#e53935".
     */
    public static String getRedColorHex(Context context) {
        // drop the alpha byte of the ARGB hex value
        return "#" + Integer.toHexString(context.getResources().getColor(R.color.red_b)).substring(2);
    }

    @Override
    public void onClick(View view) {
        // When the AnnaReceiver hook reports an interception, onIntercept runs instead and none of
        // the click branches execute.
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.guide.GuideLoginActivity", this, "onClick",
                new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.guide.GuideLoginActivity", this, "onClick",
                    new Object[]{view}, "V");
            return;
        }
        int id = view.getId();
        // Confirm keeps this screen open, so a failed login can still launch LoginActivity from
        // it, while switch and pass finish after starting the next screen.
        if (id == R.id.btn_ok) {
            startTravelerLogin();
        } else if (id == R.id.tv_switch) {
            launchLogin();
            finish();
        } else if (id == R.id.tv_pass) {
            openIdentify();
            finish();
        }
        AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.guide.GuideLoginActivity", this, "onClick",
                new Object[]{view}, "V");
    }

    private void launchLogin() {
        // The full login screen opens closable, with loginChecked and forceIdentify set, and no
        // extra argument is passed.
        LoginParams loginParams = new LoginParams();
        loginParams.closable = true;
        loginParams.loginChecked = true;
        loginParams.forceIdentify = true;
        LoginActivity.startWithParams(this, loginParams, null);
    }

    private void openIdentify() {
        UiInterpreter.getInstance().dispatch("oblatia:///identify");
    }

    /**
     * Success needs no work here, and failure shows the message then opens the full login screen.
     * The "dl" event with its source extra is sent when login starts, whatever the outcome.
     */
    private void startTravelerLogin() {
        TravelerLoginController controller = new TravelerLoginController(getApplicationContext());
        AccountType.isNormal(travelerInfo);
        controller.login(this, travelerInfo, true, new LoginCallback() {
            @Override
            public void onSuccess(String token) {
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(context, message);
                launchLogin();
            }
        });

        Map<String, String> extra = new HashMap<>();
        extra.put("来源", "联合登陆");
        UmengTracker.onEvent(getApplicationContext(), "dl", extra);
    }
}
