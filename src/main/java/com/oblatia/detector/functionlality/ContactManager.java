/*
 * Lazily creates one ContactManager, which keeps the application context taken from the SDK
 * holder. getInstance uses double-checked locking, and the volatile field makes the finished
 * instance visible to other threads. The patch proxy can supply the instance instead.
 */
package com.oblatia.detector.functionlality;

import android.content.Context;

import com.oblatia.detector.core.SdkHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ContactManager {

    public static ChangeQuickRedirect patchRedirect;

    public static final String TAG = "Contact";

    // singleton
    private static volatile ContactManager instance = null;
    private Context context = null;

    private ContactManager() {
        try {
            // The empty catch leaves context null if reading the holder throws.
            context = SdkHolder.appContext;
        } catch (Exception e) {
        }
    }

    public static ContactManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 7729, new Class[0], ContactManager.class);
        if (result.isSupported) {
            return (ContactManager) result.result;
        }
        if (instance == null) {
            synchronized (ContactManager.class) {
                if (instance == null) {
                    instance = new ContactManager();
                }
            }
        }
        return instance;
    }
}
