/*
 * Restyles the authorization page built by AuthorizeAdapter and hides the ShareSDK logo. onCreate
 * runs the base setup first. When isChangeStyle is set, it restyles the title bar and gives the
 * body's first text view a progress_bar background; otherwise it only hides the logo. Exceptions
 * while restyling are printed and reported through AnalyticsUtil. addTitleLayoutBottomDivide
 * rebuilds the children of the body view's parent to put a divider under the title bar, and reads
 * a dimension through appContext, which onCreate assigns only on the restyle path.
 */
package com.quasalia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.quasalia.R;
import com.quasalia.utils.AnalyticsUtil;
import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomShareAuthPageAdapter extends AuthorizeAdapter {
    private Context appContext;
    private boolean isChangeStyle;
    /**
     * Static hook for PatchProxy.proxy; a supported result makes each guarded method skip its
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 411, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            super.onCreate();
            if (this.isChangeStyle) {
                // Assigned before the try block, so it stays set even if a later restyling step
                // throws.
                this.appContext = ApplicationHolder.getContext();
                try {
                    TitleLayout titleLayout = getTitleLayout();
                    titleLayout.setBackgroundResource(R.color.white);
                    titleLayout.getLayoutParams().height = (int) this.appContext.getResources().getDimension(R.dimen.px2dp_100);
                    int childCount = titleLayout.getChildCount();
                    // Called here because every path of this branch returns before the
                    // hideShareSDKLogo call at the end; an exception thrown before this line
                    // leaves the logo shown.
                    hideShareSDKLogo();
                    titleLayout.getBtnBack().setImageResource(R.drawable.btn_topbar_blue_back);
                    if (childCount > 2) {
                        titleLayout.getChildAt(1).setVisibility(View.GONE);
                    }
                    TextView tvTitle = titleLayout.getTvTitle();
                    tvTitle.setTextColor(ActivityCompat.getColor(this.appContext, R.color.black));
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appContext.getResources().getDimension(R.dimen.topbar_title_font_size_middle));
                    tvTitle.setTypeface(null, Typeface.NORMAL);
                    RelativeLayout bodyView = getBodyView();
                    // The chain of instanceof checks makes the casts below succeed; a body whose
                    // first child is not a LinearLayout starting with a TextView is left
                    // unchanged.
                    if (bodyView.getChildAt(0) != null && (bodyView.getChildAt(0) instanceof LinearLayout) && (((LinearLayout) bodyView.getChildAt(0)).getChildAt(0) instanceof TextView)) {
                        LinearLayout linearLayout = (LinearLayout) bodyView.getChildAt(0);
                        linearLayout.getChildAt(0).setBackgroundResource(R.drawable.progress_bar);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    AnalyticsUtil.reportTryCatchException(ApplicationHolder.getContext(), e);
                    return;
                }
            }
            // Reached only when isChangeStyle is false.
            hideShareSDKLogo();
        }
    }

    /**
     * Inserts a divider line directly below the title layout.
     */
    private void addTitleLayoutBottomDivide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 412, new Class[0], Void.TYPE).isSupported) {
            View view = (View) getBodyView().getParent();
            if (view != null && (view instanceof LinearLayout)) {
                int childCount = ((LinearLayout) view).getChildCount();
                if (childCount > 0) {
                    // Children are copied first because removeAllViews below empties the layout;
                    // for example [title, body] is rebuilt as [title, divider, body].
                    View[] viewArr = new View[childCount];
                    for (int i = 0; i < childCount; i++) {
                        viewArr[i] = ((LinearLayout) view).getChildAt(i);
                    }
                    // When the first child is not a TitleLayout, nothing is removed or added.
                    if (viewArr[0] instanceof TitleLayout) {
                        ((LinearLayout) view).removeAllViews();
                        ((LinearLayout) view).addView(viewArr[0]);
                        View divider = new View(getActivity());
                        divider.setBackgroundResource(R.color.divide_line);
                        // MATCH_PARENT: the divider spans the full width. Its height
                        // comes from the px2dp_2 dimension.
                        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.appContext.getResources().getDimension(R.dimen.px2dp_2)));
                        ((LinearLayout) view).addView(divider);
                        // Re-adds the remaining children from index 1, in their original order,
                        // after the divider.
                        for (int i = 1; i < childCount; i++) {
                            ((LinearLayout) view).addView(viewArr[i]);
                        }
                    }
                }
            }
        }
    }
}
