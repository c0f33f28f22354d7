/*
 * Caches two models as serialized objects in files, each read and written through FileUtils:
 * TaeTipsModel under tae_tips_cache_file and CheckDataModel under eco_sign_cache_file. Loads
 * return null when nothing can be read, and saves skip a null model. Exceptions from FileUtils are
 * printed and swallowed, so callers see only a null result or a missing write.
 */
package com.oblatia.ecobase.manager;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.data.CheckDataModel;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.sdk.core.FileUtils;

public class TaeTipsCacheManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static TaeTipsCacheManager instance = new TaeTipsCacheManager();
    }

    private TaeTipsCacheManager() {
    }

    public static TaeTipsCacheManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8231, new Class[0], TaeTipsCacheManager.class);
        if (proxyResult.isSupported) {
            return (TaeTipsCacheManager) proxyResult.result;
        }
        return InstanceHolder.instance;
    }

    public TaeTipsModel loadTaeTips(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8232, new Class[]{Context.class}, TaeTipsModel.class);
        if (proxyResult.isSupported) {
            return (TaeTipsModel) proxyResult.result;
        }
        // Starts at null so an absent or failed read yields null instead of an exception.
        TaeTipsModel mode = null;
        try {
            // The cast also sits inside the try, so a file holding some other type also yields
            // null.
            mode = (TaeTipsModel) FileUtils.readObject(context, "tae_tips_cache_file");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    public void saveTaeTips(Context context, TaeTipsModel model) {
        // A null model is never written, so any earlier file stays as it was.
        if (!PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false, 8233, new Class[]{Context.class, TaeTipsModel.class}, Void.TYPE).isSupported && model != null) {
            try {
                FileUtils.saveObject(context, model, "tae_tips_cache_file");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as loadTaeTips but with its own file name, so the two caches never overwrite
     * each other.
     */
    public CheckDataModel loadCheckData(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8234, new Class[]{Context.class}, CheckDataModel.class);
        if (proxyResult.isSupported) {
            return (CheckDataModel) proxyResult.result;
        }
        CheckDataModel mode = null;
        try {
            mode = (CheckDataModel) FileUtils.readObject(context, "eco_sign_cache_file");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    public void saveCheckData(Context context, CheckDataModel model) {
        // Skips a null model like saveTaeTips, leaving the previous sign cache file untouched.
        if (!PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false, 8235, new Class[]{Context.class, CheckDataModel.class}, Void.TYPE).isSupported && model != null) {
            try {
                FileUtils.saveObject(context, model, "eco_sign_cache_file");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
