package com.talvotix.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Session data kept by the app module (SessionImp), reached through the protocol interpreter. */
@ProtocolShadow("SessionFunction")
public interface ISession {
    Object getShippingAddress();

    void setShippingAddress(Object userInfo);

    void setBottomMenuConfig(List list);

    List getBottomMenuConifg();

    void setSwitchConfig(String config);

    List getSearchTabConfigs();

    List getInterceptConfigs();

    List getCommonInterceptConfigs();

    Object getHomeConfigs(String homeconfig);

    Object getTbConfigs(String config);

    Object getUserInfo();

    void setUserInfo(Object userInfo);

    void updateMyUserInfo(Object userInfo);

    void updateUserInfo(Object userInfo);

    void setMYAuthenticationInfo(Object authentication);

    Object getMYAuthenticationInfos();

    Object getJiuJiuToSearchData(String json);

    Object getHomeTopSearchData(String json);

    ArrayList getStoreListData(String json);

    Object getControlByArryAndDevice(String json);

    List getHomeHeaderRightImgArry(String json);

    Object getImgConfig(String json);

    Object getGoodListBgConfig(String json);

    void setMYNickName(String mynickName);

    List getMallPopUp(String json);

    HashMap getMallPopUpList(String json);

    String getXiaoMiRegId();
}
