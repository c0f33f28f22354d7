/*
 * Binds a full-width brand banner. Below the banner is a horizontally scrolling strip of the
 * brand's sub-items, whose list grows by one extra entry for the whole brand when there are more
 * than three items. updateItem sizes and loads the banner, then bindSubItems refills the holder's
 * item list and either creates the strip adapter or notifies it and restores the strip's saved
 * scroll offset. A scroll listener stores the offset back into the data item each time scrolling
 * stops, so a recycled holder can restore it on a later bind. Taps on the strip go to
 * onSubItemClick, which records analytics and opens the tapped item's redirect URL.
 */
package com.oblatia.ecomain.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.view.EcoHorizontalListView;
import com.oblatia.ecobase.view.ImageViewRatio;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecomain.R;
import com.oblatia.framework.ui.views.HorizontalListView;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Spans six grid columns, set in the constructor.
 */
public class ChannelBrandSpecialHolder extends ChannelHolderBase<BaseRecyclerAdapter> {
    /**
     * Robust patch hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG =  ChannelBrandSpecialHolder.class.getSimpleName();

    public LoaderImageView picImage;
    public ImageViewRatio oneTagImage;

    private EcoHorizontalListView horizontalListView;
    /**
     * Created on the first bind that has sub-items and reused afterwards; in this class's other
     * methods, a parameter named adapter is the outer BaseRecyclerAdapter, not this field.
     */
    private BrandSpecialGoodsAdapter adapter;
    private int screenWidth;
    private int imageHeight;
    /**
     * Cleared and refilled in place on every bind before the strip adapter is created or notified.
     */
    private List<TaeChildItemModel> items = new ArrayList<>();
    /**
     * Last horizontal offset read from the strip when its scrolling went idle.
     */
    private int scrollX = 0;

    public ChannelBrandSpecialHolder(View view) {
        super(view);
        setSpanSize(6);
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10585,
            new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        super.initView(view);
        oneTagImage = (ImageViewRatio) view.findViewById(R.id.iv_one_tag);
        picImage = (LoaderImageView) view.findViewById(R.id.channel_brand_special_image_pic);
        horizontalListView = (EcoHorizontalListView) view.findViewById(R.id.goods_horizontal_listView);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter adapter, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, this, changeQuickRedirect, false, 10586,
            new Class[]{BaseRecyclerAdapter.class, int.class}, void.class).isSupported) {
            return;
        }
        setItem(adapter);
        setExpanded(true);
    }

    @Override
    public void updateItem(BaseRecyclerAdapter adapter, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, this, changeQuickRedirect, false, 10587,
            new Class[]{BaseRecyclerAdapter.class, int.class}, void.class).isSupported) {
            return;
        }
        // Reads the row's data from the outer recycler adapter, which must hold a
        // ChannelBrandItemDo at this position.
        final ChannelBrandItemDo data = (ChannelBrandItemDo) adapter.getItem(position);
        screenWidth = DeviceUtils2.getScreenWidth(getContext().getApplicationContext());
        // A height of 0 makes loadSizedImage use the size parsed from the picture URL, or 60dp
        // when none can be parsed.
        imageHeight = 0;
        loadSizedImage(screenWidth, imageHeight, picImage, data.picture);
        bindSubItems(data, position);
    }

    /**
     * @param data
     * @param position : parent position of holder
     */
    private void bindSubItems(final ChannelBrandItemDo data, final int position) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 10588,
            new Class[]{ChannelBrandItemDo.class, int.class}, void.class).isSupported) {
            return;
        }
        // Emptied first so entries from the previously bound row never carry over.
        items.clear();
        List<TaeChildItemModel> itemList = data.sub_item_list;
        if (itemList != null && itemList.size() > 0) {
            // Copies each sub-item; on the last pass, a count above three appends one more entry.
            // For example, 5 items yield 6 entries with the extra one last, while exactly 3 yield
            // 3.
            for (int i = 0; i < itemList.size(); i++) {
                items.add(itemList.get(i));
                // more than three goods: append an entry that opens the whole brand
                if (i + 1 == itemList.size()) {{
                    if (i + 1 > 3){
                        Logger.info(TAG, "协议 = " + data.redirect_url);
                        items.add(createMoreItem(data.redirect_url));
                    }
                }}
            }
            // The first bind that has sub-items builds the adapter. Later binds notify it and
            // scroll to the row's saved scrollPos, so the offset is restored only from the second
            // bind on.
            if (adapter == null) {
                adapter = new BrandSpecialGoodsAdapter(getContext(), items);
                horizontalListView.setAdapter(adapter);
            } else {
                Logger.info(TAG, "position" + position + " = " + data.scrollPos);
                adapter.notifyDataSetChanged();
                horizontalListView.scrollTo(data.scrollPos);
            }
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // inner click
        horizontalListView.setOnItemClickListener(new AdapterView
            .OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int subPosition,
                                        long id) {
                    // Instrumentation hook: when onMethodEnter returns true, onIntercept is called
                    // and the click is dropped. Otherwise onMethodExit is called on every later
                    // return path.
                    if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.adapter.ChannelBrandSpecialHolder$1", this,
                        "onItemClick", new Object[]{parent, view, new Integer(subPosition), new Long(id)}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.adapter.ChannelBrandSpecialHolder$1", this,
                            "onItemClick", new Object[]{parent, view, new Integer(subPosition), new Long(id)}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{parent, view, new Integer(subPosition), new Long(id)}, this,
                        changeQuickRedirect, false, 10592,
                        new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.adapter.ChannelBrandSpecialHolder$1", this,
                            "onItemClick", new Object[]{parent, view, new Integer(subPosition), new Long(id)}, "V");
                        return;
                    }
                    onSubItemClick(data, position, view, subPosition);
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.adapter.ChannelBrandSpecialHolder$1", this,
                        "onItemClick", new Object[]{parent, view, new Integer(subPosition), new Long(id)}, "V");
                }
            });
        horizontalListView.setOnScrollStateChangedListener(new HorizontalListView
            .OnScrollStateChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState scrollState) {
                if (PatchProxy.proxy(new Object[]{scrollState}, this, changeQuickRedirect, false, 10593,
                    new Class[]{HorizontalListView.OnScrollStateChangedListener.ScrollState.class},
                    void.class).isSupported) {
                    return;
                }
                // Only the idle state is handled, so the offset is saved once per scroll gesture
                // rather than on every frame.
                if (scrollState == HorizontalListView.OnScrollStateChangedListener.ScrollState
                    .SCROLL_STATE_IDLE) {
                    scrollX = horizontalListView.getCurrentX();
                    // Negative offsets are not saved, so the row keeps its last non-negative
                    // scrollPos.
                    if (scrollX >= 0) {
                        data.scrollPos = scrollX;
                    }
                }
            }
        });
    }

    /**
     * The extra entry carries id 0 and the parent's redirect_url, so tapping it opens the brand's
     * own destination. Its other fields keep their defaults.
     */
    private TaeChildItemModel createMoreItem(String redirect_url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{redirect_url}, this, changeQuickRedirect, false, 10589,
            new Class[]{String.class}, TaeChildItemModel.class);
        if (result.isSupported) {
            return (TaeChildItemModel) result.result;
        }
        TaeChildItemModel moreItem = new TaeChildItemModel();
        moreItem.id = 0;
        moreItem.redirect_url = redirect_url;
        return moreItem;
    }

    /**
     * Handles a tap on a strip entry. It counts an analytics event, stops for rows with viewType
     * of 10000 or more, then tags the statistics source and sends a page event with brand
     * parameters before opening the entry's redirect URL.
     */
    public void onSubItemClick(final ChannelBrandItemDo data, int position, View view, int
        subPosition) {
        // Same enter/intercept/exit instrumentation as the listener, reported under the name
        // onItemClick.
        if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.ui.adapter.ChannelBrandSpecialHolder", this, "onItemClick",
            new Object[]{data, new Integer(position), view, new Integer(subPosition)}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.ecomain.ui.adapter.ChannelBrandSpecialHolder", this, "onItemClick",
                new Object[]{data, new Integer(position), view, new Integer(subPosition)}, "V");
            return;
        }
        if (PatchProxy.proxy(new Object[]{data, new Integer(position), view, new Integer(subPosition)}, this,
            changeQuickRedirect, false, 10590,
            new Class[]{ChannelBrandItemDo.class, int.class, View.class, int.class}, void.class).isSupported) {
            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.adapter.ChannelBrandSpecialHolder", this, "onItemClick",
                new Object[]{data, new Integer(position), view, new Integer(subPosition)}, "V");
            return;
        }
        // The Umeng event is recorded before the viewType check, so it is counted even when no
        // page is opened.
        MobclickAgent.onEvent(getContext(), "zxtm-spxq");
        // Looks up the tapped entry in the strip adapter by its position within the strip, which
        // can be the extra brand entry.
        TaeChildItemModel item = (TaeChildItemModel) adapter.getItem(subPosition);
        if (data.viewType >= 10000) {
            AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.adapter.ChannelBrandSpecialHolder", this, "onItemClick",
                new Object[]{data, new Integer(position), view, new Integer(subPosition)}, "V");
            return;
        }
        // Switches the statistics source before the click parameters below are created.
        EcoStatisticsManager.getInstance().switchToSource("022");
        Map<String, Object> intelParams = EcoStatisticsManager.getInstance()
            .createParamsWithClickId("" + data.id);
        intelParams.put("brand_area_id", data.brand_area_id + "");
        // Sent as 1-based: outer position 0 is reported as "1".
        intelParams.put("brand_area_position", (position + 1) + "");
        // to sale session
        if (!TextUtils.isEmpty(item.redirect_url) && item.redirect_url.contains("/sale/session")) {
            String code = "008000";
            EcoStatisticsManager.getInstance().sendPageEventSilently(code, 0, intelParams);
            EventSender.openUrl(getContext(), item.redirect_url);
        } else if (item.sttag_type != 6) {
            String subCode = "007000";
            EcoStatisticsManager.getInstance().sendPageEventSilently(subCode, subPosition,
                intelParams);
            EventSender.openUrl(getContext(), item.redirect_url);
        }
        AnnaReceiver.onMethodExit("com.oblatia.ecomain.ui.adapter.ChannelBrandSpecialHolder", this, "onItemClick",
            new Object[]{data, new Integer(position), view, new Integer(subPosition)}, "V");
    }

    /**
     * Sizes the image view from the size parsed out of the picture url, then loads the picture.
     */
    public void loadSizedImage(int screenWidth, int height, LoaderImageView picImage, String
        picture) {
        if (PatchProxy.proxy(new Object[]{new Integer(screenWidth), new Integer(height), picImage, picture}, this,
            changeQuickRedirect, false, 10591,
            new Class[]{int.class, int.class, LoaderImageView.class, String.class}, void.class).isSupported) {
            return;
        }
        // params is the same object that getLayoutParams returns, so the width set on the next
        // line and the height set below land in the same layout parameters.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picImage.getLayoutParams();
        picImage.getLayoutParams().width = screenWidth;
        int[] sizes = ImageUrlUtil.parseImageSizeFromUrl(picture);
        if (sizes != null && sizes.length == 2) {
            // Keeps the picture's aspect ratio at full screen width, multiplying before dividing
            // to limit integer truncation; a 750x300 URL size on a 1080 px screen gives 300 * 1080
            // / 750 = 432. The parsed width sizes[0] must be non-zero.
            params.height = sizes[1] * screenWidth / sizes[0];
        } else {
            // Without a parsable size, a height of 0 means the 60dp default; any other value is
            // used as given.
            if (height == 0) {
                params.height = DeviceUtils2.dipToPx(getContext(), 60f);
            }else{
                params.height = height;
            }
        }
        // Applies the changed layout parameters before the image loads.
        picImage.requestLayout();
        // With an empty picture URL the view is still resized, but nothing is loaded into it.
        if (!StringUtils2.isEmpty(picture)) {
            ImageOptions options = new ImageOptions();
            options.defaultHolder = R.drawable.bg_transparent;
            options.failureRes = R.drawable.bg_transparent;
            options.failureRes = R.drawable.bg_transparent;
            options.defaultColorId = R.color.white_a;
            options.cornerRadius = 0;
            options.width = screenWidth;
            // The loader is given the same box the view was just sized to.
            options.height = params.height;
            options.scaleType = ImageView.ScaleType.FIT_CENTER;
            ImageLoader2.getInstance().displayPainterUrl(getContext(), picImage, picture, options, null);
        }
    }
}
