/*
 * Builds the view for a search result item. createView inflates item_search_double and keeps its
 * root, container, shade, picture, tag, divider, title, price and panic-buying views as public
 * fields. It extends the generic ItemHolder from ecobase, which takes a Context and whose
 * createView and bindData this class overrides.
 */
package com.oblatia.ecomain.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.ecobase.viewholder.ItemHolder;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.SearchResultItemModel;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * This ItemHolder is the generic ecobase class, not the ItemHolder in this package.
 */
public class SearchDoubleHolder extends ItemHolder<SearchResultItemModel> {
    /**
     * Every view field stays null until createView has run.
     */
    public RelativeLayout rootLayout;
    public LoaderImageView picView;
    public TextView leftTopTag;
    public TextView rightBottomTag;
    public View divider;
    public TextView titleText;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView offLineText;
    public RelativeLayout shadeLayout;
    public LinearLayout contentLayout;
    public TextView panicBuyingButton;

    public SearchDoubleHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Because the parent is null, the inflated root's layout attributes are dropped, and the
        // containing view gives it default layout params.
        View itemView = ViewUtils.getLayoutInflater(context).inflate(R.layout.item_search_double, null);

        rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.llContainer);
        offLineText = (TextView) itemView.findViewById(R.id.tv_off_line);
        shadeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_shade);
        picView = (LoaderImageView) itemView.findViewById(R.id.iv_image_pic);
        leftTopTag = (TextView) itemView.findViewById(R.id.tvTagsLeftTop);

        divider = itemView.findViewById(R.id.divider);

        titleText = (TextView) itemView.findViewById(R.id.title);
        priceText = (TextView) itemView.findViewById(R.id.price);
        originalPriceText = (TextView) itemView.findViewById(R.id.original_price);
        rightBottomTag = (TextView) itemView.findViewById(R.id.tvTagsRightBottom);
        panicBuyingButton = (TextView) itemView.findViewById(R.id.panic_buying_btv);

        return itemView;
    }


    @Override
    public void bindData(SearchResultItemModel data) {
    }
}
