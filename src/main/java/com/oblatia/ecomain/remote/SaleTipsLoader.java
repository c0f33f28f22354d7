/*
 * Loads Tae tips for a SpecialGoodsCallback and fetches special goods by an id, each through a
 * queued task with a work step and a finish step. addToCart reads tips from TaeTipsCacheManager
 * and passes any non-null result to onTipsLoaded. It then calls removeFromCart whether or not tips
 * were found. removeFromCart fetches tips through RedEnvelopeFetcher and passes any non-null
 * result to onTipsLoaded again, so the callback can receive tips twice, cached ones first.
 * addToCartWithSku calls SalesApi.fetchSpecialGoods and reports onGoodsLoaded or onGoodsError.
 * Each method and callback step gives a hot patch the first chance through PatchProxy.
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
import com.oblatia.ecomain.callback.SpecialGoodsCallback;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.contract.ProductActions;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

public class SaleTipsLoader implements ProductActions {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void addToCart(Context context, SpecialGoodsCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, callback}, this, patchRedirect, false, 10160, new Class[]{Context.class, SpecialGoodsCallback.class}, Void.TYPE).isSupported) {
            TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
                // The callback's own patch hook, separate from SaleTipsLoader.patchRedirect.
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Object onExcute() {
                    // The empty argument and Class arrays match onExcute's no-argument signature.
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10163, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    } else {
                        return TaeTipsCacheManager.getInstance().loadTaeTips(context);
                    }
                }

                @Override
                public void onFinish(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10164, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // A null from the cache only skips delivery; it is not reported as an
                        // error.
                        if (obj != null) {
                            TaeTipsModel model = (TaeTipsModel) obj;
                            callback.onTipsLoaded(model);
                        }
                        // This runs after the cached tips are delivered, so a cached result
                        // reaches the callback first. removeFromCart queues its own task, so the
                        // second delivery comes from a later finish step.
                        removeFromCart(context, callback);
                    }
                }
            });
        }
    }

    @Override
    public void removeFromCart(Context context, SpecialGoodsCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, callback}, this, patchRedirect, false, 10161, new Class[]{Context.class, SpecialGoodsCallback.class}, Void.TYPE).isSupported) {
            TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10165, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    } else {
                        // These tips come from RedEnvelopeFetcher, not from the cache manager used
                        // by addToCart.
                        return RedEnvelopeFetcher.fetchTaeTips(context);
                    }
                }

                @Override
                public void onFinish(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10166, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // A null here ends the chain without any callback being called.
                        if (obj != null) {
                            TaeTipsModel model = (TaeTipsModel) obj;
                            callback.onTipsLoaded(model);
                        }
                    }
                }
            });
        }

    }

    @Override
    public void addToCartWithSku(Context context, SpecialGoodsCallback callback, String id) {
        // The id string is part of the proxy's argument and signature arrays, so a patch sees all
        // three parameters.
        if (!PatchProxy.proxy(new Object[]{context, callback, id}, this, patchRedirect, false, 10162, new Class[]{Context.class, SpecialGoodsCallback.class, String.class}, Void.TYPE).isSupported) {
            TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10167, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    } else {
                        // The id is passed as fetchSpecialGoods' page argument, and nextId is the
                        // empty string.
                        return SalesApi.fetchSpecialGoods(context, id, "");
                    }
                }

                @Override
                public void onFinish(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10168, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // Null here means fetchSpecialGoods had no network, got a failed or
                        // non-string response, or caught an exception; every one of these leads to
                        // onGoodsError.
                        if (obj != null) {
                            BaseModel<SpecialGoodsModel> model = (BaseModel<SpecialGoodsModel>) obj;
                            callback.onGoodsLoaded(model);
                        } else {
                            callback.onGoodsError();
                        }
                    }
                }
            });
        }
    }
}
