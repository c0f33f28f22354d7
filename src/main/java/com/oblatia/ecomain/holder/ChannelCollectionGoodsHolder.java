/*
 * Binds one row of a collected-goods list: a picture, title, prices and buy labels for an active
 * item, an off-line look for an inactive one, and a check icon that marks selection. initView
 * finds the views and attaches click handlers once, setData swaps in a ChannelBrandData, and
 * bindItem stores the position, recomputes the image size and redraws everything from that data.
 * Clicks, long clicks, check toggles and the two dialog actions are all reported to a
 * CollectItemListener, read when the event happens. showDialog lazily builds a reusable
 * AlertDialog, and dismissDialog discards it.
 */
package com.oblatia.ecomain.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.helper.PriceSpanUtils;
import com.oblatia.ecomain.model.PriceItemDo;
import com.oblatia.ecomain.ui.collect.CollectItemListener;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品Holder. <br/>
 *
 */
public class ChannelCollectionGoodsHolder extends ItemHolder {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_BRAND = 2;
    private RelativeLayout checkContainer;// 选中
    private ImageView checkIcon;
    /**
     * Price segments for the vip price text; rebuilt from scratch on every setVipPrice call.
     */
    List<PriceItemDo> priceItems;
    private LinearLayout taeContainer; // tae 相关
    private RelativeLayout taeAdapterBase; // 图片 + 相关
    private LoaderImageView picImage; // 左侧图片
    private TextView titleView; // 标题
    private TextView subtitleView; // 子标题
    private TextView vipPriceView; // 淘宝vip价
    private TextView originalPriceView; // 原价
    private LinearLayout taeStyleContainer; // 文字购买 去购买
    private TextView buyingView; // 文字购买
    private TextView goView; // 去购买
    /**
     * Position from the last bindItem; the click handlers and updateCheckState pass it to the
     * listener.
     */
    private int boundPosition = 0;
    /**
     * Starts as an empty ChannelBrandData so a bind before any setData still has an object to
     * read.
     */
    private ChannelBrandData data = new ChannelBrandData();
    /**
     * Set in reset to 130dp in pixels and used for both the picture's layout size and its load
     * size.
     */
    private int imageSize;
    /**
     * -1 means not captured yet; the first bind with a valid brand records the layout's own top
     * margin so rows after position 0 can restore it on a reused holder.
     */
    private int defaultTopMargin = -1;
    // 下架状态视图
    private TextView offLineView;
    private View hideDivider;

    private CollectItemListener listener;
    /**
     * Created on the first showDialog and reused until dismissDialog clears it.
     */
    private AlertDialog dialog;

    @Override
    public void reset() {
        super.reset();
        // Recomputed on each reset, so it follows the current density; at density 3.0 this gives
        // 390 px.
        imageSize = DeviceUtils2.dipToPx(getContext().getApplicationContext(), 130.0F);
    }

    public ChannelCollectionGoodsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ItemData itemData) {
        // A null or differently typed ItemData leaves the previous data in place.
        if (itemData != null && itemData instanceof ChannelBrandData) {
            this.data = (ChannelBrandData) itemData;
        }
    }

    @Override
    public void ensureData() {
        if (data == null) {
            data = new ChannelBrandData();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        this.checkContainer = (RelativeLayout) view.findViewById(R.id.rlCheck);
        this.checkIcon = (ImageView) view.findViewById(R.id.ivCheck);
        this.taeContainer = (LinearLayout) view.findViewById(R.id.item_channel_tae_container);
        this.taeAdapterBase = (RelativeLayout) view.findViewById(R.id.item_channel_tae_adapter_base);
        this.picImage = (LoaderImageView) view.findViewById(R.id.item_channel_tae_image_pic);
        this.titleView = (TextView) view.findViewById(R.id.item_channel_title);
        subtitleView = (TextView) view.findViewById(R.id.item_channel_subtitle);
        this.vipPriceView = (TextView) view.findViewById(R.id.item_channel_vip_price);
        this.originalPriceView = (TextView) view.findViewById(R.id.item_channel_original_price);
        this.taeStyleContainer = (LinearLayout) view.findViewById(R.id.item_channel_tae_style);
        this.buyingView = (TextView) view.findViewById(R.id.item_channel_tae_style_buying);
        this.goView = (TextView) view.findViewById(R.id.item_channel_tae_go);
        this.offLineView = (TextView) view.findViewById(R.id.item_collection_tv_off_line);
        this.hideDivider = view.findViewById(R.id.item_channel_hide_divider);
        // Must run after the lookups above, because checkContainer is used directly.
        bindClickListeners();
    }

    /**
     * These are set once per view. They read boundPosition and listener when clicked, so later binds
     * and setListener calls take effect without rebinding.
     */
    private void bindClickListeners() {
        // 点击事件
        // taeContainer
        itemView.findViewById(R.id.item_channel_tae_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(boundPosition);
                }
            }
        });
        itemView.findViewById(R.id.item_channel_tae_container).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(boundPosition);
                }
                // Returning true consumes the long press so the plain click handler does not also
                // fire.
                return true;
            }
        });
        checkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCheckState();
            }
        });
    }

    /**
     * data.selected is read as the current state but not changed here, so whoever handles
     * onCheckChanged must update it for the next tap or bind to see the new value; the icon is
     * drawn for the opposite state immediately.
     */
    public void updateCheckState() {
        if (data.selected) {
            if (listener != null) listener.onCheckChanged(false, boundPosition);
            ViewUtils.setImageResourceSkinned(checkIcon, R.drawable.apk_white_hollow_circular);
            // Clears the red circle background that the selected state sets.
            checkIcon.setBackgroundResource(0);
        } else {
            if (listener != null) listener.onCheckChanged(true, boundPosition);
            ViewUtils.setImageResourceSkinned(checkIcon, R.drawable.apk_ic_all_vote_on);
            ViewUtils.setBackgroundResourceSkinned(checkIcon, R.drawable.apk_press_red_circular);
        }
    }

    @Override
    public void bindItem(int position) {
        boundPosition = position;
        // Must come before loadPicture, which reads the imageSize that reset computes.
        reset();
        ensureData();

        ChannelBrandItemDo brand = data.brand;
        // With a null brand, the row keeps the visibility and content from its previous bind, and
        // only the check icon is redrawn.
        if (brand != null) {
            // Only an id above zero counts as a showable item; zero or negative hides the row
            // content.
            if (brand.id > 0L) {
                taeContainer.setVisibility(View.VISIBLE);
                taeAdapterBase.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) taeAdapterBase.getLayoutParams();
                if (defaultTopMargin < 0) {
                    defaultTopMargin = params.topMargin;
                }
                // Row 0 gets no top gap; every other row gets the recorded default, which undoes a
                // zero left on a recycled holder.
                if (position == 0) { // 第一项去掉顶部间距
                    params.topMargin = 0;
                } else {
                    params.topMargin = defaultTopMargin;
                }
                taeAdapterBase.setLayoutParams(params);
                // 图片
                loadPicture(brand);
                // 标题 + 现价 + 原价 + 购买
                bindInfo(brand);
            } else {
                taeContainer.setVisibility(View.GONE);
                taeAdapterBase.setVisibility(View.INVISIBLE);
            }
        }
        // Redrawn on every bind from data.selected, which replaces any icon left by an earlier
        // updateCheckState.
        if (data.selected) {
            ViewUtils.setImageResourceSkinned(checkIcon, R.drawable.apk_ic_all_vote_on);
            ViewUtils.setBackgroundResourceSkinned(checkIcon, R.drawable.apk_press_red_circular);
        } else {
            ViewUtils.setImageResourceSkinned(checkIcon, R.drawable.apk_white_hollow_circular);
            checkIcon.setBackgroundResource(0);
        }
    }


    /**
     * 图片
     */
    private void loadPicture(ChannelBrandItemDo cbid) {
        // The params object is changed in place to an imageSize square without calling
        // setLayoutParams, so the new size applies on the next layout pass.
        RelativeLayout.LayoutParams defaultParams = (RelativeLayout.LayoutParams) picImage.getLayoutParams();
        defaultParams.height = imageSize;
        defaultParams.width = imageSize;
        // On API 21 and above the loader also gets FIT_XY scaling and no fade-in; older versions
        // get only the placeholders and the size taken from the layout params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageOptions imageOptions = new ImageOptions();
            imageOptions.defaultHolder = R.color.black_f;
            imageOptions.failureRes = R.color.bg_transparent;
            imageOptions.failureRes = R.color.bg_transparent;
            imageOptions.fadeIn = false;
            imageOptions.width = imageSize;
            imageOptions.height = imageSize;
            imageOptions.scaleType = ImageView.ScaleType.FIT_XY;
            ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), picImage,
                    String.valueOf(cbid.picture), imageOptions, null);
        } else {
            ImageOptions imageOptions = new ImageOptions();
            imageOptions.defaultHolder = R.color.black_f;
            imageOptions.failureRes = R.color.bg_transparent;
            imageOptions.failureRes = R.color.bg_transparent;
            imageOptions.width = defaultParams.width;
            imageOptions.height = defaultParams.height;
            ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), picImage,
                    String.valueOf(cbid.picture), imageOptions, null);
        }
    }

    /**
     * 标题、价格与购买按钮
     */
    private void bindInfo(ChannelBrandItemDo cbid) {

        titleView.setText(cbid.name);// 标题
        // Chooses between the purchasable layout and the off-line layout; each branch sets every
        // price and button view's visibility so a recycled row shows no stale state.
        if (cbid.iSactive()) {
            offLineView.setVisibility(View.GONE);
            taeStyleContainer.setVisibility(View.VISIBLE);
            vipPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setVisibility(View.VISIBLE);
            ViewUtils.setTextColorSkinned(getContext(), titleView, R.color.black_at);
            setVipPrice(vipPriceView, cbid); // 现价
            setOriginalPrice(originalPriceView, cbid); // 原价
            setBuyButton(cbid); // 购买按钮
        } else {
            offLineView.setVisibility(View.VISIBLE);
            taeStyleContainer.setVisibility(View.GONE);

            vipPriceView.setVisibility(View.GONE);
            originalPriceView.setVisibility(View.GONE);
            // The off-line branch dims the title and hides the prices and buy labels without
            // clearing their old text.
            ViewUtils.setTextColorSkinned(getContext(), titleView, R.color.black_d);
        }
    }


    /**
     * 设置淘宝vip文字价格
     */
    private void setVipPrice(TextView textView, ChannelBrandItemDo cbid) {
        String viprice = "";
        // An empty vip_price clears the text view and returns early.
        if (TextUtils.isEmpty(cbid.vip_price)) {
            textView.setText("");
            return;
        } else
            viprice = cbid.vip_price;
        viprice = StringUtil.formatNumber("" + viprice);
        // The currency sign is prefixed, so index 0 is always the sign and the digits start at
        // index 1.
        String sourPrice = "¥" + EcoUtil.subZeroAndDot(viprice);
        priceItems = new ArrayList<>();

        // Each PriceItemDo pairs a text size with an end index. For "¥12.5" the dot is at 3 and
        // the length is 5, giving size 16 up to 1 for the sign, 22 up to 3 for "12", and 13 up to
        // 5 for ".5"; for "¥99" only the sign and digit segments are built.
        if (sourPrice.contains(".")) {
            priceItems.add(new PriceItemDo(16.0F, 1));
            priceItems.add(new PriceItemDo(22.0F, sourPrice.indexOf(".")));
            priceItems.add(new PriceItemDo(13.0F, sourPrice.length()));
        } else {
            priceItems.add(new PriceItemDo(16.0F, 1));
            priceItems.add(new PriceItemDo(22.0F, sourPrice.length()));
        }
        textView.setText(PriceSpanUtils.applyPriceSizes(sourPrice, priceItems));

    }

    /**
     * 设置淘宝原价
     */
    private void setOriginalPrice(TextView textView, ChannelBrandItemDo cbid) {
        // Formatted like the vip price but at a single size.
        textView.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + cbid.original_price)));
        // setFlags replaces all paint flags, so anti-aliasing has to be turned back on after it.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        textView.getPaint().setAntiAlias(true);// 抗锯齿
    }

    /**
     * 设置购买按钮文字
     */
    private void setBuyButton(ChannelBrandItemDo cbid) {
        buyingView.setText(cbid.purchase_btn);// 购买按钮
        // shop_type 1 and 2 each select their own go-to label; any other value falls back to the
        // generic buy label.
        if (cbid.shop_type == 1) {
            goView.setText(getContext().getResources().getString(R.string.btn_title_goto_taobao));
        } else if (cbid.shop_type == 2) {
            goView.setText(getContext().getResources().getString(R.string.btn_title_goto_tmall));
        } else {
            goView.setText(getContext().getResources().getString(R.string.to_pance_buy));
        }
    }

    /**
     * Can be called at any time, because every handler reads this field when the event happens.
     */
    public void setListener(CollectItemListener listener) {
        this.listener = listener;
    }

    /**
     * Each call inflates a fresh layout and attaches new handlers, so the actions use this call's
     * position even though the dialog object is reused.
     */
    public void showDialog(final Context context, final int position) {
        if (dialog == null) {
            // The dialog is shown once before setContentView because AlertDialog installs its own
            // layout on first show, which would replace a content view set earlier.
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
        }
        View view = ViewUtils.getLayoutInflater(context).inflate(R.layout.dialog_collection_item, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_collection_corner));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is 80% of the screen; for example, 1080 px wide gives 864.
            lp.width = (int) (dm.widthPixels * 0.8);
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
        view.findViewById(R.id.tv_findSimilar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onFindSimilar(position);
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(position);
                    dialog.dismiss();
                }
            }
        });
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so the next showDialog builds a new dialog.
            dialog = null;
        }
    }

    /**
     * Row data for one goods row; brand may be null, and selected defaults to false.
     */
    public static class ChannelBrandData extends ItemData {
        public ChannelBrandItemDo brand;

        public boolean selected;// 当前是否已经选择
    }

}
