package com.quasalia.ui.cart;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void cartTabOpens() throws Exception {
        MainActivity main = TestApp.start();
        Activity tab = TestApp.openTab(main, 3);
        TestApp.idle(3);
        List<String> texts = TestApp.texts(tab);
        // no Taobao sign-in is available here, so the save-money cart asks for the Taobao authorisation
        assertTrue(texts.toString(), texts.contains("省钱购物车") && texts.contains("授权淘宝后查看购物车返利"));
    }
}
