/*
 * Binds a variant of the sale item cell that adds a promotion image beside the subtitle and
 * formats the VIP price and title its own way. initView extends the parent's view setup with
 * salesImage and bolds vipPriceText. loadPromotionTag runs the parent's tag logic, then either
 * shows sub_title_tag as an image whose width follows the URL's size ratio, or hides that image
 * and shifts subtitleText. Every override first asks PatchProxy whether another implementation
 * takes over the call.
 */
package com.oblatia.ecomain.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.helper.PriceSpanUtils;
import com.oblatia.ecomain.model.PriceItemDo;
import com.oblatia.framework.ui.photo.PhotoUtils;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;

/**
 * @Description: 主会场tae（tae的标题、商品标签、vip价格 显示位置&&样式不同）
 */
public class ChannelBrandSalesHolder extends ChannelTaeHolder {
    /**
     * Passed to PatchProxy.proxy by every method here; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 促销图片
    LoaderImageView salesImage;

    public ChannelBrandSalesHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        // When PatchProxy reports the call as supported, a replacement has already run, so the
        // body is skipped; every method below follows the same rule.
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 10629, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's setup runs before the extra lookup and before the inherited vipPriceText is
        // styled.
        super.initView(itemView);
        salesImage = (LoaderImageView) itemView.findViewById(R.id.item_channel_sales);
        // Fake bold thickens the drawn strokes through the Paint without changing the typeface.
        vipPriceText.getPaint().setFakeBoldText(true);
    }


    /**
     * 显示促销标
     */
    @Override
    public void loadPromotionTag(ChannelBrandItemDo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 10630, new Class[]{ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's tag handling runs first; this method then only adds or hides the extra
        // image.
        super.loadPromotionTag(model);
        if (!StringUtils2.isEmptyString(model.sub_title_tag)) {
            ImageOptions imageOptions = new ImageOptions();
            imageOptions.defaultHolder = R.color.transparent;
            imageOptions.failureRes = R.color.transparent;
            imageOptions.failureRes = R.color.transparent;
            imageOptions.defaultHolder = R.color.transparent;
            imageOptions.disableCache = true;
            imageOptions.scaleType = ImageView.ScaleType.FIT_XY;
            // skipRegisterGif is cleared only for URLs that PhotoUtils.isGifUrl accepts; other
            // URLs keep the ImageOptions default.
            if (PhotoUtils.isGifUrl(model.sub_title_tag)) {
                imageOptions.skipRegisterGif = false;
            }
            ViewUtils.setViewsVisible(true, new View[]{salesImage});
            // If the parse result is null or does not hold exactly two values, the layout params
            // stay as they are and only the load below runs.
            int[] size = ImageUrlUtil.parseImageSizeFromUrl(model.sub_title_tag);
            if (size != null && size.length == 2) {
                RelativeLayout.LayoutParams lp_title = (RelativeLayout.LayoutParams) salesImage.getLayoutParams();
                // The width keeps the URL's aspect ratio at the fixed layout height. For example,
                // a height of 45 px and a parsed size of {210, 90} give 45 * 210 / 90 = 105 px.
                double ratio = (double) lp_title.height * size[0] / size[1];
                lp_title.width = (int) ratio;
                imageOptions.height = lp_title.height;
                imageOptions.width = lp_title.width;
                // The params object was changed in place, so a new layout pass is requested for
                // the width to apply.
                salesImage.requestLayout();
            }
            ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), salesImage, String.valueOf(model.sub_title_tag), imageOptions, null);
        } else {
            // With no tag, the image is hidden and subtitleText gets a 3 dp left margin, converted
            // to pixels for this device.
            ViewUtils.setViewsVisible(false, new View[]{salesImage});
            RelativeLayout.LayoutParams lp_title = (RelativeLayout.LayoutParams) subtitleText.getLayoutParams();
            lp_title.leftMargin = DeviceUtils2.dipToPx(getContext(), 3);
            subtitleText.setLayoutParams(lp_title);
        }
    }

    /**
     * @param itemView
     * @param model
     * @see #vipPriceText 绑定vip价格，添加￥和价格的大小不同
     */
    @Override
    public void bindVipPrice(TextView itemView, ChannelBrandItemDo model) {
        if (PatchProxy.proxy(new Object[]{itemView, model}, this, changeQuickRedirect, false, 10631, new Class[]{TextView.class, ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty vip_price clears the text and returns early.
        if (TextUtils.isEmpty(model.vip_price)) {
            itemView.setText("");
            return;
        }
        // The currency sign is prepended after the number is formatted, so for a price shown as 59
        // the string is "¥59".
        String currentText = "¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber(model.vip_price + ""));
        // priceItems is inherited and replaced on each call, so entries from an earlier bind do
        // not pile up.
        priceItems = new ArrayList<PriceItemDo>();
        // ￥
        priceItems.add(new PriceItemDo(13, 1));
        // 整个串
        priceItems.add(new PriceItemDo(16, currentText.length()));
        itemView.setText(PriceSpanUtils.applyPriceSizes(currentText, priceItems));
    }

    /**
     * @param itemView
     * @param model
     * @see #titleText 绑定标题
     */
    @Override
    public void bindTitle(TextView itemView, ChannelBrandItemDo model) {
        if (PatchProxy.proxy(new Object[]{itemView, model}, this, changeQuickRedirect, false, 10632, new Class[]{TextView.class, ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title here is only the plain name, with no shop icon or day tag.
        itemView.setText(model.name);
    }
}
