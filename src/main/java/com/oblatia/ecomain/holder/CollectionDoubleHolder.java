/*
 * Shows a product cell exactly like ChannelRecommendDoubleHolder and changes only what a click
 * reports. The parent's initView calls bindClickListener, so this override is what gets attached
 * to the root view. On a click it sends the item_id with a different source and event id, then
 * opens the redirect URL.
 */
package com.oblatia.ecomain.holder;

import android.view.View;

import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecomain.R;

import java.util.Map;

/**
 * 收藏-商品-主推 Double
 * <p>
 */
public class CollectionDoubleHolder extends ChannelRecommendDoubleHolder {

    public CollectionDoubleHolder(View itemView) {
        super(itemView);
    }

    /**
     * Reports under a different source and event id, without view_type. reportPosition still has to be
     * set through setReportPosition.
     */
    @Override
    public void bindClickListener() {
        itemView.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.brandItem != null) {
                    ChannelBrandItemDo item = data.brandItem;
                    // The parameter map comes from the statistics manager's createParams, and
                    // item_id is the only key added to it.
                    Map<String, Object> params = EcoStatisticsManager.getInstance().createParams();
                    params.put("item_id", item.item_id);

                    EcoStatisticsManager.getInstance().switchToSource("049");
                    EcoStatisticsManager.getInstance().sendPageEventSilently("002000", reportPosition, params);

                    // As in the parent, the URL is opened only after the event has been sent.
                    EventSender.openUrl(getContext(), item.redirect_url);
                }
            }
        });
    }
}
