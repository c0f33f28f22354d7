/*
 * Display contract for the header navigation area: title, top notice and time, top buttons,
 * channel type list, notifications, badge, header colors and errors.
 */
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
     * Takes show and hasMessage, unlike the hasError and msgError pair of the same-named method in
     * other views.
     */
    void updateLoading(boolean show
            , boolean hasMessage);

    void loadFail(int code, String msg);
    void showTopNotice(String topTime, String text, String iconUrl, String iconSize);
    void updateTime(long millis);
    void updateTopTime(String topTime);

    void updateTopButtons(String tips, String address, String faq, List<TopTitleButtonDo> buttonDos);

    void refreshHeader();

    void updateChannelTypeList(List<SaleChannelTypeDo> data);
    /**
     * Returns a SaleChannelTypeDo; ChannelHomeView and NotificationView declare the same method.
     */
    SaleChannelTypeDo curChannelType();

    void updateNotify(List<TodaySaleNotifyModel> data);
    void updateNotification(NotificationModel data);

    void setBadgeCount(long channelType);

    void showHeaderWithButtons(String title, String image, String pinkImage, List<TopTitleButtonDo> buttons);

    /**
     * Several pairs carry the same data under two names, such as updateNotify and
     * showNotifications or updateNotification and showNotification, each with identical parameter
     * types, so an implementation defines both.
     */
    void showNotifications(List<TodaySaleNotifyModel> notifications);

    void showNotification(NotificationModel notification);

    void showHeadTitle(String redirectUrl, String pictureUrl);

    /**
     * Takes four color strings.
     */
    void showHeader(String bgColor, String openBgColor, String activeShallowBgColor, String activeBgColor);

    void showError(int code, String msg);

    void showChannelTypes(List<SaleChannelTypeDo> channelTypes);

    void refreshNotifications();

    void showTitle(String title);
}
