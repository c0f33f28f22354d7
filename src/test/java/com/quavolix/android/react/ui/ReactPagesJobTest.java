package com.quavolix.android.react.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.ecobase.bridge.ecoBridge.IMYRNBridgeManager;
import com.quasalia.TestApp;
import com.quavolix.android.react.RnLinksManager;
import com.quavolix.android.react.download.BundleDownloader;
import com.quasalia.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * React Native pages: at the start the sale config's "IMYRNView" switch has BundleDownloader fetch the bundles it lists;
 * the route "/reactnative" opens ReactActivity, which downloads and unpacks the bundle from the stand-in and mounts its
 * module; the native module IMYRNBridgeManager, called as the page's JS calls it, does its work.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the start's test first: the app's one-off start steps run once a process
public class ReactPagesJobTest {
    @BeforeClass
    public static void server() {
        rnSwitch(true);
    }

    @AfterClass
    public static void switchOff() {
        rnSwitch(false);
    }

    @SuppressWarnings("unchecked")
    private static void rnSwitch(boolean on) {
        ((Map<String, Object>) TestApp.server().data("ecoConfig").get("IMYRNView")).put("status", on);
    }

    @Test
    public void reactRouteMountsTheServedBundleAndItsBridgeWorks() throws Exception {
        bindDownloadService();
        MainActivity main = TestApp.start();
        String bundle = TestApp.server().url() + "/rn/eco_demo.zip";
        File[] preloaded = new BundleDownloader().getBundleFile(main.getFilesDir().getAbsolutePath(), bundle).listFiles();
        assertEquals(1, preloaded.length);
        try (ZipFile zip = new ZipFile(preloaded[0])) {
            assertNotNull(zip.getEntry("index.android.bundle"));
        }

        UiInterpreter.getInstance().dispatch("oblatia:///reactnative?url=" + Uri.encode(bundle) + "&moduleName=EcoDemo");
        TestApp.idle(1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the route started nothing", next);
        ReactActivity page = TestApp.open(next);
        TestApp.idle(3);

        ReactRootView root = page.getReactViews().get(0).getReactView();
        assertEquals("EcoDemo", root.getJSModuleName());
        String js = new String(Files.readAllBytes(new File(root.getReactInstanceManager().getJSBundleFile()).toPath()), "UTF-8");
        assertEquals("AppRegistry.registerComponent('EcoDemo', () => EcoDemo);", js);

        IMYRNBridgeManager bridge = root.getReactInstanceManager().getCurrentReactContext().getNativeModule(IMYRNBridgeManager.class);
        final List<Object> answers = new ArrayList<>();
        bridge.bridge_fetchUrl("tae_search_keyword_list", "GET", Arguments.createMap(), args -> answers.add(args[0]), args -> fail("fetch failed"));
        TestApp.waitFor(() -> !answers.isEmpty());
        assertEquals(1, answers.size());
        assertEquals("连衣裙", new JSONObject((String) answers.get(0)).getJSONObject("data").getJSONArray("keywords").get(0));

        // a whole number from the page's JS goes out as the whole number it is: the goods 1001 is added to the favourites
        WritableMap goods = Arguments.createMap();
        goods.putInt("item_id", 1001);
        final List<Object> added = new ArrayList<>();
        bridge.bridge_fetchUrl("addItemFavorite", "GET", goods, args -> added.add(args[0]), args -> fail("fetch failed"));
        TestApp.waitFor(() -> !added.isEmpty());
        assertEquals("1001", new JSONObject((String) added.get(0)).getJSONObject("data").getString("item_id"));
    }

    /** A link config whose hideNavBarBottomLine is a word, not a number, still loads every link and its switch. */
    @Test
    public void rnLinkConfigWithAWordForTheBottomLineLoadsWhole() {
        RnLinksManager links = RnLinksManager.getInstance();
        links.parseLinks("{\"type\":\"rn\",\"status\":true,\"data\":{\"list\":["
                + "{\"rn_url\":\"RN://shop?hideNavBarBottomLine=true\",\"h5_url\":\"https://m.example/shop\"},"
                + "{\"rn_url\":\"RN://cart\",\"h5_url\":\"https://m.example/cart\"}]}}");
        assertTrue(links.isEnabled());
        assertNotNull(links.findLink("https://m.example/cart"));
    }

    /** The app's downloads run in FileDownloader's service: bound as Android binds it (Robolectric hands out no binder). */
    private static void bindDownloadService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
    }
}
