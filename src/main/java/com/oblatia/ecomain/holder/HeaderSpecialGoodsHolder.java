/*
 * Binds one header picture of a special goods list. bindData reads the HeadPicModel at a position
 * from the adapter, sizes the picture container to the aspect ratio parsed from the picture URL,
 * and loads the image stretched to fit. On tap it sends a page statistics event and then opens the
 * redirect URL. bindData uses the views that initView found, so initView must have run first.
 */
package com.oblatia.ecomain.holder;

import android.view.View;
import android.widget.ImageView;

import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.model.HeadPicModel;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.view.ImageViewRatio;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.ui.adapter.SpecialGoodsHeaderAdapter;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;

import java.util.Map;

public class HeaderSpecialGoodsHolder extends BaseViewHolder {
    private LoaderImageView headerPic;
    private ImageViewRatio ratioPicContainer;

    public HeaderSpecialGoodsHolder(View context) {
        super(context);
    }

    @Override
    public void initView(View convertView) {
        headerPic = (LoaderImageView) convertView.findViewById(R.id.item_header_special_pic);
        ratioPicContainer = (ImageViewRatio) convertView.findViewById(R.id.item_special_pic_container);
    }

    public void bindData(final SpecialGoodsHeaderAdapter adapter, final int pos, final SpecialGoodsModel specialGoodsModel) {
        // The adapter item at pos must be a HeadPicModel, or this cast fails.
        final HeadPicModel model = (HeadPicModel) adapter.getItem(pos);
        int[] widthAndHeight = ImageUrlUtil.parseImageSizeFromUrl(model.picture);
        if (widthAndHeight != null && widthAndHeight.length == 2) {
            // The ratio is width divided by height, so a 750 by 300 picture gives 2.5. When the
            // URL yields no size, the container keeps the ratio from an earlier bind.
            float ratio = (float) widthAndHeight[0] / (float) widthAndHeight[1];
            ratioPicContainer.setRelative(0);
            ratioPicContainer.setRatio(ratio);
        }
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.black_f;
        options.failureRes = R.drawable.bg_transparent;
        options.failureRes = R.drawable.bg_transparent;
        options.defaultHolder = R.color.black_f;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), headerPic, model.picture, options, null);
        // The listener captures model, pos and specialGoodsModel from this bind. Each rebind
        // installs a new listener, which replaces the previous one.
        headerPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EcoStatisticsManager.getInstance().ensureRootModel();

                // The redirect URL's query parameters are extended with the next and current brand
                // area ids and then sent as the page properties.
                Map<String, String> pagePropertyMap = ParamUtils.parseParamsSorted(model.redirect_url);
                pagePropertyMap.put("brand_area_id", "" + specialGoodsModel.next_brand_area_id);
                pagePropertyMap.put("cur_brand_area_id", "" + specialGoodsModel.brand_area_id);
                EcoStatisticsManager.getInstance().sendPageEvent("001000", pos, "" + model.id, pagePropertyMap);
                // Navigation happens only after the statistics event is sent, and it uses the same
                // redirect URL.
                com.oblatia.ecobase.event.EventSender.open(getContext(), model.redirect_url);
            }
        });
    }
}
