/*
 * Binds a list of TaeChildItemModel entries to fixed-width goods cards in an AdapterView-style
 * adapter. Each card is either a priced card with picture, title and optional promotion tip, or,
 * for an entry whose id is 0, a card showing only a see-more drawable. The constructor keeps the
 * list and fetches the WindowManager. getView reads screen density from it only when inflating a
 * new row, and otherwise reuses the ViewHolder stored in the row's tag. Every overridden method
 * except getItemId first offers its call to PatchProxy and returns the patch result when one is
 * supported.
 */
package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.adapter.BaseStatAdapter;
import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;

import java.util.List;

public class BrandSpecialGoodsAdapter extends BaseStatAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes the caller makes to this list show up on the next getCount or
     * getView; nothing here notifies the view of such changes.
     */
    private List<TaeChildItemModel> items;
    private WindowManager windowManager;
    /**
     * One buffer reused for every inflated row; getMetrics refills it each time and only its
     * density is read.
     */
    private DisplayMetrics metrics;

    public BrandSpecialGoodsAdapter(Context context, List<TaeChildItemModel> items) {
        this.context = context;
        this.inflater = ViewUtils.getLayoutInflater(context);
        this.items = items;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();

    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10690,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // items must be non-null, since size() is called on it directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 10691, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // position is expected to be in range; List.get throws IndexOutOfBoundsException
        // otherwise.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot rather than the entry when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 10692, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_channel_brand_special_goods, parent, false);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_good_layout);
            holder.picture = (LoaderImageView) convertView.findViewById(R.id.item_good_pic);
            holder.vipPrice = (TextView) convertView.findViewById(R.id.item_good_vip_price);
            holder.title = (TextView) convertView.findViewById(R.id.item_good_title);
            holder.tipText = (TextView) convertView.findViewById(R.id.item_product_tip_tv1);
            // Metrics are read only when a row is inflated, because recycled rows keep the layout
            // params set below.
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // The width is 110 dp converted to pixels: at density 2.0 the card is 220 px wide, at
            // 2.625 it is 288 px because the cast truncates 288.75.
            int width =(int)((metrics.density * 110));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,RelativeLayout.LayoutParams.MATCH_PARENT);
            holder.layout.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaeChildItemModel model = items.get(position);

        ImageOptions options = new ImageOptions();
        // An id of 0 marks the see-more entry, which shows a fixed drawable and hides price, title
        // and tip; the texts are also cleared so a recycled view carries no stale values.
        if (model.id == 0) {
            ImageLoader2.getInstance().displayPainterResource(context.getApplicationContext(), holder.picture, R
                    .drawable.app_images_see_more, options, null);
            holder.vipPrice.setText("");
            holder.title.setText("");
            ViewUtils.setVisibleOrGone(holder.vipPrice, false);
            ViewUtils.setVisibleOrGone(holder.title, false);
            ViewUtils.setVisibleOrGone(holder.tipText, false);

        } else {
            // Price and title must be shown again explicitly, because a recycled row may come from
            // a see-more entry that hid them.
            ViewUtils.setVisibleOrGone(holder.vipPrice, true);
            ViewUtils.setVisibleOrGone(holder.title, true);
            ImageLoader2.getInstance().displayPainterUrl(context.getApplicationContext(), holder.picture, model.picture,
                    options, null);
            // vip_price is turned into a string, passed through StringUtil.formatNumber and then
            // EcoUtil.subZeroAndDot, and only then prefixed with the yuan sign.
            holder.vipPrice.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + model.vip_price)));
            holder.title.setText(model.name);
            // Only the first promotion text is used; the tip is hidden when the list is null,
            // empty or its first entry is empty, so a recycled row never keeps an old tip.
            if (model.promotion_text_arr != null && model.promotion_text_arr.size() > 0) {
                if (!TextUtils.isEmpty(model.promotion_text_arr.get(0))) {
                    ViewUtils.setVisibleOrGone(holder.tipText, true);
                    holder.tipText.setText(model.promotion_text_arr.get(0));
                } else {
                    ViewUtils.setVisibleOrGone(holder.tipText, false);
                }
            } else {
                ViewUtils.setVisibleOrGone(holder.tipText, false);
            }
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the row tag so findViewById runs once per inflated row
     * instead of on every bind.
     */
    private class ViewHolder {
        RelativeLayout layout;
        LoaderImageView picture;
        TextView vipPrice;
        TextView title;
        TextView tipText;
    }
}
