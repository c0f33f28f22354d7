package com.quasalia.ui.assistant;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalia.TestApp;
import com.quasalia.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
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
        TestApp.idle(3);
        List<String> texts = new ArrayList<>();
        collect(tab.getWindow().getDecorView(), texts);
        System.out.println(tab.getClass() + " " + texts);
        assertTrue(texts.toString(), texts.contains("唯品会"));
    }

    static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
