/*
 * Binds an image-style promotion cell. It sets the purchase button and up to two discount labels
 * from the item's promotion type and texts, loads an optional promotion tag and promotion image,
 * and then runs the base SpecialItemHolder binding. bindTags and showItemCount both set
 * promotionImageView's visibility, and because showItemCount runs second, the presence of
 * promotion_image decides it. The bottom-right tag is hidden after the base binding, so subclasses
 * that call super, such as BrandTabHolder, get it hidden too.
 */
package com.oblatia.ecomain.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.ExposureAdapter;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

public class PromotionImageHolder extends SpecialItemHolder {
    public static ChangeQuickRedirect patchRedirect;
    private TextView discountText1;
    private TextView discountText2;
    private LoaderImageView promotionImageView;
    private LoaderImageView promotionTagView;

    public PromotionImageHolder(View itemView) {
        super(itemView);
        promotionImageView = (LoaderImageView) itemView.findViewById(R.id.iv_promotion_image);
        discountText1 = (TextView) itemView.findViewById(R.id.tv_good_discount1);
        discountText2 = (TextView) itemView.findViewById(R.id.tv_good_discount2);
        promotionTagView = (LoaderImageView) itemView.findViewById(R.id.iv_promotion_tag);
    }

    @Override
    public void bindData(ExposureAdapter adapter, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, this, patchRedirect, false, 10123, new Class[]{ExposureAdapter.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TaeChildItemModel model = (TaeChildItemModel) adapter.getItem(position);
        bindTags(model);
        showItemCount(model);
        super.bindData(adapter, position);
        // This runs after super.bindData, so the hide overrides anything the base binding set.
        rightBottomTag.setVisibility(View.GONE);
    }

    /**
     * 加载促销标签和促销图片
     *
     * @param model
     */
    private void showItemCount(TaeChildItemModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 10124, new Class[]{TaeChildItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.defaultHolder = R.color.transparent;
        imageOptions.failureRes = R.color.transparent;
        imageOptions.failureRes = R.color.transparent;
        imageOptions.defaultHolder = R.color.transparent;
        imageOptions.fadeIn = false;
        imageOptions.scaleType = ImageView.ScaleType.CENTER;
        // One options object serves both loads: the tag is requested at 45dp square, then the
        // width is raised to 105dp for the image while the height stays at 45dp.
        imageOptions.height = imageOptions.width = DeviceUtils2.dipToPx(getContext(), 45);
        // Each view is hidden when its URL is empty, so a recycled holder does not keep showing
        // the previous item's picture.
        if(!TextUtils.isEmpty(model.promotion_tag)){
            ViewUtils.setViewsVisible(true, promotionTagView);
            ImageLoader2.getInstance().displayPainterUrl(getContext(), promotionTagView, model.promotion_tag,imageOptions, null);
        }else{
            ViewUtils.setViewsVisible(false, promotionTagView);
        }
        imageOptions.width = DeviceUtils2.dipToPx(getContext(), 105);
        if(!TextUtils.isEmpty(model.promotion_image)){
            ViewUtils.setViewsVisible(true, promotionImageView);
            ImageLoader2.getInstance().displayPainterUrl(getContext(), promotionImageView, model.promotion_image,imageOptions, null);
        }else{
            ViewUtils.setViewsVisible(false, promotionImageView);
        }
    }

    /**
     * 设置购买按钮和折扣标签
     * @param model
     */
    private void bindTags(TaeChildItemModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 10125, new Class[]{TaeChildItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Types 0, 1 and 2 show the button, with no background, the apk_b2c_tag_miaosha background
        // or the apk_b2c_tag_baokuan background. Type 5 hides the button and shows the promotion
        // image. Any other type leaves the button as the previous binding left it, though its text
        // is still set below.
        if (model.promotion_type == 0) {
            // 正常商品显示购买按钮
            panicBuyingButton.setVisibility(View.VISIBLE);
            // Resource 0 removes the background; the text colour is not reset on this path.
            panicBuyingButton.setBackgroundResource(0);
            ViewUtils.setViewsVisible(false, promotionImageView);
        } else if (model.promotion_type == 1) {
            // 限时购
            panicBuyingButton.setVisibility(View.VISIBLE);
            panicBuyingButton.setBackgroundResource(R.drawable.apk_b2c_tag_miaosha);
            panicBuyingButton.setTextColor(getContext().getResources().getColor(R.color.red_b));
            ViewUtils.setViewsVisible(false, promotionImageView);
        } else if (model.promotion_type == 2) {
            panicBuyingButton.setVisibility(View.VISIBLE);
            panicBuyingButton.setBackgroundResource(R.drawable.apk_b2c_tag_baokuan);
            panicBuyingButton.setTextColor(getContext().getResources().getColor(R.color.red_b));
            ViewUtils.setViewsVisible(false, promotionImageView);
        } else if (model.promotion_type == 5) {
            // 促销
            panicBuyingButton.setVisibility(View.GONE);
            ViewUtils.setViewsVisible(true, promotionImageView);
        }
        panicBuyingButton.setText(model.purchase_btn);
        // 折扣标签
        if (model.promotion_text_arr != null && model.promotion_text_arr.size() > 0) {
            // A single entry shows only the first label, made INVISIBLE when that text is empty.
            // Two or more entries show the first two and ignore the rest, and no entries hide
            // both. INVISIBLE rather than GONE keeps the labels' space in the layout.
            if (model.promotion_text_arr.size() == 1) {
                discountText1.setVisibility(View.VISIBLE);
                discountText2.setVisibility(View.INVISIBLE);
                if (StringUtils2.isEmpty(model.promotion_text_arr.get(0))) {
                    discountText1.setVisibility(View.INVISIBLE);
                } else {
                    discountText1.setVisibility(View.VISIBLE);
                    discountText1.setText(model.promotion_text_arr.get(0));
                }
            } else {
                // 显示前两个
                discountText1.setVisibility(View.VISIBLE);
                discountText2.setVisibility(View.VISIBLE);
                discountText1.setText(model.promotion_text_arr.get(0));
                discountText2.setText(model.promotion_text_arr.get(1));
            }
        } else {
            discountText1.setVisibility(View.INVISIBLE);
            discountText2.setVisibility(View.INVISIBLE);
        }
    }
}
