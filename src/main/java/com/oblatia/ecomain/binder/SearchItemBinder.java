/*
 * Fills list rows (SearchSingleHolder) and grid cells (SearchDoubleHolder) from a
 * SearchResultItemModel: promotion badges, a struck-through original price, promotion texts,
 * titles with a shop icon, a square image and prices. The only state is the Context, used for
 * colours, dp-to-pixel conversion and image loading. Each method writes its own set of views, so
 * they can be called in any order, except that bindGridPromotion sets the original price's
 * visibility while bindGridPrices sets its text. Most branches set both visibility and content,
 * because holders are reused for other items.
 */
package com.oblatia.ecomain.binder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.utils.TitleTagUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.holder.SearchDoubleHolder;
import com.oblatia.ecomain.holder.SearchSingleHolder;
import com.oblatia.ecomain.model.SearchResultItemModel;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

public class SearchItemBinder {

    private Context context;

    public SearchItemBinder(Context context) {
        this.context = context;
    }

    /**
     * Spaces two columns, with 10dp at each outer edge and 5dp on each side of the gap. Position 0
     * gives (0+1)%2=1, so left 10dp and right 5dp; position 1 gives 0, so left 5dp and right 10dp.
     * The cast requires rootLayout's parent to be a LinearLayout. requestLayout is needed because
     * the params are changed in place.
     */
    public void applyGridMargins(SearchDoubleHolder mGridHolder, int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGridHolder.rootLayout.getLayoutParams();
        if ((position + 1) % 2 == 0) {
            layoutParams.rightMargin = DeviceUtils2.dipToPx(context.getApplicationContext(), 10.0f);
            layoutParams.leftMargin = DeviceUtils2.dipToPx(context.getApplicationContext(), 5.0f);
        } else {
            layoutParams.leftMargin = DeviceUtils2.dipToPx(context.getApplicationContext(), 10.0f);
            layoutParams.rightMargin = DeviceUtils2.dipToPx(context.getApplicationContext(), 5.0f);
        }
        layoutParams.bottomMargin = DeviceUtils2.dipToPx(context.getApplicationContext(), 10.0f);
        mGridHolder.rootLayout.requestLayout();
    }

    /**
     * Types 0 and 4 clear both badge layers and show the button text in black. Types 1 and 2 set a
     * badge background with red text. Type 3 sets a badge and hides the text. Type 5 hides the
     * text and clears only the background, keeping the image and text colour from the previous
     * item. Any other value changes nothing except the text, which is set for every type.
     */
    public void bindPromotionTag(SearchSingleHolder mSinglelHolder, SearchResultItemModel countyItem,int position) {
        if (countyItem.promotion_type == 0 || countyItem.promotion_type == 4) {
            mSinglelHolder.secondKillPic.setVisibility(View.VISIBLE);
            mSinglelHolder.panicBuyingText.setVisibility(View.VISIBLE);
            // Clearing both the background and the image removes a badge left by a reused holder,
            // whichever layer it was drawn on.
            mSinglelHolder.secondKillPic.setBackgroundResource(0);
            mSinglelHolder.secondKillPic.setImageResource(0);
            mSinglelHolder.panicBuyingText.setBackgroundResource(0);
            mSinglelHolder.panicBuyingText.setTextColor(context.getResources().getColor(R.color.black_b));
        } else if (countyItem.promotion_type == 1) {//秒杀
            mSinglelHolder.panicBuyingText.setVisibility(View.VISIBLE);
            mSinglelHolder.secondKillPic.setVisibility(View.VISIBLE);
            mSinglelHolder.secondKillPic.setImageResource(0);
            mSinglelHolder.secondKillPic.setBackgroundResource(R.drawable.apk_b2c_tag_miaosha);
            mSinglelHolder.panicBuyingText.setTextColor(context.getResources().getColor(R.color.red_b));
        } else if (countyItem.promotion_type == 2) {//爆款
            mSinglelHolder.panicBuyingText.setVisibility(View.VISIBLE);
            mSinglelHolder.secondKillPic.setVisibility(View.VISIBLE);
            mSinglelHolder.secondKillPic.setImageResource(0);
            mSinglelHolder.secondKillPic.setBackgroundResource(R.drawable.apk_b2c_tag_baokuan);
            mSinglelHolder.panicBuyingText.setTextColor(context.getResources().getColor(R.color.red_b));
        } else if (countyItem.promotion_type == 3) {//即将售罄
            mSinglelHolder.panicBuyingText.setVisibility(View.GONE);
            mSinglelHolder.secondKillPic.setVisibility(View.VISIBLE);
            mSinglelHolder.secondKillPic.setImageResource(0);
            mSinglelHolder.secondKillPic.setBackgroundResource(R.drawable.apk_b2c_tag_jijiang);
            mSinglelHolder.panicBuyingText.setTextColor(context.getResources().getColor(R.color.black_b));
        } else if (countyItem.promotion_type == 5) {
            mSinglelHolder.panicBuyingText.setVisibility(View.GONE);
            mSinglelHolder.secondKillPic.setVisibility(View.VISIBLE);
            mSinglelHolder.secondKillPic.setBackgroundResource(0);
        }
        mSinglelHolder.panicBuyingText.setText(countyItem.purchase_btn);
    }

    public void bindOriginalPrice(SearchSingleHolder mSinglelHolder, SearchResultItemModel countyItem,int position) {
        // Type 4 uses INVISIBLE rather than GONE, so the price's space stays and the row layout
        // does not shift.
        if (countyItem.promotion_type == 4) {
            mSinglelHolder.originalPriceText.setVisibility(View.INVISIBLE);
        } else {
            mSinglelHolder.originalPriceText.setVisibility(View.VISIBLE);
            mSinglelHolder.originalPriceText.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + countyItem.original_price)));
            // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing must
            // be turned back on after it.
            mSinglelHolder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加中滑线
            mSinglelHolder.originalPriceText.getPaint().setAntiAlias(true);// 抗锯齿
        }
    }

    /**
     * Null or empty lists hide both texts but keep their space. A single entry shows only the
     * first text, hidden if it is empty. Two or more entries show the first two without an
     * emptiness check and ignore the rest.
     */
    public void bindPromotionText(SearchSingleHolder mSinglelHolder, SearchResultItemModel countyItem,int position) {
        if (countyItem.promotion_text_arr != null && countyItem.promotion_text_arr.size() > 0) {
            if (countyItem.promotion_text_arr.size() == 1) {
                mSinglelHolder.discountText.setVisibility(View.VISIBLE);
                mSinglelHolder.secondDiscountText.setVisibility(View.INVISIBLE);
                if (StringUtils2.isEmpty(countyItem.promotion_text_arr.get(0))) {
                    mSinglelHolder.discountText.setVisibility(View.INVISIBLE);
                } else {
                    mSinglelHolder.discountText.setVisibility(View.VISIBLE);
                    mSinglelHolder.discountText.setText(countyItem.promotion_text_arr.get(0));
                }
            } else {
                mSinglelHolder.discountText.setVisibility(View.VISIBLE);
                mSinglelHolder.secondDiscountText.setVisibility(View.VISIBLE);
                mSinglelHolder.discountText.setText(countyItem.promotion_text_arr.get(0));
                mSinglelHolder.secondDiscountText.setText(countyItem.promotion_text_arr.get(1));
                Logger.log("model.promotion_text_arr.get(1)" + countyItem.promotion_text_arr.get(1));
            }
        } else {
            mSinglelHolder.discountText.setVisibility(View.INVISIBLE);
            mSinglelHolder.secondDiscountText.setVisibility(View.INVISIBLE);
        }
    }

    public void bindPlaceholder(SearchSingleHolder mSinglelHolder, SearchResultItemModel countyItem){
    }

    /**
     * Shop types 2, 1 and 5 prefix the name with their own icon drawable; any other type shows the
     * plain name.
     */
    public void bindShopIcon(SearchSingleHolder mSinglelHolder, SearchResultItemModel countyItem){
        if (countyItem.shop_type == 2) {//天猫
            TitleTagUtils.setTitleWithIcon(context, mSinglelHolder.titleText, countyItem.name, R.drawable.tmail_icon, "");
        } else if (countyItem.shop_type == 1) { //淘宝店
            TitleTagUtils.setTitleWithIcon(context, mSinglelHolder.titleText, countyItem.name, R.drawable.taobao_icon, "");
        } else if (countyItem.shop_type == 5) {//京东
            TitleTagUtils.setTitleWithIcon(context, mSinglelHolder.titleText, countyItem.name, R.drawable.jd_icon, "");
        } else {
            mSinglelHolder.titleText.setText(countyItem.name);
        }
    }

    public void bindGridImage(SearchDoubleHolder mGridHolder, SearchResultItemModel countyItem){
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mGridHolder.picView.getLayoutParams();
        // square image: half of the screen width minus the side and middle margins
        int width = (DeviceUtils2.getScreenWidth(context.getApplicationContext()) - DeviceUtils2.dipToPx(context.getApplicationContext(), 10.0f) * 2 - DeviceUtils2.dipToPx(context.getApplicationContext(), 10.0f)) / 2;
        rl.width = width;
        rl.height = width;

        mGridHolder.picView.requestLayout();

        // The shade receives the same LayoutParams object, so it matches the image size exactly. A
        // later change to either view's params affects both, and the shade's parent must also be a
        // RelativeLayout.
        mGridHolder.shadeLayout.setLayoutParams(rl);

        // The image is requested at the view's pixel size, with one colour used both while loading
        // and on failure.
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.black_f;
        options.failureRes = options.defaultHolder;
        options.defaultHolder = options.defaultHolder;
        options.width = rl.width;
        options.height = rl.height;

        ImageLoader2.getInstance().displayPainterUrl(context.getApplicationContext(), mGridHolder.picView,
                countyItem.picture,
                options, null);
    }

    /**
     * Uses the same title-icon mapping as bindShopIcon. The original price is always struck
     * through here, with the same flag-reset order, and vip_price is shown as the main price.
     */
    public void bindGridPrices(SearchDoubleHolder mGridHolder, SearchResultItemModel countyItem){
        if (countyItem.shop_type == 2) {//天猫
            TitleTagUtils.setTitleWithIcon(context, mGridHolder.titleText, countyItem.name, R.drawable.tmail_icon, "");
        } else if (countyItem.shop_type == 1) { //淘宝店
            TitleTagUtils.setTitleWithIcon(context, mGridHolder.titleText, countyItem.name, R.drawable.taobao_icon, "");
        } else if (countyItem.shop_type == 5) {//京东
            TitleTagUtils.setTitleWithIcon(context, mGridHolder.titleText, countyItem.name, R.drawable.jd_icon, "");
        } else {
            mGridHolder.titleText.setText(countyItem.name);
        }

        mGridHolder.originalPriceText.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + countyItem.original_price)));
        mGridHolder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加中滑线
        mGridHolder.originalPriceText.getPaint().setAntiAlias(true);// 抗锯齿
        mGridHolder.priceText.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + countyItem.vip_price)));
    }

    public void bindGridPromotion(SearchDoubleHolder mGridHolder, SearchResultItemModel countyItem){
        // The shade is always hidden, whatever the item.
        mGridHolder.shadeLayout.setVisibility(View.GONE);

        // When the first promotion text is missing or empty, originalPriceText is shown.
        mGridHolder.originalPriceText.setVisibility(View.VISIBLE);
        if (countyItem.promotion_text_arr == null) {
            mGridHolder.rightBottomTag.setText("");
            mGridHolder.rightBottomTag.setVisibility(View.INVISIBLE);
        } else {
            if(countyItem.promotion_text_arr.size()<1) {
                mGridHolder.rightBottomTag.setText("");
                mGridHolder.rightBottomTag.setVisibility(View.INVISIBLE);
            }else if(StringUtils2.isEmpty(countyItem.promotion_text_arr.get(0))){
                mGridHolder.rightBottomTag.setText("");
                mGridHolder.rightBottomTag.setVisibility(View.INVISIBLE);
            } else {
                mGridHolder.rightBottomTag.setVisibility(View.VISIBLE);
                mGridHolder.rightBottomTag.setText(countyItem.promotion_text_arr.get(0));
                // Trimmed length decides the layout: "abcde" (5) removes the original price
                // entirely (GONE), while "ab" (2) keeps it visible.
                if (countyItem.promotion_text_arr.get(0).trim().length() >= 5) {
                    mGridHolder.originalPriceText.setVisibility(View.GONE);
                } else {
                    mGridHolder.originalPriceText.setVisibility(View.VISIBLE);
                }
            }

        }
        // The price colour is reset to red on every bind, so no earlier colour survives holder
        // reuse.
        mGridHolder.priceText.setTextColor(context.getResources().getColor(R.color.red_b));
    }
}
