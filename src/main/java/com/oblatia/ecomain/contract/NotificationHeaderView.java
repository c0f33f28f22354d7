package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.model.NotificationModel;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.TodaySaleNotifyModel;
import com.oblatia.ecobase.model.TopTitleButtonDo;
import com.oblatia.ecobase.view.marker.ViewMarker;

import java.util.List;

/**
 * 头部导航UI
 */
public interface NotificationHeaderView extends ViewMarker{
    void updateHeadTitle(String content, String redirectUrl);
    /**
     * Parameter names here (show, hasMessage) differ from updateLoading in the other views.
     */
    void updateLoading(boolean show
            , boolean hasMessage);

    void loadFail(int code, String msg);
    void showTopNotice(String topTime, String text, String iconUrl, String iconSize);
    /**
     * Takes a millisecond value, while updateTopTime takes preformatted text.
     */
    void updateTime(long millis);
    void updateTopTime(String topTime);

    /**
     * Several strings and a button list are replaced together in one call.
     */
    void updateTopButtons(String tips, String address, String faq, List<TopTitleButtonDo> buttonDos);

    void refreshHeader();

    void updateChannelTypeList(List<SaleChannelTypeDo> data);
    SaleChannelTypeDo curChannelType();

    void updateNotify(List<TodaySaleNotifyModel> data);
    void updateNotification(NotificationModel data);

    void setBadgeCount(long arg0);

    void showHeaderWithButtons(String arg0, String arg1, String arg2, List<TopTitleButtonDo> arg3);

    void showNotifications(List<TodaySaleNotifyModel> arg0);

    void showNotification(NotificationModel arg0);

    void showHeadTitle(String arg0, String arg1);

    void showHeader(String arg0, String arg1, String arg2, String arg3);

    void showError(int arg0, String arg1);

    void showChannelTypes(List<SaleChannelTypeDo> arg0);

    void refreshNotifications();

    void showTitle(String arg0);
}
