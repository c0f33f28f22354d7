/*
 * Declares routing entries that open a React Native page. All three methods map to the protocol
 * path "/reactnative", and each argument is bound to a named extra. They differ only in how many
 * extras they carry: the second adds a background color and a bottom-line setting, and the third
 * also adds a shared-bridge setting. Extra keys do not always match parameter names, for example
 * showLoading travels as "showLoadingView", so callers building the protocol by hand must use the
 * keys in the annotations.
 */
package com.quavolix.android.react.services;

import com.oblatia.dilutions.annotations.ExtraParam;
import com.oblatia.dilutions.annotations.ProtocolPath;

/**
 * Description : 跳转到react native页面
 */

public interface ReactNativeService {

    /**
     * 打开react native页面
     *
     * @param source       source
     * @param url          url
     * @param moduleName   moduleName
     * @param params       params
     * @param title        标题
     * @param showLoading  is show loading
     * @param localBundle  local bundle source
     * @param cool         cool
     * @param navBarStyle  navBarStyle
     */
    @ProtocolPath("/reactnative")
    void openReactNative(@ExtraParam(value = "source") String source,
                         @ExtraParam(value = "url") String url,
                         @ExtraParam(value = "moduleName") String moduleName,
                         @ExtraParam(value = "params") String params,
                         @ExtraParam(value = "title") String title,
                         @ExtraParam(value = "showLoadingView") boolean showLoading,
                         @ExtraParam(value = "localBundle") String localBundle,
                         @ExtraParam(value = "debugMode") boolean debugMode,
                         @ExtraParam(value = "cool") boolean cool,
                         @ExtraParam(value = "navBarStyle") String navBarStyle);

    /**
     * Takes the same path and extras as openReactNative plus bgcolor, which is passed as a string,
     * and hideNavBarBottomLine, which is passed as an int rather than a boolean, so its value
     * travels as a number.
     */
    @ProtocolPath("/reactnative")
    void openReactNativeWithBgColor(@ExtraParam(value = "source") String source,
                                    @ExtraParam(value = "url") String url,
                                    @ExtraParam(value = "moduleName") String moduleName,
                                    @ExtraParam(value = "params") String params,
                                    @ExtraParam(value = "title") String title,
                                    @ExtraParam(value = "showLoadingView") boolean showLoading,
                                    @ExtraParam(value = "localBundle") String localBundle,
                                    @ExtraParam(value = "debugMode") boolean debugMode,
                                    @ExtraParam(value = "cool") boolean cool,
                                    @ExtraParam(value = "navBarStyle") String navBarStyle,
                                    @ExtraParam(value = "bgcolor") String bgcolor,
                                    @ExtraParam(value = "hideNavBarBottomLine") int hideNavBarBottomLine);

    /**
     * Adds isShareBridge to the previous method's extras. It is declared as a String rather than a
     * boolean, so callers pass its text form and the receiving side must read that text.
     */
    @ProtocolPath("/reactnative")
    void openReactNativeWithShareBridge(@ExtraParam(value = "source") String source,
                                        @ExtraParam(value = "url") String url,
                                        @ExtraParam(value = "moduleName") String moduleName,
                                        @ExtraParam(value = "params") String params,
                                        @ExtraParam(value = "title") String title,
                                        @ExtraParam(value = "showLoadingView") boolean showLoading,
                                        @ExtraParam(value = "localBundle") String localBundle,
                                        @ExtraParam(value = "debugMode") boolean debugMode,
                                        @ExtraParam(value = "cool") boolean cool,
                                        @ExtraParam(value = "navBarStyle") String navBarStyle,
                                        @ExtraParam(value = "bgcolor") String bgcolor,
                                        @ExtraParam(value = "hideNavBarBottomLine") int hideNavBarBottomLine,
                                        @ExtraParam(value = "isShareBridge") String isShareBridge);


}
