/*
 * Adapts a list of channel items to RecyclerView rows. Each row's view type is chosen from the
 * item's own section type, the layout manager kind, the page type and the channel type, and a
 * matching holder is created and bound. While items are added, a single shared header row (the
 * history item, view type 10002) is inserted where a run of sttag_type 5 items ends. Its layout
 * position is kept in positionMap so clicks can be mapped back to data positions for analytics.
 * The sttag and promotion counters grow across addItems calls and are reset by clearItems.
 */
package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter.OnItemClickListener;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.view.ChannelMoreView;
import com.oblatia.sdk.core.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SaleChannelAdapter extends BaseRecyclerAdapter {
	private int pageType;
	private String statsPrefix = "002000000";
	@Override
	public void bindViewHolder(BaseViewHolder holder, int position) {
		// Both bind entry points cast to ChannelHolderBase, so every holder must come from
		// createChannelViewHolder.
		bindChannelViewHolder((ChannelHolderBase) holder, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindChannelViewHolder((ChannelHolderBase) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createChannelViewHolder(parent, viewType);
	}

	private LayoutInflater inflater;

	/**
	 * Clicks are debounced through a tag on the item view. Item clicks use the helper's default
	 * window, while child clicks use a 1000 ms window.
	 */
	private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(BaseRecyclerAdapter mAdapter, View item, int pos) {
			Logger.info("OnRecyclerViewListener", "onItemClick: ");
			if (ViewUtils.isClickTooFast(item, R.id.item_click_tag)) {
				Logger.info("OnRecyclerViewListener", "onItemClick: return");
				return;
			}
			SaleChannelAdapter.this.onItemClick(mAdapter, item, pos);
		}

		@Override
		public void onItemChildClick(BaseRecyclerAdapter mAdapter, View item, int pos, int childPos) {
			Logger.info("OnRecyclerViewListener", "onItemClick: ");
			if (ViewUtils.isClickTooFastWithin(item, R.id.item_click_tag, 1000L)) {
				Logger.info("OnRecyclerViewListener", "onItemClick: return");
				return;
			}
			SaleChannelAdapter.this.onItemChildClick(mAdapter, item, pos, childPos);
		}

		@Override
		public boolean onItemLongClick(BaseRecyclerAdapter mAdapter, View item, int pos) {
			// Returning false leaves long clicks unconsumed.
			return false;
		}
	};

	public SaleChannelAdapter(Context context) {
		super(context);
		inflater = ViewUtils.getLayoutInflater(context);
		setOnItemClickListener(itemClickListener);
	}

	public SaleChannelAdapter(Context context, LinkedList linkedList) {
		super(context, linkedList);
		inflater = ViewUtils.getLayoutInflater(context);
		setOnItemClickListener(itemClickListener);
	}

	public boolean isSpecialChannel() {
		// Reads the field directly, so a null channel type counts as not special and no default is
		// created.
		return channelType != null && channelType.channel_type==3;
	}

	public boolean hasPageType() {
		// Zero means no page type was set.
		return pageType != 0;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public ChannelHolderBase createChannelViewHolder(ViewGroup parent, int viewType) {
		ChannelHolderBase viewHolder;
		View view;
		// Section rows (10000 to 10003) are resolved before the layout manager is checked. For
		// example, 10002 builds the item_channel_type_new_end holder with section type 3, which is
		// the header that insertSessionHeader adds.
		if (viewType == 10000) {
			view = inflater.inflate(R.layout.item_channel_type_new, null, false);
			viewHolder = new ChannelSectionHolder(view);
			((ChannelSectionHolder) viewHolder).setType(1);
		} else if (viewType == 10001) {
			view = inflater.inflate(R.layout.item_channel_type_goods_end, null, false);
			viewHolder = new ChannelSectionHolder(view);
			((ChannelSectionHolder) viewHolder).setType(2);
		} else if (viewType == 10002) {
			view = inflater.inflate(R.layout.item_channel_type_new_end, null, false);
			viewHolder = new ChannelSectionHolder(view);
			((ChannelSectionHolder) viewHolder).setType(3);
		} else if (viewType == 10003) {
			view = new ChannelMoreView(getContext());
            // Only this programmatic view gets explicit params; the views above are inflated with
            // a null parent, so their XML root layout attributes are not applied.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
			viewHolder = new ChannelSectionHolder(view);
			((ChannelSectionHolder) viewHolder).setType(4);
		} else if (getLayoutManager() instanceof GridLayoutManager) {
			if (viewType == 10) {
				view = inflater.inflate(R.layout.layout_channel_double_item, null, false);
				viewHolder = new ChannelBrandHolder(view);
			} else if (viewType == 1) {
				view = inflater.inflate(R.layout.item_sale_channel_double_goods, null, false);
				viewHolder = new ChannelBrandDoubleHolder(view);
			} else {
				view = inflater.inflate(R.layout.item_sale_channel_double_goods, null, false);
				viewHolder = new ChannelBrandDoubleAltHolder(view);
			}
		} else {
			if (viewType == 0) {
				view = inflater.inflate(R.layout.item_sale_channel_goods, null, false);
				viewHolder = new ChannelBrandViewHolder(view);
			} else if (viewType == 6) {
				view = inflater.inflate(R.layout.item_old_tao_goods, null, false);
				viewHolder = new ChannelTaeHolder(view);
			} else if (viewType == 9) {
				view = inflater.inflate(R.layout.item_sale_channel_tao_goods, null, false);
				viewHolder = new ChannelBrandSalesHolder(view);
			} else if (viewType == 4) {
				view = inflater.inflate(R.layout.item_sale_channel_banner_three, null, false);
				viewHolder = new ChannelBrandThreeHolder(view);
			} else if (viewType == 8) {
				view = inflater.inflate(R.layout.item_sale_channel_brand_special, null, false);
				viewHolder = new ChannelBrandSpecialHolder(view);
			} else {
				view = inflater.inflate(R.layout.item_sale_channel_goods, null, false);
				viewHolder = new ChannelBrandHolder2(view);
			}
		}
		// The holder is stored on its view so it can be recovered from the view later.
		view.setTag(R.id.recycle_view_tag, viewHolder);

		viewHolder.setContext(getContext());

		return viewHolder;
	}

	public void bindChannelViewHolder(ChannelHolderBase viewHolder, int position) {
		// This calls the base class version, not this class's override, so it does not recurse.
		super.bindViewHolder(viewHolder, position);
		int viewType = getItemViewType(position);
		// Every item type from getItemViewType goes to bindChannelItem. Anything else, meaning
		// section types 10000 and above, is cast to ChannelSectionHolder.
		if (viewType == 0) {
			bindChannelItem(viewHolder, position);
		} else if (viewType == 1) {
			bindChannelItem(viewHolder, position);
		} else if (viewType == 2) {

			bindChannelItem(viewHolder, position);
		} else if (viewType == 3) {
			bindChannelItem(viewHolder, position);
		} else if (viewType == 6) {
			bindChannelItem(viewHolder, position);
		} else if (viewType == 9) {
			bindChannelItem(viewHolder, position);
		} else if (viewType == 4) {
			bindChannelItem(viewHolder, position);
		} else if (viewType == 8) {
			bindChannelItem(viewHolder, position);
		} else if (viewType == 10) {
			bindChannelItem(viewHolder, position);
		} else {
			bindChannelTypeHolder((ChannelSectionHolder) viewHolder, position);
		}
	}

	/**
	 * recordExposure is called here to record exposure for the row being bound. initViews runs only
	 * while the holder reports not expanded, but bindData runs on every bind.
	 */
	private void bindChannelItem(ChannelHolderBase viewHolder, int position) {
		// This log already dereferences the item, so a null item throws here before
		// recordExposure's null check is reached.
		Logger.info(getClass().getSimpleName(), "bindChannelViewHolder:  position = " + position + "  name = " + ((ChannelBrandItemDo) getItem(position)).name);
		recordExposure(position);
		// initViews is skipped once the holder reports expanded.
		if (!viewHolder.isExpanded()) {
			viewHolder.initViews(this, position);
		}
		viewHolder.bindData(this, position);
	}

	private void bindChannelTypeHolder(ChannelSectionHolder viewHolder, int position) {
		if (!viewHolder.isExpanded()) {
			viewHolder.initViews(this, position);
		}
		viewHolder.bindData(this, position);
	}

	/**
	 * A value of 7 in either field selects grid type 10.
	 */
	private int firstLayoutType, secondLayoutType;
	/**
	 * Maps a section type to the layout position of its header row. Only key 3 is read back, by
	 * getRealPosition.
	 */
	private SparseArray<Integer> positionMap = new SparseArray<>();

	public void setLayoutTypes(int first, int second) {
		firstLayoutType = first;
		secondLayoutType = second;
	}

	@Override
	public int getItemViewType(int position) {
		ChannelBrandItemDo cbid = (ChannelBrandItemDo) getItem(position);
		// section rows carry their own view type of 10000 and above
		if (cbid.viewType >= 10000) {
			return cbid.viewType;
		}

		// For example, a grid with layout types (0,0) and an item whose redirect_url contains
		// "sale/session" gives 3. In a linear list with page type 0 and a special channel,
		// style_type 0 gives 2, 4 gives 8, and 1 gives 4.
		if (getLayoutManager() instanceof GridLayoutManager) {
			if (firstLayoutType == 7 || secondLayoutType == 7) {
				return 10;
			} else if (isSessionItem(position)) {
				return 3;
			}
			return 1;
		} else {
			// The page type takes priority over the channel and session checks.
			if (pageType == 6) {
				return 6;
			} else if (pageType == 9) {
				return 9;
			} else if (isSpecialChannel()) {
				return cbid.style_type == 0 ? 2 : cbid.style_type == 4 ? 8 : 4;
			} else if (isSessionItem(position)) {
				return 2;
			}
			return 0;
		}
	}

	public boolean isSessionItem(int position) {
		ChannelBrandItemDo cbid = (ChannelBrandItemDo) getItem(position);
		return !TextUtils.isEmpty(cbid.redirect_url) && cbid.redirect_url.contains("sale/session");
	}

	@Override
	public int getItemCount() {
		return super.getItemCount();
	}

	@Override
	public void clearItems() {
		// Resets everything markSessionItems built up, so the next load counts and inserts headers
		// from scratch.
		super.clearItems();
		getPositionMap().clear();
		getHistoryItem().emptySection();
		sttagCount = 0;
		promotionCount = 0;
	}

	@Override
	public void recordExposure(int position) {
		// Session URLs key the record by brand_area_id only; other URLs also use item_id. The test
		// here is the broader "session", not "sale/session".
		super.recordExposure(position);

		ChannelBrandItemDo cbid = (ChannelBrandItemDo) getItem(position);
		if (cbid == null || TextUtils.isEmpty(cbid.redirect_url)) {
			return;
		}

		ExposureRecordDo record;
		if (cbid.redirect_url.contains("session")) {
			record = ExposureRecordDo.get(cbid.brand_area_id + "");
		} else {
			if (TextUtils.isEmpty(cbid.item_id)) {
				// The parsed id is written back onto the item, so later binds skip parsing.
				cbid.item_id = ParamUtils.getUrlParamString("item_id", cbid.redirect_url);
			}
			record = ExposureRecordDo.get(cbid.brand_area_id + "", cbid.item_id);
		}
		if (getStatisticsHelper() != null) {
			getStatisticsHelper().exposureRecord(position, record);
		}
	}

	private SaleChannelTypeDo channelType;

	public void setChannelType(SaleChannelTypeDo type) {
		this.channelType = type;
	}

	public SaleChannelTypeDo getChannelType() {
		// Creates a default when none is set, so after this call the channelType field is
		// non-null.
		if (channelType == null) {
			channelType = new SaleChannelTypeDo();
		}
		return channelType;
	}

	/**
	 * @param key   section type
	 * @param value layout position of the section row
	 */
	public void putPositionOffset(int key, int value) {
		// SparseArray.append with a key already present replaces its value, so only the latest
		// header position per section type is kept.
		getPositionMap().append(key, value);
	}

	public SparseArray<Integer> getPositionMap() {
		return positionMap;
	}

	public int getRealCount() {
		// Subtracts the recorded header rows. For example, 15 rows with one header entry gives 14.
		return getItemCount() - getPositionMap().size();
	}

	@Override
	public void addItems(List list) {
		// insertSessionHeader sets the shared header's viewType to 10002, so later calls skip
		// marking while it stays that way.
		if (getHistoryItem().viewType == 0) {
			markSessionItems(list);
		}
		super.addItems(list);
	}

	private int sttagCount = 0, promotionCount = 0;

	private void markSessionItems(List<ChannelBrandItemDo> sList) {
		if (sList == null) {
			return;
		}
		Logger.debug("AAA", "sList size:" + sList.size());
		try {
			// Handles a boundary between pages: if the last existing row ends an sttag 5 run and
			// the first new row does not continue it, the header goes at index 0 of the new list.
			// This needs more than ten real rows.
			if (getRealCount() > 10 && sList.size() > 0) {
				// 下一个数据为正常的区域
				ChannelBrandItemDo cbid = (ChannelBrandItemDo) getItem(getItemCount() - 1);
				if (cbid.sttag_type == 5 && cbid.viewType == 0 &&
						sList.get(0).sttag_type != 5 && sList.get(0).viewType == 0
						) {
					insertSessionHeader(sList, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// sList.size() is re-read each pass because insertSessionHeader grows the list during
			// the loop.
			for (int i = 0; i < sList.size(); i++) {
				ChannelBrandItemDo cbid = sList.get(i);
				if (cbid.sttag_type == 5) {
					sttagCount++;
				}
				if (cbid.promotion_type == 4) {
					promotionCount++;
				}

				// 正常数据且数据已经填满了10个空间
				if (getRealCount() > 10 || i > 10) {
					if (i > 0 && cbid.viewType == 0
							&& cbid.sttag_type != 5
							// 短期出现区域结束
							&& (sList.get(i - 1).sttag_type == 5
							&& sList.get(i - 1).viewType == 0
					)) {
						insertSessionHeader(sList, i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void insertSessionHeader(List<ChannelBrandItemDo> list, int startPos) {
		// The same history item instance is used for every inserted header.
		ChannelBrandItemDo cbid = getHistoryItem();
		cbid.viewType = 10002;
		list.add(startPos, cbid);
		// This runs before super.addItems, so the real count excludes the new list. For example, a
		// real count of 12 with startPos 0 records 13.
		putPositionOffset(3, getRealCount() + 1 + startPos);
	}

	private ChannelBrandItemDo historyItem;

	public ChannelBrandItemDo getHistoryItem() {
		if (historyItem == null) {
			historyItem = new ChannelBrandItemDo();
		}
		return historyItem;
	}

	public void setHistoryItem(ChannelBrandItemDo item) {
		this.historyItem = item;
	}

	/**
	 * Writes onto the shared header object, so every inserted header row shows this text and icon.
	 */
	public void setHistoryInfo(String descript, String icon) {
		ChannelBrandItemDo cbid = getHistoryItem();
		cbid.history_descript = descript;
		cbid.history_icon = icon;
		setHistoryItem(cbid);
	}

	private ChannelBrandItemDo tempItem;

	public ChannelBrandItemDo getTempItem() {
		if (tempItem == null) {
			tempItem = new ChannelBrandItemDo();
		}
		return tempItem;
	}

	public void setTempItem(ChannelBrandItemDo tempItem) {
		this.tempItem = tempItem;
	}

	/**
	 * @param position position in the adapter
	 */
	public void onItemClick(BaseRecyclerAdapter mAdapter, View item, int position) {
		// Section rows return after this event without dispatching. Session URLs are always
		// dispatched; other rows only when sttag_type is not 6.
		MobclickAgent.onEvent(context, "zxtm-spxq");

		ChannelBrandItemDo cbid = (ChannelBrandItemDo) getItem(position);
		if (cbid.viewType >= 10000) {
			return;
		}
		int realPosition = getRealPosition(position);

		// Besides picking source "022" or "002", this call ensures channelType is non-null before
		// channelType.position is read below.
		if (getChannelType().channel_type == 3) {
			EcoStatisticsManager.getInstance().switchToSource("022");
		} else {
			EcoStatisticsManager.getInstance().switchToSource("002");
		}
		Map<String, Object> map = EcoStatisticsManager.getInstance().createParamsWithClickId("" + cbid.id);
		if (channelType != null) {
			map.put("channelid", String.valueOf(channelType.id));
		}
		map.put("brand_area_id", cbid.brand_area_id + "");
		map.putAll(ParamUtils.parseParamsSorted(cbid.redirect_url));

		// Special channels report the raw position. sttag 5 rows report realPosition minus
		// promotionCount, and other rows also subtract sttagCount. For example, 20 − 8 − 2 gives
		// 10.
		if (!TextUtils.isEmpty(cbid.redirect_url) && cbid.redirect_url.contains("/sale/session")) {
			if (getChannelType().channel_type == 3) {
				EcoStatisticsManager.getInstance().sendPageEventSilently("001000" ,position, map);
			} else if (cbid.sttag_type == 5) {
				trackSessionEvent(context, channelType.position + 1, true, realPosition - promotionCount);

				EcoStatisticsManager.getInstance().sendPageEventSilently("012000" , realPosition - promotionCount, map);
			} else {
				trackSessionEvent(context, channelType.position + 1, false, realPosition - sttagCount - promotionCount);

				EcoStatisticsManager.getInstance().sendPageEventSilently("013000" , realPosition - sttagCount - promotionCount, map);
			}
			EventSender.send(getContext(), cbid.redirect_url);
			return;
		}

		if (cbid.sttag_type != 6) {
			if (getChannelType().channel_type == 3) {
				EcoStatisticsManager.getInstance().sendPageEventSilently("001000" ,position, map);
			} else if (cbid.sttag_type == 5) {
				trackSessionEvent(context, channelType.position + 1, true, realPosition - promotionCount);
				EcoStatisticsManager.getInstance().sendPageEventSilently("012000" , realPosition - promotionCount, map);
			} else {
				trackSessionEvent(context, channelType.position + 1, false, realPosition - sttagCount - promotionCount);
				EcoStatisticsManager.getInstance().sendPageEventSilently("013000" , realPosition - sttagCount - promotionCount, map);
			}
			EventSender.send(getContext(), cbid.redirect_url);
		}
	}
	/**
	 * The event id embeds the index, so channel position 2 gives "zxtm-pd3zc". Exceptions are
	 * caught and only printed.
	 */
	private void trackSessionEvent(final Context context, final int index, boolean sttag, final int offset) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			if (sttag) {
				map.put(ParamUtils.getStringResource(R.string.event_tag_online_brand), "" + offset);
			} else {
				map.put(ParamUtils.getStringResource(R.string.event_tag_history_brand), "" + offset);
			}

			String eventId = "zxtm-pd" + index + "zc";
			MobclickAgent.onEvent(getContext(), eventId, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Child clicks are not handled by this adapter.
	 */
	@SuppressWarnings("rawtypes")
	public void onItemChildClick(BaseRecyclerAdapter mAdapter, View item, int position, int childPos) {}

	@SuppressWarnings({"unused", "rawtypes"})
	public int getRealPosition(int position) {
		if (getPositionMap().size() == 0) {
			return position;
		}
		int pos = getPositionMap().get(3, -1);
		return pos != -1 && position >= pos ? position - 1 : position;
	}

}
