/*
 * Keeps an in-memory map from a module key to the text of a config file on disk, and fills it
 * lazily from a JSON list stored in ValueStore under "H5SourceModule". loadH5Resource parses that
 * list and passes each entry whose version equals "template" (ignoring case) to
 * handleWebModuleDoorData. That method clears the key's cache directory when the stored source has
 * changed, then runs a WebModuleDiskProducer; the producer's onFinish reads the produced file and
 * stores its text through putConfig. hasContainURL uses the map to decide whether a request path
 * matches a cached file under that key's directory, which getWebModuleDir and getRootDir name from
 * the Base64 of the key. Each method first calls PatchProxy.proxy and, when the result has
 * isSupported set, returns that result instead of running its own body.
 */
package com.oblatia.framework.ui.webview.module;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.quavolix.android.react.producers.BaseProducer;
import com.quavolix.android.react.utils.Base64Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.storage.ValueStore;
import com.oblatia.framework.ui.cache.model.StaticResourceModel;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.BufferedSource;
import okio.Okio;

/**
 * A single shared instance, reached through getInstance. Its only state is mConfigMap, which
 * loadH5Resource fills and both getConfig overloads read.
 */
public class WebModuleUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class; each call also gets its own integer id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static WebModuleUtils mWebModuleUtils;
    private static final String TAG = "WebModuleUtils";
    /**
     * Maps a key of the form "mywtb_name=<name>" to the config text read for it. ConcurrentHashMap
     * rejects null keys and values, so putConfig throws NullPointerException for a null reg or
     * config.
     */
    private Map<String, String> mConfigMap = new ConcurrentHashMap();

    /**
     * Lazy creation under the class lock, so concurrent first calls still share one instance;
     * every call after the PatchProxy check takes that lock.
     */
    public static WebModuleUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16793, new Class[0], WebModuleUtils.class);
        if (result.isSupported) {
            return (WebModuleUtils) result.result;
        }
        synchronized (WebModuleUtils.class) {
            if (mWebModuleUtils == null) {
                mWebModuleUtils = new WebModuleUtils();
            }
            return mWebModuleUtils;
        }
    }

    private WebModuleUtils() {
    }

    /**
     * A later call with the same key replaces the earlier config.
     */
    public void putConfig(String src, String reg) {
        if (PatchProxy.proxy(new Object[]{src, reg}, this, changeQuickRedirect, false, 16794, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(TAG, "key:" + src + ",config:" + reg);
        this.mConfigMap.put(src, reg);
    }

    /**
     * A plain lookup that never triggers loading; it returns null for a key that has not been
     * stored yet.
     */
    public String getConfig(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 16795, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return this.mConfigMap.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs loadH5Resource before the lookup, so the first call with an empty map starts loading
     * the modules.
     */
    public String getConfig(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, this, changeQuickRedirect, false, 16796, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            loadH5Resource(context);
            return this.mConfigMap.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized, so two callers cannot both parse the list at once. The map stays empty until
     * some producer's onFinish calls putConfig, so a call made before then parses the list and
     * starts the producers again.
     */
    public synchronized void loadH5Resource(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16797, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (this.mConfigMap.size() == 0) {
                // A missing or malformed stored list makes this step or the loop fail; the catch
                // below prints the error and leaves the map unchanged.
                List<StaticResourceModel> data = JSON.parseArray(ValueStore.getValue("H5SourceModule", context), StaticResourceModel.class);
                for (StaticResourceModel module : data) {
                    String src = module.src;
                    String version = module.version;
                    String reg = module.reg;
                    String templateVersion = "template";
                    // Only "template" entries are loaded; entries with any other version are
                    // skipped.
                    if (StringUtils2.equalsIgnoreCase(version, templateVersion)) {
                        getInstance().handleWebModuleDoorData(reg, src, context);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleWebModuleDoorData(final String reg, final String src, final Context context) {
        if (PatchProxy.proxy(new Object[]{reg, src, context}, this, changeQuickRedirect, false, 16798, new Class[]{String.class, String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The Base64 of reg names both the ValueStore key that records the last source and the
            // cache subdirectory (getRootDir encodes it the same way), so the two stay paired for
            // each reg.
            final String reg_base64 = Base64Utils.encode(reg);
            final String source = ValueStore.getValue("web_module_" + reg_base64, context);
            // cached source changed: drop the old module directory
            if (!StringUtils2.isEqual(source, src)) {
                String webModuleDir = getInstance().getWebModuleDir(context, reg);
                File file = new File(webModuleDir);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        FileUtils.deleteDirectory(webModuleDir);
                    } else {
                        file.delete();
                    }
                }
            }
            // onException is empty, so a failed produce stores no config and leaves the recorded
            // source as it was.
            new WebModuleDiskProducer(context, reg, src, new BaseProducer.ProducerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onException(String e, Exception x) {
                }

                @Override
                public void onFinish(String rootPath) {
                    if (PatchProxy.proxy(new Object[]{rootPath}, this, changeQuickRedirect, false, 16803, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // The new source is recorded only after a successful produce, so after a
                        // failure the next run still sees a changed source and clears the
                        // directory again.
                        if (!StringUtils2.isEqual(source, src)) {
                            ValueStore.setValue("web_module_" + reg_base64, src, context);
                        }
                        // rootPath is read as a file, not a directory: its whole content becomes
                        // the config text for reg.
                        BufferedSource reader = Okio.buffer(Okio.source(new File(rootPath)));
                        String config = reader.readUtf8();
                        reader.close();
                        WebModuleUtils.this.putConfig(reg, config);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }).produce(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the absolute path of a cached file that matches the request, or null when the URL
     * has no mywtb_name, the key has no config, nothing matches, or any step throws.
     */
    public String hasContainURL(Context context, String url, Uri uri) {
        String str = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, uri}, this, changeQuickRedirect, false, 16799, new Class[]{Context.class, String.class, Uri.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String reg_name = Uri.parse(url).getQueryParameter("mywtb_name");
            if (!StringUtils2.isEmpty(reg_name)) {
                // The key is built in the same form the config map uses; for example, name "abc"
                // gives "mywtb_name=abc".
                String reg = StringUtils2.concat(new Object[]{"mywtb_name=", reg_name});
                if (!StringUtils2.isEmpty(getConfig(context, reg))) {
                    String rootDir = getWebModuleDir(context, reg);
                    // The trailing separator stops a sibling such as ".../KEYX" from passing the
                    // prefix check meant for ".../KEY".
                    String rootPrefix = new File(rootDir).getCanonicalPath() + File.separator;
                    List<String> segments = uri.getPathSegments();
                    int count = segments.size();
                    String relativePath = null;
                    // build the path from the last segment backwards until a cached file exists
                    for (int i = 0; i < count; i++) {
                        if (relativePath == null) {
                            // Candidates grow from the last segment backwards: for segments [a, b,
                            // c.js] the loop tries "c.js", then "b/c.js", then "a/b/c.js", and the
                            // shortest match that exists wins.
                            relativePath = segments.get(count - i - 1);
                        } else {
                            relativePath = segments.get(count - i - 1) + File.separator + relativePath;
                        }
                        String urlPath = rootDir + File.separator + relativePath;
                        File cached = new File(urlPath);
                        // A candidate whose canonical path leaves the module root, for example
                        // through a ".." segment, is skipped and never returned.
                        if (!cached.getCanonicalPath().startsWith(rootPrefix)) {
                            continue;
                        }
                        if (cached.exists()) {
                            return urlPath;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Uses the external cache directory when there is one and the internal cache otherwise, and
     * places the key's directory under "_web_module_cache". The directories are created as a side
     * effect of the call.
     */
    public String getWebModuleDir(Context context, String reg) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, reg}, this, changeQuickRedirect, false, 16800, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cacheDirName = "_web_module_cache";
        File temp = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return getRootDir(cacheDirName, temp.getAbsolutePath(), reg);
    }

    /**
     * Same as getWebModuleDir, but the caller chooses the subfolder name.
     */
    public String getModuleDir(Context context, String moudle, String reg) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, moudle, reg}, this, changeQuickRedirect, false, 16801, new Class[]{Context.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File temp = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return getRootDir(moudle, temp.getAbsolutePath(), reg);
    }

    /**
     * For dir "/cache", moudle "_web_module_cache" and key K, the result is
     * "/cache/_web_module_cache/<Base64 of K>". An empty moudle puts the key's folder directly
     * under dir. The results of mkdirs are not checked.
     */
    public String getRootDir(String moudle, String dir, String reg) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moudle, dir, reg}, this, changeQuickRedirect, false, 16802, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!StringUtils2.isEmpty(moudle)) {
            dir = StringUtils2.concat(new Object[]{dir, File.separator, moudle});
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        String temp = Base64Utils.encode(reg);
        String cacheDir = StringUtils2.concat(new Object[]{dir, File.separator, temp});
        File cacheDirFile = new File(cacheDir);
        Logger.d(TAG, "缓存目录:" + cacheDirFile.getAbsolutePath());
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        return cacheDirFile.getAbsolutePath();
    }
}
