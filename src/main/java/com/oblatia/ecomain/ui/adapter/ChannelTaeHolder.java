/*
 * Binds one product row of a channel list: a square picture with an optional promotion tag, a
 * title with an optional label, a subtitle, a VIP price in mixed font sizes, a struck-through
 * original price, button texts and a bottom divider. initView must look up the views first;
 * initViews then stores the adapter and converts the 130dp picture and 39dp tag sizes to pixels,
 * and both size fields are 0 until it runs. bindData loads both images, then shows the row and
 * runs bindItem only when the item id is positive, and hides it otherwise. updateDivider reads the
 * adapter kept by initViews, which must be a SaleChannelAdapter.
 */
package com.oblatia.ecomain.ui.adapter;

import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.utils.TitleTagUtils;
import com.oblatia.ecobase.view.CountDownTimerView;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.helper.PriceSpanUtils;
import com.oblatia.ecomain.model.PriceItemDo;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.ui.photo.PhotoUrlUtils;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ChannelTaeHolder extends ChannelHolderBase<BaseRecyclerAdapter> {
    LinearLayout container;//容器
    RelativeLayout baseLayout;
    LoaderImageView picImage;//item图片
    RelativeLayout shadeLayout;
    TextView offLineText;//已下架标记
    TextView tagLeftTop;//自定义左上角标签
    LinearLayout timeLayout;
    TextView timeTagText;
    CountDownTimerView countDownTimer;
    LoaderImageView promotionTag;//活动标签图片
    TextView titleText;
    TextView subtitleText;
    TextView vipPriceText;
    TextView originalPriceText;
    LinearLayout taeStyleLayout;
    TextView buyingText;
    TextView goText;
    LoaderImageView promotionImage;
    View dividerView;


    /**
     * Picture width and height in pixels, used for the image, its shade, the time strip width and
     * the load request.
     */
    int imageSize;//图案大小
    /**
     * Promotion tag size in pixels, passed as the tag image's requested width and height.
     */
    int tagSize;//标签大小
    /**
     * Rebuilt on every bind with a non-empty VIP price; holds a font size and an end offset for
     * each part of the price text.
     */
    List<PriceItemDo> priceItems;
    /**
     * Top margin of the base layout as inflated, read at the first bind.
     */
    private int baseTopMargin = -1;

    {
        // Every instance reports holder type TYPE_TAE to the base class.
        setHolderType(ChannelHolderBase.TYPE_TAE);
    }

    public ChannelTaeHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each bind method dereferences these fields without a null check, so this lookup has to run
     * before bindData, against a layout that has every id.
     */
    public void initView(View itemView) {
        container = (LinearLayout) itemView.findViewById(R.id.item_channel_tae_container);
        baseLayout = (RelativeLayout) itemView.findViewById(R.id.item_channel_tae_adapter_base);
        picImage = (LoaderImageView) itemView.findViewById(R.id.item_channel_tae_image_pic);
        shadeLayout = (RelativeLayout) itemView.findViewById(R.id.item_channel_rl_shade);
        offLineText = (TextView) itemView.findViewById(R.id.item_channel_tv_off_line);
        tagLeftTop = (TextView) itemView.findViewById(R.id.item_channel_tvTagsLeftTop);
        timeLayout = (LinearLayout) itemView.findViewById(R.id.item_channel_rl_time);
        timeTagText = (TextView) itemView.findViewById(R.id.item_channel_tvTimeTags);
        countDownTimer = (CountDownTimerView) itemView.findViewById(R.id.item_channel_countdown_timer);
        promotionTag = (LoaderImageView) itemView.findViewById(R.id.item_channel_promotion_tag);
        titleText = (TextView) itemView.findViewById(R.id.item_channel_title);
        subtitleText = (TextView) itemView.findViewById(R.id.item_channel_subtitle);
        vipPriceText = (TextView) itemView.findViewById(R.id.item_channel_vip_price);
        originalPriceText = (TextView) itemView.findViewById(R.id.item_channel_original_price);
        taeStyleLayout = (LinearLayout) itemView.findViewById(R.id.item_channel_tae_style);
        buyingText = (TextView) itemView.findViewById(R.id.item_channel_tae_style_buying);
        goText = (TextView) itemView.findViewById(R.id.item_channel_tae_go);
        promotionImage = (LoaderImageView) itemView.findViewById(R.id.item_channel_promotion_image);
        dividerView = itemView.findViewById(R.id.item_channel_hide_divider);
    }

    /**
     * Stores the adapter that updateDivider later casts, and fixes the image and tag sizes for the
     * binds that follow.
     */
    public void initViews(BaseRecyclerAdapter adapter, int position) {
        setItem(adapter);
        setExpanded(true);
        imageSize = DeviceUtils2.dipToPx(getContext().getApplicationContext(), 130.0F);
        tagSize = DeviceUtils2.dipToPx(getContext().getApplicationContext(), 39.0F);
    }

    public void bindData(BaseRecyclerAdapter adapter, int position) {
        // Both image loads run before the id check, so rows that end up hidden still request their
        // pictures. Exceptions from binding are printed and swallowed, which can leave a recycled
        // row partly showing the previous item.
        ChannelBrandItemDo cbid = (ChannelBrandItemDo) adapter.getItem(position);
        loadPicture(cbid);
        loadPromotionTag(cbid);

        try {
            if (cbid.id > 0) {
                container.setVisibility(View.VISIBLE);
                baseLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baseLayout.getLayoutParams();
                // The margin is read only at the first visible bind because the params object is
                // changed in place: once position 0 sets it to 0, a later read would return 0.
                // With an inflated margin of 12px, position 0 gets 0 and a recycled bind at
                // position 3 gets 12 back.
                if (baseTopMargin < 0) {
                    baseTopMargin = params.topMargin;
                }
                params.topMargin = position == 0 ? 0 : baseTopMargin;
                baseLayout.setLayoutParams(params);
                try {
                    bindItem(cbid, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // GONE drops the container from layout; the base layout inside it is made
                // INVISIBLE.
                container.setVisibility(View.GONE);
                baseLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新item的图片
     */
    public void loadPicture(ChannelBrandItemDo cbid) {
        // 强行使其为1:1
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) picImage.getLayoutParams();
        // Setting width and height both to imageSize makes the picture square; the shade is given
        // the same params object, so it takes on the same size and placement rules.
        imageParams.height = imageSize;
        imageParams.width = imageSize;
        shadeLayout.setLayoutParams(imageParams);
        // The time strip is made as wide as the picture.
        timeLayout.getLayoutParams().width = imageSize;

        // From API 21 the request turns off fade-in and stretches with FIT_XY; older versions keep
        // the loader's defaults for those and pass the params size, which equals imageSize. In
        // both branches the second defaultHolder assignment wins, so the placeholder is the
        // transparent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageOptions options = new ImageOptions();
            options.defaultHolder = R.color.black_f;
            options.failureRes = R.color.bg_transparent;
            options.defaultHolder = R.color.bg_transparent;
            options.fadeIn = false;
            options.width = imageSize;
            options.height = imageSize;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            // String.valueOf turns a null picture into the text "null", which is then passed on as
            // the URL.
            ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), picImage, String.valueOf(cbid.picture), options, null);
        } else {
            ImageOptions imageOptions = new ImageOptions();
            imageOptions.defaultHolder = R.color.black_f;
            imageOptions.failureRes = R.color.bg_transparent;
            imageOptions.defaultHolder = R.color.bg_transparent;
            imageOptions.width = imageParams.width;
            imageOptions.height = imageParams.height;
            ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), picImage, String.valueOf(cbid.picture), imageOptions, null);
        }

    }

    /**
     * 更新item的活动标签
     **/
    public void loadPromotionTag(ChannelBrandItemDo cbid) {
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.trans_color;
        options.failureRes = R.color.trans_color;
        options.defaultHolder = R.color.trans_color;
        options.defaultHolder = R.color.trans_color;
        options.fadeIn = false;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        options.width = tagSize;
        options.height = tagSize;

        // The tag view is shown and loaded only for a non-empty picture_tag and hidden otherwise,
        // so a recycled row does not keep showing an old tag. GIF URLs also set forceShow on the
        // options.
        if (EcoStringUtils.isNotEmpty(cbid.picture_tag)) {
            if (PhotoUrlUtils.isGif(cbid.picture_tag)) {
                options.forceShow = true;
            }
            ViewUtils.setViewsVisible(true, promotionTag);
            ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), promotionTag, String.valueOf(cbid.picture_tag), options, null);
        } else {
            ViewUtils.setViewsVisible(false, promotionTag);
        }
    }

    /**
     * 更新item的内容
     */
    public void bindItem(ChannelBrandItemDo cbid, int position) {
        // Runs only for items with a positive id; fills the text views in order and finishes with
        // the divider, which needs the adapter stored by initViews.
        bindTitle(titleText, cbid);// 标题
        bindSubtitle(subtitleText, cbid);// 子标题
        bindVipPrice(vipPriceText, cbid);// 现价
        bindOriginalPrice(originalPriceText, cbid);// 原价
        bindButton(cbid);// 进入按钮
        updateDivider(position);
    }

    /**
     * 更新标题
     */
    public void bindTitle(TextView titleText, ChannelBrandItemDo cbid) {
        // title_tag 0 sets the plain name; 1 to 3 add a fixed label through TitleTagUtils with the
        // same colors and size 8; any other value calls it with an empty label.
        if (cbid.title_tag == 0) {//无
            titleText.setText(cbid.name);
        } else if (cbid.title_tag == 1) {//淘宝
            TitleTagUtils.setTitleWithTag(getContext(), titleText, cbid.name, "淘宝", R.color.red_b,
                    R.color.xiyou_tag_today_bg, 8);
        } else if (cbid.title_tag == 2) {//天猫
            TitleTagUtils.setTitleWithTag(getContext(), titleText, cbid.name, "天猫", R.color.red_b,
                    R.color.xiyou_tag_today_bg, 8);
        } else if (cbid.title_tag == 3) {//专场
            TitleTagUtils.setTitleWithTag(getContext(), titleText, cbid.name, "专场", R.color.red_b,
                    R.color.xiyou_tag_today_bg, 8);
        } else {
            TitleTagUtils.setTitleWithTag(getContext(), titleText, cbid.name, "", R.color.red_b,
                    R.color.xiyou_tag_today_bg, 8);
        }
    }

    /**
     * 更新子标题
     */
    public void bindSubtitle(TextView subtitleText, ChannelBrandItemDo cbid) {
        if (!TextUtils.isEmpty(cbid.sub_name)) {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(cbid.sub_name);
        } else {
            // INVISIBLE keeps the subtitle's space in the layout instead of collapsing it.
            subtitleText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新VIP价格
     */
    public void bindVipPrice(TextView vipPriceText, ChannelBrandItemDo cbid) {
        // An empty vip_price clears the text and returns early.
        if (TextUtils.isEmpty(cbid.vip_price)) {
            vipPriceText.setText("");
            return;
        }
        // The price string is the currency sign plus the formatted number. For "¥12.5" the dot is
        // at index 3 and the length is 5, giving items (16, 1), (22, 3) and (13, 5), offsets that
        // end the sign, the whole part and the fraction. Without a dot, as in "¥12", only (16, 1)
        // and (22, 3) are made.
        String price = "\u00a5" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + cbid.vip_price));
        priceItems = new ArrayList<PriceItemDo>();
        if (price.contains(".")) {
            priceItems.add(new PriceItemDo(16.0F, 1));
            priceItems.add(new PriceItemDo(22.0F, price.indexOf(".")));
            priceItems.add(new PriceItemDo(13.0F, price.length()));
        } else {
            priceItems.add(new PriceItemDo(16.0F, 1));
            priceItems.add(new PriceItemDo(22.0F, price.length()));
        }
        vipPriceText.setText(PriceSpanUtils.applyPriceSizes(price, priceItems));
    }

    /**
     * 更新原价
     */
    public void bindOriginalPrice(TextView originalPriceText, ChannelBrandItemDo cbid) {
        // promotion_type 4 hides the original price but keeps its space; every other value shows
        // it.
        if (cbid.promotion_type == 4) {
            originalPriceText.setVisibility(View.INVISIBLE);
        } else {
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceText.setText("\u00a5" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + cbid.original_price)));
            // setFlags replaces all paint flags with strike-through, which clears anti-aliasing,
            // so the next line turns it back on.
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceText.getPaint().setAntiAlias(true);//抗锯齿
        }
    }

    /**
     * 更新入口
     */
    public void bindButton(ChannelBrandItemDo cbid) {
        // purchase_btn is set as is; btn_text falls back to the to_pance_buy string when empty.
        buyingText.setText(cbid.purchase_btn);
        if (!StringUtils2.isEmpty(cbid.btn_text)) {
            goText.setText(cbid.btn_text);
        } else {
            goText.setText(getContext().getResources().getString(R.string.to_pance_buy));
        }
    }

    /**
     * 修改底部横线
     *
     * @param position
     */
    private void updateDivider(int position) {
        // The adapter stored by initViews must be a SaleChannelAdapter. With 5 items, position 4
        // hides the divider, position 3 hides it only when item 4 has viewType 10003, and
        // positions 0 to 2 show it.
        SaleChannelAdapter adapter = (SaleChannelAdapter) getItem();
        int totalCount = adapter.getItemCount();
        if (position == totalCount - 1) {// last 隐藏横线
            dividerView.setVisibility(View.INVISIBLE);
        } else if (position == totalCount - 2 & totalCount > 1) {
            // The last item must also be a ChannelBrandItemDo for this cast to succeed.
            ChannelBrandItemDo item = (ChannelBrandItemDo) adapter.getItem(totalCount - 1);
            if (item.viewType == 10003) {
                dividerView.setVisibility(View.INVISIBLE);
            } else {// 显示横线
                dividerView.setVisibility(View.VISIBLE);
            }
        } else {// 显示横线
            dividerView.setVisibility(View.VISIBLE);
        }
    }
}
