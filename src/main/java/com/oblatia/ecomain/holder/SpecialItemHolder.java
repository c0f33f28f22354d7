/*
 * Binds one product cell of a special-area list. bindData takes the item model at a position in an
 * ExposureAdapter and runs a fixed chain of binders: exposure count, square image, title, prices,
 * countdown, tags, item-count message and click handler. The order matters because later steps
 * override earlier ones. showItemCount can re-show the time row that bindTimer hid, and bindTags
 * resets visibility and colors set in earlier binds of a reused view. bindTimer registers the
 * countdown's handler in the adapter's handler list, and releaseCountdown cancels the timer and
 * removes that handler again.
 */
package com.oblatia.ecomain.holder;

import android.graphics.Paint;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.style.ViewStyleHelper;
import com.oblatia.app.common.util.PriceFormatter;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.TitleTagUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.EcoTimeTextView;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.ExposureAdapter;
import com.oblatia.ecomain.datasource.SpecialTabRepository;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

/**
 * 专场item的holder
 */
public class SpecialItemHolder extends BaseViewHolder {

    protected static final int TYPE_NORMAL = 1;
    protected static final int TYPE_SPECIAL = 2;
    //surround
    protected RelativeLayout specialRoot;
    //components
    protected LoaderImageView imagePic;
    protected TextView offLineTag;
    //bottom
    protected RelativeLayout shadeLayout;
    protected TextView leftTopTag;
    protected View divider;
    protected TextView title;
    protected TextView price;
    protected TextView originalPrice;
    protected TextView rightBottomTag;
    protected TextView panicBuyingButton;
    protected LinearLayout timeLayout;
    protected EcoTimeTextView countdownTimer;
    /**
     * Optional. When it is null, clicks send no tab name or area id, and the reported position is
     * not offset.
     */
    protected SpecialTabRepository tabManager;
    /**
     * Replaced on every bindData. The click listener captures its model argument rather than
     * reading this field.
     */
    private TaeChildItemModel currentItem;
    /**
     * This flag belongs to the holder, not the item. After the first countdown bind, later binds
     * reuse model.end_time once it is set and do not recompute it from down_count.
     */
    private boolean endTimeSet;

    /**
     * onClick reads this field when the click happens, so setting it after bindData still affects
     * later clicks.
     */
    public void setTabManager(@NonNull SpecialTabRepository tabManager) {
        this.tabManager = tabManager;
    }

    public SpecialItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        this.specialRoot = (RelativeLayout) view.findViewById(R.id.special_root);
        this.imagePic = (LoaderImageView) view.findViewById(R.id.iv_image_pic);
        this.offLineTag = (TextView) view.findViewById(R.id.tv_off_line);
        this.shadeLayout = (RelativeLayout) view.findViewById(R.id.rl_shade);
        this.leftTopTag = (TextView) view.findViewById(R.id.tvTagsLeftTop);
        this.divider = view.findViewById(R.id.divider);
        this.title = (TextView) view.findViewById(R.id.title);
        this.price = (TextView) view.findViewById(R.id.price);
        this.originalPrice = (TextView) view.findViewById(R.id.original_price);
        this.rightBottomTag = (TextView) view.findViewById(R.id.tvTagsRightBottom);
        this.panicBuyingButton = (TextView) view.findViewById(R.id.panic_buying_btv);
        this.timeLayout = (LinearLayout) view.findViewById(R.id.ll_time);
        this.countdownTimer = (EcoTimeTextView) view.findViewById(R.id.countdown_timer);
    }

    /**
     * The adapter item at position must be a TaeChildItemModel, or the cast throws
     * ClassCastException.
     */
    public void bindData(final ExposureAdapter adapter, final int position) {
        this.currentItem = (TaeChildItemModel) adapter.getItem(position);
        countExposure(currentItem);
        loadPicture(currentItem);
        bindShopIcon(currentItem);
        bindPrices(currentItem);
        bindTimer(adapter, currentItem, position);
        bindTags(currentItem);
        // Runs after bindTimer so that a non-empty item-count message takes over the time row even
        // when bindTimer hid it.
        showItemCount(currentItem);
        bindClickListener(currentItem, position);
    }

    private void bindClickListener(final TaeChildItemModel model, final int position) {
        specialRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("setOnClickListener", "onItemClick: ");
                // Rapid repeat clicks return here, before any statistics are sent or any
                // navigation happens.
                if (ViewUtils.isClickTooFast(specialRoot, R.id.item_click_tag)) {
                    Logger.log("setOnClickListener", "onItemClick: return");
                    return;
                }
                MobclickAgent.onEvent(getContext(), "ppzc-spxq");
                EcoStatisticsManager.getInstance().ensureRootModel();
                Map params = EcoStatisticsManager.getInstance().createParamsWithClickId("" + model.id);
                params.put("item_id", "" + model.item_id);
                int offset = 0;
                if (tabManager != null) {
                    int tabId = model.brand_area_tab_id;
                    // Field 2 of the item's tab is sent as tabName, and only when it is non-empty.
                    String tabName = tabManager.getTabField(tabId, 2);
                    if (!TextUtils.isEmpty(tabName)) {
                        params.put("tabName", tabName);
                    }
                    params.put("brand_area_id", "" + tabManager.getSelectedId());
                    // The reported position is reduced by the tab's index plus one. For example, a
                    // tab at index 2 and an adapter position of 10 are reported as 7.
                    offset = tabManager.findTabIndex(tabId) + 1;
                }
                // Put even when tabManager is null. It is stored as an int, unlike the string
                // values above.
                params.put("tabId", model.brand_area_tab_id);
                EcoStatisticsManager.getInstance().sendPageEventSilently("002000", position - offset, params);
                EventSender.send(getContext(), model.redirect_url);
            }
        });
    }

    /**
     * An empty message does nothing here, so the time row keeps the state bindTimer left.
     */
    private void showItemCount(TaeChildItemModel model) {
        if (!TextUtils.isEmpty(model.item_count_msg)) {
            timeLayout.setVisibility(View.VISIBLE);
            timeLayout.setGravity(Gravity.CENTER);
            countdownTimer.setVisibility(View.GONE);
            timeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.new_sepc_dialog_bg));
        }
    }

    public void loadPicture(TaeChildItemModel model) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imagePic.getLayoutParams();
        // Two square cells fit across the screen after a 20dp margin. On a 1080px screen at
        // density 3, 20dp is 60px, so edge is (1080 - 60) / 2 = 510px.
        int edge = (DeviceUtils2.getScreenWidth(getContext()) - DeviceUtils2.dipToPx(getContext(), 20.0F)) / 2;
        params.height = edge;
        params.width = edge;
        imagePic.requestLayout();
        // The shade overlay gets the same LayoutParams instance, so it matches the image's size.
        shadeLayout.setLayoutParams(params);

        ImageOptions od = new ImageOptions();
        od.defaultHolder = R.color.black_f;
        od.failureRes = R.drawable.bg_transparent;
        od.failureRes = R.drawable.bg_transparent;
        od.scaleType = ImageView.ScaleType.FIT_XY;
        // The decode size matches the view's square size.
        od.width = edge;
        od.height = edge;
        ImageLoader2.getInstance().displayPainterUrl(getContext(), imagePic, model.picture, od, null);
    }

    /**
     * Increments the count on every bind, including rebinds of the same item after scrolling.
     */
    public void countExposure(TaeChildItemModel model) {
        if (model.exposureTimes > 0) {
            model.exposureTimes++;
        } else {
            model.exposureTimes++;
        }
    }

    public void bindShopIcon(TaeChildItemModel model) {
        // shop_type is checked before sttag_type. The "今日" tag appears only when shop_type is not
        // 2, 1 or 5.
        if (model.shop_type == 2) {
            TitleTagUtils.setTitleWithIcon(getContext(), title, model.name, R.drawable.tmail_icon, "");
        } else if (model.shop_type == 1) {
            TitleTagUtils.setTitleWithIcon(getContext(), title, model.name, R.drawable.taobao_icon, "");
        } else if (model.shop_type == 5) {                    //京东
            TitleTagUtils.setTitleWithIcon(getContext(), title, model.name, R.drawable.jd_icon, "");
        } else if (model.sttag_type == 5) {
            TitleTagUtils.setTitleWithTag(getContext(), title, model.name, "今日", R.color.red_b, R.color.xiyou_tag_today_bg, 8);
        } else {
            title.setText(model.name);
        }
    }

    public void bindPrices(TaeChildItemModel model) {
        originalPrice.setText("¥" + EcoUtil.subZeroAndDot(PriceFormatter.format("" + (model.original_price))));
        // Paint.setFlags replaces every paint flag, which clears anti-aliasing, so the next line
        // turns it back on.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice.getPaint().setAntiAlias(true);
        price.setText("¥" + EcoUtil.subZeroAndDot(PriceFormatter.format("" + (model.vip_price))));
    }

    public void bindTimer(ExposureAdapter adapter, TaeChildItemModel model, int position) {
        // A timer_type of 0 hides the whole time row. Any other value shows it, and may hide it
        // again below.
        if (model.timer_type == 0) {
            timeLayout.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(View.VISIBLE);
            countdownTimer.setVisibility(View.VISIBLE);
            timeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.count_down_timer_layout_background));
            /**
             * 倒计时/已售结束
             */
            if (model.down_count > 0 && model.down_count / 3600 <= 999) {
                timeLayout.setVisibility(View.VISIBLE);
                if (model.timer_type == 1) {//即将开始
                    countdownTimer.setTimerType(3);
                } else {//已经开始并且还未结束
                    countdownTimer.setTimerType(4);
                }
                // Registered so that releaseCountdown can later cancel this timer and remove its
                // handler.
                adapter.getHandlers().add(countdownTimer.getHandler());
                //只有第一次才设置end_time
                if (!endTimeSet || model.end_time == 0) {
                    model.end_time = (System.currentTimeMillis()) / 1000L + model.down_count;
                    endTimeSet = true;
                }
                // Remaining seconds come from the stored end time and the current clock, so the
                // countdown keeps moving across rebinds.
                countdownTimer.setDownTime(model.end_time - (System.currentTimeMillis()) / 1000L);
            } else {
                // The remaining time is out of range, so the row is hidden, and leftTopTag gets
                // the dark background.
                ViewStyleHelper.getInstance().applyBackground(getContext(), leftTopTag, R.drawable.apk_bg_b2c_blacktab);
                timeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindTags(TaeChildItemModel model) {
        // Reset first, because a reused view may still show the shade. Only sttag_type 3, 4 and 6
        // show it again.
        shadeLayout.setVisibility(View.GONE);

        if (StringUtils2.isEmpty(model.sttag_text)) {
            leftTopTag.setVisibility(View.GONE);
        }
        // A null list, an empty list and an empty first entry all clear the tag and make it
        // INVISIBLE, which keeps its layout space. Only the first promotion text is ever shown.
        if (model.promotion_text_arr == null) {
            rightBottomTag.setText("");
            rightBottomTag.setVisibility(View.INVISIBLE);
        } else if (model.promotion_text_arr.size() < 1) {
            rightBottomTag.setText("");
            rightBottomTag.setVisibility(View.INVISIBLE);
        } else if (StringUtils2.isEmpty(model.promotion_text_arr.get(0))) {
            rightBottomTag.setText("");
            rightBottomTag.setVisibility(View.INVISIBLE);
        } else {
            rightBottomTag.setVisibility(View.VISIBLE);
            rightBottomTag.setText(model.promotion_text_arr.get(0));
        }
        offLineTag.setText(model.sttag_text);
        // Reset to red on every bind, because case 6 turns the price black and a reused view would
        // otherwise keep that color.
        price.setTextColor(getContext().getResources().getColor(R.color.red_b));
        // Every case from 1 to 6 hides leftTopTag. Cases 1, 2, 3 and 5 force rightBottomTag
        // visible even when the check above cleared its text. Any other value leaves the
        // visibility from the earlier steps.
        switch (model.sttag_type) {
            case 1:
                shadeLayout.setVisibility(View.GONE);
                leftTopTag.setVisibility(View.GONE);
                rightBottomTag.setVisibility(View.VISIBLE);
                ViewStyleHelper.getInstance().applyBackground(getContext(), leftTopTag, R.drawable.apk_bg_b2c_redprice);
                break;
            case 2:
                leftTopTag.setVisibility(View.GONE);
                rightBottomTag.setVisibility(View.VISIBLE);
                shadeLayout.setVisibility(View.GONE);
                ViewStyleHelper.getInstance().applyBackground(getContext(), leftTopTag, R.drawable.apk_bg_b2c_redprice);
                break;
            case 3:
                shadeLayout.setVisibility(View.VISIBLE);
                leftTopTag.setVisibility(View.GONE);
                rightBottomTag.setVisibility(View.VISIBLE);
                ViewStyleHelper.getInstance().applyBackground(getContext(), leftTopTag, R.drawable.apk_bg_b2c_redprice);
                break;
            case 4:
                leftTopTag.setVisibility(View.GONE);
                shadeLayout.setVisibility(View.VISIBLE);
                rightBottomTag.setVisibility(View.INVISIBLE);
                ViewStyleHelper.getInstance().applyBackground(getContext(), leftTopTag, R.drawable.apk_bg_b2c_redprice);
                break;
            case 5:
                leftTopTag.setVisibility(View.GONE);
                rightBottomTag.setVisibility(View.VISIBLE);
                shadeLayout.setVisibility(View.GONE);
                ViewStyleHelper.getInstance().applyBackground(getContext(), leftTopTag, R.drawable.apk_bg_b2c_redprice);
                break;
            case 6:
                shadeLayout.setVisibility(View.VISIBLE);
                leftTopTag.setVisibility(View.GONE);
                rightBottomTag.setVisibility(View.INVISIBLE);
                ViewStyleHelper.getInstance().applyTextColor(getContext(), price, R.color.black_a);
                break;
        }
    }

    /**
     * 停止倒计时并移除其Handler
     * @param handlers
     */
    public void releaseCountdown(List<Handler> handlers) {
        // The timer is cancelled before its handler is removed from the caller's list, the same
        // list bindTimer adds to through adapter.getHandlers().
        countdownTimer.cancel();
        handlers.remove(countdownTimer.getHandler());
    }
}
