/*
 * Inflates the default_double item layout and keeps each of its child views in a public field, so
 * code holding this holder can reach the title, price, tag, image, divider and shade views
 * directly once createView has run. The Context given to the constructor is handed to ItemHolder,
 * and createView reads it back through the inherited context field to get a layout inflater.
 */
package com.oblatia.ecomain.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.viewholder.ItemHolder;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.sdk.common.image.LoaderImageView;

public class DoubleSecondClassifyHolder extends ItemHolder<SecondClassifyModle.SecondClassifyItemModel> {
    /**
     * PatchProxy
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These view fields stay null until createView has run its own body, so createView must be
     * called before any of them is read.
     */
    public RelativeLayout rootLayout;
    public LinearLayout containerLayout;
    public RelativeLayout shadeLayout;
    public TextView offLineText;
    public LoaderImageView picImage;
    public TextView leftTopTagText;
    public View dividerView;
    public TextView titleText;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView rightBottomTagText;
    public TextView panicBuyingText;

    public DoubleSecondClassifyHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // When PatchProxy reports the call as supported, the proxy's result is returned as the
        // view and the lookups below are skipped, leaving every view field unassigned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10089, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // Inflating with a null parent returns the layout's root view unattached, so the
            // root's layout_ attributes are not turned into LayoutParams here.
            View view = ViewUtils.getLayoutInflater(context).inflate(R.layout.default_double, null);
            rootLayout = (RelativeLayout) view.findViewById(R.id.default_double_root);
            containerLayout = (LinearLayout) view.findViewById(R.id.llContainer);
            offLineText = (TextView) view.findViewById(R.id.tv_off_line);
            shadeLayout = (RelativeLayout) view.findViewById(R.id.rl_shade);
            picImage = (LoaderImageView) view.findViewById(R.id.iv_image_pic);
            leftTopTagText = (TextView) view.findViewById(R.id.tvTagsLeftTop);
            dividerView = view.findViewById(R.id.divider);
            titleText = (TextView) view.findViewById(R.id.title);
            priceText = (TextView) view.findViewById(R.id.price);
            originalPriceText = (TextView) view.findViewById(R.id.original_price);
            rightBottomTagText = (TextView) view.findViewById(R.id.tvTagsRightBottom);
            panicBuyingText = (TextView) view.findViewById(R.id.panic_buying_btv);
            return view;
        }
    }

    @Override
    public void bindData(SecondClassifyModle.SecondClassifyItemModel secondClassifyItemModel) {

    }
}
