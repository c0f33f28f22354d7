/*
 * Binds a list of HospitalRegion entries to rows that show only the name, recycling row views
 * through a ViewHolder kept in the view's tag. Each row's top margin, divider and skinned
 * background depend on its position so the rows read as one framed group: the first row gets a top
 * margin and top frame, the last a bottom frame and no divider, and a lone row a full frame. The
 * hideArrow flag hides the right arrow on every row.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.oblatia.app.common.util.SdkUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;

import java.util.List;

/**
 * 选择医院列表适配器
 */
public class HospitalAdapter extends BaseAdapter {
    /**
     * When true, getView sets the arrow to GONE on each row it binds.
     */
    private boolean hideArrow;
    private Context context;
    private List<HospitalRegion> items;

    public HospitalAdapter(Context context, List<HospitalRegion> items, boolean hideArrow) {
        this.context = context;
        this.items = items;
        this.hideArrow = hideArrow;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The skinned background and arrow drawable are applied once, when a row is inflated;
            // the background is set again per position below.
            view = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.layout_hospital_item, viewGroup, false);
            SkinManager.getInstance().setBackground(view.findViewById(R.id.rlContainer), R.drawable.apk_all_white_selector);
            SkinManager.getInstance().setImageDrawable((ImageView) view.findViewById(R.id.ivRightArrow),R.drawable.all_icon_arrow);
            holder.nameView = (TextView) view.findViewById(R.id.tvName);
            holder.container = (RelativeLayout) view.findViewById(R.id.rlContainer);
            holder.arrowView = (ImageView) view.findViewById(R.id.ivRightArrow);
            holder.divider = view.findViewById(R.id.divider);
            // The holder is stored on the view so recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HospitalRegion item = items.get(index);
        // Each branch sets margin, divider and background, because a recycled view may still carry
        // another position's settings; for example with 5 rows, row 0 gets the dp20ToPx top margin
        // and top frame, row 4 no divider and the bottom frame, and rows 1 to 3 a plain white
        // background with dividers. The casts need the container's parent to be a LinearLayout.
        if (index == 0) {
            ((LinearLayout.LayoutParams) holder.container.getLayoutParams()).topMargin = SdkUtils.dp20ToPx(context);
            holder.container.requestLayout();
            holder.divider.setVisibility(View.VISIBLE);
            SkinManager.getInstance().setBackground(holder.container, R.drawable.apk_all_spread_kuang_top_selector);
        } else if (index == getCount() - 1) {
            ((LinearLayout.LayoutParams) holder.container.getLayoutParams()).topMargin = 0;
            holder.divider.setVisibility(View.GONE);
            holder.container.requestLayout();
            SkinManager.getInstance().setBackground(holder.container, R.drawable.apk_all_spread_kuang_bottom_selector);
        } else {
            ((LinearLayout.LayoutParams) holder.container.getLayoutParams()).topMargin = 0;
            holder.container.requestLayout();
            holder.divider.setVisibility(View.VISIBLE);
            SkinManager.getInstance().setBackground(holder.container, R.drawable.apk_all_white_selector);
        }
        // A lone row is both first and last, so after the first-row branch sets its margin, this
        // swaps in the full frame and hides the divider; the top margin from that branch stays.
        if (getCount() == 1) {
            SkinManager.getInstance().setBackground(holder.container, R.drawable.apk_all_spread_kuang_selector);
            holder.divider.setVisibility(View.GONE);
        }
        holder.nameView.setText(item.name);
        if (hideArrow) {
            holder.arrowView.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        RelativeLayout container;
        TextView nameView;
        ImageView arrowView;
        View divider;
    }
}
