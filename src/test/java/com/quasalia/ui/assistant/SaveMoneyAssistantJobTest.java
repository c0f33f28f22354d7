package com.quasalia.ui.assistant;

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
public class SaveMoneyAssistantJobTest {
    @BeforeClass
    public static void server() {
        TestApp.server();
    }

    @Test
    public void assistantTabListsTheMallsOfTheServer() throws Exception {
        MainActivity main = TestApp.start();
        Activity tab = TestApp.openTab(main, 1);
        TestApp.waitFor(() -> TestApp.texts(tab).contains("亚马逊"));
        List<String> texts = TestApp.texts(tab);
        System.out.println(tab.getClass() + " " + texts);
        assertTrue(texts.toString(), texts.contains("亚马逊"));
    }
}
