package com.quasalia.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.oblatia.framework.biz.ui.traveler.IDentify;
import com.oblatia.framework.biz.ui.traveler.TravelerInfo;
import com.oblatia.framework.biz.ui.traveler.TravelerManager;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.storage.SerializableStore;
import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SettingActivity;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * From the mine tab a logged-out user reaches the login screen, registers a new phone on the stand-in (code,
 * password), logs out in the settings, logs in again with phone and password, and the login outlives a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppAccountJobTest {
    private static final String PHONE = "13900000023";

    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void registerLogOutAndLogInWithPassword() throws Exception {
        MainActivity main = TestApp.start();
        LoginActivity login = loginFromMineTab(main);

        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = TestApp.open(shadowOf(login).getNextStartedActivity());
        // the top bar (back, title), then the phone field, the button and the protocol link
        TestApp.assertInWindow(register.findViewById(R.id.mTopBarBack), register.findViewById(R.id.mTopBarText),
                register.findViewById(R.id.register_et_username), register.findViewById(R.id.btn_register),
                register.findViewById(R.id.mRegisterRule));
        TestApp.screenshot(register, "register.png");
        // a phone that has an account already: the register screen offers to log in with it
        ((EditText) register.findViewById(R.id.register_et_username)).setText("13800000001");
        register.findViewById(R.id.btn_register).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("手机号13800000001已是" + AppSettingUtil.getInstance().getAppName() + "用户，是否立即登录？",
                offer.getContentView().getText().toString());
        TestApp.dialogScreenshot(register, offer, "register-registered-phone.png");
        offer.getActionButton(DialogAction.NEGATIVE).performClick();
        // the button drops a tap that comes within 500 ms (real time) of the last one (AppFileUtil.isFastClick)
        TestApp.idle(3);
        ((EditText) register.findViewById(R.id.register_et_username)).setText(PHONE);
        register.findViewById(R.id.btn_register).performClick();
        TestApp.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        SendVerificationCodeActivity verify = TestApp.open(shadowOf(register).getNextStartedActivity());
        // the tip names the number the code was sent to
        assertTrue(TestApp.showsInWindow(verify, "验证码已发送至 " + PHONE));
        TestApp.screenshot(verify, "register-code.png");
        assertSides(views(verify, EditText.class).get(0));
        assertSides(views(verify, Button.class).get(0));
        views(verify, EditText.class).get(0).setText("000000");
        views(verify, Button.class).get(0).performClick();
        TestApp.waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        views(verify, EditText.class).get(0).setText(TestApp.smsCode(PHONE));
        views(verify, Button.class).get(0).performClick();
        TestApp.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        SetPwdActivity setPwd = TestApp.open(shadowOf(verify).getNextStartedActivity());
        TestApp.screenshot(setPwd, "register-password.png");
        assertSides(views(setPwd, EditText.class).get(0));
        views(setPwd, EditText.class).get(0).setText("secret88");
        views(setPwd, EditText.class).get(1).setText("secret88");
        views(setPwd, Button.class).get(0).performClick();
        TestApp.waitFor(() -> Session.newInstance(main).isLogin());
        assertTrue(login.isFinishing());
        assertTrue(Session.newInstance(main).isLogin());

        Activity mine = TestApp.openTab(main, 4);
        mine.findViewById(R.id.setting).performClick();
        SettingActivity settings = TestApp.open(shadowOf(mine).getNextStartedActivity());
        settings.findViewById(R.id.btn_login_out).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.waitFor(() -> !Session.newInstance(main).isLogin());
        assertFalse(Session.newInstance(main).isLogin());

        login = loginFromMineTab(main);
        login.findViewById(R.id.tv_account_login).performClick();
        android.content.Intent asked = shadowOf(login).getNextStartedActivity();
        AccountLoginActivity account = TestApp.open(asked);
        TestApp.screenshot(account, "account-login.png");
        assertSides(views(account, EditText.class).get(0));
        views(account, EditText.class).get(0).setText(PHONE);
        views(account, EditText.class).get(1).setText("wrong-pass");
        views(account, Button.class).get(0).performClick();
        TestApp.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(account.isFinishing());
        views(account, EditText.class).get(1).setText("secret88");
        views(account, Button.class).get(0).performClick();
        TestApp.waitFor(account::isFinishing);
        assertTrue(account.isFinishing());
        shadowOf(login).receiveResult(asked, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        TestApp.idle(2);
        assertTrue(login.isFinishing());

        // a new start of the app finds the login: the mine tab shows the account
        MainActivity again = TestApp.start();
        mine = TestApp.openTab(again, 4);
        TextView name = mine.findViewById(R.id.tv_user_name);
        TestApp.waitFor(() -> name.getVisibility() == View.VISIBLE); // the account comes from the stand-in
        assertEquals(View.VISIBLE, name.getVisibility());
        assertTrue(name.getText().toString(), name.getText().toString().length() > 0);
    }

    /** With a message code: a wrong code is refused and emptied, the right one then logs in. */
    @Test
    public void wrongMessageCodeThenTheRightOneLogsIn() throws Exception {
        MainActivity main = TestApp.start();
        LoginActivity login = loginFromMineTab(main);
        ((EditText) login.findViewById(R.id.login_et_phoneno)).setText("13900000123");
        View getCode = login.findViewById(R.id.get_check_code);
        getCode.performClick();
        TestApp.waitFor(() -> !getCode.isEnabled());
        String right = TestApp.smsCode("13900000123");
        EditText code = login.findViewById(R.id.login_check_code);
        code.setText(right.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitFor(() -> code.getText().length() == 0); // the screen empties the refused code
        assertFalse(login.isFinishing());
        assertFalse(Session.newInstance(main).isLogin());
        code.setText(right);
        Thread.sleep(1000); // typing the code takes the user a while; the screen drops a login tap within 1 s of the last
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitFor(login::isFinishing);
        assertTrue("login screen still open", login.isFinishing());
        assertTrue(Session.newInstance(main).isLogin());
    }

    /**
     * An app of the family, signed with the app's key, that offers its login reaches the union login; an app signed
     * with another key that sends the same arrival, with the family's signature value in it, does not.
     */
    @Test
    public void onlyAppsSignedWithTheAppsKeyOfferTheirLogin() {
        Application app = RuntimeEnvironment.getApplication();
        Signature key = new Signature("0a0b0c0d");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{key};
        install(app, AppPackageChecker.SEEYOU_PACKAGE, key);
        install(app, "com.example.notes", new Signature("01020304"));
        TravelerManager traveler = TravelerManager.getInstance();
        traveler.setContext(app);
        traveler.handleReceivedTraveler(app, new Intent("com.velmefen.quavolix.arrived"), offer("com.example.notes"));
        TestApp.idle(2);
        assertNull(SerializableStore.getObject(app, "unionLogin", TravelerInfo.class));
        traveler.handleReceivedTraveler(app, new Intent("com.velmefen.quavolix.arrived"), offer(AppPackageChecker.SEEYOU_PACKAGE));
        TestApp.idle(2);
        assertEquals(AppPackageChecker.SEEYOU_PACKAGE, SerializableStore.getObject(app, "unionLogin", TravelerInfo.class).getPacakgeName());
    }

    private static void install(Application app, String name, Signature key) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.signatures = new Signature[]{key};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** What an app of the family sends when it offers its login (TravelerManager.sendTraveler's fields). */
    private static TravelerInfo offer(String packageName) {
        TravelerInfo info = new TravelerInfo("app", 0, "", "", "10086", "token-10086");
        info.setPacakgeName(packageName);
        info.setSignature(IDentify.QUAVOLIX_JINGQI.value());
        return info;
    }

    @After
    public void logout() {
        TestApp.logout();
    }

    /** Taps the mine tab while logged out: MainActivity opens the login screen instead of the tab. */
    private static LoginActivity loginFromMineTab(MainActivity main) throws Exception {
        shadowOf(TestApp.tabs(main).get(4)).getIndicatorAsView().performClick();
        TestApp.idle(1);
        return TestApp.open(shadowOf(main).getNextStartedActivity());
    }

    /** The view keeps its screen's 16dp sides: it stands that far inside the window's left and right edges. */
    private static void assertSides(View view) {
        int side = (int) (16 * view.getResources().getDisplayMetrics().density);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String where = view.getClass().getSimpleName() + " at " + at[0] + ".." + (at[0] + view.getWidth());
        assertTrue(where, at[0] >= side && at[0] + view.getWidth() <= view.getRootView().getWidth() - side);
    }

    private static <T extends View> List<T> views(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
