package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.oblatia.ecobase.data.CheckDataModel;
import com.oblatia.ecobase.utils.ViewAnimations;
import com.oblatia.ecobase.view.SignAnimationView;
import com.oblatia.ecobase.view.sign.BaseSignDialog;
import com.oblatia.ecobase.view.sign.EcoSignDialog;
import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.account.activity.LoginActivity;
import com.talvotix.utils.Session;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * On the day's first start MainActivity pops the sign dialog. Logged out, its button logs in first and the login's
 * result (request 3) signs in: a user who signed in today on another phone is refused. Logged in, it signs in at once:
 * the stand-in records the day and the coins, and the credit dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DailySignInJobTest {

    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void signInFromTheDailyDialogOncePerDay() throws Exception {
        // 13800000002 signed in today on another phone
        String other = get("/login/MobileAuthCodeV2?userName=13800000002&password=hello5678").getString("token");
        assertEquals(100, get("/api/sign/in?token=" + other).getInt("Code"));
        String coins = history(other).getString("jifen");

        MainActivity main = TestApp.start();
        TestApp.acceptProtocol(); // the privacy dialog of the first start stands over the sign dialog
        Dialog sign = signDialog();
        Button button = sign.findViewById(R.id.btn_dialog_left);
        assertEquals("登录并签到 +1 积分", button.getText().toString());
        // the dialog's pictures and its three worded buttons inside the window
        TestApp.dialogScreenshot(main, sign, "sign-dialog.png");
        for (int id : new int[] {R.id.iv_sign_one, R.id.iv_sign_four, R.id.iv_sign_day, R.id.btn_dialog_left, R.id.btn_dialog_right, R.id.btn_dialog_close}) {
            TestApp.assertInWindow(sign.findViewById(id));
        }
        assertEquals("放弃奖励 关闭", ((Button) sign.findViewById(R.id.btn_dialog_right)).getText() + " "
                + ((Button) sign.findViewById(R.id.btn_dialog_close)).getText());
        button.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, asked.requestCode);
        LoginActivity login = TestApp.open(asked.intent);
        TestApp.loginWithCodeOn(login, "13800000002");
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        TestApp.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals("True", Session.newInstance(main).getIsSigned());
        assertEquals(coins, history(other).getString("jifen"));

        // 13800000001, logged in, has not signed in today: the next start offers the sign-in and signs in at once
        TestApp.login("13800000001", "pass1234");
        main = TestApp.start();
        button = signDialog().findViewById(R.id.btn_dialog_left);
        assertEquals("签到 +1 积分", button.getText().toString());
        button.performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_credit) != null);
        JSONObject history = history(Session.newInstance(main).getToken());
        assertEquals("True", history.getString("isSigned"));
        assertEquals("1", history.getString("successionNum"));
        assertEquals(120 + Integer.parseInt(history.getString("AddNum")), Integer.parseInt(history.getString("jifen")));
        // the credit dialog showed on the home tab (MainActivity closes it after 1.5 s)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_credit));
    }

    @Test
    public void ecoSignDialogMarksTodayAndTheLastDay() throws Exception {
        CheckDataModel check = new CheckDataModel();
        check.continuous = 3;
        check.continuous_check = 7;
        EcoSignDialog dialog = EcoSignDialog.newInstance(RuntimeEnvironment.getApplication(), check, BaseSignDialog.TYPE_NORMAL);
        ViewGroup lines = dialog.findViewById(com.oblatia.ecobase.R.id.tv_sign_times_context);
        assertEquals(7, lines.getChildCount());
        // day 3 (today) and day 7 (the gift) carry the day marks, day 5 does not
        assertTrue(drawsDay(lines.getChildAt(2)) && !drawsDay(lines.getChildAt(4)) && drawsDay(lines.getChildAt(6)));
    }

    @Test
    public void signButtonBounceShrinksThenGrows() {
        View button = new View(RuntimeEnvironment.getApplication());
        Animator[] bounce = new Animator[1];
        ViewAnimations.playBounce(button, 200, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                bounce[0] = animation;
            }
        });
        float[] scale = new float[4];
        for (int i = 0; i < 4; i++) {
            ((AnimatorSet) bounce[0]).setCurrentPlayTime(50 * (i + 1));
            scale[i] = button.getScaleX();
        }
        // smaller at 100 ms than at 50 ms, larger again at 150 ms, back to full size at 200 ms
        assertTrue(Arrays.toString(scale), scale[1] < scale[0] && scale[2] > scale[1] && scale[3] > 0.99f);
    }

    private static boolean drawsDay(View line) throws Exception {
        Field field = SignAnimationView.class.getDeclaredField("drawDay");
        field.setAccessible(true);
        return field.getBoolean(line.findViewById(com.oblatia.ecobase.R.id.anim_view));
    }

    /** The sign dialog MainActivity shows. */
    private static Dialog signDialog() {
        Dialog sign = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            sign = shown.isShowing() && shown.findViewById(R.id.btn_dialog_left) != null ? shown : sign;
        }
        assertNotNull("no sign dialog", sign);
        return sign;
    }

    private static JSONObject history(String token) throws Exception {
        return get("/api/sign/history?token=" + token);
    }

    private static JSONObject get(String path) throws Exception {
        return new JSONObject(TestApp.fetch(TestApp.server().url() + path));
    }
}
