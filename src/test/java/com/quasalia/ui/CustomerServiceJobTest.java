package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * J33: the mine tab's "帮助与反馈" entry asks the customer-service SDK (QiYu, a plain stand-in that cannot open a
 * chat) for the chat of the mine page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerServiceJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void helpEntryOfTheMineTabAsksForTheCustomerServiceChat() throws Exception {
        MainActivity main = TestApp.start();
        TestApp.loginWithCode(main, "13800000003");
        Activity mine = TestApp.openTab(main, 4);
        View help = mine.findViewById(R.id.contactService);
        assertEquals("帮助与反馈", ((TextView) help.findViewById(R.id.tvItemTitle)).getText().toString());

        help.performClick();
        TestApp.idle(1);
        StringBuilder asked = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CustomerService")) {
            asked.append(item.msg).append('\n');
        }
        assertTrue(asked.toString(), asked.toString().contains("startChat(我的)"));
    }
}
