/*
 * Drives a bottom tip overlay over a shopping page. The overlay has a shade, a dialog area with
 * animated price rows or single text tips, an H5 popup WebView, a red-packet pay tip and a
 * collapsible bottom bar with its own description views. The constructor picks displayMode through
 * PopTypeUtil and binds every view. showDialog then reads the Recommand or BottomTip and chooses
 * the first content by restitutionType, sometimes after a mall-info request; updateData later
 * applies prices or ends the overlay through onActivityEnd. Click handlers, animation listeners
 * and the refresh methods share the flags expanded, popupShown, showingPopUp, showContent,
 * showRedPacketPayTip and finishOnClose, and most transitions end in hideDialog, whose end
 * listener resets them and settles the bottom bar.
 */
package com.quasalia.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.quasalia.listener.LoadCallback;
import com.quasalia.view.ThreeBallZoomProgressBar;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.aspect.AspectWebView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvatia.WebProgressChromeClient;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 底部提示控制类
 */
public class BottomTipNewUtil {

    /**
     * Handed to the PatchProxy.proxy guard that opens most methods. When the guard reports the
     * call as supported, the method returns at once, with the guard's result for methods that
     * return a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static descriptors for the setWebViewClient call in initH5DialogWebView; the B variant
     * serves initBottomBarWebView. Both are filled by initJoinPoints in the static initializer, so
     * they exist before any instance builds a join point from them.
     */
    private static JoinPoint.StaticPart webViewClientJoinPoint;
    private static JoinPoint.StaticPart webViewClientJoinPointB;

    /**
     * 1 = 全屏
     * 2 = 只显示底部tip，不显示返现浮层
     * 3 = 全屏显示返现浮层
     * 4 = 显示红包支付提示浮层
     */
    public static int modeFullscreen = 1;
    /**
     * Mode values compared against displayMode. They are plain mutable statics, read by
     * showBottomTipLayout, hideDialog, showPopUpAction, initH5DialogWebView and the WebView error
     * handlers to pick layout, animation and error handling.
     */
    public static int modeCloseOnly = 2;
    public static int modeFullDialog = 3;
    public static int modeHalfDialog = 4;

    static {
        // Runs once when the class loads, ahead of any constructor, so the join-point static parts
        // are ready for both WebView setup methods.
        initJoinPoints();
    }

    /**
     * Cast to Activity for the WebView clients, showH5Page, finish() and keyboard hiding, so
     * callers must pass an Activity; any other Context throws ClassCastException at those points.
     */
    Context context;
    /**
     * Root of the overlay layout. Every view field below is looked up inside it, and its
     * visibility is what hideRootContent and showDialogRootView toggle.
     */
    private View rootView;
    /**
     * Page content frame that sits above the bottom bar. The margin methods cast its layout params
     * to RelativeLayout.LayoutParams, so its parent must be a RelativeLayout, and give it a bottom
     * margin equal to bottom_bar_height while the bar shows.
     */
    private FrameLayout contentFrame;

    /**
     * Mall icon for the dialog title. showDialog sets it from the Recommand or BottomTip, and
     * updateData only fills it if it is still empty, so the first non-empty value wins.
     */
    private String iconUrl;
    /**
     * Address loaded into h5DialogWebView by showH5Popup. A non-empty value is what lets
     * showPopUpAction open the H5 popup instead of falling back to a text tip or hiding the
     * overlay.
     */
    private String popUpUrl;
    /**
     * Description page for the bottom bar. loadDescriptionPage loads it into bottomBarH5WebView
     * when descriptionIsWebMode is set, otherwise into bottomDialogWebView.
     */
    private String descriptionUrl;
    /**
     * Set only through updateData. Any valid value makes bindContent and updateContent pick text
     * mode 1 (text plus time) over mode 2, and a valid value other than "0" lets the bar show even
     * when the tip has no content text.
     */
    private String redPacketStatus;
    private String mallName;

    /**
     * Chooses which content the dialog shows. 0 leads to the red-packet pay tip, price rows or
     * rate text; 1 to the no-return text; 2 to the H5 popup action; 3 to the multi-item order
     * text. Any other value shows no tip.
     */
    private int restitutionType;

    private int tipPosition;

    /**
     * Three price strings copied from the Recommand in updateData. When all three are valid and
     * equal to "0" they count as no price data, and the commission rate is shown instead of the
     * price animation. For the new data source with an empty sold-out flag they are not touched
     * and keep their previous values.
     */
    private String phonePrice;
    private String returnPrice;
    private String lastPrice;
    /**
     * rate comes from the BottomTip in showDialog (CommissionRate or YongjinRate by data source),
     * or is forced to "50%" by showRateDialog. commissionRate comes from the Recommand in
     * updateData. showRestitutionRate weighs the two against each other.
     */
    private String rate;
    private String commissionRate;
    /**
     * Selects which getters are read. With the new data source, order info is ID plus SourceType
     * and the rate is CommissionRate; otherwise it is Sid plus ID and YongjinRate. updateData
     * overwrites it from its argument.
     */
    private boolean newDataSource;


    /**
     * Holds one of the mode constants. It is initialised from PopTypeUtil, and showDialog may
     * switch it to modeHalfDialog before showBottomTipLayout runs so that method lays out the
     * half-dialog mode.
     */
    private int displayMode;
    /**
     * Set through setPopupDisabled. While true and finishOnClose is false, isPriceAnimationSkipped
     * drops the animated content and goes straight to the bottom bar, showPopUpAction stops
     * opening popups, and setupRedPacketPayTip keeps the pay tip off.
     */
    private boolean isPopupDisabled = false;
    /**
     * Re-entry guard for hideDialog. It is cleared when a hide animation starts and set again in
     * that animation's end listener, so a second hideDialog call during the animation returns
     * without starting another.
     */
    private boolean isAnimationEnabled = true;
    /**
     * Starts true because the dialog opens on its own. toggleArrowClick flips it. The close click,
     * the auto-hide runnables, hideOverlayDialog and, when the arrow is visible, the hideDialog
     * end listener set it false.
     */
    boolean expanded = true;          // 点击三角的状态
    /**
     * Becomes true once the first automatically shown content has been dismissed, skipped or
     * finished. Until then refreshBottomBar and refreshBottomBarWithState keep the bar hidden
     * while showPopAnimationView is set. isExpandedState returns it.
     */
    boolean popupShown = false;
    /**
     * True while the red-packet pay tip replaces the dialog content. setupRedPacketPayTip sets it;
     * hideRedPacketTip, run at the end of each hide animation, clears it and restores the bottom
     * bar.
     */
    private boolean showRedPacketPayTip = false;
    /**
     * Cleared when the data asks not to show it and by hideOverlayDialog. While it is set and
     * popupShown is false, the refresh methods keep the bottom bar hidden.
     */
    private boolean showPopAnimationView = true;    // 是否显示返现文本动画
    /**
     * Whether the bottom bar has something to show, usually the result of bindContent. The hide
     * animation's update listener reads it past the 70% mark to decide between showing and hiding
     * the bar.
     */
    boolean showContent = true;
    /**
     * Set by onActivityEnd once the item is sold out or data is absent. Afterwards a close click
     * finishes the Activity, the end of hideDialog posts dealActivityEnd, and the refresh methods
     * and hide animation keep the bottom bar hidden.
     */
    boolean finishOnClose = false;
    /**
     * True while the H5 popup occupies the dialog. It keeps the bottom bar hidden in
     * refreshBottomBarWithState and refreshContentBar, makes adjustDialogPadding clear the
     * padding, and is reset by finishPopUp at the end of a hide.
     */
    private boolean showingPopUp = false;
    /**
     * Set by loadDescriptionPage: true when descriptionUrlType is "1" and the description goes to
     * the bottom bar H5 view, false for the text WebView.
     */
    private boolean descriptionIsWebMode = false;    // 底部文字tip描述类型

    /**
     * Read from the BottomTip in showDialog. "1" makes showPopUpAction hide the overlay, "2" opens
     * the H5 popup directly, and any other value defers to the session's bottom pop-up plan.
     */
    private String popAnimationAction;

    private Recommand recommand;
    private BottomTip bottomTip;

    /**
     * h5Listener and useExternalClose are set together by setListener. When the flag is on, a
     * finished expanded content animation reports onSuccess instead of scheduling its own
     * auto-hide, and the pay tip's OK button reports onFailure instead of calling hideDialog.
     */
    LoadCallback h5Listener;
    private BottomTipCallback callback;

    boolean useExternalClose;

    // holder for runnable
    Runnable hideRunnableHolder;

    /**
     * Client for the text description WebView. loadDescriptionWebView makes a new one on each
     * load, and destroyWebViews stops its JS and drops it.
     */
    SimpleWebViewClient dialogWebClient;
    /**
     * Chrome and view clients for the H5 popup and the bottom bar H5 view. They are created by
     * initH5DialogWebView and initBottomBarWebView and passed to showH5Page on each load, so those
     * init methods must run before the matching load.
     */
    private WebProgressChromeClient h5ChromeClient;
    private BaseWebViewClient h5ViewClient;
    private WebProgressChromeClient bottomChromeClient;
    private BaseWebViewClient bottomWebClient;

    private TextView titleText;
    private ImageView titleIcon;
    private LinearLayout orderBottomBar;
    private TextView orderBottomBarText;
    private ThreeBallZoomProgressBar waitProgress;

    // layout
    private RelativeLayout shadeLayout;
    // dialog tip
    RelativeLayout dialogContentLayout;
    /**
     * Scratch holder for contentFrame's params, reread and overwritten by both margin methods.
     */
    private RelativeLayout.LayoutParams contentLayoutParams;
    private LinearLayout titleLayout;
    private LinearLayout contentLayoutA;
    private RelativeLayout contentLayoutB;

    // dialog tip content view A
    private View priceGroupA;
    private View singleItemLayoutA;
    private RelativeLayout oldPriceLayout;
    private RelativeLayout returnPriceLayout;
    private RelativeLayout newPriceLayout;
    private TextView oldPriceText;
    private TextView oldPriceDescText;
    private TextView returnPriceText;
    private TextView returnPriceDescText;
    private TextView newPriceText;
    private TextView newPriceDescText;
    private TextView itemTitleText;
    RelativeLayout singleItemContainerA;

    // dialog tip content view B
    private View priceGroupB;
    private View singleItemLayoutB;
    private TextView oldPriceTextB;
    private TextView returnPriceTextB;
    private TextView newPriceTextB;
    private TextView itemTitleTextB;
    private RelativeLayout singleItemContainerB;
    private LinearLayout defaultTextLayout;

    //dialog 底部红包tip
    private View redPacketPayTipView;
    private TextView redPacketTipUpText;
    private TextView redPacketTipDownText;
    private LinearLayout checkLayout;
    private ImageView checkIcon;
    private Button okButton;

    // dialog底部无数据提示
    private LoadingView loadingView;

    // h5浮层
    private WebView h5DialogWebView;
    private RelativeLayout h5ContainerLayout;
    private ProgressBar progressBar;
    private View h5TopBarView;
    private RelativeLayout refreshLayout;
    private RelativeLayout bottomBarLayout;
    private ImageView toggleArrow;

    // H5浮层 +浮层顶部TextVIew
    private TextView topBarText;
    private TextView topBarTextRight;
    private TextView refreshText;
    private TextView bottomBarText;
    private TextView bottomBarTimeText;


    // bottom bar
    private WebView bottomDialogWebView;
    private WebView bottomBarH5WebView;

    // animator
    private ValueAnimator priceAnimOld;
    /**
     * Price row animators. priceAnimOld is also reused by showTextTip for the single-item text, so
     * release and the close click cancel whichever animator it holds.
     */
    private ValueAnimator priceAnimReturn;
    private ValueAnimator priceAnimNew;
    private AnimatorSet priceAnimSet;

    /**
     * Shared by animateDialogIn and hideDialog; each call replaces them with new animators and
     * starts a new dialogAnimSet.
     */
    private ObjectAnimator dialogSlideAnim;
    private ObjectAnimator dialogAlphaAnim;
    private ObjectAnimator shadeAlphaAnim;
    private AnimatorSet dialogAnimSet;

    /**
     * Matches leading digits with optional dot-separated digit groups. "12.5%" yields "12.5" and
     * "abc" yields no match. "1.2.3" matches in full but then fails Float.valueOf in parseRate,
     * which returns 0.
     */
    Pattern numberPattern = Pattern.compile("^[0-9]+(\\.[0-9]+)*");

    /**
     * Builds two method-call static parts, both describing WebView.setWebViewClient(WebViewClient)
     * with one client parameter; they differ only in the final argument to makeSJP. Factory.makeJP
     * later combines each with the caller, target and argument.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BottomTipNewUtil.java", BottomTipNewUtil.class);
        webViewClientJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient",
                        "client", "", "void"), 996);
        webViewClientJoinPointB = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient",
                        "client", "", "void"), 1011);
    }

    /**
     * 空点击，只拦截浮层内容区域的点击
     */
    static void onEmptyClicked(View v) {
    }

    /**
     * Leaves context and every view field null, so methods that touch views need an instance built
     * with the full constructor.
     */
    public BottomTipNewUtil() {
    }

    /**
     * 构造函数
     *
     * @param context
     * @param rootView
     * @param frame
     * @param tipPosition 底部bar 显示位置
     */
    public BottomTipNewUtil(Context context, View rootView, FrameLayout frame, int tipPosition,
                            BottomTip tip, Recommand recommand, String mallName) {
        this.context = context;
        this.tipPosition = tipPosition;
        this.bottomTip = tip;
        // With a BottomTip, the display mode and data source come from it. Otherwise the mode
        // comes from the Recommand and newDataSource keeps its default of false.
        if (tip != null) {
            newDataSource = tip.getNewDataSource();
            displayMode = PopTypeUtil.getPopType(tip, false);
        } else {
            displayMode = PopTypeUtil.getPopType(recommand, false);
        }
        this.recommand = recommand;
        this.rootView = rootView;
        this.contentFrame = frame;
        this.mallName = mallName;
        // Runs last because it reads context and rootView, and initH5DialogWebView inside it reads
        // displayMode to decide whether the progress bar shows.
        initViews(rootView);
    }

    /**
     * Finds every view under the given root, sets the root's initial visibility from network
     * state, shows the loading view, configures the H5 popup WebView and installs the click
     * listeners. The parameter, not the field, is searched; the constructor passes the same view
     * for both.
     */
    private void initViews(View rootView) {
        // When PatchProxy reports the call as supported, the body is skipped. The same guard opens
        // most methods below and is not described again.
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 4338, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Offline, the whole root is hidden here regardless of mode. showDialog repeats this check
        // but keeps the root visible in fullscreen mode.
        if (this.rootView != null) {
            if (!NetUtil.isNetworkAvailable(this.context, true)) {
                hideRootContent();
            } else {
                showDialogRootView();
            }
        }
        shadeLayout = (RelativeLayout) rootView.findViewById(R.id.rlDialogShade);
        dialogContentLayout = (RelativeLayout) rootView.findViewById(R.id.rlDialogTipContent);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.linDialogTitle);
        titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        titleIcon = (ImageView) rootView.findViewById(R.id.ivTitle);
        waitProgress = (ThreeBallZoomProgressBar) rootView.findViewById(R.id.waitProgress);
        contentLayoutA = (LinearLayout) rootView.findViewById(R.id.rlContentA);
        contentLayoutB = (RelativeLayout) rootView.findViewById(R.id.rlContentB);
        priceGroupA = rootView.findViewById(R.id.moreItemA);
        singleItemLayoutA = rootView.findViewById(R.id.singleItemA);
        // Must follow the lookups of priceGroupA and singleItemLayoutA, because it searches for
        // the price and title views inside them. initPriceViewsB has the same dependency on the B
        // groups.
        initPriceViewsA();

        priceGroupB = rootView.findViewById(R.id.moreItemB);
        singleItemLayoutB = rootView.findViewById(R.id.singleItemB);
        initPriceViewsB();
        bottomBarLayout = (RelativeLayout) rootView.findViewById(R.id.rlBottomBar);
        bottomBarText = (TextView) rootView.findViewById(R.id.tvBottomBarContent);
        bottomBarTimeText = (TextView) rootView.findViewById(R.id.tvBottomBarTimePass);
        toggleArrow = (ImageView) rootView.findViewById(R.id.ivToggleBtn);
        bottomDialogWebView = (WebView) rootView.findViewById(R.id.bottomDialogWebview);
        h5DialogWebView = (WebView) rootView.findViewById(R.id.h5DialogWebView);
        bottomBarH5WebView = (WebView) rootView.findViewById(R.id.bottomBarh5DialogWebView);
        defaultTextLayout = (LinearLayout) rootView.findViewById(R.id.linDefaultText);

        // 底部红包tip
        redPacketPayTipView = rootView.findViewById(R.id.redPacketPayTip);
        okButton = (Button) rootView.findViewById(R.id.btnOk);
        redPacketTipDownText = (TextView) rootView.findViewById(R.id.tvNoRedPacketPayTipDown);
        redPacketTipUpText = (TextView) rootView.findViewById(R.id.tvNoRedPacketPayTipUp);
        checkLayout = (LinearLayout) rootView.findViewById(R.id.linCheck);
        checkIcon = (ImageView) rootView.findViewById(R.id.ivCheck);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        h5ContainerLayout = (RelativeLayout) rootView.findViewById(R.id.rlH5DialogContainer);
        loadingView = (LoadingView) rootView.findViewById(R.id.loaddingView);
        // initH5DialogWebView calls hideLoading when h5DialogWebView exists, which undoes this
        // straight away. Loading therefore only stays shown if that WebView is not in the layout.
        loadingView.showLoading();
        h5TopBarView = rootView.findViewById(R.id.rlh5DialogTopBar);
        topBarText = (TextView) rootView.findViewById(R.id.tvTopBarText);
        topBarTextRight = (TextView) rootView.findViewById(R.id.tvTopBarTextRight);
        initH5DialogWebView();
        refreshLayout = (RelativeLayout) rootView.findViewById(R.id.rlRefresh);
        refreshText = (TextView) rootView.findViewById(R.id.tvRefresh);
        //浮层最底部，订单入口
        orderBottomBar = (LinearLayout) rootView.findViewById(R.id.llOrderBottomBar);
        orderBottomBarText = (TextView) rootView.findViewById(R.id.tvOrderBottomBarContent);
        // Called last because it installs listeners on views found above, including okButton,
        // refreshText, orderBottomBar, loadingView, topBarTextRight and checkIcon. A view absent
        // from the layout makes it throw NullPointerException.
        setListeners();
    }

    private void initPriceViewsA() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4339, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // All lookups are scoped to priceGroupA, so these IDs must belong to that included layout;
        // the single-item views come from singleItemLayoutA.
        oldPriceText = (TextView) priceGroupA.findViewById(R.id.tvOldPrice);
        oldPriceDescText = (TextView) priceGroupA.findViewById(R.id.tvOldPriceDesc);
        oldPriceLayout = (RelativeLayout) priceGroupA.findViewById(R.id.rlOldPrice);
        returnPriceText = (TextView) priceGroupA.findViewById(R.id.tvReturnPrice);
        returnPriceDescText = (TextView) priceGroupA.findViewById(R.id.tvReturnPriceDesc);
        returnPriceLayout = (RelativeLayout) priceGroupA.findViewById(R.id.rlReturnPrice);
        newPriceText = (TextView) priceGroupA.findViewById(R.id.tvNewPrice);
        newPriceDescText = (TextView) priceGroupA.findViewById(R.id.tvNewPriceDesc);
        newPriceLayout = (RelativeLayout) priceGroupA.findViewById(R.id.rlNewPrice);

        singleItemContainerA = (RelativeLayout) singleItemLayoutA.findViewById(R.id.rlSingleItemA);
        itemTitleText = (TextView) singleItemLayoutA.findViewById(R.id.tvItemTitle);
    }

    private void initPriceViewsB() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4340, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Content B holds three price texts and one single-item title. updateData and
        // showRestitutionRate fill them for the expanded dialog.
        oldPriceTextB = (TextView) priceGroupB.findViewById(R.id.tvOldPriceB);
        returnPriceTextB = (TextView) priceGroupB.findViewById(R.id.tvReturnPriceB);
        newPriceTextB = (TextView) priceGroupB.findViewById(R.id.tvNewPriceB);

        singleItemContainerB = (RelativeLayout) singleItemLayoutB.findViewById(R.id.rlSingleItemB);
        itemTitleTextB = (TextView) singleItemLayoutB.findViewById(R.id.tvItemTitleB);
    }

    /**
     * 判断当前订单是不是需要支持红包的订单
     */
    private boolean isRedPacketSupported() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4341, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean supported = false;
        // isInRedBagMallList is evaluated before the test, so the session list is scanned even
        // when the name check alone would decide.
        boolean isInList = isInRedBagMallList();
        // Supported in any of four cases. A valid mallName equals one of the seven grouped names.
        // mallName equals one of the two names outside that group, which are checked without the
        // validity test. The mall is in the session list. The promotion link contains one of the
        // two domains.
        if (PriceUtil.isValidString(mallName) && (
                "淘宝".equals(mallName)
                        || "天猫".equals(mallName)
                        || "淘宝网".equals(mallName)
                        || "阿里旅行·去啊".equals(mallName)
                        || "飞猪".equals(mallName)
                        || "淘宝搜索".equals(mallName)
                        || "天猫搜索".equals(mallName))
                || "天猫超市".equals(mallName) || "tianmaochaoshi".equals(mallName)
                || isInList || isTaobaoLink()) {
            supported = true;
        }
        return supported;
    }

    /**
     * 判断链接是否为淘宝链接
     * 链接包含 taobao.com 或 tmall.com
     * @return 返回 true or false
     */
    private boolean isTaobaoLink() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4342, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean isTaobao = false;
        // The link comes from the BottomTip when present: the app promotion URL for the new data
        // source, the plain link otherwise. It falls back to the Recommand only without a
        // BottomTip. With neither, the result is false.
        String quasaliaUrl = null;
        if (bottomTip != null) {
            if (bottomTip.getNewDataSource()) {
                quasaliaUrl = bottomTip.getAppPromotionUrl();
            } else {
                quasaliaUrl = bottomTip.getLink();
            }
        } else if (recommand != null) {
            quasaliaUrl = recommand.getAppPromotionUrl();
        }
        // A plain substring test, so the domain may appear anywhere in the URL, including in a
        // query parameter, and still count.
        if (StringHelper.isNotEmpty(quasaliaUrl) && (quasaliaUrl.contains("taobao.com")
                || quasaliaUrl.contains("tmall.com"))) {
            isTaobao = true;
        }
        return isTaobao;
    }


    /**
     * 判断当前商家是否属于 使用红包购买订单 的反还类型
     */
    private boolean isInRedBagMallList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4343, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean isInList = false;
        // Scans the session's list of mall names in order and stops at the first exact,
        // case-sensitive match; a null or empty list gives false. Example: the list ["A", "B"]
        // with mallName "B" returns true on the second entry.
        ArrayList<String> redBagList = Session.newInstance(context).getUseRedBagNoFanMalls();
        if (redBagList != null && redBagList.size() > 0) {
            for (int i = 0; i < redBagList.size(); i++) {
                String redBagMallName = redBagList.get(i);
                if (PriceUtil.isValidString(redBagMallName) && redBagMallName.equals(mallName)) {
                    isInList = true;
                    break;
                }
            }
        }
        return isInList;
    }

    /**
     * 设置支付红包提示语
     */
    private void setupRedPacketPayTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4344, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only a supported mall changes the flag. It then becomes true when the session switch is
        // on, the user has not switched the tip off and popups are not disabled; otherwise it
        // keeps its earlier value.
        if (isRedPacketSupported()) {
            showRedPacketPayTip = Session.newInstance(context).getIsOpenRedPacketPayTip()
                    && !Session.getInstance().getUserSwitchRedPacketTip();
            if (isPopupDisabled) {
                showRedPacketPayTip = false;
            }
            if (showRedPacketPayTip) {
                String payTip1 = Session.newInstance(context).getRedPacketPayTipContent1();
                String payTip2 = Session.newInstance(context).getRedPacketPayTipContent2();
                // Each of the two session texts is rendered as HTML into its own line. An empty
                // text hides its line; a parse failure hides it and reports the exception.
                if (PriceUtil.isValidString(payTip1) || PriceUtil.isValidString(payTip2)) {
                    if (PriceUtil.isValidString(payTip1)) {
                        try {
                            redPacketTipUpText.setVisibility(View.VISIBLE);
                            redPacketTipUpText.setText(Html.fromHtml(payTip1));
                        } catch (Exception e) {
                            redPacketTipUpText.setVisibility(View.GONE);
                            e.printStackTrace();
                            AnalyticsUtil.reportTryCatchException(context, e);
                        }
                    } else {
                        redPacketTipUpText.setVisibility(View.GONE);
                    }
                    if (PriceUtil.isValidString(payTip2)) {
                        try {
                            redPacketTipDownText.setVisibility(View.VISIBLE);
                            redPacketTipDownText.setText(Html.fromHtml(payTip2));
                        } catch (Exception e) {
                            redPacketTipDownText.setVisibility(View.GONE);
                            e.printStackTrace();
                            AnalyticsUtil.reportTryCatchException(context, e);
                        }
                    } else {
                        redPacketTipDownText.setVisibility(View.GONE);
                    }
                } else {
                    // With both session texts empty, both lines show the default string resources
                    // instead.
                    redPacketTipUpText.setVisibility(View.VISIBLE);
                    redPacketTipDownText.setVisibility(View.VISIBLE);
                    redPacketTipUpText.setText(context.getString(R.string.pay_tips_content_up));
                    redPacketTipDownText.setText(context.getString(R.string.pay_tips_content_down));
                }
                // Switches the dialog to the pay tip alone. Wait progress, title, content A, H5
                // dialog and bottom bar are hidden, and the padding reserved for the bar is
                // cleared.
                showRedPacketPayTipView();
                hideWaitProgress();
                hideTitle();
                hideContentA();
                hideH5Dialog();
                hideBottomBar();
                dialogContentLayout.setPadding(0, 0, 0, 0);
                // These flags put the overlay into an open-with-pay-tip state with no bar content.
                // hideRedPacketTip, called from the hide animation's end, reverses them and
                // rebinds the bottom bar.
                showContent = false;
                showingPopUp = false;
                expanded = true;
            }
        }
    }

    /**
     * Decides what the overlay shows first, from whichever source is present. A Recommand only
     * sets up the popup or pay-tip mode and leaves showContent false for updateData to fill. A
     * BottomTip is handled fully here, including the optional mall-info request. The mall icon is
     * applied at the end for both.
     */
    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4345, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (rootView != null) {
            // Unlike initViews, fullscreen mode keeps the root visible even when the network is
            // down.
            if (!NetUtil.isNetworkAvailable(context, true) && displayMode != modeFullscreen) {
                hideRootContent();
            } else {
                showDialogRootView();
            }
        }
        // The Recommand is checked first, so when both sources are set the BottomTip branch is
        // skipped entirely.
        if (recommand != null) {
            iconUrl = recommand.getMallIconUrl();
            popUpUrl = recommand.getPopUpUrl();
            restitutionType = recommand.getRestitutionType();
            showContent = false;
            if (recommand.isNotShowPopAnimationView()) {
                showPopAnimationView = false;
                hideOverlayDialog();
            } else if (!isPopupDisabled) {
                // A type-2 tip with a popup URL either hides the overlay, when the session's
                // bottom pop-up plan is 2, or marks the popup as showing and loads it.
                if (restitutionType == 2
                        && PriceUtil.isValidString(popUpUrl)) {
                    if (Session.newInstance(QuasaliaApplication.getInstance().getApp()).getBottomPopUpPlan() == 2) {
                        hideOverlayDialog();
                    } else {
                        showingPopUp = true;
                        showH5Popup();
                    }
                } else if (restitutionType == 0
                        && Session.getInstance().getIsOpenRedPacketPayTip()
                        && !Session.getInstance().getUserSwitchRedPacketTip()
                        && isRedPacketSupported()) {
                    // Type 0, with the session pay-tip switch on, the user's opt-out off and a
                    // supported mall, switches to modeHalfDialog. This happens before
                    // showBottomTipLayout reads the mode.
                    displayMode = BottomTipNewUtil.modeHalfDialog;
                }
                if (showPopAnimationView) {
                    showBottomTipLayout();
                }
            }
        } else if (bottomTip != null) {
            iconUrl = bottomTip.getPopIconUrl();
            popUpUrl = bottomTip.getPopUpUrl();
            restitutionType = bottomTip.getRestitutionType();
            popAnimationAction = bottomTip.getH5PopAnimationAction();
            // A "1" flag hides the overlay at once. Any other value lays it out, first moving
            // type-0 tips to modeHalfDialog under the same pay-tip conditions as the Recommand
            // branch.
            if (bottomTip.getNotShowPopAnimationView() != null
                    && "1".equals(bottomTip.getNotShowPopAnimationView())) {
                showPopAnimationView = false;
                hideWaitProgress();
                hideOverlayDialog();
            } else {
                showPopAnimationView = true;
                if (restitutionType == 0
                        && Session.getInstance().getIsOpenRedPacketPayTip()
                        && !Session.getInstance().getUserSwitchRedPacketTip()
                        && isRedPacketSupported()) {
                    displayMode = BottomTipNewUtil.modeHalfDialog;
                }
                showBottomTipLayout();
            }
            boolean hasOrderInfo;
            // Order info and rate come from different getters per data source. rate is read here
            // for the later rate-text branches.
            if (newDataSource) {
                hasOrderInfo = PriceUtil.isValidString(bottomTip.getID()) && PriceUtil.isValidString(bottomTip.getSourceType());
                rate = bottomTip.getCommissionRate();
            } else {
                hasOrderInfo = PriceUtil.isValidString(bottomTip.getSid()) && PriceUtil.isValidString(bottomTip.getID());
                rate = bottomTip.getYongjinRate();
            }
            // With order info, only a type-2 tip acts now, by running the popup action; the other
            // types get nothing from this block.
            if (hasOrderInfo) {
                if (showPopAnimationView && restitutionType == 2) {
                    showPopUpAction();
                }
            } else {
                // 没有订单信息
                if (showPopAnimationView) {
                    // Without order info, the content is chosen by type: popup action, no-return
                    // text (also written into content B for later expansions), pay tip or rate, or
                    // the multi-item text.
                    hideWaitProgress();
                    if (restitutionType == 2) {
                        showPopUpAction();
                    } else if (restitutionType == 1) {
                        showTextTip("暂无返还",
                                R.drawable.bg_oval_style_four, R.color.white,
                                R.dimen.bottom_tip_dialog_content_item_font_size);
                        singleItemLayoutB.setVisibility(View.VISIBLE);
                        singleItemContainerB.setBackgroundResource(R.drawable.bg_oval_style_four);
                        itemTitleTextB.setTextColor(ContextCompat.getColor(context, R.color.white));
                        itemTitleTextB.setText("暂无返还");
                    } else if (restitutionType == 0) {
                        // setupRedPacketPayTip decides whether the pay tip replaces the content.
                        // If it does not, a tip marked only-red-packet hides the overlay;
                        // otherwise a valid rate is shown as text, and a missing rate falls back
                        // to the multi-item text. When the pay tip does show, an only-red-packet
                        // tip still hides the overlay.
                        setupRedPacketPayTip();
                        if (!showRedPacketPayTip) {
                            if (bottomTip.isOnlyRedPacketTip()) {
                                hideOverlayDialog();
                            } else {
                                if (PriceUtil.isValidString(rate)) {
                                    showRestitutionRate(true);
                                } else {
                                    showTextTip(getRedPacketTipText(), R.drawable.bg_oval_style_one,
                                            R.color.bottom_tip_dialog_old_price_font_color,
                                            R.dimen.bottom_tip_dialog_content_item_font_size_c);
                                }
                            }
                        } else {
                            if (bottomTip.isOnlyRedPacketTip()) {
                                hideOverlayDialog();
                            }
                        }
                    } else if (restitutionType == 3) {
                        showTextTip(getRedPacketTipText(), R.drawable.bg_oval_style_one,
                                R.color.bottom_tip_dialog_old_price_font_color,
                                R.dimen.bottom_tip_dialog_content_item_font_size_c);
                    }
                }
                // With a description button the page is loaded. In text mode, types 0 and 3 with a
                // valid rate also write the rate into content B only (argument false), leaving
                // content A untouched.
                if (bottomTip.getPopUpButton() == 1) {
                    descriptionUrl = bottomTip.getDescriptionUrl();
                    loadDescriptionPage();
                    if (!descriptionIsWebMode) {
                        if (bottomTip.getRestitutionType() == 0
                                || bottomTip.getRestitutionType() == 3) {
                            if (PriceUtil.isValidString(rate)) {
                                showRestitutionRate(false);
                            }
                        }
                    }
                }
                // Mall type 1 asks the server for fresh display settings (type 8 plus the mall
                // code) before building the bar. Offline, it builds the bar from the data already
                // held.
                if (bottomTip.getMallType() == 1) {
                    if (NetUtil.isConnected(context)) {
                        final String server = ApiConfig.getInstance().getMallInfoUrl();
                        RequestParams params = new RequestParams();
                        params.put("type", 8);
                        params.put("code", bottomTip.getMallCode());
                        HttpClientUtil.getInstance().get(context, server, params, new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, changeQuickRedirect, false, 4450, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                // Only an "rt" of "1" with a "result" object is applied. An empty
                                // body, any other body or a JSON error leaves the tip unchanged
                                // and does not refresh the bar; the JSON error is only printed.
                                if (PriceUtil.hasBytes(responseBody)) {
                                    try {
                                        JSONObject json = new JSONObject(new String(responseBody));
                                        String result = json.optString("rt");
                                        if (result != null && !TextUtils.isEmpty(result) && "1".equals(result)) {
                                            JSONObject info = json.optJSONObject("result");
                                            if (info != null) {
                                                int show = info.optInt("Show");
                                                int contentType = info.optInt("ContentType");
                                                String content = info.optString("Content");
                                                int popUpButton = info.optInt("PopUpButton");
                                                int descType = info.optInt("DescriptionUrlType");
                                                // Show, PopUpButton and DescriptionUrlType from the
                                                // server overwrite the BottomTip before anything
                                                // reads them, so the description check below and
                                                // refreshContentBar use the new values. Missing keys
                                                // read as 0.
                                                bottomTip.setShow(show);
                                                bottomTip.setPopUpButton(popUpButton);
                                                bottomTip.setDescriptionUrlType("" + descType);
                                                if (popUpButton == 1) {
                                                    descriptionUrl = bottomTip.getDescriptionUrl();
                                                    loadDescriptionPage();
                                                    if (!descriptionIsWebMode) {
                                                        if (bottomTip.getRestitutionType() == 0
                                                                || bottomTip.getRestitutionType() == 3) {
                                                            if (PriceUtil.isValidString(rate)) {
                                                                showRestitutionRate(false);
                                                            }
                                                        }
                                                    }
                                                }
                                                // Content type 1 keeps the server text. Otherwise
                                                // status 1 builds the max-return prefix followed by
                                                // the commission rate in a grey font tag, e.g. a
                                                // rate of "5%" ends in <font color='#cccccc'
                                                // >5%</font>. Any other status gives the no-return
                                                // text.
                                                if (bottomTip.getStatus() == 1) {
                                                    content = contentType == 1 ? content :
                                                            "最高返还" +
                                                                    "<font color='#cccccc' >"
                                                                    + bottomTip.getCommissionRate() + "</font>";
                                                } else {
                                                    content = contentType == 1 ? content : "暂无返还";
                                                }
                                                bottomTip.setContent(content);
                                                refreshContentBar();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, body, error}, this, changeQuickRedirect, false, 4451, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                // A failed request still builds the bar from the data already
                                // held, as the offline path does.
                                refreshContentBar();
                            }
                        });
                    } else {
                        refreshContentBar();
                    }
                } else {
                    // Without a mall-info request the bar is built now. Its visibility is only set
                    // here when no pop animation runs; otherwise the hide animation or the close
                    // click decides it later.
                    if (bottomTip.getShow() == 1) {
                        showContent = bindContent();
                        if (!showPopAnimationView) {
                            if (showContent) {
                                showBottomBar();
                            } else {
                                hideBottomBar();
                            }
                        }
                    } else {
                        showContent = false;
                        hideBottomBar();
                    }
                }

            }
        }
        // The title text is hidden while the H5 popup shows, leaving only the icon. The icon is
        // decoded as RGB_565 with ImageScaleType.EXACTLY.
        if (PriceUtil.isValidString(iconUrl)) {
            if (showingPopUp) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
            }
            ImageLoaderUtils.displayImageScaled(iconUrl, titleIcon, 5, ImageScaleType.EXACTLY, Bitmap.Config.RGB_565,
                    context.getApplicationContext());
            titleIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies fresh data after showDialog: replaces both sources and the red-packet status, checks
     * whether the item is still available, reruns the content choice by restitutionType with the
     * new prices, and rebinds the bottom bar. A null Recommand or a sold-out item ends the overlay
     * through onActivityEnd.
     */
    public void updateData(BottomTip tip, Recommand recommand, boolean newDataSource, String redPacketStatus) {
        if (PatchProxy.proxy(new Object[]{tip, recommand, new Byte(newDataSource ? (byte) 1 : (byte) 0), redPacketStatus}, this, changeQuickRedirect, false, 4346, new Class[]{BottomTip.class, Recommand.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.recommand = recommand;
        this.bottomTip = tip;
        this.newDataSource = newDataSource;
        this.redPacketStatus = redPacketStatus;
        hideWaitProgress();
        if (recommand != null) {
            // The icon is only set if showDialog did not set one, and here it is decoded as
            // ARGB_8888 rather than RGB_565.
            if (!PriceUtil.isValidString(iconUrl)) {
                iconUrl = recommand.getPopIconUrl();
                titleText.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayImageScaled(iconUrl, titleIcon, 5, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888,
                        context.getApplicationContext());
                titleIcon.setVisibility(View.VISIBLE);
            }
            // An empty popUpUrl is filled from the Recommand. If a popup is showing with a
            // different URL, showingPopUp is cleared so the next showPopUpAction loads the new
            // address rather than skipping it as already open.
            if (!PriceUtil.isValidString(popUpUrl)) {
                popUpUrl = recommand.getPopUpUrl();
            } else {
                if (showingPopUp && !popUpUrl.equals(recommand.getPopUpUrl())) {
                    showingPopUp = false;
                    popUpUrl = recommand.getPopUpUrl();
                }
            }
            boolean isSoldOut = false;
            // New data source: the item is sold out only when IsSoldOut is "True". A valid other
            // value reads the new-source prices, and an empty flag reads nothing, leaving the
            // prior prices. Old data source: Status 0 or StatusExt 2 means sold out; otherwise the
            // old-source prices are read.
            if (this.newDataSource) {
                if (PriceUtil.isValidString(recommand.getIsSoldOut())) {
                    if ("True".equals(recommand.getIsSoldOut())) {
                        isSoldOut = true;
                    } else {
                        phonePrice = recommand.getPhonePrice();
                        returnPrice = recommand.getReturnedPrice();
                        lastPrice = recommand.getLastPrice();
                        commissionRate = recommand.getCommissionRate();
                    }
                }
            } else {
                if (recommand.getStatus() == 0) {
                    isSoldOut = true;
                } else if (recommand.getStatusExt() == 2) {
                    isSoldOut = true;
                } else {
                    phonePrice = recommand.getNowPrice();
                    returnPrice = recommand.getReturnPrice();
                    lastPrice = recommand.getLastPrice();
                    commissionRate = recommand.getYongjinRate();
                }
            }
            if (isSoldOut) {
                onActivityEnd();
            } else {
                // Same choice by type as in showDialog, except that type 0 now uses the price
                // strings when no pay tip is shown.
                if (showPopAnimationView) {
                    if (restitutionType == 2) {
                        showPopUpAction();
                    } else if (restitutionType == 1) {
                        showTextTip("暂无返还",
                                R.drawable.bg_oval_style_four, R.color.white,
                                R.dimen.bottom_tip_dialog_content_item_font_size);
                        singleItemLayoutB.setVisibility(View.VISIBLE);
                        singleItemContainerB.setBackgroundResource(R.drawable.bg_oval_style_four);
                        itemTitleTextB.setTextColor(ContextCompat.getColor(context, R.color.white));
                        itemTitleTextB.setText("暂无返还");
                    } else if (restitutionType == 0) {
                        setupRedPacketPayTip();
                        if (!showRedPacketPayTip) {
                            // Example: phonePrice "99", returnPrice "10" and lastPrice "89" run
                            // animatePrices. "0", "0", "0" or any missing value shows the
                            // commission rate instead, or the multi-item text when commissionRate
                            // is empty.
                            if (PriceUtil.isValidString(phonePrice) && PriceUtil.isValidString(lastPrice)
                                    && PriceUtil.isValidString(returnPrice)) {
                                if ("0".equals(phonePrice) && "0".equals(lastPrice) && "0".equals(returnPrice)) {
                                    showCommissionTip(commissionRate);
                                } else {
                                    animatePrices();
                                }
                            } else {
                                showCommissionTip(commissionRate);
                            }
                        } else {
                            if (bottomTip != null && bottomTip.isOnlyRedPacketTip()) {
                                hideOverlayDialog();
                            }
                        }
                    } else if (restitutionType == 3) {
                        showTextTip(getRedPacketTipText(), R.drawable.bg_oval_style_one,
                                R.color.bottom_tip_dialog_old_price_font_color,
                                R.dimen.bottom_tip_dialog_content_item_font_size_c);
                    }
                }
                // For a text-mode description, types 0 and 3 fill content B. Real prices go into
                // its three price texts through the price format strings. All-zero or missing
                // prices fall back to the rate line when commissionRate is valid.
                if (bottomTip != null && bottomTip.getPopUpButton() == 1) {
                    descriptionUrl = bottomTip.getDescriptionUrl();
                    loadDescriptionPage();
                    if (!descriptionIsWebMode) {
                        if (restitutionType == 0
                                || restitutionType == 3) {
                            if (PriceUtil.isValidString(phonePrice) && PriceUtil.isValidString(lastPrice)
                                    && PriceUtil.isValidString(returnPrice)) {
                                if ("0".equals(phonePrice) && "0".equals(lastPrice) && "0".equals(returnPrice)) {
                                    if (PriceUtil.isValidString(commissionRate)) {
                                        showRestitutionRate(false);
                                    }
                                } else {
                                    priceGroupB.setVisibility(View.VISIBLE);
                                    oldPriceTextB.setText(String.format(context.getResources()
                                            .getString(R.string.price_format_one), phonePrice));
                                    returnPriceTextB.setText(String.format(context.getResources()
                                            .getString(R.string.price_format_two), returnPrice));
                                    newPriceTextB.setText(String.format(context.getResources()
                                            .getString(R.string.price_format_one), lastPrice));
                                }
                            } else {
                                if (PriceUtil.isValidString(commissionRate)) {
                                    showRestitutionRate(false);
                                }
                            }
                        }
                    }
                }
                // bindContent runs unconditionally here so the bar text matches the new data, and
                // the countdown text view is handed to the callback each time.
                showContent = bindContent();
                if (callback != null) {
                    callback.dealCountdown(bottomBarTimeText);
                }
                // Without a pop animation, no later step reveals the bar, so popupShown is set and
                // the bar is shown or hidden now.
                if (!showPopAnimationView) {
                    popupShown = true;
                    if (showContent) {
                        showBottomBar();
                    } else {
                        hideBottomBar();
                    }
                }
            }

        } else {
            // A null Recommand is treated like an unavailable item.
            onActivityEnd();
        }
    }

    /**
     * 隐藏提示框
     */
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4347, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // hideDialog may return early, while an animation runs or when the shade is gone, but
        // showContent is still cleared. A hide already running therefore hides the bar past its
        // 70% point instead of showing it.
        hideDialog();
        showContent = false;
    }

    /**
     * 执行bottom bar 上的popup行为
     */
    private void showPopUpAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4348, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Three cases: a popup URL with popups enabled, the same with popups disabled in
        // fullscreen, and no URL at all.
        if (PriceUtil.isValidString(popUpUrl) && !isPopupDisabled) {
            if ("1".equals(popAnimationAction)) {
                hideOverlayDialog();
            } else if ("2".equals(popAnimationAction)) {
                // h5 popup
                if (!showingPopUp) {
                    showingPopUp = true;
                    showH5Popup();
                }
            } else {
                // No action code: the session's bottom pop-up plan 2 hides the overlay, and any
                // other plan opens the popup unless one is already showing.
                if (Session.newInstance(QuasaliaApplication.getInstance().getApp()).getBottomPopUpPlan() == 2) {
                    hideOverlayDialog();
                } else {
                    if (!showingPopUp) {
                        showingPopUp = true;
                        showH5Popup();
                    }
                }
            }
        } else if (PriceUtil.isValidString(popUpUrl) && isPopupDisabled
                && displayMode == BottomTipNewUtil.modeFullscreen) {
            // With popups disabled in fullscreen, this only records the popup as showing and keeps
            // the pop animation flag, without loading anything. setPopupDisabled then leaves the
            // overlay up, since it skips hiding while a fullscreen popup is marked as showing.
            showingPopUp = true;
            showPopAnimationView = true;
        } else {
            // No popup URL: fullscreen and close-only modes hide the overlay, and the dialog modes
            // show the multi-item text instead.
            showingPopUp = false;
            if (displayMode == BottomTipNewUtil.modeFullscreen
                    || displayMode == BottomTipNewUtil.modeCloseOnly) {
                hideOverlayDialog();
            } else {
                showTextTip(getRedPacketTipText(), R.drawable.bg_oval_style_one,
                        R.color.bottom_tip_dialog_old_price_font_color,
                        R.dimen.bottom_tip_dialog_content_item_font_size_c);
            }

        }
    }

    /**
     * 如果最大支持类型只支持显示比例
     *
     * @param rate
     */
    private void showCommissionTip(String rate) {
        if (PatchProxy.proxy(new Object[]{rate}, this, changeQuickRedirect, false, 4349, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the argument's validity is checked here. showRestitutionRate reads the rate and
        // commissionRate fields, not this argument.
        if (!PriceUtil.isValidString(rate)) {
            showTextTip(getRedPacketTipText(), R.drawable.bg_oval_style_one,
                    R.color.bottom_tip_dialog_old_price_font_color,
                    R.dimen.bottom_tip_dialog_content_item_font_size_c);
        } else {
            showRestitutionRate(true);
        }
    }

    /**
     * 隐藏整个浮层（遮罩、内容、H5浮层、红包提示）
     */
    public void hideOverlayDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4350, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Puts every flag into the dismissed state, including popupShown, so the refresh methods
        // no longer hold the bar back. The bottom bar's own visibility is not changed here.
        showPopAnimationView = false;
        showingPopUp = false;
        popupShown = true;
        expanded = false;
        showRedPacketPayTip = false;
        hideShade();
        hideDialogContent();
        hideContentA();
        hideH5Dialog();
        hideWaitProgress();
        hideRedPacketPayTipView();
    }

    /***
     * 加载底部文字描述
     */
    private void loadDescriptionPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4351, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Reads the BottomTip's description type, and every caller checks bottomTip first. Type
        // "1" loads the page into the bottom bar H5 view; anything else goes to the text WebView.
        if (PriceUtil.isValidString(descriptionUrl)) {
            if (PriceUtil.isValidString(bottomTip.getDescriptionUrlType())
                    && "1".equals(bottomTip.getDescriptionUrlType())) {
                // H5
                descriptionIsWebMode = true;
                // initBottomBarWebView must run first, because it creates bottomWebClient and
                // bottomChromeClient, which loadBottomBarH5 passes to showH5Page.
                initBottomBarWebView();
                loadBottomBarH5(false);
            } else {
                // text
                descriptionIsWebMode = false;
                loadDescriptionWebView();
            }
        }
    }

    /**
     * 加载布局多样性 白底文字类型的H5显示
     */
    private void loadDescriptionWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4352, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // configWebViewSetting returns the view to keep, so the field is reassigned before the
        // clients are set and the URL is loaded. A fresh SimpleWebViewClient is made for each
        // load.
        if (bottomDialogWebView != null) {
            if (PriceUtil.isValidString(descriptionUrl)) {
                // 如果描述文字不是H5网页，而是text文字，多样行布局加载WebView
                dialogWebClient = new SimpleWebViewClient((Activity) context, null);
                bottomDialogWebView = WebViewUtil.configWebViewSetting(context, bottomDialogWebView, 1);
                bottomDialogWebView.setWebChromeClient(new WebProgressChromeClient(null));
                bottomDialogWebView.setWebViewClient(dialogWebClient);
                bottomDialogWebView.loadUrl(descriptionUrl);
            } else {
                // Without a URL, or without the WebView at all, the default text layout is shown
                // instead.
                bottomDialogWebView.setVisibility(View.GONE);
                defaultTextLayout.setVisibility(View.VISIBLE);
            }
        } else {
            defaultTextLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initH5DialogWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4353, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // hideLoading runs first, so the loading view starts hidden once the WebView is set up.
        // Only fullscreen mode gets a visible progress bar; other modes get a chrome client with
        // no bar.
        if (h5DialogWebView != null) {
            hideLoading();
            h5ViewClient = new CouponWebViewClient((Activity) context, null);
            h5DialogWebView = WebViewUtil.configWebViewSetting(context, h5DialogWebView, 1);
            // 只有全屏模式才显示加载条，其他模式不用显示
            if (displayMode == modeFullscreen) {
                progressBar.setVisibility(View.VISIBLE);
                h5ChromeClient = new WebProgressChromeClient(progressBar);
            } else {
                h5ChromeClient = new WebProgressChromeClient(null);
            }
            h5DialogWebView.setWebChromeClient(h5ChromeClient);
            WebView webView = h5DialogWebView;
            BaseWebViewClient client = h5ViewClient;
            // The join point carries this object, the WebView and the client. It is handed to
            // AspectWebView.beforeSetWebViewClient before the real setWebViewClient call, so the
            // hook runs first.
            JoinPoint joinPoint = Factory.makeJP(webViewClientJoinPoint, this, webView, client);
            // As in initBottomBarWebView, a Throwable from the hook is rethrown unchanged.
            try {
                AspectWebView.getInstance().beforeSetWebViewClient(joinPoint);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
            webView.setWebViewClient(client);
        }
    }

    private void initBottomBarWebView() {
        // The whole body, including the PatchProxy guard, sits in the try. Any Throwable from the
        // guard, the setup or the hook is rethrown unchecked through sneakyThrow.
        try {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4354, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (bottomBarH5WebView != null) {
                bottomWebClient = new CouponWebViewClient((Activity) context, null);
                // This view gets no progress bar: its chrome client is built with null.
                bottomBarH5WebView = WebViewUtil.configWebViewSetting(context, bottomBarH5WebView, 1);
                // bottom bar 的浮层条不用显示进度条
                bottomChromeClient = new WebProgressChromeClient(null);
                bottomBarH5WebView.setWebChromeClient(bottomChromeClient);
                WebView webView = bottomBarH5WebView;
                BaseWebViewClient client = bottomWebClient;
                JoinPoint joinPoint = Factory.makeJP(webViewClientJoinPointB, this, webView, client);
                AspectWebView.getInstance().beforeSetWebViewClient(joinPoint);
                webView.setWebViewClient(client);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 加载底部bar 的webview描述
     *
     * @param forceLoad true: 只在浮层显示中或已弹出过时隐藏描述H5；false: 直接隐藏描述H5
     */
    private void loadBottomBarH5(boolean forceLoad) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4355, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The page is loaded with the bottom bar clients and may then be hidden; animateDialogIn
        // shows it again once popupShown is set. toggleArrowClick passes true and
        // loadDescriptionPage passes false.
        if (PriceUtil.isValidString(descriptionUrl)) {
            if (bottomBarH5WebView != null) {
                TaobaoUtil.getInstance().showH5Page((Activity) context, bottomBarH5WebView, bottomWebClient, bottomChromeClient, descriptionUrl, null, 0, mallName);
            }
            if (forceLoad) {
                if (showingPopUp) {
                    hideBottomBarH5();
                } else if (popupShown) {
                    hideBottomBarH5();
                }
            } else {
                hideBottomBarH5();
            }
        }
    }

    /**
     * 显示浮层H5
     */
    public void showH5Popup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4356, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Needs both the WebView and a valid popUpUrl; otherwise nothing happens. showH5DialogView
        // clears the padding only if showingPopUp is already set, which showDialog and
        // showPopUpAction do before calling this.
        if (h5DialogWebView != null && PriceUtil.isValidString(popUpUrl)) {
            TaobaoUtil.getInstance().showH5Page((Activity) context, h5DialogWebView, h5ViewClient, h5ChromeClient, popUpUrl, null, 0, mallName);
            showH5DialogView();
        }
    }

    public void showRateDialog(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 4357, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Only type 1 acts: rate becomes "50%". Traced through showRestitutionRate, commissionRate
        // empty or "0" shows 50%, while commissionRate "8" shows 8% instead.
        if (type == 1) {
            rate = "50%";
            showRestitutionRate(true);
        }
    }

    /**
     * 显示有返还、没有价格信息时的返还比例
     * 如果返还比例不大于0，显示暂无返还
     */
    private void showRestitutionRate(boolean showContent) {
        if (PatchProxy.proxy(new Object[]{new Byte(showContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4358, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The parameter shadows the showContent field. It only decides whether content A's
        // animated text is also shown; content B is always updated.
        boolean isReturnEmpty = false;
        boolean mIsRateEmpty = (PriceUtil.isValidString(rate));
        // isReturnEmpty ends true only when rate is valid and commissionRate is empty or "0"; then
        // the rate string itself is parsed. Otherwise commissionRate is used, with a percent sign
        // appended.
        if (mIsRateEmpty) {
            if (!PriceUtil.isValidString(commissionRate)) {
                isReturnEmpty = true;
            } else {
                if ("0".equals(commissionRate)) {
                    isReturnEmpty = true;
                } else {
                    isReturnEmpty = false;
                }
            }
        } else {
            isReturnEmpty = false;
        }

        String maxReturenRate = null;
        float maxReturenRateNum = 0;
        // Examples: rate "12.5%" with commissionRate "0" gives the text "12.5%" and value 12.5.
        // commissionRate "6" gives "6%" and 6. commissionRate "x" fails Float.valueOf and gives 0,
        // so the no-return text shows.
        if (isReturnEmpty) {
            maxReturenRate = rate;
            maxReturenRateNum = parseRate(maxReturenRate);
        } else {
            if (PriceUtil.isValidString(commissionRate)) {
                maxReturenRate = commissionRate + "%";
                try {
                    maxReturenRateNum = Float.valueOf(commissionRate);
                } catch (Exception e) {
                    e.printStackTrace();
                    maxReturenRateNum = 0;
                }
            } else {
                maxReturenRateNum = 0;
            }
        }

        // A positive value shows the max-return format in the style-two oval; zero or below shows
        // the no-return text in the style-four oval.
        if (maxReturenRateNum > 0) {
            if (showContent) {
                showTextTip(String.format(context.getResources().getString(R.string.max_retrun_rate),
                        maxReturenRate), R.drawable.bg_oval_style_two, R.color.white,
                        R.dimen.bottom_tip_dialog_content_item_font_size);
            }
            singleItemLayoutB.setVisibility(View.VISIBLE);
            singleItemContainerB.setBackgroundResource(R.drawable.bg_oval_style_two);
            itemTitleTextB.setTextColor(ContextCompat.getColor(context, R.color.white));
            itemTitleTextB.setText(String.format(context.getResources().getString(R.string.max_retrun_rate),
                    maxReturenRate));
        } else {
            if (showContent) {
                showTextTip("暂无返还",
                        R.drawable.bg_oval_style_four, R.color.white,
                        R.dimen.bottom_tip_dialog_content_item_font_size);
            }
            singleItemLayoutB.setVisibility(View.VISIBLE);
            singleItemContainerB.setBackgroundResource(R.drawable.bg_oval_style_four);
            itemTitleTextB.setTextColor(ContextCompat.getColor(context, R.color.white));
            itemTitleTextB.setText("暂无返还");
        }
    }

    /**
     * 设置控件监听事件
     */
    private void setListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4359, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The bottom bar and shade get listeners created from this instance; the content layout
        // gets a shared singleton listener.
        bottomBarLayout.setOnClickListener(TipActionListener.create(this));
        shadeLayout.setOnClickListener(TipDismissListener.create(this));
        dialogContentLayout.setOnClickListener(SingletonClickListener.getInstance());
        okButton.setOnClickListener(this::onOkButtonClick);
        // The refresh text listener first asks AnnaReceiver.onMethodEnter, and when that returns
        // true, onIntercept runs in place of the body. Otherwise the PatchProxy guard may skip the
        // body, and both remaining paths report onMethodExit. The body reloads the H5 popup.
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.quasalia.utils.BottomTipNewUtil$2", this, "onClick",
                        new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.utils.BottomTipNewUtil$2", this, "onClick",
                            new Object[]{view}, "V");
                } else if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4452, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.quasalia.utils.BottomTipNewUtil$2", this, "onClick",
                            new Object[]{view}, "V");
                } else {
                    showH5Popup();
                    AnnaReceiver.onMethodExit("com.quasalia.utils.BottomTipNewUtil$2", this, "onClick",
                            new Object[]{view}, "V");
                }
            }
        });
        // Method references bind to this instance, so these handlers read and write the same state
        // flags as the rest of the class.
        orderBottomBar.setOnClickListener(this::onOrderClicked);
        loadingView.setOnLoadingBtnClickListener(this::onRetryClicked);
        topBarTextRight.setOnClickListener(this::onEmptyClickedDialogHide);
        checkIcon.setOnClickListener(this::onRedPacketCheckClicked);
    }

    /**
     * 点击bottom bar 内的三角
     *
     * @param view
     */
    void toggleArrowClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4424, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // AppFileUtil.isFastClick drops repeated taps, and a hidden arrow also makes the tap a
        // no-op.
        if (AppFileUtil.isFastClick()) {
            return;
        }
        if (toggleArrow.getVisibility() == View.GONE) {
            return;
        }
        // Expanding: the arrow points down, a web description is reloaded with forceLoad true, the
        // dialog slides in if it is gone, and an analytics event is sent. Collapsing: the arrow
        // points up and a visible dialog is hidden.
        if (!expanded) {
            toggleArrow.setImageResource(R.drawable.bottom_bar_arrow_down);
            if (descriptionIsWebMode) {
                loadBottomBarH5(true);
            }
            if (dialogContentLayout.getVisibility() == View.GONE) {
                animateDialogIn();
            }
            expanded = true;
            AnalyticsUtil.onEvent(context, "lsdl");
        } else {
            toggleArrow.setImageResource(R.drawable.bottom_bar_arrow_up);
            if (dialogContentLayout.getVisibility() == View.VISIBLE) {
                hideDialog();
            }
            expanded = false;
        }
        // updateContent then rewrites the bar text. Expanded shows the close label; collapsed
        // restores the tip content or the time text.
        updateContent(expanded);
    }

    /**
     * 点击遮罩层
     *
     * @param view
     */
    void onBottomBarCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4423, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (AppFileUtil.isFastClick()) {
            return;
        }
        // With finishOnClose, the Activity is finished at once, after hiding a visible bar.
        if (finishOnClose) {
            if (bottomBarLayout != null && bottomBarLayout.getVisibility() == View.VISIBLE) {
                hideBottomBar();
            }
            ((Activity) context).finish();
        } else {
            expanded = false;
            toggleArrow.setImageResource(R.drawable.bottom_bar_arrow_up);
            if (dialogContentLayout.getVisibility() == View.VISIBLE) {
                hideDialog();
            }
            updateContent(expanded);
            // Only the first close before any auto-dismissal does cleanup. It cancels the price
            // animation set and priceAnimOld, removes the pending auto-hide runnable, hides
            // content A and builds the bar, adding the bottom margin when the bar shows. Later
            // closes just collapse.
            if (!popupShown) {
                popupShown = true;
                if (priceAnimSet != null) {
                    priceAnimSet.cancel();
                }
                if (hideRunnableHolder != null) {
                    dialogContentLayout.removeCallbacks(hideRunnableHolder);
                }
                if (priceAnimOld != null) {
                    priceAnimOld.cancel();
                }
                dialogContentLayout.clearAnimation();
                contentLayoutA.setVisibility(View.GONE);
                showContent = bindContent();
                if (showContent) {
                    showBottomBar();
                    adjustBottomMarginFor(showContent);
                } else {
                    hideBottomBar();
                }
            }
        }
    }

    /**
     * 点击红包支付提示的确定按钮
     *
     * @param view
     */
    private void onOkButtonClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4422, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (AppFileUtil.isFastClick()) {
            return;
        }
        if (finishOnClose) {
            if (bottomBarLayout != null && bottomBarLayout.getVisibility() == View.VISIBLE) {
                hideBottomBar();
            }
            ((Activity) context).finish();
        } else {
            // With external close, the listener is told onFailure and the dialog stays as it is;
            // otherwise a visible dialog is hidden.
            if (useExternalClose) {
                if (h5Listener != null) {
                    h5Listener.onFailure();
                }
            } else {
                if (dialogContentLayout.getVisibility() == View.VISIBLE) {
                    hideDialog();
                }
            }
        }
    }

    /**
     * 点击 我的订单 跳转
     */
    private void onOrderClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4421, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Opens the order page at the configured URL and leaves the overlay state untouched.
        final String server = ApiConfig.getInstance().getMyOrderUrl(context);
        PageNavigator.openMyOrder(context, server, "我的订单");
    }

    public WebView getH5DialogWebView() {
        return h5DialogWebView;
    }

    public WebView getBottomBarWebView() {
        return bottomBarH5WebView;
    }

    /**
     * 全屏浮层点击重新加载
     */
    final void onRetryClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4420, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Online: the callback hears the retry with the current mode, the loading view hides and
        // the popup reloads. Offline: the no-network view shows and nothing reloads.
        if (NetUtil.isNetworkAvailable(context, true)) {
            if (callback != null) {
                callback.onLoadingSubmitBtnClick(displayMode);
            }
            hideLoading();
            showH5Popup();
        } else {
            loadingView.showNoNetwork();
        }

    }

    private void onEmptyClickedDialogHide(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4419, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Hides the dialog through the same guarded animation as the other close paths.
        hideDialog();
    }

    /**
     * 点击支付tip的按钮
     */
    private void onRedPacketCheckClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4418, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Toggles the user's opt-out of the pay tip and sets the icon to match. When the opt-out
        // was off, the icon becomes selected and true is stored; pressing again reverses both.
        boolean isRedPacketTipDisabled = Session.getInstance().getUserSwitchRedPacketTip();
        if (isRedPacketTipDisabled) {
            checkIcon.setImageResource(R.drawable.btn_check_uncheck);
        } else {
            checkIcon.setImageResource(R.drawable.btn_check_selected);
        }
        Session.getInstance().setUserSwitchRedPacketPayTip(!isRedPacketTipDisabled);
    }

    private void hideRedPacketTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4360, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Does nothing unless the pay tip is showing. It returns the overlay to the collapsed bar
        // state, rebinds the bar, re-adds the bottom margin when the bar shows, and restores the
        // title that setupRedPacketPayTip hid.
        if (showRedPacketPayTip) {
            showRedPacketPayTip = false;
            popupShown = true;
            expanded = false;
            showContent = bindContent();
            if (showContent) {
                showBottomBar();
                adjustBottomMargin();
            } else {
                hideBottomBar();
            }
            hideRedPacketPayTipView();
            showTitle();
        }

    }

    private void finishPopUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4361, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Does for the H5 popup what hideRedPacketTip does for the pay tip. It hides the popup,
        // marks the collapsed state, rebinds the bar, shows the title only for a text description,
        // and restores the bottom padding through adjustDialogPadding now that showingPopUp is
        // false.
        if (showingPopUp) {
            hideH5Dialog();
            showingPopUp = false;
            popupShown = true;
            expanded = false;
            showContent = bindContent();
            if (showContent) {
                showBottomBar();
                adjustBottomMargin();
            } else {
                hideBottomBar();
            }
            if (!descriptionIsWebMode) {
                showTitle();
            } else {
                hideTitle();
            }
            adjustDialogPadding();
        }
    }

    private String getRedPacketTipText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4362, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // AppSettingUtil fills the template's placeholder with the app name.
        return AppSettingUtil.getInstance().getAppNameFormat("购买多件宝贝,每件都要从“%s”进入下单哦");
    }

    /**
     * 显示文字提示
     */
    private void showTextTip(String content, int drawableResId, int textColorResId, int textSizeResId) {
        if (PatchProxy.proxy(new Object[]{content, new Integer(drawableResId), new Integer(textColorResId), new Integer(textSizeResId)}, this, changeQuickRedirect, false, 4369, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // When isPriceAnimationSkipped(false) has already collapsed the overlay, the tip is not
        // shown at all. Otherwise content A shows one item whose width grows from its current size
        // to the dialog width, starting after 50 ms and lasting 200 ms.
        if (!isPriceAnimationSkipped(false)) {
            contentLayoutA.setVisibility(View.VISIBLE);
            singleItemLayoutA.setVisibility(View.VISIBLE);
            singleItemContainerA.setBackgroundResource(drawableResId);
            itemTitleText.setTextColor(ContextCompat.getColor(context, textColorResId));
            itemTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeResId));
            // No description view is passed, so only the title text appears once the animation
            // passes 20%.
            priceAnimOld = createPriceAnimator(singleItemContainerA, itemTitleText, null, content, singleItemLayoutA, false);
            priceAnimOld.setStartDelay(50);
            priceAnimOld.setDuration(200);
            priceAnimOld.start();
            priceAnimOld.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    hideWaitProgress();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    singleItemContainerA.clearAnimation();
                    // If the dialog is still expanded when the text has grown, it is auto-hidden
                    // 1500 ms later, unless external closing is on, in which case the listener is
                    // told onSuccess. If the user already collapsed it, only popupShown is set.
                    if (expanded) {
                        // Kept in hideRunnableHolder so the close click and release can remove the
                        // pending auto-hide.
                        hideRunnableHolder = new Runnable() {
                            @Override
                            public void run() {
                                adjustBottomMarginFor(showContent);
                                if (dialogContentLayout.getVisibility() == View.VISIBLE) {
                                    hideDialog();
                                }
                                expanded = false;
                                popupShown = true;
                            }
                        };
                        if (useExternalClose) {
                            if (h5Listener != null) {
                                h5Listener.onSuccess();
                            }
                        } else {
                            dialogContentLayout.postDelayed(hideRunnableHolder, 1500);
                        }
                    } else {
                        popupShown = true;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled animation, as from the close click, hides content A.
                    contentLayoutA.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }


    /***
     * 浮层被禁用时跳过动画，直接恢复视图状态
     *
     * @return true：跳过动画 false：播放动画
     */
    private boolean isPriceAnimationSkipped(boolean hasPriceData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(hasPriceData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4370, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean skipped = false;
        // Skips only when popups are disabled and the overlay is not ending. It clears leftover
        // view animations, collapses, resets the content, hides the shade and wait progress, marks
        // popupShown, and shows or hides the bar from bindContent before fixing the margin. The
        // caller must then return without animating.
        if (isPopupDisabled && !finishOnClose) {
            titleText.setVisibility(View.GONE);
            // 如果忽略返现金额动画，将视图状态恢复原状
            if (hasPriceData) {
                oldPriceLayout.clearAnimation();
                returnPriceLayout.clearAnimation();
                newPriceLayout.clearAnimation();
            } else {
                if (singleItemContainerA != null && singleItemContainerA.getAnimation() != null) {
                    singleItemContainerA.clearAnimation();
                }
            }
            expanded = false;
            resetContentVisibility();
            hideShade();
            hideWaitProgress();
            popupShown = true;
            showContent = bindContent();
            if (showContent) {
                showBottomBar();
            } else {
                hideBottomBar();
            }
            adjustBottomMargin();
            skipped = true;
        }
        return skipped;
    }

    /**
     * 显示动画
     */
    private void animateDialogIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4371, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Content and shade are made visible before the animators start so the fade acts on shown
        // views, and the title text is hidden for the expanded view.
        hideWaitProgress();
        showDialogContent();
        showShade();
        if (titleText.getVisibility() == View.VISIBLE) {
            titleText.setVisibility(View.GONE);
        }
        // After the first content has been dismissed, the expanded dialog shows the description.
        // In web mode that is the bottom bar H5 view, with the title only when there is an icon.
        // In text mode it is the text WebView plus content B. Without a description URL it is
        // content B alone.
        if (popupShown) {
            if (PriceUtil.isValidString(descriptionUrl)) {
                if (descriptionIsWebMode) {
                    showBottomBarH5();
                    if (PriceUtil.isValidString(iconUrl)) {
                        showTitle();
                    } else {
                        hideTitle();
                    }
                    hideBottomWebView();
                    hideContentB();
                } else {
                    showBottomWebView();
                    showContentB();
                    hideBottomBarH5();
                }
            } else {
                hideBottomBarH5();
                hideBottomWebView();
                showContentB();
            }
        }
        // The dialog slides up from its own height to 0 while dialog and shade fade in over 400
        // ms. With a height of 600 px it starts 600 px below its resting place; an unmeasured
        // height of 0 gives no slide, only the fade.
        dialogSlideAnim = ObjectAnimator.ofFloat(dialogContentLayout, "translationY", dialogContentLayout.getHeight(), 0);
        dialogAlphaAnim = ObjectAnimator.ofFloat(dialogContentLayout, "alpha", 0, 1);
        shadeAlphaAnim = ObjectAnimator.ofFloat(shadeLayout, "alpha", 0, 1);
        dialogAnimSet = new AnimatorSet();
        dialogAnimSet.playTogether(dialogSlideAnim, dialogAlphaAnim, shadeAlphaAnim);
        dialogAnimSet.setDuration(400);
        dialogAnimSet.start();
        dialogAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4464, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                showDialogContent();
                shadeLayout.setBackgroundResource(R.color.bottom_tip_dialog_shade_color);
                showShade();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4465, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                dialogContentLayout.clearAnimation();
                shadeLayout.clearAnimation();
                // The callback learns the expanded state and mode only when the entry animation
                // ends.
                if (callback != null) {
                    callback.popDialogStatus(expanded, displayMode);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 隐藏点击提示动画
     */
    public void hideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4372, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Returns while a hide animation is running, or when there is no dialog, no shade or the
        // shade is already gone, so repeated calls start no second animation.
        if (!isAnimationEnabled) {
            return;
        }
        if (dialogContentLayout == null || shadeLayout == null || shadeLayout.getVisibility() == View.GONE) {
            return;
        }
        if (context != null) {
            // context is cast to Activity to hide the soft keyboard.
            KeyboardUtil.hideKeyboard((Activity) context);
        }

        hideWaitProgress();
        // Content and shade are made visible so the fade-out starts from a shown state. When the
        // bottom bar H5 description is on screen, content B and the title are hidden first; the H5
        // view is then hidden in every case.
        showDialogContent();
        showShade();
        if (popupShown && descriptionIsWebMode) {
            if (bottomBarH5WebView != null) {
                if (bottomBarH5WebView.getVisibility() == View.VISIBLE) {
                    hideContentB();
                    hideTitle();
                }
            }
        }
        hideBottomBarH5();
        isAnimationEnabled = false;
        ValueAnimator progressAnim;
        // Dialog modes fade only the shade, over 250 ms. Close-only mode removes the H5 popup
        // first, then slides the content down by its height and fades it over 600 ms. In both
        // cases progressAnim runs from 1 to 100 to drive onHideAnimationUpdate.
        if (displayMode == modeFullscreen || displayMode == modeFullDialog
                || displayMode == modeHalfDialog) {
            shadeAlphaAnim = ObjectAnimator.ofFloat(shadeLayout, "alpha", 1, 0);
            progressAnim = ValueAnimator.ofInt(1, 100);
            dialogAnimSet = new AnimatorSet();
            dialogAnimSet.playTogether(progressAnim, shadeAlphaAnim);
            dialogAnimSet.setDuration(250);
        } else {
            if (showingPopUp) {
                hideContentA();
                hideTitle();
                hideH5Dialog();
            }
            dialogSlideAnim = ObjectAnimator.ofFloat(dialogContentLayout, "translationY", 0, dialogContentLayout.getHeight());
            dialogAlphaAnim = ObjectAnimator.ofFloat(dialogContentLayout, "alpha", 1, 0);
            shadeAlphaAnim = ObjectAnimator.ofFloat(shadeLayout, "alpha", 1, 0);
            progressAnim = ValueAnimator.ofInt(1, 100);
            dialogAnimSet = new AnimatorSet();
            dialogAnimSet.playTogether(dialogSlideAnim, dialogAlphaAnim, progressAnim, shadeAlphaAnim);
            dialogAnimSet.setDuration(600);
        }
        dialogAnimSet.start();
        dialogAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4466, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                // End of the hide: hideDialog is enabled again, the pay tip or popup state is
                // undone, the title text is hidden, the content views are reset and the shade is
                // removed.
                isAnimationEnabled = true;
                hideRedPacketTip();
                finishPopUp();
                if (titleText != null && titleText.getVisibility() == View.VISIBLE) {
                    titleText.setVisibility(View.GONE);
                }
                resetContentVisibility();
                hideShade();

                // When the overlay is ending, dealActivityEnd is posted 250 ms later on the
                // content layout. The runnable is kept in hideRunnableHolder so release can remove
                // it.
                if (finishOnClose && callback != null) {
                    hideRunnableHolder = new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4467, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            callback.dealActivityEnd();
                        }
                    };
                    dialogContentLayout.postDelayed(hideRunnableHolder, 250);
                }

                // reset toggle flag and icon
                if (toggleArrow != null && toggleArrow.getVisibility() == View.VISIBLE) {
                    expanded = false;
                    toggleArrow.setImageResource(R.drawable.bottom_bar_arrow_up);
                    updateContent(expanded);
                }
                dialogContentLayout.clearAnimation();
                shadeLayout.clearAnimation();
                if (callback != null) {
                    callback.popDialogStatus(expanded, displayMode);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The update listener is attached only to progressAnim, whose value from 1 to 100 stands
        // for the hide's progress in percent.
        progressAnim.addUpdateListener(this::onHideAnimationUpdate);
    }

    /**
     * 隐藏动画进行到70%后，切换底部bar的显示
     */
    private void onHideAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4417, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }

        // Past 70% of the hide, the bar is shown when there is content and the overlay is not
        // ending, and hidden otherwise. A value of 70 gives 0.7, which does not pass, while 71
        // does. The check repeats on every later frame, setting the same visibility again.
        int intValue = ((Integer) animation.getAnimatedValue()).intValue();
        if (intValue / 100f > 0.7) {
            if (showContent && !finishOnClose) {
                showBottomBar();
            } else {
                hideBottomBar();
            }
        }
    }

    private void resetContentVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4373, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Hides the dialog, returns content A to hidden, and makes content B and the text WebView
        // visible for the next expansion. Content B is only reset when content A exists.
        hideDialogContent();
        if (contentLayoutA != null) {
            contentLayoutA.setVisibility(View.GONE);
            if (contentLayoutB != null) {
                // 重置状态
                contentLayoutB.setVisibility(View.VISIBLE);
                if (bottomDialogWebView != null) {
                    bottomDialogWebView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 创建价格动画
     *
     * @param target
     * @param titleView
     * @param descView
     * @param finalPrice
     * @param parent
     * @param showDescView
     * @return
     */
    private ValueAnimator createPriceAnimator(
            final RelativeLayout target,
            final TextView titleView,
            final TextView descView, final String finalPrice,
            final View parent,
            final boolean showDescView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, titleView, descView, finalPrice, parent, new Byte(showDescView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4374, new Class[]{RelativeLayout.class, TextView.class, TextView.class, String.class, View.class, Boolean.TYPE}, ValueAnimator.class);
        if (proxyResult.isSupported) {
            return (ValueAnimator) proxyResult.result;
        }

        // Runs from 1 to 100 over 200 ms; callers may override the duration and add a start delay.
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator evaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4468, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Past 20% the final text appears, together with the description view when
                // requested; a value of 21 gives 0.21.
                float fraction = ((Integer) animation.getAnimatedValue()).intValue() / 100f;
                if (fraction > 0.2) {
                    titleView.setText(finalPrice);
                    if (titleView.getVisibility() == View.GONE) {
                        titleView.setVisibility(View.VISIBLE);
                    }
                    if (showDescView) {
                        if (descView != null && descView.getVisibility() == View.GONE) {
                            descView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Each frame blends from the target's current width toward the parent width minus
                // padding on both sides. Because the start width is reread every frame, the growth
                // eases out: with a parent of 1000, padding 30 and current width 100, fraction 0.5
                // gives 100 + 0.5 × (940 − 100) = 520.
                target.getLayoutParams().width = evaluator.evaluate(fraction,
                        target.getWidth(),
                        parent.getWidth() - (int) context.getResources().getDimension
                                (R.dimen.bottom_tip_dialog_padding)
                                * 2
                );
            }
        });
        animator.setDuration(200);
        return animator;
    }

    /**
     * 全屏浮层时显示加载失败或无网络视图
     */
    private void showLoadingIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4375, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Acts only for a fullscreen popup that is showing. Online it shows the generic load
        // failure, offline the no-network view, and then makes the loading view visible.
        if (displayMode == BottomTipNewUtil.modeFullscreen
                && showingPopUp) {
            if (NetUtil.isNetworkAvailable(context, true)) {
                loadingView.showLoadFailedDefault();
            } else {
                loadingView.showNoNetwork();
            }
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载视图
     */
    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4376, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadingView.hideView();
    }

    public void setCallback(BottomTipCallback callback) {
        this.callback = callback;
    }

    /**
     * The flag chooses external closing; h5Listener receives the success and failure reports.
     */
    public void setListener(LoadCallback listener, boolean flag) {
        h5Listener = listener;
        useExternalClose = flag;
    }

    public boolean isPopupDisabled() {
        return isPopupDisabled;
    }

    public void setPopupDisabled(boolean disabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4377, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Records the flag and hides the overlay, except when a fullscreen popup is showing, which
        // stays open.
        isPopupDisabled = disabled;
        if (!showingPopUp || (displayMode != modeFullscreen)) {
            hideOverlayDialog();
        }
    }

    public boolean isShowContent() {
        return showContent;
    }

    private void showBottomBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4378, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The root is made visible first, because the bar lives inside it and may have been hidden
        // offline.
        showDialogRootView();
        bottomBarLayout.setVisibility(View.VISIBLE);
    }

    private void hideBottomBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4379, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        bottomBarLayout.setVisibility(View.GONE);
    }

    public void refreshBottomBar(boolean contentAvailable) {
        if (PatchProxy.proxy(new Object[]{new Byte(contentAvailable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4380, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Before the first content is dismissed, the bar stays hidden, and an ending overlay
        // clears showContent and hides it. Otherwise the bar needs a tip with content text, or a
        // valid red-packet status other than "0"; the && binds tighter than the ||.
        if (showPopAnimationView && !popupShown) {
            hideBottomBar();
        } else {
            if (finishOnClose) {
                showContent = false;
                hideBottomBar();
            } else {
                if (bottomTip != null && (PriceUtil.isValidString(bottomTip.getContent()) ||
                        PriceUtil.isValidString(redPacketStatus) && !"0".equals(redPacketStatus))) {
                    // Without a Recommand, the caller's flag is replaced by the tip's own Show
                    // value: Show 0 hides the bar and any other value shows it. Example: content
                    // present, recommand null and Show 2 show the bar.
                    if (recommand == null) {
                        contentAvailable = bottomTip.getShow() != 0;
                    }
                    showContent = contentAvailable;
                    if (showContent) {
                        showBottomBar();
                        showDialogRootView();
                    } else {
                        hideBottomBar();
                    }
                } else {
                    showContent = false;
                    hideBottomBar();
                }
            }
        }
    }

    public void refreshBottomBarWithState(boolean contentAvailable) {
        if (PatchProxy.proxy(new Object[]{new Byte(contentAvailable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4381, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Same rules as refreshBottomBar, except that the bar is also hidden while the pay tip or
        // the H5 popup is showing, and showDialogRootView is not called a second time.
        if (showPopAnimationView && !popupShown) {
            hideBottomBar();
        } else if (showRedPacketPayTip) {
            hideBottomBar();
        } else {
            if (finishOnClose) {
                showContent = false;
                hideBottomBar();
            } else {
                if (showingPopUp) {
                    hideBottomBar();
                } else {
                    if (bottomTip != null && (PriceUtil.isValidString(bottomTip.getContent()) ||
                            PriceUtil.isValidString(redPacketStatus) && !"0".equals(redPacketStatus))) {
                        if (recommand == null) {
                            contentAvailable = bottomTip.getShow() != 0;
                        }
                        showContent = contentAvailable;
                        if (showContent) {
                            showBottomBar();
                        } else {
                            hideBottomBar();
                        }
                    } else {
                        showContent = false;
                        hideBottomBar();
                    }
                }
            }
        }
    }

    /**
     * 浮层是否已弹出过
     */
    public boolean isExpandedState() {
        // Returns popupShown, not expanded; isExpanded returns the other flag.
        return popupShown;
    }

    public void setPopupShown(boolean popupShown) {
        this.popupShown = popupShown;
    }

    public boolean isRedPacketTipShown() {
        return showRedPacketPayTip;
    }

    public boolean isShowingPopUp() {
        return showingPopUp;
    }

    public void setRedPacketTipShown(boolean flag) {
        this.showRedPacketPayTip = flag;
    }

    /**
     * 重置底部间距
     */
    public void adjustBottomMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4382, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only acts when both views exist. The margin follows the bar's current visibility,
        // bottom_bar_height while visible and 0 otherwise, so it must run after the bar's
        // visibility is settled.
        if (contentFrame != null && bottomBarLayout != null) {
            if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                contentLayoutParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
                contentLayoutParams.setMargins(0, 0, 0,
                        (int) context.getResources().getDimension(R.dimen.bottom_bar_height));
                contentFrame.setLayoutParams(contentLayoutParams);
            } else {
                contentLayoutParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
                contentLayoutParams.setMargins(0, 0, 0, 0);
                contentFrame.setLayoutParams(contentLayoutParams);
            }
        }
    }

    final void adjustBottomMarginFor(boolean showBottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(showBottom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4383, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Same margin rule, driven by the argument instead of the bar's visibility, for callers
        // that set the margin before the bar changes.
        if (contentFrame != null && bottomBarLayout != null) {
            if (showBottom) {
                contentLayoutParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
                contentLayoutParams.setMargins(0, 0, 0,
                        (int) context.getResources().getDimension(R.dimen.bottom_bar_height));
                contentFrame.setLayoutParams(contentLayoutParams);
            } else {
                contentLayoutParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
                contentLayoutParams.setMargins(0, 0, 0, 0);
                contentFrame.setLayoutParams(contentLayoutParams);
            }
        }
    }

    private void adjustDialogPadding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4384, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 把下padding清楚留给h5 浮层
        // h5Dialog的padding
        if (dialogContentLayout != null) {
            // While the H5 popup shows, the bottom padding is cleared and the popup extends to the
            // bottom; otherwise bottom_bar_height is reserved for the bar. setLayoutParams is
            // called with the same params, which requests a new layout.
            if (showingPopUp) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogContentLayout.getLayoutParams();
                if (params != null) {
                    dialogContentLayout.setPadding(0, 0, 0, 0);
                    dialogContentLayout.setLayoutParams(params);
                }
            } else {
                RelativeLayout.LayoutParams parameterH5 =
                        (RelativeLayout.LayoutParams) dialogContentLayout.getLayoutParams();
                if (parameterH5 != null) {
                    // 底部bar的padding
                    dialogContentLayout.setPadding(0, 0, 0,
                            (int) context.getResources().getDimension(R.dimen.bottom_bar_height));
                    dialogContentLayout.setLayoutParams(parameterH5);
                }
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4385, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Cancels and drops every price animator, clears view animations and removes any pending
        // auto-hide or end runnable. The WebViews are left alone; destroyWebViews handles them.
        hideWaitProgress();
        if (priceAnimSet != null) {
            priceAnimSet.cancel();
            priceAnimSet = null;
        }
        if (priceAnimOld != null) {
            priceAnimOld.cancel();
            priceAnimOld = null;
        }
        if (priceAnimReturn != null) {
            priceAnimReturn.cancel();
            priceAnimReturn = null;
        }
        if (priceAnimNew != null) {
            priceAnimNew.cancel();
            priceAnimNew = null;
        }
        if (dialogContentLayout != null) {
            dialogContentLayout.clearAnimation();
            if (hideRunnableHolder != null) {
                dialogContentLayout.removeCallbacks(hideRunnableHolder);
            }
        }
        if (shadeLayout != null) {
            shadeLayout.clearAnimation();
        }
        if (oldPriceLayout != null) {
            oldPriceLayout.clearAnimation();
        }
        if (returnPriceLayout != null) {
            returnPriceLayout.clearAnimation();
        }
        if (newPriceLayout != null) {
            newPriceLayout.clearAnimation();
        }
    }

    /**
     * Client for the description text. It forwards every callback, and on the legacy error
     * callback it also hides the description WebView and shows the default text.
     */
    private class SimpleWebViewClient extends BaseWebViewClient {

        public SimpleWebViewClient(Activity context, ArrayList<WebAdJsInfo> lstWebAdJsInfo) {
            super(context, lstWebAdJsInfo, null);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{webView, s, bitmap}, this, changeQuickRedirect, false, 4474, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }

            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4473, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 4475, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                return;
            }

            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 4476, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
            hideBottomWebView();
            if (defaultTextLayout != null) {
                defaultTextLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Parses the leading number of a rate string, so "12.5%" gives 12.5. No leading digits
     * ("abc"), a multi-dot match such as "1.2.3", or a null rate (the matcher throws) all give 0.
     */
    public float parseRate(String rate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rate}, this, changeQuickRedirect, false, 4387, new Class[]{String.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }

        float rateFloat = 0;
        try {
            String beforePercentage = null;
            Matcher matcher = numberPattern.matcher(rate);
            if (matcher.find()) {
                beforePercentage = matcher.group(0);
            }
            if (PriceUtil.isValidString(beforePercentage)) {
                rateFloat = Float.valueOf(beforePercentage.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            rateFloat = 0;
        }
        return rateFloat;
    }

    private void refreshContentBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4386, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Skipped while the pay tip or popup owns the overlay. It reads the BottomTip's Show
        // value: 1 rebinds the bar, setting its visibility only when no pop animation runs, and
        // any other value clears showContent and hides it.
        if (!showRedPacketPayTip && !showingPopUp) {
            if (bottomTip.getShow() == 1) {
                showContent = bindContent();
                if (!showPopAnimationView) {
                    if (showContent) {
                        showBottomBar();
                    } else {
                        hideBottomBar();
                    }
                }
            } else {
                showContent = false;
                hideBottomBar();
            }
        }
    }

    /**
     * Fills the bottom bar from the BottomTip and reports whether it has anything to show. No tip,
     * or Show 0 without a Recommand, gives false. Content text is rendered as HTML with text mode
     * 1 or 2; without text, a valid red-packet status other than "0" shows the time text alone
     * (mode 3). The arrow shows only when PopUpButton is 1.
     */
    private boolean bindContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4363, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (bottomTip == null || (recommand == null && bottomTip.getShow() == 0)) {
            return false;
        }
        if (PriceUtil.isValidString(bottomTip.getContent())) {
            try {
                bottomBarText.setText(Html.fromHtml(bottomTip.getContent()));
                if (PriceUtil.isValidString(redPacketStatus)) {
                    showBottomBarText(1);
                } else {
                    showBottomBarText(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsUtil.reportTryCatchException(context, e);
                // A rendering failure is reported and treated as nothing to show.
                return false;
            }
            if (bottomTip.getPopUpButton() == 1) {
                toggleArrow.setVisibility(View.VISIBLE);
            } else {
                toggleArrow.setVisibility(View.GONE);
            }
            return true;
        } else {
            if (PriceUtil.isValidString(redPacketStatus) && !"0".equals(redPacketStatus)) {
                showBottomBarText(3);
                if (bottomTip.getPopUpButton() == 1) {
                    toggleArrow.setVisibility(View.VISIBLE);
                } else {
                    toggleArrow.setVisibility(View.GONE);
                }
                return true;
            }
        }
        return false;
    }

    private boolean updateContent(boolean expand) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4364, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Collapsed: restores the tip text (mode 1 or 2) or, when there is no text, the time text
        // if a red-packet status is set. Expanded: switches the bar to the close label. It returns
        // false only on a rendering error, and its callers do not use the result.
        if (!expand) {
            if (bottomTip != null && PriceUtil.isValidString(bottomTip.getContent())) {
                try {
                    bottomBarText.setText(Html.fromHtml(bottomTip.getContent()));
                    if (PriceUtil.isValidString(redPacketStatus)) {
                        showBottomBarText(1);
                    } else {
                        showBottomBarText(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AnalyticsUtil.reportTryCatchException(context, e);
                    return false;
                }
            } else {
                if (PriceUtil.isValidString(redPacketStatus)) {
                    showBottomBarText(3);
                }
            }
        } else {
            showBottomBarText(4);
        }
        return true;
    }

    /**
     * 设置底部内容显示
     *
     * @param mode 1：时间 + 文字提示； 2：文字提示；3：时间提示；4：关闭文字
     */
    private void showBottomBarText(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 4365, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Mode 1 shows text and time, the text large and the time small. Mode 2 shows text only.
        // Mode 3 shows time only, in the large size. Mode 4 replaces the text with the close label
        // in its own size. Other values change nothing.
        if (mode == 1) {
            bottomBarText.setVisibility(View.VISIBLE);
            bottomBarTimeText.setVisibility(View.VISIBLE);
            bottomBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bottom_tip_big_font_size));
            bottomBarTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bottom_tip_small_font_size));
        } else if (mode == 2) {
            bottomBarText.setVisibility(View.VISIBLE);
            bottomBarTimeText.setVisibility(View.GONE);
            bottomBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bottom_tip_big_font_size));
        } else if (mode == 3) {
            bottomBarText.setVisibility(View.GONE);
            bottomBarTimeText.setVisibility(View.VISIBLE);
            bottomBarTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bottom_tip_big_font_size));
        } else if (mode == 4) {
            bottomBarText.setVisibility(View.VISIBLE);
            bottomBarTimeText.setVisibility(View.GONE);
            bottomBarText.setText("关闭");
            bottomBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bottom_tip_close_font_size));
        }
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4366, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Drops both data sources and hides the bar; outside fullscreen the multi-item text is
        // shown in their place.
        bottomTip = null;
        recommand = null;
        showContent = false;
        hideBottomBar();
        if (displayMode != modeFullscreen) {
            showTextTip(getRedPacketTipText(), R.drawable.bg_oval_style_one,
                    R.color.bottom_tip_dialog_old_price_font_color,
                    R.dimen.bottom_tip_dialog_content_item_font_size_c);
        }
    }

    /***
     * 商品无效或没有推荐数据时结束浮层
     */
    private void onActivityEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4367, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Marks the overlay as ending before hiding, so hideDialog's end listener posts
        // dealActivityEnd. When the dialog is already collapsed, the callback is told at once.
        finishOnClose = true;
        popupShown = true;
        hideBottomBar();

        if (expanded) {
            hideDialog();
        } else {
            if (callback != null) {
                callback.dealActivityEnd();
            }
        }
    }

    /**
     * 动画显示 返现金钱
     */
    private void animatePrices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4368, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Needs a Recommand, and returns early if isPriceAnimationSkipped has already collapsed
        // the overlay.
        if (recommand == null) {
            return;
        }
        if (isPriceAnimationSkipped(true)) {
            return;
        }
        priceGroupA.setVisibility(View.VISIBLE);
        // Each valid price gets its own row animator. The old and new prices get the currency
        // symbol; the returned price gets the return prefix.
        if (PriceUtil.isValidString(phonePrice)) {
            String finalPrice = context.getResources().getString(R.string.rmb_symbol) + phonePrice;
            priceAnimOld = createPriceAnimator(oldPriceLayout, oldPriceText, oldPriceDescText,
                    finalPrice, priceGroupA, true);
            priceAnimOld.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4453, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    hideWaitProgress();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        if (PriceUtil.isValidString(returnPrice)) {
            String finalPrice = "返还" + returnPrice;
            priceAnimReturn = createPriceAnimator(returnPriceLayout, returnPriceText, returnPriceDescText,
                    finalPrice, priceGroupA, true);
            priceAnimReturn.setStartDelay(400);
        }
        if (PriceUtil.isValidString(lastPrice)) {
            String finalPrice = context.getResources().getString(R.string.rmb_symbol) + lastPrice;
            priceAnimNew = createPriceAnimator(newPriceLayout, newPriceText, newPriceDescText,
                    finalPrice, priceGroupA, true);
            priceAnimNew.setStartDelay(800);
        }

        priceAnimSet = new AnimatorSet();
        // The set's 800 ms duration overrides each child's 200 ms, and child delays add to the
        // set's 50 ms. The rows therefore start at 50, 450 and 850 ms, and the last one ends at
        // 1650 ms.
        priceAnimSet.playTogether(priceAnimOld, priceAnimReturn, priceAnimNew);
        priceAnimSet.setStartDelay(50);
        priceAnimSet.setDuration(800);
        priceAnimSet.start();
        priceAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4454, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                oldPriceLayout.clearAnimation();
                returnPriceLayout.clearAnimation();
                newPriceLayout.clearAnimation();
                // Same completion rule as showTextTip: an expanded dialog is auto-hidden 1500 ms
                // after the rows finish, about 3150 ms after start, unless external closing is on.
                if (expanded) {
                    hideRunnableHolder = new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4456, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            adjustBottomMarginFor(showContent);
                            if (dialogContentLayout.getVisibility() == View.VISIBLE) {
                                hideDialog();
                            }
                            expanded = false;
                            popupShown = true;
                        }
                    };
                    if (useExternalClose) {
                        if (h5Listener != null) {
                            h5Listener.onSuccess();
                        }
                    } else {
                        dialogContentLayout.postDelayed(hideRunnableHolder, 1500);
                    }
                } else {
                    popupShown = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4455, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                contentLayoutA.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Implemented by the host screen. popDialogStatus is called at the end of the show and hide
     * animations, dealCountdown on each updateData for an available item, dealActivityEnd when the
     * overlay ends, and onLoadingSubmitBtnClick on an online retry.
     */
    public interface BottomTipCallback {
        /**
         * 获取当前显示状态
         *
         * @param expanded 底部弹框显示状态
         *                 false:收缩 true: 展开
         * @param type     显示类型
         */
        void popDialogStatus(boolean expanded, int type);

        /**
         * 如果显示时间，给界面底部bar 时间提示显示给 textview赋值
         *
         * @param textView
         */
        void dealCountdown(TextView textView);

        /**
         * 当浮层结束时需要执行的动作
         */
        void dealActivityEnd();

        /**
         * 全屏浮层加载失败后，点击loading重新加载
         *
         * @param popType
         */
        void onLoadingSubmitBtnClick(int popType);
    }

    /**
     * Client for the H5 popup and the bottom bar H5 view. It consumes one kind of coupon-to-login
     * navigation and reports main-frame failures in fullscreen mode.
     */
    private class CouponWebViewClient extends BaseWebViewClient {

        public CouponWebViewClient(final Activity context, ArrayList<WebAdJsInfo> lstWebAdJsInfo) {
            super(context, lstWebAdJsInfo, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 4469, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }

            // Consumed (returns true) only when the URL holds both fixed substrings, passes the
            // mall URL check for mallName, and the session switch is on. Every other URL goes to
            // the base client.
            if (PriceUtil.isValidString(url) &&
                    url.contains("uland.taobao.com/coupon/edetail") &&
                    TaobaoUtil.isTaobaoUrl(url, mallName) &&
                    Session.newInstance(BottomTipNewUtil.this.context.getApplicationContext()).isOpenAliBCSwitch() &&
                    url.contains("login.m.taobao.com/login.htm?redirectURL")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 4471, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                return;
            }

            super.onReceivedError(view, request, error);
            // Only main-frame failures count; sub-resource errors leave the page as it is.
            // showLoadingIfNeeded further requires the popup to be showing.
            if (request != null && request.isForMainFrame()) {
                if (displayMode == modeFullscreen) {
                    showLoadingIfNeeded();
                }
            }
        }

        @RequiresApi(api = 21)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 4472, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            super.onReceivedHttpError(view, request, errorResponse);
            if (request != null && request.isForMainFrame()) {
                if (displayMode == modeFullscreen) {
                    showLoadingIfNeeded();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 4470, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
            // The legacy callback has no request object, so any non-null failing URL counts.
            if (failingUrl != null) {
                if (displayMode == modeFullscreen) {
                    showLoadingIfNeeded();
                }
            }
        }
    }

    /**
     * 根据显示类型设置浮层布局
     */
    private void showBottomTipLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4388, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Sizes the overlay for displayMode. Fullscreen fills the parent under a top bar titled
        // with the mall name, and close-only hides everything. The two dialog modes take the
        // screen height less a top gap and the status bar, with the wait progress under the title.
        // Any exception, such as a failed layout-params cast, hides the overlay and is reported.
        try {
            Resources resources = QuasaliaApplication.getInstance().getApp().getResources();
            if (displayMode == modeFullscreen) {
                setTopBarVisible(true);
                topBarText.setText(PriceUtil.isValidString(mallName) ? mallName : "");
                hideWaitProgress();
                rootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogContentLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                hideTitle();
                dialogContentLayout.setGravity(Gravity.CENTER);
            } else if (displayMode == modeCloseOnly) {
                hideOverlayDialog();
            } else if (displayMode == modeFullDialog) {
                setupWaitProgressLayout();
                // Example: a device height of 1920, a top dimension of 150 and a status bar of 60
                // give 1710. Math.abs turns a negative difference positive.
                int height = Math.abs((int) (Session.newInstance(QuasaliaApplication.getInstance().getApp())
                        .getDevHeight() - context.getResources().getDimension(R.dimen.px2dp_100)
                        - DisplayUtils.getStatusBarHeight(context)));
                rootView.getLayoutParams().height = height;
                dialogContentLayout.getLayoutParams().height = height;
                ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams())
                        .setMargins(0,
                                (int) resources.getDimension(R.dimen.full_dialog_tip_title_margin_top), 0, 0);
                ((LinearLayout.LayoutParams) contentLayoutA.getLayoutParams())
                        .setMargins(0,
                                (int) resources.getDimension(R.dimen.full_dialog_tip_contentA_margin_top), 0, 0);
                ((LinearLayout.LayoutParams) oldPriceLayout.getLayoutParams())
                        .setMargins((int) resources.getDimension(R.dimen.bottom_tip_dialog_padding), 0,
                                (int) resources.getDimension(R.dimen.bottom_tip_dialog_padding),
                                (int) resources.getDimension(R.dimen.px2dp_40));
                ((LinearLayout.LayoutParams) returnPriceLayout.getLayoutParams())
                        .setMargins((int) resources.getDimension(R.dimen.bottom_tip_dialog_padding), 0,
                                (int) resources.getDimension(R.dimen.bottom_tip_dialog_padding),
                                (int) resources.getDimension(R.dimen.px2dp_40));
                // Full dialog mode also adds top margins to the title and content A, and spacing
                // around the old and return price rows.
                dialogContentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            } else if (displayMode == modeHalfDialog) {
                ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams())
                        .setMargins(0,
                                (int) resources.getDimension(R.dimen.full_dialog_tip_title_margin_top), 0, 0);
                setupWaitProgressLayout();
                int height = Math.abs((int) (Session.newInstance(QuasaliaApplication.getInstance().getApp())
                        .getDevHeight() - context.getResources().getDimension(R.dimen.px2dp_100)
                        - DisplayUtils.getStatusBarHeight(context)));
                rootView.getLayoutParams().height = height;
                dialogContentLayout.getLayoutParams().height = height;
                dialogContentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideOverlayDialog();
            AnalyticsUtil.reportTryCatchException(context, e);
        }
    }

    /**
     * 把等待进度条放在标题下方
     */
    private void setupWaitProgressLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4389, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Places the wait progress below the title with a fixed height and top margin, and sets
        // its canvas to the same height.
        int height = (int) context.getResources().getDimension(R.dimen.px2dp_60);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        params.setMargins(0,
                (int) context.getResources().getDimension(R.dimen.full_dialog_tip_wait_progress_margin_top),
                0, 0);
        params.addRule(RelativeLayout.BELOW, titleLayout.getId());
        waitProgress.setLayoutParams(params);
        waitProgress.setCanvasHeight(height);
    }

    public boolean isExpanded() {
        return expanded;
    }

    final void hideWaitProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4390, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // These show and hide helpers only change visibility when the view is in the opposite
        // state, and skip null views.
        if (waitProgress != null && waitProgress.getVisibility() == View.VISIBLE) {
            waitProgress.setVisibility(View.GONE);
        }
    }

    private void showWaitProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4391, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (waitProgress != null && waitProgress.getVisibility() == View.GONE) {
            waitProgress.setVisibility(View.VISIBLE);
        }
    }

    private void showDialogContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4392, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (dialogContentLayout != null && dialogContentLayout.getVisibility() == View.GONE) {
            dialogContentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideDialogContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4393, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (dialogContentLayout != null && dialogContentLayout.getVisibility() == View.VISIBLE) {
            dialogContentLayout.setVisibility(View.GONE);
        }
    }

    private void showShade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4394, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (shadeLayout != null && shadeLayout.getVisibility() == View.GONE) {
            shadeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideShade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4395, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (shadeLayout != null && shadeLayout.getVisibility() == View.VISIBLE) {
            shadeLayout.setVisibility(View.GONE);
        }
    }

    public void showH5DialogView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4396, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Hides content A and B, and also the title text, or the whole title when there is no
        // icon. It then shows the H5 container, with the refresh bar only outside fullscreen.
        if (h5DialogWebView != null) {
            if (PriceUtil.isValidString(iconUrl)) {
                titleText.setVisibility(View.GONE);
            } else {
                hideTitle();
            }
            hideContentA();
            hideContentB();
            h5ContainerLayout.setVisibility(View.VISIBLE);
            h5DialogWebView.setVisibility(View.VISIBLE);
            if (displayMode == modeFullscreen) {
                refreshLayout.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // adjustDialogPadding reads showingPopUp, so callers must set it before this runs for
            // the padding to be cleared.
            adjustDialogPadding();
        }
    }

    public void hideH5Dialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4397, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (h5DialogWebView != null) {
            h5ContainerLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            h5DialogWebView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public void showBottomBarH5() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4398, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (bottomBarH5WebView != null) {
            bottomBarH5WebView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomBarH5() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4399, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (bottomBarH5WebView != null) {
            bottomBarH5WebView.setVisibility(View.GONE);
        }
    }

    private void hideContentA() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4400, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (contentLayoutA != null && contentLayoutA.getVisibility() == View.VISIBLE) {
            contentLayoutA.setVisibility(View.GONE);
        }
    }

    private void showContentA() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4401, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (contentLayoutA != null && contentLayoutA.getVisibility() == View.GONE) {
            contentLayoutA.setVisibility(View.VISIBLE);
        }
    }

    private void hideContentB() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4402, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (contentLayoutB != null && contentLayoutB.getVisibility() == View.VISIBLE) {
            contentLayoutB.setVisibility(View.GONE);
        }
    }

    private void showContentB() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4403, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (contentLayoutB != null && contentLayoutB.getVisibility() == View.GONE) {
            contentLayoutB.setVisibility(View.VISIBLE);
        }
    }

    private void showTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4404, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4405, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (titleLayout != null) {
            titleLayout.setVisibility(View.GONE);
        }
    }

    private void hideBottomWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4406, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (bottomDialogWebView != null) {
            bottomDialogWebView.setVisibility(View.GONE);
        }
    }

    private void showBottomWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4407, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (bottomDialogWebView != null) {
            bottomDialogWebView.setVisibility(View.VISIBLE);
        }
    }

    private void showRedPacketPayTipView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4408, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (redPacketPayTipView != null) {
            redPacketPayTipView.setVisibility(View.VISIBLE);
        }
    }

    private void hideRedPacketPayTipView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4409, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (redPacketPayTipView != null) {
            redPacketPayTipView.setVisibility(View.GONE);
        }
    }

    public void showDialogRootView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4410, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    private void hideRootContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4411, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置H5浮层顶部bar的显示
     */
    private void setTopBarVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4412, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        h5TopBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置H5浮层顶部bar的标题，顶部bar不可见时清空
     */
    public void setTopBarText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4413, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clears the title when the text is invalid or the title text is not visible; otherwise
        // sets it.
        topBarText.setText(!PriceUtil.isValidString(text) || topBarText.getVisibility() != View.VISIBLE ? "" : text);
    }

    /**
     * 停止JS加载并销毁所有WebView
     */
    public void destroyWebViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4414, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Stops JS loading in each client first, then detaches each WebView from its parent,
        // removes its children and destroys it. The fields are nulled, so later calls such as
        // showH5Popup from the refresh button find null and do nothing.
        if (h5ViewClient != null) {
            h5ViewClient.stopJsLoad();
            h5ViewClient = null;
        }
        if (dialogWebClient != null) {
            dialogWebClient.stopJsLoad();
            dialogWebClient = null;
        }
        if (bottomWebClient != null) {
            bottomWebClient.stopJsLoad();
            bottomWebClient = null;
        }
        if (bottomDialogWebView != null) {
            ViewGroup parent = (ViewGroup) bottomDialogWebView.getParent();
            if (parent != null) {
                parent.removeView(bottomDialogWebView);
            }
            bottomDialogWebView.removeAllViews();
            bottomDialogWebView.destroy();
            bottomDialogWebView = null;
        }
        if (bottomBarH5WebView != null) {
            ViewGroup parent = (ViewGroup) bottomBarH5WebView.getParent();
            if (parent != null) {
                parent.removeView(bottomBarH5WebView);
            }
            bottomBarH5WebView.removeAllViews();
            bottomBarH5WebView.destroy();
            bottomBarH5WebView = null;
        }
        if (h5DialogWebView != null) {
            ViewGroup parent = (ViewGroup) h5DialogWebView.getParent();
            if (parent != null) {
                parent.removeView(h5DialogWebView);
            }
            h5DialogWebView.removeAllViews();
            h5DialogWebView.destroy();
            h5DialogWebView = null;
        }
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Only stores the mode. The layout, progress bar and chrome clients chosen from the old mode
     * are not redone.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setOrderBarVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4415, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Showing the order bar also makes the root visible.
        if (orderBottomBar != null) {
            if (visible) {
                orderBottomBar.setVisibility(View.VISIBLE);
                showDialogRootView();
            } else {
                orderBottomBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 全屏H5浮层显示中时展示无网络视图
     *
     * @return true：已处理
     */
    public boolean showFullscreenNoNetwork() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4416, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Returns true when it has shown the no-network state for a showing fullscreen popup;
        // otherwise it does nothing and returns false for the caller to handle.
        if (showingPopUp && displayMode == modeFullscreen) {
            loadingView.showNoNetwork();
            return true;
        }
        return false;
    }

    /**
     * Rethrows any Throwable without a checked-exception declaration. The cast to T is erased, so
     * nothing is checked at runtime. It never returns; the RuntimeException return type lets
     * callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
