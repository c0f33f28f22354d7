/*
 * Registers one mapping object with BeanRegistry that pairs the ImageSettings and ShareSettings
 * interfaces with implementation class names given as strings.
 */
package com.belvonia;

import com.oblatia.app.common.support.BeanRegistry;
import com.oblatia.app.common.support.ImageSettings;
import com.oblatia.app.common.support.ShareSettings;
import com.oblatia.meetyoucostplugin.Cost;

import java.util.HashMap;
import java.util.Map;

public class QuasaliaBeanFactory {
    @Cost
    public static void init () {
        BeanRegistry.register(new Proxy());
    }

    private static class Proxy extends BeanRegistry.BeanMapping {
        Map<Class<?>,String> map = new HashMap<Class<?>,String>();

        public Proxy() {
            // The names are plain strings, so renaming a mapped class is not caught at compile
            // time.
            map.put(ImageSettings.class, "com.oblatia.app.common.util.LocalUtilSaver");
            map.put(ShareSettings.class, "com.velmefen.seeyou.share.SocialService");
        }

        @Override
        public Map<Class<?>,String> config() {
            // Returns the live map rather than a copy, so changes to it are visible to the
            // registry.
            return map;
        }
    }
}
