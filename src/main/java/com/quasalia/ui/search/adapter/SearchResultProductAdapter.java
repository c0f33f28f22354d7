/*
 * Binds one search-result product row per item. convert fills the row's image, its title with an
 * optional mall icon, shop and address, and a price block chosen by the item's product type and
 * the VIP and cash-gift flags. It then adds the sales text, an optional "see more" strip on the
 * first row and an optional grid of banner tags under selected rows. Settings stored through
 * setData and the setters are read only while rows bind, so they must be set before the list is
 * bound or refreshed. The finalPrice field is chosen in bindProductInfo, may be replaced by a
 * type-specific helper, and is then formatted into the price text. Row, banner-tag and see-more
 * clicks all go to the single ItemClickListener.
 */
package com.quasalia.ui.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.BaseQuickAdapter;
import com.quasalia.adapter.BaseQuickViewHolder;
import com.quasalia.adapter.NavSearchReusltBannerTagGVAdapter;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.SearchResultData;
import com.quasalia.entity.SecondLabel;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.image.ImageHelper;
import com.quasalia.view.AsyncImageSpan;
import com.quasalia.ui.search.appbar.AppBarStatusProvider;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.UMengUtils;
import com.library.util.DensityUtil;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Each bind starts from convert and looks up its views by id in the row layout. Recycled rows keep
 * whatever visibility the previous item left, which is why almost every branch below sets every
 * price view it owns to VISIBLE or GONE instead of relying on layout defaults.
 */
public class SearchResultProductAdapter extends BaseQuickAdapter<SearchResultData.ResultBean,BaseQuickViewHolder>{

    /**
     * Static hook handed to every PatchProxy.proxy call in the class and never assigned here. Each
     * method first offers its call to PatchProxy and skips its own body when the returned result
     * reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * banner标签在搜索结果中显示的位置(第几条)
     */
    private static final int FIRST = 8;
    /**
     * FIRST and SEC are 1-based row numbers. Special-banner binding compares the 0-based adapter
     * position against FIRST - 1 = 7 and SEC - 1 = 15.
     */
    private static final int SEC = 16;
    /**
     * Banner groups passed to setData, and set to null by clearData. In special-banner mode, entry
     * 0 feeds row 8 and entry 1 feeds row 16. Otherwise each entry's own getPosition() picks its
     * row.
     */
    private java.util.List<FirstLabel> firstLabels;
    /**
     * Loaded once in init with bounds set to its minimum size. setCompoundDrawables draws nothing
     * for a drawable whose bounds were never set, so the VIP badge helpers depend on that step.
     */
    private Drawable vipDrawable;
    private ItemClickListener listener;
    /**
     * Compared by equals against item.getSourceMall() to decide which mall icon precedes the
     * title. Both names come from string resources in init.
     */
    private String tmallMallName;
    private String taobaoMallName;
    private Session session;
    /**
     * Re-read from the Session in init, in setData and on every VIP-mode row bind. A value set
     * through setUseCashGift can therefore be replaced as soon as the next VIP row binds.
     */
    private boolean useCashGift;
    private boolean vipMode;
    /**
     * Corner radius for product images, 5dp converted to pixels once in init.
     */
    private int imageRadius;
    /**
     * promptDesc, moreUrl and showSeeMore come together from setSeeMore and decide whether row 0
     * shows the "see more" strip.
     */
    private String promptDesc;
    private String moreUrl;
    private boolean showSeeMore;
    private Context context;
    /**
     * Set by setCategory. The see-more strip is offered only when this equals "全部" exactly.
     */
    private String currentCategory;
    /**
     * Price text for the row currently being bound. It is a field rather than a local so that a
     * helper can replace it before bindProductInfo formats it. Outside one convert call it just
     * holds the last row's value.
     */
    private String finalPrice;
    private Activity activity;
    /**
     * Scratch buffer that buildTagSpan reuses for every titled row. It is emptied with
     * setLength(0) instead of being reallocated.
     */
    private StringBuffer spanBuffer;
    /**
     * Chooses between fixed rows 8 and 16 for banner groups (true) and each group's own position
     * (false). It is set by setSpecialBanner.
     */
    private boolean isSpecialBanner;
    private AppBarStatusProvider appBarStatusProvider;

    /**
     * Uses the default product row layout and an empty backing list.
     */
    public SearchResultProductAdapter(Activity activity) {
        this(activity, R.layout.item_taobao_product, new ArrayList());
        init();
    }

    /**
     * Starts with an empty list. Rows arrive later through setData.
     */
    public SearchResultProductAdapter(Activity activity, int layoutResId) {
        super(layoutResId, new ArrayList());
        this.activity = activity;
        init();
    }

    /**
     * The given list goes straight to the base adapter as its data, so the adapter shows whatever
     * that list holds.
     */
    public SearchResultProductAdapter(Activity activity, int layoutResId, List<SearchResultData.ResultBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        init();
    }

    /**
     * Loads the session, the application context, the mall names, the image radius, the cash-gift
     * flag and the VIP drawable. The constructors call it so these fields are ready before the
     * first bind.
     */
    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4005, new Class[0], Void.TYPE).isSupported) {
            this.session = Session.getInstance();
            this.context = ApplicationHolder.getContext();
            this.tmallMallName = context.getString(R.string.search_result_tmall);
            this.taobaoMallName = context.getString(R.string.search_result_taobao);
            // The radius is computed from the application context rather than the activity, so it
            // does not depend on the activity's lifetime.
            this.imageRadius = DensityUtil.dip2px(ApplicationHolder.getContext(), 5f);
            this.useCashGift = session.isUseCashGift();
            this.vipDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.search_result_vip, null);
            // Sizes the VIP badge to its intrinsic minimum so it can be used with
            // setCompoundDrawables in bindCouponPrice and bindVipFinalPrice.
            vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());
        }
    }

    /**
     * Stores the banner groups and the VIP flag before calling setNewData. The rebind that follows
     * setNewData must see the new values, or rows would be drawn with the previous mode's prices
     * and banners.
     */
    public void setData(List<SearchResultData.ResultBean> data, List<FirstLabel> moduleData, int adapterType, boolean vipMode){
        if (PatchProxy.proxy(new Object[]{data, moduleData, new Integer(adapterType), new Byte(vipMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4006, new Class[]{List.class, List.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.firstLabels = moduleData;
        this.vipMode = vipMode;
        // Refreshes the cash-gift flag from the session each time new data arrives, so a stale
        // value from setUseCashGift does not survive a new search.
        useCashGift = Session.getInstance().isUseCashGift();
        setNewData(data);
    }

    public void setUseCashGift(boolean useCashGift) {
        this.useCashGift = useCashGift;
    }

    public void setVipMode(boolean vipMode) {
        this.vipMode = vipMode;
    }

    public boolean isVipMode() {
        return vipMode;
    }

    /**
     * Drops the banner groups and empties the current backing list in place. No refresh call is
     * made here.
     */
    public void clearData(){
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4007, new Class[0], Void.TYPE).isSupported) {
            firstLabels = null;
            // Guards against a null list. It also skips clear on an already empty list.
            if (getData() != null && getData().size() > 0) {
                getData().clear();
            }
        }
    }

    /**
     * Fills the row first and then attaches the click handler. Every bind replaces the handler, so
     * a recycled view never fires for its old item.
     */
    @Override
    public void convert(final BaseQuickViewHolder holder, final SearchResultData.ResultBean item, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4008, new Class[]{BaseQuickViewHolder.class, SearchResultData.ResultBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindProductInfo(holder, item, position);
        bindItemClick(holder, item, position);
    }


    /**
     * item点击绑定
     *
     * @param holder
     * @param item
     * @param position
     */
    private void bindItemClick(final BaseQuickViewHolder holder, final SearchResultData.ResultBean item, final int position) {
        // Attaches a click listener to the whole row container. The listener captures item,
        // position and the container view for this bind only.
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4009, new Class[]{BaseQuickViewHolder.class, SearchResultData.ResultBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Captured as final so the anonymous listener can pass this exact view to onItemClick.
        final View productView = holder.getView(R.id.rlProductItem);
        productView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When onMethodEnter returns true, the click is handed to onIntercept and nothing
                // else in this handler runs.
                if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.adapter.SearchResultProductAdapter$1", this, "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.ui.search.adapter.SearchResultProductAdapter$1", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                // The patched path still calls onMethodExit, so every onMethodEnter that was not
                // intercepted is paired with an exit call.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4034, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.SearchResultProductAdapter$1", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                // Clicks are forwarded only while a network is available. Offline, a short toast
                // is shown instead. With no listener set, an online click does nothing.
                if (NetUtil.isNetworkAvailable(mContext)) {
                    if (listener != null) {
                        listener.onItemClick(productView, item, position);
                    }
                } else {
                    ToastUtil.getInstance(mContext).showShort(mContext.getResources().getString(R.string.show_not_network_tip));
                }
                AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.SearchResultProductAdapter$1", this, "onClick", new Object[]{view}, "V");
            }
        });
    }

    /**
     * 绑定商品信息
     *
     * @param holder
     * @param item
     * @param position
     */
    private void bindProductInfo(BaseQuickViewHolder holder, SearchResultData.ResultBean item, int position) {
        // Fills one row in a fixed order: image, divider reset, title, shop and address, the
        // product-type price block, the selected-product label, the price text, sales, see-more,
        // banners and the last-row divider. The price text is formatted only after the type
        // branch, so a finalPrice replaced inside a branch is what appears.
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4010, new Class[]{BaseQuickViewHolder.class, SearchResultData.ResultBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Loads the picture with a placeholder and the rounded corner radius computed in init.
        ImageHelper.loadImageWithPlaceholder(item.getPicUrl(), (ImageView) holder.getView(R.id.ivProductImg), imageRadius);
        // The divider starts visible on every bind. Later steps only hide it.
        holder.getView(R.id.vDivide).setVisibility(View.VISIBLE);
        // An empty title makes the view INVISIBLE rather than GONE, so the row keeps its height
        // and layout.
        if(StringHelper.isNotEmpty(item.getTitle())){
            // 淘宝、天猫标签
            int tagResId = 0;
            // The taobao name is checked first. A null or unmatched source mall leaves tagResId at
            // 0, and the title is then set as plain text.
            if (taobaoMallName.equals(item.getSourceMall())) {
                tagResId = R.drawable.ico_taobao;
            } else if (tmallMallName.equals(item.getSourceMall())) {
                tagResId = R.drawable.ico_tianmao;
            }
            if (tagResId != 0) {
                // The icon size comes from the px2dp_26 dimension, truncated to whole pixels by
                // the cast.
                setTagText(item.getSourceMall(), tagResId, (int) activity.getResources().getDimension(R.dimen.px2dp_26),
                        ((TextView) holder.getView(R.id.tvTitle)), item.getTitle());
            } else {
                holder.setText(R.id.tvTitle, item.getTitle());
            }
            holder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tvTitle).setVisibility(View.INVISIBLE);
        }
        // The shop name and the address use different PriceUtil checks. Each view is hidden on its
        // own when its value fails its check.
        holder.getView(R.id.tvShopName).setVisibility(PriceUtil.isNonZeroString(item.getNick()) ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tvAddress).setVisibility(PriceUtil.isValidString(item.getProvcity()) ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tvShopName, item.getNick()).setText(R.id.tvAddress, item.getProvcity());
        String productType = item.getProductType();
        // VIP rows use SuperFinallyPrice and re-read the cash-gift flag. Other rows use
        // FinallyPrice when PriceUtil.isValidString accepts it and fall back to LastPrice
        // otherwise.
        if (vipMode) {
            finalPrice = item.getSuperFinallyPrice();
            useCashGift = session.isUseCashGift();
        } else {
            finalPrice = PriceUtil.isValidString(item.getFinallyPrice()) ? item.getFinallyPrice() : item.getLastPrice();
        }
        //淘宝内部券
        if ("lingquanjian".equals(productType)) {
            // "lingquanjian" rows show the coupon label. "zhekou" rows show a discount price.
            // "chaogaofan" rows show the return-money block. "quasalia" rows go to one of two
            // helpers, as below.
            bindDiscountLabel(item, holder);
            //折扣
        } else if ("zhekou".equals(productType)) {
            bindFinalPrice(holder, item, finalPrice);
            //超高返
        } else if ("chaogaofan".equals(productType)) {
            bindChaogaofan(item, holder);
            //返还
        } else if ("quasalia".equals(productType)) {
            // 以PopUpUrl非空作为判断条件
            if (PriceUtil.isValidString(item.getPopUpUrl())){
                // A "quasalia" row with a pop-up URL is drawn exactly like a coupon row. Without
                // one, it gets the return-money label path.
                bindDiscountLabel(item, holder);
            }else {
                bindQuasaliaLabel(item, holder);
            }
        } else {
            // An unknown or null product type hides every extra price view. Otherwise a recycled
            // row would keep labels that belong to another item.
            holder.getView(R.id.tvDiscountLable).setVisibility(View.GONE);
            holder.getView(R.id.tv_vip_allowance).setVisibility(View.GONE);
            holder.getView(R.id.tvDiscountType).setVisibility(View.GONE);
            holder.getView(R.id.ll_vip_return).setVisibility(View.GONE);
            holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
            holder.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
            holder.getView(R.id.tv_original_price).setVisibility(View.GONE);
        }
        //精选标签
        if ("1".equals(item.getIsSale())) {
            holder.getView(R.id.tvJingXuanLable).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tvJingXuanLable).setVisibility(View.GONE);
        }
        // When finalPrice fails the check, the price, currency symbol and type label are hidden.
        // This overrides any VISIBLE state the type branch just set on tvDiscountType.
        if (PriceUtil.isValidString(finalPrice)) {
            holder.getView(R.id.tvNewPrice).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvMoneySymbol).setVisibility(View.VISIBLE);
            PriceUtil.setPriceTextWithFormat(((TextView) holder.getView(R.id.tvNewPrice)), finalPrice, (int) mContext.getResources().getDimension(R.dimen.px2sp_24),
                    (int) mContext.getResources().getDimension(R.dimen.px2sp_24), (int) mContext.getResources().getDimension(R.dimen.px2sp_36),
                    (int) mContext.getResources().getDimension(R.dimen.px2sp_24), null);
        } else {
            holder.getView(R.id.tvNewPrice).setVisibility(View.GONE);
            holder.getView(R.id.tvMoneySymbol).setVisibility(View.GONE);
            holder.getView(R.id.tvDiscountType).setVisibility(View.GONE);
        }
        // Sales text is placed in one of two views depending on VIP cash-gift mode.
        bindSales(holder, item);
        // 所有tab列表显示更多
        View seeMoreView = holder.getView(R.id.linSeeMore);
        // All five conditions must hold, so the strip can appear only on row 0 of the "全部"
        // category with both a URL and a prompt present. Every other row hides it.
        if ("全部".equals(currentCategory) && position == 0 && showSeeMore &&
                StringHelper.isNotEmpty(moreUrl) && StringHelper.isNotEmpty(promptDesc)) {
            holder.setText(R.id.tvPromptDesc, promptDesc);
            seeMoreView.setVisibility(View.VISIBLE);
            // The click handler is re-attached on each bind. It reads moreUrl when clicked, not
            // when bound.
            seeMoreView.setOnClickListener(this::onSeeMoreClick);
        }else{
            seeMoreView.setVisibility(View.GONE);
        }
        // Stays false unless a banner binding below reports that it showed tags.
        boolean isBannerShow = false;
        // 显示banner
        if (isSpecialBanner) {
            // The outer check limits special mode to rows 7 and 15 (the 8th and 16th) and needs a
            // non-empty label list.
            if ((position == FIRST - 1 || position == SEC - 1) && firstLabels != null && firstLabels.size() > 0) {
                if (position == FIRST - 1){
                    if (firstLabels.get(0) != null) {
                        isBannerShow = bindBannerTags((GridView) holder.getView(R.id.gvBannerTag), firstLabels.get(0).getSecond());
                    }
                }
                // Row 16 gets a banner only when exactly two groups exist. With one group or with
                // three or more, that row shows none. A null group at either index also leaves
                // isBannerShow false.
                if (position == SEC - 1 && firstLabels.size() == 2) {
                    if (firstLabels.get(1) != null) {
                        isBannerShow = bindBannerTags((GridView) holder.getView(R.id.gvBannerTag), firstLabels.get(1).getSecond());
                    }
                }
            }
        } else {
            // In normal mode the groups' own positions choose the rows. A null firstLabels simply
            // returns false.
            isBannerShow = bindBannerTagsAt((GridView) holder.getView(R.id.gvBannerTag), firstLabels, position);
        }
        // A row with banner tags hides its divider. A row without them hides the grid explicitly,
        // because the grid is not touched on rows whose position never matched.
        if (isBannerShow) {
            holder.getView(R.id.vDivide).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.gvBannerTag).setVisibility(View.GONE);
        }
        // 隐藏最后分割线
        if (position == getData().size() - 1) {
            holder.getView(R.id.vDivide).setVisibility(View.GONE);
        }
    }

    /**
     * 搜索结果查看更多
     */
    void onSeeMoreClick(View view) {
        // Package-private so it can serve as the method reference attached to the see-more view.
        // It forwards the current moreUrl, and does nothing when no listener is set.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4027, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onMoreClick(moreUrl);
        }
    }

    /**
     * 月销量
     *
     * @param holder
     * @param item
     */
    private void bindSales(BaseQuickViewHolder holder, SearchResultData.ResultBean item) {
        // Builds the monthly sales text. A volume string that fails the validity check counts as
        // 0, giving "月销0". Values 0–9999 are shown as a plain number. From 10000 up, the value is
        // divided by 10000 and formatted with one decimal. A trailing ".0" is removed, so a result
        // of "2.0" becomes "月销2万".
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 4011, new Class[]{BaseQuickViewHolder.class, SearchResultData.ResultBean.class}, Void.TYPE).isSupported) {
            return;
        }
        int salesNum = 0;
        if (PriceUtil.isValidString(item.getVolume())) {
            salesNum = Integer.valueOf(item.getVolume());
        }
        String orderSalesText = null;
        // A negative parsed volume matches neither range, so orderSalesText stays null and the
        // chosen view is given null text.
        if (salesNum >= 0 && salesNum <= 9999) {
            orderSalesText = "月销" + salesNum;
        } else if (salesNum >= 10000) {
            String monthSales = String.valueOf(PriceUtil.divideAndFormat(salesNum, 10000, "#.0"));
            if (monthSales.endsWith(".0")) {
                monthSales = monthSales.substring(0, monthSales.indexOf("."));
            }
            orderSalesText = "月销" + monthSales + "万";
        }
        // In VIP cash-gift mode the sales move to tvSales and tvRightDownSales is hidden.
        // Otherwise the reverse happens, so exactly one of the two views is visible after every
        // bind.
        if (vipMode && useCashGift) {
            holder.getView(R.id.tvRightDownSales).setVisibility(View.GONE);
            holder.getView(R.id.tvSales).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvSales, orderSalesText);
        } else {
            holder.getView(R.id.tvRightDownSales).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvSales).setVisibility(View.GONE);
            holder.setText(R.id.tvRightDownSales, orderSalesText);
        }
    }

    /**
     * 绑定容券价
     *
     * @param item
     * @param holder
     */
    private void bindDiscountLabel(SearchResultData.ResultBean item, BaseQuickViewHolder holder) {
        // Coupon-row binding. It always shows the type label, shows the coupon amount and the
        // original price when present, then picks a VIP sub-layout or the plain coupon-price
        // layout.
        if (PatchProxy.proxy(new Object[]{item, holder}, this, changeQuickRedirect, false, 4012, new Class[]{SearchResultData.ResultBean.class, BaseQuickViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.getView(R.id.tvDiscountType).setVisibility(View.VISIBLE);
        if (PriceUtil.isNonZeroString(item.getReturnPrice())) {
            holder.getView(R.id.tvDiscountLable).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvDiscountLable).setBackgroundResource(R.drawable.native_search_result_coupon_lable_bg);
            // The voucher string resource is a format pattern that receives the return price as
            // its argument.
            holder.setText(R.id.tvDiscountLable, String.format(context.getResources().getString(R.string.search_result_voucher), item.getReturnPrice()));
        } else {
            holder.getView(R.id.tvDiscountLable).setVisibility(View.GONE);
        }
        if (PriceUtil.isNonZeroString(item.getPrice())) {
            holder.getView(R.id.tv_money_symbol).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_original_price).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_original_price, item.getPrice());
        } else {
            holder.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
            holder.getView(R.id.tv_original_price).setVisibility(View.GONE);
        }
        // A VIP row with cash gift enabled and a cash-gift price accepted by
        // PriceUtil.isNonZeroString gets the cash-gift layout. Any other VIP row gets the
        // coupon-price layout.
        if(vipMode){
            if (useCashGift && PriceUtil.isNonZeroString(item.getCashGiftPrice())) {
                bindVipPrice(item, holder);
            }else {
                bindCouponPrice(item, holder);
            }
        }else {
            holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
            holder.getView(R.id.tv_vip_allowance).setVisibility(View.GONE);
            holder.getView(R.id.ll_vip_return).setVisibility(View.GONE);
            // Non-VIP coupon rows hide all VIP extras and label the price with the coupon-price
            // string.
            holder.setText(R.id.tvDiscountType, activity.getResources().getString(R.string.product_detail_coupon_price));
        }
    }

    /**
     * 绑定 VIP模式现金+ 券后价
     *
     * @param item
     * @param holder
     */
    private void bindVipPrice(SearchResultData.ResultBean item, BaseQuickViewHolder holder) {
        // Cash-gift coupon rows. Ju items show only the allowance. Other items may also show a VIP
        // "return again" line in tvOldPrice.
        if (PatchProxy.proxy(new Object[]{item, holder}, this, changeQuickRedirect, false, 4013, new Class[]{SearchResultData.ResultBean.class, BaseQuickViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.setText(R.id.tvDiscountType, context.getResources().getString(R.string.native_search_result_vip));
        holder.getView(R.id.ll_vip_return).setVisibility(View.GONE);
        // Ju items always hide tvOldPrice. The allowance appears only when the item has a cash
        // gift and its price passes isNonZeroString.
        if (item.getIsJu()) {      //聚划算
            holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
            if (item.isHasCashGift() && PriceUtil.isNonZeroString(item.getCashGiftPrice())) {
                holder.getView(R.id.tv_vip_allowance).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_vip_allowance, String.format(context.getResources().getString(R.string.native_search_result_vip_allowance), item.getCashGiftPrice()));
            } else {
                holder.getView(R.id.tv_vip_allowance).setVisibility(View.GONE);
            }
        } else {
            boolean isShowOldPrice = false;                                                                         //是否显示VIP再返
            if (item.isHasCashGift()) {
                // The allowance text is set even when the view is hidden, so the text and the
                // visibility are decided separately.
                holder.getView(R.id.tv_vip_allowance).setVisibility(PriceUtil.isNonZeroString(item.getCashGiftPrice()) ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_vip_allowance, String.format(context.getResources().getString(R.string.native_search_result_vip_allowance), item.getCashGiftPrice()));
                // The return-again line needs a parsed SuperReturnPrice of at least 0.01. For
                // example, "0.005" hides it while "0.01" shows it.
                if (PriceUtil.parseFloatOrZero(item.getSuperReturnPrice())>= 0.01f) {
                    isShowOldPrice = true;
                } else {
                    isShowOldPrice = false;
                    holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.tv_vip_allowance).setVisibility(View.GONE);
                // Without a cash gift, the line depends only on SuperReturnPrice passing
                // isNonZeroString.
                isShowOldPrice = PriceUtil.isNonZeroString(item.getSuperReturnPrice());
            }
            // VIP优惠
            if (isShowOldPrice) {
                holder.getView(R.id.tvOldPrice).setVisibility(View.VISIBLE);
                holder.setText(R.id.tvOldPrice, String.format(context.getResources().getString(R.string.native_search_result_vip_again_return), item.getSuperReturnPrice()));
                // tvOldPrice is struck through by other bind paths. The strike is removed here,
                // because a recycled view could otherwise show the return-again text crossed out.
                DisplayUtils2.removeStrikeThrough(((TextView) holder.getView(R.id.tvOldPrice)));
            } else {
                holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
            }
        }
    }

    /**
     * VIP非返现券模式 绑定券后价
     *
     * @param item
     * @param holder
     */
    private void bindCouponPrice(SearchResultData.ResultBean item, BaseQuickViewHolder holder) {
        // VIP coupon rows without cash gift. A VIP return badge is shown when SuperReturnPrice is
        // usable, and the type label switches between the final-price and coupon-price strings.
        if (PatchProxy.proxy(new Object[]{item, holder}, this, changeQuickRedirect, false, 4014, new Class[]{SearchResultData.ResultBean.class, BaseQuickViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        {
            holder.getView(R.id.ll_vip_return).setVisibility(View.GONE);
            holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
            // A SuperReturnPrice accepted by isValidString but rejected by isNonZeroString hides
            // the badge. It still switches the label to the final-price string.
            if (PriceUtil.isValidString(item.getSuperReturnPrice())) {
                TextView tvVipReturnLable = ((TextView) holder.getView(R.id.tv_vip_allowance));
                if (PriceUtil.isNonZeroString(item.getSuperReturnPrice())) {
                    // Relies on the bounds set in init, without which the badge icon would not
                    // draw.
                    tvVipReturnLable.setCompoundDrawables(vipDrawable, null, null, null);
                    tvVipReturnLable.setBackgroundResource(R.drawable.native_search_result_vip_label_bg);
                    tvVipReturnLable.setText(String.format(context.getResources().getString(R.string.search_result_vip_return), item.getSuperReturnPrice()));
                    tvVipReturnLable.setVisibility(View.VISIBLE);
                }else {
                    tvVipReturnLable.setVisibility(View.GONE);
                }
                holder.setText(R.id.tvDiscountType, context.getResources().getString(R.string.product_detail_final_price));
            }else {
                holder.getView(R.id.tv_vip_allowance).setVisibility(View.GONE);
                holder.setText(R.id.tvDiscountType, context.getResources().getString(R.string.product_detail_coupon_price));
            }
        }
    }

    /**
     * 绑定折后价
     *
     * @param holder
     * @param item
     * @param finalPrice
     */
    private void bindFinalPrice(BaseQuickViewHolder holder, SearchResultData.ResultBean item, String finalPrice) {
        // Discount rows. The coupon label is always hidden, and the cash-gift layout is used only
        // in VIP mode with cash gift enabled and a cash-gift price accepted by isNonZeroString.
        if (PatchProxy.proxy(new Object[]{holder, item, finalPrice}, this, changeQuickRedirect, false, 4015, new Class[]{BaseQuickViewHolder.class, SearchResultData.ResultBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.getView(R.id.tvDiscountLable).setVisibility(View.GONE);
        if (vipMode && useCashGift && PriceUtil.isNonZeroString(item.getCashGiftPrice())) {
            bindCashGiftPrice(holder, item, finalPrice);
        } else {
            bindNormalPrice(holder, item, finalPrice);
        }
    }

    /**
     * vip模式 绑定现金+
     *
     * @param holder
     * @param item
     * @param finalPrice
     */
    private void bindCashGiftPrice(BaseQuickViewHolder holder, SearchResultData.ResultBean item, String finalPrice) {
        // Discount-row layout for VIP cash-gift mode. Items with a cash gift show the original
        // price, the VIP type label and the allowance. Items without one show only a
        // struck-through old price.
        if (PatchProxy.proxy(new Object[]{holder, item, finalPrice}, this, changeQuickRedirect, false, 4016, new Class[]{BaseQuickViewHolder.class, SearchResultData.ResultBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.getView(R.id.ll_vip_return).setVisibility(View.GONE);
        if (item.isHasCashGift()) {
            if (PriceUtil.isNonZeroString(item.getPrice())) {
                holder.getView(R.id.tv_money_symbol).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_original_price).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_original_price, item.getPrice());
            } else {
                holder.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
                holder.getView(R.id.tv_original_price).setVisibility(View.GONE);
            }
            holder.getView(R.id.tvDiscountType).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvDiscountType, context.getResources().getString(R.string.native_search_result_vip));
            if (PriceUtil.isNonZeroString(item.getCashGiftPrice())) {
                holder.getView(R.id.tv_vip_allowance).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_vip_allowance, String.format(context.getResources().getString(R.string.native_search_result_vip_allowance), item.getCashGiftPrice()));
            } else {
                holder.getView(R.id.tv_vip_allowance).setVisibility(View.GONE);
            }
            holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
        } else {
            TextView oldPrice = (TextView) holder.getView(R.id.tvOldPrice);
            // The old price shows only when the parsed item price differs from the parsed
            // finalPrice. Price "99" with finalPrice "89" shows a struck "99", while equal values
            // hide it.
            if (PriceUtil.isValidString(item.getPrice()) && (PriceUtil.parseFloatOrZero(item.getPrice()) - PriceUtil.parseFloatOrZero(finalPrice)) != 0) {
                oldPrice.setVisibility(View.VISIBLE);
                DisplayUtils2.strikeThrough(oldPrice);
                oldPrice.setText(item.getPrice() + "");
            } else {
                oldPrice.setVisibility(View.GONE);
            }
            holder.getView(R.id.tvDiscountType).setVisibility(View.GONE);
            holder.getView(R.id.tv_vip_allowance).setVisibility(View.GONE);
            holder.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
            holder.getView(R.id.tv_original_price).setVisibility(View.GONE);
        }
    }

    /**
     * 普通折后价
     *
     * @param holder
     * @param item
     * @param finalPrice
     */
    private void bindNormalPrice(BaseQuickViewHolder holder, SearchResultData.ResultBean item, String finalPrice) {
        // Plain discount-row layout. It shows a struck-through original price when it differs from
        // finalPrice, and hides every VIP and coupon extra.
        if (PatchProxy.proxy(new Object[]{holder, item, finalPrice}, this, changeQuickRedirect, false, 4017, new Class[]{BaseQuickViewHolder.class, SearchResultData.ResultBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same comparison as in bindCashGiftPrice: an old price is shown only when the parsed
        // values differ.
        if (PriceUtil.isValidString(item.getPrice()) && (PriceUtil.parseFloatOrZero(item.getPrice()) - PriceUtil.parseFloatOrZero(finalPrice)) != 0) {
            holder.getView(R.id.tvOldPrice).setVisibility(View.VISIBLE);
            DisplayUtils2.strikeThrough(((TextView) holder.getView(R.id.tvOldPrice)));
            holder.setText(R.id.tvOldPrice, item.getPrice() + "");
        } else {
            holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
        }
        holder.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
        holder.getView(R.id.tv_original_price).setVisibility(View.GONE);
        holder.getView(R.id.ll_vip_return).setVisibility(View.GONE);
        holder.getView(R.id.tv_vip_allowance).setVisibility(View.GONE);
        holder.getView(R.id.tvDiscountType).setVisibility(View.GONE);
    }

    /**
     * 绑定返利金
     *
     * @param item
     * @param holder
     */
    private void bindQuasaliaLabel(SearchResultData.ResultBean item, BaseQuickViewHolder holder) {
        // Return-money rows. VIP rows choose between the cash-gift and VIP final-price helpers.
        // Non-VIP rows show only the return label and hide all other extras.
        if (PatchProxy.proxy(new Object[]{item, holder}, this, changeQuickRedirect, false, 4018, new Class[]{SearchResultData.ResultBean.class, BaseQuickViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vipMode) {
            if (useCashGift && PriceUtil.isNonZeroString(item.getCashGiftPrice())) {
                bindCashGiftQuasalia(item, holder);
            } else {
                bindVipFinalPrice(item, holder);
            }
        } else {
            holder.getView(R.id.tvDiscountLable).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvDiscountLable).setBackgroundResource(R.drawable.native_search_result_quasalia_lable_bg);
            // The pattern is formatted with no arguments, so the resource text is shown as it
            // stands.
            holder.setText(R.id.tvDiscountLable, String.format(context.getResources().getString(R.string.search_result_quasalia)));
            holder.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
            holder.getView(R.id.tv_original_price).setVisibility(View.GONE);
            holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
            holder.getView(R.id.tv_vip_allowance).setVisibility(View.GONE);
            holder.getView(R.id.ll_vip_return).setVisibility(View.GONE);
            holder.getView(R.id.tvDiscountType).setVisibility(View.GONE);
        }
    }

    /**
     * vip模式 绑定现金+
     */
    private void bindCashGiftQuasalia(SearchResultData.ResultBean item, BaseQuickViewHolder holder) {
        // "quasalia" rows in VIP cash-gift mode. The coupon label is always hidden.
        if (PatchProxy.proxy(new Object[]{item, holder}, this, changeQuickRedirect, false, 4019, new Class[]{SearchResultData.ResultBean.class, BaseQuickViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.getView(R.id.tvDiscountLable).setVisibility(View.GONE);
        if (item.isHasCashGift()) {
            if (PriceUtil.isNonZeroString(item.getPrice())) {
                holder.getView(R.id.tv_money_symbol).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_original_price).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_original_price, item.getPrice());
            } else {
                holder.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
                holder.getView(R.id.tv_original_price).setVisibility(View.GONE);
            }
            holder.getView(R.id.tvDiscountType).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvDiscountType, context.getResources().getString(R.string.native_search_result_vip));
            // The allowance text is always set, while its visibility follows isNonZeroString on
            // the cash-gift price.
            holder.getView(R.id.tv_vip_allowance).setVisibility(PriceUtil.isNonZeroString(item.getCashGiftPrice()) ? View.VISIBLE : View.GONE);
            holder.setText(R.id.tv_vip_allowance, String.format(context.getResources().getString(R.string.native_search_result_vip_allowance), item.getCashGiftPrice()));
            // The same 0.01 threshold as bindVipPrice decides whether the return-again line
            // appears, with any strike-through cleared.
            if (PriceUtil.parseFloatOrZero(item.getSuperReturnPrice()) >= 0.01f) {
                holder.getView(R.id.tvOldPrice).setVisibility(View.VISIBLE);
                holder.setText(R.id.tvOldPrice, String.format(context.getResources().getString(R.string.native_search_result_vip_again_return), item.getSuperReturnPrice()));
                DisplayUtils2.removeStrikeThrough(((TextView) holder.getView(R.id.tvOldPrice)));
            } else {
                holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
            }
            holder.getView(R.id.ll_vip_return).setVisibility(View.GONE);
        } else {
            // finalPrice is a field, not a local, so this reassignment replaces the price that
            // bindProductInfo formats into tvNewPrice after the type-specific binding returns. For
            // a "quasalia" row in VIP cash-gift mode with no cash gift, the list shows the item
            // price, not SuperFinallyPrice.
            finalPrice = item.getPrice();
            //无现金+时显示VIP再返
            if (PriceUtil.isNonZeroString(item.getSuperReturnPrice())) {
                // Without a cash gift, the VIP return amount moves into the ll_vip_return block,
                // and all other price extras are hidden.
                holder.getView(R.id.ll_vip_return).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_vip_return, String.format(context.getResources().getString(R.string.search_result_vip_return), item.getSuperReturnPrice()));
            } else {
                holder.getView(R.id.ll_vip_return).setVisibility(View.GONE);
            }
            holder.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
            holder.getView(R.id.tv_original_price).setVisibility(View.GONE);
            holder.getView(R.id.tvDiscountType).setVisibility(View.GONE);
            holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
            holder.getView(R.id.tv_vip_allowance).setVisibility(View.GONE);
        }
    }

    /**
     * 绑定VIP 到手价
     *
     * @param item
     * @param holder
     */
    private void bindVipFinalPrice(SearchResultData.ResultBean item, BaseQuickViewHolder holder) {
        // VIP "quasalia" rows without cash gift. A usable SuperReturnPrice gives the original
        // price, the VIP badge and the literal "到手价" label. Otherwise only a struck-through
        // original price is shown.
        if (PatchProxy.proxy(new Object[]{item, holder}, this, changeQuickRedirect, false, 4020, new Class[]{SearchResultData.ResultBean.class, BaseQuickViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.getView(R.id.tvDiscountLable).setVisibility(View.GONE);
        holder.getView(R.id.ll_vip_return).setVisibility(View.GONE);
        if (PriceUtil.isValidString(item.getSuperReturnPrice())) {
            if (PriceUtil.isNonZeroString(item.getPrice())) {
                holder.getView(R.id.tv_money_symbol).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_original_price).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_original_price, item.getPrice());
            } else {
                holder.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
                holder.getView(R.id.tv_original_price).setVisibility(View.GONE);
            }
            TextView tvVipAllowance = (TextView) holder.getView(R.id.tv_vip_allowance);
            if (PriceUtil.isNonZeroString(item.getSuperReturnPrice())) {
                tvVipAllowance.setCompoundDrawables(vipDrawable, null, null, null);
                tvVipAllowance.setBackgroundResource(R.drawable.native_search_result_vip_label_bg);
                tvVipAllowance.setText(String.format(context.getResources().getString(R.string.search_result_vip_return), item.getSuperReturnPrice()));
                tvVipAllowance.setVisibility(View.VISIBLE);
            }else {
                tvVipAllowance.setVisibility(View.GONE);
            }
            holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
            holder.getView(R.id.tvDiscountType).setVisibility(View.VISIBLE);
            // This label is a literal string rather than a resource.
            holder.setText(R.id.tvDiscountType, "到手价");
        } else {
            holder.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
            holder.getView(R.id.tv_original_price).setVisibility(View.GONE);
            holder.getView(R.id.tv_vip_allowance).setVisibility(View.GONE);
            // When there is no SuperReturnPrice, the item price becomes a struck-through old price
            // if it passes isNonZeroString.
            if (PriceUtil.isNonZeroString(item.getPrice())) {
                holder.getView(R.id.tvOldPrice).setVisibility(View.VISIBLE);
                DisplayUtils2.strikeThrough(((TextView) holder.getView(R.id.tvOldPrice)));
                holder.setText(R.id.tvOldPrice, item.getPrice() + "");
            } else {
                holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
            }
            holder.getView(R.id.tvDiscountType).setVisibility(View.GONE);
        }
    }

    /**
     * 绑定超高返
     *
     * @param item
     * @param holder
     */
    private void bindChaogaofan(SearchResultData.ResultBean item, BaseQuickViewHolder holder) {
        // Super-return rows. Both modes hide tvOldPrice and show the type label. VIP shows the
        // original price and the VIP return block. Non-VIP shows a return-money label instead.
        if (PatchProxy.proxy(new Object[]{item, holder}, this, changeQuickRedirect, false, 4021, new Class[]{SearchResultData.ResultBean.class, BaseQuickViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.getView(R.id.tvOldPrice).setVisibility(View.GONE);
        TextView discountLabel = ((TextView) holder.getView(R.id.tvDiscountLable));
        holder.getView(R.id.tvDiscountType).setVisibility(View.VISIBLE);
        if (vipMode) {
            // In VIP mode the original price is shown without first checking the item's price
            // value.
            holder.getView(R.id.tv_money_symbol).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_original_price).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_original_price, item.getPrice());
            discountLabel.setVisibility(View.GONE);
            if (PriceUtil.isValidString(item.getSuperReturnPrice())) {
                holder.getView(R.id.ll_vip_return).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_vip_return, String.format(context.getResources().getString(R.string.search_result_vip_return), item.getSuperReturnPrice()));
            } else {
                holder.getView(R.id.ll_vip_return).setVisibility(View.GONE);
            }
            holder.setText(R.id.tvDiscountType, "到手价");
        }else{
            // The return label is hidden when the parsed ReturnPrice is below 0.1. For example,
            // "0.08" is hidden and "0.1" is shown. A value failing isValidString is also hidden.
            if (PriceUtil.isValidString(item.getReturnPrice())) {
                //返利金小于0.1时不显示
                if (Double.valueOf(item.getReturnPrice()) < 0.1) {
                    discountLabel.setVisibility(View.GONE);
                } else {
                    discountLabel.setVisibility(View.VISIBLE);
                    discountLabel.setBackgroundResource(R.drawable.search_result_normal);
                    discountLabel.setText(String.format(context.getResources().getString(R.string.return_money), item.getReturnPrice()));
                }
            } else {
                discountLabel.setVisibility(View.GONE);
            }
            holder.getView(R.id.tv_money_symbol).setVisibility(View.GONE);
            holder.getView(R.id.tv_original_price).setVisibility(View.GONE);
            holder.getView(R.id.ll_vip_return).setVisibility(View.GONE);
            // The non-VIP type label is a literal string, not a resource.
            holder.setText(R.id.tvDiscountType, "返后价");
        }
    }

    /**
     * 绑定banner标签
     *
     * @param labelGv
     * @param labels
     * @return 是否显示了标签
     */
    private boolean bindBannerTags(GridView labelGv, List<SecondLabel> labels) {
        // Returns true only when a non-empty label list was bound. In that case the grid is shown
        // with a new tag adapter and a click handler. An empty or null list hides the grid and
        // returns false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{labelGv, labels}, this, changeQuickRedirect, false, 4022, new Class[]{GridView.class, List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (labels != null && labels.size() > 0) {
            labelGv.setAdapter(new NavSearchReusltBannerTagGVAdapter(mContext, labels));
            labelGv.setVisibility(View.VISIBLE);
            // The handler is a method reference, so taps go to onBannerTagClick with the grid's
            // item position.
            labelGv.setOnItemClickListener(this::onBannerTagClick);
            return true;
        }else{
            labelGv.setVisibility(View.GONE);
            return  false;
        }
    }

    /**
     * 搜索结果中部导航点击
     * @param adapterView 父容器
     * @param view
     * @param position
     * @param id
     */
    void onBannerTagClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads the SecondLabel stored on the tapped item view under the search_result_list_label
        // key. It forwards the label's item string only when that tag exists, the string passes
        // isValidString and a listener is set.
        if (!PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4026, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            SecondLabel secondLabel = (SecondLabel) view.getTag(R.id.search_result_list_label);
            if (secondLabel != null && PriceUtil.isValidString(secondLabel.getItem()) && listener != null) {
                listener.onTagClick(secondLabel.getItem());
            }
        }
    }

    /**
     * 绑定指定位置的banner标签
     * @param labelGv
     * @param firstLabels
     * @param position
     * @return 是否显示了标签
     */
    private boolean bindBannerTagsAt(GridView labelGv, List<FirstLabel> firstLabels, int position) {
        // Shows the first group whose 1-based getPosition() equals position + 1 and that has at
        // least four labels. A group at position 5 matches row index 4. Positions of 0 or below
        // never match.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{labelGv, firstLabels, new Integer(position)}, this, changeQuickRedirect, false, 4023, new Class[]{GridView.class, List.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (firstLabels != null && firstLabels.size() > 0) {
            for (int i = 0; i < firstLabels.size(); i++) {
                FirstLabel firstLabel = firstLabels.get(i);
                if (firstLabel != null && position == firstLabel.getPosition() - 1 && firstLabel.getPosition() > 0) {
                    List<SecondLabel> list = firstLabel.getSecond();
                    // A matching group with fewer than four labels is skipped. The loop then keeps
                    // looking at later groups, so a later group with the same position can still
                    // be shown.
                    if (list != null && list.size() >= 4) {
                        return bindBannerTags(labelGv, list);
                    }

                }
            }
        }
        return false;
    }

    /**
     * 一个标签前显示一个图片
     *
     * @param mallName
     * @param imgId
     * @param size
     * @param tv
     * @param title
     */
    private void setTagText(String mallName, int imgId, int size, @NonNull TextView tv, String title) {
        // Sets the title with the mall icon span. It falls back to the plain title when no span is
        // built or when building throws. Any thrown exception is also reported through UMengUtils.
        if (PatchProxy.proxy(new Object[]{mallName, new Integer(imgId), new Integer(size), tv, title}, this, changeQuickRedirect, false, 4024, new Class[]{String.class, Integer.TYPE, Integer.TYPE, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpannableString ss = buildTagSpan(mallName, imgId, size, tv, title);
            if (ss != null) {
                tv.setText(ss);
                return;
            }
            tv.setText(title);
        } catch (Exception ex) {
            tv.setText(title);
            UMengUtils.reportTryCatchException(ApplicationHolder.getContext(), ex);
        }
    }

    /**
     * Builds "[mall] title" and puts an image span over the bracketed part. For mall name "M" and
     * title "T", the text is "[M] T" with the span from 0 to 3. It returns null when the mall name
     * fails isValidString.
     */
    private SpannableString buildTagSpan(String mallName, int resId, int size, @NonNull TextView tv, String title) {
        SpannableString spannableString;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mallName, new Integer(resId), new Integer(size), tv, title}, this, changeQuickRedirect, false, 4025, new Class[]{String.class, Integer.TYPE, Integer.TYPE, TextView.class, String.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }else{
            if (PriceUtil.isValidString(mallName)) {
                // The buffer is created on first use and cleared on later calls, so text from the
                // previous row never leaks into this one.
                if (spanBuffer == null) {
                    spanBuffer = new StringBuffer();
                } else {
                    spanBuffer.setLength(0);
                }
                String tag = "[" + mallName + "]";
                spanBuffer.append(tag).append(" ");
                if (PriceUtil.isValidString(title)) {
                    spanBuffer.append(title);
                }
                spannableString = new SpannableString(spanBuffer.toString());
                // The tag is always appended first, so start is 0 and end is the tag length.
                int start = spanBuffer.toString().indexOf(tag);
                int end = start + tag.length();
                if (resId != 0) {
                    // With SPAN_INCLUSIVE_EXCLUSIVE, the image covers exactly the bracketed tag
                    // and not the space or title after it. The icon loads asynchronously, with a
                    // placeholder drawable and the given pixel size.
                    spannableString.setSpan(new AsyncImageSpan(activity, resId,
                                    tv, R.drawable.tag_placeholder, size)
                            , start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return spannableString;
            }
            return null;
        }
    }

    /**
     * The single receiver for row, banner-tag and see-more clicks. While it is null, those clicks
     * are dropped.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置当前分类
     *
     * @param currentName 分类名
     */
    public void setCategory(String currentName) {
        // Rebinding is needed before the see-more strip reflects a new category.
        this.currentCategory = currentName;
    }

    /**
     * 设置是否显示查看更多
     *
     * @param showSeeMore 是否显示查看更多
     * @param promptDesc  提示语
     * @param moreUrl     跳转链接
     */
    public void setSeeMore(boolean showSeeMore, String promptDesc, String moreUrl) {
        // All three values are read at bind time, and moreUrl is read again when the strip is
        // clicked.
        this.showSeeMore = showSeeMore;
        this.promptDesc = promptDesc;
        this.moreUrl = moreUrl;
    }

    /**
     * 设置是否按固定位置(第8、16条)显示banner标签
     *
     * @param specialBanner
     */
    public void setSpecialBanner(boolean specialBanner) {
        // Takes effect on the next bind of the affected rows.
        isSpecialBanner = specialBanner;
    }

    /**
     * The products shown, in list order.
     */
    public List<SearchResultData.ResultBean> getProducts() {
        // Returns the same list object that getData returns.
        return getData();
    }

    /**
     * Stores the provider in a field.
     */
    public void setAppBarStatusProvider(AppBarStatusProvider appBarStatusProvider) {
        this.appBarStatusProvider = appBarStatusProvider;
    }

    /**
     * 列表点击事件
     */
    public interface ItemClickListener {
        //item点击
        void onItemClick(View view, SearchResultData.ResultBean data, int position);

        //tag点击
        void onTagClick(String action);

        //查看更多
        void onMoreClick(String moreUrl);
    }
}
