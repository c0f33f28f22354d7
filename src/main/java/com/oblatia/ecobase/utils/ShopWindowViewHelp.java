/*
 * Builds the rows of a promotional shop-window section inside a LinearLayout container, one row
 * per ShopWindowModel, with each row's tile arrangement picked by the model's style value from 1
 * to 5. bindModels clears the container, stamps each model with its index and adds the rows made
 * by createWindowView, with 1-pixel lines between them. createWindowView sizes tiles from screen
 * dimensions and from image sizes parsed out of picture URLs, then hands each tile to an item
 * builder. All item builders size their image through loadImageSized and attach a tap handler
 * through bindJumpClick. A tap logs Umeng events and then calls trackAndOpen, which sends a
 * statistics page event chosen by the saleChannel field and passes the URL to EventSender; because
 * the listeners read saleChannel only when tapped, setSaleChannel takes effect for taps made after
 * it is called.
 */
package com.oblatia.ecobase.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.skin.BackgroundLoader;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.ShopWindowActivityModel;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.statistics.UrlCategoryResolver;
import com.oblatia.ecobase.view.ShopWindowCountDownTimerView;
import com.oblatia.framework.ui.photo.PhotoUtils;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopWindowViewHelp {

    private Context context;
    private Activity activity;
    private LinearLayout container;
    private int lastPosition;
    private String sourceTag = "";
    /**
     * Read at tap time by both the Umeng logging and trackAndOpen. When null, no channel id is
     * attached and the statistics event falls back to the source "017" with code "005000".
     */
    private SaleChannelTypeDo saleChannel;

    /**
     * The activity supplies resources, layout inflation and navigation. The context supplies
     * screen size, image loading, Umeng events and the files directory checked in trackAndOpen.
     */
    public ShopWindowViewHelp(Activity activity, Context context, LinearLayout container, String sourceTag) {
        this.container = container;
        this.activity = activity;
        this.context = context;
        this.sourceTag = sourceTag;
    }

    public void setSaleChannel(SaleChannelTypeDo saleChannel) {
        this.saleChannel = saleChannel;
    }

    /**
     * Values matched against ShopWindowModel.style. 1 is one full-width tile, 2 is two tiles side
     * by side, 3 is a large left tile beside two stacked tiles, 4 is four equal columns, and 5 is
     * an inflated percent layout with four slots.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;
    private static final int TYPE_FIVE = 5;

    /**
     * These are the same values as ViewGroup.LayoutParams.WRAP_CONTENT and MATCH_PARENT.
     */
    private static final int WRAP_CONTENT = -2;
    private static final int MATCH_PARENT = -1;

    public void bindModels(List<ShopWindowModel> shopWindowModels) {
        // The container is cleared first so that each call replaces the previous rows. A null or
        // empty list therefore leaves the section empty.
        container.removeAllViews();
        if (shopWindowModels == null || shopWindowModels.size() < 1) {
            return;
        }
        int count = shopWindowModels.size();
        for (int i = 0; i < count; i++) {
            ShopWindowModel model = shopWindowModels.get(i);
            // Stamps the zero-based row index on the model. createWindowView reads it to build
            // tile codes of the form row*10+n, so the second tile of the third row gets 22.
            model.postionId = i;
            // A separator follows every row except the last. Three models produce row, line, row,
            // line, row.
            if (i != count - 1) {
                ImageView view = new ImageView(context);
                view.setBackgroundResource(R.color.black_e);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, 1);
                view.setLayoutParams(layoutParams);
                // The one-based index passed here becomes the idx that names the per-row Umeng
                // event, so the first row logs "zxtm-cc1".
                container.addView(createWindowView(model, false, i + 1));
                container.addView(view);
            } else {
                View childView = createWindowView(model, false, i + 1);
                container.addView(childView);
            }
        }
    }

    /**
     * Returns a horizontal row for one model, or the inflated percent layout for style 5. A null
     * model gives an empty visible row, and a model with no activities gives a GONE row so that it
     * takes no space.
     */
    public View createWindowView(ShopWindowModel shopWindowModel, boolean isFixHeight, int positionID) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        if (shopWindowModel == null) {
            return layout;
        }
        List<ShopWindowActivityModel> models = shopWindowModel.activity_list;
        if (models == null || models.size() == 0) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
            return layout;
        }
        int type = shopWindowModel.style;
        int postionID = shopWindowModel.postionId;
        // Each style reads activities by fixed index, so a list shorter than the style needs
        // throws inside this block. The exception is printed and the partly filled row is
        // returned. A style outside 1 to 5 matches no case and returns the empty row.
        try {
            switch (type) {
                case TYPE_FOUR:
                    // Each tile is nominally a quarter of the screen width. The height of 0 makes
                    // loadImageSized take the height from the size parsed out of the URL, or fall
                    // back to 100dp when no size can be parsed.
                    int width = DeviceUtils2.getScreenWidth(context) / 4;
                    int height = 0;

                    int color1 = activity.getResources().getColor(R.color.shop_window_title_one);
                    int color2 = activity.getResources().getColor(R.color.shop_window_title_two);
                    int color3 = activity.getResources().getColor(R.color.shop_window_title_three);
                    int color4 = activity.getResources().getColor(R.color.shop_window_title_four);

                    // Tile codes are row*10 plus 1 to 4. The last argument is the one-based row
                    // number used in Umeng event names.
                    View view1 = createFourItem(postionID * 10 + 1, shopWindowModel.activity_list.get(0), width, height, color1, positionID);
                    View view2 = createFourItem(postionID * 10 + 2, shopWindowModel.activity_list.get(1), width, height, color2, positionID);
                    View view3 = createFourItem(postionID * 10 + 3, shopWindowModel.activity_list.get(2), width, height, color3, positionID);
                    View view4 = createFourItem(postionID * 10 + 4, shopWindowModel.activity_list.get(3), width, height, color4, positionID);


                    // Width 0 with weight 1 makes the four tiles share equally whatever width the
                    // three 1-pixel dividers leave.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, WRAP_CONTENT);//width为0
                    lp.weight = 1;
                    view1.setLayoutParams(lp);
                    view2.setLayoutParams(lp);
                    view3.setLayoutParams(lp);
                    view4.setLayoutParams(lp);

                    View divider1 = new View(activity);
                    View divider2 = new View(activity);
                    View divider3 = new View(activity);
                    BackgroundLoader.getInstance().setBackground(activity.getApplicationContext(), divider1, R.drawable.apk_all_linetwo);
                    BackgroundLoader.getInstance().setBackground(activity.getApplicationContext(), divider2, R.drawable.apk_all_linetwo);
                    BackgroundLoader.getInstance().setBackground(activity.getApplicationContext(), divider3, R.drawable.apk_all_linetwo);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, WRAP_CONTENT);
                    layout.addView(view1);
                    layout.addView(divider1, params);
                    layout.addView(view2);
                    layout.addView(divider2, params);
                    layout.addView(view3);
                    layout.addView(divider3, params);
                    layout.addView(view4);
                    break;
                case TYPE_THREE:
                    // Both halves are half the screen width. On a 1080-pixel screen, width is 540
                    // and the nominal height for the two right tiles is 270. The left tile is
                    // passed 540 for both width and height.
                    width = DeviceUtils2.getScreenWidth(context) / 2;
                    height = width / 2;
                    int[] sizeThree = ImageUrlUtil.parseImageSizeFromUrl(shopWindowModel.activity_list.get(0).picture_url);
                    if (sizeThree != null && sizeThree.length == 2) {
                        height = width / 2;
                    }

                    color1 = activity.getResources().getColor(R.color.shop_window_title_three_one);
                    color2 = activity.getResources().getColor(R.color.shop_window_title_three_two);
                    color3 = activity.getResources().getColor(R.color.shop_window_title_three_three);

                    // The countdown is shown only when timer_type is nonzero. Because isFixHeigth
                    // is false, the image height follows the URL's aspect ratio when a size can be
                    // parsed, and the passed height is only the fallback.
                    View view = createTodayItem(false, postionID * 10 + 1, shopWindowModel.activity_list.get(0), width, width,
                            shopWindowModel.activity_list.get(0).timer_type == 0 ? false : true, color1, false, positionID);

                    // The right column stacks tile 2, a 1-pixel horizontal line and tile 3
                    // vertically.
                    LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    View lineView = new View(activity);
                    BackgroundLoader.getInstance().setBackground(activity.getApplicationContext(), lineView, R.drawable.apk_all_linetwo);
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, MATCH_PARENT);

                    View view_chartet = createTodayItem(false, postionID * 10 + 2, shopWindowModel.activity_list.get(1), width, height,
                            false, color2, false, positionID);
                    params = new LinearLayout.LayoutParams(width, WRAP_CONTENT);
                    params.topMargin = 0;
                    params.bottomMargin = 0;
                    linearLayout.addView(view_chartet, params);
                    View view_chart_bottom = new View(activity);
                    BackgroundLoader.getInstance().setBackground(activity.getApplicationContext(), view_chart_bottom, R.drawable.apk_all_linetwo);
                    linearLayout.addView(view_chart_bottom, new LinearLayout.LayoutParams(MATCH_PARENT, 1));
                    View view_random = createTodayItem(false, postionID * 10 + 3, shopWindowModel.activity_list.get(2), width, height,
                            false, color3, false, positionID);
                    params = new LinearLayout.LayoutParams(width, WRAP_CONTENT);
                    params.topMargin = 0;
                    params.bottomMargin = 0;
                    linearLayout.addView(view_random, params);



                    // The row is the left tile, a 1-pixel vertical line stretched to the row
                    // height, and the right column, each half of the screen wide.
                    layout.addView(view, new LinearLayout.LayoutParams(width, WRAP_CONTENT));
                    layout.addView(lineView, lineParams);
                    layout.addView(linearLayout, new LinearLayout.LayoutParams(width, WRAP_CONTENT));
                    break;
                case TYPE_TWO:
                    List<ShopWindowActivityModel> modelList = shopWindowModel.activity_list;
                    int screenWidth = DeviceUtils2.getScreenWidth(context);
                    // The left image width is the screen width split in proportion to the two
                    // images' widths as parsed from their URLs. With a left image of 300x400, a
                    // right image 600 wide and a 1080-pixel screen, leftWidth = 300*1080/900 = 360
                    // and itemHeight = 400*360/300 = 480.
                    double totalWidth = screenWidth;
                    double leftWidth = 0;
                    double itemHeight = 0;
                    if (modelList != null && modelList.size() != 0) {
                        ShopWindowActivityModel model = modelList.get(0);
                        if (model != null) {
                            int[] leftSize = ImageUrlUtil.parseImageSizeFromUrl(model.picture_url);
                            // When the left size cannot be parsed or there is only one activity,
                            // leftWidth and itemHeight both stay 0. When only the right size is
                            // missing, leftWidth stays 0, so itemHeight also comes out as 0.
                            if (leftSize != null && leftSize.length == 2 && modelList.size() > 1) {
                                ShopWindowActivityModel rightModel = modelList.get(1);
                                if (rightModel != null) {
                                    int[] rightSize = ImageUrlUtil.parseImageSizeFromUrl(rightModel.picture_url);
                                    if (rightSize != null && rightSize.length == 2) {
                                        // 左图宽度按两张图原始宽度的比例分配
                                        leftWidth = leftSize[0] * totalWidth / (rightSize[0] + leftSize[0]);
                                    }
                                }
                                itemHeight = leftSize[1] * leftWidth / leftSize[0];
                            }
                        }
                    }

                    color1 = activity.getResources().getColor(R.color.shop_window_title_two_one);
                    color2 = activity.getResources().getColor(R.color.shop_window_title_two_two);
                    // isFixHeigth is true here, so loadImageSized uses itemHeight directly as the
                    // image height rather than recomputing it from the URL.
                    View view_left = createTodayItem(true, postionID * 10 + 1, shopWindowModel.activity_list.get(0), (int) leftWidth, (int) itemHeight,
                            shopWindowModel.activity_list.get(0).timer_type == 0 ? false : true, color1, false, positionID);
                    // The on-screen widths come from the 0.4 and 0.6 weights of the space left
                    // beside the 1-pixel line. leftWidth only feeds the image request size passed
                    // above.
                    params = new LinearLayout.LayoutParams(0, (int) itemHeight);
                    params.weight = 0.4f;
                    view_left.setLayoutParams(params);

                    View viewLine = new View(activity);
                    BackgroundLoader.getInstance().setBackground(activity.getApplicationContext(), viewLine, R.drawable.apk_all_linetwo);

                    View view_right = createTodayItem(true, postionID * 10 + 2, shopWindowModel.activity_list.get(1), (int) (screenWidth - leftWidth), (int) itemHeight,
                            shopWindowModel.activity_list.get(1).timer_type == 0 ? false : true, color2, false, positionID);
                    params = new LinearLayout.LayoutParams(0, (int) itemHeight);
                    params.weight = 0.6f;
                    view_right.setLayoutParams(params);

                    LinearLayout.LayoutParams layoutParamsLine = new LinearLayout.LayoutParams(1, (int) itemHeight);
                    layout.addView(view_left);
                    layout.addView(viewLine, layoutParamsLine);
                    layout.addView(view_right);
                    break;
                case TYPE_ONE:
                    // The single tile spans the full screen width. Its height of 0 lets the image
                    // height follow the URL's aspect ratio, or fall back to 100dp.
                    int width_btmtwo = DeviceUtils2.getScreenWidth(context);
                    color1 = activity.getResources().getColor(R.color.shop_window_title_one_column);
                    boolean hasTimer = shopWindowModel.activity_list.get(0).timer_type == 0 ? false : true;
                    View view1_btmtwo = createTodayItem(false, postionID * 10 + 1, shopWindowModel.activity_list.get(0), width_btmtwo, 0,
                            hasTimer, color1, false, positionID);
                    layout.addView(view1_btmtwo, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                    break;
                case TYPE_FIVE:
                    // Style 5 inflates a PercentRelativeLayout whose four FrameLayout slots, view1
                    // to view4, each receive one tile filling the slot. This layout is returned in
                    // place of the horizontal row.
                    LayoutInflater inflaterFive = ViewUtils.getLayoutInflater(activity);
                    PercentRelativeLayout fiveLayout = (PercentRelativeLayout) inflaterFive.inflate(R.layout.layout_shopwindow_style_five, null, false);
                    color1 = activity.getResources().getColor(R.color.shop_window_title_five_one);
                    color2 = activity.getResources().getColor(R.color.shop_window_title_five_two);
                    color3 = activity.getResources().getColor(R.color.shop_window_title_five_three);
                    color4 = activity.getResources().getColor(R.color.shop_window_title_five_four);


                    FrameLayout view_one = (FrameLayout) fiveLayout.findViewById(R.id.view1);
                    FrameLayout view_two = (FrameLayout) fiveLayout.findViewById(R.id.view2);
                    FrameLayout view_three = (FrameLayout) fiveLayout.findViewById(R.id.view3);
                    FrameLayout view_four = (FrameLayout) fiveLayout.findViewById(R.id.view4);


                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);


                    // A slot missing from the inflated layout is skipped, along with its activity.
                    if (view_one != null) {
                        // The slot's declared layout width is handed on. When it is 0,
                        // createSizedItem substitutes a fraction of the screen chosen by the tile
                        // number.
                        View view_shop1 = createSizedItem(postionID * 10 + 1, shopWindowModel.activity_list.get(0), view_one.getLayoutParams().width, color1, positionID);
                        view_one.addView(view_shop1, layoutParams1);
                    }

                    if (view_two != null) {
                        View view_shop2 = createSizedItem(postionID * 10 + 2, shopWindowModel.activity_list.get(1), view_two.getLayoutParams().width, color2, positionID);
                        view_two.addView(view_shop2, layoutParams1);
                    }

                    if (view_three != null) {
                        View view_shop3 = createSizedItem(postionID * 10 + 3, shopWindowModel.activity_list.get(2), view_three.getLayoutParams().width, color3, positionID);
                        view_three.addView(view_shop3, layoutParams1);
                    }

                    if (view_four != null) {
                        View view_shop4 = createSizedItem(postionID * 10 + 4, shopWindowModel.activity_list.get(3), view_four.getLayoutParams().width, color4, positionID);
                        view_four.addView(view_shop4, layoutParams1);
                    }

                    // Style 5 rows are always one third of the screen height tall, whatever the
                    // tiles inside them measure.
                    LinearLayout.LayoutParams layoutparamsFive = new LinearLayout.LayoutParams(MATCH_PARENT, DeviceUtils2.getScreenHeight(activity) / 3);
                    fiveLayout.setLayoutParams(layoutparamsFive);
                    return fiveLayout;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layout;
    }

    /**
     * 根据指定大小 来加载图片，宽度为0时按位置取屏幕比例
     */
    private View createSizedItem(int position, ShopWindowActivityModel modelView, int width, int textColor, int idx) {
        // Height stays 0 unless width is 0, and a height of 0 lets loadImageSized derive the
        // height from the URL. With width 0, the last digit of the tile code picks the size: tile
        // 1 gets 2/5 of the screen width and 1/3 of its height, tile 2 gets 3/5 and 1/6, and tiles
        // 3 and 4 get 3/10 and 1/6. On a 1080x1920 screen, tile 1 is 432x640.
        int height = 0;
        if (width == 0) {
            switch (position % 10) {
                case 1:
                    width = DeviceUtils2.getScreenWidth(activity) * 2 / 5;
                    height = DeviceUtils2.getScreenHeight(activity) / 3;
                    break;
                case 2:
                    width = DeviceUtils2.getScreenWidth(activity) * 3 / 5;
                    height = DeviceUtils2.getScreenHeight(activity) / 6;
                    break;
                case 3:
                    width = DeviceUtils2.getScreenWidth(activity) * 3 / 10;
                    height = DeviceUtils2.getScreenHeight(activity) / 6;
                    break;
                case 4:
                    width = DeviceUtils2.getScreenWidth(activity) * 3 / 10;
                    height = DeviceUtils2.getScreenHeight(activity) / 6;
                    break;
            }
        }

        return createFiveItem(position, modelView, width, height, textColor, idx);
    }

    /**
     * 创建今日秒杀样板
     */
    @SuppressLint("ResourceAsColor")
    private View createTodayItem(final boolean isFixHeigth, final int position, final ShopWindowActivityModel modelView, final int width, final int height, boolean hasTimer, int textColor, boolean mustHide, int idx) {
        // The view is inflated without a parent, so the caller's LayoutParams decide how the tile
        // sits in its row.
        View view = LayoutInflater.from(activity).inflate(R.layout.today_shopwindow_item, null);
        BackgroundLoader.getInstance().setBackground(context, view, R.drawable.apk_all_white);
        // The pic view must carry RelativeLayout.LayoutParams, because loadImageSized casts its
        // layout params to that type.
        LoaderImageView imageView = (LoaderImageView) view.findViewById(R.id.pic);
        ShopWindowCountDownTimerView timerView = (ShopWindowCountDownTimerView) view.findViewById(R.id.countdown_timer);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
        title.setText(modelView.title);
        title.setTextColor(textColor);
        sub_title.setText(modelView.sub_title);

        BackgroundLoader.getInstance().setBackground(context, sub_title, R.color.black_b);
        loadImageSized(isFixHeigth, width, height, imageView, modelView.picture_url);
        if (hasTimer) {
            timerView.setVisibility(View.VISIBLE);
            // The timer is seeded from the activity's down_count.
            timerView.setTime(modelView.down_count);
        } else {
            timerView.setVisibility(View.GONE);
        }
        // Hides the title, subtitle and timer even when hasTimer asked for the timer. Every call
        // in this class passes false.
        if (mustHide) {
            title.setVisibility(View.GONE);
            sub_title.setVisibility(View.GONE);

            timerView.setVisibility(View.GONE);
        }
        // Binds the tap handler with the tile code and the one-based row number.
        bindJumpClick(position, modelView.redirect_url, view, idx);
        return view;
    }

    /**
     * 创建走样样板
     */
    private View createFourItem(final int position, final ShopWindowActivityModel modelView, int width, final int height, int textColor, int idx) {
        // Builds the same title, subtitle and image tile as createTodayItem but with no countdown.
        // The image height always follows the URL ratio here, and the passed height is only the
        // fallback.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_shopwindow_four, null);
        BackgroundLoader.getInstance().setBackground(context, view, R.drawable.apk_all_white);
        LoaderImageView imageView = (LoaderImageView) view.findViewById(R.id.pic);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
        title.setText(modelView.title);
        title.setTextColor(textColor);
        sub_title.setText(modelView.sub_title);

        BackgroundLoader.getInstance().setBackground(context, sub_title, R.color.black_b);
        loadImageSized(false, width, height, imageView, modelView.picture_url);
        bindJumpClick(position, modelView.redirect_url, view, idx);
        return view;
    }

    /**
     * Unlike the other builders, this one sets no white background. It relies on
     * item_shopwindow_five and on the slot it is placed in.
     */
    private View createFiveItem(final int position, final ShopWindowActivityModel modelView, int width, int height, int textColor, int idx) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_shopwindow_five, null);
        LoaderImageView imageView = (LoaderImageView) view.findViewById(R.id.pic);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
        title.setText(modelView.title);
        title.setTextColor(textColor);
        sub_title.setText(modelView.sub_title);
        loadImageSized(false, width, height, imageView, modelView.picture_url);
        bindJumpClick(position, modelView.redirect_url, view, idx);
        return view;
    }


    private void bindJumpClick(final int position, final String url, View view, final int idx) {
        // The listener reads saleChannel at tap time, not when it is bound.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Umeng failures are caught here so that trackAndOpen still runs and the tap still
                // navigates.
                try {
                    Map<String, String> event_params = new HashMap<String, String>();
                    if (saleChannel != null) {
                        event_params.put(ParamUtils.getStringResource(R.string.event_tag_belongs_channel), saleChannel.id + "");
                    }
                    // The "from" value is a string resource followed by the tile code, for example
                    // the resource text followed by 23 for row 3, tile 3.
                    event_params.put(ParamUtils.getStringResource(R.string.event_tag_from), ParamUtils.getStringResource(R.string.event_tag_shop_window_image)
                            + position);
                    // Logs a combined event for every shop-window tap and a second event named per
                    // row, such as "zxtm-cc2", carrying the same parameters.
                    MobclickAgent.onEvent(context, "zxtm-cc", event_params);
                    MobclickAgent.onEvent(context, "zxtm-cc" + idx, event_params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The tile code is passed as trackAndOpen's idx, so tile 12 is reported with page
                // index 11.
                trackAndOpen(url, position);
            }
        });
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch milliseconds. The
     * Timestamp wrapper returns the same milliseconds as the Date.
     */
    public long parseTimestamp(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date data = format.parse(date);
            time = new Timestamp(data.getTime()).getTime();
        } catch (ParseException e) {
            // 解析失败时返回0
        }
        return time;
    }

    /**
     * Loads the image at the requested size without touching the view's layout. An empty URL
     * returns before any request is made.
     */
    public void loadImage(int width, int height, LoaderImageView imageView, String pic) {
        if (StringUtils2.isEmptyString(pic)) {
            return;
        }
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.defaultHolder = R.drawable.apk_quavolix_two;
        imageOptions.failureRes = R.drawable.apk_remind_noimage;
        imageOptions.defaultHolder = R.drawable.apk_quavolix_two;
        imageOptions.defaultColorId = R.color.white_a;
        imageOptions.fadeIn = false;
        imageOptions.width = width;
        imageOptions.height = height;
        imageOptions.scaleType = ImageView.ScaleType.FIT_CENTER;
        // GIF URLs clear skipRegisterGif before the request is made.
        if (PhotoUtils.isGifUrl(pic)) {
            imageOptions.skipRegisterGif = false;
        }
        ImageLoader2.getInstance().displayPainterUrl(context, imageView, pic, imageOptions, null);
    }

    /**
     * 加载图片，根据宽度等比例缩放
     */
    public void loadImageSized(boolean isFixHeight, int width, int height, LoaderImageView imageView, String pic) {
        // The cast requires the image view to sit in a RelativeLayout. layoutParams is the same
        // object that getLayoutParams returns below, so the width and height written here apply
        // together.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        imageView.getLayoutParams().width = width;


        // A fixed height is used as given. Otherwise the height comes from the size parsed out of
        // the URL, then from the passed height, then from 100dp.
        if (isFixHeight) {
            imageView.getLayoutParams().height = height;
        } else {
            int[] size = ImageUrlUtil.parseImageSizeFromUrl(pic);
            if (size != null && size.length == 2) {
                int original_width = size[0];
                int original_height = size[1];
                // Keeps the image's aspect ratio at the new width. A 750x500 image shown 270 wide
                // gets height 500*270/750 = 180; the multiplication happens before the integer
                // division.
                layoutParams.height = original_height * width / original_width;
            } else {
                if (height == 0) {
                    layoutParams.height = DeviceUtils2.dipToPx(context, 100);
                } else {
                    layoutParams.height = height;
                }

            }
        }
        // The layout request runs before the empty-URL check, so a tile with no picture still
        // keeps its computed size.
        imageView.requestLayout();
        if (StringUtils2.isEmptyString(pic)) {
            return;
        }
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.defaultHolder = R.drawable.apk_quavolix_two;
        imageOptions.failureRes = R.drawable.apk_remind_noimage;
        imageOptions.defaultHolder = R.drawable.apk_quavolix_two;
        imageOptions.defaultColorId = R.color.white_a;
        imageOptions.fadeIn = false;
        imageOptions.width = width;
        // The decode target uses the computed height so that the loaded bitmap matches the slot.
        imageOptions.height = layoutParams.height;
        imageOptions.scaleType = ImageView.ScaleType.FIT_CENTER;
        if (PhotoUtils.isGifUrl(pic)) {
            imageOptions.skipRegisterGif = false;
        }
        ImageLoader2.getInstance().displayPainterUrl(context, imageView, pic, imageOptions, null);
    }

    private void trackAndOpen(final String url, final int idx) {
        try {
            UrlCategoryResolver.resolveCategoryFromUrl(url);

            Map<String, Object> params = EcoStatisticsManager.getInstance().createParams();
            // 自动解析参数并拼装
            params.putAll(ParamUtils.parseParamsSorted(url));

            if (saleChannel != null) {
                params.put("channelid", String.valueOf(saleChannel.id)); // 频道id
                // Channel type 3 reports under source "022" with code "006000", and any other
                // channel reports under "002" with "009000". In every case the index sent is
                // idx-1.
                if (saleChannel.channel_type == 3) {
                    EcoStatisticsManager.getInstance().switchToSource("022");
                    EcoStatisticsManager.getInstance().sendPageEventSilently("006000", idx - 1, params);
                } else {
                    EcoStatisticsManager.getInstance().switchToSource("002");
                    EcoStatisticsManager.getInstance().sendPageEventSilently("009000", idx - 1, params);
                }
            } else {
                EcoStatisticsManager.getInstance().switchToSource("017");
                EcoStatisticsManager.getInstance().sendPageEventSilently("005000", idx - 1, params);
            }

            // newMember页面依赖本地bundle文件，文件不存在时不跳转
            boolean isInitNope = false;
            // For newMember URLs, navigation needs the bundle file at
            // filesDir/youzibuy/index.android.bundle. When that file is absent, the statistics
            // event is still sent but no navigation happens.
            if (url != null && url.contains("/sale/newMember")) {
                File jsFile = new File(context.getFilesDir() + File.separator + "youzibuy" + File.separator + "index.android.bundle");
                if (!jsFile.exists()) {
                    isInitNope = true;
                }
            }
            if (isInitNope) {
            } else {
                EventSender.sendUrl(activity, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
