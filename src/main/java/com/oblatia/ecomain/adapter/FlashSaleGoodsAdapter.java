/*
 * Drives a RecyclerView list of flash-sale goods for one time slot. getItemViewType picks one of
 * three layouts (1 sold out, 2 selling, 3 waiting) from the configured default type and each
 * item's order and total counts, createItemViewHolder inflates the matching layout, and
 * bindItemViewHolder records an exposure before filling the holder. Each ItemViewHolder draws the
 * title, prices and a progress bar with a partly white label, and it handles taps with a
 * one-second debounce. A tap sends a page statistics event, then asks FlashSaleDataManager to
 * check the item asynchronously; the answer leads to a redirect, an EmptyHolder event or a state
 * toast. setDisplayConfig and setDataProvider must run before holders are created, because
 * createItemViewHolder copies their values into each new holder.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecobase.widget.textview.GradienTextView;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.EmptyHolder;
import com.oblatia.ecomain.datasource.FlashSaleDataManager;
import com.oblatia.ecomain.model.FlashSaleListDataModel;
import com.oblatia.ecomain.model.FlashSaleValidCheckModel;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** 
 * 秒杀商品Adapter
 * 负责秒杀不同商品状态下的item ViewHolder处理.根据type返回相对应的item类型,创建ViewHolder，并进行数据绑定
 */
public class FlashSaleGoodsAdapter extends BaseRecyclerAdapter {
    /**
     * Checked by PatchProxy.proxy at the top of most methods here; when the proxy reports
     * isSupported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater layoutInflater;
    private FlashSaleDataManager dataProvider;
    private AlertDialog dialog;
    /**
     * Type used when an item's counts don't decide it; 2 (selling) unless setDisplayConfig sets
     * another value.
     */
    private int defaultViewType = 2;
    private static int sUnusedCount = 0;
    /**
     * Copied into each ItemViewHolder at creation. timeSlotIndex is the slot passed to
     * FlashSaleDataManager for the start time and the activity check; groupIndex goes into the
     * validity check and into the timeId statistics parameter.
     */
    private int timeSlotIndex;
    private int groupIndex;

    public FlashSaleGoodsAdapter(Context context) {
        super(context);
        this.layoutInflater = ViewUtils.getLayoutInflater(context);
    }

    public FlashSaleGoodsAdapter(Context context, LinkedList list) {
        super(context, list);
        this.layoutInflater = ViewUtils.getLayoutInflater(context);
    }

    /**
     * defaultViewType is read on every getItemViewType, but timeSlotIndex and groupIndex only
     * reach holders created after this call.
     */
    public void setDisplayConfig(int defaultViewType, int timeSlotIndex, int groupIndex) {
        this.defaultViewType = defaultViewType;
        this.timeSlotIndex = timeSlotIndex;
        this.groupIndex = groupIndex;
    }

    /**
     * Handed to each holder in createItemViewHolder, so a provider set later never reaches holders
     * that already exist.
     */
    public void setDataProvider(@NonNull FlashSaleDataManager dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * 获取item类型
     * 状态字段：状态标识 1. 已抢完 2. 正在抢购 3. 即将开抢
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9850, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Worked cases with defaultViewType 2: total 100 and order 30 give 2; total 100 and order
        // 100 give 1 (sold out). With defaultViewType 3 and total 50, the type stays 3. Any type
        // becomes 1 when both counts are 0.
        int type = defaultViewType;
        // An out-of-range position is read as position 0; a null item keeps the default type.
        if (position < 0 || position >= getItemCount()) {
            position = 0;
        }
        FlashSaleListDataModel.FlashSaleItem item = (FlashSaleListDataModel.FlashSaleItem) getItem(position);
        if (item != null) {
            if ((type == 2 || type == 1) && item.total_count > 0) {  // 仅针对正在抢购的商品,有逻辑判断
                // 当前商品正在抢购,并且已下单数 大于等于 总量，则说明该商品已售罄
                if (item.order_count < item.total_count) {
                    type = 2;
                } else {
                    type = 1;
                }
            }
            if (item.total_count == 0 && item.order_count == 0) {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public long getItemId(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9851, new Class[]{Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return super.getItemId(position);
    }

    /**
     * Returns 0 when there is no item at position; the holder passes this id to the validity
     * check.
     */
    private long getBrandAreaId(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9852, new Class[]{Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        FlashSaleListDataModel.FlashSaleItem item = (FlashSaleListDataModel.FlashSaleItem) getItem(position);
        return item == null ? 0L : item.brand_area_id;
    }

    /**
     * Types other than 1, 2 and 3 get the selling layout, but the holder keeps the raw viewType,
     * so it looks up neither the progress views nor the order count view.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9853, new Class[]{ViewGroup.class, Integer.TYPE}, ItemViewHolder.class);
        if (result.isSupported) {
            return (ItemViewHolder) result.result;
        }
        ItemViewHolder holder = null;
        LayoutInflater currentInflater = layoutInflater;
        switch (viewType) {
            case 1:
                holder = new ItemViewHolder(currentInflater.inflate(R.layout.flash_sale_good_sold_out_item, parent, false), getContext(), viewType, timeSlotIndex, groupIndex);
                break;
            case 2:
                holder = new ItemViewHolder(currentInflater.inflate(R.layout.flash_sale_good_selling_item, parent, false), getContext(), viewType, timeSlotIndex, groupIndex);
                break;
            case 3:
                holder = new ItemViewHolder(currentInflater.inflate(R.layout.flash_sale_good_waiting_item, parent, false), getContext(), viewType, timeSlotIndex, groupIndex);
                break;
            default:
                holder = new ItemViewHolder(currentInflater.inflate(R.layout.flash_sale_good_selling_item, parent, false), getContext(), viewType, timeSlotIndex, groupIndex);
                break;
        }
        // The holder keeps this reference. If setDataProvider hasn't run yet it is null, which
        // turns off the validity check and the start_time parameter for that holder.
        holder.setDataProvider(dataProvider);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9854, new Class[]{ItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Out-of-range positions bind item 0, while bindItem and getBrandAreaId still get the raw
        // position, which drives the padding and the separator.
        int itemIndex = 0;
        if (position >= 0 && position < getItemCount()) {
            itemIndex = position;
        }
        // Each bind records an exposure for the item through the recordExposure override.
        recordExposure(itemIndex);
        FlashSaleListDataModel.FlashSaleItem item = (FlashSaleListDataModel.FlashSaleItem) getItem(itemIndex);
        // brandAreaId is set after bindItem; a tap reads whichever value is stored at that moment.
        holder.bindItem(position, item, getItemCount());
        holder.setBrandAreaId(getBrandAreaId(position));
    }

    @Override
    public void bindItemListeners(BaseViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        bindItemViewHolder(viewHolder, position);
    }

    @Override
    public void recordExposure(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9855, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.recordExposure(position);
        // Runs after the base record. Only items with a redirect_url are reported: item_id is read
        // from the URL's query, paired with brand_area_id as text, and sent with the position, but
        // only when a statistics helper exists.
        FlashSaleListDataModel.FlashSaleItem item = (FlashSaleListDataModel.FlashSaleItem) getItem(position);
        if (item != null && !TextUtils.isEmpty(item.redirect_url)) {
            String itemId = ParamUtils.getUrlParamString("item_id", item.redirect_url);
            ExposureRecordDo record = ExposureRecordDo.get(item.brand_area_id + "", itemId);
            if (getStatisticsHelper() != null) {
                getStatisticsHelper().exposureRecord(position, record);
            }
        }
    }

    /**
     * With notifyDataChange false the list is cleared first, so elements replace it; with true
     * they are appended to the current items. The adapter is notified, and true returned, only on
     * the main thread; on any other thread the items are still added, but no notification is sent
     * and false is returned.
     */
    public boolean replaceItems(@NonNull List<FlashSaleListDataModel.FlashSaleItem> elements, boolean notifyDataChange) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{elements, new Byte(notifyDataChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9856, new Class[]{List.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!notifyDataChange) {
            clearItems();
        }
        addItems(elements);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Holder for one goods row. Which views exist depends on viewType: the progress views only for
     * 2, and the order count view for 1 and 2.
     */
    public static class ItemViewHolder extends BaseViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout rootLayout;
        private Context holderContext;
        private LoaderImageView iconView;
        private TextView titleView;
        private TextView couponView;
        private TextView priceSymbolView;
        private TextView priceView;
        private TextView originalPriceView;
        private TextView buyButton;
        private ProgressBar progressBar;
        private TextView orderCountsView;
        private TextView orderPercentView;
        private GradienTextView whiteProgressView;  // 背景白色进度条 采用自定义字体渐变的TextView实现

        /**
         * Keys into toastMessages that match the checked_result values from the validity check,
         * apart from 0 and 1.
         */
        private static final int STATE_ENDING = 2;// 失效
        private static final int STATE_ENDED = 3;// 不在活动期间
        private static final int STATE_SOLD_OUT = 4;// 已经抢完
        private static final int STATE_WAITING = 5;// 即将开抢
        private static final int PROGRESS_FULL_PERCENT = 80; // 达到该百分比时显示另一种文案并隐藏百分比
        private SparseArray<String> toastMessages; // 不同状态下的提示语

        private String redirectUrl;
        private long brandAreaId;        // 校验商品有效性时使用
        private int viewType;
        private int timeSlotIndex;
        private int groupIndex;
        private FlashSaleDataManager dataProvider;
        /**
         * False for one second after an accepted tap; set back to true by debounceHandler and by
         * each bindItem.
         */
        private boolean canClick;

        /**
         * Built without a Looper argument, so it is bound to the thread that constructs the
         * holder. Its only message, sent 1000 ms after a tap, turns clicks back on.
         */
        private Handler debounceHandler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9866, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    ItemViewHolder.this.canClick = true;
                }
            }
        };

        public ItemViewHolder(View itemView, Context context, int viewType, int timeSlotIndex, int groupIndex) {
            super(itemView);
            this.holderContext = context;
            this.viewType = viewType;
            this.groupIndex = groupIndex;
            this.canClick = true;
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_good_item);
            iconView = (LoaderImageView) itemView.findViewById(R.id.iv_good_item_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_good_item_title);
            couponView = (TextView) itemView.findViewById(R.id.tv_good_item_coupon);
            priceView = (TextView) itemView.findViewById(R.id.tv_good_item_price);
            priceSymbolView = (TextView) itemView.findViewById(R.id.tv_good_item_price_symbol);
            originalPriceView = (TextView) itemView.findViewById(R.id.tv_good_item_original_price);
            buyButton = (TextView) itemView.findViewById(R.id.tv_good_item_buy);
            // Views that a layout lacks stay null; bindItem and showOrderProgress test progressBar
            // and whiteProgressView before using them.
            if (viewType == 2) {  // 正在抢购类型 控件赋值
                progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
                orderCountsView = (TextView) itemView.findViewById(R.id.tv_order_counts);
                orderCountsView.setVisibility(View.VISIBLE);
                orderPercentView = (TextView) itemView.findViewById(R.id.tv_order_percent);
                whiteProgressView = (GradienTextView) itemView.findViewById(R.id.tv_order_counts_white);
            } else if (viewType == 1) { // 已售罄类型 控件赋值
                orderCountsView = (TextView) itemView.findViewById(R.id.tv_order_counts);
                orderCountsView.setVisibility(View.VISIBLE);
            }

            this.timeSlotIndex = timeSlotIndex;
            // Filled once per holder. STATE_ENDING and STATE_ENDED share the time-over text.
            if (toastMessages == null) {
                toastMessages = new SparseArray<>();
                Resources resources = context.getResources();
                toastMessages.put(STATE_ENDING, resources.getString(R.string.toast_time_over_flash_sale_good));
                toastMessages.put(STATE_ENDED, resources.getString(R.string.toast_time_over_flash_sale_good));
                toastMessages.put(STATE_SOLD_OUT, resources.getString(R.string.toast_good_sold_out));
                toastMessages.put(STATE_WAITING, resources.getString(R.string.toast_flash_sale_waiting));
            }
        }

        public void setBrandAreaId(long brandAreaId) {
            this.brandAreaId = brandAreaId;
        }

        @Override
        public void initView(View view) {

        }

        public void setDataProvider(@NonNull FlashSaleDataManager dataProvider) {
            this.dataProvider = dataProvider;
        }

        public void bindItem(int position, FlashSaleListDataModel.FlashSaleItem item, int size) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), item, new Integer(size)}, this, changeQuickRedirect, false, 9857, new Class[]{Integer.TYPE, FlashSaleListDataModel.FlashSaleItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The first row gets 9 dp of top padding, every other row 1 dp.
            int paddingTop = position == 0 ? 9 : 1;
            // A recycled holder can be tapped at once, even inside a pending one-second debounce
            // window.
            canClick = true;
            rootLayout.setPadding(0, DeviceUtils2.dipToPx(holderContext, paddingTop), 0, 0);
            if (item != null) {
                titleView.setText(valueOrEmpty(item.name));
                couponView.setText(valueOrEmpty(item.sub_name));

                // When vip_price is null or empty, the currency symbol is made INVISIBLE, so it
                // still keeps its space.
                int visibility = valueOrEmpty(item.vip_price).length() > 0 ? View.VISIBLE : View.INVISIBLE;
                priceSymbolView.setVisibility(visibility);
                priceView.setText(EcoUtil.subZeroAndDot(valueOrEmpty(item.vip_price)));

                // The original price is shown with a yuan sign and a strike-through, its number
                // formatted by EcoUtil.subZeroAndDot; without one the view is hidden but keeps its
                // space.
                if (valueOrEmpty(item.original_price).length() > 0) {
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setText("￥" + EcoUtil.subZeroAndDot(valueOrEmpty(item.original_price)));
                    originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    originalPriceView.getPaint().setAntiAlias(true);
                } else {
                    originalPriceView.setVisibility(View.INVISIBLE);
                }
                // Saved for showClickToast and the validity callback, which read this field when
                // they run, not when the listener is set.
                redirectUrl = item.redirect_url;
                Resources resources = holderContext.getResources();
                String orderCounts;
                String orderPercent;
                // Only selling holders have progressBar, and total_count must be positive so the
                // division below never divides by zero.
                if (progressBar != null && item.total_count > 0 && item.order_count >= 0) {
                    float percent = 100.0f * ((float) item.order_count / item.total_count);
                    // Rounds up through the float's text. Order 1 of 3 gives 33.333332, which has
                    // a nonzero fraction, so 34; order 3 of 4 gives 75.0, so 75. Order 1 of
                    // 2,000,000 gives the text 5.0E-5, which is read as having no fraction, so 0,
                    // and the next check lifts it to 1.
                    int intPercent = (int) (hasFractionalPart("" + percent) ? (percent + 1) : percent);
                    // Keeps any nonzero sale visible as at least 1%.
                    if (item.order_count > 0 && intPercent < 1) {
                        intPercent = 1;
                    }
                    progressBar.setProgress(intPercent);
                    // From 80% up, the count text becomes a fixed string and the percent label is
                    // hidden.
                    if (intPercent >= PROGRESS_FULL_PERCENT) {
                        orderCounts = holderContext.getResources().getString(R.string.tv_title_flash_sale_order_much);
                        orderCountsView.setText(orderCounts);
                        showOrderProgress(intPercent, orderCounts);
                        orderPercentView.setVisibility(View.GONE);
                    } else {
                        orderCounts = String.format(resources.getString(R.string.format_order_counts_flash_sale), valueOrEmpty("" + item.order_count));
                        orderCountsView.setText(orderCounts);
                        showOrderProgress(intPercent, orderCounts);
                        orderPercent = valueOrEmpty(intPercent + "%");
                        orderPercentView.setText(orderPercent);
                        orderPercentView.setVisibility(View.VISIBLE);
                    }
                    // At 5% or less one progress drawable is used, above 5% the other.
                    if (intPercent <= 5) {
                        progressBar.setProgressDrawable(holderContext.getResources().getDrawable(R.drawable.progress_bar_flash_sale_goods));
                    } else {
                        progressBar.setProgressDrawable(holderContext.getResources().getDrawable(R.drawable.progress_bar_flash_sale_goods_more));
                    }
                } else if (viewType == 1) {
                    // Sold-out rows show only the order count text, with no progress; a negative
                    // count leaves the previous text in place.
                    if (item.order_count >= 0) {
                        orderCounts = String.format(resources.getString(R.string.format_order_counts_flash_sale), valueOrEmpty("" + item.order_count));
                        orderCountsView.setText(orderCounts);
                    }
                }
                buyButton.setText("" + valueOrEmpty(item.btn_name));

                // Image loading and the click listener are set only for a non-null item; a null
                // item leaves the previous row's content and listener.
                loadItemPicture(item);
                setItemClickListener(groupIndex, item);
            }
            // The separator is hidden only on the last row, judged against size from getItemCount.
            if (position < size - 1) {
                itemView.findViewById(R.id.layout_bottom_separator).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.layout_bottom_separator).setVisibility(View.GONE);
            }
        }

        /**
         * 设置白色进度条的进度.根据进度条百分比,已下单数,TextView宽度，测量控制文案的显示
         * 需要处理边界值
         */
        private void showOrderProgress(int percent, String orderCounts) {
            if (PatchProxy.proxy(new Object[]{new Integer(percent), orderCounts}, this, changeQuickRedirect, false, 9858, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only selling holders have whiteProgressView.
            if (whiteProgressView == null) {
                return;
            }
            whiteProgressView.setText(orderCounts);
            // The bar is taken as 112 dp wide. At density 2 that is 224 px, so 50% fills 112 px.
            // With text 150 px wide plus 10 px left padding, the text progress is 112/160 = 0.7;
            // it is 1 once the fill covers the whole text.
            int progressWidth = DeviceUtils2.dipToPx(holderContext.getApplicationContext(), 112);
            float writeWidth = (progressWidth * percent) / 100.0f;

            float strWidth = whiteProgressView.getPaint().measureText(orderCounts);
            float paddingWidth = strWidth + whiteProgressView.getPaddingLeft();
            float textProgress = writeWidth >= paddingWidth ? 1 : (writeWidth / paddingWidth);
            whiteProgressView.setCurrentProgress(textProgress);

        }

        /**
         * Returns true if any digit after the first '.' and before any exponent letter is 1 or
         * more, so "75.0" is false and
         * "33.333332" is true. An empty string, a string with no dot, or a leading dot gives
         * false.
         */
        private boolean hasFractionalPart(String orderPercent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{orderPercent}, this, changeQuickRedirect, false, 9859, new Class[]{String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (!TextUtils.isEmpty(orderPercent)) {
                int index = orderPercent.indexOf('.');
                if (index > 0) {
                    int length = orderPercent.length();
                    for (int i = index + 1; i < length; i++) {
                        int subValue = Character.digit(orderPercent.charAt(i), 10);
                        if (subValue < 0) {
                            break;
                        }
                        if (subValue >= 1) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        private String valueOrEmpty(String data) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9860, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Maps both null and empty to "", so setText and the length checks never see null.
            return TextUtils.isEmpty(data) ? "" : data;
        }

        private void loadItemPicture(FlashSaleListDataModel.FlashSaleItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 9861, new Class[]{FlashSaleListDataModel.FlashSaleItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // The picture from item.picture is stretched to fill iconView (FIT_XY), with a
            // transparent drawable on failure.
            ImageOptions options = new ImageOptions();
            options.defaultHolder = R.color.black_f;
            options.defaultHolder = R.drawable.bg_transparent;
            options.failureRes = R.drawable.bg_transparent;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            ImageLoader2.getInstance().displayPainterUrl(holderContext, iconView, item.picture, options, null);
        }

        private void setItemClickListener(final int groupIndex, final FlashSaleListDataModel.FlashSaleItem item) {
            if (PatchProxy.proxy(new Object[]{new Integer(groupIndex), item}, this, changeQuickRedirect, false, 9862, new Class[]{Integer.TYPE, FlashSaleListDataModel.FlashSaleItem.class}, Void.TYPE).isSupported) {
                return;
            }
            if (itemView != null) {
                // Each bind replaces the listener with a new one that captures the current item
                // and groupIndex.
                itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        // When AnnaReceiver.onMethodEnter returns true, onIntercept is called and
                        // the click does nothing else; every other path ends in onMethodExit.
                        if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.adpter.FlashSaleGoodsAdapter$ItemViewHolder$2", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.ecomain.adpter.FlashSaleGoodsAdapter$ItemViewHolder$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9867, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.ecomain.adpter.FlashSaleGoodsAdapter$ItemViewHolder$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        // Statistics go out only when redirect_url is set. Its sorted query
                        // parameters, plus timeId, brand_area_id and, when there is a provider,
                        // the slot's start_time, are sent as a page event with the row's adapter
                        // position. handleClick runs either way.
                        if (!StringUtils2.isNull(item.redirect_url)) {
                            Map sortedMap = ParamUtils.parseParamsSorted(item.redirect_url);
                            sortedMap.put("timeId", String.valueOf(groupIndex));
                            sortedMap.put("brand_area_id", item.brand_area_id + "");
                            if (dataProvider != null) {
                                sortedMap.put("start_time", "" + dataProvider.getDateStartTime(timeSlotIndex));
                            }
                            EcoStatisticsManager.getInstance().switchToSource("044");
                            EcoStatisticsManager.getInstance().sendPageEventSilently("001000", getAdapterPosition(), sortedMap);
                        }
                        handleClick();
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.adpter.FlashSaleGoodsAdapter$ItemViewHolder$2", this, "onClick", new Object[]{v}, "V");
                    }
                });
            }
        }


        /**
         * 点击事件
         */
        private void handleClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9863, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Taps within a second of the last accepted one are ignored. When the validity check
            // starts, its callback decides the outcome; without a provider, showClickToast decides
            // it at once.
            if (canClick) {
                canClick = false;
                debounceHandler.sendEmptyMessageDelayed(0, 1000);
                if (checkSaleValidity()) {
                    return;
                }
                showClickToast();
            }
        }

        private void showClickToast() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9864, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The time-over check comes first, so a selling row outside its active slot never
            // redirects.
            if (viewType == 2 && dataProvider != null && !dataProvider.isDateActive(timeSlotIndex)) {  // 不在活动期间
                ToastUtils.showResourceToastOnUi(holderContext, R.string.toast_time_over_flash_sale_good);
            } else if (viewType == 2) {// 点击正在抢购类型中的item，根据redirect_url跳转
                EventSender.redirect(holderContext, redirectUrl);
            } else if (viewType == 3) { // 点击即将开抢类型中的item，弹出即将开抢提示
                ToastUtils.showResourceToastOnUi(holderContext, R.string.toast_flash_sale_waiting);
            } else if (viewType == 1) { // 点击已售罄类型中item，弹出已售罄提示
                ToastUtils.showResourceToastOnUi(holderContext, R.string.toast_flash_sale_sold_out);
            }
        }

        /**
         * 异步校验商品是否仍可抢购，已发起校验时返回true
         */
        private boolean checkSaleValidity() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9865, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Without a provider no check is made, and handleClick falls back to showClickToast.
            if (dataProvider == null) {
                return false;
            }
            // groupIndex and brandAreaId identify the item; brandAreaId is the value the adapter
            // stored after the latest bind.
            dataProvider.loadValidCheck(groupIndex, brandAreaId, new LoadCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void loadSyccess(Serializable data) {
                    onCheckResult((FlashSaleValidCheckModel) data);
                }

                @Override
                public void loadFail(int code, String message) {
                    // On failure, the local rules in showClickToast decide the response.
                    if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 9869, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        showClickToast();
                    }
                }

                public void onCheckResult(FlashSaleValidCheckModel response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9868, new Class[]{FlashSaleValidCheckModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // checked_result 0 redirects to the holder's current redirectUrl, 1 posts an
                    // EmptyHolder on the default EventBus, and any other value shows the
                    // toastMessages text for that state (2 and 3 time over, 4 sold out, 5
                    // waiting). A null response does nothing.
                    if (response != null) {
                        if (response.checked_result == 0 || response.checked_result == 1) {
                            if (response.checked_result == 1) {
                                EventBus.getDefault().post(new EmptyHolder());
                            } else {
                                EventSender.redirect(holderContext, redirectUrl);
                            }
                        } else {
                            ToastUtils.showToast(holderContext, toastMessages.get(response.checked_result));
                        }
                    }
                }
            });
            return true;
        }
    }
}
