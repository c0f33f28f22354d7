package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.api.ApiConfig;
import com.quasalia.ui.setting.PrivacySettingActivity;
import com.quasalia.utils.AppStorageUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The protocol dialog on the first start keeps the user's consent; the settings screen (mine tab, 设置) clears
 * the cache, checks for an update and opens the agreement, the privacy settings and the about page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void protocolConsentIsKeptAndSettingsEntriesWork() throws Exception {
        MainActivity main = TestApp.start();
        MaterialDialog protocol = protocolDialog();
        assertNotNull("no protocol dialog on the first start", protocol);
        protocol.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("同意后才可使用app", ShadowToast.getTextOfLatestToast());
        assertTrue(protocol.isShowing());
        protocol.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(protocol.isShowing());
        TestApp.start();
        assertEquals(null, protocolDialog());

        TestApp.loginWithCode(main, "13800000002");
        Activity mine = TestApp.openTab(main, 4);
        mine.findViewById(R.id.setting).performClick();
        SettingActivity settings = TestApp.open(shadowOf(mine).getNextStartedActivity());
        TestApp.screenshot(settings, "settings.png");
        TestApp.assertInWindow(settings.findViewById(R.id.mTopBarBack), settings.findViewById(R.id.rlMyInfo),
                settings.findViewById(R.id.moreClear), settings.findViewById(R.id.moreUpdate),
                settings.findViewById(R.id.rl_privacy_setting), settings.findViewById(R.id.moreAbout),
                settings.findViewById(R.id.btn_login_out));

        File cached = new File(AppStorageUtils.getImageDir(), "cached.png");
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.moreClear).performClick();
        assertFalse(cached.exists());
        assertEquals("0.00B", ((TextView) settings.findViewById(R.id.more_huancun)).getText().toString());
        // 检查更新 with the stand-in's release already installed ends the checking state and says so
        settings.findViewById(R.id.moreUpdate).performClick();
        Dialog checking = ShadowDialog.getLatestDialog();
        TestApp.waitFor(() -> !checking.isShowing());
        assertFalse(checking.isShowing());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.rl_user_protocol).performClick();
        Activity agreement = TestApp.open(shadowOf(settings).getNextStartedActivity());
        assertEquals(ApiConfig.getInstance().getUserProtocolUrl(),
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.mWebview)).getLastLoadedUrl());
        assertTrue(TestApp.inWindow(agreement.findViewById(R.id.mTopBarBack)) && TestApp.inWindow(agreement.findViewById(R.id.mTopBarText)));
        settings.findViewById(R.id.rl_privacy_setting).performClick();
        PrivacySettingActivity privacy = TestApp.open(shadowOf(settings).getNextStartedActivity());
        // camera, album, calendar, audio, storage ...
        assertTrue(((android.support.v7.widget.RecyclerView) privacy.findViewById(R.id.rvPrivacySetingList))
                .getAdapter().getItemCount() >= 5);
        assertTrue(TestApp.inWindow(privacy.findViewById(R.id.mTopBarBack)) && TestApp.inWindow(privacy.findViewById(R.id.rvPrivacySetingList)));
        TestApp.screenshot(privacy, "privacy-settings.png");
        // each of the first five rows, its name and 去设置, inside the window
        android.view.ViewGroup rows = privacy.findViewById(R.id.rvPrivacySetingList);
        for (int row = 0; row < 5; row++) {
            TestApp.assertInWindow(rows.getChildAt(row).findViewById(R.id.tvPrivacyName), rows.getChildAt(row).findViewById(R.id.tvGoSetting));
        }
        settings.findViewById(R.id.moreAbout).performClick();
        TestApp.idle(1);
        Activity about = TestApp.open(shadowOf(settings).getNextStartedActivity());
        assertEquals(AboutQuasaliaActivity.class, about.getClass());
        // the about page's top bar and rows (更多问题, 服务热线) show in the window
        for (int id : new int[] {R.id.mTopBarBack, R.id.mTopBarText, R.id.moreQuestion, R.id.rl_renxian}) {
            assertTrue(about.getResources().getResourceEntryName(id), TestApp.inWindow(about.findViewById(id)));
        }
        TestApp.tap(about, "更多问题");
        assertEquals(ApiConfig.getInstance().getMoreQuestionUrl(), shadowOf(about).getNextStartedActivity().getStringExtra("web_link"));
    }

    /** The protocol dialog on screen, if any. */
    private static MaterialDialog protocolDialog() {
        String title = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.protocol_title);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && dialog.isShowing()
                    && title.contentEquals(((MaterialDialog) dialog).getTitleView().getText())) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }
}
