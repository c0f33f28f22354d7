package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import com.oblatia.framework.ui.toast.QrCodeUtils;
import com.quasalia.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A QR code made by QrCodeUtils, held in the scanner's frame, reaches the scanner as a camera preview frame, is
 * decoded, and its link is shown on the result screen. The scanner is the find tab's "扫一扫" entry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = QrScanJobTest.NoNativeLibrary.class)
public class QrScanJobTest {
    private static final String LINK = "https://www.example.com/item?id=42";

    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void scannedQrCodeLinkIsShown() throws Exception {
        // the beep is the sound device's: the host's media player is told the clip is there
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = TestApp.start();
        TestApp.loginWithCode(main, "13800000034");
        Activity find = TestApp.openTab(main, 6);
        TestApp.waitFor(() -> TestApp.viewWithText(find, "扫一扫") != null);
        TestApp.tap(find, "扫一扫");
        NewCaptureActivity capture = TestApp.open(shadowOf(find).getNextStartedActivity());
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();

        capture.previewCallback.onPreviewFrame(frame(size.width, size.height), camera);
        TestApp.waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(ErweimaResultActivity.class.getName(), next.getComponent().getClassName());
        ErweimaResultActivity result = TestApp.open(next);
        ArrayList<View> shown = new ArrayList<>();
        result.getWindow().getDecorView().findViewsWithText(shown, LINK, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        assertTrue(capture.isFinishing());
    }

    /** A preview frame as the camera gives it (NV21: luminance plane first) with the QR code in the middle. */
    private static byte[] frame(int width, int height) throws Exception {
        Bitmap qr = QrCodeUtils.createQrCode(LINK, height / 2, height / 2);
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 255);
        int left = (width - qr.getWidth()) / 2;
        int top = (height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                data[(top + y) * width + left + x] = (byte) Color.red(qr.getPixel(x, y));
            }
        }
        return data;
    }

    /** The scanner loads ZBar's iconv library, native code for phones; the ZBar stand-in needs none. */
    @Implements(NewCaptureActivity.class)
    public static class NoNativeLibrary extends org.robolectric.shadows.ShadowActivity {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }
}
