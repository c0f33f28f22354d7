package com.quasalia.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.framework.config.ConfigManager;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * On a build set to a non-product environment, MainActivity schedules the debug menu; five seconds later its
 * "Rocket" entry shows, opens AppDebugMenu's page (two quick taps on a switch there show the app's toast twice; 应用通用数据
 * shows the app's data), the server-environment button switches the environment (the next request goes to the new
 * environment's host) and the page's Uri entry opens the test settings screen (/ui/testSetting), whose switch turns
 * the main screen's agreement dialog on or off.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void debugMenuOpensAndSwitchesTheServerEnvironment() throws Exception {
        ConfigManager config = ConfigManager.getInstance(RuntimeEnvironment.getApplication());
        config.setEnvironment(RuntimeEnvironment.getApplication(), ConfigManager.Environment.TEST);
        MainActivity main = TestApp.start();
        TestApp.idle(6);
        View entry = TestApp.viewWithText(main.findViewById(android.R.id.content), "Rocket");
        assertNotNull("no debug entry on MainActivity", entry);
        entry.performClick();
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("AppDebugMenu", shadowOf(page).getTitle().toString());
        // two taps in a row on a switch of the page: each shows the app's toast, the second while the first is up
        View qaTest = TestApp.viewWithText(page.getWindow().getDecorView(), "QaTest 功能(Charles查看埋点数据)");
        qaTest.performClick();
        qaTest.performClick();
        assertEquals(java.util.Collections.singletonList("Qa Test 功能启用状态：false"), toasts());
        // the toast's word in its own box, drawn in its window once laid out
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        TextView toast = toastViews().get(0);
        TestApp.assertInWindow(toast);
        TestApp.screenshot(toast.getRootView(), "toast.png");
        // 应用通用数据: the app's data (environment, the manifest's version, screen, user), read with no failure
        ViewGroup info = (ViewGroup) TestApp.viewWithText(page.getWindow().getDecorView(), "应用通用数据，点击可复制").getParent();
        org.json.JSONObject data = new org.json.JSONObject(((TextView) info.getChildAt(1)).getText().toString());
        assertEquals("1.0.0", data.getString("版本"));
        assertEquals("测试环境", data.getString("环境"));
        assertTrue(data.getString("屏幕"), data.getString("屏幕").matches("[1-9][0-9]*\\*[1-9][0-9]*"));
        assertEquals("0", data.getString("用户"));
        TestApp.screenshot(page.getWindow().getDecorView(), "debug-menu.png");
        assertLoginReaches(main, "users.backend.example");
        TestApp.viewWithText(page.getWindow().getDecorView(), "切换应用服务器环境,eg：测试/预发/正式").performClick();
        AlertDialog envs = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(envs).clickOnItem(ConfigManager.Environment.PRE_PRODUCT.ordinal());
        assertEquals("当前环境：预发环境", ShadowToast.getTextOfLatestToast());
        assertEquals(ConfigManager.Environment.PRE_PRODUCT, config.getEnvironment());
        // the next request goes to the pre-product environment's host (on the stand-in, which records it)
        assertLoginReaches(main, "yf-users.backend.example");
        // the page's Uri entry opens the test settings screen by its route
        View uriRow = (View) TestApp.viewWithText(page.getWindow().getDecorView(), "确定").getParent();
        ((EditText) ((ViewGroup) uriRow).getChildAt(0)).setText("oblatia:///ui/testSetting");
        TestApp.viewWithText(uriRow, "确定").performClick();
        TestApp.idle(1);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !"com.quasalia.ui.TestSettingActivity".equals(next.getComponent().getClassName())) {
        }
        assertNotNull("the Uri opened no test settings screen", next);
        Activity settings = TestApp.open(next);
        assertEquals("测试开关设置", ((TextView) settings.findViewById(com.quasalia.R.id.mTopBarText)).getText().toString());
        for (String button : new String[] {"首页弹出隐私协议", "淘宝登录", "淘宝退出登录", "打开淘宝", "打开淘宝App", "隐私协议弹窗"}) {
            assertTrue(button, TestApp.inWindow(TestApp.viewWithText(settings, button)));
        }
        TestApp.screenshot(settings, "test-settings.png");
        // the switch turns off the agreement dialog of the main screen
        com.talvotix.utils.Session session = com.talvotix.utils.Session.newInstance(settings);
        boolean shown = session.isMainShowPolicy();
        settings.findViewById(com.quasalia.R.id.mSwitchMainProtocol).performClick();
        assertEquals(!shown, session.isMainShowPolicy());
    }

    @After
    public void backToProduct() {
        ConfigManager.getInstance(RuntimeEnvironment.getApplication())
                .setEnvironment(RuntimeEnvironment.getApplication(), ConfigManager.Environment.PRODUCT);
    }

    /** The texts of the app's toasts in the window manager's windows. */
    private static java.util.List<String> toasts() {
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (TextView text : toastViews()) {
            shown.add(text.getText().toString());
        }
        return shown;
    }

    /** The text views of the app's toasts in the window manager's windows. */
    private static java.util.List<TextView> toastViews() {
        java.util.List<TextView> shown = new java.util.ArrayList<>();
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            TextView text = window.findViewById(com.oblatia.framework.ui.R.id.tvToast);
            if (text != null && window.getParent() != null) {
                shown.add(text);
            }
        }
        return shown;
    }

    /** A login on the account screens, which post to the users host ("SERVER_FRIEND") of the environment in use. */
    private static void assertLoginReaches(MainActivity main, String host) throws Exception {
        com.velmefen.seeyou.ui.activity.user.login.LoginActivity login =
                TestApp.open(com.velmefen.seeyou.ui.activity.user.login.LoginActivity.newIntent(main));
        ((EditText) login.findViewById(com.velmefen.seeyou.account.R.id.login_et_email)).setText("13900000040");
        ((EditText) login.findViewById(com.velmefen.seeyou.account.R.id.login_et_password)).setText("secret88");
        login.findViewById(com.velmefen.seeyou.account.R.id.login_btn_finish).performClick();
        TestApp.waitFor(() -> host.equals(TestApp.server().hostOf("/v2/login/phone")));
        assertEquals(host, TestApp.server().hostOf("/v2/login/phone"));
    }
}
