/*
 * Keeps one process-wide instance that forwards each coin call to an O2OUCoinCallback set through
 * setDelegate. Every public method first asks the Robust PatchProxy whether its redirect handles
 * the call; if so, that result is returned and the delegate is skipped. Otherwise the call goes to
 * the delegate. When no delegate is set, void methods do nothing and getters return a fixed
 * default: an empty string, zero, false or null. Callers should therefore register the delegate
 * before relying on real values.
 */
package com.oblatia.ecobase.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.model.O2OUCoinModel;
import com.oblatia.framework.ui.views.RoundedImageView;

/**
 * 优币管理类
 */
public class O2OUCoinManager {
    /**
     * Static Robust redirect handed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created single instance, reached through the synchronized getInstance.
     */
    private static O2OUCoinManager instance;
    /**
     * Target of all forwarded calls; it is null until setDelegate is called, and it can be set
     * back to null.
     */
    private O2OUCoinCallback delegate;

    /**
     * Synchronized so two threads cannot both see instance as null and build two managers; a
     * supported redirect result is returned instead, leaving instance untouched.
     */
    public static synchronized O2OUCoinManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8090, new Class[0], O2OUCoinManager.class);
        if (result.isSupported) {
            return (O2OUCoinManager) result.result;
        }
        if (instance == null) {
            instance = new O2OUCoinManager();
        }
        return instance;
    }

    /**
     * Replaces any earlier delegate; passing null sends every method back to its default result.
     */
    public void setDelegate(O2OUCoinCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * Primitive arguments are boxed into the Object array so the redirect sees all seven
     * parameters; the delegate is reached only when the redirect does not handle the call and a
     * delegate is set.
     */
    public void showDialog(Activity activity, int posType, String imgUrl, String imgResId, int imgX, String title, int span) {
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(posType), imgUrl, imgResId, new Integer(imgX), title, new Integer(span)}, this, changeQuickRedirect, false, 8091, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported && this.delegate != null) {
            this.delegate.showDialog(activity, posType, imgUrl, imgResId, imgX, title, span);
        }
    }

    public void showRoundedImage(Activity activity, RoundedImageView roundedImage) {
        if (!PatchProxy.proxy(new Object[]{activity, roundedImage}, this, changeQuickRedirect, false, 8092, new Class[]{Activity.class, RoundedImageView.class}, Void.TYPE).isSupported && this.delegate != null) {
            this.delegate.showRoundedImage(activity, roundedImage);
        }
    }

    public String getText(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8093, new Class[]{Context.class}, String.class);
        // Nested conditional: the redirect result comes first, then the delegate's text, and
        // finally an empty string when no delegate is set.
        return result.isSupported ? (String) result.result : this.delegate != null ? this.delegate.getText(context) : "";
    }

    public int getCoinCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8094, new Class[0], Integer.TYPE);
        // Unboxes the redirect's Integer; a result of any other type would throw
        // ClassCastException.
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.delegate != null) {
            return this.delegate.getCoinCount();
        }
        // Returns zero when there is no delegate, which callers cannot tell apart from a delegate
        // that reports zero coins.
        return 0;
    }

    public void showView(Activity activity, View view) {
        if (!PatchProxy.proxy(new Object[]{activity, view}, this, changeQuickRedirect, false, 8095, new Class[]{Activity.class, View.class}, Void.TYPE).isSupported && this.delegate != null) {
            this.delegate.showView(activity, view);
        }
    }

    public O2OUCoinModel getCoinModel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8096, new Class[]{Context.class}, O2OUCoinModel.class);
        // Null when neither the redirect nor a delegate supplies a model, so callers must check
        // for null.
        return result.isSupported ? (O2OUCoinModel) result.result : this.delegate != null ? this.delegate.getCoinModel(context) : null;
    }

    public O2OUCoinModel getCoinSummary(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8097, new Class[]{Context.class}, O2OUCoinModel.class);
        return result.isSupported ? (O2OUCoinModel) result.result : this.delegate != null ? this.delegate.getCoinSummary(context) : null;
    }

    public int getBalance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8098, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.delegate != null) {
            return this.delegate.getBalance(context);
        }
        return 0;
    }

    public int getDailyLimit(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8099, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.delegate != null) {
            return this.delegate.getDailyLimit(context);
        }
        // As in getBalance, zero stands for both a real zero limit and a missing delegate.
        return 0;
    }

    public boolean isAllowed(Activity activity, String oids) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, oids}, this, changeQuickRedirect, false, 8100, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.delegate != null) {
            return this.delegate.isAllowed(activity, oids);
        }
        // False without a delegate, so nothing is allowed until one is registered.
        return false;
    }

    public void showTip(Activity activity, int posType) {
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(posType)}, this, changeQuickRedirect, false, 8101, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported && this.delegate != null) {
            this.delegate.showTip(activity, posType);
        }
    }

    public Object getExtra(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8102, new Class[]{Context.class}, Object.class);
        // The redirect result is returned without a cast because the declared return type is
        // Object.
        return result.isSupported ? result.result : this.delegate != null ? this.delegate.getExtra(context) : null;
    }

    public void notifyResult(Context context, int status) {
        // The status is dropped silently when no delegate is set.
        if (!PatchProxy.proxy(new Object[]{context, new Integer(status)}, this, changeQuickRedirect, false, 8103, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported && this.delegate != null) {
            this.delegate.notifyResult(context, status);
        }
    }

    public boolean isEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8104, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.delegate != null) {
            return this.delegate.isEnabled(context);
        }
        // Reports the feature as disabled when no delegate is registered.
        return false;
    }
}
