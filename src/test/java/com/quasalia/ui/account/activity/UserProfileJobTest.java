package com.quasalia.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.content.LocalBroadcastManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.model.User;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The logged-in user taps the avatar on the mine tab and, on the profile screen, changes the nickname (the
 * stand-in keeps it, and the profile shows it, also when opened again), then picks a photo from the album, clips it
 * and it goes up to the stand-in as the new avatar; 收货地址 opens the user's address page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserProfileJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @After
    public void logout() {
        TestApp.logout();
    }

    @Test
    public void aChangedNicknameAndAvatarAreSavedAndShownAgain() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.loginWithCode(main, "13800000077");
        Activity mine = TestApp.openTab(main, 4);
        UserInfoActivity profile = openProfile(mine);

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        profile.findViewById(R.id.userNichen).performClick();
        instrumentation.callActivityOnPause(profile);
        Activity nick = TestApp.open(shadowOf(profile).getNextStartedActivity());
        TestApp.idle(1);
        // the top bar (back, title, 保存) over the field
        TestApp.assertInWindow(nick.findViewById(R.id.mTopBarBack), nick.findViewById(R.id.mTopBarText),
                nick.findViewById(R.id.mTopBarRight), nick.findViewById(R.id.userNichenContext));
        assertEquals("保存", ((TextView) nick.findViewById(R.id.mTopBarRight)).getText().toString());
        TestApp.screenshot(nick, "nickname.png");
        ((EditText) nick.findViewById(R.id.userNichenContext)).setText("小橙子");
        nick.findViewById(R.id.mTopBarRight).performClick();
        TestApp.waitFor(nick::isFinishing);
        assertTrue("the nickname screen is still open", nick.isFinishing());
        instrumentation.callActivityOnResume(profile);
        assertEquals("小橙子", nickShown(profile));
        assertEquals("小橙子", home().getString("UserNick"));
        profile = openProfile(mine);
        assertEquals("小橙子", nickShown(profile));

        // a phone with its storage mounted (Robolectric's has none)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        profile.findViewById(R.id.userHead).performClick();
        TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        TestApp.idle(1);
        Intent album = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = new File(profile.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 140, 0));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestApp.idle(1);
        Activity clip = TestApp.open(shadowOf(profile).getNextStartedActivity());
        clip.findViewById(R.id.btnOK).performClick();
        TestApp.waitFor(() -> "头像设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("头像设置成功", ShadowToast.getTextOfLatestToast());
        String icon = home().getString("Icon");
        assertTrue(icon, icon.endsWith("-v1.png"));
        assertEquals(icon, Session.newInstance(RuntimeEnvironment.getApplication()).getUserIcon());
    }

    /** The profile's 收货地址 opens the page the config names for the address, with the user's address on it. */
    @Test
    public void addressOpensTheUsersAddressPage() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.loginWithCode(main, "13800000001");
        UserInfoActivity profile = openProfile(TestApp.openTab(main, 4));
        TestApp.screenshot(profile, "user-profile.png");
        TestApp.assertInWindow(profile.findViewById(R.id.mTopBarBack), profile.findViewById(R.id.userHead),
                profile.findViewById(R.id.userNichen), profile.findViewById(R.id.userAddress),
                profile.findViewById(R.id.userTaobaoNum));
        profile.findViewById(R.id.userAddress).performClick();
        Activity address = TestApp.open(shadowOf(profile).getNextStartedActivity());
        TestApp.idle(1);
        TestApp.screenshot(address, "user-address.png");
        TestApp.assertInWindow(address.findViewById(R.id.rlTopBar), address.findViewById(R.id.mFramWebview));

        assertNotNull(TestApp.viewWithText(address, "收货地址"));
        String url = TestApp.pageOf(address);
        assertTrue(url, url.startsWith(TestApp.server().url() + "/m/my/address?"));
        // a browser drops the line break that the link's Base64 token ends with
        String page = TestApp.fetch(url.replaceAll("[\\r\\n\\t]", ""));
        assertTrue(page, page.contains("文三路 100 号"));
    }

    /**
     * The Taobao account that the app's own authorisation page reports is bound to the user; the same login action
     * broadcast from outside the app binds nothing.
     */
    @Test
    public void onlyTheAppsOwnTaobaoLoginIsBound() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.loginWithCode(main, "13800000078");
        UserInfoActivity profile = openProfile(TestApp.openTab(main, 4));
        User user = new User();
        user.setUserId("5000078");
        user.setUserName("橙子的淘宝");
        Intent login = new Intent(AppSettingUtil.getInstance().getTbLoginFlag()).putExtra("user", user);
        profile.sendBroadcast(login);
        TestApp.idle(2);
        assertEquals("", home().getString("RelateTaobao"));
        LocalBroadcastManager.getInstance(profile).sendBroadcast(login);
        TestApp.waitFor(() -> "橙子的淘宝".equals(home().getString("RelateTaobao")));
        assertEquals("橙子的淘宝", home().getString("RelateTaobao"));
    }

    private static UserInfoActivity openProfile(Activity mine) throws Exception {
        mine.findViewById(R.id.iv_head).performClick();
        UserInfoActivity profile = TestApp.open(shadowOf(mine).getNextStartedActivity());
        TestApp.waitFor(() -> nickShown(profile).length() > 0); // the profile comes from the stand-in
        return profile;
    }

    private static String nickShown(Activity profile) {
        return ((TextView) profile.findViewById(R.id.userNichenTVContent)).getText().toString();
    }

    /** What the stand-in holds for the logged-in user. */
    private static JSONObject home() throws Exception {
        String token = Session.newInstance(RuntimeEnvironment.getApplication()).getToken();
        return new JSONObject(TestApp.fetch(TestApp.server().url() + "/my/home?token=" + token));
    }
}
