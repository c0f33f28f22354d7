/*
 * Binds a full-width brand card whose title area comes in two variants chosen by the data's
 * style_type. initView looks up the views of both variants, and updateItem shows one variant,
 * hides the other and fills its texts. For style 3 it also shows or hides the subtitle row and its
 * optional icon. On either path it finishes by loading the main picture and the promotion image
 * with the same default image options. Each method first gives the Robust PatchProxy the chance to
 * take the call.
 */
package com.oblatia.ecomain.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.utils.UrlUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecomain.R;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;

/**
 * Spans six grid columns, set in the constructor.
 */
public class ChannelBrandThreeHolder extends ChannelHolderBase<BaseRecyclerAdapter> {
    /**
     * Robust patch hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Picture and tag image, shown on either style path.
     */
    public LoaderImageView picImage, oneTagImage;
    /**
     * Views of the title variant used when style_type is not 3.
     */
    public RelativeLayout titleLayout;
    public TextView titleText, subtitleText, timeText;

    public RelativeLayout rootLayout;
    /**
     * Views of the title variant used when style_type is 3, including the subtitle row and its
     * optional icon.
     */
    public RelativeLayout newTitleLayout;
    public TextView newTitleText;
    public LinearLayout subLayout;
    public LoaderImageView subTagImage;
    public TextView newSubtitleText;
    public TextView newTimeText;
    /**
     * Assigned 70dp in pixels on each bindItem.
     */
    int subTagPadding;

    public ChannelBrandThreeHolder(View view) {
        super(view);
        setSpanSize(6);
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10594,
            new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The base class sets up its own views before this layout's views are looked up.
        super.initView(view);
        rootLayout = (RelativeLayout) view.findViewById(R.id.channel_brand_three_root);
        picImage = (LoaderImageView) view.findViewById(R.id.channel_brand_three_image_pic);
        oneTagImage = (LoaderImageView) view.findViewById(R.id.iv_brand_one_tag);

        titleLayout = (RelativeLayout) view.findViewById(R.id.channel_brand_three_title_layout);
        titleText = (TextView) view.findViewById(R.id.channel_brand_three_title);
        subtitleText = (TextView) view.findViewById(R.id.channel_brand_three_subtitle);
        timeText = (TextView) view.findViewById(R.id.channel_brand_three_time);

        newTitleLayout = (RelativeLayout) view.findViewById(R.id
            .channel_brand_three_new_title_layout);
        newTitleText = (TextView) view.findViewById(R.id.channel_brand_three_new_title);
        subLayout = (LinearLayout) view.findViewById(R.id.ll_sub_layout);
        subTagImage = (LoaderImageView) view.findViewById(R.id.channel_brand_new_sub_tag);
        newSubtitleText = (TextView) view.findViewById(R.id.channel_brand_three_new_subtitle);
        newTimeText = (TextView) view.findViewById(R.id.channel_brand_three_new_time);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter adapter, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, this, changeQuickRedirect, false, 10595,
            new Class[]{BaseRecyclerAdapter.class, int.class}, void.class).isSupported) {
            return;
        }
        setItem(adapter);
        setExpanded(true);
        subTagPadding = DeviceUtils2.dipToPx(getContext().getApplicationContext(),70);
    }

    @Override
    public void updateItem(BaseRecyclerAdapter adapter, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, this, changeQuickRedirect, false, 10596,
            new Class[]{BaseRecyclerAdapter.class, int.class}, void.class).isSupported) {
            return;
        }
        final ChannelBrandItemDo data = (ChannelBrandItemDo) adapter.getItem(position);
        // One default options object serves every image load in this method.
        ImageOptions options = new ImageOptions();
        // Style 3 shows the new title layout and hides the old one; every other style does the
        // reverse, so a recycled holder never shows both.
        if (data.style_type == 3) {
            newTitleLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            newTitleText.setText(data.main_title);
            newTimeText.setText(data.item_text);
            // An empty subtitle hides the whole row, icon included, and leaves the subtitle text
            // and icon from an earlier binding in place while hidden.
            if (TextUtils.isEmpty(data.sub_title)) {
                ViewUtils.setViewsVisible(false, subLayout);
            } else {
                ViewUtils.setViewsVisible(true, subLayout);
                newSubtitleText.setText(data.sub_title);
                // The icon shows only when sub_title_icon passes UrlUtils.isImageUrl. The left
                // padding of 20 is in raw pixels and makes room for the icon.
                if (UrlUtils.isImageUrl(data.sub_title_icon)) {
                    ViewUtils.setViewsVisible(true, subTagImage);
                    newSubtitleText.setPadding(20,0,0,0);
                    ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(),
                        subTagImage, String.valueOf(data.sub_title_icon), options, null);
                } else {
                    // Padding is reset to 0 without an icon, so a holder reused from a row that
                    // had one does not keep the gap.
                    newSubtitleText.setPadding(0,0,0,0);
                    ViewUtils.setViewsVisible(false, subTagImage);
                }
            }
        } else {
            // The subtitle is set even when it is empty, since the old layout has no separate
            // subtitle row to hide.
            titleLayout.setVisibility(View.VISIBLE);
            newTitleLayout.setVisibility(View.GONE);
            titleText.setText(data.main_title);
            subtitleText.setText(data.sub_title);
            timeText.setText(data.item_text);
        }
        // Both images load on every path, whichever title variant was chosen above.
        ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), picImage, data.picture,
            options, null);
        ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), oneTagImage, data
            .promotion_image, options, null);
    }
}
