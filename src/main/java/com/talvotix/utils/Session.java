/*
 * Holds the app's process-wide session and settings store. A single lazily created instance loads
 * a batch of saved values from SharedPrefs at construction, then exposes getter and setter pairs
 * that mostly write through to that same preference store. Construction runs readPreference, then
 * getApplicationInfo, then initDisplay, so the version check that sets the first-launch and update
 * flags sees the version code cached on the previous run. Some values live only in memory for the
 * life of the process, some are read fresh from preferences on every call, and some check the
 * in-memory field first and fall back to preferences. Parsed objects such as user info, menu
 * configs and JSON lists are handed to an ISession implementation obtained through
 * ProtocolInterpreter, while this class keeps only the raw strings.
 */
package com.talvotix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talvotix.protocol.ISession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.SharedPrefs;
import com.library.util.StringHelper;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The constants below are preference key names. A few are private instance fields rather than
 * static constants, but every one is used the same way: as a key into mPreferencesUtils.
 */
public class Session {

    //用户信息
    public final static String USERID = "userId";
    /**
     * Although it is an instance field and not a static one, it is used only as the key for the
     * phone number in readPreference and setUserPhoneNum.
     */
    private final String USERPHONENUM = "userphonenum";//用户手机号
    public final static String USERNICK = "userNick";
    public final static String USERICON = "userIcon";
    public final static String TOKEN = "token";
    public final static String USERNAME = "username";
    public static final String LATESTUSERNAME = "latest_username";//最新登录用户名
    /**
     * Key for the coin count; setJinBi and getJinBi go straight to preferences and keep no cached
     * field.
     */
    private String USER_GOLD = "user_gold";//金币数
    //启动信息
    public final static String P_AVOID_MODE = "pref.avoid.mode";//用户是否开启了AvoidMode(避免打扰模式)
    public final static String P_NOTIFICATION_IS_OPEN_PROMPT_VOICE = "pref.notification.is.open.prompt.voice"; 	// 是否启用提示音
    public final static String P_SOUND_SILENT_MODE = "pref.sound.silent.mode"; 	// 静默模式
    public final static String ISRELOAD_AD = "isreload_ad";
    public final static String ISSHOWSIGNDIALOG = "isshowsigndialog";
    public final static String APP_VERSION_CODE = "app_version_code";
    public final static String APP_VERSION_NAME = "app_version_name";
    /**
     * Holds the version code recorded on the previous run; getApplicationInfo compares it with the
     * installed version and then overwrites it with the current one.
     */
    public final static String CACHE_VERSION_CODE = "pref.app.old.version.code";
    public final static String ISLOGIN = "pref.isLogin"; 	// 当前用户是否曾经登录过
    /**
     * Key for the first-launch flag. It and the update flag on the next line are derived in
     * getApplicationInfo from the version comparison and persisted, so each keeps its value until
     * a setter changes it.
     */
    public final static String FIRST_LAUNCH = "first_launch";
    public final static String UPDATE_APP = "update_app";
    public final static String FLOW_MODEL = "flow_model";
    //用户其他信息
    public final static String ISSTOPPUSH = "isstoppush";
    //搜索信息
    public final static String ISFIRSTSEARCH = "isfirstsearch";
    public final static String TAOBAO_PRODUCT_ID = "";
    public final static String CGF_SHOW_SHARE_FRIEND_TIP = "cgf_show_share_friend_tip";
    public final static String CATEGORY_GOODINFO_KEY = "category_goodinfo_key";
    public final static String JIUJIUTOSEARCH_KEY = "";
    public final static String SWITCH_KEY = "switch_key";
    public final static String HTTPS_SWITCH = "https_switch";
    public final static String BOTTOM_MENU_KEY = "bottom_menu_key";
    public final static String CHAO_GAO_FAN_NEWS = "";
    public final static String HOME_HAOJIA_NEWS = "";
    public final static String NINE_POINT_NINE_NEWS = "nine_point_nine_news";
    public final static String BRAND_SALE_NEWS = "brand_sale_news";
    public final static String MY_ORDER_NEWS = "my_order_news";
    public final static String MY_REDBAG_NEWS = "my_redbag_news";
    public final static String MY_YAOQING_NEWS = "";
    private static final String A_PLAN_BACK_GROUND_IMG = "a_plan_back_ground_img";
    public final static String TAB_COMMON_NEWS = "tab_common_news";
    public final static String ECO_NEWS = "";
    public final static String BOTTOM_MENU_CONFIGS = "bottom_menu_configs";
    public final static String NATIVE_9K9_CATEGORY_LIST_CURRENT_CODE = "native_9k9_category_list_current_code";
    public final static String FACE_KEY = "face_key";
    public final static String FACE_CONFIG = "face_CONFIGconfig";
    public final static String SEARCH_TAB_KEY = "search_tab_key";
    public final static String SEARCH_TAB_CONFIG = "search_tab_config";
    public final static String INTERCEPT_KEY = "intercept_key";
    public final static String INTERCEPT_CONFIG = "intercept_config";
    public final static String COMMON_INTERCEPT_CONFIG = "common_intercept_config";
    public final static String HOME_KEY = "home_key";
    //首页banner
    public final static String HOME_BANNER_KEY = "home_banner_key";
    public final static String HOME_BANNER_CACHE = "home_banner_cache";
    public final static String HOME_CONFIGS = "home_configs";
    public final static String HOME_TIMEANDDATA_CACHA = "home_time_and_data_cache";
    public final static String JS_LIST_DATA = "js_list_data";
    public final static String GO_MOBILE_TAOBAO_TYPE_OF_CGF = "goMobileTabaoTypeOfCGF";
    public final static String GO_MOBILE_TAOBAO_TYPE_OF_PTF = "goMobileTabaoTypeOfPTF";
    public final static String GO_MOBILE_TAOBAO_TYPE_OF_LQJ = "goMobileTabaoTypeOfLQJ";
    public final static String GO_MOBILE_TAOBAO_TYPE_OF_ZK = "goMobileTabaoTypeOfZK";
    public final static String MY_JIFEN_TIPS = "my_jifen_tips";

    public final static String TIP = "";


    public final static String CLIP_BOARD_TEXT = "clip_board_text";
    public final static String FAN_HUAN_STORE_DATA = "fan_huan_store_data";

    private String TIME_ROLLER_DATA = "time_roller_data";
    public final static String TIME_CURRENT = "time_current";
    public final static String TIME_LIST_CURRENT_POSITION = "time_list_current_position";
    public final static String TIME_LIST_CURRENT_POSITION_TIME = "time_list_current_position_time";
    public final static String CATEGORY_LIST_CURRENT_NUMBER = "category_list_current_number";


    public final static String STORE_LIST_DATA = "store_list_data";
    public final static String PRODUCT_DATA = "product_data";
    public final static String SIGN_IN_SETTING_LINK = "sign_in_setting_link";
    public final static String SIGN_IN_SETTING_TYPE = "sign_in_setting_type";
    public final static String SIGN_IN_SETTING_IMG = "sign_in_setting_img";
    private final String MY_ORDER_TIPS = "my_order_tips";
    public final static String IS_SHOW_OTHER_LOGIN = "show_other_login";
    public final static String USER_SWITCH_RED_PACKET_TIP = "user_switch_red_packet_tip";
    public final static String OPEN_WIFI = "open_wifi";
    public final static String OPEN_TUISONG = "open_tuisong";
    public final static String CGF_ISBIGPIC_TAG = "";
    public final static String CUR_SIGN_CIRCLE_TYPE = "cur_sign_circle_type";
    public final static String NEW_SIGN_CIRCLE_TYPE = "new_sign_circle_type";
    public final static String UN_LOGIN_IS_SIGNED = "un_login_is_signed";
    public final static String NEW_TOP_IMG_URL = "new_top_img_url";
    public final static String NEW_MY_IMG_URL = "new_my_img_url";
    public final static String CUR_TOP_IMG_URL = "cur_top_img_url";
    public final static String CUR_MY_IMG_URL = "cur_my_img_url";
    public final static String JIUJIU_CSS_KEY = "";
    public final static String IS_SIGNED = "is_signed";
    public final static String MY_IMG_URL = "my_img_url";
    public final static String COLLECTION_PLAN = "collection_plan";
    public final static String RED_PACKET_TIP_SWITCH = "red_packet_tip_switch";
    public final static String RED_PACKET_TIP_CONTENT1 = "red_packet_tip_content1";
    public final static String RED_PACKET_TIP_CONTENT2 = "red_packet_tip_content2";
    public final static String PUT_DOWN_IMG = "put_down_img";
    public final static String REMEMBER_CLICK_IDS = "remember_click_ids";
    public final static String SAVE_DATA_MODE = "save_data_mode";
    public final static String SAVE_CDN_DOMAIN = "save_cdn_domain";
    public final static String SAVE_PRODUCTID = "save_productid";
    public final static String SAVE_STORE_LIST_KEY = "save_store_list_key";
    public final static String SAVE_STORE_LIST_DATA = "save_store_list_data";
    public final static String ALIBC_SWITCH = "alibc_switch";
    public final static String SHOW_VIEW_ORDER = "show_view_order";
    public static final String CUR_BOX_BG_COLOR = "cur_box_bg_color";
    public static final String CUR_BOX_BG_ALPHA_PERCENT = "cur_box_bg_alpha_percent";
    public static final String NEW_BOX_BG_COLOR = "new_box_bg_color";
    public static final String NEW_BOX_BG_ALPHA_PERCENT = "new_box_bg_alpha_percent";
    private final static String DEFAULT_SEARCH_CONTENT = "default_search_content";
    public final static String SEARCH_HISTORY = "search_history";
    public final static String SEARCH_HOT_WORD = "search_hot_word";
    /**
     * Loaded into successionNum at startup and rewritten by setSuccessionNum; cleanUser resets it
     * to zero.
     */
    public final static String SUCCESSIONNUM = "succession_num";
    /**
     * Used alone for the value loaded at startup into serverTime, and as a prefix joined with a
     * session id in getServerTime and setServerTime, for example server_timeabc for session abc.
     */
    public final static String SERVER_TIME = "server_time";
    public final static String TAB_INFO_DATA = "tab_info_data";
    public final static String TAB_INFO_PLAN = "tab_info_plan";
    public static final String NEW_BOX_BG_COLOR_B = "new_box_bg_color_b";
    public static final String NEW_BOX_BG_ALPHA_PERCENT_B = "new_box_bg_alpha_percent_b";
    public static final String SEARCH_BG_IMG_B_URL = "search_bg_img_b_url";
    public static final String NEW_TOP_BG_COLOR_B = "new_top_bg_color_b";
    public static final String OPEN_GUESS_YOU_POPUP = "open_gusee_you_popup";
    public static final String OPEN_HOME_PLAN = "open_home_plan";
    public static final String BOTTOM_POP_UP_PLAN = "bottom_pop_up_plan";
    public static final String PLAN_AB = "plan_ab";
    public static final String PRIVATE_POLICY_CHANGED = "private_policy_changed";
    public static final String IS_SHOW_POLICY_CHANGED = "is_show_policy_changed";
    public static final String IS_MAIN_SHOW_PROTOCOL = "is_main_show_protocol";
    public static final String OPEN_JD_APP = "open_jd_app";
    public static final String COMMON_SHOW_VIEW_ORDER = "common_show_view_order";
    public static final String HOME_SEARCH_DEFAULT_TAB = "home_search_default_tab";
    public static final String JIU_JIU_SEARCH_DEFAULT_TAB = "jiu_jiu_search_default_tab";
    public static final String OPEN_PHONE_TB_SWITCH = "openPhoneTBSwitch";
    public static final String TB_LINK_WHITE_LIST = "tbLinkWhiteList";
    public static final String TB_AUTHORIZATION_EARLIER = "tb_authorization_earlier";
    public static final String TB_CONFIGS = "tb_configs";
    public static final String SHOW_TAB_SIGN_IMG = "show_tab_sign_img";
    /**
     * This suffix and MYAWARDSUM on the next line are appended to a user id, so each user's count
     * has its own key; user 42 gives 42redpacketcount.
     */
    public static final String REDPACKETCOUNT = "redpacketcount";
    public static final String MYAWARDSUM = "myawardsum";
    public static final String ENCRYPTION_UNID = "encryption_unid";
    public static final String LOCATION_STRING_DATA = "location_string_data";
    public static final String POPAD_ISNEEDLOGIN = "popad_isneedlogin";
    public static final String FULLGREENAD_ISNEEDLOGIN = "fullgreenad_isneedlogin";
    public static final String FULLGREENAD_NUM = "fullgreenad_num";
    public static final String POPAD_NUM = "popad_num";
    public static final String FULLGREENAD_LAST_ID = "fullgreenad_last_id";
    public static final String POPAD_LAST_ID = "popad_last_id";
    public static final String FULLGREENAD_SHARETYPE = "fullgreenad_sharetype";
    public static final String POPAD_SHARETYPE = "popad_sharetype";
    public static final String FULLGREENAD_BACKTARGETURL = "fullgreenad_sharebacktargeturl";
    public static final String POPAD_BACKTARGETURL = "popad_sharebacktargeturl";
    public static final String FULLGREENAD_SHAREIMG = "fullgreenad_shareimg";
    public static final String POPAD_SHAREIMG = "popad_shareimg";
    public static final String FULLGREENAD_SHAREURL = "fullgreenad_shareurl";
    public static final String POPAD_SHAREURL = "popad_shareurl";
    public static final String FULLGREENAD_SHARECONTENT = "fullgreenad_sharecontent";
    public static final String POPAD_SHARECONTENT = "popad_sharecontent";
    public static final String FULLGREENAD_SHAREPLATFORM = "fullgreenad_shareplatform";
    public static final String POPAD_SHAREPLATFORM = "popad_shareplatform";
    public static final String FULLGREENAD_SHARETITLE = "fullgreenad_sharetitle";
    public static final String POPAD_SHARETITLE = "popad_sharetitle";
    /**
     * This key and the has-show keys that follow are used as prefixes: the has-show ones are
     * joined with an underscore and an ad id, and the count key also adds a show type, for example
     * fullgreenad_id_has_show_count_17_2.
     */
    public static final String POPAD_ID = "popad_id";
    public static final String FULLGREENAD_ID = "fullgreenad_id";
    public static final String POPAD_ID_HAS_SHOW = "popad_id_has_show";
    public static final String FULLGREENAD_ID_HAS_SHOW = "fullgreenad_id_has_show";
    public static final String POPAD_IDS_HAS_SHOW = "popad_ids_has_show";
    public static final String FULLGREENAD_ID_HAS_SHOW_COUNT = "fullgreenad_id_has_show_count";
    public static final String FULLGREENAD_HREFURL = "fullgreeenad_hrefurl";
    public static final String POPAD_HREFURL = "popad_hrefurl";
    public static final String FULLGREENAD_SERVICE_TYPE = "fullgreenad_service_type";
    public static final String POPAD_SERVICE_TYPE = "popad_service_type";
    public static final String IS_SAVE_NATIVE_INFO = "is_save_native_info";
    private static final String NEW_PUT_DOWN_IMG = "new_putdown_img";
    private static final String SEARCH_CONTENT = "search_content";
    private static final String SEARCH_LINK = "search_link";
    public static final String A_PLAN_SEARCH_PAGE_WITH_ATB = "a_plan_search_page_with_atb";
    public static final String A_PLAN_SEARCH_PAGE_WITH_H5 = "a_plan_search_page_with_h5";
    /**
     * Holds every remembered banner id as one string, with each id followed by a semicolon, as
     * built by setBannerRemindId.
     */
    public final static String BANNER_REMIND_ID = "Banner_remind_id";
    public static final String OPEN_AUTHINFO_SWITCH = "openAuthInfoSwitch";
    public static final String AUTHINFOPAGE_URL = "authInfoPageUrl";
    public static final String CONTROL_BY_ARRY_AND_DEVICE = "controlByArryAndDevice";
    public static final String TOP_SEARCHRESULT_WITH_H5_TYPE_KEY = "top_searchresult_with_h5_type_key";
    public static final String TOP_SEARCHRESULT_TYPE_KEY = "top_searchresult_type_key";
    public static final String HOMETOPSEARCH_KEY = "hometop_search_key";
    public static final String SHOW_TB_ORDER_PAGE_ENTER = "show_Tb_Order_Page_Enter";
    public static final String JIUJIU_DISPLAY_MODE = "jiuJiuDisplayModel";
    private String LQJ_OPEN_TYPE = "lqj_open_type";
    public static final String HOMEHEADER_BACKGROUND_IMG = "homeHeaderBackgroundImg";
    public static final String HOMEHEADER_TITLE_IMG = "homeHeaderTitleImg";
    public static final String HOMEHEADER_TITLE_IMG_A = "homeHeaderTitleImgA";
    public static final String STATUSBAR_COLOR = "StatusBarColor";
    public static final String HOMEHEADER_RIGHT_IMG = "homeHeaderRightImg";
    public static final String FETCH_TB_ORDER_SWITCH = "fetch_tb_order_switch";
    public static final String FETCH_TB_ORDER_LINK = "fetch_tb_order_link";
    public static final String FETCH_TB_SHOPPING_CART_SWITCH = "fetch_tb_shopping_cart_switch";
    public static final String FETCH_TB_SHOPPING_CART_LINK = "fetch_tb_shopping_cart_link";
    private static final String OPEN_LQJ_POPUP_APLAN = "open_lqj_popup_aplan";

    /**
     * The single shared instance, created by the first call to getInstance or newInstance.
     */
    private static Session mInstance;
    /**
     * Stays zero until getApplicationInfo reads the package info; getVersionCode treats zero as
     * the signal to query the package manager again.
     */
    private int versionCode;

    private String versionName;
    /**
     * Previous run's version code loaded in readPreference; it must be loaded before
     * getApplicationInfo runs, which then replaces it with the installed code.
     */
    private int cacheVersionCode;
    private String userAgent;
    private boolean isUpdate;


    private boolean isFirstLaunch;

    /**
     * Loaded from ISLOGIN at startup, but isLogin() never reads it; that method checks token and
     * userId instead.
     */
    private Boolean isLogin;

    /**
     * In-memory copies loaded by readPreference. Setters update both the copy and preferences, but
     * getToken, getUserId and getUserNick skip the copy and read preferences directly.
     */
    private String userId;
    private String username;
    private String userPhoneNum;
    private String userNick;
    private String userIcon;
    private String token;
    /**
     * Kept in memory only and never persisted, so it is null in every new process until
     * setUnidString runs; cleanUser sets it to an empty string.
     */
    private String unidString;
    private String isSigned;
    /**
     * Stored under CGF_ISBIGPIC_TAG, the same key that getBigPic and setBigPic use, so both pairs
     * read and write one stored integer.
     */
    private int fanCreditsOfMall;

    /**
     * These four linked-account values are memory only; nothing here loads or saves them.
     */
    private String relateQQ;
    private String relateTaobao;
    private String relateSina;
    private String relateWexin;
    /**
     * Loaded from SUCCESSIONNUM at startup; getSuccessionNum returns this copy without reading
     * preferences again.
     */
    private int successionNum;
    private int registerGuideId;
    private String newRegisterEtText;
    public String sortUpAdFlag;


    /**
     * Filled by getApplicationInfo for density and by initDisplay for the rest; after initDisplay,
     * devWidth holds the shorter screen side and devHeight the longer.
     */
    private float density;
    private int densityDpi;
    private int devWidth;
    private int devHeight;
    private String appName;
    private String packageName;

    /**
     * These three flags start false and are not loaded from their preference keys; their setters
     * only write when the value changes.
     */
    private boolean isSilentMode;
    private boolean isAvoidMode;
    private boolean isSoundNotification;

    /**
     * Replaced with a fresh read from preferences on every getSearchHistory call.
     */
    private LinkedHashSet<String> searchHistory;

    private String ailiPushRegId;

    /**
     * Holds the plain SERVER_TIME value from startup, then whatever setServerTime last wrote for
     * any session id.
     */
    private String serverTime;

    /**
     * Backs every persisted value in this class; created once in the constructor from the
     * application context.
     */
    private SharedPrefs mPreferencesUtils;

    /**
     * Its initial value, like isOpenTuisong's below, is fixed here and not read from OPEN_WIFI or
     * OPEN_TUISONG, so a stored choice is not reflected in memory until the setter runs in this
     * process.
     */
    private boolean isOpenWifeMark = false;

    private boolean isOpenTuisong = true;

    /**
     * This flag and the skin, root, sign dialog, share and red-tip flags below live only in memory
     * and reset when the process restarts.
     */
    private boolean isRefreshUserInfo = false;

    private boolean isUpdateSkin;
    private boolean isReSetRoot = false;
    private boolean isNeedJumpSignDialog = false;
    private boolean isShareThirdPlatform = false;
    private int totalRedMsgTipNum = 0;
    private boolean isShowGeneralRedTip = false;
    private String lastUserName;//保存上一次登录用户名

    /**
     * Parsed lazily from CATEGORY_GOODINFO_KEY by getCategoryGoodInfoMap; stays null when nothing
     * non-empty is stored.
     */
    private Map<String, String> categoryGoodInfoMap;

    /**
     * Seven in-memory slots that mirror the keys product_data0 through product_data6; any position
     * outside 0 to 6 throws ArrayIndexOutOfBoundsException in getProductsData and setProductsData.
     */
    private String[] productsDate = new String[]{"", "", "", "", "", "", ""};

    private boolean isShowShareTip;

    /**
     * Memory-only map set by setSortAdKeys; its keys tell cleanAllHomeBannerAdKeyAndCache which
     * per-key sort ad caches to clear.
     */
    private Map<String, String> sortAdKeyMap;

    /**
     * This key and the cache field below are memory only; cleanAllSortUpAdKeyAndCache sets both to
     * empty strings.
     */
    private String mSortUpAdKey;
    private String mSortUpAdCache;
    /**
     * This field and the others in this group are memory-first caches: their getters use the field
     * when it is non-empty and otherwise read the matching preference key, which their setters
     * also write.
     */
    private String jsList;
    private String clipBoardText;

    private String storeList;
    private String tabInfos;

    private String homeHeaderTitleImg;

    private Context mContext;
    /**
     * Built once by getTbLinkWhiteList while null; setTbLinkWhiteList empties it but does not set
     * it back to null.
     */
    private LinkedHashSet<String> mTbWhiteList;
    /**
     * The list object that getTbLinkWhiteList returns; the same instance goes to every caller.
     */
    private List<String> whiteLists;

    private static String SEARCH_BANNER_KEY = "search_banner_key";
    private static String SEARCH_BANNER_DATA = "search_banner_data";
    private static String USER_RED_BAG_NO_FAN_MALLS = "user_red_bag_no_fan_malls";
    private static String MALL_INFO_CONFIG = "mall_info_config";
    private static String ALIBC_ANDROID_VERSION = "alibc_android_version";
    private static String POP_SEARCH_KEYWORD = "pop_search_keyword";
    private static String APP_LINK_WHITE_ARRY_FOR_MALL = "app_link_white_arry_for_mall";
    /**
     * Filled only by setUseRedBagNoFanMalls; getUseRedBagNoFanMalls parses the stored string and
     * does not read this list.
     */
    private ArrayList<String> mallRedBag;
    private String quasaliaStore;

    public static final String SUBSCRIBE_TOPIC = "subscribe_topic";

    private String searchHotWord;
    private int myAwardSum;
    private int redPacketCount;
    /**
     * Null means not yet loaded; getIsOpenRedPacketPayTip loads it from RED_PACKET_TIP_SWITCH on
     * first use.
     */
    private String isOpenRedPacketPayTip;
    /**
     * Null until isUseCashGift loads it or setIsUseCashGift assigns it; after that the stored
     * value is not read again.
     */
    private String useCashGift;

    /**
     * Null until getTbAuthorizationPlan loads it from TB_AUTHORIZATION_EARLIER or
     * setTbAuthorizationPlan assigns it.
     */
    private String tbAuthorizationPlan;
    /**
     * Refreshed from UN_LOGIN_IS_SIGNED on every getUnLoginSignFlag call.
     */
    private String unLoginSignFlag;

    /**
     * The context comes from ApplicationHolder rather than a caller, so construction works from
     * any getInstance call site; SharedPrefs must exist before readSettings reads through it.
     */
    private Session() {
        synchronized (this) {
            mContext = ApplicationHolder.getContext();
            mPreferencesUtils = new SharedPrefs(mContext);
            readSettings();
        }
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static Session getInstance() {
        if (mInstance == null) {
            mInstance = new Session();
        }
        return mInstance;
    }

    /**
     * Ignores its context argument and behaves exactly like getInstance, using ApplicationHolder's
     * context.
     */
    @Deprecated
    public static Session newInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Session();
        }
        return mInstance;
    }

    /**
     * Order matters: readPreference loads cacheVersionCode before getApplicationInfo compares it
     * with the installed version, and initDisplay depends on neither.
     */
    private void readSettings() {
        readPreference();
        getApplicationInfo();
        this.initDisplay(mContext);
    }

    /**
     * Loads only a subset of keys into fields; every other value is read on demand by its getter.
     * Missing keys take the defaults given here, so a fresh install starts with first launch true,
     * no update, empty user strings and zero counters.
     */
    private void readPreference() {
        isLogin = mPreferencesUtils.getBoolean(ISLOGIN, false);
        cacheVersionCode = mPreferencesUtils.getInt(CACHE_VERSION_CODE, 0);
        isFirstLaunch = mPreferencesUtils.getBoolean(FIRST_LAUNCH, true);
        isUpdate = mPreferencesUtils.getBoolean(UPDATE_APP, false);
        userId = mPreferencesUtils.getString(USERID, "");
        username = mPreferencesUtils.getString(USERNAME, "");
        userPhoneNum = mPreferencesUtils
                .getString(USERPHONENUM, "");
        userNick = mPreferencesUtils.getString(USERNICK, "");
        userIcon = mPreferencesUtils.getString(USERICON, "");
        token = mPreferencesUtils.getString(TOKEN, "");
        isSigned = mPreferencesUtils.getString(IS_SIGNED, "");
        fanCreditsOfMall = mPreferencesUtils.getInt(CGF_ISBIGPIC_TAG, 0);
        successionNum = mPreferencesUtils.getInt(SUCCESSIONNUM, 0);
        serverTime = mPreferencesUtils.getString(SERVER_TIME, "");
        // Defaults to true, so the share tip counts as shown until setIsShowShareTip stores false.
        isShowShareTip = mPreferencesUtils.getBoolean(CGF_SHOW_SHARE_FRIEND_TIP, true);
    }

    /**
     * Reads the installed package's version, label and density, derives the first-launch and
     * update flags, and builds the user agent. Getters call it again to refill empty values; each
     * call rewrites APP_VERSION_CODE, CACHE_VERSION_CODE and APP_VERSION_NAME.
     */
    private void getApplicationInfo() {
        PackageManager packageManager;
        try {
            packageManager = mContext.getPackageManager();

            // Flag 0 requests no extra package data; only versionCode and versionName are used
            // here.
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);

            setVersionCode(packageInfo.versionCode);
            // A cached code of zero or less means no earlier run stored a version, so this run
            // counts as a first launch.
            if (cacheVersionCode <= 0) {
                this.setIsFirstLaunch(true);
            } else if (versionCode > cacheVersionCode) {
                this.setIsFirstLaunch(false);
                this.setUpdate(true);
            }
            // Overwriting the cache with the current code means a second call in the same process
            // finds the two equal and leaves both flags as they are.
            setCacheVersionCode(versionCode);
            setVersionName(packageInfo.versionName);
            String tempResult = "";
            tempResult = AppSettingUtil.getInstance().isQuasaliaApp() ? "" + packageInfo
                    .versionName : "" + packageInfo.versionName;

            // For versionName 3.1 on Android 10 this builds 3.1(Android;Android 10;Scale/2.00)3.1,
            // with the version both before and after the platform part.
            setUserAgent(tempResult + "(Android;Android " + Build.VERSION.RELEASE
                    + ";Scale/2.00)" + tempResult);

            // Asks for the application info with meta data and uses its display label as the app
            // name.
            appName = String.valueOf(packageManager.getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA).loadLabel(
                    packageManager));
            packageName = mContext.getPackageName();
            density = mContext.getResources().getDisplayMetrics().density;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Measures the screen from the context's display metrics; the result depends on the
     * orientation at the time of the call.
     */
    private void initDisplay(Context context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            devWidth = dm.widthPixels;
            devHeight = dm.heightPixels;
            densityDpi = dm.densityDpi;
            // Swaps the sides so width is never larger than height; a reading of 1920 by 1080 is
            // stored as width 1080 and height 1920.
            if (devWidth > devHeight) {
                int temp = devHeight;
                devHeight = devWidth;
                devWidth = temp;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets the logged-in identity, token and sign state so isLogin() turns false. It leaves the
     * phone number, last user name, coin count and every counter keyed by user id in place, and it
     * does not touch the MY_ keys that cleanMYSessionLoginOut handles.
     */
    public void cleanUser() {
        setUsername("");
        setUserIcon("");
        setUserNick("");
        setUserId("");
        setToken("");
        setFanCreditsOfMall(0);
        // Writes the literal False rather than an empty string, so after logout getIsSigned
        // returns False, while before any sign state is saved it returns an empty string.
        setIsSigned("False");
        setSuccessionNum(0);
        setMyOrderTips("");
        // Only the in-memory copy is reset, since the unid string is never persisted; the
        // encrypted form on the next line is the persisted one.
        setUnidString("");
        setEncryptUnid("");

        // Runs last and passes null to the ISession implementation so that its stored user object
        // is dropped as well.
        this.setUserInfo(null);
    }

    private String myOrderTips;

    /**
     * Reads preferences on every call and refreshes the field with the result.
     */
    public String getMyOrderTips() {
        myOrderTips = mPreferencesUtils.getString(MY_ORDER_TIPS, "");
        return myOrderTips;
    }

    public void setMyOrderTips(String myOrderTips) {
        this.myOrderTips = myOrderTips;
        mPreferencesUtils.putString(MY_ORDER_TIPS, myOrderTips);
    }

    /**
     * Both the in-memory token and userId must be non-empty. These fields come from preferences at
     * startup and afterwards from setToken and setUserId, so a value written to preferences by
     * other code is not seen here.
     */
    public boolean isLogin() {
        return StringHelper.isNotEmpty(token) && StringHelper.isNotEmpty(userId);
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userphoneNum) {
        this.userPhoneNum = userphoneNum;
        mPreferencesUtils.putString(USERPHONENUM, userphoneNum);
    }


    private long signInTime;

    /**
     * The key is the user id followed by SignInTime, for example 42SignInTime; 0 means no time has
     * been stored for that user.
     */
    public long getSignInTime(String userId) {
        signInTime = mPreferencesUtils.getLong(userId + "SignInTime", 0L);
        return signInTime;
    }

    public void setSignInTime(String userId, long time) {
        signInTime = time;
        mPreferencesUtils.putLong(userId + "SignInTime", time);
    }

    private long showSignDialogTime;

    /**
     * Same per-user key scheme as getSignInTime, with the suffix ShowSignDialogTime; the default 0
     * means never shown.
     */
    public long getShowSignDialogTime(String userId) {
        showSignDialogTime = mPreferencesUtils.getLong(userId + "ShowSignDialogTime", 0L);
        return showSignDialogTime;
    }

    public void setShowSignDialogTime(String userId, long time) {
        showSignDialogTime = time;
        mPreferencesUtils.putLong(userId + "ShowSignDialogTime", time);
    }

    private long startAppTime;

    /**
     * One app-wide value with no user id in the key; 0 means no start time has been stored.
     */
    public long getStartAppTime() {
        startAppTime = mPreferencesUtils.getLong("StartAppTime", 0L);
        return startAppTime;
    }

    public void setStartAppTime(long time) {
        startAppTime = time;
        mPreferencesUtils.putLong("StartAppTime", time);
    }

    /**
     * Writes both the field and the preference, so the next process reads this run's version as
     * its previous one.
     */
    private void setCacheVersionCode(int value) {
        cacheVersionCode = value;
        mPreferencesUtils.putInt(CACHE_VERSION_CODE, value);
    }

    /**
     * Zero means the package info has not been read, or the read failed, so the query runs again
     * before returning.
     */
    public int getVersionCode() {
        if (versionCode == 0) {
            getApplicationInfo();
        }
        return versionCode;
    }

    public void setVersionCode(int value) {
        versionCode = value;
        mPreferencesUtils.putInt(APP_VERSION_CODE, value);
    }

    /**
     * A cached name of 0 triggers a fresh package query before returning.
     */
    public String getVersionName() {
        if (versionName.equals("0")) {
            getApplicationInfo();
        }
        return versionName;
    }

    public void setVersionName(String value) {
        versionName = value;
        mPreferencesUtils.putString(APP_VERSION_NAME, value);
    }

    /**
     * A null or empty user agent triggers getApplicationInfo, which rebuilds it from the package
     * version and the platform release.
     */
    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            getApplicationInfo();
        }
        return userAgent;
    }

    public void setUserAgent(String value) {
        userAgent = value;
        mPreferencesUtils.putString(APP_VERSION_NAME, value);
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    public void setIsFirstLaunch(boolean value) {
        isFirstLaunch = value;
        mPreferencesUtils.putBoolean(FIRST_LAUNCH, value);
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean value) {
        isUpdate = value;
        mPreferencesUtils.putBoolean(UPDATE_APP, value);
    }

    /**
     * Reads preferences directly instead of the token field that isLogin() checks, so the two can
     * differ if the preference is changed by other code.
     */
    public String getToken() {
        return mPreferencesUtils.getString(TOKEN, "");
    }

    public void setToken(String value) {
        token = value;
        mPreferencesUtils.putString(TOKEN, value);
    }

    /**
     * Returns the memory-only value; it is null in a new process until setUnidString runs.
     */
    public String getUnidString() {
        return unidString;
    }

    public void setUnidString(String value) {
        unidString = value;
    }

    private String encryptUnid;

    /**
     * Always reads preferences; the encryptUnid field is written by the setter but never read.
     */
    public String getEncryptUnid() {
        return mPreferencesUtils.getString(ENCRYPTION_UNID, "");
    }

    public void setEncryptUnid(String value) {
        encryptUnid = value;
        mPreferencesUtils.putString(ENCRYPTION_UNID, value);
    }

    /**
     * Re-reads preferences on every call and refreshes the field; the default is an empty string,
     * and cleanUser stores False.
     */
    public String getIsSigned() {
        isSigned = mPreferencesUtils.getString(IS_SIGNED, "");
        return isSigned;
    }

    public void setIsSigned(String value) {
        isSigned = value;
        mPreferencesUtils.putString(IS_SIGNED, value);
    }

    /**
     * Re-reads preferences on each call; the default is an empty string when nothing was stored.
     */
    public String getUnLoginSignFlag() {
        unLoginSignFlag = mPreferencesUtils.getString(UN_LOGIN_IS_SIGNED, "");
        return unLoginSignFlag;
    }

    public void setUnLoginSignFlag(String value) {
        mPreferencesUtils.putString(UN_LOGIN_IS_SIGNED, value);
        unLoginSignFlag = value;
    }

    public int getSuccessionNum() {
        return successionNum;
    }

    public void setSuccessionNum(int value) {
        successionNum = value;
        mPreferencesUtils.putInt(SUCCESSIONNUM, value);
    }

    /**
     * Reads preferences rather than the userId field used by isLogin().
     */
    public String getUserId() {
        return mPreferencesUtils.getString(USERID, "");
    }

    public void setUserId(String value) {
        userId = value;
        mPreferencesUtils.putString(USERID, value);
    }

    /**
     * Unlike getUserId and getUserNick, this returns the in-memory field loaded at startup or set
     * by setUserIcon.
     */
    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String value) {
        userIcon = value;
        mPreferencesUtils.putString(USERICON, value);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        username = value;
        mPreferencesUtils.putString(USERNAME, value);
    }

    /**
     * Reads preferences directly; the userNick field is updated by the setter but not read here.
     */
    public String getUserNick() {
        return mPreferencesUtils.getString(USERNICK, "");
    }

    public void setUserNick(String value) {
        userNick = value;
        mPreferencesUtils.putString(USERNICK, value);
    }

    /**
     * Shipping address data is held by the ISession implementation; this class stores nothing for
     * it.
     */
    public Object getShippingAddress() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getShippingAddress();
    }

    public void setShippingAddress(Object value) {
        ProtocolInterpreter.getDefault().create(ISession.class).setShippingAddress(value);
    }

    /**
     * This getter and the other linked-account getters below return memory-only fields that are
     * null in each new process until their setters run.
     */
    public String getRelateQQ() {
        return relateQQ;
    }

    public void setRelateQQ(String value) {
        relateQQ = value;
    }

    public String getRelateTaobao() {
        return relateTaobao;
    }

    public void setRelateTaobao(String value) {
        relateTaobao = value;
    }

    public String getRelateSina() {
        return relateSina;
    }

    public void setRelateSina(String value) {
        relateSina = value;
    }

    public String getRelateWeixin() {
        return relateWexin;
    }

    /**
     * Sets the same field that getRelateWeixin returns, despite the different name.
     */
    public void setRelateWechat(String value) {
        relateWexin = value;
    }

    public int getFanCreditsOfMall() {
        return fanCreditsOfMall;
    }

    /**
     * Shares its key with setBigPic, so a later setBigPic call replaces this value in preferences,
     * while the in-memory fanCreditsOfMall stays as set here.
     */
    public void setFanCreditsOfMall(int value) {
        fanCreditsOfMall = value;
        mPreferencesUtils.putInt(CGF_ISBIGPIC_TAG, value);
    }

    /**
     * Reads the per-user key, for example 42redpacketcount, and copies the result into the field;
     * 0 when nothing is stored for that user.
     */
    public int getRedPacketCount(String userId) {
        redPacketCount = mPreferencesUtils.getInt(userId + REDPACKETCOUNT, 0);
        return redPacketCount;
    }

    public void setRedPacketCount(String userId, int count) {
        redPacketCount = count;
        mPreferencesUtils.putInt(userId + REDPACKETCOUNT, count);
    }

    public int getMyAwardSum(String userId) {
        myAwardSum = mPreferencesUtils.getInt(userId + MYAWARDSUM, 0);
        return myAwardSum;
    }

    public void setMyAwardSum(String userId, int count) {
        myAwardSum = count;
        mPreferencesUtils.putInt(userId + MYAWARDSUM, count);
    }

    /**
     * Forwards the object to the ISession implementation; nothing is persisted by this class.
     */
    public void updateUserInfo(Object userInfo) {
        ProtocolInterpreter.getDefault().create(ISession.class).updateUserInfo(userInfo);
    }

    /**
     * Writes straight to preferences with no in-memory copy; getJinBi defaults to 0.
     */
    public void setJinBi(int jin) {
        mPreferencesUtils.putInt(USER_GOLD, jin);
    }

    public int getJinBi() {
        return mPreferencesUtils.getInt(USER_GOLD, 0);
    }

    /**
     * Uses the in-memory value when it is non-empty and otherwise falls back to the stored string,
     * so after a restart the first call reads what the last setQuasaliaStore stored.
     */
    public String getQuasaliaStore() {
        return StringHelper.isNotEmpty(quasaliaStore) ? quasaliaStore : mPreferencesUtils.getString(FAN_HUAN_STORE_DATA, "");
    }

    public void setQuasaliaStore(String str) {
        this.quasaliaStore = str;
        mPreferencesUtils.putString(FAN_HUAN_STORE_DATA, str);
    }

    /**
     * Follows the same memory-first lookup as getQuasaliaStore, backed by SEARCH_HOT_WORD; the
     * clip board, tab info and store list getters below work the same way with their own keys.
     */
    public String getSearchHotWord() {
        return StringHelper.isNotEmpty(searchHotWord) ? searchHotWord : mPreferencesUtils.getString(SEARCH_HOT_WORD, "");
    }

    public void setSearchHotWord(String word) {
        this.searchHotWord = word;
        mPreferencesUtils.putString(SEARCH_HOT_WORD, word);
    }

    public String getClipBoardText() {
        return StringHelper.isNotEmpty(clipBoardText) ? clipBoardText : mPreferencesUtils.getString(CLIP_BOARD_TEXT, "");
    }

    public void setClipBoardText(String str) {
        this.clipBoardText = str;
        mPreferencesUtils.putString(CLIP_BOARD_TEXT, str);
    }

    public String getTabInfos() {
        return StringHelper.isNotEmpty(tabInfos) ? tabInfos : mPreferencesUtils.getString(TAB_INFO_DATA, "");
    }

    public void setTabInfos(String value) {
        this.tabInfos = value;
        mPreferencesUtils.putString(TAB_INFO_DATA, value);
    }

    private int tabPlan;

    /**
     * Always reads preferences with a default of 0; the tabPlan field is written by the setter but
     * never read.
     */
    public int getTabPlan() {
        return mPreferencesUtils.getInt(TAB_INFO_PLAN, 0);
    }

    public void setTabPlan(int value) {
        tabPlan = value;
        mPreferencesUtils.putInt(TAB_INFO_PLAN, value);
    }

    public String getStoreList() {
        return StringHelper.isNotEmpty(storeList) ? storeList : mPreferencesUtils.getString(STORE_LIST_DATA, "");
    }

    public void setStoreList(String str) {
        this.storeList = str;
        mPreferencesUtils.putString(STORE_LIST_DATA, str);
    }

    /**
     * Checks the in-memory slot first and then the key PRODUCT_DATA plus the position, so position
     * 3 falls back to product_data3.
     */
    public String getProductsData(int postion) {
        return StringHelper.isNotEmpty(productsDate[postion]) ? productsDate[postion] : mPreferencesUtils.getString(PRODUCT_DATA + postion, "");
    }

    public void setProductsData(int postion, String str) {
        this.productsDate[postion] = str;
        mPreferencesUtils.putString(PRODUCT_DATA + postion, str);
    }


    public int getDevWidth() {
        return devWidth;
    }

    /**
     * Overrides the measured width in memory only; initDisplay, the only other writer, runs only
     * during construction.
     */
    public void setDevWidth(int width) {
        devWidth = width;
    }

    public int getDevHeight() {
        return devHeight;
    }

    public void setDevHeight(int height) {
        devHeight = height;
    }

    /**
     * Asks the telephony service for a device id and falls back to UmsAgentUtil.getDeviceInfo()
     * when the service is missing or the call throws.
     */
    public String getDeviceId() {
        String deviceId;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // On recent Android versions this call throws a SecurityException without the
                // phone-state permission, which sends control to the fallback in the catch block;
                // a null result is returned as it is.
                deviceId = telephonyManager.getDeviceId();
            } else {
                deviceId = UmsAgentUtil.getDeviceInfo();
            }

        } catch (Exception e) {
            deviceId = UmsAgentUtil.getDeviceInfo();

        }
        return deviceId;
    }


    public boolean isSilentMode() {
        return isSilentMode;
    }

    public void setSilentMode(boolean silent) {
        // Writes only when the value changes. Because the field starts false and is not loaded
        // from preferences, a call with false in a fresh process writes nothing even if true was
        // stored earlier; setAvoidMode and setIsOpenNotificationSound behave the same way.
        if (isSilentMode != silent) {
            isSilentMode = silent;
            mPreferencesUtils.putBoolean(P_SOUND_SILENT_MODE, silent);
        }

    }

    public boolean isAvoidMode() {

        return isAvoidMode;
    }

    public void setAvoidMode(boolean avoid) {
        if (isAvoidMode != avoid) {
            isAvoidMode = avoid;
            mPreferencesUtils.putBoolean(P_AVOID_MODE, isAvoidMode);
        }

    }

    public boolean isOpenNotificationSound() {
        return isSoundNotification;
    }

    public void setIsOpenNotificationSound(boolean voice) {
        if (isSoundNotification != voice) {
            isSoundNotification = voice;
            mPreferencesUtils.putBoolean(
                    P_NOTIFICATION_IS_OPEN_PROMPT_VOICE, voice);
        }

    }

    /**
     * Reads the stored string set on every call and keeps it in the field; the result comes
     * directly from SharedPrefs.
     */
    public LinkedHashSet<String> getSearchHistory() {
        searchHistory = mPreferencesUtils.getStringSet(SEARCH_HISTORY);
        return searchHistory;
    }

    public void setSearchHistory(LinkedHashSet<String> set) {
        searchHistory = set;
        mPreferencesUtils.putStringSet(SEARCH_HISTORY, set);
    }

    /**
     * Uses the session id as a key suffix, so each session has its own stored time; the default is
     * an empty string.
     */
    public String getServerTime(String sessionid) {
        return mPreferencesUtils.getString(SERVER_TIME + sessionid, "");
    }

    public void setServerTime(String sessionid, String time) {
        serverTime = time;
        mPreferencesUtils.putString(SERVER_TIME + sessionid, time);
    }

    /**
     * Returns the in-memory time rather than a stored one: the plain SERVER_TIME value from
     * startup, or the last time passed to setServerTime for any session.
     */
    public String getCurrentServiceTime() {
        return serverTime;
    }

    private String myJifenTips;

    /**
     * Re-reads preferences on every call and caches the result in the field.
     */
    public String getMyJifenTips() {
        myJifenTips = mPreferencesUtils.getString(MY_JIFEN_TIPS, "");
        return myJifenTips;
    }

    public void setMyJifenTips(String myJifenTips) {
        this.myJifenTips = myJifenTips;
        mPreferencesUtils.putString(MY_JIFEN_TIPS, myJifenTips);
    }

    /**
     * Returns the in-memory flag, which starts false in each process whatever OPEN_WIFI holds.
     */
    public boolean isOpenWifeMark() {
        return isOpenWifeMark;

    }

    public void setOpenWifeMark(boolean wifeMark) {
        this.isOpenWifeMark = wifeMark;
        mPreferencesUtils.putBoolean(OPEN_WIFI, isOpenWifeMark);
    }

    /**
     * Returns the in-memory flag, which starts true in each process whatever OPEN_TUISONG holds.
     */
    public boolean isOpenTuisong() {
        return isOpenTuisong;
    }

    public void setOpenTuisong(boolean mTuisong) {
        this.isOpenTuisong = mTuisong;
        mPreferencesUtils.putBoolean(OPEN_TUISONG, isOpenTuisong);
    }

    /**
     * Re-reads LATESTUSERNAME on every call; cleanUser does not clear it.
     */
    public String getLastUserName() {
        lastUserName = mPreferencesUtils.getString(LATESTUSERNAME, "");
        return lastUserName;
    }

    public void setLastUserName(String lastUserName) {
        this.lastUserName = lastUserName;
        mPreferencesUtils.putString(LATESTUSERNAME, lastUserName);
    }

    private int bigPicTag;

    /**
     * Reads the same key as getFanCreditsOfMall but from preferences, so it reflects the last
     * value written by either setter.
     */
    public int getBigPic() {
        bigPicTag = mPreferencesUtils.getInt(CGF_ISBIGPIC_TAG, 0);
        return bigPicTag;
    }

    public void setBigPic(int pictag) {
        this.bigPicTag = pictag;
        mPreferencesUtils.putInt(CGF_ISBIGPIC_TAG, pictag);
    }

    public boolean isShowShareTip() {
        return isShowShareTip;
    }

    public void setIsShowShareTip(boolean isShowShareTip) {
        this.isShowShareTip = isShowShareTip;
        mPreferencesUtils.putBoolean(CGF_SHOW_SHARE_FRIEND_TIP, isShowShareTip);
    }

    private String AdResponseJson;

    /**
     * Memory only; nothing here persists the ad response.
     */
    public String getAdResponseJson() {
        return AdResponseJson;
    }

    public void setAdResponseJson(String adResponseJson) {
        AdResponseJson = adResponseJson;
    }

    /**
     * The key joins FULLGREENAD_ID_HAS_SHOW, an underscore and the ad id, so each ad keeps its own
     * marker; fullgreenad_id_has_show_17 for ad 17.
     */
    public void setFullGreenAdIdHasShow(String fullGreenAdId, String value) {
        mPreferencesUtils.putString(FULLGREENAD_ID_HAS_SHOW + "_" + fullGreenAdId,
                value);
    }

    public String getFullGreenAdIdHasShow(String fullGreenAdId) {
        return mPreferencesUtils.getString(FULLGREENAD_ID_HAS_SHOW + "_" + fullGreenAdId, "");
    }

    public void setPopAdIdHasShow(String popAdId, String value) {
        mPreferencesUtils.putString(POPAD_ID_HAS_SHOW + "_" + popAdId, value);
    }

    public String gePopAdIdHasShow(String popAdId) {
        return mPreferencesUtils.getString(POPAD_ID_HAS_SHOW + "_" + popAdId, "");
    }

    /**
     * Uses a different prefix from setPopAdIdHasShow, so the two pop ad markers for one id are
     * stored separately.
     */
    public void setPopAdIdsHasShow(String popAdId, String value) {
        mPreferencesUtils.putString(POPAD_IDS_HAS_SHOW + "_" + popAdId, value);
    }

    public String getPopAdIdsHasShow(String popAdId) {
        return mPreferencesUtils.getString(POPAD_IDS_HAS_SHOW + "_" + popAdId, "");
    }

    /**
     * The key adds the show type after the ad id, so the same ad keeps a separate count for each
     * show type.
     */
    public void setFullGreenAdIdHasShowCount(String fullGreenAdId, int showType,
                                             int value) {
        mPreferencesUtils.putInt(FULLGREENAD_ID_HAS_SHOW_COUNT + "_" + fullGreenAdId
                + "_" + showType, value);
    }

    public int getFullGreenAdIdHasShowCount(String fullGreenAdId, int showType) {
        return mPreferencesUtils.getInt(FULLGREENAD_ID_HAS_SHOW_COUNT + "_" + fullGreenAdId
                + "_" + showType, 0);
    }

    public void setFullGreenAdId(int fullGreenAdId) {
        mPreferencesUtils.putInt(FULLGREENAD_ID, fullGreenAdId);
    }

    /**
     * The default of -1 here and in getPopAdId marks that no id has been stored.
     */
    public int getFullGreenAdId() {
        return mPreferencesUtils.getInt(FULLGREENAD_ID, -1);
    }

    public void setPopAdId(int popAdId) {
        mPreferencesUtils.putInt(POPAD_ID, popAdId);
    }

    public int getPopAdId() {
        return mPreferencesUtils.getInt(POPAD_ID, -1);
    }

    public void setFullGreenLastId(int fullGreenLastId) {
        mPreferencesUtils.putInt(FULLGREENAD_LAST_ID, fullGreenLastId);
    }

    /**
     * Defaults to -2, unlike getFullGreenAdId's -1, so an unset last id never equals an unset
     * current id; getPopLastId uses the same pair of defaults.
     */
    public int getFullGreenLastId() {
        return mPreferencesUtils.getInt(FULLGREENAD_LAST_ID, -2);
    }

    public void setPopLastId(int popLastId) {
        mPreferencesUtils.putInt(POPAD_LAST_ID, popLastId);
    }

    public int getPopLastId() {
        return mPreferencesUtils.getInt(POPAD_LAST_ID, -2);
    }

    public void setFullGreenAdShareTitle(String ShareTitle) {
        mPreferencesUtils.putString(FULLGREENAD_SHARETITLE, ShareTitle);
    }

    public String getFullGreenAdShareTitle() {
        return mPreferencesUtils.getString(FULLGREENAD_SHARETITLE, "");
    }

    public void setPopAdShareTitle(String ShareTitle) {
        mPreferencesUtils.putString(POPAD_SHARETITLE, ShareTitle);
    }

    public String getPopAdShareTitle() {
        return mPreferencesUtils.getString(POPAD_SHARETITLE, "");
    }

    public void setFullGreenAdSharePlatform(int Shareplatfrom) {
        mPreferencesUtils.putInt(FULLGREENAD_SHAREPLATFORM, Shareplatfrom);
    }

    public int getFullGreenAdSharePlatform() {
        return mPreferencesUtils.getInt(FULLGREENAD_SHAREPLATFORM, -1);
    }

    public void setPopAdSharePlatform(int Shareplatfrom) {
        mPreferencesUtils.putInt(POPAD_SHAREPLATFORM, Shareplatfrom);
    }

    public int getPopAdSharePlatform() {
        return mPreferencesUtils.getInt(POPAD_SHAREPLATFORM, -1);
    }

    public void setFullGreenAdShareContent(String ShareContent) {
        mPreferencesUtils.putString(FULLGREENAD_SHARECONTENT, ShareContent);
    }

    public String getFullGreenAdShareContent() {
        return mPreferencesUtils.getString(FULLGREENAD_SHARECONTENT, "");
    }

    public void setPopAdShareContent(String ShareContent) {
        mPreferencesUtils.putString(POPAD_SHARECONTENT, ShareContent);
    }

    public String getPopAdShareContent() {
        return mPreferencesUtils.getString(POPAD_SHARECONTENT, "");
    }

    public void setFullGreenAdShareUrl(String ShareUrl) {
        mPreferencesUtils.putString(FULLGREENAD_SHAREURL, ShareUrl);
    }

    public String getFullGreenAdShareUrl() {
        return mPreferencesUtils.getString(FULLGREENAD_SHAREURL, "");
    }

    public void setPopAdShareUrl(String ShareUrl) {
        mPreferencesUtils.putString(POPAD_SHAREURL, ShareUrl);
    }

    public String getPopAdShareUrl() {
        return mPreferencesUtils.getString(POPAD_SHAREURL, "");
    }

    public void setFullGreenAdShareImg(String ShareImgUrl) {
        mPreferencesUtils.putString(FULLGREENAD_SHAREIMG, ShareImgUrl);
    }

    public String getFullGreenAdShareImg() {
        return mPreferencesUtils.getString(FULLGREENAD_SHAREIMG, "");
    }

    public void setPopAdShareImg(String ShareImgUrl) {
        mPreferencesUtils.putString(POPAD_SHAREIMG, ShareImgUrl);
    }

    public String getPopAdShareImg() {
        return mPreferencesUtils.getString(POPAD_SHAREIMG, "");
    }

    public void setFullGreenAdShareType(int ShareType) {
        mPreferencesUtils.putInt(FULLGREENAD_SHARETYPE, ShareType);
    }

    public int getFullGreenAdShareType() {
        return mPreferencesUtils.getInt(FULLGREENAD_SHARETYPE, -1);
    }

    public void setPopAdShareType(int ShareType) {
        mPreferencesUtils.putInt(POPAD_SHARETYPE, ShareType);
    }

    public int getPopAdShareType() {
        return mPreferencesUtils.getInt(POPAD_SHARETYPE, -1);
    }

    public void setFullGreenAdBackTargetUrl(String BackTargetUrl) {
        mPreferencesUtils.putString(FULLGREENAD_BACKTARGETURL, BackTargetUrl);
    }

    public String getFullGreenAdBackTargetUrl() {
        return mPreferencesUtils.getString(FULLGREENAD_BACKTARGETURL, "");
    }

    public void setPopAdBackTargetUrl(String BackTargetUrl) {
        mPreferencesUtils.putString(POPAD_BACKTARGETURL, BackTargetUrl);
    }

    public String getPopAdBackTargetUrl() {
        return mPreferencesUtils.getString(POPAD_BACKTARGETURL, "");
    }

    public void setFullgreenAdServiceType(int ServiceType) {
        mPreferencesUtils.putInt(FULLGREENAD_SERVICE_TYPE, ServiceType);
    }

    public int getFullgreenAdServiceType() {
        return mPreferencesUtils.getInt(FULLGREENAD_SERVICE_TYPE, -1);
    }

    public void setPopAdServiceType(int ServiceType) {
        mPreferencesUtils.putInt(POPAD_SERVICE_TYPE, ServiceType);
    }

    public int getPopAdServiceType() {
        return mPreferencesUtils.getInt(POPAD_SERVICE_TYPE, -1);
    }

    /**
     * A default of -1 marks that no count is stored yet, which differs from a stored zero;
     * getPopAdNum and the share type, platform and service type getters above use -1 the same way.
     */
    public int getFullGreenAdNum() {
        return mPreferencesUtils.getInt(FULLGREENAD_NUM, -1);
    }

    public void setFullGreenAdNum(int num) {
        mPreferencesUtils.putInt(FULLGREENAD_NUM, num);
    }

    public int getPopAdNum() {
        return mPreferencesUtils.getInt(POPAD_NUM, -1);
    }

    public void setPopAdNum(int num) {
        mPreferencesUtils.putInt(POPAD_NUM, num);
    }

    public void setIsReLoadAd(boolean isReLoadAd) {
        mPreferencesUtils.putBoolean(ISRELOAD_AD, isReLoadAd);
    }

    /**
     * Defaults to false when no reload flag was stored.
     */
    public boolean getIsReloadAd() {
        return mPreferencesUtils.getBoolean(ISRELOAD_AD, false);
    }

    // 是否显示其他登录
    public void setShowOtherLogin(boolean isShow) {
        mPreferencesUtils.putBoolean(IS_SHOW_OTHER_LOGIN, isShow);
    }

    public boolean getShowOtherLogin() {
        return mPreferencesUtils.getBoolean(IS_SHOW_OTHER_LOGIN, false);
    }

    public void setIsShowSignDialog(boolean isShow) {
        mPreferencesUtils.putBoolean(ISSHOWSIGNDIALOG, isShow);
    }

    public boolean getIsShowSignDialog() {
        return mPreferencesUtils.getBoolean(ISSHOWSIGNDIALOG, false);
    }

    /**
     * Private instance keys for the full-screen and pop ad wake-up settings; like the other keys,
     * each is used only as a preference name.
     */
    private String FULLSCREEN_WAKEUPTB = "fullscreen_wakeuptb";
    private String FULLSCREEN_WAKEUP_TYPE = "fullscreen_wakeup_type";
    private String FULLSCREEN_WAKEUP_CLIENT = "fullscreen_wakeup_client";

    private String POP_AD_WAKEUP_TYPE = "pop_ad_wakeup_type";
    private String POP_AD_WAKEUP_TB = "pop_ad_wakeup_tb";
    private String POP_AD_WAKEUP_CLIENT_TYPE = "pop_ad_wakeup_client_type";

    public void setFullSrceenAdWakeUpTb(boolean flag) {
        mPreferencesUtils.putBoolean(FULLSCREEN_WAKEUPTB, flag);
    }

    public boolean getFullScreenWakeUpTb() {
        return mPreferencesUtils.getBoolean(FULLSCREEN_WAKEUPTB, false);
    }

    public void setFullScreenWakeUpType(int type) {
        mPreferencesUtils.putInt(FULLSCREEN_WAKEUP_TYPE, type);
    }

    public int getFullScreenWakeUpType() {
        return mPreferencesUtils.getInt(FULLSCREEN_WAKEUP_TYPE, 0);
    }

    public void setFullScreenWakeUpClient(int type) {
        mPreferencesUtils.putInt(FULLSCREEN_WAKEUP_CLIENT, type);
    }

    /**
     * Defaults to 1, while the wake-up type getters default to 0; getPopAdWakeUpClientType uses
     * the same default of 1.
     */
    public int getFullScreenWakeUpClient() {
        return mPreferencesUtils.getInt(FULLSCREEN_WAKEUP_CLIENT, 1);
    }

    public void setFullGreenAdHrefUrl(String hrefurl) {
        mPreferencesUtils.putString(FULLGREENAD_HREFURL, hrefurl);
    }

    public String getFullGreenAdHrefUrl() {
        return mPreferencesUtils.getString(FULLGREENAD_HREFURL, "");
    }

    public void setPopAdWakeUpType(int type) {
        mPreferencesUtils.putInt(POP_AD_WAKEUP_TYPE, type);
    }

    public int getPopAdWakeUpType() {
        return mPreferencesUtils.getInt(POP_AD_WAKEUP_TYPE, 0);
    }

    public void setPopAdWakeUpTb(boolean flag) {
        mPreferencesUtils.putBoolean(POP_AD_WAKEUP_TB, flag);
    }

    public boolean getPopAdWakeUpTb() {
        return mPreferencesUtils.getBoolean(POP_AD_WAKEUP_TB, false);
    }

    public void setPopAdWakeUpClient(int type) {
        mPreferencesUtils.putInt(POP_AD_WAKEUP_CLIENT_TYPE, type);
    }

    public int getPopAdWakeUpClientType() {
        return mPreferencesUtils.getInt(POP_AD_WAKEUP_CLIENT_TYPE, 1);
    }

    public void setPopAdHrefUrl(String hrefurl) {
        mPreferencesUtils.putString(POPAD_HREFURL, hrefurl);
    }

    public String getPopAdHrefUrl() {
        return mPreferencesUtils.getString(POPAD_HREFURL, "");
    }

    public void setFullGreenAdIsNeedLogin(int isNeedLogin) {
        mPreferencesUtils.putInt(FULLGREENAD_ISNEEDLOGIN, isNeedLogin);
    }

    /**
     * An int flag rather than a boolean: -1 means no value stored, and getPopAdIsNeedLogin uses
     * the same default.
     */
    public int getFullGreenAdIsNeedLogin() {
        return mPreferencesUtils.getInt(FULLGREENAD_ISNEEDLOGIN, -1);
    }

    public void setPopAdIsNeedLogin(int isNeedLogin) {
        mPreferencesUtils.putInt(POPAD_ISNEEDLOGIN, isNeedLogin);
    }

    public int getPopAdIsNeedLogin() {
        return mPreferencesUtils.getInt(POPAD_ISNEEDLOGIN, -1);
    }

    public void setTaobaoProductId(String productId) {
        mPreferencesUtils.putString(TAOBAO_PRODUCT_ID, productId);
    }

    /**
     * Same memory-first lookup as getQuasaliaStore, backed by JS_LIST_DATA.
     */
    public String getJsList() {
        return StringHelper.isNotEmpty(jsList) ? jsList : mPreferencesUtils.getString(JS_LIST_DATA, "");
    }

    public void setJsList(String list) {
        this.jsList = list;
        mPreferencesUtils.putString(JS_LIST_DATA, list);
    }

    public void setFlowModel(int type) {
        mPreferencesUtils.putInt(FLOW_MODEL, type);
    }

    public int getFlowModel() {
        return mPreferencesUtils.getInt(FLOW_MODEL, 0);
    }

    public void setStopPush(boolean isStop) {
        mPreferencesUtils.putBoolean(ISSTOPPUSH, isStop);
    }

    public boolean getStopPush() {
        return mPreferencesUtils.getBoolean(ISSTOPPUSH, false);
    }

    /**
     * Defaults to true, so a search counts as the first until setIsFirstSearch stores false.
     */
    public boolean isFirstSearch() {
        return mPreferencesUtils.getBoolean(ISFIRSTSEARCH, true);
    }

    public void setIsFirstSearch(boolean isFirstSearch) {
        mPreferencesUtils.putBoolean(ISFIRSTSEARCH, isFirstSearch);
    }

    public String getSearchHint() {
        return "";
    }

    /**
     * Stores a pending skin as five separate values; setCurSkinConfig writes the same five under
     * the CUR_ keys, and each value is read back on its own by its getter.
     */
    public void setNewSkinConfig(String topImgUrl, String bgColor, String alphaPercent, String myImgUrl, int type) {
        mPreferencesUtils.putString(NEW_TOP_IMG_URL, topImgUrl);
        mPreferencesUtils.putString(NEW_MY_IMG_URL, myImgUrl);
        mPreferencesUtils.putString(NEW_BOX_BG_COLOR, bgColor);
        mPreferencesUtils.putString(NEW_BOX_BG_ALPHA_PERCENT, alphaPercent);
        mPreferencesUtils.putInt(NEW_SIGN_CIRCLE_TYPE, type);
    }

    public void setCurSkinConfig(String topImgUrl, String bgColor, String alphaPercent, String myImgUrl, int type) {
        mPreferencesUtils.putString(CUR_TOP_IMG_URL, topImgUrl);
        mPreferencesUtils.putString(CUR_MY_IMG_URL, myImgUrl);
        mPreferencesUtils.putString(CUR_BOX_BG_COLOR, bgColor);
        mPreferencesUtils.putString(CUR_BOX_BG_ALPHA_PERCENT, alphaPercent);
        mPreferencesUtils.putInt(CUR_SIGN_CIRCLE_TYPE, type);
    }

    public String getNewBoxBgColor() {
        // Null, rather than an empty string, means no pending color has been stored; the other box
        // color, alpha and image URL getters in this group follow the same rule.
        return mPreferencesUtils.getString(NEW_BOX_BG_COLOR, null);
    }

    public void setNewBoxBgColor(String color) {
        mPreferencesUtils.putString(NEW_BOX_BG_COLOR, color);
    }

    public String getCurBoxBgColor() {
        return mPreferencesUtils.getString(CUR_BOX_BG_COLOR, null);
    }

    public String getNewBoxAlphaPercent() {
        return mPreferencesUtils.getString(NEW_BOX_BG_ALPHA_PERCENT, null);
    }

    public void setNewBoxAlphaPercent(String percent) {
        mPreferencesUtils.putString(NEW_BOX_BG_ALPHA_PERCENT, percent);
    }

    public String getCurBoxAlphaPercent() {
        return mPreferencesUtils.getString(CUR_BOX_BG_ALPHA_PERCENT, null);
    }

    /**
     * The sign circle type defaults to 0 when no skin has been stored; getCurCircle does the same
     * for the current skin.
     */
    public int getNewCircle() {
        return mPreferencesUtils.getInt(NEW_SIGN_CIRCLE_TYPE, 0);
    }

    public int getCurCircle() {
        return mPreferencesUtils.getInt(CUR_SIGN_CIRCLE_TYPE, 0);
    }

    public String getNewTopImgUrl() {
        return mPreferencesUtils.getString(NEW_TOP_IMG_URL, null);
    }

    public void setNewTopImgUrl(String url) {
        mPreferencesUtils.putString(NEW_TOP_IMG_URL, url);
    }

    public String getCurTopImgUrl() {
        return mPreferencesUtils.getString(CUR_TOP_IMG_URL, null);
    }

    public String getNewMyImgUrl() {
        return mPreferencesUtils.getString(NEW_MY_IMG_URL, null);
    }

    public void setNewMyImgUrl(String url) {
        mPreferencesUtils.putString(NEW_MY_IMG_URL, url);
    }

    /**
     * A separate key from NEW_MY_IMG_URL and CUR_MY_IMG_URL, so setNewSkinConfig and
     * setCurSkinConfig never change it.
     */
    public String getMyImgUrl() {
        return mPreferencesUtils.getString(MY_IMG_URL, null);
    }

    public void setMyImgUrl(String url) {
        mPreferencesUtils.putString(MY_IMG_URL, url);
    }

    public String getCurMyImgUrl() {
        return mPreferencesUtils.getString(CUR_MY_IMG_URL, null);
    }

    /**
     * Memory only; it resets to false when the process restarts.
     */
    public void setIsUpdateSkin(boolean isUpdateSkin) {
        this.isUpdateSkin = isUpdateSkin;
    }

    public boolean isUpdateSkin() {
        return isUpdateSkin;
    }

    public static final String STOP_ANIMATION = "stop_animation";

    /**
     * Stored as an int with a default of 0 in getStopAnimation.
     */
    public void setStopAnimation(int type) {
        mPreferencesUtils.putInt(STOP_ANIMATION, type);
    }

    public int getStopAnimation() {
        return mPreferencesUtils.getInt(STOP_ANIMATION, 0);
    }

    public void setPutDownImg(String url) {
        mPreferencesUtils.putString(PUT_DOWN_IMG, url);
    }

    public String getPutDownImg() {
        return mPreferencesUtils.getString(PUT_DOWN_IMG, null);
    }

    public static final String BUBBLE_IMG_URL = "bubble_img_url";

    public void setBubbleImgUrl(String url) {
        mPreferencesUtils.putString(BUBBLE_IMG_URL, url);
    }

    public String getBubbleImgUrl() {
        return mPreferencesUtils.getString(BUBBLE_IMG_URL, null);
    }

    public void setIsReSetRoot(boolean isReSetRoot) {
        this.isReSetRoot = isReSetRoot;
    }

    public boolean getIsReSetRoot() {
        return this.isReSetRoot;
    }

    public boolean isNeedJumpSignDialog() {
        return isNeedJumpSignDialog;
    }

    public void setIsNeedJumpSignDialog(boolean isNeedJumpSignDialog) {
        this.isNeedJumpSignDialog = isNeedJumpSignDialog;
    }

    public boolean isShareThirdPlatform() {
        return isShareThirdPlatform;
    }

    public void setIsShareThirdPlatform(boolean isShareThirdPlatform) {
        this.isShareThirdPlatform = isShareThirdPlatform;
    }

    public void setNeedRefreshUserInfo(boolean b) {
        this.isRefreshUserInfo = b;
    }

    public boolean isNeedRefreshUserInfo() {
        return isRefreshUserInfo;
    }

    public int getRegisterGuideId() {
        return this.registerGuideId;
    }

    public void setRegisterGuideId(int id) {
        this.registerGuideId = id;
    }

    public void setNewRegisterEtText(String content) {
        this.newRegisterEtText = content;
    }

    public String getNewRegisterEtText() {
        return newRegisterEtText;
    }

    public int getChaoGaoFanNews(String userId) {
        return mPreferencesUtils.getInt(userId + CHAO_GAO_FAN_NEWS, 0);
    }

    public void setChaoGaoFanNews(String userId, int count) {
        mPreferencesUtils.putInt(userId + CHAO_GAO_FAN_NEWS, count);
    }

    public int getHomeHaojiaNews(String userId) {
        return mPreferencesUtils.getInt(userId + HOME_HAOJIA_NEWS, 0);
    }

    public void setHomeHaojiaNews(String userId, int count) {
        mPreferencesUtils.putInt(userId + HOME_HAOJIA_NEWS, count);
    }

    /**
     * Badge counters are keyed by user id followed by a feature suffix, for example
     * 42nine_point_nine_news, and default to 0, so each user has separate counts.
     */
    public int getNinePointNineNews(String userId) {
        return mPreferencesUtils.getInt(userId + NINE_POINT_NINE_NEWS, 0);
    }

    public void setNinePointNineNews(String userId, int count) {
        mPreferencesUtils.putInt(userId + NINE_POINT_NINE_NEWS, count);
    }

    public int getBrandSaleNews(String userId) {
        return mPreferencesUtils.getInt(userId + BRAND_SALE_NEWS, 0);
    }

    public void setBrandSaleNews(String userId, int count) {
        mPreferencesUtils.putInt(userId + BRAND_SALE_NEWS, count);
    }

    public int getMyOrderNews(String userId) {
        return mPreferencesUtils.getInt(userId + MY_ORDER_NEWS, 0);
    }

    public void setMyOrderNews(String userId, int count) {
        mPreferencesUtils.putInt(userId + MY_ORDER_NEWS, count);
    }

    public int getMyRedBagNews(String userId) {
        return mPreferencesUtils.getInt(userId + MY_REDBAG_NEWS, 0);
    }

    public void setMyRedBagNews(String userId, int count) {
        mPreferencesUtils.putInt(userId + MY_REDBAG_NEWS, count);
    }

    public int getMyYaoQingNews(String userId) {
        return mPreferencesUtils.getInt(userId + MY_YAOQING_NEWS, 0);
    }

    public void setMyYaoQingNews(String userId, int count) {
        mPreferencesUtils.putInt(userId + MY_YAOQING_NEWS, count);
    }

    public int getTabCommonNews(String userId) {
        return mPreferencesUtils.getInt(userId + TAB_COMMON_NEWS, 0);
    }

    public void setTabCommonNews(String userId, int count) {
        mPreferencesUtils.putInt(userId + TAB_COMMON_NEWS, count);
    }

    public void setBottomMenuKey(String value) {
        mPreferencesUtils.putString(BOTTOM_MENU_KEY, value);
    }

    /**
     * Null means no key has been stored yet; after cleanConfigKey an empty string is returned
     * instead.
     */
    public String getBottomMenuKey() {
        return mPreferencesUtils.getString(BOTTOM_MENU_KEY, null);
    }

    public void setSwitchKey(String value) {
        mPreferencesUtils.putString(SWITCH_KEY, value);
    }

    public String getSwitchKey() {
        return mPreferencesUtils.getString(SWITCH_KEY, null);
    }

    /**
     * Passes null to ISession.setBottomMenuConfig, then stores the raw string; getBottomMenuConifg
     * returns that string, while getBottomMenuConifgs asks ISession for the parsed list.
     */
    public void setBottomMenuConfig(String bottomMenuConfigData) {
        ProtocolInterpreter.getDefault().create(ISession.class).setBottomMenuConfig(null);
        mPreferencesUtils.putString(BOTTOM_MENU_CONFIGS, bottomMenuConfigData);
    }

    public String getBottomMenuConifg() {
        return mPreferencesUtils.getString(BOTTOM_MENU_CONFIGS, null);
    }

    /**
     * The list comes from the ISession implementation, not from the string stored under
     * BOTTOM_MENU_CONFIGS.
     */
    public List getBottomMenuConifgs() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getBottomMenuConifg();
    }

    /**
     * Only forwards the content to ISession; this class persists nothing for the switch config.
     */
    public void setSwitchConfig(String content) {
        ProtocolInterpreter.getDefault().create(ISession.class).setSwitchConfig(content);
    }

    private String isOpenAliBCSwitch;

    /**
     * Stores the int as text, so 1 becomes "1"; isOpenAliBCSwitch then returns true only for "1".
     * setAliBCSwitch stores a raw string under the same key.
     */
    public void setOpenAliBCSwitch(int isOpen) {
        isOpenAliBCSwitch = "" + isOpen;
        mPreferencesUtils.putString(ALIBC_SWITCH, "" + isOpen);
    }

    private String isOpenHttpsSwitch;

    public void setOpenHttpsSwitch(int isOpen) {
        isOpenHttpsSwitch = "" + isOpen;
        mPreferencesUtils.putString(HTTPS_SWITCH, "" + isOpen);
    }

    /**
     * Stores the switch and both texts in one call. Unlike setOpenRedPacketPayTip, a non-1 value
     * here does not clear the user's own tip switch.
     */
    public void setRedPacketPayTipConfig(int isOpen, String content1, String content2) {
        isOpenRedPacketPayTip = "" + isOpen;
        mPreferencesUtils.putString(RED_PACKET_TIP_SWITCH, "" + isOpen);
        mPreferencesUtils.putString(RED_PACKET_TIP_CONTENT1, content1);
        mPreferencesUtils.putString(RED_PACKET_TIP_CONTENT2, content2);
    }

    /**
     * Returns true only when the switch is "1"; "0", an empty value or a missing key all give
     * false.
     */
    public boolean getIsOpenRedPacketPayTip() {
        // Reads preferences only while the field is null; once a value is loaded or set, later
        // calls use the field. If the key is missing, the field stays null and the read repeats on
        // every call.
        if (isOpenRedPacketPayTip == null) {
            isOpenRedPacketPayTip = mPreferencesUtils.getString(RED_PACKET_TIP_SWITCH, null);
        }
        if (StringHelper.isNotEmpty(isOpenRedPacketPayTip)) {
            return "1".equals(isOpenRedPacketPayTip);
        } else {
            return false;
        }
    }

    /**
     * Any value other than "1" also turns the user's own tip switch off through
     * setUserSwitchRedPacketPayTip.
     */
    public void setOpenRedPacketPayTip(String isOpenRedPacketPayTip) {
        this.isOpenRedPacketPayTip = isOpenRedPacketPayTip;
        mPreferencesUtils.putString(RED_PACKET_TIP_SWITCH, isOpenRedPacketPayTip);
        if (!"1".equals(isOpenRedPacketPayTip)) {
            setUserSwitchRedPacketPayTip(false);
        }
    }

    public String getRedPacketPayTipContent1() {
        return mPreferencesUtils.getString(RED_PACKET_TIP_CONTENT1, null);
    }

    public void setRedPacketPayTipContent1(String content1) {
        mPreferencesUtils.putString(RED_PACKET_TIP_CONTENT1, content1);
    }

    public String getRedPacketPayTipContent2() {
        return mPreferencesUtils.getString(RED_PACKET_TIP_CONTENT2, null);
    }

    public void setRedPacketPayTipContent2(String content2) {
        mPreferencesUtils.putString(RED_PACKET_TIP_CONTENT2, content2);
    }

    /**
     * Returns true only when the stored value is "0". A missing key defaults to "1" and returns
     * false, and the empty value that cleanConfigKey stores also returns false.
     */
    public boolean isOpenHttpsSwitch() {
        isOpenHttpsSwitch = mPreferencesUtils.getString(HTTPS_SWITCH, "1");
        if (StringHelper.isNotEmpty(isOpenHttpsSwitch)) {
            return "0".equals(isOpenHttpsSwitch);
        } else {
            return false;
        }
    }

    /**
     * Stores the raw string, which isOpenHttpsSwitch compares against "0".
     */
    public void setHttpSwitch(String isOpenHttpsSwitch) {
        mPreferencesUtils.putString(HTTPS_SWITCH, isOpenHttpsSwitch);
    }

    /**
     * Restores the stored value to "1", the same as the getter's default, so isOpenHttpsSwitch
     * returns false afterwards.
     */
    public void cleanHttpSwitch() {
        isOpenHttpsSwitch = "";
        mPreferencesUtils.putString(HTTPS_SWITCH, "1");
    }

    /**
     * Re-reads the stored switch on every call and returns true only for "1"; missing or empty
     * gives false.
     */
    public boolean isOpenAliBCSwitch() {
        isOpenAliBCSwitch = mPreferencesUtils.getString(ALIBC_SWITCH, null);
        if (StringHelper.isNotEmpty(isOpenAliBCSwitch)) {
            return "1".equals(isOpenAliBCSwitch);
        } else {
            return false;
        }
    }

    public void setAliBCSwitch(String value){
        mPreferencesUtils.putString(ALIBC_SWITCH,value);
    }

    public void setProductId(String productId) {
        mPreferencesUtils.putString(SAVE_PRODUCTID, productId);
    }

    public String getProductId() {
        return mPreferencesUtils.getString(SAVE_PRODUCTID, "");
    }


    /**
     * The caller's name is used as the key with no prefix. When nothing is stored, the current
     * time in milliseconds is returned, so an unseen name reads as refreshed at this moment; a
     * stored 1000 returns 1000.
     */
    public Long getRefreshInTime(String story_name) {
        return mPreferencesUtils.getLong(story_name, Calendar.getInstance().getTimeInMillis());
    }

    public void setRefreshInTime(String story_name, long time) {
        mPreferencesUtils.putLong(story_name, time);
    }

    public void setFaceKey(String value) {
        mPreferencesUtils.putString(FACE_KEY, value);
    }

    public String getFaceKey() {
        return mPreferencesUtils.getString(FACE_KEY, null);
    }

    public void setFaceConfig(String value) {
        mPreferencesUtils.putString(FACE_CONFIG, value);
    }

    public void setSearchTabKey(String value) {
        mPreferencesUtils.putString(SEARCH_TAB_KEY, value);
    }

    public String getSearchTabKey() {
        return mPreferencesUtils.getString(SEARCH_TAB_KEY, null);
    }

    public void setSearchTabConfig(String value) {
        mPreferencesUtils.putString(SEARCH_TAB_CONFIG, value);
    }

    public List getSearchTabConfigs() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getSearchTabConfigs();
    }

    public String getSearchTabConfig() {
        return mPreferencesUtils.getString(SEARCH_TAB_CONFIG, null);
    }


    /**
     * Keys for a "now" and a "future" cache set, each with a version, a show time and data;
     * cleanCgfCache resets all six, versions to 0 and strings to empty.
     */
    private String CGF_CACHE_VERSION_NOW = "cgf_cache_version_now";
    private String CGF_CACHE_SHOW_TIME_NOW = "cgf_cache_show_time_now";
    private String CGF_CACHE_VERSION_FUTURE = "cgf_cache_version_future";
    private String CGF_CACHE_SHOW_TIME_FUTURE = "cgf_cache_show_time_future";
    private String CGF_CACHE_DATA_NOW = "cgf_cache_data_now";
    private String CGF_CACHE_DATA_FUTURE = "cgf_cache_data_future";

    public void setCgfCacheVersionNow(long value) {
        mPreferencesUtils.putLong(CGF_CACHE_VERSION_NOW, value);
    }

    public long getCgfCacheVersionNow() {
        return mPreferencesUtils.getLong(CGF_CACHE_VERSION_NOW, 0L);
    }

    public void setCgfCacheShowTimeNow(String value) {
        mPreferencesUtils.putString(CGF_CACHE_SHOW_TIME_NOW, value);
    }

    public String getCgfCacheShowTimeNow() {
        return mPreferencesUtils.getString(CGF_CACHE_SHOW_TIME_NOW, "");
    }

    public void setCgfCacheVersionFuture(long value) {
        mPreferencesUtils.putLong(CGF_CACHE_VERSION_FUTURE, value);
    }

    public long getCgfCacheVersionFuture() {
        return mPreferencesUtils.getLong(CGF_CACHE_VERSION_FUTURE, 0L);
    }

    public void setCgfCacheShowTimeFuture(String value) {
        mPreferencesUtils.putString(CGF_CACHE_SHOW_TIME_FUTURE, value);
    }

    public String getCgfCacheShowTimeFuture() {
        return mPreferencesUtils.getString(CGF_CACHE_SHOW_TIME_FUTURE, "");
    }

    public void setCgfCacheDataNow(String value) {
        mPreferencesUtils.putString(CGF_CACHE_DATA_NOW, value);
    }

    public String getCgfCacheDataNow() {
        return mPreferencesUtils.getString(CGF_CACHE_DATA_NOW, "");
    }

    public void setCgfCacheDataFuture(String value) {
        mPreferencesUtils.putString(CGF_CACHE_DATA_FUTURE, value);
    }

    public String getCgfCacheDataFuture() {
        return mPreferencesUtils.getString(CGF_CACHE_DATA_FUTURE, "");
    }

    private String WEB_INTERCEPT_LINKS_DATA = "web_intercept_links_data";

    public void setWebInterceptLinks(String value) {
        mPreferencesUtils.putString(WEB_INTERCEPT_LINKS_DATA, value);
    }

    public String getWebInterceptLinks() {
        return mPreferencesUtils.getString(WEB_INTERCEPT_LINKS_DATA, "");
    }

    String APP_LINK_WHITE_ARRAY = "app_link_white_array";

    public void setApplinkWhiteArry(String value) {
        mPreferencesUtils.putString(APP_LINK_WHITE_ARRAY, value);
    }

    public String getApplinkWhiteArry() {
        return mPreferencesUtils.getString(APP_LINK_WHITE_ARRAY, "");
    }

    String NINE_POINT_NINE_TITLE = "nine_point_nine_title";

    public void setNinePointNineTitle(String value) {
        mPreferencesUtils.putString(NINE_POINT_NINE_TITLE, value);
    }

    public String getNinePointNineTitle() {
        return mPreferencesUtils.getString(NINE_POINT_NINE_TITLE, "");
    }

    /**
     * Blanks the stored config version keys and the HTTPS switch. It does not touch the config
     * payloads themselves, such as BOTTOM_MENU_CONFIGS, INTERCEPT_CONFIG or SEARCH_TAB_CONFIG, and
     * it leaves FACE_KEY as it is.
     */
    public void cleanConfigKey() {
        Logger.debug("Session:cleanConfigKey");
        setSwitchKey("");
        setBottomMenuKey("");

        // Writes an empty string directly, so isOpenHttpsSwitch then finds an empty value and
        // returns false, the same result its default of "1" would give.
        mPreferencesUtils.putString(HTTPS_SWITCH, "");

        setInterceptKey("");

        setSearchTabKey("");

        setHomeKey("");

        setNewConfigCommonKey("");
        setNewConfigShareKey("");
        setNewConfigHomeKey("");
        setNewConfigJingpinKey("");
        setNewConfigMyKey("");
    }

    /**
     * Resets both cache sets; versions go to 0 and show times and data go to empty strings.
     */
    public void cleanCgfCache() {
        setCgfCacheVersionFuture(0);
        setCgfCacheShowTimeFuture("");
        setCgfCacheVersionNow(0);
        setCgfCacheShowTimeNow("");
        setCgfCacheDataFuture("");
        setCgfCacheDataNow("");
    }

    /**
     * The user object is held by the ISession implementation; cleanUser clears it with
     * setUserInfo(null).
     */
    public Object getUserInfo() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getUserInfo();
    }

    public void setUserInfo(Object userInfo) {
        ProtocolInterpreter.getDefault().create(ISession.class).setUserInfo(userInfo);
    }

    /**
     * Forwards to ISession.updateMyUserInfo, which is separate from updateUserInfo and from
     * setUserInfo.
     */
    public void updateMyUserInfo(Object userInfo) {
        ProtocolInterpreter.getDefault().create(ISession.class).updateMyUserInfo(userInfo);
    }

    public int getTotalRedMsgTipNum() {
        return totalRedMsgTipNum;
    }

    public void setTotalRedMsgTipNum(int totalRedMsgTipNum) {
        this.totalRedMsgTipNum = totalRedMsgTipNum;
    }

    public boolean isShowGeneralRedTip() {
        return isShowGeneralRedTip;
    }

    public void setShowGeneralRedTip(boolean showGeneralRedTip) {
        this.isShowGeneralRedTip = showGeneralRedTip;
    }


    /**
     * Clears the cgf cache, the config keys, the home time-and-data cache, the home banner data
     * and key, the sort ad caches, and the search banner data and key; user identity and login
     * values are left alone.
     */
    public void cleanAllCacheData() {
        cleanCgfCache();
        cleanConfigKey();
        setTimeAndDataCache("");
        setHomeBannerCache("");
        setHomeBannerKey("");
        cleanHmoeData();
        cleanAllHomeBannerAdKeyAndCache();
        setSearchBannerData("");
        setSearchBannerKey("");
    }

    public void cleanHmoeData() {
        setTimeAndDataCache("");
    }

    /**
     * Clears only the home banner cache and key, a subset of what cleanAllCacheData does.
     */
    public void cleanBannerKey() {
        setHomeBannerCache("");
        setHomeBannerKey("");
    }


    public void setLastGeofenceStr(String value) {
        mPreferencesUtils.putString(LOCATION_STRING_DATA, value);
    }

    public String getLastGeofenceStr() {
        return mPreferencesUtils.getString(LOCATION_STRING_DATA, "");
    }

    public String getInterceptKey() {
        return mPreferencesUtils.getString(INTERCEPT_KEY, "");
    }

    public void setInterceptKey(String interceptKey) {
        mPreferencesUtils.putString(INTERCEPT_KEY, interceptKey);
    }

    /**
     * The parsed list comes from ISession, while getInterceptConfig returns the raw stored string.
     */
    public List getInterceptConfigs() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getInterceptConfigs();
    }

    public String getInterceptConfig() {
        return mPreferencesUtils.getString(INTERCEPT_CONFIG, "");
    }

    public void setInterceptConfig(String config) {
        mPreferencesUtils.putString(INTERCEPT_CONFIG, config);
    }

    public void setCommonInterceptConfig(String config) {
        mPreferencesUtils.putString(COMMON_INTERCEPT_CONFIG, config);
    }

    public String getCommonInterceptConfig() {
        return mPreferencesUtils.getString(COMMON_INTERCEPT_CONFIG, "");
    }

    public List getCommonInterceptConfigs() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getCommonInterceptConfigs();
    }

    public void setHomeBannerKey(String value) {
        mPreferencesUtils.putString(HOME_BANNER_KEY, value);
    }

    public String getHomeBannerKey() {
        return mPreferencesUtils.getString(HOME_BANNER_KEY, null);
    }

    public void setHomeBannerCache(String value) {
        mPreferencesUtils.putString(HOME_BANNER_CACHE, value);
    }

    public String getHomeBannerCache() {
        return mPreferencesUtils.getString(HOME_BANNER_CACHE, null);
    }

    public static final String SORT_AD_KEYS = "sort_ad_keys";
    public static final String SORT_AD_CACHE = "sort_ad_cache";

    public void setSortUpAdKey(String key) {
        this.mSortUpAdKey = key;
    }

    public String getSortUpAdKey() {
        return this.mSortUpAdKey;
    }

    /**
     * The key joins SORT_AD_CACHE, an underscore and the caller's key, so key home is stored as
     * sort_ad_cache_home.
     */
    public void setSortAdCache(String key, String value) {
        mPreferencesUtils.putString(SORT_AD_CACHE + "_" + key, value);
    }

    public void setSortUpAdCache(String value) {
        this.mSortUpAdCache = value;
    }

    /**
     * Returns null, not an empty string, when nothing has been stored for that key.
     */
    public String getSortAdCache(String key) {
        return mPreferencesUtils.getString(SORT_AD_CACHE + "_" + key, null);
    }

    public String getSortUpAdCache() {
        return this.mSortUpAdCache;
    }

    /**
     * Returns the memory-only map, which is null until setSortAdKeys runs and again after
     * cleanAllHomeBannerAdKeyAndCache.
     */
    public Map<String, String> getSortAdKeyMap() {
        return sortAdKeyMap;
    }

    /**
     * A null argument is ignored, so the previous map stays; a non-null map is kept by reference
     * rather than copied.
     */
    public void setSortAdKeys(Map<String, String> value) {
        if (value != null) {
            this.sortAdKeyMap = value;
        }
    }

    /**
     * Blanks the stored cache for every key in sortAdKeyMap, blanks SORT_AD_KEYS, drops the map,
     * and then always clears the in-memory sort-up key and cache.
     */
    public void cleanAllHomeBannerAdKeyAndCache() {
        // Only keys known in this process are cleared; after a restart the map is null until
        // setSortAdKeys runs, so caches stored under earlier keys stay in preferences.
        if (sortAdKeyMap != null) {
            for (Map.Entry<String, String> item : sortAdKeyMap.entrySet()) {
                setSortAdCache(item.getKey(), "");
            }
            mPreferencesUtils.putString(SORT_AD_KEYS, "");
            sortAdKeyMap = null;
        }
        cleanAllSortUpAdKeyAndCache();
    }

    /**
     * Both values are memory only, so nothing in preferences changes.
     */
    public void cleanAllSortUpAdKeyAndCache() {
        setSortUpAdKey("");
        setSortUpAdCache("");
    }

    public String getHomeKey() {
        return mPreferencesUtils.getString(HOME_KEY, "");
    }

    public void setHomeKey(String value) {
        mPreferencesUtils.putString(HOME_KEY, value);
    }

    /**
     * Passes the raw HOME_CONFIGS string to ISession, which returns the parsed configuration.
     */
    public Object getHomeConfigs() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getHomeConfigs(getHomeConfig());
    }

    public String getHomeConfig() {
        return mPreferencesUtils.getString(HOME_CONFIGS, "");
    }

    public void setHomeConfig(String config) {
        mPreferencesUtils.putString(HOME_CONFIGS, config);
    }

    public void setPlanAb(int planAb) {
        mPreferencesUtils.putInt(PLAN_AB, planAb);
    }

    public int getPlanAb() {
        return mPreferencesUtils.getInt(PLAN_AB, 0);
    }


    public void setBottomPopUpPlan(int plan) {
        mPreferencesUtils.putInt(BOTTOM_POP_UP_PLAN, plan);
    }

    public int getBottomPopUpPlan() {
        return mPreferencesUtils.getInt(BOTTOM_POP_UP_PLAN, 0);
    }

    public void setCollectionPlan(String value) {
        mPreferencesUtils.putString(COLLECTION_PLAN, value);
    }

    public String getCollectionPlan() {
        // Stored as a string with a default of "0" when no plan has been set.
        return mPreferencesUtils.getString(COLLECTION_PLAN, "0");
    }

    public void setTbConfigs(String value) {
        mPreferencesUtils.putString(TB_CONFIGS, value);
    }

    /**
     * Reads the stored JSON string, empty when missing, and asks ISession to parse it; this class
     * keeps no parsed copy.
     */
    public Object getTbConfigs() {
        String value = mPreferencesUtils.getString(TB_CONFIGS, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getTbConfigs(value);
    }

    public void setTimeAndDataCache(String data) {
        mPreferencesUtils.putString(HOME_TIMEANDDATA_CACHA, data);
    }

    public String getTimeAndDataCache() {
        return mPreferencesUtils.getString(HOME_TIMEANDDATA_CACHA, "");
    }

    public void setTimeCurrent(long current) {
        mPreferencesUtils.putLong(TIME_CURRENT, current);
    }

    public long getTimeCurrent() {
        return mPreferencesUtils.getLong(TIME_CURRENT, 0L);
    }

    public void setTimeListCpt(String value) {
        mPreferencesUtils.putString(TIME_LIST_CURRENT_POSITION_TIME, value);
    }

    public String getTimeListCpt() {
        return mPreferencesUtils.getString(TIME_LIST_CURRENT_POSITION_TIME, "");
    }

    public void setTimeListPosition(int position) {
        mPreferencesUtils.putInt(TIME_LIST_CURRENT_POSITION, position);
    }

    public int getTimeListPosition() {
        // Defaults to -1, which lies outside valid list positions, when no position has been
        // stored.
        return mPreferencesUtils.getInt(TIME_LIST_CURRENT_POSITION, -1);
    }

    public void setCategoryListCpt(String value) {
        mPreferencesUtils.putString(CATEGORY_LIST_CURRENT_NUMBER, value);
    }

    public String getCategoryListCpt() {
        return mPreferencesUtils.getString(CATEGORY_LIST_CURRENT_NUMBER, "");
    }

    public void setNav9k9CategoryListCp(String value) {
        mPreferencesUtils.putString(NATIVE_9K9_CATEGORY_LIST_CURRENT_CODE, value);
    }

    public String getNav9k9CategoryListCp() {
        return mPreferencesUtils.getString(NATIVE_9K9_CATEGORY_LIST_CURRENT_CODE, "");
    }

    public void setMode(int mode) {
        mPreferencesUtils.putInt(SAVE_DATA_MODE, mode);
    }

    public int getMode() {
        // Defaults to 1, not 0, when no mode has been stored.
        return mPreferencesUtils.getInt(SAVE_DATA_MODE, 1);
    }

    public void setDomain(String cdnDomain) {
        mPreferencesUtils.putString(SAVE_CDN_DOMAIN, cdnDomain);
    }

    public String getDomain() {
        return mPreferencesUtils.getString(SAVE_CDN_DOMAIN, "");
    }

    public String getRememberClickIds() {
        return mPreferencesUtils.getString(REMEMBER_CLICK_IDS, "");
    }

    public void setRememberClickIds(String ids) {
        mPreferencesUtils.putString(REMEMBER_CLICK_IDS, ids);
    }

    public String getStoreKey() {
        return mPreferencesUtils.getString(SAVE_STORE_LIST_KEY, "");
    }

    public void setStoreKey(String key) {
        mPreferencesUtils.putString(SAVE_STORE_LIST_KEY, key);
    }

    /**
     * ISession parses the stored string on each call; an empty string is passed through when
     * nothing is stored.
     */
    public ArrayList getStoreListData() {
        String value = mPreferencesUtils.getString(SAVE_STORE_LIST_DATA, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getStoreListData(value);
    }

    public void setStoreData(String data) {
        mPreferencesUtils.putString(SAVE_STORE_LIST_DATA, data);
    }

    /**
     * Blanks both the store list data and its key together, so a later key check does not match
     * stale data.
     */
    public void cleanStoreData() {
        mPreferencesUtils.putString(SAVE_STORE_LIST_DATA, "");
        mPreferencesUtils.putString(SAVE_STORE_LIST_KEY, "");
    }

    public void setSubscribeTopic(String indexCode) {
        mPreferencesUtils.putString(SUBSCRIBE_TOPIC, indexCode);
    }

    public String getSubscribeTopic() {
        return mPreferencesUtils.getString(SUBSCRIBE_TOPIC, "");
    }

    /**
     * Queries the package manager on every call and does not update the cached versionName; it
     * returns an empty string if the package lookup fails.
     */
    public String getAppVersionName() {
        String mVersionName = "";
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(),
                    0);
            mVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mVersionName;
    }

    private static final String IS_NEED_FILTER = "IS_NEED_FILTER";

    public void setIsNeedFilter(boolean isNeedFilter) {
        mPreferencesUtils.putBoolean(IS_NEED_FILTER, isNeedFilter);
    }

    public boolean getIsNeedFilter() {
        // Defaults to true, so filtering is on until setIsNeedFilter stores false.
        return mPreferencesUtils.getBoolean(IS_NEED_FILTER, true);
    }

    public String getTimeRollerData() {
        return mPreferencesUtils.getString(TIME_ROLLER_DATA, "");
    }

    public void setTimeRollerData(String data) {
        mPreferencesUtils.putString(TIME_ROLLER_DATA, data);
    }

    /**
     * Returns the cached map, parsing the stored JSON on first use; null when no non-empty value
     * is stored.
     */
    public Map<String, String> getCategoryGoodInfoMap() {
        // Parses only while the field is null; once parsed, later changes to the preference by
        // other code are not seen, but setCategoryGoodInfoMap updates both the field and the
        // store.
        if (categoryGoodInfoMap == null) {
            String str = mPreferencesUtils.getString(CATEGORY_GOODINFO_KEY, null);
            if (StringHelper.isNotEmpty(str)) {
                categoryGoodInfoMap = (Map<String, String>) JsonUtil.fromJson(str,
                        new TypeToken<Map<String, String>>() {
                        }.getType());
            }
        }
        return categoryGoodInfoMap;
    }

    public void setCategoryGoodInfoMap(Map<String, String> value) {
        if (value != null) {
            categoryGoodInfoMap = value;
            // Serializes with an explicit map type so the string matches what
            // getCategoryGoodInfoMap parses back with JsonUtil.
            String str = new Gson().toJson(value, new TypeToken<Map<String, String>>(){}.getType());
            mPreferencesUtils.putString(CATEGORY_GOODINFO_KEY, str);
        }
    }

    public void setJiuJiuToSearch(String key) {
        mPreferencesUtils.putString(JIUJIUTOSEARCH_KEY, key);
    }

    public Object getJiuJiuToSearchData() {
        String value = mPreferencesUtils.getString(JIUJIUTOSEARCH_KEY, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getJiuJiuToSearchData(value);
    }

    public void setJiuJiuCss(int css) {
        mPreferencesUtils.putInt(JIUJIU_CSS_KEY, css);
    }

    public int getJiuJiuCss() {
        return mPreferencesUtils.getInt(JIUJIU_CSS_KEY, 0);
    }

    public static final String JIUJIU_CSS_WITH_OLDKEY = "jiuJiu_css_with_old_key";

    public void setJiuJiuCssWithOld(String value) {
        mPreferencesUtils.putString(JIUJIU_CSS_WITH_OLDKEY, value);
    }

    public String getJiuJiuCssWithOld() {
        // Defaults to "1" rather than "0" when nothing has been stored.
        return mPreferencesUtils.getString(JIUJIU_CSS_WITH_OLDKEY, "1");
    }

    public void setHomeSearchDefaultTab(int value) {
        mPreferencesUtils.putInt(HOME_SEARCH_DEFAULT_TAB, value);
    }

    public int getHomeSearchDefaultTab() {
        return mPreferencesUtils.getInt(HOME_SEARCH_DEFAULT_TAB, 0);
    }

    public void setJiuJiuSearchDefaultTab(int value) {
        mPreferencesUtils.putInt(JIU_JIU_SEARCH_DEFAULT_TAB, value);
    }

    public int getJiuJiuSearchDefaultTab() {
        return mPreferencesUtils.getInt(JIU_JIU_SEARCH_DEFAULT_TAB, 0);
    }

    public void setHomeTopSearch(String key) {
        mPreferencesUtils.putString(HOMETOPSEARCH_KEY, key);
    }

    public Object getHomeTopSearchData() {
        String value = mPreferencesUtils.getString(HOMETOPSEARCH_KEY, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getHomeTopSearchData(value);
    }

    public void setShowViewOrder(int order) {
        mPreferencesUtils.putInt(SHOW_VIEW_ORDER, order);
    }

    public int getShowViewOrder() {
        return mPreferencesUtils.getInt(SHOW_VIEW_ORDER, 0);
    }

    public void setCommonShowViewOrder(String value) {
        mPreferencesUtils.putString(COMMON_SHOW_VIEW_ORDER, value);
    }

    public String getCommonShowViewOrder() {
        return mPreferencesUtils.getString(COMMON_SHOW_VIEW_ORDER, "0");
    }


    public void setTopSearchResultType(int value) {
        mPreferencesUtils.putInt(TOP_SEARCHRESULT_TYPE_KEY, value);
    }

    public int getTopSearchResultType() {
        return mPreferencesUtils.getInt(TOP_SEARCHRESULT_TYPE_KEY, 0);
    }

    public void setTopSearchPageWithH5(String value) {
        mPreferencesUtils.putString(TOP_SEARCHRESULT_WITH_H5_TYPE_KEY, value);
    }

    public String getTopSearchPageWithH5() {
        return mPreferencesUtils.getString(TOP_SEARCHRESULT_WITH_H5_TYPE_KEY, "0");
    }

    public String getSearchBannerKey() {
        return mPreferencesUtils.getString(SEARCH_BANNER_KEY, "");
    }

    public void setSearchBannerKey(String key) {
        mPreferencesUtils.putString(SEARCH_BANNER_KEY, key);
    }

    public String getSearchBannerData() {
        return mPreferencesUtils.getString(SEARCH_BANNER_DATA, "");
    }

    public void setSearchBannerData(String data) {
        mPreferencesUtils.putString(SEARCH_BANNER_DATA, data);
    }

    public void setShowTaOrderPageEnter(String value) {
        mPreferencesUtils.putString(SHOW_TB_ORDER_PAGE_ENTER, value);
    }

    public String getShowTaOrderPageEnter() {
        return mPreferencesUtils.getString(SHOW_TB_ORDER_PAGE_ENTER, null);
    }

    public void setGoMobileTabaoTypeOfCGF(String value) {
        mPreferencesUtils.putString(GO_MOBILE_TAOBAO_TYPE_OF_CGF, value);
    }

    public String getGoMobileTabaoTypeOfCGF() {
        return mPreferencesUtils.getString(GO_MOBILE_TAOBAO_TYPE_OF_CGF, "0");
    }

    public void setGoMobileTabaoTypeOfPTF(String value) {
        mPreferencesUtils.putString(GO_MOBILE_TAOBAO_TYPE_OF_PTF, value);
    }

    public String getGoMobileTabaoTypeOfPTF() {
        return mPreferencesUtils.getString(GO_MOBILE_TAOBAO_TYPE_OF_PTF, "0");
    }

    public void setGoMobileTabaoTypeOfLQJ(String value) {
        mPreferencesUtils.putString(GO_MOBILE_TAOBAO_TYPE_OF_LQJ, value);
    }

    public String getGoMobileTabaoTypeOfLQJ() {
        return mPreferencesUtils.getString(GO_MOBILE_TAOBAO_TYPE_OF_LQJ, "0");
    }

    public void setGoMobileTabaoTypeOfZK(String value) {
        mPreferencesUtils.putString(GO_MOBILE_TAOBAO_TYPE_OF_ZK, value);
    }

    public String getGoMobileTabaoTypeOfZK() {
        return mPreferencesUtils.getString(GO_MOBILE_TAOBAO_TYPE_OF_ZK, "0");
    }


    /**
     * Empties the in-memory set, if there is one, and stores the new pipe-separated string.
     */
    public void setTbLinkWhiteList(String value) {
        if (mTbWhiteList != null) {
            if (mTbWhiteList.size() > 0) mTbWhiteList.clear();
        }
        mPreferencesUtils.putString(TB_LINK_WHITE_LIST, value);
    }


    /**
     * Builds the set once, while mTbWhiteList is null, from the stored pipe-separated value
     * followed by fixed entries; the LinkedHashSet keeps first-seen order and drops duplicates, so
     * a stored a|b gives a and b first. Any exception makes this return null.
     */
    public List<String> getTbLinkWhiteList() {
        List<String> list = null;
        try {
            String value = mPreferencesUtils.getString(TB_LINK_WHITE_LIST, "");
            // The stored string is parsed only here, on the first build; later calls reuse the
            // existing set.
            if (mTbWhiteList == null) {
                mTbWhiteList = new LinkedHashSet<String>();
                if (StringHelper.isNotEmpty(value)) {
                    // 配置以 | 分隔
                    String[] array = getList(value);
                    if (array != null && array.length > 0) {
                        mTbWhiteList.addAll(Arrays.asList(array));
                    }
                }
                mTbWhiteList.add("");
                mTbWhiteList.add("detail.tmall.com/item");
                mTbWhiteList.add("");
                mTbWhiteList.add("detail.m.tmall.com");
            }


            // The list is created and filled from the set only once; later calls return this same
            // object, so changes a caller makes to it are seen by every later caller.
            if (whiteLists == null) {
                whiteLists = new LinkedList<String>();
                whiteLists.addAll(mTbWhiteList);

            }

            if (value.length() < 4) {
                whiteLists.addAll(mTbWhiteList);

            }

            list = whiteLists;
        } catch (Exception E) {

        }

        return list;
    }

    /**
     * Splits on a literal pipe and returns null if splitting throws.
     */
    private String[] getList(String value) {
        String[] keys = null;
        try {
            // The pipe must be escaped because split takes a regular expression; an unescaped pipe
            // matches the empty string and would split between every character, while this gives
            // x|y as x and y.
            keys = value.split("\\|");
        } catch (Exception e) {

        }
        return keys;
    }

    public void setJiuJiuDisplayModel(int model) {
        mPreferencesUtils.putInt(JIUJIU_DISPLAY_MODE, model);
    }

    public int getJiuJiuDisplayModel() {
        return mPreferencesUtils.getInt(JIUJIU_DISPLAY_MODE, 1);
    }

    public void setOpenPhoneTBSwitch(int value) {
        mPreferencesUtils.putInt(OPEN_PHONE_TB_SWITCH, value);
    }

    public int getOpenPhoneTBSwitch() {
        return mPreferencesUtils.getInt(OPEN_PHONE_TB_SWITCH, 0);
    }

    public void setUserRedBagNoFanMalls(String value) {
        mPreferencesUtils.putString(USER_RED_BAG_NO_FAN_MALLS, value);
    }

    /**
     * Replaces the memory-only list's contents with the given items; a null or empty argument
     * leaves the list empty. Nothing is persisted here.
     */
    public void setUseRedBagNoFanMalls(ArrayList<String> arrayList) {
        if (mallRedBag != null && mallRedBag.size() > 0) {
            mallRedBag.clear();
        }

        if (mallRedBag == null) {
            mallRedBag = new ArrayList<>();
        }

        if (arrayList != null && arrayList.size() > 0) {
            mallRedBag.addAll(arrayList);
        }


    }


    /**
     * Rejects null, blank and the text null after trimming, so "  null " counts as invalid while
     * "a" is valid.
     */
    public static boolean isValidate(String value) {
        return !(value == null || "".equals(value.trim()) || "null".equals(value.trim()));
    }

    /**
     * Splits the stored comma-separated string into a new list; "a,b" gives a and b, and a
     * trailing comma adds no empty item. An invalid value, or one like "," that splits into
     * nothing, returns null.
     */
    public ArrayList<String> getUseRedBagNoFanMalls() {
        try {
            String value = mPreferencesUtils.getString(USER_RED_BAG_NO_FAN_MALLS, "");
            if (isValidate(value)) {
                ArrayList<String> strings = new ArrayList<>();
                // Java's split drops trailing empty strings, so "," yields a zero-length array and
                // the method falls through to return null.
                String[] arrays = value.split(",");
                if (arrays != null && arrays.length > 0) {
                    for (int i = 0; i < arrays.length; i++) {
                        strings.add(arrays[i]);
                    }
                    return strings;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Memory only; the registration id must be set again in each process.
     */
    public void setAiliPushRegId(String regid) {
        this.ailiPushRegId = regid;
    }

    public String getAiliPushRegId() {
        return this.ailiPushRegId;
    }

    /**
     * The id is held by the ISession implementation; this class stores nothing for it.
     */
    public String getXiaoMiRegId() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getXiaoMiRegId();
    }

    /**
     * Appends the id and a semicolon to the stored string: with nothing stored, a gives a;, then b
     * gives a;b;. An empty or null id is ignored, and a repeated id is appended again.
     */
    public void setBannerRemindId(String id) {
        if (StringHelper.isNotEmpty(id)) {
            String bannerIds = mPreferencesUtils.getString(BANNER_REMIND_ID, null);
            if (StringHelper.isNotEmpty(bannerIds)) {
                bannerIds += id;
            } else {
                bannerIds = id;
            }
            bannerIds += ";";
            mPreferencesUtils.putString(BANNER_REMIND_ID, bannerIds);
        }
    }

    public String getBannerRemindId() {
        return mPreferencesUtils.getString(BANNER_REMIND_ID, null);
    }

    public void cleanAllBannerRemindId() {
        mPreferencesUtils.putString(BANNER_REMIND_ID, null);
    }

    public void setOpenAuthInfoSwitch(int value) {
        mPreferencesUtils.putInt(OPEN_AUTHINFO_SWITCH, value);
    }

    public int getOpenAuthInfoSwitch() {
        return mPreferencesUtils.getInt(OPEN_AUTHINFO_SWITCH, 0);
    }

    public void setAuthInfoPageUrl(String url) {
        mPreferencesUtils.putString(AUTHINFOPAGE_URL, url);
    }

    public String getAuthInfoPageUrl() {
        return mPreferencesUtils.getString(AUTHINFOPAGE_URL, "");
    }

    public void setControlByArryAndDevice(String value) {
        mPreferencesUtils.putString(CONTROL_BY_ARRY_AND_DEVICE, value);
    }

    public Object getControlByArryAndDevice() {
        String value = mPreferencesUtils.getString(CONTROL_BY_ARRY_AND_DEVICE, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getControlByArryAndDevice(value);
    }

    private String MY_NOTI_TIPS_SWITCH = "my_noti_tips_switch";

    public void setMyNotiTip(int value) {
        mPreferencesUtils.putInt(MY_NOTI_TIPS_SWITCH, value);
    }

    public int getMyNotiTip() {
        return mPreferencesUtils.getInt(MY_NOTI_TIPS_SWITCH, 0);
    }

    /**
     * Defaults to 1 when no open type has been stored.
     */
    public int getLQJOpenType() {
        return mPreferencesUtils.getInt(LQJ_OPEN_TYPE, 1);
    }

    public void setLQJOpenType(int value) {
        mPreferencesUtils.putInt(LQJ_OPEN_TYPE, value);
    }

    public void setHomeHeaderBackgroundImg(String value) {
        mPreferencesUtils.putString(HOMEHEADER_BACKGROUND_IMG, value);
    }

    public void setHomeHeaderTitleImg(String value) {
        mPreferencesUtils.putString(HOMEHEADER_TITLE_IMG, value);
    }

    public void setHomeheaderTitleImgA(String value) {
        mPreferencesUtils.putString(HOMEHEADER_TITLE_IMG_A, value);
    }

    public void setStatusBarColor(int value) {
        mPreferencesUtils.putInt(STATUSBAR_COLOR, value);
    }

    public void setHomeHeaderRightImgArry(String value) {
        mPreferencesUtils.putString(HOMEHEADER_RIGHT_IMG, value);
    }

    public String getHomeHeaderBackgroundImg() {
        return mPreferencesUtils.getString(HOMEHEADER_BACKGROUND_IMG, "");
    }

    public String getHomeHeaderTitleImg() {
        return mPreferencesUtils.getString(HOMEHEADER_TITLE_IMG, "");
    }

    public String getHomeheaderTitleImgA() {
        return mPreferencesUtils.getString(HOMEHEADER_TITLE_IMG_A, "");
    }

    public int getStatusBarColor() {
        return mPreferencesUtils.getInt(STATUSBAR_COLOR, 0);
    }

    /**
     * The stored string is parsed by ISession on each call; an empty string is passed when nothing
     * is stored.
     */
    public List getHomeHeaderRightImgArry() {
        String value = mPreferencesUtils.getString(HOMEHEADER_RIGHT_IMG, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getHomeHeaderRightImgArry(value);
    }

    public void setSortUpAdFlag(String value) {
        this.sortUpAdFlag = value;
    }

    public String getSortUpAdFlag() {
        return this.sortUpAdFlag;
    }

    /**
     * Defaults to false until setIsSaveNative stores true.
     */
    public boolean isSaveNative() {
        return mPreferencesUtils.getBoolean(IS_SAVE_NATIVE_INFO, false);
    }

    public void setIsSaveNative(boolean isSaveNative) {
        mPreferencesUtils.putBoolean(IS_SAVE_NATIVE_INFO, isSaveNative);
    }

    public void setNewPutDownImg(String value) {
        mPreferencesUtils.putString(NEW_PUT_DOWN_IMG, value);
    }

    public String getNewPutDownImg() {
        return mPreferencesUtils.getString(NEW_PUT_DOWN_IMG, "");
    }

    public void setSearchContent(String value) {
        mPreferencesUtils.putString(SEARCH_CONTENT, value);
    }

    public String getSearchContent() {
        return mPreferencesUtils.getString(SEARCH_CONTENT, "");
    }

    public void setDefaultSearchContent(String value) {
        mPreferencesUtils.putString(DEFAULT_SEARCH_CONTENT, value);
    }

    public String getDefaultSearchContent() {
        return mPreferencesUtils.getString(DEFAULT_SEARCH_CONTENT, "");
    }

    public void setAPlanBackGroundImg(String value) {
        mPreferencesUtils.putString(A_PLAN_BACK_GROUND_IMG, value);
    }

    public String getAPlanBackGroundImgUrl() {
        return mPreferencesUtils.getString(A_PLAN_BACK_GROUND_IMG, "");
    }

    public void setSearchLink(String value) {
        mPreferencesUtils.putString(SEARCH_LINK, value);
    }

    public String getSearchLink() {
        return mPreferencesUtils.getString(SEARCH_LINK, "");
    }

    private static final String IMG_CONFIG = "img_config";
    private static final String GOOD_LIST_BG_CONFIG = "good_list_bg_config";

    public void setImgConfig(String value) {
        mPreferencesUtils.putString(IMG_CONFIG, value);
    }

    public Object getImgConfig() {
        String value = mPreferencesUtils.getString(IMG_CONFIG, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getImgConfig(value);
    }

    public void setGoodListBgConfig(String value) {
        mPreferencesUtils.putString(GOOD_LIST_BG_CONFIG, value);
    }

    public Object getGoodListBgConfig() {
        String value = mPreferencesUtils.getString(GOOD_LIST_BG_CONFIG, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getGoodListBgConfig(value);
    }

    private static final String JINGPIN_ABOVEBAR_IMG = "jingpin_abovebar_img";

    public void setJingPinAboveBarImg(String value) {
        mPreferencesUtils.putString(JINGPIN_ABOVEBAR_IMG, value);
    }

    public String getJingPinAboveBarImg() {
        return mPreferencesUtils.getString(JINGPIN_ABOVEBAR_IMG, "");
    }

    private static final String LQJ_POPUP_HIGHT_SETTING = "lqj_popup_hight_setting";

    public void setLQJPopupHeight(int value) {
        mPreferencesUtils.putInt(LQJ_POPUP_HIGHT_SETTING, value);
    }

    public int getLQJPopupHeight() {
        return mPreferencesUtils.getInt(LQJ_POPUP_HIGHT_SETTING, 0);
    }

    private static final String MAINTENANCE_SETTING = "maintence_setting";


    private static final String NEWCONFIG_HOME_KEY = "newconfig_home_key";
    private static final String NEWCONFIG_JINGPIN_KEY = "newconfig_jingpin_key";
    private static final String NEWCONFIG_MY_KEY = "newconfig_my_key";
    private static final String NEWCONFIG_COMMON_KEY = "newconfig_common_key";
    private static final String NEWCONFIG_SHARE_KEY = "newconfig_share_key";

    public void setNewConfigHomeKey(String value) {
        mPreferencesUtils.putString(NEWCONFIG_HOME_KEY, value);
    }

    public String getNewConfigHomeKey() {
        return mPreferencesUtils.getString(NEWCONFIG_HOME_KEY, "");
    }

    public void setNewConfigJingpinKey(String value) {
        mPreferencesUtils.putString(NEWCONFIG_JINGPIN_KEY, value);
    }

    public String getNewConfigJingpinKey() {
        return mPreferencesUtils.getString(NEWCONFIG_JINGPIN_KEY, "");
    }

    public void setNewConfigMyKey(String value) {
        mPreferencesUtils.putString(NEWCONFIG_MY_KEY, value);
    }

    public String getNewConfigMyKey() {
        return mPreferencesUtils.getString(NEWCONFIG_MY_KEY, "");
    }

    public void setNewConfigCommonKey(String value) {
        mPreferencesUtils.putString(NEWCONFIG_COMMON_KEY, value);
    }

    public String getNewConfigCommonKey() {
        return mPreferencesUtils.getString(NEWCONFIG_COMMON_KEY, "");
    }

    public void setNewConfigShareKey(String value) {
        mPreferencesUtils.putString(NEWCONFIG_SHARE_KEY, value);
    }

    public String getNewConfigShareKey() {
        return mPreferencesUtils.getString(NEWCONFIG_SHARE_KEY, "");
    }

    private static final String MALL_ICON_CONFIG = "mall_icon_config";

    public void setMallIconConfig(String value) {
        mPreferencesUtils.putString(MALL_ICON_CONFIG, value);
    }

    public String getMallIconConfig() {
        return mPreferencesUtils.getString(MALL_ICON_CONFIG, "");
    }

    public void setOpenLQJPopupAPlan(String value) {
        mPreferencesUtils.putString(OPEN_LQJ_POPUP_APLAN, value);
    }

    /**
     * Defaults to "1", so the popup plan counts as on until a value other than "1" is stored.
     */
    public boolean getOpenLQJPopupAPlan() {
        return "1".equals(mPreferencesUtils.getString(OPEN_LQJ_POPUP_APLAN, "1"));
    }

    private static final String MY_CURRENT_AT = "my_current_at";
    private static final String MY_EXPIRES_AT = "my_expires_at";
    private static final String MY_USER_ID = "my_user_id";
    private static final String MY_AVATAR = "my_avatar";
    private static final String MY_HAS_NICKNAME_CHANGE = "my_has_nickname_change";
    private static final String MY_NICK_NAME = "my_nick_name";

    private static final String MY_AUTHENTICATION_TOKEN = "my_authentication_token";

    private static final String MY_AUTHENTICATION = "my_authentication";

    private static final String LINK_TO_ORIGINAL_JIUJIU_PAGE = "link_to_original_jiujiu_page";
    private static final String LINK_TO_ORIGINAL_SEARCH_RESULT_PAGE = "link_to_original_search_result_page";

    private static final String MY_REFRESH_TOKEN = "my_refresh_token";


    /**
     * Hands the user object to ISession and stores the token under MY_AUTHENTICATION, a different
     * key from the one setMYAuthentication writes.
     */
    public void setMYAuthenticationInfo(Object userInfo, String token) {
        ProtocolInterpreter.getDefault().create(ISession.class).setMYAuthenticationInfo(userInfo);
        mPreferencesUtils.putString(MY_AUTHENTICATION, token);
    }

    /**
     * Returns the string saved by setMYAuthenticationInfo, not the one saved by
     * setMYAuthentication.
     */
    public String getMYAuthenticationInfo() {
        return mPreferencesUtils.getString(MY_AUTHENTICATION, "");
    }

    public Object getMYAuthenticationInfos() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getMYAuthenticationInfos();
    }


    public void setMYAuthentication(String token) {
        mPreferencesUtils.putString(MY_AUTHENTICATION_TOKEN, token);
    }

    /**
     * Reads MY_AUTHENTICATION_TOKEN, which only setMYAuthentication writes.
     */
    public String getMYAuthentication() {
        return mPreferencesUtils.getString(MY_AUTHENTICATION_TOKEN, "");
    }

    public void setMYRefreshToken(String token) {
        mPreferencesUtils.putString(MY_REFRESH_TOKEN, token);
    }

    public String getMYRefreshToken() {
        return mPreferencesUtils.getString(MY_REFRESH_TOKEN, "");
    }

    /**
     * Stored as a long with a default of 0, which cleanMYSessionLoginOut also restores;
     * getMYCurrentAt uses the same default.
     */
    public void setMYExpiresAt(long date) {
        mPreferencesUtils.putLong(MY_EXPIRES_AT, date);
    }

    public long getMYExpiresAt() {
        return mPreferencesUtils.getLong(MY_EXPIRES_AT, 0L);
    }

    public void setMYCurrentAt(long date) {
        mPreferencesUtils.putLong(MY_CURRENT_AT, date);
    }

    public long getMYCurrentAt() {
        return mPreferencesUtils.getLong(MY_CURRENT_AT, 0L);
    }


    /**
     * A numeric id kept apart from the string id under USERID, so cleanUser and
     * cleanMYSessionLoginOut each reset only their own.
     */
    public void setMYUserId(long userId) {
        mPreferencesUtils.putLong(MY_USER_ID, userId);
    }

    public long getMYUserId() {
        return mPreferencesUtils.getLong(MY_USER_ID, 0L);
    }

    public String getMYAvatar() {
        return mPreferencesUtils.getString(MY_AVATAR, "");
    }

    public void setMYAvatar(String value) {
        mPreferencesUtils.putString(MY_AVATAR, value);
    }

    /**
     * The key is the prefix followed by the numeric id, for example my_has_nickname_change42 for
     * user 42, so each user keeps a separate flag.
     */
    public boolean getHasNickNameChanged(long userId) {
        return mPreferencesUtils.getBoolean(MY_HAS_NICKNAME_CHANGE + userId, false);
    }

    public void setHasNickNameChanged(long userId, boolean value) {
        mPreferencesUtils.putBoolean(MY_HAS_NICKNAME_CHANGE + userId, value);
    }

    /**
     * Forwards the name to ISession before storing it, so both sides hold the same value.
     */
    public void setMYNickName(String value) {
        ProtocolInterpreter.getDefault().create(ISession.class).setMYNickName(value);
        mPreferencesUtils.putString(MY_NICK_NAME, value);
    }

    public String getMYNickName() {
        return mPreferencesUtils.getString(MY_NICK_NAME, "");
    }

    /**
     * Resets only the MY_ login values, passing null user info and empty names to ISession along
     * the way; the USERID and TOKEN values that cleanUser handles and the per-user
     * nickname-changed flags stay.
     */
    public void cleanMYSessionLoginOut() {
        setMYAuthenticationInfo(null, "");
        setMYAuthentication("");
        setMYCurrentAt(0L);
        setMYExpiresAt(0L);
        setMYNickName("");
        setMYRefreshToken("");
        setMYUserId(0L);
        setMYAvatar("");
    }

    private static final String TAB_SHADOW_COLOR = "tab_shadow_color";

    public void setShadowColor(String value) {
        mPreferencesUtils.putString(TAB_SHADOW_COLOR, value);
    }

    public String getShadowColor() {
        return mPreferencesUtils.getString(TAB_SHADOW_COLOR, "");
    }

    /**
     * Logs the whole string before storing it; getMallPopUp and getMallPopUpList both parse this
     * same stored JSON, one into a list and one into a map.
     */
    public void setMallInfo(String info) {
        Logger.debug("mallinfo:" + info);
        mPreferencesUtils.putString(MALL_INFO_CONFIG, info);
    }

    /**
     * Parsed by ISession on each call, with an empty string when nothing is stored.
     */
    public List getMallPopUp() {
        String jsonstr = mPreferencesUtils.getString(MALL_INFO_CONFIG, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getMallPopUp(jsonstr);
    }

    public HashMap getMallPopUpList() {
        String jsonstr = mPreferencesUtils.getString(MALL_INFO_CONFIG, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getMallPopUpList(jsonstr);
    }

    private static final String TAB_SHADOW_ALPHA = "tab_shadow_alpha";

    public void setShadowAlpha(String value) {
        mPreferencesUtils.putString(TAB_SHADOW_ALPHA, value);
    }

    public String getShadowAlpha() {
        return mPreferencesUtils.getString(TAB_SHADOW_ALPHA, "");
    }

    public void setAliBCString(String value) {
        mPreferencesUtils.putString(ALIBC_ANDROID_VERSION, value);
    }

    public String getAliBCVersionString() {
        return mPreferencesUtils.getString(ALIBC_ANDROID_VERSION, "8.0.0");
    }

    public void setPopSearchKeyWord(String word) {
        mPreferencesUtils.putString(POP_SEARCH_KEYWORD, word);
    }

    public String getPopSearchKeyWord() {
        return mPreferencesUtils.getString(POP_SEARCH_KEYWORD, "");
    }

    public int getEcoSaleNews(String userId) {
        return mPreferencesUtils.getInt(userId + ECO_NEWS, 0);
    }

    public void setEcoSaleNews(String userId, int count) {
        mPreferencesUtils.putInt(userId + ECO_NEWS, count);
    }

    public void setAPlanSearchPageWithH5(String value) {
        mPreferencesUtils.putString(A_PLAN_SEARCH_PAGE_WITH_H5, value);
    }

    public String getAPlanSearchPageWithH5() {
        return mPreferencesUtils.getString(A_PLAN_SEARCH_PAGE_WITH_H5, "0");
    }

    public void setAPlanSearchPageWithATB(String value) {
        mPreferencesUtils.putString(A_PLAN_SEARCH_PAGE_WITH_ATB, value);
    }

    public String getAPlanSearchPageWithATB() {
        return mPreferencesUtils.getString(A_PLAN_SEARCH_PAGE_WITH_ATB, "0");
    }

    public static final String OPEN_SEARCH_GOODS_A_PLAN = "open_search_goods_a_plan";

    public void setOpenSearchGoodsAPlan(String value) {
        mPreferencesUtils.putString(OPEN_SEARCH_GOODS_A_PLAN, value);
    }

    /**
     * Defaults to "1", so the plan counts as on when nothing is stored; getOpenTbForShortKeyword
     * below works the same way.
     */
    public boolean getOpenSearchGoodsAPlan() {
        return "1".equals(mPreferencesUtils.getString(OPEN_SEARCH_GOODS_A_PLAN, "1"));
    }

    public static final String OPEN_TB_FOR_SHORT_KEYWORD = "open_tb_for_short_keyword";

    public void setOpenTbForShortKeyword(String value) {
        mPreferencesUtils.putString(OPEN_TB_FOR_SHORT_KEYWORD, value);
    }

    public boolean getOpenTbForShortKeyword() {
        return "1".equals(mPreferencesUtils.getString(OPEN_TB_FOR_SHORT_KEYWORD, "1"));
    }

    /**
     * Read back by getUserSwitchRedPacketTip, whose name differs; setOpenRedPacketPayTip also
     * calls this with false.
     */
    public void setUserSwitchRedPacketPayTip(boolean value) {
        mPreferencesUtils.putBoolean(USER_SWITCH_RED_PACKET_TIP, value);
    }

    public boolean getUserSwitchRedPacketTip() {
        return mPreferencesUtils.getBoolean(USER_SWITCH_RED_PACKET_TIP, false);
    }

    public static final String IS_USE_CASH_GIFT= "is_use_cash_gift";
    public void setIsUseCashGift(String value) {
        useCashGift = value;
        mPreferencesUtils.putString(IS_USE_CASH_GIFT, value);
    }

    /**
     * Loads the stored value only while the field is null, with a default of "0", and returns true
     * only for "1".
     */
    public boolean isUseCashGift() {
        if (useCashGift == null) {
            useCashGift = mPreferencesUtils.getString(IS_USE_CASH_GIFT, "0");
        }
        if ("1".equals(useCashGift)) {
            return true;
        }
        return false;
    }

    public static final String NOVICE_HELP_PLAN = "novice_help_plan";
    public static final String NOVICE_HELP_SHOW_COUNT = "novice_help_show_count";
    private String mNoviceHelpPlan;
    public void setNoviceHelpPlan(String value) {
        this.mNoviceHelpPlan = value;
        mPreferencesUtils.putString(NOVICE_HELP_PLAN, value);
    }

    /**
     * Returns 1 only when the plan is "1" and 0 for anything else, including a missing key; the
     * value is loaded once and then kept in the field.
     */
    public int getNoviceHelpPlan() {
        if (mNoviceHelpPlan == null) {
            mNoviceHelpPlan = mPreferencesUtils.getString(NOVICE_HELP_PLAN, "0");
        }

        if ("1".equals(mNoviceHelpPlan)) {
            return 1;
        } else {
            return 0;
        }
    }

    private String mIsCopiedGoodTitle;
    public static final String IS_COPIED_GOOD_TITLE = "is_copied_good_title";
    public void setIsCopiedGoodTitle(String value) {
        this.mIsCopiedGoodTitle = value;
        mPreferencesUtils.putString(IS_COPIED_GOOD_TITLE, value);
    }

    /**
     * Compares case-sensitively against the text true, so a stored True returns false; the default
     * is "false".
     */
    public boolean isCopiedGoodTitle() {
        if (mIsCopiedGoodTitle == null) {
            mIsCopiedGoodTitle = mPreferencesUtils.getString(IS_COPIED_GOOD_TITLE, "false");
        }

        if ("true".equals(mIsCopiedGoodTitle)) {
            return true;
        } else {
            return false;
        }
    }

    public void setNoviceHelpShowCount(int count) {
        mPreferencesUtils.putInt(NOVICE_HELP_SHOW_COUNT, count);
    }

    public int getNoviceHelpShowCount() {
        return mPreferencesUtils.getInt(NOVICE_HELP_SHOW_COUNT, 0);
    }

    /**
     * Short-circuits, so isUseCashGift is not evaluated, and no preference read happens, when
     * valid is false.
     */
    public boolean isOpenUseCashGift(boolean valid) {
        return valid && isUseCashGift();
    }

    /**
     * Uses a literal key; the default channel name is product when none has been stored.
     */
    public String getChannel() {
        return mPreferencesUtils.getString("fh_channel_key", "product");
    }

    public void setChannel(String value) {
        mPreferencesUtils.putString("fh_channel_key", value);
    }

    public void setAppLinkWhiteArryForMall(String value) {
        mPreferencesUtils.putString(APP_LINK_WHITE_ARRY_FOR_MALL, value);
    }

    /**
     * Parses the stored string the same way as getUseRedBagNoFanMalls, returning null for an
     * invalid value or one that splits into nothing.
     */
    public ArrayList<String> getAppLinkWhiteArryForMall() {
        try {
            String value = mPreferencesUtils.getString(APP_LINK_WHITE_ARRY_FOR_MALL, "");
            if (isValidate(value)) {
                ArrayList<String> strings = new ArrayList<>();
                String[] arrays = value.split(",");
                if (arrays != null && arrays.length > 0) {
                    for (int i = 0; i < arrays.length; i++) {
                        strings.add(arrays[i]);
                    }
                    return strings;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setTbAuthorizationPlan(String value) {
        tbAuthorizationPlan = value;
        mPreferencesUtils.putString(TB_AUTHORIZATION_EARLIER, value);
    }

    /**
     * Defaults to "1", so it returns true until a different value is stored; the value is loaded
     * once and kept in the field.
     */
    public boolean getTbAuthorizationPlan() {
        if (tbAuthorizationPlan == null) {
            tbAuthorizationPlan = mPreferencesUtils.getString(TB_AUTHORIZATION_EARLIER, "1");
        }

        if ("1".equals(tbAuthorizationPlan)) {
            return true;
        } else {
            return false;
        }
    }

    public void setSignInSettingImg(String value) {
        mPreferencesUtils.putString(SIGN_IN_SETTING_IMG, value);
    }

    public String getSignInImg() {
        return mPreferencesUtils.getString(SIGN_IN_SETTING_IMG, "");
    }

    public static final String SING_IN_SETING_IMG_HEIGHT = "sign_in_setting_img_height";

    public void setSignInImgHeight(int height) {
        mPreferencesUtils.putInt(SING_IN_SETING_IMG_HEIGHT, height);
    }

    public int getSignInImgHeight() {
        return mPreferencesUtils.getInt(SING_IN_SETING_IMG_HEIGHT, 0);
    }

    public static final String SING_IN_SETING_IMG_WIDTH = "sign_in_setting_img_width";

    public void setSignInImgWidth(int width) {
        mPreferencesUtils.putInt(SING_IN_SETING_IMG_WIDTH, width);
    }

    public int getSignInImgWidth() {
        return mPreferencesUtils.getInt(SING_IN_SETING_IMG_WIDTH, 0);
    }

    public void setSignInSettingLink(String value) {
        mPreferencesUtils.putString(SIGN_IN_SETTING_LINK, value);
    }

    public String getSignInLink() {
        return mPreferencesUtils.getString(SIGN_IN_SETTING_LINK, "");
    }

    public void setSignInSettingType(int value) {
        mPreferencesUtils.putInt(SIGN_IN_SETTING_TYPE, value);
    }

    public int getSignInSettingType() {
        return mPreferencesUtils.getInt(SIGN_IN_SETTING_TYPE, 0);
    }

    public void setFetchTBOrderSwitch(int value) {
        mPreferencesUtils.putInt(FETCH_TB_ORDER_SWITCH, value);
    }

    /**
     * Defaults to 1, so the switch reads as on until a different int is stored; any stored value
     * other than 1 returns false, and isOpenTBCartSwitch works the same way.
     */
    public boolean isOpenTBOrderSwitch() {
        return mPreferencesUtils.getInt(FETCH_TB_ORDER_SWITCH, 1) == 1;
    }

    public void setFetchTBOrderLink(String value) {
        mPreferencesUtils.putString(FETCH_TB_ORDER_LINK, value);
    }

    public String getOpenTBOrderLink() {
        return mPreferencesUtils.getString(FETCH_TB_ORDER_LINK, "");
    }

    public void setFetchTBCartSwitch(int value) {
        mPreferencesUtils.putInt(FETCH_TB_SHOPPING_CART_SWITCH, value);
    }

    public boolean isOpenTBCartSwitch() {
        return mPreferencesUtils.getInt(FETCH_TB_SHOPPING_CART_SWITCH, 1) == 1;
    }

    public void setFetchTBCartLink(String value) {
        mPreferencesUtils.putString(FETCH_TB_SHOPPING_CART_LINK, value);
    }

    public String getOpenTBCartLink() {
        return mPreferencesUtils.getString(FETCH_TB_SHOPPING_CART_LINK, "");
    }

    public void setShowTabSign(boolean value) {
        mPreferencesUtils.putBoolean(SHOW_TAB_SIGN_IMG, value);
    }

    public boolean isShowTabSign() {
        // Defaults to true, so the tab sign image shows until setShowTabSign stores false.
        return mPreferencesUtils.getBoolean(SHOW_TAB_SIGN_IMG, true);
    }

    public boolean isMainShowPolicy() {
        return mPreferencesUtils.getBoolean(IS_MAIN_SHOW_PROTOCOL, true);
    }

    public void setMainShowPolicy(boolean value) {
        mPreferencesUtils.putBoolean(IS_MAIN_SHOW_PROTOCOL, value);
    }

    /**
     * A value of "0" first forces the show-policy-changed flag to true; other values store the
     * text and leave that flag alone. getPrivatePolicyChanged returns true only for "1".
     */
    public void setPrivatePolicyChanged(String value) {
        if ("0".equals(value)) {
            setIsShowPolicyChanged(true);
        }
        mPreferencesUtils.putString(PRIVATE_POLICY_CHANGED, value);
    }

    public boolean getPrivatePolicyChanged() {
        return "1".equals(mPreferencesUtils.getString(PRIVATE_POLICY_CHANGED, "0"));
    }

    /**
     * Defaults to true, so the change notice counts as pending until setIsShowPolicyChanged stores
     * false.
     */
    public boolean isShowPolicyChanged() {
        return mPreferencesUtils.getBoolean(IS_SHOW_POLICY_CHANGED, true);
    }

    public void setIsShowPolicyChanged(boolean value) {
        mPreferencesUtils.putBoolean(IS_SHOW_POLICY_CHANGED, value);
    }

    private static final String SILENT_CLIPBORAD_TEXT = "silent_clipboard_text";

    public void setSilentClipboardText(String value) {
        mPreferencesUtils.putString(SILENT_CLIPBORAD_TEXT, value);
    }

    public String getSilentClipBoardText() {
        return mPreferencesUtils.getString(SILENT_CLIPBORAD_TEXT, "");
    }

    private static final String HOME_GOODS_INFO_APLAN = "HOME_GOODS_INFO_APLAN";

    public void setHomeGoodsInfoAPlan(String value) {
        mPreferencesUtils.putString(HOME_GOODS_INFO_APLAN, value);
    }

    public String getHomeGoodsInfoAplan() {
        // Defaults to "1" when nothing has been stored.
        return mPreferencesUtils.getString(HOME_GOODS_INFO_APLAN, "1");
    }

    private static final String HOME_GOODS_DISPLAY_MODEL = "home_goods_display_model";
    private static final String HOME_GOODS_DISPLAY_MODEL_BY_USER = "home_goods_display_model_by_user";//默认为-1

    public void setHomeGoodsDisplayModel(String value) {
        mPreferencesUtils.putString(HOME_GOODS_DISPLAY_MODEL, value);
    }

    public String getHomeGoodsDisplayModel() {
        return mPreferencesUtils.getString(HOME_GOODS_DISPLAY_MODEL, "0");
    }

    private static final String HOME_GOODS_DISPLAY_BUTTON = "home_goods_display_button";

    /**
     * Turning the button off with "0" also resets the user's choice to "-1", so
     * getCurHomeGoodsDisplayModel falls back to the configured model.
     */
    public void setOpenHomeGoodsDisplayButton(String value) {
        mPreferencesUtils.putString(HOME_GOODS_DISPLAY_BUTTON, value);
        if ("0".equals(value)) {
            mPreferencesUtils.putString(HOME_GOODS_DISPLAY_MODEL_BY_USER, "-1");
        }
    }

    public String getOpenHomeGoodsDisplayButton() {
        return mPreferencesUtils.getString(HOME_GOODS_DISPLAY_BUTTON, "1");
    }

    public void setLinkToOriginalJiuJiuPage(String value) {
        mPreferencesUtils.putString(LINK_TO_ORIGINAL_JIUJIU_PAGE, value);
    }

    public String getLinkToOriginalJiuJiuPage() {
        return mPreferencesUtils.getString(LINK_TO_ORIGINAL_JIUJIU_PAGE, "1");
    }


    public void setLinkToOriginalSearchResultPage(String value) {
        mPreferencesUtils.putString(LINK_TO_ORIGINAL_SEARCH_RESULT_PAGE, value);
    }

    public String getLinkToOriginalSearchResultPage() {
        return mPreferencesUtils.getString(LINK_TO_ORIGINAL_SEARCH_RESULT_PAGE, "1");
    }

    public void setHomeGoodsDisplayModelByUser(String value) {
        mPreferencesUtils.putString(HOME_GOODS_DISPLAY_MODEL_BY_USER, value);
    }

    // 用户选择优先，未选择(-1)时取配置
    public String getCurHomeGoodsDisplayModel() {
        // For example, a user value of "-1" with a configured "2" returns "2", while a user value
        // of "1" returns "1" whatever is configured.
        String userModel =mPreferencesUtils.getString(HOME_GOODS_DISPLAY_MODEL_BY_USER,"-1");
        String homeGoodsDisplayModel = getHomeGoodsDisplayModel();
        if (!"-1".equals(userModel)){
            return userModel;
        }else {
            return homeGoodsDisplayModel;
        }
    }



    private static final String HOME_OLD_HEADER_PLAN = "home_old_header_plan";

    /**
     * Always stores the value, but only the first call in a process sets curHomePlan: true when
     * the value is "0", false otherwise.
     */
    public void setOpenHomeOldHeaderPlan(String value) {
        mPreferencesUtils.putString(HOME_OLD_HEADER_PLAN, value);
        if (isFirstLoad) {
            curHomePlan = "0".equals(value) ? true : false;
            isFirstLoad = false;
        }
    }

    /**
     * Memory only; it resets to true on each process start, so a new process records the plan
     * again on its first call.
     */
    boolean isFirstLoad = true;
    boolean curHomePlan = true;

    public boolean isNewHomeHeaderPlan() {
        return false;
    }

    public static final String HOMEBHEADER_RIGHT_IMG = "homeBHeaderRightImg";

    public void setHomeBHeaderRightImgArry(String value) {
        mPreferencesUtils.putString(HOMEBHEADER_RIGHT_IMG, value);
    }

    private static final String HOME_NEW_HEADER_RIGHT_URL_B1="home_new_header_right_urlb1";
    private static final String HOME_NEW_HEADER_RIGHT_IMG_B1="home_new_header_right_imgb1";

    public void setNewHomeheaderRightImgB1(String value) {
        mPreferencesUtils.putString(HOME_NEW_HEADER_RIGHT_IMG_B1, value);
    }

    public String getNewHomeHeaderRightImgB1() {
        return mPreferencesUtils.getString(HOME_NEW_HEADER_RIGHT_IMG_B1, "");
    }

    public void setNewHomeheaderRightUrlB1(String value) {
        mPreferencesUtils.putString(HOME_NEW_HEADER_RIGHT_URL_B1, value);
    }

    public String getNewHomeHeaderRightUrlB1() {
        return mPreferencesUtils.getString(HOME_NEW_HEADER_RIGHT_URL_B1, "");
    }

    private static final String HOME_NEW_HEADER_RIGHT_URL_B2="home_new_header_right_urlb2";
    private static final String HOME_NEW_HEADER_RIGHT_IMG_B2="home_new_header_right_imgb2";
    public void setNewHomeheaderRightImgB2(String value) {
        mPreferencesUtils.putString(HOME_NEW_HEADER_RIGHT_IMG_B2, value);
    }

    public String getNewHomeHeaderRightImgB2() {
        return mPreferencesUtils.getString(HOME_NEW_HEADER_RIGHT_IMG_B2, "");
    }

    public void setNewHomeheaderRightUrlB2(String value) {
        mPreferencesUtils.putString(HOME_NEW_HEADER_RIGHT_URL_B2, value);
    }

    public String getNewHomeHeaderRightUrlB2() {
        return mPreferencesUtils.getString(HOME_NEW_HEADER_RIGHT_URL_B2, "");
    }


    public String getNewBoxAlphaPercentB() {
        return mPreferencesUtils.getString(NEW_BOX_BG_ALPHA_PERCENT_B, null);
    }

    public void setNewBoxAlphaPercentB(String percent) {
        mPreferencesUtils.putString(NEW_BOX_BG_ALPHA_PERCENT_B, percent);
    }

    public String getNewBoxBgColorB() {
        return mPreferencesUtils.getString(NEW_BOX_BG_COLOR_B, null);
    }

    public void setNewBoxBgColorB(String color) {
        mPreferencesUtils.putString(NEW_BOX_BG_COLOR_B, color);
    }

    public String getSearchBGImgBUrl() {
        return mPreferencesUtils.getString(SEARCH_BG_IMG_B_URL, "");
    }

    public void setSearchBGImgBUrl(String url) {
        mPreferencesUtils.putString(SEARCH_BG_IMG_B_URL, url);
    }

    public String getNewTopBGColorB() {
        return mPreferencesUtils.getString(NEW_TOP_BG_COLOR_B, "");
    }

    public void setNewTopBGColorB(String color) {
        mPreferencesUtils.putString(NEW_TOP_BG_COLOR_B, color);
    }

    public void setGuessYouPopup(String value) {
        mPreferencesUtils.putString(OPEN_GUESS_YOU_POPUP, value);
    }

    //0:关闭1：打开
    public boolean getIsOpenGuessYouPopup() {
        return "1".equals(mPreferencesUtils.getString(OPEN_GUESS_YOU_POPUP, "0"));
    }


    public void setHomePlan(String value) {
        Logger.debug("plan:" + value);
        mPreferencesUtils.putString(OPEN_HOME_PLAN, value);
    }

    //0 a 1b
    public int getHomePlan() {
        // Any stored value other than "1", including a missing key, gives 0.
        return "1".equals(mPreferencesUtils.getString(OPEN_HOME_PLAN, "0")) ? 1 : 0;
    }

    public void setOpenJDApp(String value) {
        mPreferencesUtils.putString(OPEN_JD_APP, value);
    }

    //0:关闭1：打开
    public boolean getIsOpenJDApp() {
        // A missing key defaults to "0" and so returns false.
        return "1".equals(mPreferencesUtils.getString(OPEN_JD_APP, "0"));
    }

}
