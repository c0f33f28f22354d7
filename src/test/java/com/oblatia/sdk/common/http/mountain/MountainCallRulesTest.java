package com.oblatia.sdk.common.http.mountain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.oblatia.framework.ui.init.MountainUrlResolver;
import com.quasalia.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of a mountain call (MountainCallImpl) that the device-info upload and the other raw requests rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MountainCallRulesTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
        MountainClient.setMountainMaker(new MountainUrlResolver());
    }

    @Test
    public void aV2AnswerGivesTheCodeAndMessageOfItsBodyOtherPathsTheHttpStatus() throws Exception {
        HttpRequest upload = MountainClient.getNewClient(System.getProperty("quasalia.server"), null).getRequestSpec();
        // the stand-in answers HTTP 200 with {"code":400,"message":"no device info"} to an upload without a sign
        MountainResult v2 = upload.method("POST").path("/v2/dev").body("{}").build().execute();
        assertEquals(400, v2.getCode());
        assertEquals("no device info", v2.getMessage());
        HttpRequest state = MountainClient.getNewClient(System.getProperty("quasalia.server"), null).getRequestSpec();
        assertEquals(200, state.method("GET").path("/standin/state").build().execute().getCode());
    }

    @Test
    public void aCallExecutesOnlyOnce() throws Exception {
        MountainCall call = MountainClient.getNewClient(System.getProperty("quasalia.server"), null).getRequestSpec()
                .method("GET").path("/standin/state").build();
        call.execute();
        try {
            call.execute();
            fail("a second execute ran");
        } catch (IllegalStateException e) {
            assertEquals("Already executed.", e.getMessage());
        }
    }
}
