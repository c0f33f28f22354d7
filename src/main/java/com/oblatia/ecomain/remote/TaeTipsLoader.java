/*
 * Loads second-level category data and Tae tips for a SecondClassifyCallback, each through a
 * queued task with a work step and a finish step. addFavoriteById fetches the category list for an
 * id through SearchApi.fetchSecondClassify. It reports onClassifyLoaded with the isClickSearch
 * flag it was given, or onLoadError on null. addFavorite reads cached tips from
 * TaeTipsCacheManager and delivers any non-null model. It then calls removeFavorite, which fetches
 * tips through RedEnvelopeFetcher and delivers again, so onTipsLoaded can fire twice. Each method
 * and callback step lets a hot patch run first through PatchProxy.
 */
package com.oblatia.ecomain.remote;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.api.RedEnvelopeFetcher;
import com.oblatia.ecobase.manager.TaeTipsCacheManager;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecomain.callback.SecondClassifyCallback;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.ecomain.contract.FavoriteActions;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

public class TaeTipsLoader implements FavoriteActions {
    /**
     * Patch hook for the outer methods; the callbacks each declare their own.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void addFavoriteById(Context context, String id, boolean isClickSearch,
                                SecondClassifyCallback callback) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, while boolean.class stays in
        // the signature array.
        if (!PatchProxy.proxy(new Object[]{context, id, new Byte(isClickSearch ? (byte) 1 : (byte) 0), callback}, this, patchRedirect, false, 10148, new Class[]{Context.class, String.class, boolean.class, SecondClassifyCallback.class}, Void.TYPE).isSupported) {
            TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10151, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    } else {
                        // The category request does not use isClickSearch; the flag is only passed
                        // back in the finish step.
                        return SearchApi.fetchSecondClassify(context, id);
                    }
                }

                @Override
                public void onFinish(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10152, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        if (obj != null) {
                            BaseModel<SecondClassifyModle> model = (BaseModel<SecondClassifyModle>) obj;
                            // isClickSearch is handed back unchanged, so a true passed to
                            // addFavoriteById arrives as true here.
                            callback.onClassifyLoaded(model, isClickSearch);
                        } else {
                            // fetchSecondClassify returns null on no network, a failed or
                            // non-string response, or a caught exception, and all of these map to
                            // onLoadError.
                            callback.onLoadError();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void addFavorite(Context context, SecondClassifyCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, callback}, this, patchRedirect, false, 10149, new Class[]{Context.class, SecondClassifyCallback.class}, Void.TYPE).isSupported) {
            TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10153, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    } else {
                        // These are the cached tips, read before the RedEnvelopeFetcher request
                        // that removeFavorite makes.
                        return TaeTipsCacheManager.getInstance().loadTaeTips(context);
                    }
                }

                @Override
                public void onFinish(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10154, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // A null cache result is skipped with no error callback.
                        if (obj != null) {
                            TaeTipsModel model = (TaeTipsModel) obj;
                            callback.onTipsLoaded(model);
                        }
                        // This is called whether or not cached tips were found. removeFavorite
                        // queues a second task, so the tips from RedEnvelopeFetcher arrive after
                        // the cached ones.
                        removeFavorite(context, callback);
                    }
                }
            });
        }
    }

    @Override
    public void removeFavorite(Context context, SecondClassifyCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, callback}, this, patchRedirect, false, 10150, new Class[]{Context.class, SecondClassifyCallback.class}, Void.TYPE).isSupported) {
            TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10155, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    } else {
                        // These tips come from RedEnvelopeFetcher, not from the cache manager.
                        return RedEnvelopeFetcher.fetchTaeTips(context);
                    }
                }

                @Override
                public void onFinish(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10156, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // A null fetch ends the chain without any callback.
                        if (obj != null) {
                            TaeTipsModel model = (TaeTipsModel) obj;
                            callback.onTipsLoaded(model);
                        }
                    }
                }
            });
        }
    }

}
