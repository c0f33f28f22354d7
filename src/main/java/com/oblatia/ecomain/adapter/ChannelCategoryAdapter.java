/*
 * Adapter for second-level category tabs that shows each SaleCategoryDO either as a text cell or
 * as an image-plus-text cell, chosen by the style field. setItems copies the list into the base
 * class, getColumnCount and getCategoryTextSize give layout sizes, and getView inflates a row by
 * style and hands it to bindView, which fills in the name and, for image style, the image.
 * setStyle and setInflater must both run before rows are requested, since getView reads style and
 * the inherited inflater.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.model.SaleCategoryDO;
import com.oblatia.ecobase.utils.ColorUtils;
import com.oblatia.ecomain.R;
import com.oblatia.sdk.core.DeviceUtils;

import java.util.List;

/**
 * Description:二级分类tab适配器
 */

public class ChannelCategoryAdapter extends ListAdapterBase {
    /**
     * Hook field for this class, separate from the changeQuickRedirect that ListAdapterBase's own
     * methods read.
     */
    public static ChangeQuickRedirect changeQuickRedirect9;
    public static final int STYLE_TEXT = 1;
    public static final int STYLE_IMAGE = 2;
    /**
     * getView gives this style, like every value other than STYLE_TEXT, the image layout.
     */
    public static final int STYLE_COMPACT = 4;//紧凑模式

    public static final int MAX_COUNT = 6;

    /**
     * Stays 0 until setStyle runs, and 0 also takes the image layout.
     */
    private int style;


    public ChannelCategoryAdapter(Context context) {
        super(context);
    }


    @Override
    public void setItems(List<Object> items) {
        if (!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect9, false, 9835, new Class[]{List.class},Void.TYPE).isSupported) {
            super.setItems(items);
        }
    }

    /**
     * 设置样式
     *
     * @param style
     */
    public void setStyle(int style) {
        this.style = style;
    }

    // 默认最多显示 6个分类
    @Override
    public int getColumnCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect9, false, 9836, new Class[0],Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {

            // Returns the pixel width of one column: screen width divided by the item count capped
            // at MAX_COUNT, with at least one column. Example: a 1080 px screen gives 270 for 4
            // items, 180 for 10 items and 1080 for none.
            int columnCount = getCount() >= MAX_COUNT ? MAX_COUNT : getCount();
            if (columnCount <= 0) {
                columnCount = 1;
            }

            return DeviceUtils.getScreenWidth(context) / columnCount;
        }
    }

    @Override
    public int getCategoryTextSize(boolean isTabItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isTabItem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect9, false, 9837,new Class[]{Boolean.TYPE},Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {

            // isTabItem picks the selected-size dimension; the float dimension is truncated to
            // whole pixels.
            return (int) (isTabItem ?
                    context.getResources().getDimension(R.dimen.tv_size_selected_channel_category) :
                    context.getResources().getDimension(R.dimen.tv_size_normal_channel_category));
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect9, false, 9838, new Class[]{Integer.TYPE, View.class, ViewGroup.class},View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {

            // 2.1 convertView 为 null, 创建新的view
            if (convertView == null) {
                if (style == STYLE_TEXT) {
                    // Inflated with no parent, so the inflater does not apply layout params from
                    // the row's root element.
                    convertView = inflater.inflate(R.layout.layout_item_tv_channel_category, null);
                } else {
                    convertView = inflater.inflate(R.layout.layout_item_vertical_img_tv, null);
                }
            }


            // 2.2 绑定 view 数据
            bindView(convertView, position);

            return convertView;
        }

    }


    private void bindView(@NonNull View itemView, final int position) {
        boolean useRobustChange = !PatchProxy.proxy(new Object[]{itemView, new Integer(position)}, this, changeQuickRedirect9, false, 9839, new Class[]{View.class, Integer.TYPE},Void.TYPE).isSupported;
        if (useRobustChange) {

            if (style == STYLE_TEXT) {
                TextView tvCategory = (TextView) itemView.findViewById(R.id.tv_channel_category);
                if (tvCategory != null) {
                    // Every item must be a SaleCategoryDO; the cast throws ClassCastException
                    // otherwise.
                    tvCategory.setText(((SaleCategoryDO) items.get(position)).name);
                }
            } else {
                TextView tvCategory = (TextView) itemView.findViewById(R.id.tv_channel_category_tag);
                if (tvCategory != null) {
                    tvCategory.setText(((SaleCategoryDO) items.get(position)).name);
                }
                ImageView ivCategory = (ImageView) itemView.findViewById(R.id.iv_channel_category);
                if (ivCategory != null) {
                    // Position 0 gets a GradientDrawable whose start and end colours are both
                    // white, a flat white image; every other position gets
                    // bg_circle_center_transparent. The image is set on every bind, so a recycled
                    // view does not keep the first row's drawable.
                    if (position == 0){
                        int[] colors = {ColorUtils.parseColor("#ffffff", R.color.white_a), ColorUtils.parseColor("#ffffff", R.color.white_a)};//分别为开始颜色，结束颜色
                        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                        ivCategory.setImageDrawable(bgDrawable);
                    }else{
                        ivCategory.setImageResource(R.drawable.bg_circle_center_transparent);
                    }
                }
            }

        }
    }


    @Override
    public int getItemViewType(int position) {

        // Styles 1 and 2 report themselves as the view type; STYLE_COMPACT and any other value
        // report STYLE_TEXT.
        if (style >= STYLE_TEXT && style <= STYLE_IMAGE) {
            return style;
        }
        return STYLE_TEXT;
    }

}
