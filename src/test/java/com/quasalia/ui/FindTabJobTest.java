package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvatia.JinPaiBarActivity;
import com.dalvatia.NoticeBuyActivity;
import com.dalvatia.TenPictureDetailActivity;
import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.db.FindTabRedCircleDao;
import com.quasalia.entity.FindTabRedCircle;
import com.quasalia.ui.account.activity.LoginActivity;
import com.talvotix.utils.Session;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The find tab (type 4) lists the stand-in's find entries, each opening its screen; its red dot shows when the
 * stand-in has newer items than the user last saw, and clears once the tab is opened; a logged-out user logs in
 * before an entry opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindTabJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void findTabShowsItsPageAndClearsItsDotOnceSeen() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.loginWithCode(main, "13800000001");
        View dot = shadowOf(TestApp.tabs(main).get(6)).getIndicatorAsView().findViewById(R.id.ivCircleTip);
        // the first check for this user keeps the newest item's stamp as seen
        main.getFindingTabRedCircle();
        TestApp.waitFor(() -> FindTabRedCircleDao.findCircleById(Session.getInstance().getUserId()) != null);
        assertTrue(dot.getVisibility() != View.VISIBLE);

        // the user last saw the tab before the newest item came in
        FindTabRedCircle seen = FindTabRedCircleDao.findCircleById(Session.getInstance().getUserId());
        seen.setResult("2000-01-01 00:00:00");
        FindTabRedCircleDao.saveCircle(seen);
        main.getFindingTabRedCircle();
        TestApp.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());
        TestApp.assertInWindow(dot);
        TestApp.screenshot(main, "find-tab-dot.png");

        Activity find = TestApp.openTab(main, 6);
        TestApp.waitFor(() -> dot.getVisibility() != View.VISIBLE);
        assertTrue(dot.getVisibility() != View.VISIBLE);
        main.getFindingTabRedCircle();
        TestApp.idle(2);
        assertTrue(dot.getVisibility() != View.VISIBLE);

        // the tab lists the stand-in's find entries; an entry opens its screen
        assertEquals(FindActivity.class, find.getClass());
        TestApp.waitFor(() -> TestApp.viewWithText(find, "扫一扫") != null);
        assertTrue(TestApp.texts(find).containsAll(Arrays.asList("开抢提醒", "积分竞拍", "十图", "扫一扫")));
        TestApp.tap(find, "开抢提醒");
        assertEquals(NoticeBuyActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
        TestApp.tap(find, "积分竞拍");
        assertEquals(JinPaiBarActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }

    /** A logged-out tap on an entry asks for the login first, and the entry opens once the login answers. */
    @Test
    public void aLoggedOutTapLogsInFirstAndThenOpensTheEntry() throws Exception {
        MainActivity main = TestApp.start();
        Activity find = TestApp.openTab(main, 6);
        TestApp.waitFor(() -> TestApp.viewWithText(find, "十图") != null);
        TestApp.tap(find, "十图");
        Intent asked = shadowOf(find).getNextStartedActivity();
        Activity login = TestApp.open(asked);
        assertEquals(LoginActivity.class, login.getClass());
        TestApp.loginWithCodeOn(login, "13800000021");
        shadowOf(find).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(TenPictureDetailActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void logout() {
        TestApp.logout();
    }
}
