/*
 * Builds the shared top bar for search-style screens: initlizeTopBar binds the bar's views, fills
 * them from cached session data for the home or JIUJIU screen type, and routes every bar click
 * through one listener. The right-hand icons keep their target URL in their view tag, and the
 * listener reads it back so switchUrl can open it directly, behind a login check, or in the
 * browser. updateBarSkin loads skin images on a worker thread and posts the outcome to
 * dealHandler, which restyles the bar or falls back to defaultBarSkin. initlizeTopBar must run
 * first, because most other methods use its view fields without null checks.
 */
package com.quasalia.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.TopSearchEntity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.HintUtil;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UmsAnalytics;
import com.quasalia.utils.image.ImageHelper;
import com.quasalia.view.CustomView;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.core.ApplicationHolder;

/**
 * Every method here first calls PatchProxy.proxy and runs its own body only when the returned
 * result does not report isSupported, so a supported redirect replaces the whole body.
 */
public abstract class BaseAppCompatSearchBar extends AbsAppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Screen types passed to initlizeTopBar and modes passed to setTopBarMode; the switches that
     * read them ignore any other value.
     */
    protected final int ACTIVITYTYPE_HOME = 0;
    protected final int ACTIVITYTYPE_JIUJIU = 1;
    protected final int TOPBARMODE_NORMAL = 0;
    protected final int TOPBARMODE_SEARCH = 1;
    protected LinearLayout mTopBarTitleLL;
    protected LinearLayout mTopBarRightLL;
    protected TextView mTopBarText;
    protected TextView mTopBarBack;
    protected ImageView mTopBarRight;
    protected ImageView ivTopBarRight1, ivTopBarRight2;
    protected RelativeLayout mTopBarRightRL;
    protected RelativeLayout mTopBarSearchRL;
    protected RelativeLayout mZdmTopBar;
    protected CustomView mTopsearchEditTextBg;
    protected EditText mTopsearchEditText;
    protected Session mSession;
    /**
     * Starts as HOME and is overwritten by initlizeTopBar; the click handlers read it later to
     * pick analytics values and the search module type.
     */
    private int mActivityType = ACTIVITYTYPE_HOME;
    /**
     * Passed unchanged to the search page; it stays null unless a subclass assigns it.
     */
    protected String searchComeFrom;
    /**
     * Set by clickSwichToSearchTaobao to 2 for home and 3 for JIUJIU; any other screen type keeps
     * the previous value.
     */
    int moduleType;
    /**
     * Set by the listener just before switchUrl reports it: home gives 1 for the first icon and 2
     * for the second, and JIUJIU gives 3 and 4.
     */
    private int umengType;
    protected ImageView ivSignTip;
    private ImageView mTopBarTitleIv;

    /**
     * Call after the layout with these ids is in place, because findViewById returns null until
     * the content view exists and later methods dereference these fields directly.
     */
    public void initlizeTopBar(int type) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 796, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            mActivityType = type;
            mSession = Session.newInstance(this);
            mTopBarTitleLL = (LinearLayout) findViewById(R.id.mTopBarTitleLL);
            mTopBarRightLL = (LinearLayout) findViewById(R.id.mTopBarRightLL);
            mTopBarText = (TextView) findViewById(R.id.mTopBarText);
            mTopBarTitleIv = (ImageView) findViewById(R.id.title_iv);
            mTopBarBack = (TextView) findViewById(R.id.mTopBarBack);
            mTopBarRightRL = (RelativeLayout) findViewById(R.id.mTopBarRightRL);
            mZdmTopBar = (RelativeLayout) findViewById(R.id.mZdmTopBar);
            mTopBarSearchRL = (RelativeLayout) findViewById(R.id.mTopBarSearchRL);
            mTopsearchEditTextBg = (CustomView) findViewById(R.id.cgf_search_taobao_bg);
            mTopsearchEditText = (EditText) findViewById(R.id.cgf_et_search_taobao);
            mTopBarRight = (ImageView) findViewById(R.id.mTopBarRight);
            ivSignTip = (ImageView) findViewById(R.id.ivSignTip);

            ivTopBarRight1 = (ImageView) findViewById(R.id.IVTopBarRight1);
            ivTopBarRight2 = (ImageView) findViewById(R.id.IVTopBarRight2);
            // Only HOME and JIUJIU fill the bar from session data; any other type keeps the
            // layout's defaults but still gets the listeners and the hint below.
            switch (type) {
                case ACTIVITYTYPE_HOME:
                    // On home the right container is hidden, but the two image icons are still
                    // filled from the cached home search data.
                    mTopBarRightRL.setVisibility(View.GONE);

                    // A null conversion result skips updateTopSearchUI, so the icons keep the
                    // visibility set in the layout.
                    TopSearchEntity entity = TypeConvertUtil.safeTypeConvert(mSession.getHomeTopSearchData(), TopSearchEntity.class);
                    if (entity != null) {
                        updateTopSearchUI(entity);
                    }
                    break;
                case ACTIVITYTYPE_JIUJIU:
                    TopSearchEntity jiujiuEntity = TypeConvertUtil.safeTypeConvert(mSession.getJiuJiuToSearchData(), TopSearchEntity.class);
                    if (jiujiuEntity != null) {
                        updateTopSearchUI(jiujiuEntity);
                    }
                    // On JIUJIU the title image replaces the title text.
                    mTopBarTitleIv.setVisibility(View.VISIBLE);
                    mTopBarText.setVisibility(View.GONE);
                    // The entity's title image is used only when the entity exists and the string
                    // is valid; otherwise the bundled default title drawable is shown.
                    if (jiujiuEntity!= null && PriceUtil.isValidString(jiujiuEntity.getTitleImg())) {
                        ImageLoaderUtils.displayImageAuto(jiujiuEntity.getTitleImg(), mTopBarTitleIv, -1);
                    } else {
                        mTopBarTitleIv.setImageResource(R.drawable.icon_jpw_titel_default);
                    }
                    break;
                default:
                    break;
            }

            // All five views share one listener that branches on the view id, so a tap on the
            // search box opens the search page through clickSwichToSearchTaobao.
            mTopsearchEditText.setOnClickListener(topBarRightListener);
            mTopBarRight.setOnClickListener(topBarRightListener);
            ivTopBarRight1.setOnClickListener(topBarRightListener);
            ivTopBarRight2.setOnClickListener(topBarRightListener);
            mTopBarBack.setOnClickListener(topBarRightListener);
            // HintUtil receives the session, the search box and the search hint string resource to
            // set the box's hint.
            HintUtil.setSearchHint(mSession, mTopsearchEditText, getResources().getString(R.string.quasalia_search_hint));
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the activity. A message with what 1 carries the bar bitmap in obj, and what 2
     * asks for the default skin.
     */
    private Handler dealHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 809, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            // View.setBackground needs API 16, so older devices fall through to
                            // the default skin below.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                Bitmap bitmap = (Bitmap)msg.obj;
                                // The bitmap is scaled to the full screen width and to the
                                // topbar_title_height dimension in pixels before it becomes the
                                // bar background.
                                bitmap = BitmapUtil.scaleBitmap(bitmap, DisplayUtils2.getScreenWidth(BaseAppCompatSearchBar.this.mActivity), BaseAppCompatSearchBar.this.mActivity.getResources().getDimensionPixelSize(R.dimen.topbar_title_height));
                                BaseAppCompatSearchBar.this.mZdmTopBar.setBackground(new BitmapDrawable(BaseAppCompatSearchBar.this.mActivity.getResources(), bitmap));
                                String boxAlpha = "";
                                String boxBg = "";
                                // The header plan chooses between two sets of box colour and
                                // alpha, the same plan check updateBarSkin used when it picked the
                                // image file names.
                                if (BaseAppCompatSearchBar.this.mSession.isNewHomeHeaderPlan()) {
                                    boxAlpha = BaseAppCompatSearchBar.this.mSession.getNewBoxAlphaPercentB();
                                    boxBg = BaseAppCompatSearchBar.this.mSession.getNewBoxBgColorB();
                                } else {
                                    boxAlpha = BaseAppCompatSearchBar.this.mSession.getNewBoxAlphaPercent();
                                    boxBg = BaseAppCompatSearchBar.this.mSession.getNewBoxBgColor();
                                }

                                // Color.parseColor throws IllegalArgumentException on a malformed
                                // colour string, and the catch below then applies the default skin
                                // instead.
                                BaseAppCompatSearchBar.this.mTopsearchEditTextBg.setBackgroundColorAndAlpha(Color.parseColor(boxBg), boxAlpha, true);
                                if (BaseAppCompatSearchBar.this.mSession.getNewCircle() == 1) {
                                    BaseAppCompatSearchBar.this.ivSignTip.setImageResource(R.drawable.topbar_sign_tip);
                                } else {
                                    BaseAppCompatSearchBar.this.ivSignTip.setImageResource(R.drawable.topbar_sign_tip);
                                }

                                // Records the applied skin in the session and raises the update
                                // flag, which defaultBarSkin clears again.
                                BaseAppCompatSearchBar.this.mSession.setCurSkinConfig(BaseAppCompatSearchBar.this.mSession.getNewTopImgUrl(), boxBg, boxAlpha, BaseAppCompatSearchBar.this.mSession.getNewMyImgUrl(), BaseAppCompatSearchBar.this.mSession.getNewCircle());
                                BaseAppCompatSearchBar.this.mSession.setIsUpdateSkin(true);
                                (new Thread() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 810, new Class[0], Void.TYPE).isSupported) {
                                            super.run();
                                            AppFileUtil.copyFolder(AppFileUtil.newSkinImgDir, AppFileUtil.currentSkinImgDir);
                                        }
                                    }
                                }).start();
                                break;
                            }
                            BaseAppCompatSearchBar.this.defaultBarSkin(); // 系统版本太低，给用户使用默认皮肤
                            break;
                        } catch (Exception e) {
                            BaseAppCompatSearchBar.this.defaultBarSkin();
                            break;
                        }
                    // Sent by updateBarSkin when an image or the box colour is missing.
                    case 2:
                        BaseAppCompatSearchBar.this.defaultBarSkin();
                }
            }

        }
    };

    /**
     * Restores the bundled drawables and bar colour and clears the session's skin-update flag,
     * undoing what the what-1 branch set.
     */
    private void defaultBarSkin() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 797, new Class[0], Void.TYPE).isSupported) {
            this.mTopBarRight.setImageResource(R.drawable.topbar_sign);
            this.ivSignTip.setImageResource(R.drawable.topbar_sign_tip);
            this.mZdmTopBar.setBackgroundResource(R.drawable.top_bg);
            this.mTopsearchEditTextBg.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.cgf_bar_bg_color));
            this.mSession.setIsUpdateSkin(false);
        }

    }

    /**
     * Loads the skin files on a worker thread and hands the result to dealHandler, which does the
     * view work on its own thread.
     */
    public void updateBarSkin() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 798, new Class[0], Void.TYPE).isSupported) {
            (new Thread() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 808, new Class[0], Void.TYPE).isSupported) {
                        super.run();
                        String topBgName = "";
                        String barBgName = "";
                        String boxBg = "";
                        // The header plan picks both image file names and the box colour from the
                        // matching session fields.
                        if (BaseAppCompatSearchBar.this.mSession.isNewHomeHeaderPlan()) {
                            topBgName = "MyTopBgB";
                            boxBg = BaseAppCompatSearchBar.this.mSession.getNewBoxBgColorB();
                            barBgName = "SearchBGImgB";
                        } else {
                            topBgName = "MyTopBg";
                            barBgName = "CgfTopBg";
                            boxBg = BaseAppCompatSearchBar.this.mSession.getNewBoxBgColor();
                        }

                        // Both images must load, but only the small bar bitmap is sent on; the top
                        // background bitmap serves only as a presence check.
                        Bitmap mSmallBarBitmap = BitmapUtil.loadBitmapFromPath(ApplicationHolder.getContext(), AppFileUtil.newSkinImgDir + barBgName);
                        Bitmap mBitmap = BitmapUtil.loadBitmapFromPath(ApplicationHolder.getContext(), AppFileUtil.newSkinImgDir + topBgName);
                        // For example, if the top background file exists but the bar image does
                        // not, mSmallBarBitmap is null and what 2 is sent, so the default skin is
                        // applied.
                        if (mSmallBarBitmap != null && mBitmap != null && BaseAppCompatSearchBar.this.mSession != null && PriceUtil.isValidString(boxBg)) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = mSmallBarBitmap;
                            BaseAppCompatSearchBar.this.dealHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            BaseAppCompatSearchBar.this.dealHandler.sendMessage(msg);
                        }
                    }
                }
            }).start();
        }
    }

    public void setmTopBarRight(int resourceId) {
        if (!PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 799, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.mTopBarRight.setImageResource(resourceId);
        }
    }

    /**
     * Shows the title container each time, even if setTopBarMode had hidden it.
     */
    public void setTopBarTitle(String text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 800, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.mTopBarTitleLL.setVisibility(View.VISIBLE);
            this.mTopBarText.setText(text);
        }
    }

    /**
     * Normal mode shows the title and hides the search box, and search mode does the reverse; any
     * other value changes nothing.
     */
    public void setTopBarMode(int mode) {
        if (!PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 801, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            switch (mode) {
                case TOPBARMODE_NORMAL:
                    this.mTopBarSearchRL.setVisibility(View.GONE);
                    this.mTopBarTitleLL.setVisibility(View.VISIBLE);
                    break;
                case TOPBARMODE_SEARCH:
                    this.mTopBarSearchRL.setVisibility(View.VISIBLE);
                    this.mTopBarTitleLL.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Each of the two icon slots is handled on its own. An image string that is valid and starts
     * with http (https also passes) shows the icon, loads it, and stores its target URL as the
     * view tag that the listener reads; otherwise the icon is hidden. For example, a valid img1
     * with an empty img2 shows only the first icon.
     */
    private void updateTopSearchUI(TopSearchEntity entity) {
        if (!PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 802, new Class[]{TopSearchEntity.class}, Void.TYPE).isSupported) {
            if (entity != null) {
                if (PriceUtil.isValidString(entity.getImg1()) && entity.getImg1().startsWith("http")) {
                    this.ivTopBarRight1.setVisibility(View.VISIBLE);
                    ImageHelper.loadImageCropped(entity.getImg1(), this.ivTopBarRight1);
                    this.ivTopBarRight1.setTag(entity.getUrl1());
                } else {
                    this.ivTopBarRight1.setVisibility(View.GONE);
                }

                if (PriceUtil.isValidString(entity.getImg2()) && entity.getImg2().startsWith("http")) {
                    this.ivTopBarRight2.setVisibility(View.VISIBLE);
                    ImageHelper.loadImageCropped(entity.getImg2(), this.ivTopBarRight2);
                    this.ivTopBarRight2.setTag(entity.getUrl2());
                } else {
                    this.ivTopBarRight2.setVisibility(View.GONE);
                }
            } else {
                this.ivTopBarRight1.setVisibility(View.GONE);
                this.ivTopBarRight2.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Handles every clickable view in the bar, choosing the action from the view id.
     */
    private View.OnClickListener topBarRightListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // When onMethodEnter returns true, only onIntercept runs; on every other path
            // onMethodExit is called once, including the early returns below.
            if (AnnaReceiver.onMethodEnter("com.quasalia.base.BaseAppCompatSearchBar$3", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.quasalia.base.BaseAppCompatSearchBar$3", this, "onClick", new Object[]{v}, "V");
            } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 811, new Class[]{View.class}, Void.TYPE).isSupported) {
                AnnaReceiver.onMethodExit("com.quasalia.base.BaseAppCompatSearchBar$3", this, "onClick", new Object[]{v}, "V");
            } else {
                String url;
                switch (v.getId()) {
                    case R.id.mTopBarBack:
                        BaseAppCompatSearchBar.this.onBackPressed();
                        break;
                    case R.id.mTopBarRight:
                        AnalyticsUtil.onEvent(BaseAppCompatSearchBar.this.mContext, "home_qd");
                        UmsAnalytics.onEvent(BaseAppCompatSearchBar.this.mContext, UmsAnalytics.homeSignIn);
                        BaseAppCompatSearchBar.this.zhuanjifen();
                        break;
                    case R.id.IVTopBarRight2:
                        // The tag was set by updateTopSearchUI; a missing tag becomes an empty
                        // string, and the click ends without navigating.
                        url = BaseAppCompatSearchBar.this.ivTopBarRight2.getTag() != null ? BaseAppCompatSearchBar.this.ivTopBarRight2.getTag().toString() : "";
                        if (!PriceUtil.isValidString(url)) {
                            AnnaReceiver.onMethodExit("com.quasalia.base.BaseAppCompatSearchBar$3", this, "onClick", new Object[]{v}, "V");
                            return;
                        }

                        // Any screen type other than home or JIUJIU keeps the previous umengType
                        // value.
                        if (BaseAppCompatSearchBar.this.mActivityType == ACTIVITYTYPE_HOME) {
                            BaseAppCompatSearchBar.this.umengType = 2;
                        } else if (BaseAppCompatSearchBar.this.mActivityType == ACTIVITYTYPE_JIUJIU) {
                            BaseAppCompatSearchBar.this.umengType = 4;
                        }

                        BaseAppCompatSearchBar.this.switchUrl(url);
                        break;
                    case R.id.IVTopBarRight1:
                        url = BaseAppCompatSearchBar.this.ivTopBarRight1.getTag() != null ? BaseAppCompatSearchBar.this.ivTopBarRight1.getTag().toString() : "";
                        if (!PriceUtil.isValidString(url)) {
                            AnnaReceiver.onMethodExit("com.quasalia.base.BaseAppCompatSearchBar$3", this, "onClick", new Object[]{v}, "V");
                            return;
                        }

                        if (BaseAppCompatSearchBar.this.mActivityType == ACTIVITYTYPE_HOME) {
                            BaseAppCompatSearchBar.this.umengType = 1;
                        } else if (BaseAppCompatSearchBar.this.mActivityType == ACTIVITYTYPE_JIUJIU) {
                            BaseAppCompatSearchBar.this.umengType = 3;
                        }

                        BaseAppCompatSearchBar.this.switchUrl(url);
                        break;
                    case R.id.cgf_et_search_taobao:
                        BaseAppCompatSearchBar.this.clickSwichToSearchTaobao();
                        break;
                    default:
                        break;
                }
                AnnaReceiver.onMethodExit("com.quasalia.base.BaseAppCompatSearchBar$3", this, "onClick", new Object[]{v}, "V");
            }
        }
    };

    public void clickSwichToSearchTaobao() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 803, new Class[0], Void.TYPE).isSupported) {
            if (this.mActivityType == ACTIVITYTYPE_HOME) {
                AnalyticsUtil.onEvent(this.mContext, "Home_search");
                moduleType = 2;
            } else if (this.mActivityType == ACTIVITYTYPE_JIUJIU) {
                moduleType = 3;
                AnalyticsUtil.onEvent(this.mContext, "Nine_search");
            }

            // isH5 is true exactly when the session value is the string "0", and it is passed to
            // the search page as it is.
            boolean isH5 = "0".equals(this.mSession.getTopSearchPageWithH5());
            PageNavigator.openSearchTaobaoWithDefaults(this.mActivity, null, this.searchComeFrom, null, this.moduleType, isH5);
        }
    }

    private void zhuanjifen() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 804, new Class[0], Void.TYPE).isSupported) {
            // A logged-in user goes to the points page, with the token and user id built into its
            // URL; otherwise the login page opens for a result with request code 305.
            if (this.mSession.isLogin()) {
                String url = ApiConfig.getInstance().getZhuanJiFenUrl(this.mSession.getToken(), this.mSession.getUserId());
                PageNavigator.openZenJiFen(this.mActivity, url, "");
            } else {
                PageNavigator.openLoginForResult(this.mActivity, true, 305, "come_from", "main_register_int", null);
            }

        }
    }

    /**
     * The image click is reported before any navigation decision, so it is counted even when a
     * login screen opens instead.
     */
    private void switchUrl(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 805, new Class[]{String.class}, Void.TYPE).isSupported) {
            AnalyticsUtil.reportHomeImage(this.mActivity, umengType);
            String lowercaseUrl = url.toLowerCase();
            String isNeedLogin = "";
            // The parameter is read from the lowercased copy, so both the key and the value are
            // matched without regard to case.
            if (url.toLowerCase().contains("isneedlogin")) {
                isNeedLogin = GendanManager.getParaNameValue(lowercaseUrl, "isneedlogin");
            }
            // Any URL containing usertype (case-sensitive) requires login, whatever its
            // isneedlogin value.
            if (url.contains("usertype")) {
                isNeedLogin = "1";
            }
            // 0: open without login, 1: login required, -1: open in browser
            int type = -1;
            // A value of "0" opens the link directly and "1" requires login; an empty or any other
            // value, for example "2", keeps -1 and opens the browser.
            switch (isNeedLogin) {
                case "0":
                    type = 0;
                    break;
                case "1":
                    type = 1;
            }

            switch (type) {
                case 0:
                    GendanManager.getInstance(this.mActivity).goToGendangLink(this.mActivity, url, "");
                    return;
                case 1:
                    // A logged-out user goes to login with request code 457, and the target URL is
                    // handed to the login page.
                    if (this.mSession.isLogin()) {
                        GendanManager.getInstance(this.mActivity).goToGendangLink(this.mActivity, url, "");
                    } else {
                        PageNavigator.openLoginWithSerializable(this.mActivity, true, 457, null, null, url, 9);
                    }
                    return;
                default:
                    PageNavigator.openBrowser((Context) this.mActivity, url, "");
            }
        }
    }

    public void resetRightBarStatus() {
        // The null checks let this run as a no-op before initlizeTopBar; the right container is
        // hidden only when its icon is already gone.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 806, new Class[0], Void.TYPE).isSupported &&
                this.mTopBarRight != null && this.mTopBarRight.getVisibility() == View.GONE &&
                this.mTopBarRightRL != null) {
            this.mTopBarRightRL.setVisibility(View.GONE);
        }

    }

    /**
     * View.setAlpha takes values from 0, fully transparent, to 1, fully opaque.
     */
    public void setTitleImageAlpha(float alpha) {
        if (!PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect, false, 807, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            mTopBarTitleIv.setAlpha(alpha);
        }
    }
}
