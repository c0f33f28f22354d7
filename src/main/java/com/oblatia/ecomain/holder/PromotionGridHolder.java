/*
 * Binds a grid promotion cell on top of SpecialItemHolder. After the base binding it hides the
 * original price when the first promotion text is long, and it shows the bottom-right tag when the
 * item has any promotion text.
 */
package com.oblatia.ecomain.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecomain.adapter.ExposureAdapter;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

public class PromotionGridHolder extends SpecialItemHolder {
    public static ChangeQuickRedirect patchRedirect;

    public PromotionGridHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(ExposureAdapter adapter, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, this, patchRedirect, false, 10120, new Class[]{ExposureAdapter.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindData(adapter, position);
        // Requires a non-null item at position, since its fields are read below without a check.
        TaeChildItemModel model = (TaeChildItemModel) adapter.getItem(position);
        showItemCount(model);

        // 右下角的标签
        if (model.promotion_text_arr != null
                && model.promotion_text_arr.size() > 0) {
            rightBottomTag.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
	private void setItemMargins(int position){
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 10121, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) specialRoot
                .getLayoutParams();
        // Margins in dp depend on the column. Positions 1, 3, ... get 5 left and 5 right,
        // positions 0, 2, ... get 10 left and 5 right, and every cell gets 10 bottom. The cast
        // requires specialRoot to sit in a LinearLayout.
        if((position + 1) % 2 == 0){
            layoutParams.rightMargin = DeviceUtils2.dipToPx(getContext(), 5);
            layoutParams.leftMargin = DeviceUtils2.dipToPx(getContext(), 5);
        }else{
            layoutParams.leftMargin = DeviceUtils2.dipToPx(getContext(), 10);
            layoutParams.rightMargin = DeviceUtils2.dipToPx(getContext(), 5);
        }
        layoutParams.bottomMargin = DeviceUtils2.dipToPx(getContext(), 10);
        specialRoot.requestLayout();
    }

    /**
     * 促销文案过长时隐藏原价
     * @param model
     */
    private void showItemCount(TaeChildItemModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 10122, new Class[]{TaeChildItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model.promotion_text_arr == null
                || model.promotion_text_arr.size() == 0
                || StringUtils2.isEmpty(model.promotion_text_arr.get(0))) {
            return;
        }
        // The threshold counts trimmed characters: a 9-character first text hides the price, while
        // an 8-character one shows it. Missing or empty text returns early above and leaves the
        // price as it was.
        if (model.promotion_text_arr.get(0).trim().length() >= 9){
            originalPrice.setVisibility(View.GONE);
        } else {
            originalPrice.setVisibility(View.VISIBLE);
        }
    }
}
