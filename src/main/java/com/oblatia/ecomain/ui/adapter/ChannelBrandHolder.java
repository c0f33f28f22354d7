/*
 * Binds one brand entry of a channel list into a recycled grid cell, either as a full
 * advertisement picture or as a picture plus titles, promotion tags, prices and a shop-type label.
 * initData must run before bindData, because the column width, spacings, tag-picture limits and
 * inflater it stores are read by every later binding step. bindData calls bindPicture first, then
 * fills the text area only when the item has no adv_picture. bindTags fits at most three tags into
 * one column width, measuring each text tag or image tag and stopping once the running width
 * passes the column.
 */
package com.oblatia.ecomain.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.frescopainter.PainterView;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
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
import java.util.List;

/**
 * 栏目内品牌holder
 */
public class ChannelBrandHolder extends ChannelHolderBase<BaseRecyclerAdapter> {
    private static final String LOG_TAG = ChannelBrandHolder.class.getSimpleName();

    //view
    private View topHeaderView;
    private LoaderImageView pictureView;
    private TextView subTitleView, mainTitleView,leftPriceView, vipPriceView, originalPriceView, categoryView;
    private ImageView enterSwitchView;
    private LinearLayout tagsContainer;
    private View contentsLayout;
    private LayoutInflater inflater;

    /**
     * Pixel sizes of the eco_space_s and eco_space_s_a dimensions: spaceSmall pads text tags and
     * the picture width, spaceSmallAlt separates tags after the first.
     */
    private int spaceSmall, spaceSmallAlt;

    /**
     * Half of the screen width left after one spaceSmall gap, e.g. (1080 - 20) / 2 = 530; used as
     * the tag width budget and the picture height.
     */
    private int columnWidth;
    /**
     * One third of columnWidth (176 for a 530 column), the widest an image tag may be drawn.
     */
    private int tagPictureMaxWidth;
    private int tagPictureHeight;

    //单列
    private static final int COLUMN_COUNT_SINGLE = 1;
    //双列
    private static final int COLUMN_COUNT_DOUBLE = 2;

    public ChannelBrandHolder(View itemView) {
        super(itemView);
        // Fixed holder type value 3 passed to the base class.
        setHolderType(3);
    }

    @Override
    public void initViews(View view) {
        contentsLayout = view.findViewById(R.id.layout_contents);
        topHeaderView = view.findViewById(R.id.layout_top_header);
        tagsContainer = view.findViewById(R.id.layout_tags_container);
        pictureView = view.findViewById(R.id.iv_item_header_pic);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        mainTitleView =  view.findViewById(R.id.tv_main_title);
        leftPriceView = view.findViewById(R.id.tv_left_price);
        vipPriceView = view.findViewById(R.id.tv_vip_price);
        originalPriceView = view.findViewById(R.id.tv_original_price);
        categoryView = view.findViewById(R.id.tv_item_good_category);
        enterSwitchView = view.findViewById(R.id.iv_enter_switch);
    }

    @Override
    public void initData(BaseRecyclerAdapter adapter, int type) {
        // The adapter is kept as this holder's item before the sizes are derived.
        setItem(adapter);
        setExpanded(true);
        int deviceWidth = DeviceUtils2.getScreenWidth(getContext().getApplicationContext());
        spaceSmall = getContext().getResources().getDimensionPixelSize(R.dimen.eco_space_s);
        spaceSmallAlt = getContext().getResources().getDimensionPixelSize(R.dimen.eco_space_s_a);
        columnWidth = (deviceWidth - spaceSmall) / 2;
        tagPictureMaxWidth = columnWidth / 3;
        tagPictureHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_value_12);
        inflater = ViewUtils.getLayoutInflater(getContext());
    }

    private static final int RED_STROKE_BG_RES = R.drawable.corner_rec_redb_stroke;
    private static final int BAOKUAN_BG_RES = R.drawable.corner_rec_bg_baokuan;

    /**
     * 判空设置非 null 文字
     *
     * @param text 源文字
     * @return 保证非 null 文字
     */
    private String nonNullText(String text) {
        // Folds both null and "" into "", so callers can test length() without a null check.
        return TextUtils.isEmpty(text) ? "" : text;
    }



    private void setVipPrice(TextView priceTextView, ChannelBrandItemDo itemDo) {
        // An empty vip_price clears the view.
        if (TextUtils.isEmpty(itemDo.vip_price)) {
            priceTextView.setText("");
            return;
        }
        // The price text is the currency sign followed by the formatted vip_price with zeros and
        // dot trimmed by EcoUtil.subZeroAndDot.
        String text = "\u00a5" + EcoUtil.subZeroAndDot(StringUtil.formatNumber(itemDo.vip_price + ""));
        List<PriceItemDo> priceItemDoList = new ArrayList<>();
        // Two PriceItemDo entries are built, one with size 13 and index 1 (just after the sign)
        // and one with size 16 and the full text length; PriceSpanUtils.applyPriceSizes turns them
        // into the styled text.
        priceItemDoList.add(new PriceItemDo(13.0F,1));
        priceItemDoList.add(new PriceItemDo(16.0F,text.length()));
        priceTextView.setText(PriceSpanUtils.applyPriceSizes(text,priceItemDoList));
    }

    private void setOriginalPrice(TextView priceTextView, ChannelBrandItemDo itemDo) {
        // Promotion type 4 hides the original price with INVISIBLE, so it keeps its space in the
        // row.
        if (itemDo.promotion_type == 4) {
            priceTextView.setVisibility(View.INVISIBLE);
        } else {
            priceTextView.setVisibility(View.VISIBLE);
            String text = "\u00a5" + EcoUtil.subZeroAndDot(StringUtil.formatNumber(itemDo.original_price + ""));
            priceTextView.setText(text);
            // setFlags replaces every paint flag with strike-through, which also clears
            // anti-aliasing, so the next line turns anti-aliasing back on.
            priceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceTextView.getPaint().setAntiAlias(true);
        }
    }

    /**
     * 填充标签
     *
     * @param itemDo 品牌
     */
    private void bindTags(ChannelBrandItemDo itemDo) {
        List<ChannelBrandItemDo.ItemTagsDo> tags = itemDo.promotion_voarr;
        if (tags != null && tags.size() > 0) {
            // Views are recycled, so every tag slot and its children are hidden first; only slots
            // filled below become visible again.
            int count = tagsContainer.getChildCount();
            //隐藏所有的Tag
            for (int i = 0; i < count; i++) {
                final ViewGroup tagLayout = (ViewGroup) tagsContainer.getChildAt(i);
                if (tagLayout != null) {
                    tagLayout.setVisibility(View.GONE);
                    for (int j = 0; j < tagLayout.getChildCount(); j++) {
                        tagLayout.getChildAt(j).setVisibility(View.GONE);
                    }
                }
            }

            // The running width starts at the content layout's left padding and grows by each
            // shown tag plus its gap.
            int tagTextWidth, tagSumWidth = contentsLayout.getPaddingLeft();
            int index = 0;

            for (ChannelBrandItemDo.ItemTagsDo itemTag : tags) {
                // A null tag still uses up a slot index, so the next tag goes into the following
                // child.
                if (itemTag == null) {
                    index++;
                    continue;
                }
                int type = itemTag.type;
                String text = nonNullText(itemTag.text); //获取标签文字
                if (index >= count) { //标签多于视图上限直接忽略
                    break;
                }

                ViewGroup tagLayout = (ViewGroup) tagsContainer.getChildAt(index);
                // A slot must hold a text view at child 0 and an image view at child 1; slots with
                // fewer children are skipped.
                if (tagLayout == null || tagLayout.getChildCount() < 2) {
                    continue;
                }
                TextView tagTextView = (TextView) tagLayout.getChildAt(0);
                LoaderImageView tagImageView = (LoaderImageView) tagLayout.getChildAt(1);

                // 最多三个标签，且已超出可用宽度时不再展示
                if (tagTextView == null || tagImageView == null || index >= 3 || tagSumWidth > columnWidth) {
                    continue;
                }

                // The slot is shown before sizing; if the tag then overflows, the slot stays
                // visible but its text or image child stays GONE.
                tagLayout.setVisibility(View.VISIBLE);

                if (type == 1 && !TextUtils.isEmpty(itemTag.picture)) {  //展示图片
                    int tagPictureWidth = tagPictureMaxWidth, tagPictureHeight = this.tagPictureHeight;
                    int[] pictureSize = ImageUrlUtil.parseWidthHeight(itemTag.picture);
                    if (pictureSize != null && pictureSize.length == 2) {
                        // Image width follows the aspect ratio parsed from the URL at a fixed
                        // height, e.g. height 36 and a 200x50 picture give 36 * 200 / 50 = 144; a
                        // 400x50 picture gives 288, clamped to tagPictureMaxWidth.
                        tagPictureWidth = tagPictureHeight * pictureSize[0] / pictureSize[1];
                        if (tagPictureWidth > tagPictureMaxWidth) {
                            tagPictureWidth = tagPictureMaxWidth;
                        }
                    }
                    //计算尺寸
                    int spaceTemp = index == 0 ? 0 : spaceSmallAlt;
                    tagTextWidth = tagPictureWidth;

                    tagSumWidth += (spaceTemp + tagTextWidth);
                    //确保不超过视图区域
                    if (tagSumWidth <= columnWidth) {
                        tagImageView.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams lp = tagImageView.getLayoutParams();
                        // Layout params are reassigned only when the width changes, which avoids a
                        // relayout for a same-sized tag.
                        if (lp.width != tagTextWidth) {
                            lp.width = tagTextWidth;
                            lp.height = tagPictureHeight;
                            tagImageView.setLayoutParams(lp);
                        }
                        //加载图片
                        loadImage(itemTag.picture, tagImageView, tagTextWidth, tagPictureHeight);
                    }
                } else if (itemTag.is_text && text.length() > 0) { //展示文字
                    tagTextView.setText(text);
                    // Type 1 text tags get the BAOKUAN background; all other types get the red
                    // stroke background.
                    if (type == 1) {  //爆款标签， 填充爆款背景
                        tagTextView.setBackgroundResource(BAOKUAN_BG_RES);
                        tagTextView.setTextColor(getContext().getResources().getColor(R.color.white_a));
                    } else {  //品牌标签， 填充红色描边背景
                        tagTextView.setBackgroundResource(RED_STROKE_BG_RES);
                        tagTextView.setTextColor(getContext().getResources().getColor(R.color.white_a));
                    }
                    //计算尺寸
                    int spaceTemp = index == 0 ? 0 : spaceSmallAlt;
                    // Text tag width is the measured text plus spaceSmall on each side, e.g. text
                    // measuring 60 with spaceSmall 20 gives 100.
                    tagTextWidth = spaceSmall * 2 + (int) tagTextView.getPaint().measureText(text);
                    tagSumWidth += (spaceTemp + tagTextWidth);
                    //确保不超过视图区域
                    if (tagSumWidth <= columnWidth) {
                        tagTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A tag with neither a usable picture nor non-empty text hides its slot.
                    ViewUtils.setVisibleOrGone(tagLayout, false);
                }

                // The slot's tag is set to the tag text, which is "" for a null text.
                tagLayout.setTag(text);
                index++;
            }

            //隐藏空容器
            for (int i = 0; i < count; i++) {
                View child = tagsContainer.getChildAt(i);
                if (child != null && child.getVisibility() == View.VISIBLE) {
                    //显示标签容器
                    tagsContainer.setVisibility(View.VISIBLE);
                    break;
                }
                if (i == count - 1) {
                    tagsContainer.setVisibility(View.GONE);
                    Logger.debug(LOG_TAG, " hide tag container");
                }
            }
        } else {
            tagsContainer.setVisibility(View.GONE);
            Logger.debug(LOG_TAG, " hide tag container");
        }
    }


    /**
     * 绑定图片到view, 图片背景会做透明处理
     *
     * @param url        图片url
     * @param target     imageView
     * @param viewWidth  view 宽度
     * @param viewHeight view 高度
     */
    private void loadImage(String url, PainterView target, int viewWidth, int viewHeight) {
        // Nothing is loaded for an empty URL or a null target, so the view keeps its previous
        // content.
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }
        ImageOptions options = new ImageOptions();
        // defaultHolder is assigned twice; the transparent color set later is the one passed to
        // the loader.
        options.defaultHolder = R.color.black_f;
        options.failureRes = R.color.bg_transparent;
        options.defaultHolder = R.color.bg_transparent;
        options.fadeIn = false;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        // The image is requested at the exact view size and stretched with FIT_XY, so any aspect
        // mismatch is absorbed by the layout size computed in bindTags.
        options.width = viewWidth;
        options.height = viewHeight;
        ImageLoader2.getInstance().displayPainterUrl(getContext(), target, url, options, null);
    }

    private void setShopType(TextView view, ChannelBrandItemDo itemDo) {
        // shop_type 2 and 1 each get their own fixed label and hide the enter switch; any other
        // value gets a third label and shows the switch.
        if (itemDo.shop_type == 2){//天猫
            view.setText("\u5929\u732b");
        }else if (itemDo.shop_type == 1){//淘宝
            view.setText("\u6dd8\u5b9d");
        }else {//其他
            view.setText("\u4e13\u573a");
        }
        enterSwitchView.setVisibility((itemDo.shop_type == 2 || itemDo.shop_type == 1) ? View.GONE : View.VISIBLE);
    }

    /**
     * 填充图片 及 广告图
     *
     * @param itemDo 品牌
     */
    private void bindPicture(ChannelBrandItemDo itemDo, int position) {
        // Subtitle and contents start visible each bind, since a recycled cell may have hidden
        // them for an advertisement.
        subTitleView.setVisibility(View.VISIBLE);
        contentsLayout.setVisibility(View.VISIBLE);

        // Nothing is loaded when both pictures are empty, and the picture view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(itemDo.picture) || !TextUtils.isEmpty(itemDo.adv_picture)) {
            boolean showAdv = !TextUtils.isEmpty(itemDo.adv_picture);
            // An adv_picture takes priority over picture and hides the subtitle and contents,
            // letting the picture fill the cell.
            boolean isChecked = showAdv;

            if (isChecked) {
                subTitleView.setVisibility(View.GONE);
                contentsLayout.setVisibility(View.GONE);
            }

            //加载图片
            String url = showAdv ? itemDo.adv_picture : itemDo.picture;
            if (!TextUtils.isEmpty(url)) {
                //重置宽高
                ViewGroup.LayoutParams lp = pictureView.getLayoutParams();
                int height = columnWidth;
                int width;
                // Width depends on column parity: for columnWidth 530 and spaceSmall 20, even
                // positions get 530 + 20 * 3 / 2 = 560 and odd positions get 530 + 20 / 2 = 540.
                if (position % 2 == 0){
                    width = columnWidth + spaceSmall * 3 / 2;
                }else { // position % 2 == 1
                    width = columnWidth + spaceSmall / 2;
                }

                // An advertisement also takes the height of the hidden contents area, so the cell
                // height matches non-advertisement cells.
                if (showAdv) {
                    height += (int) getContext().getResources().getDimension(R.dimen.layout_height_channel_double_item_contents);
                }
                // The existing params objects are changed in place without setLayoutParams, so the
                // new size takes effect at the next layout pass.
                if (lp != null) {
                    lp.height = height;
                    lp.width  = width;
                }
                // The top header gets the same size as the picture so the two stay aligned.
                ViewGroup.LayoutParams topHeaderLayoutParams = topHeaderView.getLayoutParams();
                if (topHeaderLayoutParams != null){
                    topHeaderLayoutParams.width = width;
                    topHeaderLayoutParams.height = height;
                }
                //加载图片
                ImageOptions options = new ImageOptions();
                options.defaultHolder = R.color.black_f;
                options.failureRes = R.color.bg_transparent;
                options.defaultHolder = R.color.bg_transparent;
                options.fadeIn = false;
                options.width = width;
                options.height = height;
                options.scaleType = ImageView.ScaleType.FIT_XY;
                // The application context is used for this load, unlike loadImage, which passes
                // the holder's context.
                ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), pictureView, url, options, null);
            }
        }
    }

    /**
     * 设置标题
     *
     * @param itemDo 品牌
     */
    private void bindTitles(ChannelBrandItemDo itemDo) {
        // A null item leaves both titles as they were.
        if (null == itemDo) {
            return;
        }
        String name = nonNullText(itemDo.name);
        if (name.length() > 0) {
            mainTitleView.setVisibility(View.VISIBLE);
            mainTitleView.setText(name);
        } else {
            mainTitleView.setVisibility(View.GONE);
        }
        String subName = nonNullText(itemDo.sub_name);
        if (subName.length() > 0) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subName);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(BaseRecyclerAdapter adapter, int position) {
        // The adapter item at this position is expected to be a ChannelBrandItemDo; a null item
        // leaves the cell unchanged.
        ChannelBrandItemDo itemDo = (ChannelBrandItemDo) adapter.getItem(position);

        if (itemDo == null) {
            return;
        }
        bindPicture(itemDo, position);
        // The same adv_picture test as in bindPicture decides whether the text area is filled or
        // hidden.
        boolean showAdv = !TextUtils.isEmpty(itemDo.adv_picture);
        boolean isChecked = showAdv;

        if (!isChecked) {
            // The contents layout is shown again here because bindPicture hides it for
            // advertisement items in recycled cells.
            contentsLayout.setVisibility(View.VISIBLE);
            //设置标题
            bindTitles(itemDo);
            //设置标签
            bindTags(itemDo);


            //设置左侧文案
            String leftText = nonNullText(itemDo.price_text);
            // The left caption shows only when price_text is non-empty; otherwise its view is
            // removed from the layout.
            if (leftText.length() > 0) {
                leftPriceView.setVisibility(View.VISIBLE);
                leftPriceView.setText(nonNullText(itemDo.price_text));
            } else {
                leftPriceView.setVisibility(View.GONE);
            }

            // Prices and the shop label are set last, after titles and tags, and only for
            // non-advertisement items.
            setVipPrice(vipPriceView, itemDo);
            setOriginalPrice(originalPriceView, itemDo);
            setShopType(categoryView, itemDo);

        } else {
            // For advertisement items the text area stays hidden and titles, tags and prices are
            // not rebound.
            contentsLayout.setVisibility(View.GONE);
        }
    }
}
