/*
 * Builds a map from lowercased field names to the string values of fields found by reflection,
 * through a library call chain that is given a decoded string. A field is kept only if its
 * lowercased name occurs within a second decoded string. One instance is created lazily by
 * double-checked locking. Any failure yields an empty or partial map rather than an exception.
 */
package com.oblatia.detector.functionlality;

import com.oblatia.detector.util.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class FieldValueCollector {

    public static ChangeQuickRedirect patchRedirect;

    private static volatile FieldValueCollector instance = null;

    public static FieldValueCollector getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 7716, new Class[0], FieldValueCollector.class);
        if (result.isSupported) {
            return (FieldValueCollector) result.result;
        }
        if (instance == null) {
            synchronized (FieldValueCollector.class) {
                if (instance == null) {
                    instance = new FieldValueCollector();
                }
            }
        }
        return instance;
    }

    public HashMap<String, String> collectFieldValues() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 7717, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> valueMap = new HashMap<>();
        try {
            // If this lookup throws, the outer catch swallows it and an empty map is returned.
            List<Field> fields = new net.vidageek.mirror.b.f().b(StringUtil.decode("9e919b8d90969bd1908cd1bd8a96939b")).e().a();
            ListIterator<Field> iter = fields.listIterator();

            while (iter.hasNext()) {
                Field field = iter.next();
                // Lets private fields be read as well.
                field.setAccessible(true);
                // Two names that differ only in case share one key, and the later field overwrites
                // the earlier.
                String key = field.getName().toLowerCase();
                // contains is a substring test, so a name matches wherever it appears in the
                // decoded string, including inside a longer entry.
                if (StringUtil.decode("9d909e8d9bd39b9a89969c9ad3979e8d9b889e8d9ad392909b9a93d38c9a8d969e93d39d9e919bd39d8d9e919bd39b968c8f939e86d3929e918a999e9c8b8a8d9a8dd38f8d909b8a9c8bd3999691989a8d8f8d96918bd39c8f8aa09e9d96d39c8f8aa09e9d96cd")
                        .contains(key)) {
                    // get(null) works only on static fields. An instance field or a null value
                    // throws here; such a field is skipped and the loop goes on.
                    try {
                        valueMap.put(key, field.get(null).toString());
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }

        return valueMap;
    }
}
