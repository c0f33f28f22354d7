/*
 * Implements Loader by asking SettingsRequest for the cache version JSON and, on success, parsing
 * it with JsonUtil into a CgfCacheVersion that goes to the VersionListener given at construction.
 * The request is asynchronous, so load returns before the listener is called.
 */
package com.quasalia.net;

import android.content.Context;

import com.quasalia.entity.CgfCacheVersion;
import com.library.util.JsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheVersionLoader implements Loader {
    public static ChangeQuickRedirect patchRedirect;
    VersionListener listener;
    Context context;

    public CacheVersionLoader(VersionListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void load() {
        // When the patch hook reports the call as handled, nothing below runs and no request is
        // sent.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 690, new Class[0], Void.TYPE).isSupported) {
            SettingsRequest.fetchCacheVersion(context, new ResponseCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(String result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 691, new Class[]{String.class}, Void.TYPE).isSupported) {
                        CgfCacheVersion mData = JsonUtil.fromJson(result, CgfCacheVersion.class);
                        listener.onVersionLoaded(mData);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

}
