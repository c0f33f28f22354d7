/*
 * Binds the views of NativeProductsDetailActivity. The constructor finds each required view by ID
 * in the source view, casts it and stores it in the activity's fields. On seven of them it sets a
 * debounced click listener that forwards to target.onViewClicked, and keeps those seven here so
 * unbind can detach the listeners. unbind nulls every bound field and listener and may be called
 * only once; a second call throws. Bindings must be created after the activity's layout is set,
 * since an absent required view makes the lookup throw.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeProductsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind; null here marks the bindings as released.
     */
    private NativeProductsDetailActivity target;

    /**
     * The seven click targets are held separately because unbind nulls the activity's fields
     * before it removes the listeners.
     */
    private View viewIvBack;

    private View viewIvRightShare;

    private View viewIvCollect;

    private View viewIvBackWhite;

    private View viewIvRightShareWhite;

    private View viewIvGoTop;

    private View viewLlBuy;

    @UiThread
    public NativeProductsDetailActivity_ViewBinding(NativeProductsDetailActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found; setContentView must already have run, or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativeProductsDetailActivity_ViewBinding(final NativeProductsDetailActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the ID is not found; this description
        // names the field and method that need the view.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        // castView checks the found view against ImageView and throws with the same kind of
        // description on a type mismatch.
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap calls onViewClicked once. All seven listeners pass the
        // clicked view to the same onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Robust patch guard; a patch that reports isSupported replaces the forward to
                // onViewClicked.
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 1969,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(p0);
            }
        });
        // Views with no click handling are found and cast in one step by findRequiredViewAsType.
        target.mTvProductDes = Utils.findRequiredViewAsType(source, R.id.tv_product_des, "field 'mTvProductDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right_share, "field 'mIvRightShare' and method 'onViewClicked'");
        target.mIvRightShare = Utils.castView(view, R.id.iv_right_share, "field 'mIvRightShare'", ImageView.class);
        viewIvRightShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 1970,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(p0);
            }
        });
        target.mRlNativeProductHead = Utils.findRequiredViewAsType(source, R.id.rl_native_product_head, "field 'mRlNativeProductHead'", RelativeLayout.class);
        target.mRvNativeProducts = Utils.findRequiredViewAsType(source, R.id.rv_native_products, "field 'mRvNativeProducts'", RecyclerView.class);
        target.mIvShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'mIvShadow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onViewClicked'");
        target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
        viewIvCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 1971,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(p0);
            }
        });
        target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
        target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
        target.mLlNativeProductBottom = Utils.findRequiredViewAsType(source, R.id.ll_native_product_bottom, "field 'mLlNativeProductBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back_white, "field 'mIvBackWhite' and method 'onViewClicked'");
        target.mIvBackWhite = Utils.castView(view, R.id.iv_back_white, "field 'mIvBackWhite'", ImageView.class);
        viewIvBackWhite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 1972,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_share_white, "field 'mIvRightShareWhite' and method 'onViewClicked'");
        target.mIvRightShareWhite = Utils.castView(view, R.id.iv_right_share_white, "field 'mIvRightShareWhite'", ImageView.class);
        viewIvRightShareWhite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 1973,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View, with no cast.
        target.mStatusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStatusBarFix'");
        view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'mIvGoTop' and method 'onViewClicked'");
        target.mIvGoTop = Utils.castView(view, R.id.iv_go_top, "field 'mIvGoTop'", ImageView.class);
        viewIvGoTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 1974,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(p0);
            }
        });
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'xRefreshView'", XRefreshView.class);
        target.llNativeProductHead = Utils.findRequiredViewAsType(source, R.id.ll_native_product_head, "field 'llNativeProductHead'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_buy, "field 'mLlBuy' and method 'onViewClicked'");
        target.mLlBuy = Utils.castView(view, R.id.ll_buy, "field 'mLlBuy'", LinearLayout.class);
        viewLlBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 1975,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(p0);
            }
        });
        // If any lookup above throws, the activity keeps only the fields bound before it.
        target.mWebHook = Utils.findRequiredViewAsType(source, R.id.web_hook, "field 'mWebHook'", WebView.class);
    }

    /**
     * Patch hook shared by unbind and the seven listeners; each guard passes its own method
     * number.
     */
    public static ChangeQuickRedirect patchRedirect;

    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NativeProductsDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first; the lines below work on the local copy.
        this.target = null;

        // Nulls every field set in the constructor, so the activity no longer holds the views
        // after unbind.
        target.mIvBack = null;
        target.mTvProductDes = null;
        target.mIvRightShare = null;
        target.mRlNativeProductHead = null;
        target.mRvNativeProducts = null;
        target.mIvShadow = null;
        target.mIvCollect = null;
        target.mTvCollect = null;
        target.mTvBuy = null;
        target.mLlNativeProductBottom = null;
        target.mIvBackWhite = null;
        target.mIvRightShareWhite = null;
        target.mStatusBarFix = null;
        target.mIvGoTop = null;
        target.mLoadingView = null;
        target.xRefreshView = null;
        target.llNativeProductHead = null;
        target.mLlBuy = null;
        target.mWebHook = null;

        // Each listener is removed before its reference is dropped. The listeners hold the
        // activity, so leaving them on the views would keep it reachable from the view tree.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvRightShare.setOnClickListener(null);
        viewIvRightShare = null;
        viewIvCollect.setOnClickListener(null);
        viewIvCollect = null;
        viewIvBackWhite.setOnClickListener(null);
        viewIvBackWhite = null;
        viewIvRightShareWhite.setOnClickListener(null);
        viewIvRightShareWhite = null;
        viewIvGoTop.setOnClickListener(null);
        viewIvGoTop = null;
        viewLlBuy.setOnClickListener(null);
        viewLlBuy = null;
    }
}
