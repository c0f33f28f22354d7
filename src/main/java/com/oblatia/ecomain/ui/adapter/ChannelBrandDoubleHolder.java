/*
 * Binds a card with title, prices and a promotion tag, placed in a cell that spans three grid
 * columns. initView maps the double-item layout's widgets onto view fields inherited from
 * ChannelBrandViewHolder. bindItem lets the base class bind first and then recomputes pixel sizes
 * from the screen width. The overridden title and promotion-text hooks decide what the card shows,
 * and the countdown and purchase-button hooks do nothing here. Each method first offers the call
 * to the Robust PatchProxy and returns early when an installed patch handles it.
 */
package com.oblatia.ecomain.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.utils.TitleTagUtils;
import com.oblatia.ecobase.view.CountDownTimerView;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecomain.R;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

public class ChannelBrandDoubleHolder extends ChannelBrandViewHolder {
    /**
     * Robust patch hook: PatchProxy.proxy reads this field, and a result whose isSupported is true
     * means a patch ran in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView promotionRightBottomText;
    /**
     * Prepended to the title text by setPrefixedTitle.
     */
    private String blankPrefix = "\b\b\b\b\b\b\b\b\b\b\b\b\b\b";
    /**
     * These three values are recomputed on every bindItem from the current screen metrics;
     * padding10 and spacing both hold 10dp in pixels.
     */
    private int screenWidth;
    private int padding10;
    private int spacing;

    public ChannelBrandDoubleHolder(View view) {
        super(view);
        setSpanSize(3);
    }

    @Override
    public void initView(View view) {
        // When a patch takes the call, none of the views below are looked up.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10597,
            new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Fills the inherited view fields from this layout's ids, so the shared base binding code
        // works on the double-item layout.
        container = (LinearLayout) view.findViewById(R.id.item_channel_double_container);
        adapterBase = (RelativeLayout) view.findViewById(R.id
            .item_channel_double_adapter_base_rly1);
        picImage = (LoaderImageView) view.findViewById(R.id.item_channel_double_image_pic);
        shadeLayout = (RelativeLayout) view.findViewById(R.id.item_channel_double_rl_shade);
        offLineText = (TextView) view.findViewById(R.id.item_channel_double_tv_off_line);
        leftTopTagText = (TextView) view.findViewById(R.id.item_channel_double_tvTagsLeftTop);
        timeLayout = (LinearLayout) view.findViewById(R.id.item_channel_double_rl_time);
        timeTagText = (TextView) view.findViewById(R.id.item_channel_double_tvTimeTags);
        countDownTimer = (CountDownTimerView) view.findViewById(R.id.item_channel_double_countdown_timer);
        promotionTagImage = (LoaderImageView) view.findViewById(R.id.item_channel_double_promotion_tag);
        titleText = (TextView) view.findViewById(R.id.item_channel_double_title);
        vipPriceText = (TextView) view.findViewById(R.id.item_channel_double_vip_price);
        promotionRightBottomText = (TextView) view.findViewById(R.id.item_channel_double_tvTagsRightBottom);
        originalPriceText = (TextView) view.findViewById(R.id.item_channel_double_original_price);
        panicBuyingButton = (TextView) view.findViewById(R.id.item_channel_double_panic_buying_btv);
        //set null
        promotionImage = null;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter adapter, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, this, changeQuickRedirect, false, 10598,
            new Class[]{BaseRecyclerAdapter.class, int.class}, void.class).isSupported) {
            return;
        }
        // The base binding runs first; the sizes below are assigned only after it returns.
        super.bindItem(adapter, position);
        screenWidth = DeviceUtils2.getScreenWidth(getContext().getApplicationContext());
        padding10 = DeviceUtils2.dipToPx(getContext().getApplicationContext(), 10f);
        spacing = DeviceUtils2.dipToPx(getContext().getApplicationContext(), 10f);
        // Two cells share the screen width minus one gap, with integer division; for example a
        // 1080 px screen and a 30 px gap give (1080 - 30) / 2 = 525.
        imageSize = (screenWidth - spacing) / 2;
        tagSize = DeviceUtils2.dipToPx(getContext().getApplicationContext(), 45f);;
        promotionImageHeight = DeviceUtils2.dipToPx(getContext().getApplicationContext(), 22f);
        promotionImageWidth = DeviceUtils2.dipToPx(getContext().getApplicationContext(), 65f);
        // emptyCount is only logged; if dipToPx returns 195 px for 65dp, it is 195 / 16 = 12.
        int emptyCount = promotionImageWidth / 16;
        Logger.info(getClass().getSimpleName(),"initLogic: emptyCount = " + emptyCount);
    }

    @Override
    public void updateItem(BaseRecyclerAdapter adapter, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, this, changeQuickRedirect, false, 10599,
            new Class[]{BaseRecyclerAdapter.class, int.class}, void.class).isSupported) {
            return;
        }
        super.updateItem(adapter, position);
    }

    @Override
    public void bindTitle(TextView titleText, ChannelBrandItemDo data) {
        if (PatchProxy.proxy(new Object[]{titleText, data}, this, changeQuickRedirect, false, 10600,
            new Class[]{TextView.class, ChannelBrandItemDo.class}, void.class).isSupported) {
            return;
        }
        // Picks the title badge from promotion_type: types 1, 2 and 3 use fixed labels, with 1 and
        // 3 sharing one drawable. Type 5 uses the server's promotion_name, and any other type
        // falls back to the base title. data must be non-null.
        if (data.promotion_type == 1) {
            TitleTagUtils.setTitleWithIcon(getContext(), titleText, data.name, R.drawable.apk_bg_label_3,
                "限时秒杀");
        } else if (data.promotion_type == 2) {
            TitleTagUtils.setTitleWithIcon(getContext(), titleText, data.name, R.drawable.apk_bg_label_1,
                "超级爆款");
        } else if (data.promotion_type == 3) {
            TitleTagUtils.setTitleWithIcon(getContext(), titleText, data.name, R.drawable.apk_bg_label_3,
                "即将秒杀");
        } else if (data.promotion_type == 5) {// to use promotion label bg
            // With an empty promotion_name, type 5 shows the plain name with no badge and does not
            // fall back to the base title.
            if (!TextUtils.isEmpty(data.promotion_name)) {
                TitleTagUtils.setTitleWithIcon(getContext(), titleText, data.name, R.drawable.apk_bg_label_2,
                    data.promotion_name);
            } else {
                titleText.setText(data.name);
            }
        } else {
            super.bindTitle(titleText, data);
        }
    }


    private void setPrefixedTitle(int newBadgeType, String htmlIcon, String strTitle) {
        if (PatchProxy.proxy(new Object[]{new Integer(newBadgeType), htmlIcon, strTitle}, this, changeQuickRedirect,
            false, 10601, new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Writes to the holder's titleText field, not to any passed-in view.
        titleText.setText(blankPrefix + strTitle);
    }

    private String buildHtmlTitle(ChannelBrandItemDo data) {
        // If a patch handles the call, its returned string is used and the markup below is not
        // built.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10602,
            new Class[]{ChannelBrandItemDo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("<html><body>" + "<div style=\"width:100%;font-size:0;\">\n" +
            "      <span style=\"padding:3px 5x; margin-right:50px; border-radius:3px; color:red; font-size:12px; " +
            "line-height:1.5; vertical-align:middile; background:\"#FF0000\";\">今日</span>\n" +
            "      <span style=\"font-size:16px; vertical-align:middle; line-height:1.5;\">【多款式】韩版夏凉节是否数据地方删掉</span>\n" +
            "    </div></body><html>");
        return buffer.toString();
    }

    @Override
    public void bindPromotionTexts(ChannelBrandItemDo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10603,
            new Class[]{ChannelBrandItemDo.class}, void.class).isSupported) {
            return;
        }
        // Only the first entry of promotion_text_arr is shown. A null list, an empty list or an
        // empty first entry all clear the text and make the view INVISIBLE, which keeps its space
        // in the layout.
        if (data.promotion_text_arr != null) {
            if (data.promotion_text_arr.size() < 1) {
                // These hiding branches do not touch originalPriceText, so it keeps the visibility
                // from the previous binding of this holder.
                promotionRightBottomText.setText("");
                promotionRightBottomText.setVisibility(View.INVISIBLE);
            } else {
                if (StringUtils2.isEmpty(data.promotion_text_arr.get(0))) {
                    promotionRightBottomText.setText("");
                    promotionRightBottomText.setVisibility(View.INVISIBLE);
                } else {// long promotion text hides the original price
                    promotionRightBottomText.setVisibility(View.VISIBLE);
                    promotionRightBottomText.setText(data.promotion_text_arr.get(0));
                    // Trimmed length decides the price line: "Save 20%" has length 8, so the
                    // original price is removed with GONE, while "-5%" (length 3) leaves it
                    // VISIBLE.
                    if(data.promotion_text_arr.get(0).trim().length()>=5){
                        originalPriceText.setVisibility(View.GONE);
                    }else{
                        originalPriceText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            promotionRightBottomText.setText("");
            promotionRightBottomText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Overridden with an empty body, so this card runs no countdown update and the base version is
     * not called.
     */
    @Override
    public void updateCountDown(ChannelBrandItemDo data){

    }

    /**
     * Also empty, so the base purchase-button update never runs for this card.
     */
    @Override
    public void updatePurchaseButton(ChannelBrandItemDo data){

    }
}
