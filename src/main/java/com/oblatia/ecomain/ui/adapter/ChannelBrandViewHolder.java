/*
 * Fills one standard-layout sale item cell from the ChannelBrandItemDo that the adapter returns
 * for a position. bindItem stores the adapter and converts the picture, tag and promotion-image
 * sizes from dp to pixels. refreshItem then uses those sizes and runs the update methods in a
 * fixed order, in which later steps overwrite views that earlier ones set. The order is: picture
 * and promotion images, then the countdown, then bindDetails (title, prices, purchase button,
 * promotion texts, status tags, item count), then the item count again. An id of zero or less
 * collapses the cell. promotion_type drives most visibility choices across these methods, and each
 * method first lets PatchProxy take over the call when it reports one.
 */
package com.oblatia.ecomain.ui.adapter;

import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.utils.TitleTagUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.CountDownTimerView;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecomain.R;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

/**
 * @Description: 主会场标准排版UI
 */
public class ChannelBrandViewHolder extends ChannelHolderBase<BaseRecyclerAdapter> {
    /**
     * Passed to PatchProxy.proxy by every method here; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    LinearLayout container;
    /**
     * Set INVISIBLE rather than GONE for items whose id is zero or less, while container becomes
     * GONE.
     */
    RelativeLayout adapterBase;
    // 图片
    LoaderImageView picImage;
    /**
     * Overlay that shares picImage's LayoutParams object. updateStatusTags shows it only for
     * promotion types 3, 4 and 6.
     */
    RelativeLayout shadeLayout;
    // 已抢光
    TextView offLineText;
    /**
     * Every visibility call on this view in this class sets GONE, so its text changes stay hidden.
     */
    TextView leftTopTagText;
    /**
     * Sized to the picture width. updateItemCount shows it when item_count_msg is set, and
     * updatePurchaseButton hides it for type 3.
     */
    LinearLayout timeLayout;
    TextView timeTagText;
    CountDownTimerView countDownTimer;
    // 图片左上角的活动标志
    LoaderImageView promotionTagImage;
    // 标题
    TextView titleText;
    // vip价格
    TextView vipPriceText;
    // 首标签
    TextView productTipText1;
    // 尾标签
    TextView productTipText2;
    // 原价
    TextView originalPriceText;
    // 新品标签图片
    ImageView newSpecTagImage;
    // 马上抢
    LinearLayout countTimeLayout;
    // 按钮
    TextView panicBuyingButton;
    // 促销图片
    LoaderImageView promotionImage;
    /**
     * Shown only when the adapter reports a special channel.
     */
    View hideDivider;
    /**
     * Pixel sizes filled by bindItem. They stay 0 until it runs, so a refreshItem before bindItem
     * would size the picture and images to 0.
     */
    int imageSize = 0;
    int tagSize = 0;
    int promotionImageWidth = 0;
    int promotionImageHeight = 0;

    public ChannelBrandViewHolder(View itemView) {
        super(itemView);
        setHolderType(1);
    }

    @Override
    public void initView(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 10615, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        container = (LinearLayout) itemView.findViewById(R.id.item_channel_container);
        adapterBase = (RelativeLayout) itemView.findViewById(R.id.item_channel_adapter_base);
        picImage = (LoaderImageView) itemView.findViewById(R.id.item_channel_image_pic);
        shadeLayout = (RelativeLayout) itemView.findViewById(R.id.item_channel_rl_shade);
        offLineText = (TextView) itemView.findViewById(R.id.item_channel_tv_off_line);
        leftTopTagText = (TextView) itemView.findViewById(R.id.item_channel_tvTagsLeftTop);
        timeLayout = (LinearLayout) itemView.findViewById(R.id.item_channel_rl_time);
        timeTagText = (TextView) itemView.findViewById(R.id.item_channel_tvTimeTags);
        countDownTimer = (CountDownTimerView) itemView.findViewById(R.id.item_channel_countdown_timer);
        promotionTagImage = (LoaderImageView) itemView.findViewById(R.id.item_channel_promotion_tag);
        titleText = (TextView) itemView.findViewById(R.id.item_channel_title);
        vipPriceText = (TextView) itemView.findViewById(R.id.item_channel_vip_price);
        productTipText1 = (TextView) itemView.findViewById(R.id.item_channel_product_tip_tv1);
        productTipText2 = (TextView) itemView.findViewById(R.id.item_channel_product_tip_tv2);
        originalPriceText = (TextView) itemView.findViewById(R.id.item_channel_original_price);
        newSpecTagImage = (ImageView) itemView.findViewById(R.id.item_channel_new_spec_tag_iv);
        countTimeLayout = (LinearLayout) itemView.findViewById(R.id.item_channel_counttime_rly);
        panicBuyingButton = (TextView) itemView.findViewById(R.id.item_channel_panic_buying_btv);
        promotionImage = (LoaderImageView) itemView.findViewById(R.id.item_channel_promotion_image);
        // findViewById returns null for ids absent from the inflated layout. newSpecTagImage,
        // promotionImage and hideDivider are null-checked in refreshItem or updatePromotionImages.
        hideDivider = itemView.findViewById(R.id.item_channel_new_spec_hide_divider);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter adpter, int position) {
        if (PatchProxy.proxy(new Object[]{adpter, new Integer(position)}, this, changeQuickRedirect, false, 10616, new Class[]{BaseRecyclerAdapter.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only stores the adapter and expands the holder; refreshItem reads the item itself from
        // the adapter it is given.
        setAdapter(adpter);
        setExpanded(true);

        // Recomputed on every bind: picture 150 dp square, tag 45 dp square, promotion image 105 x
        // 45 dp.
        imageSize = DeviceUtils2.dipToPx(getContext().getApplicationContext(), 150);
        tagSize = DeviceUtils2.dipToPx(getContext().getApplicationContext(), 45);
        promotionImageWidth = DeviceUtils2.dipToPx(getContext().getApplicationContext(), 105);
        promotionImageHeight = DeviceUtils2.dipToPx(getContext().getApplicationContext(), 45);

    }

    @Override
    public void refreshItem(BaseRecyclerAdapter adpter, int position) {
        if (PatchProxy.proxy(new Object[]{adpter, new Integer(position)}, this, changeQuickRedirect, false, 10617, new Class[]{BaseRecyclerAdapter.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The three updates below run outside any try, so an exception from them reaches the
        // caller.
        ChannelBrandItemDo model = ((ChannelBrandItemDo) adpter.getItem(position));

        if (newSpecTagImage != null) {
            updateNewSpecTag(model);
        }
        // Picture and promotion images are updated even for items with an id of zero or less,
        // before the id check hides the cell.
        updatePicture(model);
        updatePromotionImages(model);
        try {
            if (model.id > 0) {
                container.setVisibility(View.VISIBLE);
                adapterBase.setVisibility(View.VISIBLE);
                // Each step has its own try, so a failure in one still lets the next run; the
                // outer catch covers the remaining lines.
                try {
                    updateCountDown(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bindDetails(model, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // updateItemCount already ran at the end of bindDetails; it runs again here
                    // with the same model.
                    updateItemCount(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cast requires a SaleChannelAdapter. Any other adapter throws
                // ClassCastException here, which the outer catch logs, leaving hideDivider
                // unchanged.
                boolean isSpecialChannel = ((SaleChannelAdapter) adpter).isSpecialChannel();
                if (hideDivider != null)
                    hideDivider.setVisibility(isSpecialChannel ? View.VISIBLE : View.GONE);
            } else {
                container.setVisibility(View.GONE);
                adapterBase.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新新品标签的图片
     */
    public void updateNewSpecTag(ChannelBrandItemDo channelBrandItemDo) {
        if (PatchProxy.proxy(new Object[]{channelBrandItemDo}, this, changeQuickRedirect, false, 10618, new Class[]{ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only promotion_type 4 (new item, per the case comment in updateStatusTags) shows the tag
        // image.
        boolean show = channelBrandItemDo.promotion_type == 4;
        ViewUtils.setVisibleOrGone(newSpecTagImage, show);
    }

    /**
     * 更新图片
     *
     * @param model
     */
    public void updatePicture(ChannelBrandItemDo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 10619, new Class[]{ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // picImage's params object is resized in place and then set on shadeLayout, so both views
        // share one LayoutParams of imageSize square.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) picImage.getLayoutParams();
        // 调整图片大小
        lp.height = imageSize;
        lp.width = imageSize;
        shadeLayout.setLayoutParams(lp);
        // 时间标签的大小
        timeLayout.getLayoutParams().width = imageSize;
        // On API 21 and above the load disables caching, scales FIT_XY and uses imageSize. Below
        // that, only placeholders and the size are set, read from lp, which now also holds
        // imageSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageOptions imageOptions = new ImageOptions();
            imageOptions.defaultHolder = R.color.black_f;
            imageOptions.failureRes = R.color.bg_transparent;
            imageOptions.failureRes = R.color.bg_transparent;
            imageOptions.disableCache = true;
            imageOptions.width = imageSize;
            imageOptions.height = imageSize;
            imageOptions.scaleType = ImageView.ScaleType.FIT_XY;
            ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), picImage, String.valueOf(model.picture), imageOptions, null);
        } else {
            ImageOptions imageOptions = new ImageOptions();
            imageOptions.defaultHolder = R.color.black_f;
            imageOptions.failureRes = R.color.bg_transparent;
            imageOptions.failureRes = R.color.bg_transparent;
            imageOptions.width = lp.width;
            imageOptions.height = lp.height;
            ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), picImage, String.valueOf(model.picture), imageOptions, null);
        }

    }

    /**
     * 更新图片左上角的活动标志
     *
     * @param model
     */
    public void updatePromotionImages(ChannelBrandItemDo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 10620, new Class[]{ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // One options object serves both images: first sized tagSize square for the tag image,
        // then given the promotion size below.
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.transparent;
        options.failureRes = R.color.transparent;
        options.failureRes = R.color.transparent;
        options.defaultHolder = R.color.transparent;
        options.disableCache = true;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        options.width = tagSize;
        options.height = tagSize;
        // 如果左上角的活动标志text有值就显示
        if (!TextUtils.isEmpty(model.promotion_tag)) {
            ViewUtils.setViewsVisible(true, new View[]{promotionTagImage});
            ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), promotionTagImage, String.valueOf(model.promotion_tag), options, null);
        } else {
            ViewUtils.setViewsVisible(false, new View[]{promotionTagImage});
        }
        // 促销图片大小
        options.height = promotionImageHeight;
        options.width = promotionImageWidth;
        // 显示促销图片
        if (promotionImage != null) {
            // Shown only for promotion_type 5 with a non-empty promotion_image.
            // updatePurchaseButton runs later through bindDetails and sets this view's visibility
            // again for types 0 to 5.
            if (model.promotion_type == 5 && !TextUtils.isEmpty(model.promotion_image)) {
                ViewUtils.setViewsVisible(true, new View[]{promotionImage});
                ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), promotionImage, String.valueOf(model.promotion_image), options, null);
            } else {
                ViewUtils.setViewsVisible(false, new View[]{promotionImage});
            }
        }
    }

    /**
     * 商品详情
     *
     * @param model
     */
    public void bindDetails(ChannelBrandItemDo model, int position) {
        // Order inside matters: updatePurchaseButton runs before updateStatusTags and
        // updateItemCount, and each may change views an earlier step set. The VIP price text is
        // set inline without an empty check, and updateStatusTags later colors it red.
        if (PatchProxy.proxy(new Object[]{model, new Integer(position)}, this, changeQuickRedirect, false, 10621, new Class[]{ChannelBrandItemDo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 标题
        bindTitle(titleText, model);
        // 原价
        bindOriginalPrice(originalPriceText, model);
        // vip价
        vipPriceText.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber(model.vip_price + "")));

        // 更新抢购按钮
        updatePurchaseButton(model);

        // 显示商品的标签，如满100减50 这种
        bindPromotionTexts(model);
        // 设置商品上的状态标签
        updateStatusTags(model);

        // 更新剩余件数，标签
        updateItemCount(model);
    }

    /**
     * 更新倒计时
     *
     * @param model
     */
    public void updateCountDown(ChannelBrandItemDo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 10622, new Class[]{ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // 即将抢购
        if (model.promotion_type == 3) {
            // For type 3, countTimeLayout ends up visible on both branches and the timer is never
            // started. A down_count of 0 or less puts "结束" on the hidden top-left tag; otherwise
            // timer_type 2 labels the time "剩余" and any other value "距开始".
            countTimeLayout.setVisibility(View.GONE);
            if (model.down_count <= 0) {
                // 倒计时时间为零就设置为结束
                leftTopTagText.setText("结束");
                leftTopTagText.setVisibility(View.GONE);
                countTimeLayout.setVisibility(View.VISIBLE);
            } else {
                countTimeLayout.setVisibility(View.VISIBLE);
                if (model.timer_type == 2) {
                    timeTagText.setText("剩余");
                } else {
                    timeTagText.setText("距开始");
                }
            }
        } else {
            // Other types: timer_type 0 hides the layout. Any other value right-aligns it, gives
            // it a background and starts the timer from down_count; timer_type 1 is labelled "距开始"
            // and every other value "剩余".
            if (model.timer_type == 0) {
                countTimeLayout.setVisibility(View.GONE);
            } else {
                countTimeLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                countTimeLayout.setVisibility(View.VISIBLE);
                countDownTimer.setVisibility(View.VISIBLE);
                leftTopTagText.setVisibility(View.GONE);
                countTimeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.count_down_timer_layout_background));
                // A down_count of 0 or less hides the layout again right after it was shown.
                if (model.down_count <= 0) {
                    // 倒计时时间为零就设置为结束
                    leftTopTagText.setText("结束");
                    countTimeLayout.setVisibility(View.GONE);
                } else {
                    countTimeLayout.setVisibility(View.VISIBLE);
                    countDownTimer.setTime(model.down_count);

                    if (model.timer_type == 1) {
                        timeTagText.setText("距开始");
                    } else {
                        timeTagText.setText("剩余");
                    }
                }

            }
        }

    }

    /**
     * 显示商品的标签，如满100减50 这种
     *
     * @param model
     */
    public void bindPromotionTexts(ChannelBrandItemDo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 10623, new Class[]{ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first two entries are used. A single entry fills the first text and leaves the
        // second INVISIBLE, so its space is kept; if that entry is empty, both are invisible. Two
        // or more entries show both texts even if one is empty, and a null or empty list hides
        // both.
        if (model.promotion_text_arr != null && model.promotion_text_arr.size() > 0) {
            if (model.promotion_text_arr.size() == 1) {
                productTipText1.setVisibility(View.VISIBLE);
                productTipText2.setVisibility(View.INVISIBLE);
                if (StringUtils2.isEmptyString(model.promotion_text_arr.get(0))) {
                    productTipText1.setVisibility(View.INVISIBLE);
                } else {
                    productTipText1.setVisibility(View.VISIBLE);
                    productTipText1.setTextColor(getContext().getResources().getColor(R.color.red_b));
                    productTipText1.setText(model.promotion_text_arr.get(0));
                }
            } else {
                productTipText1.setVisibility(View.VISIBLE);
                productTipText2.setVisibility(View.VISIBLE);
                productTipText1.setTextColor(getContext().getResources().getColor(R.color.red_b));
                productTipText2.setTextColor(getContext().getResources().getColor(R.color.red_b));
                productTipText1.setText(model.promotion_text_arr.get(0));
                productTipText2.setText(model.promotion_text_arr.get(1));
                Logger.info("model.promotion_text_arr.get(1)" + model.promotion_text_arr.get(1));
            }
        } else {
            productTipText1.setVisibility(View.INVISIBLE);
            productTipText2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新抢购按钮
     *
     * @param model
     */
    public void updatePurchaseButton(ChannelBrandItemDo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 10624, new Class[]{ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Types 0 and 4 clear the layout and button backgrounds, and types 1, 2 and 3 use tag
        // drawables. Because this runs after updateCountDown, the countTimeLayout visibility
        // chosen here wins for types 0 to 5.
        if (model.promotion_type == 0 || model.promotion_type == 4) {
            countTimeLayout.setVisibility(View.VISIBLE);
            countTimeLayout.setBackgroundResource(0);

            panicBuyingButton.setVisibility(View.VISIBLE);
            panicBuyingButton.setBackgroundResource(0);
            panicBuyingButton.setTextColor(getContext().getResources().getColor(R.color.black_b));
            ViewUtils.setViewsVisible(false, new View[]{promotionImage});
        } else if (model.promotion_type == 1) {
            // 秒杀
            countTimeLayout.setVisibility(View.VISIBLE);
            countTimeLayout.setBackgroundResource(R.drawable.apk_b2c_tag_miaosha);
            panicBuyingButton.setVisibility(View.VISIBLE);
            panicBuyingButton.setTextColor(getContext().getResources().getColor(R.color.red_b));
            ViewUtils.setViewsVisible(false, new View[]{promotionImage});
        } else if (model.promotion_type == 2) {
            // 爆款
            countTimeLayout.setVisibility(View.VISIBLE);
            panicBuyingButton.setVisibility(View.VISIBLE);
            countTimeLayout.setBackgroundResource(R.drawable.apk_b2c_tag_baokuan);
            panicBuyingButton.setTextColor(getContext().getResources().getColor(R.color.red_b));
            ViewUtils.setViewsVisible(false, new View[]{promotionImage});
        } else if (model.promotion_type == 3) {
            // 即将抢购
            timeLayout.setVisibility(View.GONE);
            countTimeLayout.setVisibility(View.VISIBLE);
            panicBuyingButton.setVisibility(View.GONE);
            countTimeLayout.setBackgroundResource(R.drawable.apk_b2c_tag_jijiang);
            panicBuyingButton.setTextColor(getContext().getResources().getColor(R.color.black_b));
            ViewUtils.setViewsVisible(false, new View[]{promotionImage});
        } else if (model.promotion_type == 5) {
            // 促销图片
            countTimeLayout.setVisibility(View.GONE);
            ViewUtils.setViewsVisible(true, new View[]{promotionImage});
        }
        // Runs after updatePromotionImages for every type, so promotionTagImage is shown even when
        // that method hid it for an empty promotion_tag.
        ViewUtils.setViewsVisible(true, new View[]{promotionTagImage});
        panicBuyingButton.setText(model.purchase_btn);
    }

    /**
     * 绑定标题
     *
     * @param itemView
     * @param model
     */
    public void bindTitle(TextView itemView, ChannelBrandItemDo model) {
        if (PatchProxy.proxy(new Object[]{itemView, model}, this, changeQuickRedirect, false, 10625, new Class[]{TextView.class, ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // shop_type is checked before sttag_type, so an item with shop_type 1 or 2 never gets the
        // "今日" tag; the icon or tag is drawn with the name by TitleTagUtils.
        if (model.shop_type == 2) {
            TitleTagUtils.setTitleWithIcon(getContext(), itemView, model.name, R.drawable.tmail_icon, "");
        } else if (model.shop_type == 1) {
            TitleTagUtils.setTitleWithIcon(getContext(), itemView, model.name, R.drawable.taobao_icon, "");
        } else if (model.sttag_type == 5) {
            // 今日的标志
            TitleTagUtils.setTitleWithTag(getContext(), itemView, model.name, "今日", R.color.red_b, R.color.xiyou_tag_today_bg, 8);
        } else {
            itemView.setText(model.name);
        }
    }

    /**
     * 绑定原价
     *
     * @param itemView
     * @param model
     */
    public void bindOriginalPrice(TextView itemView, ChannelBrandItemDo model) {
        if (PatchProxy.proxy(new Object[]{itemView, model}, this, changeQuickRedirect, false, 10626, new Class[]{TextView.class, ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // 如果为新品时，不显示原价
        if (model.promotion_type == 4) {
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            itemView.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber(model.original_price + "")));
            // setFlags replaces all paint flags with the strike-through flag and so clears
            // anti-aliasing, which the next line turns back on.
            itemView.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            itemView.getPaint().setAntiAlias(true);
        }
    }

    /**
     * 设置商品上的状态标签
     */
    public void updateStatusTags(ChannelBrandItemDo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 10627, new Class[]{ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The shade starts hidden here and only cases 3, 4 and 6 below show it.
        shadeLayout.setVisibility(View.GONE);
        // 默认隐藏左上角的进行中、即将等标签
        if (StringUtils2.isEmptyString(model.sttag_text))
            leftTopTagText.setVisibility(View.GONE);
        else {
            // Both branches leave the tag GONE; a non-empty sttag_text is still stored as its
            // text.
            leftTopTagText.setVisibility(View.GONE);
            leftTopTagText.setText(model.sttag_text);
        }

        // 设置默认灰色标签
        offLineText.setText(model.sttag_text);

        // vip价格，红色
        vipPriceText.setTextColor(getContext().getResources().getColor(R.color.red_b));

        // Types 1, 2 and 5 keep the shade hidden, while 3, 4 and 6 show it. Type 3 also replaces
        // the offline text with "已抢光", and any other value keeps the defaults set above.
        switch (model.promotion_type) {
            case 1://"秒杀"
                shadeLayout.setVisibility(View.GONE);
                leftTopTagText.setVisibility(View.GONE);
                break;

            case 2:// 爆款
                shadeLayout.setVisibility(View.GONE);
                leftTopTagText.setVisibility(View.GONE);
                break;

            case 3: // 即将抢购
                shadeLayout.setVisibility(View.VISIBLE);
                offLineText.setText("已抢光");
                leftTopTagText.setVisibility(View.GONE);
                break;

            case 4: // 新品
                shadeLayout.setVisibility(View.VISIBLE);
                leftTopTagText.setVisibility(View.GONE);
                break;

            case 5:
                shadeLayout.setVisibility(View.GONE);
                leftTopTagText.setVisibility(View.GONE);
                break;

            case 6:
                shadeLayout.setVisibility(View.VISIBLE);
                leftTopTagText.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 更新剩余件数、标签
     */
    public void updateItemCount(ChannelBrandItemDo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 10628, new Class[]{ChannelBrandItemDo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs after updateCountDown. A non-empty item_count_msg replaces the time label with the
        // message, hides the timer and centers timeLayout; an empty message hides timeLayout
        // entirely.
        if (!TextUtils.isEmpty(model.item_count_msg)) {

            timeLayout.setVisibility(View.VISIBLE);
            timeLayout.setGravity(Gravity.CENTER);

            countDownTimer.setVisibility(View.GONE);

            timeTagText.setVisibility(View.VISIBLE);
            timeTagText.setText(model.item_count_msg);
            timeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.new_sepc_dialog_bg));
        } else {
            timeLayout.setVisibility(View.GONE);
        }
    }
}
