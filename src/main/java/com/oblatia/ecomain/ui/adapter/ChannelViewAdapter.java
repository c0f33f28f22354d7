/*
 * Supplies rows to a recycler list from ChannelViewItemModel objects, choosing the row kind from
 * each model's item_type. setItems copies the caller's list into channelItems. getItemViewType,
 * buildItemData and the row callbacks read that copy, and deleteItems and removeItem change it in
 * place. Goods rows (types 3 and 5) carry a selection flag used by selectAll, getSelectedItems and
 * deleteItems, and their callbacks send statistics events, open item links and report to the
 * ActionListener. setEditMode sets flags that later binds and taps read, and every method that
 * calls PatchProxy first lets a registered changeQuickRedirect supply its result.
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
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.utils.VibratorUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.LeftCheckScrollerView;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.holder.ChannelCollectionGoodsHolder;
import com.oblatia.ecomain.holder.ChannelCollectionHeaderHolder;
import com.oblatia.ecomain.holder.ChannelRecommendDoubleHolder;
import com.oblatia.ecomain.holder.CollectionDoubleHolder;
import com.oblatia.ecomain.holder.ItemHolder;
import com.oblatia.ecomain.model.ChannelViewItemModel;
import com.oblatia.ecomain.ui.collect.CollectItemListener;
import com.oblatia.ecomain.ui.detail.EcoNewRecommendDetailActivity;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Row kinds are plain int codes taken from item_type: 1 and 2 are headers, 3 and 5 are selectable
 * goods rows, and 4 is a double item; any other code is built as a goods row.
 */
public class ChannelViewAdapter extends BaseRecyclerAdapter<ItemHolder> {

    /**
     * Static, so it is shared by every instance; it is passed to each PatchProxy.proxy call in
     * this class and in its anonymous classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ChannelViewAdapter.class.getSimpleName();

    /**
     * The adapter's own copy of the rows, created in the constructor and refilled by setItems; the
     * row callbacks index into it by position, so each removal shifts later positions down by one.
     */
    private List<ChannelViewItemModel> channelItems;
    private LayoutInflater inflater;

    private Context adapterContext;
    /**
     * The holder most recently created by createHolder, not the one last bound;
     * refreshCurrentHolder acts only on this holder.
     */
    private ItemHolder currentHolder;
    /**
     * Index of the first type 4 model, or 0 if there is none; a double item's position minus this
     * value is its report position.
     */
    private int headerOffset;

    /**
     * Read when a goods row is tapped or long-pressed and when a posted scroller update runs; it
     * is changed only through setEditMode.
     */
    private boolean isEditMode;
    /**
     * When false, updateScrollerState leaves the scroller of a newly bound goods row as it is.
     */
    private boolean isScrollEnabled;
    /**
     * May be null; every call site checks it before calling.
     */
    private ActionListener listener;

    /**
     * The inflater comes from the given context, while the goods rows' scroller views are built on
     * its application context.
     */
    public ChannelViewAdapter(Context context) {
        super(context);
        adapterContext = context;
        inflater = ViewUtils.getLayoutInflater(context);
        channelItems = new ArrayList<>();
    }

    @Override
    public ItemHolder createHolder(final ViewGroup parent, int viewType) {
        // As in every method with this call, the redirect is asked first, with this method's own
        // number; if it reports isSupported, its result is returned and the body below does not
        // run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 10651, new Class[]{ViewGroup.class, Integer.TYPE}, ItemHolder.class);
        if (result.isSupported) {
            return (ItemHolder) result.result;
        }
        // Types 1 and 2 share one header layout; buildItemData passes the type code on in
        // HeaderData so the holder can tell them apart.
        if (viewType == 1 || viewType == 2) {
            View header = inflater.inflate(R.layout.layout_item_header_collection_goods, parent, false);
            currentHolder = new ChannelCollectionHeaderHolder(header);
        } else if (viewType == 5 || viewType == 3) {
            // The anonymous scroller's callbacks capture parent and inflater, so its left check
            // item and right goods layout get layout params built for the list's parent view.
            LeftCheckScrollerView collectionView = new LeftCheckScrollerView(adapterContext.getApplicationContext()) {
                @Override
                public View getLeftView() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10676, new Class[0], View.class);
                    if (result.isSupported) {
                        return (View) result.result;
                    }
                    return inflater.inflate(R.layout.layout_collect_check_item, parent, false);
                }

                @Override
                public View getRightView() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10677, new Class[0], View.class);
                    if (result.isSupported) {
                        return (View) result.result;
                    }
                    return inflater.inflate(R.layout.layout_item_collection_goods, parent, false);
                }

                @Override
                public int getLeftWidth() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10678, new Class[0], Integer.TYPE);
                    if (result.isSupported) {
                        return ((Integer) result.result).intValue();
                    }
                    // The check column's width is the dp_value_50 dimension in pixels, truncated
                    // to int, while getRightWidth gives the goods part the full screen width.
                    return (int) adapterContext.getResources().getDimension(R.dimen.dp_value_50);
                }

                @Override
                public int getRightWidth() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10679, new Class[0], Integer.TYPE);
                    if (result.isSupported) {
                        return ((Integer) result.result).intValue();
                    }
                    return DeviceUtils2.getScreenWidth(adapterContext.getApplicationContext());
                }
            };
            currentHolder = new ChannelCollectionGoodsHolder(collectionView);
        } else if (viewType == 4) {
            // Inflated with a null parent, so layout_ attributes on this layout's root are not
            // applied at inflation, unlike the other branches.
            View itemView = inflater.inflate(R.layout.layout_channel_double_item, null, false);
            currentHolder = new CollectionDoubleHolder(itemView);
        } else {
            LeftCheckScrollerView collectionView = new LeftCheckScrollerView(adapterContext.getApplicationContext()) {
                @Override
                public View getLeftView() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10680, new Class[0], View.class);
                    if (result.isSupported) {
                        return (View) result.result;
                    }
                    return inflater.inflate(R.layout.layout_collect_check_item, parent, false);
                }

                @Override
                public View getRightView() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10681, new Class[0], View.class);
                    if (result.isSupported) {
                        return (View) result.result;
                    }
                    return inflater.inflate(R.layout.layout_item_collection_goods, parent, false);
                }

                @Override
                public int getLeftWidth() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10682, new Class[0], Integer.TYPE);
                    if (result.isSupported) {
                        return ((Integer) result.result).intValue();
                    }
                    return (int) adapterContext.getResources().getDimension(R.dimen.dp_value_50);
                }

                @Override
                public int getRightWidth() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10683, new Class[0], Integer.TYPE);
                    if (result.isSupported) {
                        return ((Integer) result.result).intValue();
                    }
                    return DeviceUtils2.getScreenWidth(adapterContext.getApplicationContext());
                }
            };
            currentHolder = new ChannelCollectionGoodsHolder(collectionView);
        }
        // Every branch ends here, so each new holder gets getContext() before it is returned.
        currentHolder.setContext(getContext());
        Logger.log(TAG, "onCreateViewHolder, view type: " + viewType);

        return currentHolder;
    }

    public void setItems(List<ChannelViewItemModel> models) {
        if (PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 10652, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the current items and offset unchanged. Otherwise the list is copied
        // into channelItems, so later changes to the caller's list do not reach the adapter.
        if (models == null) return;
        channelItems.clear();
        channelItems.addAll(models);
        // Worked out after the copy, because findHeaderPosition scans channelItems, not the argument.
        headerOffset = findHeaderPosition();
        // resetItems receives the caller's list, not channelItems.
        resetItems(models);
    }

    /**
     * Scans channelItems in order and returns the index of the first non-null model with item_type
     * 4; with none it returns 0, the same as a type 4 at the front. For example, types [1, 3, 4,
     * 4] give 2, and [1, 3] give 0.
     */
    private int findHeaderPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10653, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (channelItems == null) return 0;
        int index = 0;
        for (ChannelViewItemModel model : channelItems) {
            if (model != null && model.item_type == 4) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Never throws on a bad position: an empty list yields 3, an out-of-range position is read as
     * position 0, and a null model yields 3. With three items, position 7 returns the item_type at
     * index 0.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10654, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10655, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return channelItems != null ? channelItems.size() : 0;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each bind sets the data built from the model first, then does the type-specific setup, then
     * calls bindItem, then records exposure for the same position.
     */
    @Override
    public void bindHolder(final ItemHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10656, new Class[]{ItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.setData(buildItemData(position));

        // Double items report their position counted from the first type 4 row: with headerOffset
        // 2, position 3 reports 1.
        if (holder instanceof CollectionDoubleHolder) {
            ((CollectionDoubleHolder) holder).setReportPosition(position - headerOffset);
        } else if (holder instanceof ChannelCollectionGoodsHolder) {
            // The goods row's itemView is the LeftCheckScrollerView built in createHolder. A new
            // listener is attached on each bind and captures this holder, so the edit-mode
            // branches below act on the holder it was attached with.
            updateScrollerState((LeftCheckScrollerView) holder.itemView);
            ((ChannelCollectionGoodsHolder) holder).setListener(new CollectItemListener() {

                // Without network only a toast is shown. With network, type 3 and type 5 rows each
                // send the selection event and pass the row's item to the listener's onItemClick,
                // with type 5 counted one position earlier in the event; other types do nothing.
                @Override
                public void onDelete(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10684, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (NetworkUtil.isNetworkAvailable(adapterContext.getApplicationContext())) {
                        if (channelItems == null || channelItems.size() <= 0) return;
                        ChannelBrandItemDo item = channelItems.get(position).item;
                        if (channelItems.get(position).item_type == 3) {
                            trackItemSelection(position, false);
                            if (listener != null) {
                                listener.onItemClick(item, position);
                            }
                        } else if (channelItems.get(position).item_type == 5) {
                            trackItemSelection(position, true);
                            if (listener != null) {
                                listener.onItemClick(item, position);
                            }
                        }
                    } else {
                        ToastUtils.showToast(adapterContext, adapterContext.getResources().getString(R.string.network_error_no_network));
                    }
                }

                // Sends the "003000" page event under source "049" with the row's item_id, then
                // opens the row's redirect_url through openItemUrl.
                @Override
                public void onFindSimilar(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10685, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (channelItems == null || channelItems.size() <= 0) return;

                    EcoStatisticsManager.getInstance().switchToSource("049");
                    Map<String, Object> params = EcoStatisticsManager.getInstance().createParams();
                    params.put("item_id", channelItems.get(position).item.item_id);
                    // Type 5 rows are reported one position lower, so position 4 is sent as 3;
                    // other types keep their position.
                    int realPos = channelItems.get(position).item_type == 5 ? position - 1 : position;
                    EcoStatisticsManager.getInstance().sendPageEventSilently("003000", realPos, params);

                    String url = channelItems.get(position).item.redirect_url;
                    openItemUrl(position, url);
                }

                // Stores the new flag on the model, tells the listener whether every selectable
                // row is now selected (second argument false), then calls onSelectionChanged; a
                // null model skips both notices.
                @Override
                public void onCheckChanged(boolean checked, int position) {
                    if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : 0), new Integer(position)}, this, changeQuickRedirect, false, 10686, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.log(TAG, "点击选中:" + checked + "位置：" + position);
                    if (channelItems != null) {
                        ChannelViewItemModel model = channelItems.get(position);
                        if (model != null) {
                            model.isSelected = checked;
                            if (isAllSelected()) {
                                if (listener != null) {
                                    listener.onSelectAllChanged(true, false);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSelectAllChanged(false, false);
                                }
                            }
                            if (listener != null) {
                                listener.onSelectionChanged();
                            }
                        }
                    }
                }

                // In edit mode a tap goes to the holder's updateCheckState instead of opening the
                // item. Otherwise it sends the "001000" event with the same type 5 position shift
                // and hands redirect_url straight to EventSender, without the detail-page branch
                // in openItemUrl.
                @Override
                public void onItemClick(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10687, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isEditMode) {
                        ((ChannelCollectionGoodsHolder) holder).updateCheckState();
                    } else {
                        final ChannelViewItemModel model = channelItems.get(position);
                        if (model != null && model.item != null) {
                            final ChannelBrandItemDo item = model.item;
                            Map<String, Object> params = EcoStatisticsManager.getInstance().createParams();
                            params.put("item_id", item.item_id);
                            // Reassigning the parameter only changes the position sent with the
                            // event; nothing after it reads position.
                            position = model.item_type == 5 ? position - 1 : position;
                            EcoStatisticsManager.getInstance().switchToSource("049");
                            EcoStatisticsManager.getInstance().sendPageEventSilently("001000", position, params);
                            EventSender.send(getContext(), item.redirect_url);
                        }
                    }
                }

                // In edit mode a long press is handled like a tap. Otherwise the device vibrates
                // with 80L passed to VibratorUtils, then the holder shows its dialog for this
                // position; refreshCurrentHolder can dismiss it later only if this holder is also
                // currentHolder.
                @Override
                public void onItemLongClick(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10688, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isEditMode) {
                        ((ChannelCollectionGoodsHolder) holder).updateCheckState();
                    } else {
                        VibratorUtils.vibrate(getContext(), 80L);
                        ((ChannelCollectionGoodsHolder) holder).showDialog(getContext(), position);
                    }
                }
            });
        }

        holder.bindItem(position);
        // Goes through this class's override, so types 3, 4 and 5 also send their extra record to
        // the statistics helper.
        recordExposure(position);
        Logger.log(TAG, "onBindViewHolder, pos : " + position);
    }

    /**
     * Returns a plain ItemData for an empty list and for type codes outside 1 to 5; otherwise it
     * returns the data subclass for that row kind.
     */
    private ItemHolder.ItemData buildItemData(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10657, new Class[]{Integer.TYPE}, ItemHolder.ItemData.class);
        if (result.isSupported) {
            return (ItemHolder.ItemData) result.result;
        }
        ItemHolder.ItemData data = new ItemHolder.ItemData();
        if (channelItems == null || channelItems.size() <= 0) return data;

        int itemType = getItemViewType(position);
        switch (itemType) {
            // Goods rows get the brand item and the row's current selection flag, so a rebind
            // after selectAll shows the new state.
            case 5:
            case 3:
                data = new ChannelCollectionGoodsHolder.ChannelBrandData();
                ((ChannelCollectionGoodsHolder.ChannelBrandData) data).brand = channelItems.get(position).item;
                ((ChannelCollectionGoodsHolder.ChannelBrandData) data).selected = channelItems.get(position).isSelected;
                break;
            // Header rows get the title, with null or empty turned into "" by emptyIfNull, plus
            // their type code, 1 or 2.
            case 1:
            case 2:
                data = new ChannelCollectionHeaderHolder.HeaderData();
                ((ChannelCollectionHeaderHolder.HeaderData) data).title = emptyIfNull(channelItems.get(position).title);
                ((ChannelCollectionHeaderHolder.HeaderData) data).type = itemType;
                break;
            // Double items get only the brand item, wrapped in ChannelRecommendDoubleHolder's data
            // class.
            case 4:
                data = new ChannelRecommendDoubleHolder.ChannelItemData();
                ((ChannelRecommendDoubleHolder.ChannelItemData) data).brandItem = channelItems.get(position).item;
                break;
        }
        return data;
    }

    /**
     * Returns "" for null or empty text and the text itself otherwise, so callers never receive
     * null.
     */
    private String emptyIfNull(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 10658, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Does nothing while any type 5 row exists. Otherwise it removes every type 1 model in place
     * and keeps type 2 rows; the index advances only when nothing was removed, because remove
     * shifts the next item into the same slot. Types [1, 1, 3] leave [3].
     */
    private void removeHeaderItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hasType5Items()) return;

        // 去除所有类型1的头部栏
        int index = 0;
        while (index < channelItems.size()) {
            if (channelItems.get(index).item_type == 1) {
                channelItems.remove(index);
            } else {
                ++index;
            }
        }
    }

    /**
     * Acts only on currentHolder, the last holder created, and does nothing if no holder exists
     * yet or if that holder is a header or double-item holder.
     */
    public void refreshCurrentHolder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentHolder == null || !(currentHolder instanceof ChannelCollectionGoodsHolder)) return;

        ((ChannelCollectionGoodsHolder) currentHolder).dismissDialog();
    }

    /**
     * Sends the "004000" event under source "049" through sendEventAndFlush with the row's
     * item_id; when isActivity is true, as in the type 5 case, the position is reduced by one, so
     * 6 becomes 5.
     */
    private void trackItemSelection(int pos, boolean isActivity) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), new Byte(isActivity ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10661, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        EcoStatisticsManager.getInstance().switchToSource("049");
        Map<String, Object> params = EcoStatisticsManager.getInstance().createParams();
        params.put("item_id", channelItems.get(pos).item.item_id);
        int realPos = isActivity ? pos - 1 : pos;
        EcoStatisticsManager.getInstance().sendEventAndFlush("049", "004000", realPos, params);
    }

    /**
     * Nothing happens for an empty url. A url containing "/changing/item/detail" opens the detail
     * activity with the row's item_id, or, if that is empty, with the item_id query parameter
     * parsed from the url; if neither gives an id, nothing opens. Any other url goes to
     * EventSender with the application context.
     */
    private void openItemUrl(int position, String url) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), url}, this, changeQuickRedirect, false, 10662, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils2.isEmpty(url)) return;
        if (url.contains("/changing/item/detail")) {
            String itemId = channelItems.get(position).item.item_id;
            if (!StringUtils2.isEmpty(itemId)) {
                EcoNewRecommendDetailActivity.enterActivity(adapterContext, itemId, adapterContext.getResources().getString(R.string.recommend_header_title));
            } else {
                TreeMap<String, String> map = ParamUtils.parseQueryTreeMap(url);
                if (map.containsKey("item_id")) {
                    String id = map.get("item_id");
                    if (StringUtils2.isEmpty(id)) return;
                    EcoNewRecommendDetailActivity.enterActivity(adapterContext, id, adapterContext.getResources().getString(R.string.recommend_header_title));
                }
            }
        } else {
            EventSender.send(adapterContext.getApplicationContext(), url);
        }
    }

    /**
     * Runs the base class's record first, then builds an extra one for rows with a non-null item:
     * types 3 and 5 as "item" with item_id, type 4 as "recommend_detail" with item.id as a string,
     * each keyed by the position as text. Other types, or a null statistics helper, add nothing.
     */
    @Override
    public void recordExposure(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10663, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.recordExposure(position);
        ExposureRecordDo erd = null;
        ChannelViewItemModel model = (ChannelViewItemModel) getItem(position);

        if (model.item != null) {
            if (model.item_type == 3 || model.item_type == 5) {
                erd = ExposureRecordDo.getDo("item", position + "");
                erd.item_id = model.item.item_id;
            } else if (model.item_type == 4) {
                erd = ExposureRecordDo.getDo("recommend_detail", position + "");
                erd.item_id = model.item.id + "";
            }

            if (getStatisticsHelper() != null && erd != null) {
                getStatisticsHelper().exposureRecord(position, erd);
            }
        }
    }

    /**
     * Only stores the two flags: rows pick up isEditMode at their next tap or posted scroller
     * update, and isScrollEnabled at their next bind.
     */
    public void setEditMode(boolean edit, boolean hasSelectableItems) {
        this.isEditMode = edit;
        this.isScrollEnabled = hasSelectableItems;
    }

    /**
     * With scrolling disabled the scroller is left as it is. Otherwise the open or close is posted
     * to the view's queue, and isEditMode is read when the runnable runs, not when it is posted,
     * so a setEditMode call in between decides the outcome.
     */
    private void updateScrollerState(final LeftCheckScrollerView scroller) {
        if (PatchProxy.proxy(new Object[]{scroller}, this, changeQuickRedirect, false, 10664, new Class[]{LeftCheckScrollerView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!isScrollEnabled) return;
        scroller.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10689, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isEditMode) {
                    scroller.openLeft();
                } else {
                    scroller.closeLeft();
                }
            }

        });
    }

    /**
     * Sets isSelected on every non-null type 3 or 5 model and leaves other types alone. It neither
     * notifies the listener nor refreshes rows; buildItemData passes the new flags on at the next
     * bind.
     */
    public void selectAll(boolean select) {
        if (PatchProxy.proxy(new Object[]{new Byte(select ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10665, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (channelItems == null) return;
        for (ChannelViewItemModel model : channelItems) {
            if (model != null && (model.item_type == 5 || model.item_type == 3)) {
                if (select) {
                    if (!model.isSelected) model.isSelected = true;
                } else {
                    if (model.isSelected) model.isSelected = false;
                }
            }
        }
    }

    /**
     * Returns false at the first unselected type 3 or 5 model. It returns true for an empty list
     * and for a list with no selectable rows, such as headers only.
     */
    private boolean isAllSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10666, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (channelItems == null || channelItems.size() <= 0) return true;

        for (ChannelViewItemModel model : channelItems) {
            if (model == null) continue;
            if (model.item_type == 5 || model.item_type == 3) {
                if (!model.isSelected) return false;
            }
        }

        return true;
    }

    /**
     * True as soon as one non-null type 3 or 5 model is selected; false for a null or empty list.
     */
    public boolean hasSelectedItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10667, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (channelItems == null) return false;
        for (ChannelViewItemModel model : channelItems) {
            if (model == null) continue;
            if (model.item_type == 5 || model.item_type == 3) {
                if (model.isSelected) return true;
            }
        }
        return false;
    }

    /**
     * Builds a new list on each call, in channelItems order, holding the same model objects, so it
     * can be passed straight to deleteItems.
     */
    public List<ChannelViewItemModel> getSelectedItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10668, new Class[0], List.class);
        if (result.isSupported) {
            return (List<ChannelViewItemModel>) result.result;
        }
        List<ChannelViewItemModel> selected = new ArrayList<>();

        if (channelItems != null) {
            for (ChannelViewItemModel model : channelItems) {
                if (model != null && (model.item_type == 5 || model.item_type == 3) && model.isSelected) {
                    selected.add(model);
                }
            }
        }

        return selected;
    }

    /**
     * Matches by item.id and removes every entry in channelItems with that id, duplicates included. Each
     * selected model scans the whole list.
     */
    public void deleteItems(List<ChannelViewItemModel> selectedItems) {
        if (PatchProxy.proxy(new Object[]{selectedItems}, this, changeQuickRedirect, false, 10669, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean hasRemoved = false;
        for (ChannelViewItemModel model : selectedItems) {
            Iterator<ChannelViewItemModel> itr = channelItems.iterator();
            while (itr.hasNext()) {
                ChannelViewItemModel candidate = itr.next();
                // Only type 3 and 5 rows with a non-null item can match; headers and double items
                // are never removed here.
                if (candidate.item != null && (candidate.item_type == 5 || candidate.item_type == 3)) {
                    if (candidate.item.id == model.item.id) {
                        Logger.print("key", "删除的id是：" + candidate.item.id + ":" + model.item.id);
                        itr.remove();
                        hasRemoved = true;
                    }
                }
            }
        }
        // The toast, header cleanup and footer notices run once, after all removals, and are
        // skipped when nothing matched.
        if (hasRemoved) {
            ToastUtils.showToast(adapterContext.getApplicationContext(), adapterContext.getResources().getString(R.string.collection_items_delete_success));
            removeHeaderItems();
            refreshFooterState();
        }
    }

    /**
     * Removes by index with no type check. An invalid pos throws inside remove and leaves the list
     * unchanged; the catch prints the exception, and the header cleanup and footer notices are
     * skipped.
     */
    public void removeItem(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 10670, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (channelItems == null || channelItems.size() <= 0) return;
        try {
            channelItems.remove(pos);
            removeHeaderItems();
            refreshFooterState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There are three outcomes: no type 3 and no type 5 rows reports onEditStateChanged(true,
     * false) and, in edit mode, onSelectAllChanged(false, true); no type 3 but some type 5 rows
     * reports onEditStateChanged(true, true); any type 3 row left reports nothing. Without a
     * listener nothing is reported.
     */
    private void refreshFooterState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hasNoNormalItems() && hasNoType5Items()) {
            if (listener != null) {
                listener.onEditStateChanged(true, false);
                if (isEditMode) {
                    listener.onSelectAllChanged(false, true);
                }
            }
        } else if (hasNoNormalItems() && hasType5Items()) {
            if (listener != null) {
                listener.onEditStateChanged(true, true);
            }
        }
    }

    /**
     * True when any non-null model has type 3 or 5; null entries are skipped and an empty list
     * gives false.
     */
    public boolean hasSelectableItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10672, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (channelItems == null || channelItems.size() <= 0) return false;

        for (ChannelViewItemModel model : channelItems) {
            if (model == null) continue;
            if (model.item_type == 3 || model.item_type == 5) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks only at type 3, so type 5 rows do not count: a list holding only type 5 rows returns
     * true.
     */
    private boolean hasNoNormalItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10673, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (channelItems == null || channelItems.size() <= 0) return true;

        for (ChannelViewItemModel model : channelItems) {
            if (model == null) continue;
            if (model.item_type == 3) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when any non-null model has type 5; hasNoType5Items below gives the opposite answer in
     * every case, including a null or empty list.
     */
    private boolean hasType5Items() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10674, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (channelItems == null || channelItems.size() <= 0) return false;

        for (ChannelViewItemModel model : channelItems) {
            if (model == null) continue;
            if (model.item_type == 5) {
                return true;
            }
        }

        return false;
    }

    private boolean hasNoType5Items() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10675, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (channelItems == null || channelItems.size() <= 0) return true;

        for (ChannelViewItemModel model : channelItems) {
            if (model == null) continue;
            if (model.item_type == 5) {
                return false;
            }
        }

        return true;
    }

    /**
     * onItemClick comes from a goods row's onDelete callback, onEditStateChanged from
     * refreshFooterState, onSelectAllChanged from check changes (second argument false) and from
     * refreshFooterState (false, true), and onSelectionChanged after each check change.
     */
    public interface ActionListener {
        void onItemClick(ChannelBrandItemDo item, int position);

        void onEditStateChanged(boolean isEditable, boolean hasActivityChannel);

        void onSelectAllChanged(boolean isChecked, boolean hasActivityChannel);

        void onSelectionChanged();
    }
}
