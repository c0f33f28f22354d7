/*
 * Binds a list of brand sale areas to reusable rows; each row inflates one layout that holds two
 * alternative sections, and getView shows one of them based on area_style. Style 1 is a single
 * picture scaled to the row width, with up to two tags, a popularity badge and a custom tag. Style
 * 2 is one large square picture on the left and two small squares on the right, each with a price.
 * A ViewHolder kept in the row's tag caches the views, and the skin resources are applied again on
 * every bind. Each picture and header gets a click listener that sends statistics and then jumps
 * through ProxyReporter, and each bind also reports an exposure record through onPositionUpdate.
 */
package com.oblatia.ecomain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.skin.SkinResourcesUtils;
import com.oblatia.app.common.util.CommonUtils;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.adapter.BaseStatAdapter;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.proxy.model.SessionProxyDo;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.MapUtils;
import com.oblatia.ecobase.utils.ProxyReporter;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.BrandItemModel;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类似品牌团列表的Adapter
 *
 */
public class BrandItemListAdapter extends BaseStatAdapter {
    /**
     * Tag used by the Logger.debug calls in getView.
     */
    private static final String TAG = "BrandItemListAdapter";
    private Context context;
    /**
     * This is the caller's list itself, assigned in the constructor; getCount, getItem, getItemId
     * and the click listeners' title lookup all read it.
     */
    private List<BrandItemModel> items = new ArrayList<>();
    private int screenWidth;
    /**
     * itemWidth and itemHeight start as screen width minus padding and 110dp, but every style-1
     * bind overwrites them, so they hold the size of the last style-1 row bound; only style 1
     * reads them.
     */
    private int itemWidth;
    private int itemHeight;
    private int horizontalPadding;// 屏幕默认的padding
    private int spacing;// 商品之间的间距
    /**
     * Side lengths for the style-2 squares, in pixels, computed once in the constructor.
     */
    private int leftItemSize;// 左边商品的边长
    private int rightItemSize;// 右边上、下每个商品的边长

    /**
     * All sizes are converted from dp to pixels against the application context and fixed for the
     * adapter's lifetime.
     */
    public BrandItemListAdapter(List<BrandItemModel> items, Context context) {
        this.items = items;
        this.context = context;
        horizontalPadding = DeviceUtils2.dipToPx(context.getApplicationContext(), 10);
        screenWidth = DeviceUtils2.getScreenWidth(context.getApplicationContext());
        itemWidth = screenWidth - horizontalPadding * 2;
        itemHeight = DeviceUtils2.dipToPx(context.getApplicationContext(), 110);
        spacing = DeviceUtils2.dipToPx(context.getApplicationContext(), 6);
        // The left square takes two thirds of the usable width after one spacing gap. Example:
        // screen 1080px at density 3 gives padding 30 and spacing 18, so (1080 - 60 - 18) * 2 / 3
        // = 668 with integer division, and the right squares are 334 each, stacked two high to
        // match the left height.
        leftItemSize = ((screenWidth - horizontalPadding * 2 - spacing) * 2) / 3;
        rightItemSize = leftItemSize / 2;
    }

    /**
     * Delegates to the main constructor for all size calculations, then stores extraId.
     */
    public BrandItemListAdapter(List<BrandItemModel> items, Context context, long extraId) {
        this(items, context);
        this.extraId = extraId;
    }

    private long extraId;

    /**
     * Builds or recycles a row, refreshes its skin, and fills either the style-1 or the style-2
     * section from items.get(position).
     */
    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        Logger.debug(TAG, "getView position:" + position);
        // items.get throws for a position outside the list, so the list must not shrink while the
        // view is being laid out.
        final BrandItemModel item = items.get(position);
        // Exposure is recorded before binding, on every call, so a row that is bound again is
        // reported again.
        onPositionUpdate(position);
        BrandItemModel nextItem = null;
        // nextItem stays null for the last row.
        if (position + 1 < getCount())
            nextItem = items.get(position + 1);
        BrandItemViewHolder holder;
        // The layout is inflated only for a new row; the holder stored in the tag lets recycled
        // rows skip the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.today_sale_area_style_1, null);
            holder = new BrandItemViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BrandItemViewHolder) convertView.getTag();
        }
        //操作染色盘
        applyThemeDrawables(holder);

        // Only area_style 1 and 2 are handled; any other value leaves the row's views as they were
        // from the previous binding.
        Logger.debug(TAG, "area_style:" + item.area_style);

        if (item.area_style == 1) {
            holder.showStyleOne();
            //尚新布局
            if (item.isShowShangxin) {
                // The same shangxin block is set in both styles, because shangxinLayout sits
                // outside the two style sections.
                holder.shangxinText.setText(item.shangxinName);
                holder.shangxinLayout.setVisibility(View.VISIBLE);
            } else
                holder.shangxinLayout.setVisibility(View.GONE);
            //处理上线一的布局,使用一张图片
            holder.headerDes.setText(item.remain_time);//剩余时间
            holder.headerTitle.setText(item.name);//会场名
            holder.headerDiscount.setText(item.description);//描述信息
            // tag must be non-null. An empty list hides both tags, one entry shows only the first,
            // and two or more show the first two while the rest are not displayed.
            if (item.tag.size() == 0) {
                holder.leftUpTag1.setVisibility(View.GONE);
                holder.leftUpTag2.setVisibility(View.GONE);
            } else if (item.tag.size() == 1) {
                holder.leftUpTag1.setText(item.tag.get(0));
                holder.leftUpTag1.setVisibility(View.VISIBLE);
                holder.leftUpTag2.setVisibility(View.GONE);
            } else {
                holder.leftUpTag1.setText(item.tag.get(0));
                holder.leftUpTag2.setText(item.tag.get(1));
                holder.leftUpTag1.setVisibility(View.VISIBLE);
                holder.leftUpTag2.setVisibility(View.VISIBLE);
            }
            //修改图片尺寸
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.picImage.getLayoutParams();
            // The picture's width and height are read from its URL; when both are found, the
            // picture fills the row width and keeps its aspect ratio.
            int[] tempSize = ImageUrlUtil.parseWidthHeight(item.one_item_pic);
            if (tempSize != null && tempSize.length == 2) {
                Logger.debugMessage("获取图片宽高为：" + tempSize[0] + "<-->" + tempSize[1]);
                param.width = screenWidth - horizontalPadding * 2;
                // Example: for a 750x400 image on a 1020px row, the height is 1020 * 400 / 750 =
                // 544, with integer arithmetic and the multiplication done first.
                param.height = param.width * tempSize[1] / tempSize[0];
                Logger.debugMessage("转换后图片宽高为：" + param.width + "<-->" + param.height);
                // 更新当前的的宽高
                itemWidth = param.width;
                itemHeight = param.height;
            } else {
                // 无法获取图片真实的宽高，设置默认值
                itemWidth = -1;
                // A width of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so when the size
                // cannot be parsed the picture fills its parent at a fixed height of 110dp.
                itemHeight = DeviceUtils2.dipToPx(context.getApplicationContext(), 110);
                param.width = itemWidth;
                param.height = itemHeight;
            }

            //人气值为空或为0时隐藏
            if (StringUtils2.isEmpty(item.popularity) || item.popularity.equals("0")) {
                holder.popularLayout.setVisibility(View.GONE);
            } else {
                holder.popularLayout.setVisibility(View.VISIBLE);
                holder.popularityText.setText(item.popularity);
            }

            //超值文字显示
            if (StringUtils2.isEmpty(item.custom_tag)) {
                // INVISIBLE, unlike GONE, keeps the tag's space in the layout when there is no
                // custom tag.
                holder.customTagText.setVisibility(View.INVISIBLE);
            } else {
                holder.customTagText.setVisibility(View.VISIBLE);
                holder.customTagText.setText(item.custom_tag);
            }
            // The size computed just above is passed in; loadItemImage also resizes the picture's
            // parent to match.
            loadItemImage(itemWidth, itemHeight, holder.picImage, item.one_item_pic, item, nextItem);
            // The picture and the header both open the session with left_item_id.
            setItemClickListener(holder.picImage, item.brand_area_id, item.activity_id, item.left_item_id, position, item.id, item.is_coin);
            setItemClickListener(holder.headerOneLayout, item.brand_area_id, item.activity_id, item.left_item_id, position, item.id, item.is_coin);
        } else if (item.area_style == 2) {
            holder.showStyleTwo();
            //尚新布局
            if (item.isShowShangxin) {
                holder.shangxinText.setText(item.shangxinName);
                holder.shangxinLayout.setVisibility(View.VISIBLE);
            } else
                holder.shangxinLayout.setVisibility(View.GONE);
            //处理上线二的布局，使用三张图片
            holder.titleRightDes.setText(item.remain_time);
            holder.titleTop.setText(item.name);
            holder.titleBottom.setText(item.description);
            holder.leftPriceText.setText(item.left_item_tag + "\u00a5" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + item.left_item_price)));
            holder.rightTopPriceText.setText("\u00a5" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + item.rt_item_price)));
            holder.rightBottomPriceText.setText("\u00a5" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + item.rb_item_price)));
            // Each of the three images opens the session with its own item id (left, rt, rb),
            // while the header below reuses the left item's id.
            loadItemImage(leftItemSize, leftItemSize, holder.leftImage, item.left_item_pic, item, nextItem);
            setItemClickListener(holder.leftImage, item.brand_area_id, item.activity_id, item.left_item_id, position, item.id, item.is_coin);
            loadItemImage(rightItemSize, rightItemSize, holder.right1Image, item.rt_item_pic, item, nextItem);
            setItemClickListener(holder.right1Image, item.brand_area_id, item.activity_id, item.rt_item_id, position, item.id, item.is_coin);
            loadItemImage(rightItemSize, rightItemSize, holder.right2Image, item.rb_item_pic, item, nextItem);
            setItemClickListener(holder.right2Image, item.brand_area_id, item.activity_id, item.rb_item_id, position, item.id, item.is_coin);
            setItemClickListener(holder.headerTwoLayout, item.brand_area_id, item.activity_id, item.left_item_id, position, item.id, item.is_coin);
        }
        return convertView;
    }


    /**
     * Stores a page source string; it defaults to "" when this is never called.
     */
    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    private String pageSource = "";

    /**
     * Sends a sale/session route built with MapUtils.buildParams for the area's brand_area_id
     * through EventSender, instead of going through ProxyReporter.
     */
    private void setAreaClickListener(View view, final BrandItemModel item, final int position) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String targetUrl = "oblatia:///sale/session?params="
                        + MapUtils.buildParams("brand_area_id", "" + item.brand_area_id);
                EventSender.send(context, targetUrl);
            }
        });

    }

    /**
     * @param fatherView：外部包装view
     * @param brand_area_id：专场ID
     * @param activity_id：活动ID
     * @param position：在adapter中的位置
     */
    private void setItemClickListener(View fatherView, final int brand_area_id, final int activity_id, final int item_id, final int position, final int id, final int is_coin) {
        // The values are captured when the row is bound; on click, the listener sends statistics
        // first and then navigates.
        fatherView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the entry source before the page event, so the event carries the area
                // click source.
                EcoStatisticsManager.getInstance().enterSource("004");//专场点击
                Map ecoCommonStatistics = EcoStatisticsManager.getInstance().createParams();
                ecoCommonStatistics.put("brand_area_id", "" + brand_area_id);
                ecoCommonStatistics.put("activity_id", "" + activity_id);
                // The page event carries the row position together with the area and activity ids.
                EcoStatisticsManager.getInstance().sendPageEvent("001000", position, ecoCommonStatistics);
                String targetPath = "/sale/session";
                // An is_coin of 1 routes to the youbi session page; every other value routes to
                // the sale session page.
                if (is_coin == 1) {
                    targetPath = "/youbi/session";
                } else {
                    targetPath = "/sale/session";
                }
                SessionProxyDo sessionProxyDo = new SessionProxyDo();
                sessionProxyDo.brand_area_id = "" + brand_area_id;
                sessionProxyDo.activity_id = "" + activity_id;
                sessionProxyDo.item_id = "" + item_id;
                sessionProxyDo.is_coin = is_coin;
                // position was captured at bind time, so it is checked against the current list;
                // if it is out of range, the title is left unset and the jump still happens.
                if (position >= 0 && position < items.size())
                    sessionProxyDo.tltle = items.get(position).name;
                ProxyReporter.getInstance().jumpTo(context, targetPath, sessionProxyDo);
            }
        });

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the model's id, which also keeps row ids consistent with the id passed to
        // the click listeners.
        return items.get(position).id;
    }

    /**
     * 设置高亮文本
     *
     * @param view       设置的textview
     * @param remainTime 剩余时间
     */
    private void setHighlightedText(TextView view, String remainTime) {
        // Highlights the first run of digits in red_b. Example: "Ends in 3 days 5 hours"
        // highlights "3", while text with no digits is set as it is.
        String tempStr = extractFirstNumber(remainTime);
        if (StringUtils2.isEmpty(tempStr))
            view.setText(remainTime);
        else
            view.setText(CommonUtils.highlightSubstring(context, remainTime, tempStr, R.color.red_b));
    }

    /**
     * 1：利用正则表达式提取剩余时间的第一个数字
     *
     * @param text :剩余时间
     * @return 剩余时间的第一个数字
     */
    public String extractFirstNumber(String text) {
        // text must be non-null, because Pattern.matcher throws on null. Example: "12h 30m"
        // returns "12", and "soon" returns "".
        String regex = "\\d+"; // 正则表达式，匹配一个或多个数字
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        String tempStr = "";
        if (matcher.find()) {
            tempStr = matcher.group(0); // 提取第一个匹配的数字
        }
        return tempStr;
    }

    /**
     * 处理图片的显示与绑定
     *
     * @param imageWidth
     * @param imageHeight
     * @param loadView
     * @param imageUrl
     */
    public void loadItemImage(int imageWidth, int imageHeight, LoaderImageView loadView, String imageUrl, BrandItemModel model, BrandItemModel nextModel) {
        // 调整显示商品图片的宽高
        if (loadView.getParent() != null) {
            ((ViewGroup) loadView.getParent()).getLayoutParams().width = imageWidth;
            ((ViewGroup) loadView.getParent()).getLayoutParams().height = imageHeight;
            ((ViewGroup) loadView.getParent()).requestLayout();
        }
        // Both the image view and its parent get the same width and height, so a parent that wraps
        // the image cannot end up a different size.
        loadView.getLayoutParams().width = imageWidth;
        loadView.getLayoutParams().height = imageHeight;
        loadView.requestLayout();

        // The placeholder colour shows while the image loads, and the transparent failure resource
        // is left if loading fails.
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.black_f;
        options.failureRes = R.color.bg_transparent;
        options.failureRes = R.color.bg_transparent;
        // The target size passed to the loader matches the view size; for a -1 width this is the
        // MATCH_PARENT value itself.
        options.width = imageWidth;
        options.height = imageHeight;
        ImageLoader2.getInstance().displayPainterUrl(context.getApplicationContext(), loadView, imageUrl,
                options, null);
    }

    /**
     * Re-applies the skin colours and backgrounds to the views of both styles on every bind, so
     * rows recycled after a skin change are updated.
     */
    @SuppressLint("ResourceAsColor")
    private void applyThemeDrawables(BrandItemViewHolder holder) {
        // 实现皮肤换肤切换
        try {
            //背景白
            SkinResourcesUtils.getInstance().setBackground(context.getApplicationContext(), holder.styleOneLayout, R.drawable.apk_all_white);
            // All calls share one try block, so an exception stops the rest of the assignments for
            // that row and is only printed.
            SkinResourcesUtils.getInstance().setBackground(context.getApplicationContext(), holder.shangxinDivider, R.drawable.apk_all_lineone);
            SkinResourcesUtils.getInstance().setTextColor(context.getApplicationContext(), holder.headerTitle, R.color.black_a);

            // This icon is set directly rather than through the skin utility, so it does not
            // follow the skin.
            holder.shangxinIcon.setImageResource(R.drawable.apk_mall_redline);
            //多个标签
            SkinResourcesUtils.getInstance().setTextColor(context.getApplicationContext(), holder.leftUpTag1, R.color.white_a);
            SkinResourcesUtils.getInstance().setBackground(context.getApplicationContext(), holder.leftUpTag1, R.drawable.apk_bg_b2c_redad);
            SkinResourcesUtils.getInstance().setTextColor(context.getApplicationContext(), holder.leftUpTag2, R.color.white_a);
            SkinResourcesUtils.getInstance().setBackground(context.getApplicationContext(), holder.leftUpTag2, R.drawable.apk_bg_b2c_orangead);
            //分割线
            SkinResourcesUtils.getInstance().setBackground(context.getApplicationContext(), holder.dividerOne, R.drawable.apk_all_lineone);
            //人气
            SkinResourcesUtils.getInstance().setBackground(context.getApplicationContext(), holder.popularityTip, R.drawable.apk_ic_b2c_moods);
            SkinResourcesUtils.getInstance().setTextColor(context.getApplicationContext(), holder.customTagText, R.color.white_a);
            SkinResourcesUtils.getInstance().setBackground(context.getApplicationContext(), holder.customTagText, R.drawable.apk_bg_b2c_redflag);
            SkinResourcesUtils.getInstance().setBackground(context.getApplicationContext(), holder.popularLayout, R.drawable.apk_bg_b2c_moods);
            SkinResourcesUtils.getInstance().setTextColor(context.getApplicationContext(), holder.titleTop, R.color.black_a);
            SkinResourcesUtils.getInstance().setBackground(context.getApplicationContext(), holder.line3, R.drawable.apk_all_lineone);
            SkinResourcesUtils.getInstance().setBackground(context.getApplicationContext(), holder.line4, R.drawable.apk_all_lineone);
            SkinResourcesUtils.getInstance().setBackground(context.getApplicationContext(), holder.dividerTwo, R.drawable.apk_all_lineone);
            SkinResourcesUtils.getInstance().setBackground(context.getApplicationContext(), holder.brandItemLayout, R.drawable.apk_all_white);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the views of both styles from the single inflated layout; showStyleOne and
     * showStyleTwo switch which section is visible.
     */
    private class BrandItemViewHolder {
        //样式一：可能的布局
        LinearLayout styleOneLayout;
        RelativeLayout headerOneLayout;//顶部标题
        TextView headerTitle, headerDiscount, headerDes;//标题，折扣，剩余时间
        RelativeLayout picturesOneLayout;//一个图
        LinearLayout leftUpTagLayout;
        TextView leftUpTag1, leftUpTag2;//左上角tag
        LoaderImageView picImage;
        View dividerOne;
        TextView popularityText;
        ImageView popularityTip;//人气值提示
        TextView customTagText;//超值提示
        LinearLayout popularLayout;//人气值
        //样式二：可能的布局
        RelativeLayout headerTwoLayout; //顶部TITLE
        TextView titleTop, titleBottom; //标题bottom；
        LinearLayout picturesTwoLayout; //图片
        RelativeLayout leftLayout;
        LoaderImageView leftImage;
        TextView leftPriceText; //左侧价格
        View line3, line4; //分隔线
        LinearLayout rightLayout; //右侧
        RelativeLayout right1Layout; //右侧一
        LoaderImageView right1Image; //right1
        TextView rightTopPriceText; //上行右侧价格
        RelativeLayout right2Layout; //右侧二
        LoaderImageView right2Image; //right2
        TextView rightBottomPriceText; //下行右侧价格
        View dividerTwo;
        TextView titleRightDes;
        RelativeLayout shangxinLayout;
        ImageView shangxinIcon;
        TextView shangxinText;
        View shangxinDivider; //尚新的分割线
        //商品区域的总的大布局
        LinearLayout brandItemLayout;


        /**
         * Hides the style-2 header, pictures and divider and shows the style-1 ones;
         * shangxinLayout and brandItemLayout are not touched here.
         */
        public void showStyleOne() {
            //第一种布局
            headerTwoLayout.setVisibility(View.GONE);
            picturesTwoLayout.setVisibility(View.GONE);
            dividerTwo.setVisibility(View.GONE);
            dividerOne.setVisibility(View.VISIBLE);
            headerOneLayout.setVisibility(View.VISIBLE);
            picturesOneLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Mirror image of showStyleOne, so every section switched there is switched back here.
         */
        public void showStyleTwo() {
            //第二种布局
            headerTwoLayout.setVisibility(View.VISIBLE);
            picturesTwoLayout.setVisibility(View.VISIBLE);
            dividerTwo.setVisibility(View.VISIBLE);
            headerOneLayout.setVisibility(View.GONE);
            picturesOneLayout.setVisibility(View.GONE);
            dividerOne.setVisibility(View.GONE);
        }

        /**
         * Each cast must match the view type in today_sale_area_style_1, or binding throws
         * ClassCastException when the row is first inflated.
         */
        private void bindViews(View convertView) {
            //第一种布局
            styleOneLayout = (LinearLayout) convertView.findViewById(R.id.brand_item_style1);//样式一布局
            headerOneLayout = (RelativeLayout) convertView.findViewById(R.id.brand_item_header_one);//样式一头部
            headerTitle = (TextView) convertView.findViewById(R.id.brand_item_header_title);//标题1
            headerDiscount = (TextView) convertView.findViewById(R.id.brand_item_header_discount);//标题2
            headerDes = (TextView) convertView.findViewById(R.id.brand_item_header_des);//时间
            picturesOneLayout = (RelativeLayout) convertView.findViewById(R.id.brand_item_pictures_one);//图片布局
            leftUpTagLayout = (LinearLayout) convertView.findViewById(R.id.left_up_tag);
            leftUpTag1 = (TextView) convertView.findViewById(R.id.left_up_tag_1);
            leftUpTag2 = (TextView) convertView.findViewById(R.id.left_up_tag_2);
            picImage = (LoaderImageView) convertView.findViewById(R.id.pic);//图片
            dividerOne = convertView.findViewById(R.id.divider_item_one);//分割线

            popularityText = (TextView) convertView.findViewById(R.id.ren_qi);
            popularityTip = (ImageView) convertView.findViewById(R.id.ren_qi_tip);
            customTagText = (TextView) convertView.findViewById(R.id.choazhi);
            popularLayout = (LinearLayout) convertView.findViewById(R.id.popular_ly);
            //第二种布局
            headerTwoLayout = (RelativeLayout) convertView.findViewById(R.id.brand_item_header_two);
            titleTop = (TextView) convertView.findViewById(R.id.title_top);//标题顶部
            titleBottom = (TextView) convertView.findViewById(R.id.title_bottom);//标题低部
            picturesTwoLayout = (LinearLayout) convertView.findViewById(R.id.brand_item_pictures_two);//图片布局
            leftLayout = (RelativeLayout) convertView.findViewById(R.id.rl_left);//左侧图片
            leftImage = (LoaderImageView) convertView.findViewById(R.id.rl_left_iv);
            leftPriceText = (TextView) convertView.findViewById(R.id.left_price_tv);//左侧价格
            line3 = convertView.findViewById(R.id.line3);//分割线
            rightLayout = (LinearLayout) convertView.findViewById(R.id.right);//右侧
            right1Layout = (RelativeLayout) convertView.findViewById(R.id.right1);//右侧一
            right1Image = (LoaderImageView) convertView.findViewById(R.id.right_1_iv);//右侧图片一
            rightTopPriceText = (TextView) convertView.findViewById(R.id.right_top_price_tv);//上部价格
            line4 = convertView.findViewById(R.id.line4);//分割线
            right2Layout = (RelativeLayout) convertView.findViewById(R.id.right2);//右侧二
            right2Image = (LoaderImageView) convertView.findViewById(R.id.right_2_iv_2);//右侧图片二
            rightBottomPriceText = (TextView) convertView.findViewById(R.id.right_bottom_price_tv);//底部价格
            dividerTwo = convertView.findViewById(R.id.divider_item_two);
            titleRightDes = (TextView) convertView.findViewById(R.id.title_right_des);//标题右侧描述
            //顶部上新
            shangxinLayout = (RelativeLayout) convertView.findViewById(R.id.rl_shangxin);
            shangxinIcon = (ImageView) convertView.findViewById(R.id.iv_shangxin_red);
            shangxinText = (TextView) convertView.findViewById(R.id.tv_shagnxin);
            shangxinDivider = convertView.findViewById(R.id.divider_shangxin);
            //整个item大布局
            brandItemLayout = (LinearLayout) convertView.findViewById(R.id.brand_item_ly);
        }
    }

    @Override
    public void onPositionUpdate(int position) {
        super.onPositionUpdate(position);
        BrandItemModel item = (BrandItemModel) getItem(position);
        if (item != null) {
            // The record is looked up by brand_area_id as a string, so rows that share an area id
            // share the key.
            ExposureRecordDo erd = ExposureRecordDo.get(item.brand_area_id + "");
            // A zero id is skipped, so that field keeps whatever value ExposureRecordDo.get
            // returned.
            if (item.left_item_id != 0) {
                erd.left_item_id = item.left_item_id + "";
            }
            if (item.rb_item_id != 0) {
                erd.rb_item_id = item.rb_item_id + "";
            }
            if (item.rt_item_id != 0) {
                erd.rt_item_id = item.rt_item_id + "";
            }
            // The record is passed on only when the base adapter has a statistics object.
            if (getStatistics() != null) {
                getStatistics().exposureRecord(position, erd);
            }
        }
    }
}
