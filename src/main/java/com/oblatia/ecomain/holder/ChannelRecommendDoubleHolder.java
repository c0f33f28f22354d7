/*
 * Binds one product or ad record into a cell of a two-column grid and reports clicks on it.
 * setData stores the record and initView caches the child views and attaches the click listener;
 * bind then calls reset to work out sizes from the screen width and fills the cell. When the
 * record has an ad picture, only that picture is shown. Otherwise bind fills in the titles, up to
 * three tags that must fit within one cell width, the price lines and the shop label. A click
 * reports a statistics event with reportPosition, then opens the record's redirect URL.
 */
package com.oblatia.ecomain.holder;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.frescopainter.PainterView;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.helper.PriceSpanUtils;
import com.oblatia.ecomain.model.PriceItemDo;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道-商品-主推 Double
 * <p>
 */
public class ChannelRecommendDoubleHolder extends ItemHolder {
    /**
     * Row index reported with the click event. It is set only through setReportPosition, not by bind,
     * so it stays 0 unless the adapter calls setReportPosition.
     */
    public int reportPosition;
    private LinearLayout tagsContainer;
    private TextView vipPriceView;
    private TextView leftPriceView;
    private TextView originalPriceView;
    private TextView categoryView;
    private LoaderImageView itemPicture;
    private TextView mainTitleView;
    private TextView subTitleView;
    private View contentsView;
    private View topHeaderView;
    private ImageView enterSwitchView;
    /**
     * Starts non-null so bind can run before setData; setData only replaces it with a
     * ChannelItemData.
     */
    public ChannelItemData data = new ChannelItemData();

    /**
     * Compared with each tag's type: only type 1 may show a picture tag, and it selects the promo
     * background for text tags.
     */
    private static final int STYLE_PRIMARY = 1;
    private static final int STYLE_SECONDARY = 2;
    private static final int tagStrokeBackground = R.drawable.corner_rec_redb_stroke;
    private static final int tagPromoBackground = R.drawable.corner_rec_bg_baokuan;

    /**
     * spaceSmall is the gap between the two columns and the padding on each side of a text tag;
     * spaceSmallAlt is the gap between adjacent tags.
     */
    private int spaceSmall, spaceSmallAlt;
    private LayoutInflater layoutInflater;

    /**
     * Half the screen width less one column gap; it is also the width budget that tags must fit
     * into.
     */
    private int itemWidth;
    private int currentPosition;

    /**
     * tagIconMaxWidth caps the width of a picture tag; tagPictureHeight is the fixed height of
     * picture tags.
     */
    private int tagIconMaxWidth;
    private int tagPictureHeight;

    public ChannelRecommendDoubleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void reset() {
        super.reset();
        int screenWidth = DeviceUtils2.getScreenWidth(getContext().getApplicationContext());
        spaceSmall = getContext().getResources().getDimensionPixelSize(R.dimen.eco_space_s);
        spaceSmallAlt = getContext().getResources().getDimensionPixelSize(R.dimen.eco_space_s_a);
        // For example, a 1080 px screen with spaceSmall 20 gives itemWidth (1080 - 20) / 2 = 530
        // and tagIconMaxWidth 176.
        itemWidth = (screenWidth - spaceSmall) / 2;
        tagIconMaxWidth = itemWidth / 3;
        tagPictureHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_value_12);
        layoutInflater = ViewUtils.getSystemInflater(getContext());
    }

    @Override
    public void setData(ItemData itemData) {
        // Data of any other type, or null, is ignored, so the previously stored data stays in
        // place.
        if (itemData != null && itemData instanceof ChannelItemData) {
            this.data = (ChannelItemData) itemData;
        }
    }

    @Override
    public void ensureData() {
        // data is a public field and can be set to null from outside, so bind restores an empty
        // record before reading it.
        if (data == null) {
            data = new ChannelItemData();
        }
    }

    @Override
    public void initView(View view) {
        contentsView = view.findViewById(R.id.layout_contents);
        topHeaderView = view.findViewById(R.id.layout_top_header);
        tagsContainer = (LinearLayout) view.findViewById(R.id.layout_tags_container);
        itemPicture = (LoaderImageView) view.findViewById(R.id.iv_item_header_pic);
        subTitleView = (TextView) view.findViewById(R.id.tv_sub_title);
        mainTitleView = (TextView) view.findViewById(R.id.tv_main_title);
        leftPriceView = (TextView) view.findViewById(R.id.tv_left_price);
        vipPriceView = (TextView) view.findViewById(R.id.tv_vip_price);
        originalPriceView = (TextView) view.findViewById(R.id.tv_original_price);
        categoryView = (TextView) view.findViewById(R.id.tv_item_good_category);
        enterSwitchView = (ImageView) view.findViewById(R.id.iv_enter_switch);
        // The listener reads data when the click happens, so binding new data later does not need
        // a new listener.
        bindClickListener();
    }


    public void setReportPosition(int position){
        reportPosition = position;
    }

    public void bindClickListener() {
        itemView.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cell bound with no brandItem ignores clicks.
                if (data != null && data.brandItem != null) {
                    ChannelBrandItemDo item = data.brandItem;
                    Map params = new HashMap<String, String>();
                    params.put("item_id", item.item_id);
                    params.put("view_type", "recommend_detail");

                    EcoStatisticsManager.getInstance().switchToSource("007");
                    EcoStatisticsManager.getInstance().sendPageEventSilently("003000", reportPosition, params);

                    // The URL is opened only after the statistics event has been sent.
                    EventSender.openUrl(getContext(), item.redirect_url);
                }
            }
        });
    }



    private void setVipPrice(TextView view, ChannelBrandItemDo cbid) {
        // An empty vip_price clears the view's text.
        if (!TextUtils.isEmpty(cbid.vip_price)) {
            String currencySymbol = "\u00A5";
            String price = StringUtil.formatNumber("" + cbid.vip_price);

            price = EcoUtil.subZeroAndDot(price);
            price = currencySymbol + price;

            // The first entry pairs size 13 with 1, the length of the single currency character,
            // and the second pairs size 16 with the length of the whole formatted string.
            List<PriceItemDo> sizes = new ArrayList<>();
            sizes.add(new PriceItemDo(13.0F, 1));
            sizes.add(new PriceItemDo(16.0F, price.length()));
            view.setText(PriceSpanUtils.applyPriceSizes(price, sizes));
        } else {
            view.setText("");
        }
    }

    private void setOriginalPrice(TextView view, ChannelBrandItemDo cbid) {
        // INVISIBLE rather than GONE keeps the view's space, so the row's layout does not shift
        // when promotion_type is 4.
        if (cbid.promotion_type == 4) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            // 货币符号后的价格部分
            String price = StringUtil.formatNumber("" + cbid.original_price);
            price = EcoUtil.subZeroAndDot(price);
            price = "\u00A5" + price;
            view.setText(price);
            // 中划线
            view.getPaint().setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG);
            view.getPaint().setAntiAlias(true);
        }
    }

    private void setTags(ChannelBrandItemDo cbid) {
        List<ChannelBrandItemDo.ItemTagsDo> tagsArray = cbid.promotion_voarr;
        if (tagsArray == null || tagsArray.size() <= 0) {
            tagsContainer.setVisibility(View.GONE);
            Logger.a(className, " hide tag container");
            return;
        }

        // The tag slots are the container's existing children; each slot is expected to hold a
        // TextView at index 0 and a LoaderImageView at index 1.
        final int totalTagsCount = tagsContainer.getChildCount();
        // hide childList first
        for (int c = 0; c < totalTagsCount; ++c) {
            ViewGroup parentTag = (ViewGroup) tagsContainer.getChildAt(c);
            if (parentTag != null) {
                parentTag.setVisibility(View.GONE);
                for (int cc = 0; cc < parentTag.getChildCount(); ++cc) {
                    parentTag.getChildAt(cc).setVisibility(View.GONE);
                }
            }
        }

        int tagIndex = 0;
        ViewGroup tagChild = null;
        // reckonStartX is the running x position of the next tag, starting at the contents padding
        // and compared with itemWidth to decide what fits.
        int reckonStartX = contentsView.getPaddingLeft();
        for (ChannelBrandItemDo.ItemTagsDo item : tagsArray) {
            // a null entry still takes up a tag slot
            if (item == null) {
                ++tagIndex;
                continue;
            }

            // tag style and text
            int tagStyle = item.type;
            String tagText = nonEmpty(item.text);

            // When a record has more tags than there are slots, the loop stops here.
            if (tagIndex >= totalTagsCount)
                break;

            tagChild = (ViewGroup) tagsContainer.getChildAt(tagIndex);
            // we will have exception
            if (tagChild == null || tagChild.getChildCount() < 2)
                continue;

            TextView tagTextView = (TextView) tagChild.getChildAt(0);
            LoaderImageView tagPictureView = (LoaderImageView) tagChild.getChildAt(1);
            if (tagTextView == null || tagPictureView == null)
                continue;
            // 最多显示3个标签
            if (tagIndex >= 3)
                continue;

            // 标签位置超出则直接不显示
            if (reckonStartX > itemWidth) {
                continue;
            }
            // The slot is shown before its own width is checked; if the tag then overflows, the
            // slot stays visible with its children hidden.
            tagChild.setVisibility(View.VISIBLE);
            if (tagStyle == STYLE_PRIMARY && !TextUtils.isEmpty(item.picture)) {
                int []imageSize = ImageUrlUtil.parseImageSizeFromUrl(item.picture);
                int imageWidth = tagIconMaxWidth;
                int imageHeight = tagPictureHeight;
                if(imageSize != null && imageSize.length == 2){
                    // The width follows the URL's aspect ratio at the fixed height: with height 36
                    // and a 120x40 image the width is 36 * 120 / 40 = 108; a 600x40 image would
                    // give 540, which is capped to 176.
                    imageWidth = tagPictureHeight * imageSize[0] / imageSize[1];
                    if(imageWidth > tagIconMaxWidth){
                        imageWidth = tagIconMaxWidth;
                    }
                }
                // A gap is added before every tag except the one in slot 0.
                reckonStartX += (tagIndex == 0 ? 0 : spaceSmallAlt)
                        + imageWidth;
                // If the picture does not fit, reckonStartX has still been advanced, so the check
                // at the top of the loop skips every later tag.
                if (reckonStartX <= itemWidth) {
                    tagPictureView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams lp = tagPictureView.getLayoutParams();
                    // Layout params are set again only when the width changes, which avoids an
                    // extra layout pass when a recycled view already has this size.
                    if(lp.width != imageWidth){
                        lp.width = imageWidth;
                        lp.height = tagPictureHeight;
                        tagPictureView.setLayoutParams(lp);
                    }
                    loadImage(item.picture, tagPictureView, imageWidth, tagPictureHeight);
                }
            } else if (item.is_text && tagText.length() > 0) {
                tagTextView.setText(tagText);
                if (tagStyle == STYLE_PRIMARY) {
                    tagTextView.setBackgroundResource(tagPromoBackground);
                    tagTextView.setTextColor(getContext().getResources().getColor(R.color.white_a));
                } else {
                    tagTextView.setBackgroundResource(tagStrokeBackground);
                    tagTextView.setTextColor(getContext().getResources().getColor(R.color.white_a));
                }
                // A text tag's width is its measured text plus spaceSmall on each side: text
                // measuring 60 px with spaceSmall 20 takes 100 px, plus the 12 px gap when it is
                // not first.
                reckonStartX += (tagIndex == 0 ? 0 : spaceSmallAlt) + (
                        spaceSmall * 2 + tagTextView.getPaint().measureText(tagText)
                );
                if (reckonStartX <= itemWidth) {
                    tagTextView.setVisibility(View.VISIBLE);
                }
            }
            tagChild.setTag(tagText);
            ++tagIndex;
        }
        // 是否是有效的tag
        for (int c = 0; c < totalTagsCount; ++c) {
            View validTag = tagsContainer.getChildAt(c);
            if (validTag != null && validTag.getVisibility() == View.VISIBLE) {
                tagsContainer.setVisibility(View.VISIBLE);
                break;
            } else if (c == totalTagsCount - 1) {
                // 无有效的tag则隐藏
                tagsContainer.setVisibility(View.GONE);
                Logger.a(className, " hide tag container");
            }
        }
    }

    /**
     * Does nothing for an empty URL or a null view; otherwise loads the image stretched with
     * FIT_XY at the given pixel size.
     */
    private void loadImage(String url, PainterView View, final int srcWidth, final int srcHeight) {
        if(TextUtils.isEmpty(url) || View == null){
            return;
        }
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.black_f;
        options.failureRes = R.color.bg_transparent;
        options.defaultHolder = R.color.bg_transparent;
        options.fadeIn = false;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        options.width = srcWidth;
        options.height = srcHeight;

        ImageLoader2.getInstance().displayPainterUrl(getContext(), View, url, options, null);
    }

    private void setShopType(TextView view, ChannelBrandItemDo cbid) {
        // Only shop_type 1 and 2 get their own fixed labels and hide the enter-switch icon; every
        // other value gets the default label and shows the icon.
        if (cbid.shop_type == 2) {
            view.setText("天猫");
        } else if (cbid.shop_type == 1) {
            view.setText("淘宝");
        } else {
            view.setText("专场");
        }
        int visible = cbid.shop_type == 2 || cbid.shop_type == 1 ? View.GONE : View.VISIBLE;
        enterSwitchView.setVisibility(visible);
    }

    private void setPicture(ChannelBrandItemDo cbid, int position) {
        // The subtitle and contents are made visible first because a reused view may have had them
        // hidden by an earlier ad record.
        subTitleView.setVisibility(View.VISIBLE);
        contentsView.setVisibility(View.VISIBLE);
        // With neither URL set, the method returns and the picture view keeps the size and image
        // it had before.
        if (TextUtils.isEmpty(cbid.picture) && TextUtils.isEmpty(cbid.adv_picture)) {
            return;
        }
        // An ad picture takes priority over the product picture and replaces the subtitle and
        // contents area.
        boolean adv = !TextUtils.isEmpty(cbid.adv_picture);
        if (adv) {
            subTitleView.setVisibility(View.GONE);
            contentsView.setVisibility(View.GONE);
        }

        String mainUrl = adv ? cbid.adv_picture : cbid.picture;
        if (TextUtils.isEmpty(mainUrl)) {
            return;
        }
        final ViewGroup.LayoutParams lp = itemPicture.getLayoutParams();
        // An ad picture is also given the height of the contents area that it replaces, so ad and
        // product cells end up the same height.
        int defaultHeight = adv ?
                (int) (itemWidth + getContext().getResources().getDimension(R.dimen.layout_height_channel_double_item_contents)) :
                itemWidth;
        // Even positions get one and a half gaps of extra width and odd positions get half a gap:
        // with itemWidth 530 and spaceSmall 20 these are 560 and 540.
        int currentWidth = (position % 2 == 0) ? (itemWidth + spaceSmall * 3 / 2)
                : (itemWidth + spaceSmall / 2);
        int currentHeight = defaultHeight;
        // The layout params are changed in place; no setLayoutParams call follows.
        if (lp != null) {
            lp.height = currentHeight;
            lp.width = currentWidth;
        }
        // 如果是广告图，mask大小是一样的
        final ViewGroup.LayoutParams clp = topHeaderView.getLayoutParams();
        if (clp != null) {
            clp.width = currentWidth;
            clp.height = currentHeight;
        }

        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.black_f;
        options.failureRes = R.color.bg_transparent;
        options.defaultHolder = R.color.bg_transparent;
        options.fadeIn = false;
        options.width = currentWidth;
        options.height = currentHeight;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), itemPicture, mainUrl, options, null);
    }

    private void setTitles(ChannelBrandItemDo cbid) {
        if (cbid == null) {
            return;
        }
        String mainTitle = nonEmpty(cbid.name);
        if (mainTitle.length() > 0) {
            mainTitleView.setVisibility(View.VISIBLE);
            mainTitleView.setText(mainTitle);
        } else {
            mainTitleView.setVisibility(View.GONE);
        }

        String subTitle = nonEmpty(cbid.sub_name);
        if (subTitle.length() > 0) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(int position) {
        currentPosition = position;
        reset();
        ensureData();
        ChannelBrandItemDo cbid = data.brandItem;
        // Without a brandItem the method returns and the views keep what was bound to them before.
        if (cbid == null) {
            return;
        }

        setPicture(cbid, position);
        // An ad cell shows only its picture, so titles, tags and prices are not bound.
        if (!TextUtils.isEmpty(cbid.adv_picture)) {
            contentsView.setVisibility(View.GONE);
            return;
        }
        contentsView.setVisibility(View.VISIBLE);
        setTitles(cbid);
        setTags(cbid);
        if (nonEmpty(cbid.price_text).length() > 0) {
            leftPriceView.setVisibility(View.VISIBLE);
            leftPriceView.setText(nonEmpty(cbid.price_text));
        } else {
            leftPriceView.setVisibility(View.GONE);
        }

        setVipPrice(vipPriceView, cbid);
        setOriginalPrice(originalPriceView, cbid);
        setShopType(categoryView, cbid);
    }

    /**
     * Carries the single record that one cell binds.
     */
    public static class ChannelItemData extends ItemData {
        public ChannelBrandItemDo brandItem;
    }
}
