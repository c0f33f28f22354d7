package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.dalvatia.BrowerActivity;
import com.quasalia.R;
import com.quasalia.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The mine tab, tapped while logged out, asks for the message-code login; once logged in it shows the user's
 * name, picture and balances from the stand-in, and its entries open their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTabJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsEntries() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.loginWithCode(main, "13800000001");
        // the configs service the login starts brings the stand-in's config: its order page has tabs
        TestApp.runServices();

        Activity mine = TestApp.openTab(main, 4);
        TestApp.waitFor(() -> "小满".equals(((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString())
                && "20.80".equals(((TextView) mine.findViewById(R.id.tvAccountMoney)).getText().toString()));
        assertEquals("小满", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        // the stand-in's cash 12.5 plus taobao rebate 8.3
        assertEquals("20.80", ((TextView) mine.findViewById(R.id.tvAccountMoney)).getText().toString());
        // the head shows the user's picture (the data file's avatar of user 10001), not the default one
        Bitmap picture;
        try (java.io.InputStream in = new java.net.URL(TestApp.server().url() + "/img/avatar-10001.png").openStream()) {
            picture = BitmapFactory.decodeStream(in);
        }
        View head = mine.findViewById(R.id.iv_head);
        TestApp.waitFor(() -> centre(head) == centre(picture));
        TestApp.screenshot(main, mine, "mine-tab.png");
        assertEquals(Integer.toHexString(centre(picture)), Integer.toHexString(centre(head)));

        assertEquals(NewMyOrderActivity.class.getName(), opened(mine, R.id.myOrder));
        assertEquals(BrowerActivity.class.getName(), opened(mine, R.id.myRedPacket));
        assertEquals(BrowerActivity.class.getName(), opened(mine, R.id.inviteRewards));
        assertEquals(SettingActivity.class.getName(), opened(mine, R.id.setting));
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The colour the view shows at its centre. */
    private static int centre(View view) {
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return centre(shown);
    }

    private static String opened(Activity mine, int entry) throws Exception {
        mine.findViewById(entry).performClick();
        // 订单 opens its page once the stand-in has answered the user's unid
        TestApp.waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent next = shadowOf(mine).getNextStartedActivity();
        TestApp.open(next);
        return next.getComponent().getClassName();
    }
}
