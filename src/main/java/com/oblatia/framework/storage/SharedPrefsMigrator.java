/*
 * Copies every SharedPreferences XML file of the app into a QuavolixFileCache of the same name.
 * migrate first sets the context and the shared_prefs path, then walks each file in that
 * directory. A missing directory or a failed save throws, which stops the walk and leaves later
 * files unmigrated.
 */
package com.oblatia.framework.storage;

import android.content.Context;

import com.quavolix.cache.AbstractQuavolixCache;
import com.quavolix.cache.QuavolixFileCache;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.util.Map;

/**
 * 将SharedPreferences中的数据迁移到MeetyouFileCache
 */
@Deprecated
public class SharedPrefsMigrator {
    private Context context;
    private String spDir;

    public void migrate(Context context) throws Exception {
        initialize(context);
        migrateAll();
    }

    private void migrateAll() throws Exception {
        File spDirectory = new File(spDir);
        if (!spDirectory.exists()) {
            throw new Exception("there is no sp dir exists.");
        }
        File[] files = spDirectory.listFiles();
        for (File spFile : files) {
            migrateFile(spFile);
        }

    }

    private void migrateFile(File spFile) throws Exception {
        if (!spFile.exists()) {
            return;
        }

        String spFileName = spFile.getName();
        if (!spFileName.contains(".xml")) {
            return;
        }
        // Example: "settings.xml" gives spName "settings", which is used both to open the
        // preferences and to name the cache.
        String spName = spFileName.split("\\.xml")[0];
        Logger.log("MIGRATION", spName);

        Map<String, ?> spData = context.getSharedPreferences(spName, Context.MODE_PRIVATE).getAll();

        AbstractQuavolixCache mmkv = new QuavolixFileCache(context, spName);
        mmkv.restore();
        // Each preference entry is put under the same key, and save is checked once for the whole
        // file.
        for (Map.Entry<String, ?> entry : spData.entrySet()) {
            mmkv.put(entry.getKey(), entry.getValue());
            Logger.log("MIGRATION_" + spName, "key= "+entry.getKey());
        }

        if (!mmkv.save()) {
            throw new Exception("数据迁移出错,SP:" + spName);
        }
    }

    private void initialize(Context context) {
        this.context = context;
        spDir = StringUtils2.concat("/data/data/", context.getPackageName(), "/shared_prefs");
    }
}
