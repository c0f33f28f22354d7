package com.velmefen.seeyou.ui.activity.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.oblatia.app.common.dialog_activity.XiuAlertDialogActivity;
import com.oblatia.app.common.door.DoorCommonController;
import com.oblatia.framework.http.api.HostConfig;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.AccountApi;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.my.binding.BindingManager;
import com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.password.FindPasswordByPhoneActivity;
import com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneActivity;
import com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneCodeActivity;
import com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveActivity;
import com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveByLocalActivity;
import com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveByNicknameActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Register a new phone on the stand-in from the login page, then log in with it (wrong, then right password);
 * retrieve an account by nickname, list the accounts that logged in on this device (by code or by password), retrieve
 * a password by phone, then log in on the phone-login screen; an e-mail login with no phone, with the server's
 * bind-phone switch on, opens the bind-phone screen, where a code binds a phone the account then logs in with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountScreensJobTest {
    private static final String PHONE = "13912345678";

    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void registerThenLogIn() throws Exception {
        MainActivity main = TestApp.start();

        // the login page, its title bar's "register" button, then the phone form
        LoginActivity login = TestApp.open(LoginActivity.newIntent(main));
        TestApp.idle(1);
        TestApp.screenshot(login, "login.png");
        // the user leaves the app and comes back: the screen, which shows no fragment, pauses and resumes
        TestApp.leaveAndReturn(login);
        TestApp.assertInWindow(login.findViewById(R.id.login_et_email), login.findViewById(R.id.login_et_password),
                login.findViewById(R.id.login_btn_finish), login.findViewById(R.id.login_tv_register));
        ((TitleBarCommon) login.getTitleBar()).getTvRight().performClick();
        RegisterPhoneActivity phonePage = TestApp.open(next(login, RegisterPhoneActivity.class));
        TestApp.screenshot(phonePage, "register-phone.png");
        assertFieldsSayWhatToType(phonePage);
        // the country row a finger can hit; the agreement links read as their names and open their pages
        TestApp.assertInWindow(phonePage.findViewById(R.id.edit_rl_card), TestApp.viewWithText(phonePage, "用户协议"), TestApp.viewWithText(phonePage, "免责声明"),
                TestApp.viewWithText(phonePage, "隐私政策"));
        String[] titles = {"用户协议", "免责声明", "隐私政策"}; // in AccountApi's order
        for (AccountApi page : AccountApi.values()) {
            String name = titles[page.ordinal()];
            TestApp.tap(phonePage, name);
            assertEquals(page.getUrl(), next(phonePage, WebViewActivity.class).getStringExtra("url"));
            // the stand-in answers the page with its own title (a 404 throws)
            assertTrue(name, TestApp.fetch(page.getUrl()).contains("<h1>" + name + "</h1>"));
        }
        ((EditText) phonePage.findViewById(R.id.ed_phone_code)).setText(PHONE);
        phonePage.findViewById(R.id.edit_btn_login).performClick();
        // the page opens the code page once the server's answer is in (the stand-in keeps the code before it answers)
        RegisterPhoneCodeActivity codePage = TestApp.open(next(phonePage, RegisterPhoneCodeActivity.class));
        TestApp.screenshot(codePage, "register-phone-code.png");
        assertFieldsSayWhatToType(codePage);
        // the code comes first, the password after it
        assertTrue(top(codePage, R.id.ed_phone_code) < top(codePage, R.id.ed_password)
                && top(codePage, R.id.ed_password) < top(codePage, R.id.ed_password_two));

        // the code from the stand-in's SMS inbox, and a password
        ((EditText) codePage.findViewById(R.id.ed_phone_code)).setText(TestApp.smsCode(PHONE));
        ((EditText) codePage.findViewById(R.id.ed_password)).setText("secret88");
        ((EditText) codePage.findViewById(R.id.ed_password_two)).setText("secret88");
        codePage.findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(() -> UserSessionController.getInstance().getUserId(main) > 0);
        int registered = UserSessionController.getInstance().getUserId(main);
        assertTrue("registration logs the new user in", registered > 0);
        assertEquals(PHONE, AccountInfoStore.getInstance(main).getPhoneNumber());

        UserSessionController.getInstance().logout(main);
        LoginActivity again = logIn(main, PHONE, "wrong888");
        TestApp.waitFor(() -> "账号或密码错误".equals(toast()));
        assertEquals("账号或密码错误", toast());
        assertEquals(0, UserSessionController.getInstance().getUserId(main));

        ((EditText) again.findViewById(R.id.login_et_password)).setText("secret88");
        again.findViewById(R.id.login_btn_finish).performClick();
        TestApp.waitFor(again::isFinishing);
        assertEquals(registered, UserSessionController.getInstance().getUserId(main));
        assertEquals(PHONE, AccountInfoStore.getInstance(main).getPhoneNumber());
        assertTrue(again.isFinishing());
    }

    @Test
    public void retrieveThenPhoneLogin() throws Exception {
        MainActivity main = TestApp.start();
        // 13800000002 has logged in on this phone before with a message code, 13800000001 with its password (the mine
        // tab's login screen, then its account login)
        TestApp.loginWithCode(main, "13800000002");
        TestApp.logout();
        shadowOf(TestApp.tabs(main).get(4)).getIndicatorAsView().performClick();
        TestApp.idle(1);
        Activity mineLogin = TestApp.open(shadowOf(main).getNextStartedActivity());
        ((EditText) mineLogin.findViewById(com.quasalia.R.id.login_et_phoneno)).setText("13800000001");
        mineLogin.findViewById(com.quasalia.R.id.tv_account_login).performClick();
        Activity accountLogin = TestApp.open(next(mineLogin, com.quasalia.ui.account.activity.AccountLoginActivity.class));
        // its form: title, phone, password, button
        ((EditText) ((ViewGroup) ((ViewGroup) accountLogin.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2))
                .setText("pass1234");
        TestApp.tap(accountLogin, "登录");
        TestApp.waitFor(accountLogin::isFinishing);
        assertTrue("account login screen still open", accountLogin.isFinishing());
        TestApp.logout();
        LoginActivity login = TestApp.open(LoginActivity.newIntent(main));
        TestApp.tap(login, login.getString(R.string.forget_pswd));
        RetrieveActivity retrieve = TestApp.open(next(login, RetrieveActivity.class));
        assertEquals(retrieve.getString(R.string.retrieve_account_pswd), retrieve.getActivityTitle());
        // the choices are rows a finger can hit, their words 16dp inside the window
        TestApp.screenshot(retrieve, "retrieve.png");
        float dp = retrieve.getResources().getDisplayMetrics().density;
        for (int id : new int[] {R.id.rlRePhone, R.id.rlReEmail, R.id.rlReAccount, R.id.rlLookAccount}) {
            ViewGroup row = (ViewGroup) retrieve.findViewById(id);
            int[] at = new int[2];
            row.getChildAt(0).getLocationInWindow(at);
            assertTrue(row.getHeight() + "px high, words at " + at[0], row.getHeight() >= 48 * dp && at[0] >= 16 * dp);
        }

        // by nickname: the data file's user 13800000004
        TestApp.tap(retrieve, "通过昵称查找账号");
        RetrieveByNicknameActivity byNickname = TestApp.open(next(retrieve, RetrieveByNicknameActivity.class));
        TestApp.screenshot(byNickname, "retrieve-nickname.png");
        assertFieldsSayWhatToType(byNickname);
        ((EditText) byNickname.findViewById(R.id.ed_nickname)).setText("忘了密码");
        byNickname.findViewById(R.id.btn_search).performClick();
        TextView hint = (TextView) byNickname.findViewById(R.id.tvHine);
        TestApp.waitFor(() -> hint.getText().length() > 0);
        assertEquals("该账号通过手机号码138****0004登录", hint.getText().toString());

        // with the users host out of reach, the device's list stops loading and says so
        String usersHost = HostConfig.hosts.put("SERVER_FRIEND", "http://127.0.0.1:1");
        LoadingView loading = (LoadingView) TestApp.open(new Intent(main, RetrieveByLocalActivity.class)).findViewById(R.id.loadingview);
        TestApp.waitFor(() -> loading.getStatus() != LoadingView.STATUS_LOADING);
        HostConfig.hosts.put("SERVER_FRIEND", usersHost);
        assertEquals(LoadingView.STATUS_NODATA, loading.getStatus());

        // the accounts that logged in on this device, the last one first
        TestApp.tap(retrieve, "本机登录过的账号");
        RetrieveByLocalActivity local = TestApp.open(next(retrieve, RetrieveByLocalActivity.class));
        TestApp.waitFor(() -> TestApp.showsInWindow(local, "138****0001") && TestApp.showsInWindow(local, "138****0002"));
        TestApp.screenshot(local, "local-accounts.png");
        assertTrue(TestApp.showsInWindow(local, "138****0001"));
        assertTrue(TestApp.showsInWindow(local, "138****0002"));

        // by phone: an unregistered phone is refused, the registered one gets a code and a new password
        TestApp.tap(retrieve, "通过手机号找回");
        FindPasswordByPhoneActivity byPhone = TestApp.open(next(retrieve, FindPasswordByPhoneActivity.class));
        TestApp.screenshot(byPhone, "find-password-phone.png");
        assertFieldsSayWhatToType(byPhone);
        EditText phone = (EditText) byPhone.findViewById(R.id.ed_phone_code);
        phone.setText("13800000404");
        byPhone.findViewById(R.id.edit_btn_login).performClick();
        TestApp.waitFor(() -> "该手机号未注册".equals(toast()));
        assertEquals("该手机号未注册", toast());
        phone.setText("13800000004");
        byPhone.findViewById(R.id.edit_btn_login).performClick();
        TestApp.waitFor(() -> "验证码发送成功，请查收！".equals(toast()));
        RegisterPhoneCodeActivity codePage = TestApp.open(next(byPhone, RegisterPhoneCodeActivity.class));
        ((EditText) codePage.findViewById(R.id.ed_phone_code)).setText(TestApp.smsCode("13800000004"));
        ((EditText) codePage.findViewById(R.id.ed_password)).setText("renewed66");
        ((EditText) codePage.findViewById(R.id.ed_password_two)).setText("renewed66");
        codePage.findViewById(R.id.btn_ok).performClick();
        TestApp.waitFor(codePage::isFinishing);
        assertEquals("密码重置成功", toast());

        // the phone-login entry, with the new password
        login.findViewById(R.id.login_tv_register).performClick();
        PhoneLoginActivity phoneLogin = TestApp.open(next(login, PhoneLoginActivity.class));
        TestApp.idle(1);
        TestApp.screenshot(phoneLogin, "phone-login.png");
        TestApp.assertInWindow(phoneLogin.findViewById(R.id.edit_rl_card), phoneLogin.findViewById(R.id.ed_phone_code),
                phoneLogin.findViewById(R.id.ed_phone_password), phoneLogin.findViewById(R.id.edit_btn_login));
        ((EditText) phoneLogin.findViewById(R.id.ed_phone_code)).setText("13800000004");
        ((EditText) phoneLogin.findViewById(R.id.ed_phone_password)).setText("renewed66");
        phoneLogin.findViewById(R.id.edit_btn_login).performClick();
        TestApp.waitFor(phoneLogin::isFinishing);
        assertEquals(10004, UserSessionController.getInstance().getUserId(main));

    }

    @Test
    public void emailLoginWithNoPhoneOpensBindPhone() throws Exception {
        MainActivity main = TestApp.start();
        // the door switches the app fetches once it has started: the server asks an e-mail login with no phone to bind one
        TestApp.runServices();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.waitFor(() -> DoorCommonController.getInstance().getEmailBindingPhone(main) == 1);
        // BindingManager reads the switches when it is made: a new process makes it after its own start's switches
        ReflectionHelpers.setStaticField(BindingManager.class, "instance", null);
        LoginActivity login = logIn(main, "mail@example.com", "mail1234");
        BindingPhoneActivity bind = TestApp.open(next(login, BindingPhoneActivity.class));
        TestApp.idle(1);
        TestApp.screenshot(bind, "bind-phone.png");
        assertFieldsSayWhatToType(bind);
        // country, phone, code, then the button; the password shows only once the server asks for one with the code
        TestApp.assertInWindow(bind.findViewById(R.id.edit_rl_card), bind.findViewById(R.id.ed_phone), bind.findViewById(R.id.ed_code),
                bind.findViewById(R.id.btn_afresh), bind.findViewById(R.id.edit_btn_login));
        assertTrue(top(bind, R.id.edit_rl_card) < top(bind, R.id.ed_phone) && top(bind, R.id.ed_phone) < top(bind, R.id.ed_code)
                && top(bind, R.id.ed_code) < top(bind, R.id.edit_btn_login));
        assertTrue(!bind.findViewById(R.id.ed_password).isShown());
        // the switch does not force the binding (email_is_force 0): the user may skip it
        assertTrue(TestApp.showsInWindow(bind, "跳过"));

        // a code to a new phone (the button counts down once it is sent), then 绑定 with the code from the SMS inbox
        String phone = "13700000005";
        ((EditText) bind.findViewById(R.id.ed_phone)).setText(phone);
        TestApp.tap(bind, "获取验证码");
        TestApp.waitFor(() -> !bind.findViewById(R.id.btn_afresh).isEnabled());
        TestApp.screenshot(bind, "bind-phone-sent.png");
        ((EditText) bind.findViewById(R.id.ed_code)).setText(TestApp.smsCode(phone));
        TestApp.tap(bind, "绑定");
        TestApp.waitFor(bind::isFinishing);
        assertTrue("bind-phone screen still open: " + toast(), bind.isFinishing());
        assertEquals(phone, AccountInfoStore.getInstance(main).getPhoneNumber());
        // the account now logs in with the phone and its password
        UserSessionController.getInstance().logout(main);
        LoginActivity again = logIn(main, phone, "mail1234");
        TestApp.waitFor(again::isFinishing);
        assertEquals(10005, UserSessionController.getInstance().getUserId(main));
        // the session is one object for the process: the next test starts logged out
        UserSessionController.getInstance().logout(main);
    }

    /** Opens the login page, types the account and its password, and taps 登录. */
    private static LoginActivity logIn(Activity from, String account, String password) {
        LoginActivity login = TestApp.open(LoginActivity.newIntent(from));
        ((EditText) login.findViewById(R.id.login_et_email)).setText(account);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.login_btn_finish).performClick();
        return login;
    }

    /** Waits until the page has started a screen of {@code type} (the permission requests the pages make come first). */
    private static Intent next(Activity from, Class<?> type) throws Exception {
        Intent[] found = new Intent[1];
        TestApp.waitFor(() -> {
            for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null && found[0] == null;
                 intent = shadowOf(from).getNextStartedActivity()) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    // a phone starts only what the manifest declares
                    assertNotNull(type.getSimpleName() + " not in the manifest", from.getPackageManager().resolveActivity(intent, 0));
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError(type.getSimpleName() + " not opened from " + from.getClass().getSimpleName() + ": " + toast());
        }
        return found[0];
    }

    /** The alert screen reports OK to the caller that asked for it, after a rotation and after a newer alert is asked for. */
    @Test
    public void alertScreenAnswersItsCaller() {
        List<String> got = new ArrayList<>();
        XiuAlertDialogActivity.showDialog(RuntimeEnvironment.getApplication(), "提示", "第一个", callback(got, "first"));
        ActivityController<XiuAlertDialogActivity> first = Robolectric.buildActivity(XiuAlertDialogActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // the screen turns while the alert shows
        first.recreate();
        ShadowDialog.getLatestDialog().findViewById(com.oblatia.framework.ui.R.id.btnOK).performClick();
        // a newer alert is asked for before the first screen has gone
        XiuAlertDialogActivity.showDialog(RuntimeEnvironment.getApplication(), "提示", "第二个", callback(got, "second"));
        first.destroy();
        ActivityController<XiuAlertDialogActivity> second = Robolectric.buildActivity(XiuAlertDialogActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ShadowDialog.getLatestDialog().findViewById(com.oblatia.framework.ui.R.id.btnOK).performClick();
        second.destroy();
        assertEquals(Arrays.asList("first", "second"), got);
    }

    private static XiuAlertDialog.ClickCallback callback(List<String> got, String name) {
        return new XiuAlertDialog.ClickCallback() {
            @Override
            public void onCancle() {
            }

            @Override
            public void onOk() {
                got.add(name);
            }
        };
    }

    /** Each field the screen shows has a hint that says what to type. */
    private static void assertFieldsSayWhatToType(Activity screen) {
        assertFieldsSayWhatToType(screen.getWindow().getDecorView());
    }

    private static void assertFieldsSayWhatToType(View view) {
        if (view instanceof EditText && view.isShown()) {
            CharSequence hint = ((EditText) view).getHint();
            assertTrue(view.getResources().getResourceEntryName(view.getId()) + " has no hint", hint != null && hint.length() > 0);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertFieldsSayWhatToType(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static int top(Activity screen, int id) {
        int[] at = new int[2];
        screen.findViewById(id).getLocationInWindow(at);
        return at[1];
    }

    /** The text of the app's last toast (ToastUtils shows it in its own view). */
    private static String toast() throws Exception {
        Field field = ToastUtils.class.getDeclaredField("toastView");
        field.setAccessible(true);
        View view = (View) field.get(null);
        return view == null ? null : ((TextView) view.findViewById(com.oblatia.framework.ui.R.id.tvToast)).getText().toString();
    }
}
