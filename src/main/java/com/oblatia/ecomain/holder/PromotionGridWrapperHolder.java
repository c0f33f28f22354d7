/*
 * Grid promotion cell holder that adds only its own redirect guard and otherwise binds exactly
 * like PromotionGridHolder.
 */
package com.oblatia.ecomain.holder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecomain.adapter.ExposureAdapter;

public class PromotionGridWrapperHolder extends PromotionGridHolder {
    public static ChangeQuickRedirect patchRedirect10;

    public PromotionGridWrapperHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ExposureAdapter adapter, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, this, patchRedirect10, false, 10126, new Class[]{ExposureAdapter.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // All binding, including the price and tag rules, comes from the parent.
        super.bindData(adapter, position);
    }
}
