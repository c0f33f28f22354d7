/*
 * Turns a semicolon-separated key/value string into a TaskConfig; ConfigDelegate and
 * ServiceDelegate use it to parse the task string they receive.
 */
package com.oblatia.atom;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TaskConfigParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static TaskConfig parse(String configString) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configString}, null, changeQuickRedirect, true, 7068, new Class[]{String.class}, TaskConfig.class);
        if (proxyResult.isSupported) {
            return (TaskConfig) proxyResult.result;
        }
        // Null or empty input yields null rather than an empty TaskConfig, so providers must
        // accept a null config.
        if (TextUtils.isEmpty(configString)) {
            return null;
        }
        String[] array = configString.split(";");
        TaskConfig config = new TaskConfig();
        for (int i = 0; i < array.length; i++) {
            String item = array[i];
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            //delay
            if (item.trim().equals("delay")) {
                // Each recognised key takes the next token as its value, and i++ skips that token.
                // For example, "delay;500;taskName;init" gives delay 500 and taskName "init". Keys
                // are matched after trim but values are kept as written. Unknown tokens are
                // ignored, a key must be followed by a value token, and a non-numeric delay makes
                // Long.valueOf throw NumberFormatException.
                config.delay = Long.valueOf(array[i + 1]);
                i++;
            }
            //taskName
            else if (item.trim().equals("taskName")) {
                config.taskName = array[i + 1];
                i++;
            } else if (item.trim().equals("mode")) {
                config.mode = array[i + 1];
                i++;
            }
        }

        return config;
    }
}
