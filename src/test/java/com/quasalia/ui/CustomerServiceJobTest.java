package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.oblatia.ecobase.bridge.ecoBridge.IMYRNBridgeManager;
import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.utils.PageNavigator;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The mine tab's "帮助与反馈" entry and a web page's chat link ask the customer-service SDK (QiYu, a plain
 * stand-in that cannot open a chat) for the chat; the sale module's "帮助与反馈" opens the feedback conversation,
 * which sends the typed text to the feedback service (Umeng, a plain stand-in) and refuses an empty one.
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
        assertTrue(asked(), asked().contains("startChat(我的)"));
    }

    @Test
    public void chatLinkOfAWebPageAsksForTheChat() throws Exception {
        MainActivity main = TestApp.start();
        PageNavigator.openZenJiFen(main, TestApp.server().url() + "/page/festival", "");
        Activity browser = TestApp.open(shadowOf(main).getNextStartedActivity());
        WebView web = TestApp.find(browser.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://meiqia.com/chat?id=1"));
        assertTrue(asked(), asked().contains("startChat(null)"));
    }

    @Test
    public void feedbackOfTheSaleMinePageSendsTheTextAndRefusesAnEmptyOne() throws Exception {
        MainActivity main = TestApp.start();
        // the sale module's mine page (React Native) taps its "帮助与反馈" entry, type 5
        new IMYRNBridgeManager(new ReactApplicationContext(main), main).bridge_mineNormalItemDidClickWithType(5, null);
        ConversationActivity feedback = TestApp.open(shadowOf(main.getApplication()).getNextStartedActivity());
        EditText input = TestApp.find(feedback.getWindow().getDecorView(), EditText.class);
        Conversation sent = new FeedbackAgent(main).getDefaultConversation();
        TestApp.screenshot(feedback, "feedback.png");
        TestApp.assertInWindow(TestApp.viewWithText(feedback, "意见反馈"), input, TestApp.viewWithText(feedback, "发送"));

        input.setText("  ");
        TestApp.tap(feedback, "发送");
        assertTrue(sent.getReplyList().isEmpty());

        input.setText("返利还没到账");
        TestApp.tap(feedback, "发送");
        assertEquals(1, sent.getReplyList().size());
        assertEquals("返利还没到账", sent.getReplyList().get(0).content);
        assertEquals("", input.getText().toString());
    }

    private static String asked() {
        StringBuilder asked = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CustomerService")) {
            asked.append(item.msg).append('\n');
        }
        return asked.toString();
    }
}
