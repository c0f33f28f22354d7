/*
 * Narrower header navigation contract with head title, loading, channel type list and notification
 * updates; its names use the updataNotify and updateLoadding spellings, so implementations must
 * match them exactly.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.model.NotificationModel;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.TodaySaleNotifyModel;
import com.oblatia.ecobase.view.marker.ViewMarker;

import java.util.List;

/**
 * 头部导航UI
 */
public interface NotificationView extends ViewMarker{
    void loadFail(int code, String msg);
    void updateHeadTitle(String url, String topTitleStr);
    void updateLoadding(boolean show
            , boolean hasMessage);
    void updateChannelTypeList(List<SaleChannelTypeDo> channelList);
    SaleChannelTypeDo curChannelType();
    void updataNotify(List<TodaySaleNotifyModel> data);
    void updataNotification(NotificationModel data);
}
