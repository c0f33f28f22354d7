// Stand-in for the app's servers: the paths the app's own URL builders name (ApiConfig, ApiUrlBuilder, AppSettingUtil), served by the stand-in's handlers.
package com.quasalia.standin;

/**
 * com.quasalia.api.ApiConfig builds every URL as host + path; these are its paths (and those of
 * ApiUrlBuilder and AppSettingUtil), each served by the handler that does that job. The handlers'
 * own paths stay served too.
 */
final class AppPaths {
    private AppPaths() {
    }

    static void register(StandInServer s) {
        String[][] same = {
                // start-up and configuration
                {"/api/tab/infos", "/my/GetTabsFromSetting"},
                {"/api/ad", "/ad/GetAdList"},
                {"/api/register/guide", "/ad/GetRegisterGuide"},
                {"/api/save/device_info", "/my/SaveDeviceInfo"},
                {"/api/upload/app_info", "/my/UploadAppInfo"},
                {"/api/submit/device_id", "/push/SubmitDeviceId"},
                {"/api/web/intercept", "/config/GetWebIntercept"},
                {"/api/bottom/menu", "/config/GetBottomMenu"},
                {"/api/new/config", "/config/GetNewConfig"},
                {"/api/config", "/chaogao/GetHomeBanners460"},
                {"/api/search/banner", "/chaogao/GetHomeBanners460"},
                {"/api/remote/config", "/chaogao/GetNextRemindInfo"},
                {"/api/remote/config_post", "/chaogao/SetBannerRemind"},
                {"/api/cache/version", "/config/GetCacheVersion"},
                {"/api/server/time", "/config/ServerTime"},
                {"/api/backup/server_time", "/config/BackupServerTime"},
                {"/api/collect/time", "/config/ServerTime"},
                {"/api/find/tab_red_circle", "/find/GetRedCircle"},
                {"/api/find/detail", "/find/GetFindDetail"},
                {"/api/push/tags", "/push/GetTags"},
                {"/api/app/update_info", "/home/getupdate"},
                // search, products, categories
                {"/api/hot/word", "/search/GetHotWords"},
                {"/api/search/keyword", "/search/GetSuggest"},
                {"/m/search/native", "/search/NativeSearch"},
                {"/m/search/all", "/search/SearchAll"},
                {"/m/search/free_shipping", "/search/SearchFreeShipping"},
                {"/m/search/coupon", "/search/SearchCoupon"},
                {"/api/search/result", "/search/GetSearchResult"},
                {"/api/search/label", "/search/GetSearchLabels"},
                {"/api/clipboard/keyword", "/search/ClipboardKeyword"},
                {"/m/search", "/home/tbsearch"},
                {"/m/search/page", "/home/tbsearch"},
                {"/api/home/module", "/home/GetHomeModules"},
                {"/api/category/goods", "/home/GetCategoryGoods"},
                {"/api/goods/news", "/home/GetGoodsNews"},
                {"/api/page/data", "/home/GetPageData"},
                {"/api/category", "/home/catetory"},
                {"/m/brand", "/home/catetory"},
                {"/api/common/product_detail", "/product/GetDetail"},
                {"/api/good/bar", "/product/GetGoodBar"},
                // malls
                {"/api/store", "/mall/GetAllMalls"},
                {"/api/mall/list", "/mall/GetMallList"},
                {"/api/recommend/malls", "/mall/GetRecommendMalls"},
                {"/api/mall/event", "/mall/MallEvent"},
                {"/api/remove/mall", "/mall/RemoveMall"},
                {"/api/mall/info", "/mall/GetMallInfo"},
                {"/m/mall/description", "/mall/Description"},
                {"/m/mall/jump", "/mall/Description"},
                // favourites
                {"/api/add/or_cancel", "/collect/AddOrCancel"},
                {"/api/add/collect", "/collect/AddCollect"},
                {"/api/collect/status", "/collect/CollectStatus"},
                {"/api/collection/status", "/collect/GetCollectionStatus"},
                {"/api/collection/status_alt", "/collect/GetCollectionStatusAlt"},
                // sign-in, coins, orders, red packets
                {"/api/sign/in", "/sign/SignIn"},
                {"/api/sign/history", "/sign/SignHistory"},
                {"/m/sign/points", "/sign/Points"},
                {"/m/zen_ji_fen", "/sign/Points"},
                {"/m/zhuan_ji_fen", "/sign/Points"},
                {"/m/my/order", "/my/ordertips"},
                {"/m/order", "/my/ordertips"},
                {"/m/taobao/order", "/my/ordertips"},
                {"/m/taobao/orders", "/my/ordertips"},
                {"/m/my/order/uncheck", "/order/Uncheck"},
                {"/api/match/order", "/order/Match"},
                {"/api/red/packet_exp", "/redpacket/Expiring"},
                {"/api/clear/red_packet_exp", "/redpacket/ClearExpiring"},
                // account
                {"/api/logout", "/my/Logout"},
                {"/api/user/info", "/my/GetUserInfo"},
                {"/api/encrypt/unid", "/api/unid"},
                {"/api/user/encrypt_unid", "/api/unid"},
                {"/api/record", "/api/unid"},
                {"/api/bt", "/api/unid"},
                // reports and tracking: counted
                {"/api/ums", "/report/"},
                {"/api/commit/log", "/report/"},
                {"/api/search/report", "/report/"},
        };
        for (String[] p : same) {
            s.alias(p[0], p[1]);
        }
        s.onPrefix("/api/report", s.find("/report/x"));
        s.onPrefix("/api/track", s.find("/report/x"));
    }
}
