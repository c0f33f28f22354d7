/*
 * String constants for home-page banner keys; interface fields are implicitly public, static and
 * final.
 */
package com.braribex.home;

/**
 * Description: 首页广告相关的 KEY. <p>
 */

public interface HomeBannerKeys {
    String HOME_BANNER = "home_banner";

    String HOME_NINE_POINT_NINE = "Home_nine_point_nine";

    String HOME_TBFH = "Home_tbfh";

    String SPECIAL_ALL = "special_all";

    String REMIND_FAIL = "remind_fail";
}
