/*
 * Hands out MMKV stores by id through one shared MmkvManager. getInstance creates the singleton on
 * first use. getMmkv opens the store named by prefName, and if opening throws it initializes MMKV
 * with the application context and tries once more. MmkvPreference gets its stores through this
 * path.
 */
package com.oblatia.framework.storage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.tencent.mmkv.MMKV;

public class MmkvManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile MmkvManager instance;

    private boolean initialized = false;

    public static synchronized MmkvManager getInstance() {
        // When a Robust patch is installed for this method, PatchProxy reports isSupported and the
        // patch's result is returned in place of the body; every method below that starts with
        // this guard behaves the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12970, new Class[0], MmkvManager.class);
        if (result.isSupported) {
            return (MmkvManager) result.result;
        }
        if (instance == null) {
            synchronized (MmkvManager.class) {
                if (instance == null) {
                    instance = new MmkvManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取MMKV
     */
    public synchronized MMKV getMmkv(String prefName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefName}, this, changeQuickRedirect, false, 12971, new Class[]{String.class}, MMKV.class);
        if (result.isSupported) {
            return (MMKV) result.result;
        }
        MMKV mmkv = null;
        try {
            // Opening throws when MMKV.initialize has not yet run in this process. The catch
            // initializes and retries once, and if the retry also fails, mmkv stays null and null
            // is returned.
            mmkv = MMKV.mmkvWithID(prefName);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // 失败时初始化 MMKV 后重试
                MMKV.initialize(ApplicationHolder.getContext());
                mmkv = MMKV.mmkvWithID(prefName);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return mmkv;
    }
}
