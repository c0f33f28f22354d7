package com.talvotix.protocol;

import com.oblatia.dilutions.annotations.ExtraParam;
import com.oblatia.dilutions.annotations.ProtocolPath;

/**
 * Screen jumps of the app module, made by UiInterpreter from the protocol path of each method
 * (the parameters become the extras of the same names).
 */
public interface IActivityJump {
    @ProtocolPath("/web")
    void switchToBrowerActivity(@ExtraParam("url") String url, @ExtraParam("title") String title,
                                @ExtraParam("statisCode") String statisCode);

    @ProtocolPath("/web")
    void switchToBrowerActivity(@ExtraParam("url") String url, @ExtraParam("title") String title,
                                @ExtraParam("statisCode") String statisCode, @ExtraParam("type") int type);

    @ProtocolPath("/web")
    void switchToBrowerActivity(@ExtraParam("url") String url, @ExtraParam("title") String title,
                                @ExtraParam("statisCode") String statisCode, @ExtraParam("type") int type,
                                @ExtraParam("moduleCode") int moduleCode);

    @ProtocolPath("/login")
    void switchToLoginActivity(@ExtraParam("isRegister") boolean isRegister);

    @ProtocolPath("/login")
    void switchToLoginActivity(@ExtraParam("umengCode") String umengCode);

    @ProtocolPath("/web/ChaoGaoFanBrandActivity")
    void switchToChaoGaoFanBrandActivity(@ExtraParam("web_link") String webLink, @ExtraParam("web_title") String webTitle);

    @ProtocolPath("/NativeSearchResultCategoryActivity")
    void switchToNativeSearchResultCategoryActivity(@ExtraParam("keyword") String keyword, @ExtraParam("tabIndex") String tabIndex);

    @ProtocolPath("/SearchTaobaoResultActivity")
    void switchToSearchTaobaoResultWebActivity(@ExtraParam("web_link") String url, @ExtraParam("keyword") String keyword,
                                               @ExtraParam("tabIndex") String tabIndex);

    @ProtocolPath("/NativeTabNinePointNineActivity")
    void switchToNativeTabNinePointNineActivity(@ExtraParam("comeFrom") String from);

    @ProtocolPath("/MainActivity")
    void switchToMainActivity(@ExtraParam("goto_main_home") String tab);

    @ProtocolPath("/web/MallDetailActivity")
    void switchToMallDetailActivity(@ExtraParam("web_link") String url, @ExtraParam("web_title") String title,
                                    @ExtraParam("mallCode") String mallCode);
}
