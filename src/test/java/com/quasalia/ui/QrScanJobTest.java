package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.framework.ui.toast.QrCodeUtils;
import com.quasalia.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

/**
 * J34: a QR code made by QrCodeUtils, seen by the scanner's camera (the test hands it the preview frame, as the
 * camera would), is decoded and its link is shown on the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = QrScanJobTest.NoNativeLibrary.class)
public class QrScanJobTest {
    private static final String LINK = "https://www.example.com/item?id=42";

    @Test
    public void scannedQrCodeLinkIsShown() throws Exception {
        // the beep the scanner plays is a sound device's job: the host's media player is told the clip is there
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        NewCaptureActivity capture = Robolectric.buildActivity(NewCaptureActivity.class).setup().get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();

        capture.previewCallback.onPreviewFrame(frame(size.width, size.height), camera);
        Intent next = null;
        for (int wait = 0; wait < 10 && next == null; wait++) {
            TestApp.idle(1);
            next = shadowOf(capture).getNextStartedActivity();
        }
        System.out.println("QRDEBUG size=" + size.width + "x" + size.height + " finder=" + capture.findViewById(com.quasalia.R.id.finder_view).getWidth()
                + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(ErweimaResultActivity.class.getName(), next.getComponent().getClassName());
        ErweimaResultActivity result = TestApp.open(next);
        assertTrue(shown(result.getWindow().getDecorView()).contains(LINK));
        assertTrue(capture.isFinishing());
    }

    /** A camera preview frame (its luminance plane, NV21 layout) with the QR code in the lower right of the scan frame. */
    private static byte[] frame(int width, int height) throws Exception {
        int side = Math.min(width, height) * 3 / 5;
        Bitmap qr = QrCodeUtils.createQrCode(LINK, side, side);
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 255);
        int left = width - qr.getWidth() - 8;
        int top = height - qr.getHeight() - 8;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                int c = qr.getPixel(x, y);
                data[(top + y) * width + left + x] = (byte) ((Color.red(c) + Color.green(c) + Color.blue(c)) / 3);
            }
        }
        return data;
    }

    /** The scanner loads ZBar's iconv library, native code for phones the JVM host has not; the ZBar stand-in needs none. */
    @Implements(NewCaptureActivity.class)
    public static class NoNativeLibrary extends org.robolectric.shadows.ShadowActivity {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    private static String shown(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
