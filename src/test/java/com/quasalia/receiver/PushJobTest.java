package com.quasalia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quasalia.TestApp;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A push message reaches the manifest receiver, shows a notification, and its tap opens the page it names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void pushShowsANotificationWhoseTapOpensItsPage() {
        TestApp.start();
        TestApp.acceptProtocol();
        Context app = RuntimeEnvironment.getApplication();
        String page = TestApp.server().url() + "/page/festival";
        // a link the server tracks (usertype 4): the app adds the unid to it before it opens it
        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"notificationTitle\":\"返利节\",\"notificationContent\":\"今晚开抢\","
                + "\"messageType\":\"1\",\"urlString\":\"" + page + "?usertype=4\"}");
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", message).putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_PASS_THROUGH));
        TestApp.idle(1);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("返利节", shadowOf(notification).getContentTitle().toString());
        assertEquals("今晚开抢", shadowOf(notification).getContentText().toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Activity main = TestApp.open(tap);
        TestApp.idle(1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(String.valueOf(opened.getExtras()), String.valueOf(opened.getExtras()).contains(page));
    }

    /** A notification message that arrives with a link: the app's own notification shows its title over its text. */
    @Test
    public void arrivedLinkNotificationShowsItsTitleAndText() {
        TestApp.start();
        TestApp.acceptProtocol();
        Context app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.setTitle("返利节");
        message.setDescription("今晚开抢");
        Map<String, String> extra = new HashMap<>();
        extra.put("url", TestApp.server().url() + "/page/festival");
        message.setExtra(extra);
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", message).putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_ARRIVED));
        TestApp.idle(1);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("返利节", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("今晚开抢", shadowOf(shown.get(0)).getContentText().toString());
    }
}
