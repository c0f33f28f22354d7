package com.quasalia.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Back in the app, the pop ad the stand-in serves shows on the home tab once its image is in; its tap opens its target, its close button closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopAdJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void popAdShowsAndItsTapOpensItsTarget() throws Exception {
        MainActivity main = TestApp.start();
        Dialog ad = shownAd(main);
        ImageView image = ad.findViewById(R.id.img_dialog_ad);
        assertNotNull(image.getDrawable());

        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the tap starts counts
        }
        image.performClick();
        TestApp.idle(1);
        Intent target = shadowOf(main).getNextStartedActivity();
        assertNotNull(target);
        assertTrue(String.valueOf(target.getExtras()), String.valueOf(target.getExtras()).contains("/page/festival"));
        assertTrue(!ad.isShowing());
    }

    @Test
    public void popAdClosesByItsCloseButton() throws Exception {
        MainActivity main = TestApp.start();
        Dialog ad = shownAd(main);
        assertTrue(TestApp.inWindow(ad.findViewById(R.id.img_dialog_ad)));
        assertTrue(TestApp.inWindow(ad.findViewById(R.id.img_dialog_close)));
        TestApp.dialogScreenshot(main, ad, "pop-ad.png");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the tap starts counts
        }
        ad.findViewById(R.id.img_dialog_close).performClick();
        TestApp.idle(1);
        assertFalse(ad.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Back in the app, MainActivity reloads the pop ad: the ad service fetches it and its image, and the ad shows. */
    private static Dialog shownAd(MainActivity main) throws Exception {
        TestApp.acceptProtocol();
        TestApp.leaveAndReturn(main);
        TestApp.runServices();
        TestApp.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.img_dialog_ad) != null && ((ImageView) d.findViewById(R.id.img_dialog_ad)).getDrawable() != null));

        Dialog ad = null;
        StringBuilder shown = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown.append(d.getClass().getName()).append(d.isShowing()).append(' ');
            if (d.isShowing() && d.findViewById(R.id.img_dialog_ad) != null) {
                ad = d;
            }
        }
        assertNotNull(shown.toString(), ad);
        return ad;
    }
}
