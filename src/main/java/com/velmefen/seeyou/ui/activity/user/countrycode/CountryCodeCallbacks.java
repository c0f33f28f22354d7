package com.velmefen.seeyou.ui.activity.user.countrycode;

/**
 * 国家/地区区号选择的回调
 */
public interface CountryCodeCallbacks {

    interface CountryCodeListener {
        /**
         * @param countryName 国家/地区名
         * @param codeNo      区号（不带 +）
         */
        void onSelected(String countryName, String codeNo);
    }
}
