/*
 * Restyles the title bar of the page built by QQWebShareAdapter once the base setup has run and
 * isChangeStyle is set. The restyle gives it a white background, a fixed height, a blue back icon
 * and a black, normal-weight title. onCreate first offers the call to PatchProxy, and runs
 * super.onCreate only when the proxy does not take it, so the title layout exists before it is
 * changed. An exception while restyling is printed and reported through AnalyticsUtil, and any
 * steps already applied stay in place.
 */
package com.quasalia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.tencent.qq.QQWebShareAdapter;

import com.quasalia.R;
import com.quasalia.utils.AnalyticsUtil;
import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomQQWebShareAdapter extends QQWebShareAdapter {
    private Context appContext;
    /**
     * Gates all restyling in onCreate; when false, onCreate runs only the base setup.
     */
    private boolean isChangeStyle;
    /**
     * Static hook read by PatchProxy.proxy; when the proxy reports isSupported, each guarded
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 410, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            super.onCreate();
            if (this.isChangeStyle) {
                Context context;
                try {
                    this.appContext = ApplicationHolder.getContext();
                    TitleLayout titleLayout = getTitleLayout();
                    titleLayout.setBackgroundResource(R.color.white);
                    // getDimension yields pixels as a float; the cast truncates it, and the new
                    // height is written straight into the title layout's existing params.
                    titleLayout.getLayoutParams().height = (int) this.appContext.getResources().getDimension(R.dimen.px2dp_100);
                    int childCount = titleLayout.getChildCount();
                    titleLayout.getBtnBack().setImageResource(R.drawable.btn_topbar_blue_back);
                    if (childCount > 2) {
                        // With more than two children, the second child is hidden.
                        titleLayout.getChildAt(1).setVisibility(View.GONE);
                    }
                    TextView tvTitle = titleLayout.getTvTitle();
                    tvTitle.setTextColor(ActivityCompat.getColor(this.appContext, R.color.black));
                    // COMPLEX_UNIT_PX matches the pixel value getDimension
                    // returns.
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.appContext.getResources().getDimension(R.dimen.topbar_title_font_size_middle));
                    tvTitle.setTypeface(null, Typeface.NORMAL);
                } catch (Exception e) {
                    e.printStackTrace();
                    context = this.appContext;
                    AnalyticsUtil.reportTryCatchException(context, e);
                }
            }
        }
    }
}
