package com.quasalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.quasalia.R;
import com.quasalia.TestApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A page's "gallery" call opens the picture viewer at the picture it names; the viewer pages through them all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageViewerJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void galleryOpensTheViewerThatPagesThroughThePictures() throws Exception {
        Intent open = gallery(TestApp.start(), 1, threePictures());
        assertNotNull("gallery opened nothing", open);
        ImagePagerActivity viewer = TestApp.open(open);
        TestApp.idle(1);
        ViewPager pager = viewer.findViewById(R.id.pager);
        TextView indicator = viewer.findViewById(R.id.indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("2/3", indicator.getText().toString());
        // the page shown holds its picture over the whole page, inside the window
        android.widget.ImageView image = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.widget.ImageView page = pager.getChildAt(i).findViewById(R.id.image);
            image = TestApp.inWindow(page) ? page : image;
        }
        assertNotNull("no picture in the window", image);
        android.widget.ImageView shown = image;
        TestApp.waitFor(() -> shown.getDrawable() != null);
        assertNotNull("the picture did not load", image.getDrawable());
        TestApp.screenshot(viewer, "image-viewer.png");
        assertEquals(pager.getWidth() + "x" + pager.getHeight(), image.getWidth() + "x" + image.getHeight());
        pager.setCurrentItem(2);
        TestApp.idle(1);
        assertEquals("3/3", indicator.getText().toString());
    }

    @Test
    public void leavingTheViewerBeforeAPictureFailsToLoadKeepsTheAppRunning() throws Exception {
        Intent open = gallery(TestApp.start(), 0, new JSONArray().put(TestApp.server().url() + "/img-missing/none.png"));
        // the user leaves the viewer while the picture is still loading; its failure comes after
        ImageLoader.getInstance().pause();
        try {
            Robolectric.buildActivity(ImagePagerActivity.class, open).setup().pause().stop().destroy();
        } finally {
            ImageLoader.getInstance().resume();
        }
        TestApp.idle(2);
        assertNull(ShadowToast.getLatestToast());
    }

    /** Turned (recreated) on its last picture, the viewer stays on that picture. */
    @Test
    public void theViewerKeepsItsPictureWhenRecreated() throws Exception {
        Intent open = gallery(TestApp.start(), 0, threePictures());
        ActivityController<ImagePagerActivity> viewer = Robolectric.buildActivity(ImagePagerActivity.class, open).setup();
        ((ViewPager) viewer.get().findViewById(R.id.pager)).setCurrentItem(2);
        viewer.recreate();
        TestApp.idle(1);
        assertEquals(2, ((ViewPager) viewer.get().findViewById(R.id.pager)).getCurrentItem());
        assertEquals("3/3", ((TextView) viewer.get().findViewById(R.id.indicator)).getText().toString());
    }

    private static JSONArray threePictures() {
        String host = TestApp.server().url();
        return new JSONArray().put(host + "/img/tab-1-on-72x72.png").put(host + "/img/tab-2-on-72x72.png")
                .put(host + "/img/tab-3-on-72x72.png");
    }

    /** A page's "gallery" call with these pictures, at this index; the intent it starts. */
    private static Intent gallery(MainActivity main, int index, JSONArray images) throws Exception {
        JSONObject params = new JSONObject().put("index", index).put("images", images.toString());
        UiInterpreter.getInstance().dispatch("oblatia:///gallery?params=" + WebViewUrlUitl.base64UrlEncode(params.toString()));
        TestApp.idle(1);
        Intent open = shadowOf(main).getNextStartedActivity();
        if (open == null) {
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return open;
    }
}
