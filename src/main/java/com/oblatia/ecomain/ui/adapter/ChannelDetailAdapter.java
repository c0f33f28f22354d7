/*
 * Feeds a RecyclerView with mixed channel items, where each item's item_type chooses the layout
 * and holder. Types 1 and 2 get a TextHolder with a title, type 3 and unknown types get an
 * ImageHolder, and type 4 gets a ChannelRecommendDoubleHolder carrying a brand item. setItems
 * copies the list, records where the first type-4 item sits and passes the list on through
 * resetItems. On each bind, buildItemData derives data for the position and hands it to every
 * registered OnItemBindListener and then to the holder. Double holders also get a report position
 * counted from that first type-4 item. Every method except the constructor first offers its call
 * to PatchProxy.
 */
package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.holder.ChannelRecommendDoubleHolder;
import com.oblatia.ecomain.holder.ImageHolder;
import com.oblatia.ecomain.holder.ItemHolder;
import com.oblatia.ecomain.holder.TextHolder;
import com.oblatia.ecomain.model.ChannelViewItemModel;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailAdapter extends BaseRecyclerAdapter<ItemHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = ChannelDetailAdapter.class.getSimpleName();
    /**
     * Index of the first type-4 item, or 0; it is subtracted from bind positions so that double
     * items report positions starting at 0 from that item.
     */
    private int headerPosition;
    private LayoutInflater inflater;
    private List<ChannelViewItemModel> channelItems;
    /**
     * Called on every bind in registration order; the same listener added twice is called twice.
     */
    private List<OnItemBindListener> listeners;

    public ChannelDetailAdapter(Context context) {
        super(context);
        inflater = ViewUtils.selectInflater(context, false);
        channelItems = new ArrayList<>();
        listeners = new ArrayList<>();
    }


    public void addListener(OnItemBindListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10699,
                new Class[]{OnItemBindListener.class}, void.class).isSupported) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(OnItemBindListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10700,
                new Class[]{OnItemBindListener.class}, void.class).isSupported) {
            return;
        }
        listeners.remove(listener);
    }

    public void setItems(List<ChannelViewItemModel> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 10701,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // A null list is ignored and keeps the current items, while an empty list clears them.
        if (items == null) {
            return;
        }
        // The items are copied into channelItems, so later edits to the caller's list do not
        // change view types or counts until setItems runs again.
        channelItems.clear();
        channelItems.addAll(items);
        // Must run after the copy, because findHeaderPosition scans channelItems.
        headerPosition = findHeaderPosition();
        resetItems(items);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 10702, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // An empty list or a null item yields type 3. A position outside the list is read as 0, so
        // position 5 in a 3-item list reports the first item's type.
        if (channelItems == null || channelItems.size() == 0) {
            return 3;
        }
        if (position < 0 || position >= channelItems.size()) {
            position = 0;
        }
        return channelItems.get(position) != null ? channelItems.get(position).item_type : 3;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10703,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (channelItems == null) {
            return 0;
        }
        return channelItems.size();
    }

    private final String safeString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 10704,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Turns both null and empty into an empty string, so holders never receive null text.
        return TextUtils.isEmpty(str) ? "" : str;
    }


    private ItemHolder.ItemData buildItemData(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 10705, new Class[]{int.class}, ItemHolder.ItemData.class);
        if (result.isSupported) {
            return (ItemHolder.ItemData) result.result;
        }
        ItemHolder.ItemData data = new ItemHolder.ItemData();

        // With no items, an empty plain ItemData is returned.
        if (channelItems == null || channelItems.size() <= 0) {
            return data;
        }
        switch (getItemViewType(position)) {
            // Types 1, 2 and 4 come only from non-null items, because getItemViewType returns 3
            // for a null item; that is why only case 3 checks for null.
            case 1:
            case 2:
                data = new TextHolder.TextData();
                ((TextHolder.TextData) data).title = safeString(channelItems.get(position).title);
                break;

            case 3:
                data = new ItemHolder.ItemData();
                data.picUrl = channelItems.get(position) != null ? safeString(channelItems.get(position).pic) : "";
                break;
            case 4:
                data = new ChannelRecommendDoubleHolder.ChannelItemData();
                ((ChannelRecommendDoubleHolder.ChannelItemData) data).brandItem = channelItems.get(position).item;
                break;

            // Any other type keeps the plain ItemData created above.
            default:
                break;
        }
        return data;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup container, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(viewType)}, this,
                changeQuickRedirect, false, 10706, new Class[]{ViewGroup.class, int.class}, ItemHolder.class);
        if (result.isSupported) {
            return (ItemHolder) result.result;
        }
        ItemHolder holder;
        View view;
        // This mapping must match the one in buildItemData, since each holder casts the data built
        // for its type; unknown types fall back to the image layout.
        if (viewType == 1 || viewType == 2) {
            view = inflater.inflate(R.layout.item_header_channel_detail, container, false);
            holder = new TextHolder(view);
        } else if (viewType == 3) {
            view = inflater.inflate(R.layout.layout_item_recommend_detail, container, false);
            holder = new ImageHolder(view);
        } else if (viewType == 4) {
            // Inflated with no parent, so the XML root's layout attributes are not resolved
            // against container.
            view = inflater.inflate(R.layout.layout_channel_double_item, null, false);
            holder = new ChannelRecommendDoubleHolder(view);
        } else {
            view = inflater.inflate(R.layout.layout_item_recommend_detail, container, false);
            holder = new ImageHolder(view);
        }
        holder.setContext(getContext());
        Logger.log(TAG, "onCreateViewHolder, view type: " + viewType);
        return holder;
    }

    // Index of the first item of type 4, or 0 if there is none.
    private int findHeaderPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10707,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (channelItems == null) {
            return 0;
        }
        int headerPos = 0;
        // Example: types [1, 3, 4, 4] give 2; null entries are skipped but still count toward the
        // index.
        for (ChannelViewItemModel item : channelItems) {
            if (item != null && item.item_type == 4) {
                return headerPos;
            }
            headerPos++;
        }
        // Having no type-4 item also yields 0, the same result as a type-4 item at index 0.
        return 0;
    }


    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10708,
                new Class[]{ItemHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // buildItemData runs once per listener and once more for the holder, so each listener
        // receives its own data object.
        if (listeners != null && listeners.size() > 0) {
            for (OnItemBindListener l : listeners) {
                if (l != null) {
                    l.onItemBind(position, buildItemData(position));
                }
            }
        }
        holder.setData(buildItemData(position));
        // The report position is relative to the first type-4 item: with that item at index 2,
        // position 5 reports 3.
        if (holder instanceof ChannelRecommendDoubleHolder) {
            ((ChannelRecommendDoubleHolder) holder).setReportPosition(position - headerPosition);
        }
        // bind runs after setData so the holder already has this position's data.
        holder.bind(position);
        Logger.log(TAG, "onBindViewHolder, pos : " + position);
    }


    /**
     * Callback that receives each position's newly built data just before the holder is bound.
     */
    public interface OnItemBindListener {
        void onItemBind(int position, ItemHolder.ItemData holder);
    }
}
