/*
 * List adapter for second-level classify items that draws each row in one of two layouts picked by
 * viewStyle: 2 gives a DoubleSecondClassifyHolder, any other value a SingleSecondClassifyHolder.
 * bindViewHolder lets the base bind the row, records an exposure through onPositionUpdate, then
 * has SecondClassifyBinder fill the holder and attaches a click listener. A click sends a
 * statistics page event built from the redirect URL's item_id, categoryId and the tab type, then
 * passes the URL to EventSender. tabType, priceDrop and categoryId are read only at click time
 * here, so setting them after binding still changes later clicks.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.adapter.BaseListAdapter;
import com.oblatia.ecobase.entitys.ExposureItemDo;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.viewholder.ItemHolder;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecomain.binder.SecondClassifyBinder;
import com.oblatia.ecomain.holder.DoubleSecondClassifyHolder;
import com.oblatia.ecomain.holder.SingleSecondClassifyHolder;
import com.oblatia.ecomain.model.SecondClassifyModle;

import java.util.List;
import java.util.Map;

public class SecondClassifyAdapter extends BaseListAdapter<SecondClassifyModle.SecondClassifyItemModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SecondClassifyBinder itemBinder;

    private int viewStyle;
    private int tabType;
    /**
     * Only read when tabType is 3, to choose between price-drop and price-rise.
     */
    private boolean priceDrop; // 是否是降序

    private String categoryId; // 保存当前分类Id

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public boolean isPriceDrop() {
        return priceDrop;
    }

    public void setPriceDrop(boolean priceDrop) {
        this.priceDrop = priceDrop;
    }

    private SparseArray<ExposureItemDo> exposureItems = new SparseArray<ExposureItemDo>();

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public SecondClassifyAdapter(Context context,
                                 List<SecondClassifyModle.SecondClassifyItemModel> items,
                                 int viewStyle) {
        super(context, items);

        itemBinder = new SecondClassifyBinder(context);
        this.viewStyle = viewStyle;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for the double layout and 0 for the single one, within the two types
        // getViewTypeCount declares; all positions share one type.
        return viewStyle == 2 ? 1 : 0;
    }

    @Override
    public ItemHolder<SecondClassifyModle.SecondClassifyItemModel> createViewHolder(Context context, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(position)}, this, changeQuickRedirect, false, 9844, new Class[]{Context.class, Integer.TYPE}, ItemHolder.class);
        if (result.isSupported) {
            return (ItemHolder) result.result;
        }
        // The holder class follows viewStyle as it is when the holder is created.
        return viewStyle == 2 ? new DoubleSecondClassifyHolder(context) : new SingleSecondClassifyHolder(context);

    }

    @Override
    public void bindViewHolder(ItemHolder<SecondClassifyModle.SecondClassifyItemModel> holder,
                               SecondClassifyModle.SecondClassifyItemModel data,
                               int position) {
        boolean useRobustChange = !PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 9845, new Class[]{ItemHolder.class, SecondClassifyModle.SecondClassifyItemModel.class, Integer.TYPE}, Void.TYPE).isSupported;
        if (useRobustChange) {
            super.bindViewHolder(holder, data, position);
            // Only items with an id above 0 are reported for exposure; 0 or negative ids bind
            // without one.
            if (data.id > 0) {
                onPositionUpdate(position);
            }
            if (viewStyle == 2) {
                // The cast relies on viewStyle being the same as when createViewHolder made this
                // holder; changing it through setViewStyle while rows are recycled would pass the
                // other holder type here.
                DoubleSecondClassifyHolder doubleHolder = (DoubleSecondClassifyHolder) holder;
                // Margins depend on position, so they are reapplied on every bind.
                itemBinder.applyItemMargins(doubleHolder, position);
                itemBinder.bindImage(doubleHolder, data);
                itemBinder.bindPrices(doubleHolder, data);
                itemBinder.bindPromotionLabel(doubleHolder, data);
                setItemClickListener(doubleHolder.containerLayout, data.redirect_url, data.id, position);
            } else {
                SingleSecondClassifyHolder singleHolder = (SingleSecondClassifyHolder) holder;
                itemBinder.bindTitle(singleHolder, data);//单列标题
                itemBinder.bindOriginalPrice(singleHolder, data, position);//绑定单行文字原价
                itemBinder.bindPromotionText(singleHolder, data, position);
                itemBinder.bindCountdown(singleHolder, data, position);//绑定单行倒计时
                itemBinder.bindPromotionTag(singleHolder, data, position);
                setItemClickListener(singleHolder.rootLayout, data.redirect_url, data.id, position);
            }
        }


    }

    /**
     * 设置条目点击
     *
     * @param view
     */
    private void setItemClickListener(View view, final String redirectUrl, final long id, final int position) {
        boolean useRobustChange = !PatchProxy.proxy(new Object[]{view, redirectUrl, new Long(id), new Integer(position)}, this, changeQuickRedirect, false, 9846, new Class[]{View.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported;
        if (useRobustChange) {
            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // AnnaReceiver.onMethodEnter runs first; when it returns true, onIntercept is
                    // called and the click does nothing else.
                    boolean useRobustChange = AnnaReceiver.onMethodEnter("com.oblatia.ecomain.adpter.DefaultAdapter$1", this, "onClick", new Object[]{v}, "V");
                    if (useRobustChange) {
                        AnnaReceiver.onIntercept("com.oblatia.ecomain.adpter.DefaultAdapter$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    boolean polyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9849, new Class[]{View.class}, Void.TYPE).isSupported;
                    if (polyResult) {
                        // A handled PatchProxy call still reports onMethodExit before returning,
                        // pairing the earlier onMethodEnter.
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.adpter.DefaultAdapter$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // Any exception while building or sending the statistics is only printed, so
                    // the EventSender call below still runs.
                    try {
                        // 添加统计
                        String item_id = ParamUtils.getUrlParamString("item_id", redirectUrl);
                        Map params = new ArrayMap();
                        params.put("item_id", item_id);
                        params.put("category_id", getCategoryId());
                        addTabTypeParam(params);
                        // The source is switched before the page event is sent, so the event goes
                        // out under that source.
                        EcoStatisticsManager.getInstance().switchToSource("024");
                        EcoStatisticsManager.getInstance().sendPageEvent("001000", position, String.valueOf(id), params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventSender.send(context, redirectUrl);

                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.adpter.DefaultAdapter$1", this, "onClick", new Object[]{v}, "V");
                }
            });
        }

    }

    private void addTabTypeParam(Map<String, String> params) {
        boolean useRobustChange = !PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 9847, new Class[]{Map.class}, Void.TYPE).isSupported;
        if (useRobustChange) {
            // A null map is left untouched. Example: tabType 3 with priceDrop false adds
            // category_tab_type price-rise, tabType 1 adds new, and values outside 0..3 fall back
            // to default, as 0 does.
            if (params != null) {
                switch (getTabType()) {
                    case 0:
                        params.put("category_tab_type", "default");
                        break;
                    case 1:
                        params.put("category_tab_type", "new");
                        break;
                    case 2:
                        params.put("category_tab_type", "hot");
                        break;
                    case 3:
                        params.put("category_tab_type", isPriceDrop() ? "price-drop" : "price-rise");
                        break;
                    default:
                        params.put("category_tab_type", "default");
                        break;
                }
            }
        }
    }

    public void setViewStyle(int viewStyle) {
        this.viewStyle = viewStyle;
    }

    public int getViewStyle() {
        return viewStyle;
    }

    @Override
    public void onPositionUpdate(int lastPosition) {
        boolean useRobustChange = !PatchProxy.proxy(new Object[]{new Integer(lastPosition)}, this, changeQuickRedirect, false, 9848, new Class[]{Integer.TYPE}, Void.TYPE).isSupported;
        if (!useRobustChange) {
            return;
        }
        super.onPositionUpdate(lastPosition);
        // getItem is the one inherited from BaseListAdapter; a null result or an empty item_id
        // records no exposure.
        SecondClassifyModle.SecondClassifyItemModel dataExt = (SecondClassifyModle.SecondClassifyItemModel) getItem(lastPosition);
        if (dataExt != null && !TextUtils.isEmpty(dataExt.item_id)) {
            ExposureRecordDo erd = ExposureRecordDo.get("", dataExt.item_id);
            // One record is sent per call, tagged with lastPosition, and none when getStatistics
            // returns null.
            if (getStatistics() != null) {
                getStatistics().exposureRecord(lastPosition, erd);
            }
        }

    }


}
