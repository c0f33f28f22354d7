/*
 * Shows Recommand products in a two-column RecyclerView grid where each adapter row is a pair: row
 * n shows list items 2n and 2n+1. onCreateViewHolder inflates a row with left and right cells,
 * onBindViewHolder picks the pair, and bindPair fills both halves, choosing badges and one of
 * three price layouts by product type. Each bound cell gets a throttled click subscription that
 * runs through ClickListener into onPromotionClicked, which stamps tracking fields on the item
 * before openProduct routes it to a product page, a brand page or login. appendItems, clearItems
 * and setCategory change the list and category state that binds and clicks read.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UmsAnalytics;
import com.quasalia.utils.image.ImageHelper;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.library.util.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommandAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect redirect;
    private LayoutInflater inflater;
    private Activity activity;
    private Session session;
    /**
     * Flat item list, never null after construction; rows index it in pairs. appendItems and
     * clearItems change it in place, so a list passed to the constructor is shared with the
     * caller.
     */
    private List<Recommand> recommands;
    private int imageSize;
    /**
     * Scratch fields overwritten on every onBindViewHolder; they only hold the pair bound most
     * recently.
     */
    private Recommand leftRecommand;
    private Recommand rightRecommand;
    /**
     * Set by setCategory and copied onto each clicked item in onPromotionClicked; they stay 0 and
     * null until setCategory is called.
     */
    private int categoryPosition;
    private String categoryName;
    public RecommandAdapter(Activity activity, ArrayList<Recommand> recommands) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // A null input becomes an empty list so that size and get calls later never need their own
        // null handling.
        if(recommands == null){
            this.recommands = new ArrayList<Recommand>();
        }else{
            this.recommands = recommands;
        }
        // Session must be created before the next line, which reads the device width from it.
        session = Session.newInstance(this.activity.getApplicationContext());
        // Image side length is half of the device width minus one spacing dimension, truncated to
        // int; e.g. a width of 1080 and a dimension of 20 pixels give (1080 - 20) / 2 = 530.
        imageSize = (int)((session.getDevWidth() - this.activity.getResources().getDimension(R.dimen.px2dp_10))/2.0f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(redirect != null && PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, redirect, false, 530, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class)){
            return (RecyclerView.ViewHolder)PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, redirect, false, 530, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        }
        // Every row uses the same two-cell layout whatever the viewType; PairViewHolder sizes the
        // cell images.
        return new PairViewHolder(inflater.inflate(R.layout.nav_nkn_pb_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The body runs only when no redirect is set or PatchProxy reports no support; this method
        // makes no dispatch call of its own.
        if((redirect == null || !PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, redirect, false, 531, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE))){
            if(holder == null || !(holder instanceof PairViewHolder)){
                return;
            }
            if(recommands == null){
                return;
            }
            // 每行展示两个商品
            leftRecommand = null;
            rightRecommand = null;
            int leftIndex = 0;
            int rightIndex = 0;
            int lenth = recommands.size();
            // Row 3 maps to items 6 and 7; with 7 items, index 7 is out of range, so the right
            // cell stays null.
            leftIndex = position * 2;
            rightIndex = position * 2 + 1;
            if(leftIndex < lenth){
                leftRecommand = recommands.get(leftIndex);
            }
            if(rightIndex < lenth){
                rightRecommand = recommands.get(rightIndex);
            }
            bindPair(leftRecommand, rightRecommand, position, (PairViewHolder) holder);
        }

    }

    /**
     * Fills both cells of one row; position is the row index, doubled back into item positions for
     * the click listeners. A null left item returns at once, leaving every view as it was last
     * bound. Only the right cell's visibility is switched: it is hidden when rightRecommand is
     * null.
     */
    public void bindPair(Recommand leftRecommand,Recommand rightRecommand ,int position, PairViewHolder pairViewHolder)
    {
        if((redirect == null || !PatchProxy.isSupport(new Object[]{leftRecommand, rightRecommand, new Integer(position), pairViewHolder}, this, redirect, false, 532, new Class[]{Recommand.class, Recommand.class, int.class, PairViewHolder.class}, Void.TYPE))){

            if(leftRecommand == null ){
                return;
            }
            int leftPosition = position * 2;
            // The item position passed here (2n for the left cell) later becomes the tracked grid
            // slot and, plus one, the position stored on the item.
            setClickListener(pairViewHolder.leftItem, leftRecommand, leftPosition);
            ImageHelper.loadImage(leftRecommand.getNewImgUrl(),pairViewHolder.leftImage);//加载及展示图片
            // A todayTag of exactly 1 shows the new badge; any other value hides it.
            if(leftRecommand.getTodayTag() == 1)
            {
                pairViewHolder.leftNewTag.setVisibility(View.VISIBLE);
            }else{
                pairViewHolder.leftNewTag.setVisibility(View.GONE);
            }
            // An item without a valid activity URL is a regular product; an item with one is a
            // brand activity, which always shows a type label in the source view and never shows
            // the sold-out badge.
            if (!PriceUtil.isValidString(leftRecommand.getActivityUrl())) {/* 表示普通的 商品  */
                // Sold out only when the flag is exactly "True"; "true", null or any other value
                // hides the badge.
                if (PriceUtil.isValidString(leftRecommand.getIsSoldOut()) && "True".equals(leftRecommand.getIsSoldOut()))/* 已售罄  */ {
                    pairViewHolder.leftStatusImage.setVisibility(View.VISIBLE);/* 显示 售罄 角标  */
                } else {/* 未售罄 隐藏  */
                    pairViewHolder.leftStatusImage.setVisibility(View.GONE);/* 隐藏售罄 角标  */
                }
                if (PriceUtil.isValidString(leftRecommand.getMallIdentifier()))/* 显示来源名称标志  */ {
                    pairViewHolder.leftSource.setVisibility(View.VISIBLE);
                    pairViewHolder.leftSource.setText(leftRecommand.getMallIdentifier());
                } else/* 隐藏来源标志  */
                {
                    pairViewHolder.leftSource.setVisibility(View.GONE);
                }
            } else {/* 表示品牌活动  */
                pairViewHolder.leftStatusImage.setVisibility(View.GONE);/* 按钮常驻状态  不显示 售罄 */
                pairViewHolder.leftSource.setVisibility(View.VISIBLE);
                setTypeLabel(leftRecommand.getActivityType(), pairViewHolder.leftSource);

            }
            if(PriceUtil.isValidString(leftRecommand.getTitle()))
            {
                pairViewHolder.leftTitle.setVisibility(View.VISIBLE);
                pairViewHolder.leftTitle.setText(leftRecommand.getTitle());
            }else{
                // INVISIBLE rather than GONE, so an empty title still takes up its space in the
                // cell.
                pairViewHolder.leftTitle.setVisibility(View.INVISIBLE);
            }
            PriceUtil.setPriceText(pairViewHolder.leftLastPrice, leftRecommand.getLastPrice());
            // Each of the three branches below sets the visibility of all four price-area views
            // (cart icon, old, phone and return price), so a reused row carries no stale
            // visibility from an item of another product type.
            String leftProductType = leftRecommand.getProductType();
            // There are three price layouts by product type. "lingquanjian" shows the phone price
            // plus "领券减" and the returned price. "quasalia" and "zhekou" show only a struck-through
            // original price. Any other type shows "支付" and "返还" lines.
            if("lingquanjian".equals(leftProductType))
            {
                pairViewHolder.leftCartIcon.setVisibility(View.VISIBLE);
                pairViewHolder.leftOldPrice.setVisibility(View.GONE);
                pairViewHolder.leftPhonePrice.setVisibility(View.VISIBLE);
                pairViewHolder.leftReturnPrice.setVisibility(View.VISIBLE);
                pairViewHolder.leftPhonePrice.setText(leftRecommand.getPhonePrice());
                pairViewHolder.leftReturnPrice.setText("领券减"+leftRecommand.getReturnedPrice());
            }else if ("quasalia".equals(leftProductType) || "zhekou".equals(leftProductType)) {
                pairViewHolder.leftCartIcon.setVisibility(View.INVISIBLE);
                pairViewHolder.leftReturnPrice.setVisibility(View.INVISIBLE);
                pairViewHolder.leftPhonePrice.setVisibility(View.INVISIBLE);

                // The struck-through original price shows only when the parsed prices differ.
                // parsePrice turns null or unparseable text into 0, so "19.9" against "9.9" shows
                // it, while two unparseable prices hide it.
                if (parsePrice(leftRecommand.getOriginalPrice()) - parsePrice(leftRecommand.getPhonePrice()) == 0) {
                    pairViewHolder.leftOldPrice.setVisibility(View.GONE);
                } else {
                    pairViewHolder.leftOldPrice.setVisibility(View.VISIBLE);
                    DisplayUtils2.strikeThrough(pairViewHolder.leftOldPrice);
                    pairViewHolder.leftOldPrice.setText("" + leftRecommand.getOriginalPrice());
                }
            }else {
                pairViewHolder.leftCartIcon.setVisibility(View.VISIBLE);
                pairViewHolder.leftPhonePrice.setVisibility(View.VISIBLE);
                pairViewHolder.leftReturnPrice.setVisibility(View.VISIBLE);
                pairViewHolder.leftOldPrice.setVisibility(View.GONE);
                pairViewHolder.leftPhonePrice
                        .setText("支付" +leftRecommand.getPhonePrice());
                pairViewHolder.leftReturnPrice.setText("返还"
                        + leftRecommand.getReturnedPrice());
            }

            // The right cell follows the same badge, title and price rules as the left one, with
            // its own item position 2n+1.
            if(rightRecommand != null){
                int rightPosition = position * 2 + 1;
                pairViewHolder.rightItem.setVisibility(View.VISIBLE);
                setClickListener(pairViewHolder.rightItem, rightRecommand, rightPosition);
                ImageHelper.loadImage(rightRecommand.getNewImgUrl(), pairViewHolder.rightImage);//加载及展示图片
                if(rightRecommand.getTodayTag()==1)
                {
                    pairViewHolder.rightNewTag.setVisibility(View.VISIBLE);
                }else{
                    pairViewHolder.rightNewTag.setVisibility(View.GONE);
                }
                if (!PriceUtil.isValidString(rightRecommand.getActivityUrl())) {/* 表示普通的 商品  */
                    if (PriceUtil.isValidString(rightRecommand.getIsSoldOut()) && "True".equals(rightRecommand.getIsSoldOut()))/* 已售罄  */ {
                        pairViewHolder.rightStatusImage.setVisibility(View.VISIBLE);/* 显示 售罄 角标  */
                    } else {/* 未售罄 隐藏  */
                        pairViewHolder.rightStatusImage.setVisibility(View.GONE);/* 隐藏售罄 角标  */
                    }
                    if (PriceUtil.isValidString(rightRecommand.getMallIdentifier()))/* 显示来源名称标志  */ {
                        pairViewHolder.rightSource.setVisibility(View.VISIBLE);
                        pairViewHolder.rightSource.setText(rightRecommand.getMallIdentifier());
                    } else/* 隐藏来源标志  */
                    {
                        pairViewHolder.rightSource.setVisibility(View.GONE);
                    }
                } else {/* 表示品牌活动  */
                    pairViewHolder.rightStatusImage.setVisibility(View.GONE);/* 按钮常驻状态  不显示 售罄 */
                    pairViewHolder.rightSource.setVisibility(View.VISIBLE);
                    setTypeLabel(rightRecommand.getActivityType(), pairViewHolder.rightSource);
                }

                if(PriceUtil.isValidString(rightRecommand.getTitle()))
                {
                    pairViewHolder.rightTitle.setVisibility(View.VISIBLE);
                    pairViewHolder.rightTitle.setText(rightRecommand.getTitle());
                } else{
                    pairViewHolder.rightTitle.setVisibility(View.INVISIBLE);
                }
                PriceUtil.setPriceText(pairViewHolder.rightLastPrice, rightRecommand.getLastPrice());
                String rightProductType = rightRecommand.getProductType();
                if("lingquanjian".equals(rightProductType))
                {
                    pairViewHolder.rightCartIcon.setVisibility(View.VISIBLE);
                    pairViewHolder.rightPhonePrice.setVisibility(View.VISIBLE);
                    pairViewHolder.rightReturnPrice.setVisibility(View.VISIBLE);
                    pairViewHolder.rightOldPrice.setVisibility(View.GONE);
                    pairViewHolder.rightPhonePrice.setText(rightRecommand.getPhonePrice());
                    pairViewHolder.rightReturnPrice.setText("领券减"+rightRecommand.getReturnedPrice());
                }else if ("quasalia".equals(rightProductType) || "zhekou".equals(rightProductType)) {
                    pairViewHolder.rightCartIcon.setVisibility(View.INVISIBLE);
                    pairViewHolder.rightPhonePrice.setVisibility(View.INVISIBLE);
                    pairViewHolder.rightReturnPrice.setVisibility(View.INVISIBLE);

                    if (parsePrice(rightRecommand.getOriginalPrice()) - parsePrice(rightRecommand.getPhonePrice()) == 0) {
                        pairViewHolder.rightOldPrice.setVisibility(View.GONE);
                    } else {
                        pairViewHolder.rightOldPrice.setVisibility(View.VISIBLE);
                        DisplayUtils2.strikeThrough(pairViewHolder.rightOldPrice);
                        pairViewHolder.rightOldPrice.setText("" + rightRecommand.getOriginalPrice());
                    }
                }else {
                    pairViewHolder.rightCartIcon.setVisibility(View.VISIBLE);
                    pairViewHolder.rightPhonePrice.setVisibility(View.VISIBLE);
                    pairViewHolder.rightReturnPrice.setVisibility(View.VISIBLE);
                    pairViewHolder.rightOldPrice.setVisibility(View.GONE);
                    pairViewHolder.rightPhonePrice
                            .setText("支付" +rightRecommand.getPhonePrice());
                    pairViewHolder.rightReturnPrice.setText("返还"
                            + rightRecommand.getReturnedPrice());
                }
            }else{
                // There is no right item only on the last row of an odd-sized list; the cell is
                // removed from the layout.
                pairViewHolder.rightItem.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Keeps only the first click in each 100 ms window, so two taps within 100 ms call
     * onPromotionClicked once. The listener captures this item and position at bind time.
     */
    public void setClickListener(View view, Recommand recommand, int position){
        if((redirect == null || !PatchProxy.isSupport(new Object[]{view, recommand, new Integer(position)}, this, redirect, false, 533, new Class[]{View.class, Recommand.class, int.class}, Void.TYPE))){

            com.jakewharton.rxbinding.view.RxView.clicks(view)
                    .throttleFirst(100L, TimeUnit.MILLISECONDS)
                    .subscribe(ClickListener.create(this, position, recommand));
        }
    }

    /**
     * Logs event "home_ptsp" with a single map entry whose value is "第" + i + "格"; e.g. i = 5
     * gives "第5格". i is the zero-based item position of the click.
     */
    private void trackPosition(int i) {
        if((redirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i)}, this, redirect, false, 534, new Class[]{Integer.TYPE}, Void.TYPE))){
            HashMap<String, String> eventValue = new HashMap<String, String>();
            eventValue.put("位置", "第" + i + "格");
            AnalyticsUtil.onEvent(activity, "home_ptsp", eventValue);
        }

    }

    /**
     * Routes a clicked item. A regular product that is not sold out goes to a Taobao detail or a
     * common product page when the user is logged in. A brand activity goes to a brand page. When
     * the user is logged out, either kind opens login with the item attached, using request code
     * 301 for products and 302 for brands. A regular product whose flag is anything but "False"
     * gets only the click event below.
     */
    private void openProduct(Recommand currentRecommand) {
        if((redirect == null || !PatchProxy.isSupport(new Object[]{currentRecommand}, this, redirect, false, 535, new Class[]{Recommand.class}, Void.TYPE))){
            if(currentRecommand == null){
                return;
            }
            String origin = StringUtils.getOrigin();
            // Logged before any other check, so every non-null click is counted even when no page
            // opens.
            UmsAnalytics.onEvent(activity, UmsAnalytics.clickItem, currentRecommand.getID());
            if (!PriceUtil.isValidString(currentRecommand.getActivityUrl())) {/* 表示非品牌  */
                String isSoldOut = currentRecommand.getIsSoldOut();
                // Only the exact string "False" goes on; null, "True" or any other value ends the
                // method here.
                if ("False".equals(isSoldOut))/* 未售罄  */ {
                    if ("zhekou".equals(currentRecommand.getProductType())) {/* 不显示动画  */
                        // The flag is set on the item itself, so it travels with the item to
                        // whichever page or login screen opens next.
                        currentRecommand.setNotShowPopAnimationView(true);
                    }
                    if (session.isLogin())// 已登录
                    {
                        AnalyticsUtil.onEvent(activity, "Home_sp");
                        String MallIconConfig = session.getMallIconConfig();/* 获取商城图标映射 */
                        // The mall icon URL is rebuilt only when a config is stored; otherwise the
                        // item keeps whatever icon URL it already had.
                        if (PriceUtil.isValidString(MallIconConfig)) {
                            String mallUrl = ImageLoaderUtils.buildLogoUrl(MallIconConfig, currentRecommand.getSourceMall(), 4); /* 获取商城图标 链接 */
                            currentRecommand.setMallIconUrl(mallUrl);
                        }
                        String promotionUrl = currentRecommand.getAppPromotionUrl();
                        // The normalized URL is written back onto the item, and the same value is
                        // passed on explicitly to openCommonProduct.
                        promotionUrl = StringUtils.checkUrlDomain(promotionUrl, origin);
                        currentRecommand.setAppPromotionUrl(promotionUrl);
                        // If showTaobaoDetail returns false, the click is recorded through
                        // productClick and the common product page opens instead.
                        if (!TaobaoUtil.getInstance().showTaobaoDetail(activity, currentRecommand)) {
                            TaobaoUtil.getInstance().productClick(activity, currentRecommand.getProductType(), currentRecommand.getMallProductID(), currentRecommand.getMallIdentifier());
                            PageNavigator.openCommonProduct(activity, null, currentRecommand, "come_from_app_cgf_product", promotionUrl, currentRecommand.getMallIdentifier());
                        }
                    } else {// 未登录 跳转到登录 封装对象传递过去
                        int moudleCode = 1;
                        PageNavigator.openLoginWithSerializable(activity, true, 301, "umeng_come_from", "9块9商品", currentRecommand, moudleCode);
                    }
                }
            } else {/* 表示品牌  */
                String url = currentRecommand.getActivityUrl();
                /* 是否已经包含 */
                if (!url.contains("fromjiujiu=1")) {
                    url += "&fromjiujiu=1";
                }
                /* 规范URL */
                url = StringUtils.checkUrlDomain(url, origin);
                // Written back so that both the brand page and the login payload receive the
                // normalized URL.
                currentRecommand.setActivityUrl(url);
                if (session.isLogin())
                {/* 已登录 */
                    AnalyticsUtil.onEvent(activity, "Home_sp");
                    PageNavigator.openBrandPageWithRecommand(activity, currentRecommand.getActivityUrl(), "", currentRecommand);
                } else {/* 未登录 跳转到登录 封装对象传递过去*/
                    int moudleCode = 1;
                    PageNavigator.openLoginWithSerializable(activity, true, 302, "umeng_come_from", "9块9商品", currentRecommand, moudleCode);
                }
            }
        }
    }

    /**
     * 品牌 设置 角标状态 （品牌角标状态  常驻状态 ）
     * @param type 1(显示活动)或者 其他(显示品牌)
     */
    private void setTypeLabel(int type, TextView view) {

        if((redirect == null || !PatchProxy.isSupport(new Object[]{new Integer(type), view}, this, redirect, false, 542, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE))){
            if (type == 1)/* 显示活动 标签 */ {
                view.setText("" + activity.getResources().getString(R.string.activity_type));
            } else
            /* 显示品牌 标签 */ {
                view.setText("" + activity.getResources().getString(R.string.brand_type));
            }
        }

    }

    /**
     * convert the string price into float when parse error returns 0
     */
    private float parsePrice(String price) {
        // Beyond the documented fallback, a parse failure is also reported to analytics; a null
        // price returns 0 without any report.
        if(redirect != null && PatchProxy.isSupport(new Object[]{price}, this, redirect, false, 541, new Class[]{String.class}, Float.TYPE)){
            return ((Float)PatchProxy.accessDispatch(new Object[]{price}, this, redirect, false, 541, new Class[]{String.class}, Float.TYPE)).floatValue();
        }
        float productPrice = 0;
        try {
            if (price != null) {
                productPrice = Float.parseFloat(price);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AnalyticsUtil.reportTryCatchException(activity, e);
            productPrice = 0;
        }
        return productPrice;
    }
    /**
     * Rows are the item count halved and rounded up: 7 items give 7/2 + 1 = 4 rows, 6 give 3, and
     * 0 give 0.
     */
    @Override
    public int getItemCount() {
        if(redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 536, new Class[0], Integer.TYPE)){
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, redirect, false, 536, new Class[0], Integer.TYPE)).intValue();
        }
        int toReturn = 0;
        if(recommands != null && recommands.size() > 0){
            if(recommands.size() % 2 == 0){//偶数
                toReturn = recommands.size()/2;
            }else{
                toReturn = recommands.size()/2 + 1;
            }
        }
        return toReturn;
    }

    /**
     * Takes a flat item index, not a row index. A negative or too-large index, or a null entry,
     * returns an empty string.
     */
    public String getRecommandId(int position){
        if(redirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirect, false, 537, new Class[]{Integer.TYPE}, String.class)){
            return (String)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirect, false, 537, new Class[]{Integer.TYPE}, String.class);
        }
        String toReturn = "";
        if(recommands != null && recommands.size() - 1 >= position && position >= 0){
            Recommand currentRecommand = recommands.get(position);
            if(currentRecommand != null){
                return currentRecommand.getID();
            }
        }
        return toReturn;
    }


    /**
     * 追加数据
     */
    public void appendItems(List<Recommand> items) {

        // Adds items at the end of the shared list and redraws every row; null or empty input
        // changes nothing and triggers no redraw.
        if((redirect == null || !PatchProxy.isSupport(new Object[]{items}, this, redirect, false, 538, new Class[]{List.class}, Void.TYPE))){

            if (null != items && items.size() > 0) {
                recommands.addAll(recommands.size(), items);
                notifyDataSetChanged();
            }
        }

    }



    /**
     * Holds both cells of one row. Each cell contains the same child ids, so lookups are made
     * under leftPb and rightPb separately to reach distinct views.
     */
    private class PairViewHolder extends RecyclerView.ViewHolder {

        View leftItem; View rightItem;
        ImageView leftImage;ImageView rightImage;
        TextView leftNewTag;  TextView rightNewTag;
        TextView leftTitle;    TextView rightTitle;

        TextView leftLastPrice;  TextView rightLastPrice;
        ImageView leftCartIcon;   ImageView rightCartIcon;

        TextView leftOldPrice;  TextView rightOldPrice;
        TextView leftPhonePrice;  TextView rightPhonePrice;
        TextView leftReturnPrice;  TextView rightReturnPrice;
        ImageView leftStatusImage;  ImageView rightStatusImage;
        TextView leftSource;   TextView rightSource;
        public PairViewHolder(View itemView) {
            super(itemView);
            leftItem = itemView.findViewById(R.id.leftPb);
            rightItem = itemView.findViewById(R.id.rightPb);

            leftImage = (ImageView)leftItem.findViewById(R.id.img_zctj_main);
            leftStatusImage = (ImageView)leftItem.findViewById(R.id.iv_zctj_main_status);
            leftNewTag = (TextView)leftItem.findViewById(R.id.main_tv_new_project);
            leftTitle = (TextView)leftItem.findViewById(R.id.tv_productName);

            leftLastPrice = (TextView)leftItem.findViewById(R.id.tv_neworlast_price);
            leftCartIcon = (ImageView)leftItem.findViewById(R.id.img_cgflist_include);

            leftPhonePrice = (TextView)leftItem.findViewById(R.id.tv_neworold_price);
            leftReturnPrice = (TextView)leftItem.findViewById(R.id.tv_return_price);
            leftSource = (TextView)leftItem.findViewById(R.id.tv_product_source);
            leftOldPrice = (TextView)leftItem.findViewById(R.id.tv_old_price);

            // Forces a square image whose side is the adapter's imageSize, which the constructor
            // sets before any holder can be created.
            leftImage.getLayoutParams().width = imageSize;
            leftImage.getLayoutParams().height = imageSize;

            rightImage = (ImageView)rightItem.findViewById(R.id.img_zctj_main);
            rightStatusImage = (ImageView)rightItem.findViewById(R.id.iv_zctj_main_status);
            rightNewTag = (TextView)rightItem.findViewById(R.id.main_tv_new_project);
            rightTitle = (TextView)rightItem.findViewById(R.id.tv_productName);

            rightLastPrice = (TextView)rightItem.findViewById(R.id.tv_neworlast_price);
            rightCartIcon = (ImageView)rightItem.findViewById(R.id.img_cgflist_include);

            rightPhonePrice = (TextView)rightItem.findViewById(R.id.tv_neworold_price);
            rightReturnPrice = (TextView)rightItem.findViewById(R.id.tv_return_price);
            rightSource = (TextView)rightItem.findViewById(R.id.tv_product_source);
            rightOldPrice = (TextView)rightItem.findViewById(R.id.tv_old_price);

            rightImage.getLayoutParams().width = imageSize;
            rightImage.getLayoutParams().height = imageSize;
        }



    }

    /**
     * Has no redraw and no dispatch check; the new values apply only to clicks that happen later.
     */
    public void setCategory(int position, String categoryName)
    {
        categoryPosition = position;
        this.categoryName = categoryName;

    }


    /**
     * Notifies the view even when the list was already empty.
     */
    public void clearItems() {
        if((redirect == null || !PatchProxy.isSupport(new Object[0], this, redirect, false, 539, new Class[0], Void.TYPE))){
            if(recommands != null && recommands.size() > 0){
                recommands.clear();
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Redraws first and then moves the given list back to its first row.
     */
    private void resetScroll(RecyclerView favoriteRecyclerView) {

        if((redirect == null || !PatchProxy.isSupport(new Object[]{favoriteRecyclerView}, this, redirect, false, 540, new Class[]{RecyclerView.class}, Void.TYPE))){
            notifyDataSetChanged();
            favoriteRecyclerView.scrollToPosition(0);
        }

    }

    /**
     * Runs once per throttled click. i is the item position; the right cell of row 2 gives i = 5,
     * tracked as "第5格" and stored on the item as position 6. Category and module fields are set on
     * the same Recommand object before openProduct, so they travel with it. With no network, only
     * a toast is shown and the item is left unchanged.
     */
    void onPromotionClicked(int i, Recommand recommand, Void aVoid) {
        if((redirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i), recommand, aVoid}, this, redirect, false, 543, new Class[]{Integer.TYPE, Recommand.class, Void.class}, Void.TYPE))){

            if (NetUtil.isNetworkAvailable(activity)) {
                trackPosition(i);
                recommand.setPosition(i+1);
                recommand.setCategoryPosition(categoryPosition);
                recommand.setCategoryName(categoryName);
                recommand.setNinePointNine(true);
                recommand.setModuleType(1);
                openProduct(recommand);
            } else {
                ToastUtil.getInstance(activity).showShort(
                        activity.getResources().getString(
                                R.string.show_not_network_tip));
            }
        }
    }


}
