/*
 * Builds and drives a bottom-sheet dialog whose share, copy, reward-rule, refresh and report items
 * are shown or hidden from per-type menu configs read out of Session. The constructor inflates the
 * views and sizes each item to a quarter of the device width. Callers then either adjust title-bar
 * controls through the updateMenuVisibility variants or call showMenuOfType, which stores the
 * title-bar views, picks a config and lets showMenu decide between a menu icon and a refresh text.
 * Item taps go through ItemClickListener to shareToPlatform or the copy path, and share results
 * come back through shareCallback. The dialog and the loading dialog stay in fields until release
 * clears them.
 */
package com.quasalia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.BottomMenu;
import com.quasalia.entity.BottomMenuLine;
import com.quasalia.entity.Share;
import com.quasalia.ui.account.helper.InstalledAppChecker;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.share.ShareHelper2;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mob.tools.utils.UIHandler;

import java.util.List;

/**
 * The Context is cast to Activity in the show, dismiss, hide, share and loading paths, and to
 * Handler.Callback when a share message arrives, so it has to be an Activity that implements
 * Handler.Callback.
 */
public class BottomMenuDialog {
    /**
     * PatchProxy reads this field; in every method guarded by PatchProxy.proxy, a supported result
     * makes the method return without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int SHARE_MENU_CODE = 17;
    public final static int REFRESH_MENU_CODE = 18;
    private Context context;
    private LinearLayout circleFriendLayout;            //朋友圈的布局
    private LinearLayout weixinLayout;                  //微信布局
    private LinearLayout qqLayout;                      //qq布局
    private LinearLayout sinaWeiboLayout;               //新浪微博布局
    private LinearLayout rewardRuleLayout;              //奖励规则布局
    private LinearLayout refreshLayout;                 //刷新布局
    private LinearLayout reportLayout;                  //举报布局
    private LinearLayout copyLayout;                    //复制布局
    private LinearLayout cancelLayout;                  //取消布局
    private LinearLayout menuMainLayout;                //菜单主要部分布局
    private ImageView circleFriendIcon;                 //朋友圈图标
    private ImageView weixinIcon;                       //微信图标
    private HorizontalScrollView firstBarScroll;        //第一行菜单
    private HorizontalScrollView secondBarScroll;       //第二行菜单
    private ImageView qqIcon;                           //qq图标
    private ImageView sinaWeiboIcon;                    //新浪微博图标
    private ImageView rewardRuleIcon;                   //奖励规则图标
    private ImageView refreshIcon;                      //刷新图标
    private ImageView reportIcon;                       //举报图标
    private ImageView copyIcon;                         //复制图标
    private Button cancelButton;                        //取消按钮
    private TextView firstMenuTitle;                    //第一行标题
    private View divider;                               //分割线
    private Dialog dialog;                              //底部菜单dialog
    private Dialog loadingDialog;                       //loadingdialog
    private ItemClickListener itemClickListener;       //菜单item点击监听器
    private Share share;                                //分享内容
    private BaseWebViewClient webViewClient;            //从html页面读取分享内容的WebViewClient
    private String shareSource;                         //分享来源
    /**
     * Only showMenu writes this: true when the title bar shows the refresh text instead of the
     * menu icon, or when a config yields no items at all.
     */
    private boolean refreshMode = false;                //刷新模式
    /**
     * Set by showMenuOfType and not reset by any method here, so it reports whether that method
     * has run at least once.
     */
    private boolean menuRequested = false;              //是否已经请求菜单
    private MenuVisibilityListener visibilityListener;  // 菜单可见性监听器
    /**
     * Stored by showMenuOfType so that showMenu and notifyVisibilityListener can toggle these
     * title-bar views later.
     */
    private View menuView;                              // 菜单View
    private android.widget.TextView refreshTextView;       // 刷新文字View
    private View.OnClickListener clickListener;         // 刷新和举报的点击监听器
    /**
     * Creates the loading dialog and calls initViews, so every view field is set before any show
     * or update method runs. The header listener has to be stored before initViews, which attaches
     * it to the refresh and report icons.
     */
    public BottomMenuDialog(Context c, View.OnClickListener headerOptionListener) {
        context = c;
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.showProgressDialog(c, c.getResources().getString(R.string.share_wait_process), true);
        }
        this.clickListener = headerOptionListener;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5552, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // The layout is inflated without a parent because the dialog window receives it through
        // setContentView with explicit MATCH_PARENT params.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.bottom_menu_new_dialog, null);
        dialog = new Dialog(context, R.style.bottom_dialog);

        menuMainLayout = (LinearLayout) dialogView.findViewById(R.id.linMenuMain);
        // The main area and the cancel row start hidden, and only setFirstLineVisible or
        // setSecondLineVisible turn them on, so an empty dialog shows nothing until a config with
        // items has been applied.
        menuMainLayout.setVisibility(View.GONE);
        cancelLayout = (LinearLayout) dialogView.findViewById(R.id.linCancle);
        cancelLayout.setVisibility(View.GONE);

        circleFriendLayout = (LinearLayout) dialogView.findViewById(R.id.linearLayout_ciclefriend);
        weixinLayout = (LinearLayout) dialogView.findViewById(R.id.linearLayout_weixin);
        qqLayout = (LinearLayout) dialogView.findViewById(R.id.linearLayout_qq);
        sinaWeiboLayout = (LinearLayout) dialogView.findViewById(R.id.LinearLayout_sinaweibo);
        rewardRuleLayout = (LinearLayout) dialogView.findViewById(R.id.linRewardRule);
        refreshLayout = (LinearLayout) dialogView.findViewById(R.id.linRefresh);
        reportLayout = (LinearLayout)dialogView.findViewById(R.id.linReport);
        copyLayout = (LinearLayout) dialogView.findViewById(R.id.linCopy);


        cancelButton = (Button) dialogView.findViewById(R.id.share_cancel);
        firstBarScroll = (HorizontalScrollView) dialogView.findViewById(R.id.firstBarMenu);
        secondBarScroll = (HorizontalScrollView) dialogView.findViewById(R.id.secondBarMenu);
        firstMenuTitle = (TextView) dialogView.findViewById(R.id.tvFirstMenuTitle);
        divider = dialogView.findViewById(R.id.divider);

        circleFriendIcon = (ImageView) dialogView.findViewById(R.id.ImageView_ciclefriend);
        weixinIcon = (ImageView) dialogView.findViewById(R.id.ImageView_weixin);
        qqIcon = (ImageView) dialogView.findViewById(R.id.ImageView_qq);
        sinaWeiboIcon = (ImageView) dialogView.findViewById(R.id.ImageView_sinaweibo);
        rewardRuleIcon = (ImageView) dialogView.findViewById(R.id.imgBtnRewardRule);
        refreshIcon = (ImageView) dialogView.findViewById(R.id.imgBtnRefresh);
        reportIcon = (ImageView)dialogView.findViewById(R.id.imgBtnReport);
        copyIcon = (ImageView) dialogView.findViewById(R.id.imgBtnCopy);
        // 设置menu每行排布间距，每行排布4项
        int deviceWidth = Session.newInstance(context).getDevWidth();
        // Four items share one screen width: on a 1080-pixel-wide device each item gets 270
        // pixels, and any further items scroll inside the HorizontalScrollView rows.
        int itemWidth = deviceWidth / 4;

        // menuGap is half the space left over around a label in its cell; with a 270-pixel cell
        // and a 200-pixel label it is (270 - 200) / 2 = 35, so the title's left margin lines up
        // with the first label.
        int menuGap = (itemWidth - (int)context.getResources().getDimension(R.dimen.bottom_menu_lable_width))/2;
        LinearLayout.LayoutParams firstMenuTitleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstMenuTitleLayoutParams.setMargins(menuGap, 40,0,40);
        firstMenuTitleLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        firstMenuTitle.setLayoutParams(firstMenuTitleLayoutParams);
        // Each of the eight item layouts gets the same fixed cell width, whichever subset
        // setItemVisibility later shows.
        circleFriendLayout.getLayoutParams().width = itemWidth;
        weixinLayout.getLayoutParams().width = itemWidth;
        qqLayout.getLayoutParams().width = itemWidth;
        sinaWeiboLayout.getLayoutParams().width = itemWidth;
        rewardRuleLayout.getLayoutParams().width = itemWidth;
        refreshLayout.getLayoutParams().width = itemWidth;
        reportLayout.getLayoutParams().width = itemWidth;
        copyLayout.getLayoutParams().width = itemWidth;

        itemClickListener  = new ItemClickListener();
        circleFriendIcon.setOnClickListener(itemClickListener);
        weixinIcon.setOnClickListener(itemClickListener);
        qqIcon.setOnClickListener(itemClickListener);
        sinaWeiboIcon.setOnClickListener(itemClickListener);
        rewardRuleIcon.setOnClickListener(itemClickListener);
        // Refresh and report taps go to the caller's listener instead of ItemClickListener, so
        // this class has no click handling for those two items.
        refreshIcon.setOnClickListener(clickListener);
        reportIcon.setOnClickListener(clickListener);
        copyIcon.setOnClickListener(itemClickListener);
        cancelButton.setOnClickListener(itemClickListener);
        // Both the cancel button and the whole cancel row close the dialog; ItemClickListener
        // matches either view id.
        cancelLayout.setOnClickListener(itemClickListener);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimBottom); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);

        // The cancel row is stretched to the device width, while the window itself fills the
        // screen and is pinned to the bottom.
        int cw = Session.newInstance(context).getDevWidth();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        LinearLayout.LayoutParams midLinearLayout = (LinearLayout.LayoutParams) cancelLayout.getLayoutParams();
        midLinearLayout.width = cw;
        cancelLayout.setLayoutParams(midLinearLayout);

        // A transparent window background lets the area outside the menu show through, and tapping
        // there cancels the dialog because of setCanceledOnTouchOutside below.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(dialogView,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        dialog.setCanceledOnTouchOutside(true);
    }

    // 判断dialog是否已经被创建
    public boolean isDialogCreated() {
        // Returns false only after release has cleared the dialog, because initViews assigns it in
        // the constructor.
        if (dialog != null) {
            return true;
        } else {
            return false;
        }
    }

    // 以下接口方便其他地方调用
    public void showShareMenu(Share share, final String shareSource, final BaseWebViewClient webViewClient, @Deprecated final String callback) {
        if (PatchProxy.proxy(new Object[]{share, shareSource, webViewClient, callback}, this, changeQuickRedirect, false, 5553, new Class[]{Share.class, String.class, BaseWebViewClient.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.share = share;
        this.shareSource = shareSource;
        this.webViewClient = webViewClient;

        // The share data is stored even when the dialog is already showing or the activity is
        // finishing, so a later tap on an open dialog uses the newest values.
        if (dialog != null && !dialog.isShowing() && !((Activity)context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Stores the share content, tracking source and optional WebViewClient that shareToPlatform
     * and the copy item read, then shows the dialog if it exists, is not already showing and the
     * activity is not finishing.
     */
    public void showShareMenu(Share share, final String shareSource, final BaseWebViewClient webViewClient) {
        if (PatchProxy.proxy(new Object[]{share, shareSource, webViewClient}, this, changeQuickRedirect, false, 5554, new Class[]{Share.class, String.class, BaseWebViewClient.class}, Void.TYPE).isSupported) {
            return;
        }
        this.share = share;
        this.shareSource = shareSource;
        this.webViewClient = webViewClient;

        if (dialog != null && !dialog.isShowing() && !((Activity)context).isFinishing()) {
            dialog.show();
        }
    }
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips dismissal while the activity is finishing, and does nothing after release because
        // dialog is null by then.
        if (dialog != null && dialog.isShowing() && !((Activity)context).isFinishing()) {
            dialog.dismiss();
        }
    }

    // 是否正在展示菜单
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    // 立即隐藏菜单（不释放dialog），之后可再dismiss
    public void hideMenu() {
        // hide keeps the dialog's window, unlike dismiss, so the same dialog can be shown again or
        // dismissed later.
        if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
            dialog.hide();
        }
    }

    // 关闭并释放dialog
    public void release() {
        // Dismisses and drops both dialogs; after this the show and dismiss methods do nothing,
        // while showLoading builds a new loading dialog on demand.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Runs a share for one platform code, after checking that the web page has finished loading
     * and throttling repeated taps within 1000 ms. It records the share only when shareSource is a
     * valid string. Stored share content takes priority over the WebViewClient, and with neither
     * present ShareHelper2 is called with null content.
     */
    private void shareToPlatform(String type, int platform) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(platform)}, this, changeQuickRedirect, false, 5557, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With a WebViewClient present but its page not yet loaded, the user gets a toast and the
        // dialog stays open so the tap can be repeated.
        if (webViewClient != null && !webViewClient.isLoaded()) {
            ToastUtil.getInstance(context.getApplicationContext()).showShort("操作太快咯，请稍后再试");
            return;
        }
        if(AppFileUtil.isFastClick(1000)){
            return;
        }

        if (PriceUtil.isValidString(shareSource)) {
            EventTracker.trackShare(context, shareSource, type);
        }
        // On this branch and the final else, the menu closes and the loading dialog appears until
        // the caller hides it, for example through hideLoading.
        if (share != null) {
            ShareHelper2.getInstance(context).share(share, platform, shareCallback);
            dismissDialog();

            if (!((Activity)context).isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else if (webViewClient != null) {
            webViewClient.readShareFromHtml(platform, 1);
        } else {
            ShareHelper2.getInstance(context).share(null, platform, shareCallback);
            dismissDialog();

            if (!((Activity)context).isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Carries only the message text onward; hint and throwable are not passed on. msg.what keeps
     * its default value, so the receiving handleMessage can only tell these messages apart by
     * their obj.
     */
    private ShareHelper2.ShareCallback shareCallback = new ShareHelper2.ShareCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void message(String message, int hint, Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{message, new Integer(hint), throwable}, this, changeQuickRedirect, false, 5569, new Class[]{String.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            Message msg = new Message();
            msg.obj = message;
            // UIHandler delivers the message to the context through its Handler.Callback
            // interface, which is why the context has to implement it.
            UIHandler.sendMessage(msg, (Handler.Callback)context);
        }
    };
    /**
     * Handles taps on the share icons, reward rule, copy and cancel; refresh and report use the
     * listener passed to the constructor.
     */
    private class ItemClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // If AnnaReceiver reports the call as intercepted, onIntercept runs and the tap is
            // dropped; every later exit path calls onMethodExit so that enter and exit stay
            // paired.
            if (AnnaReceiver.onMethodEnter("com.quasalia.view.BottomMenuNewDialog$BottomMenuItemOnclickListener", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.quasalia.view.BottomMenuNewDialog$BottomMenuItemOnclickListener", this, "onClick", new Object[]{v}, "V");
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5570, new Class[]{View.class}, Void.TYPE).isSupported) {
                AnnaReceiver.onMethodExit("com.quasalia.view.BottomMenuNewDialog$BottomMenuItemOnclickListener", this, "onClick", new Object[]{v}, "V");
                return;
            }
            switch (v.getId()) {
                case R.id.linCancle:
                case R.id.share_cancel:
                    dismissDialog();
                    break;
                case R.id.ImageView_ciclefriend:
                    // The third-platform flag in Session is set before shareToPlatform, so it
                    // stays set even when that method returns early for an unloaded page or a fast
                    // repeat tap.
                    Session.newInstance(context).setIsShareThirdPlatform(true);
                    shareToPlatform("朋友圈", 9);
                    break;
                case R.id.ImageView_weixin:
                    Session.newInstance(context).setIsShareThirdPlatform(true);
                    shareToPlatform("微信", 7);
                    break;
                case R.id.ImageView_qq:
                    // Without QQ installed, the tap only shows a toast and closes the menu, and
                    // the Session flag is left unchanged.
                    if (InstalledAppChecker.isQqInstalled(context)) {
                        Session.newInstance(context).setIsShareThirdPlatform(true);
                        shareToPlatform("QQ好友", 2);
                    } else {
                        ToastUtil.getInstance(context).showShort("未安装qq");
                        dismissDialog();
                    }
                    break;
                case R.id.ImageView_sinaweibo:
                    Session.newInstance(context).setIsShareThirdPlatform(true);
                    shareToPlatform("微博", 3);
                    break;
                case R.id.imgBtnRewardRule:
                    // Opens the reward-rule page from ApiConfig in the in-app browser with a
                    // localized title, then closes the menu.
                    PageNavigator.openBrowser(context, ApiConfig.getInstance().getRewardRuleUrl(), context.getString(R.string.award_rule));
                    dismissDialog();
                    break;
                case R.id.imgBtnCopy:
                    // A stored share with a valid URL is copied after StringUtils.addShareUnid has
                    // processed it. Otherwise the WebViewClient, if any, is asked to read the
                    // share from the page with arguments 0 and 2, in place of a platform code and
                    // 1 as in shareToPlatform.
                    if (share != null && PriceUtil.isValidString(share.shareUrl)) {
                        String copyText = StringUtils.addShareUnid(share.shareUrl, context);
                        StringUtils.copy(copyText, context);
                        ToastUtil.getInstance(context).showShort("复制成功");
                    } else if (webViewClient != null) {
                        // This early return keeps the menu open so the user can copy again once
                        // the page has loaded; on every other copy path the menu is dismissed,
                        // even when nothing was copied.
                        if (!webViewClient.isLoaded()) {
                            ToastUtil.getInstance(context).showShort("操作太快咯，请稍后再试");
                            AnnaReceiver.onMethodExit("com.quasalia.view.BottomMenuNewDialog$BottomMenuItemOnclickListener", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        webViewClient.readShareFromHtml(0, 2);
                    }
                    dismissDialog();
                    break;
                default:
                    break;
            }
            AnnaReceiver.onMethodExit("com.quasalia.view.BottomMenuNewDialog$BottomMenuItemOnclickListener", this, "onClick", new Object[]{v}, "V");
        }
    }

    /**
     * Applies the type-43 config to the dialog items and decides whether menuImageView shows. With
     * no config list the icon is hidden; with a list that lacks type 43 the icon and the items
     * keep their current state.
     */
    public void updateMenuVisibility(ImageView menuImageView) {
        if (PatchProxy.proxy(new Object[]{menuImageView}, this, changeQuickRedirect, false, 5558, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        List<BottomMenu> bottomMenuList = Session.newInstance(context).getBottomMenuConifgs();
        if (bottomMenuList != null) {
            for (int i = 0; i < bottomMenuList.size(); i++) {
                BottomMenu bottomMenu = bottomMenuList.get(i);
                // Only the first non-null type-43 entry is applied; the return at the end of this
                // block stops the search.
                if (bottomMenu != null && bottomMenu.getType() == 43) {

                    int menuCount = 0;
                    int menuCount1 = 0;
                    int menuCount2 = 0;
                    // Items are cleared first because setItemVisibility only turns items on (apart
                    // from type 0 and the QQ check), so the previous config would otherwise leak
                    // into this one.
                    hideAllItems();

                    List<BottomMenuLine> menuList1 = bottomMenu.getLine1();
                    List<BottomMenuLine> menuList2 = bottomMenu.getLine2();

                    if (menuList1 != null && menuList1.size() > 0) {
                        int length = menuList1.size();
                        // Counts use list sizes, so null entries, which the loop skips, still
                        // count toward menuCount.
                        menuCount1 = length;
                        for (int j = 0; j < length; j++) {
                            BottomMenuLine bottomMenuItem = menuList1.get(j);
                            if (bottomMenuItem != null) {
                                setItemVisibility(bottomMenuItem.getType());
                            }
                        }

                        menuCount = menuCount1;
                        setFirstLineVisible(true);
                    } else { // menuList1为空时，也要把firstbar与divider消除
                        setFirstLineVisible(false);
                    }

                    if (menuList2 != null && menuList2.size() > 0) {
                        int length = menuList2.size();
                        menuCount2 = length;
                        for (int j = 0; j < length; j++) {
                            BottomMenuLine bottomMenuItem = menuList2.get(j);
                            if (bottomMenuItem != null) {
                                int menuType = bottomMenuItem.getType();
                                // Type 7 is counted but not shown in the second line here, unlike
                                // in the other two config paths.
                                if (menuType != 7) {
                                    setItemVisibility(menuType);
                                }
                            }
                        }

                        menuCount += menuCount2;
                        setSecondLineVisible(true);
                    } else { // menuList2为空时，也要把secondbar与divider消除
                        setSecondLineVisible(false);
                    }

                    if (menuCount > 0) {
                        menuImageView.setVisibility(View.VISIBLE);
                        // A second line holding only type 7 never adds a visible item: with line1
                        // empty ([] and [7], menuCount 1) the icon is hidden, and with line1 [1,
                        // 2] (menuCount 3) the icon stays visible but the second row is hidden.
                        if (menuCount2 == 1 && menuList2.get(0).getType() == 7) {
                            if (menuCount == 1) {
                                menuImageView.setVisibility(View.GONE);
                            } else {
                                setSecondLineVisible(false);
                            }
                        }
                    }
                    else {
                        menuImageView.setVisibility(View.GONE);
                    }

                    return;
                }
            }
        } else {
            // Without any stored menu configs the title-bar menu icon is hidden.
            menuImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据类型52的菜单配置，控制菜单图标与刷新图标的可见性
     */
    public void updateMenuVisibilityWithRefresh(ImageView menuImageView, ImageView refreshImageView) {
        if (PatchProxy.proxy(new Object[]{menuImageView, refreshImageView}, this, changeQuickRedirect, false, 5559, new Class[]{ImageView.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        List<BottomMenu> bottomMenuList = Session.newInstance(context).getBottomMenuConifgs();
        if (bottomMenuList != null) {
            for (int i = 0; i < bottomMenuList.size(); i++) {
                BottomMenu bottomMenu = bottomMenuList.get(i);
                if (bottomMenu != null && bottomMenu.getType() == 52) {
                    int menuCount = 0;
                    int menuCount1 = 0;
                    int menuCount2 = 0;
                    hideAllItems();
                    List<BottomMenuLine> menuList1 = bottomMenu.getLine1();
                    List<BottomMenuLine> menuList2 = bottomMenu.getLine2();
                    if (menuList1 != null && menuList1.size() > 0) {
                        int length = menuList1.size();
                        menuCount1 = length;
                        for (int j = 0; j < length; j++) {
                            BottomMenuLine bottomMenuItem = menuList1.get(j);
                            if (bottomMenuItem != null) {
                                setItemVisibility(bottomMenuItem.getType());
                            }
                        }
                        menuCount = menuCount1;
                        setFirstLineVisible(true);
                    } else {
                        setFirstLineVisible(false);
                    }
                    if (menuList2 != null && menuList2.size() > 0) {
                        int length = menuList2.size();
                        menuCount2 = length;
                        for (int j = 0; j < length; j++) {
                            BottomMenuLine bottomMenuItem = menuList2.get(j);
                            if (bottomMenuItem != null) {
                                int menuType = bottomMenuItem.getType();
                                // Unlike updateMenuVisibility, type-7 entries in the second line
                                // are shown here.
                                setItemVisibility(menuType);
                            }
                        }
                        menuCount += menuCount2;
                        setSecondLineVisible(true);
                    } else {
                        setSecondLineVisible(false);
                    }
                    // Both title-bar views are toggled together: with line1 [1] and line2 [7]
                    // menuCount is 2 and menuCount2 is 1, so the sum is 3 and both become visible;
                    // with both lines empty the sum is 0 and both are hidden.
                    if (menuCount + menuCount2 > 0) {
                        menuImageView.setVisibility(View.VISIBLE);
                        refreshImageView.setVisibility(View.VISIBLE);
                    } else {
                        menuImageView.setVisibility(View.GONE);
                        refreshImageView.setVisibility(View.GONE);
                    }
                    return;
                }
            }
        } else {
            // Without stored configs both title-bar views are hidden; a list without a type-52
            // entry leaves them unchanged.
            menuImageView.setVisibility(View.GONE);
            refreshImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据指定类型展示菜单，并决定标题栏展示刷新按钮还是右上角菜单
     */
    public void showMenuOfType(int menuType, View menuView, android.widget.TextView refreshTextView) {
        if (PatchProxy.proxy(new Object[]{new Integer(menuType), menuView, refreshTextView}, this, changeQuickRedirect, false, 5560, new Class[]{Integer.TYPE, View.class, android.widget.TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // 标记菜单已经请求
        menuRequested = true;
        this.menuView = menuView;
        this.refreshTextView = refreshTextView;

        // Lookup order: an exact type match first, then type 14 when menuType is 0, then the 10001
        // case that hides both views, and otherwise showMenu(null), which falls back to the
        // refresh text. A missing config list goes straight to that fallback.
        List<BottomMenu> bottomMenuList = Session.newInstance(context).getBottomMenuConifgs();
        if (bottomMenuList != null) {
            for (int i = 0; i < bottomMenuList.size(); i++) {
                BottomMenu bottomMenu = bottomMenuList.get(i);
                // The first non-null entry with the requested type wins, and later duplicates of
                // the same type are ignored.
                if (bottomMenu != null && bottomMenu.getType() == menuType) {
                    showMenu(bottomMenu);
                    return;
                }
            }

            // 没找到对应的菜单类型时，类型0使用类型14的菜单
            if (menuType == 0) {
                for (int i = 0; i < bottomMenuList.size(); i++) {
                    BottomMenu bottomMenu = bottomMenuList.get(i);
                    if (bottomMenu != null && bottomMenu.getType() == 14) {
                        showMenu(bottomMenu);
                        return;
                    }
                }
            }

            // 类型10001时菜单和刷新按钮都不展示
            if (menuType == 10001) {
                if (menuView != null) {
                    // refreshMode is not changed on this path, so it keeps whatever the previous
                    // showMenu call set.
                    menuView.setVisibility(View.GONE);
                }
                if (refreshTextView != null) {
                    refreshTextView.setVisibility(View.GONE);
                }
                notifyVisibilityListener();
                return;
            }
            showMenu(null);
        } else {
            showMenu(null);
        }
    }

    /**
     * Rebuilds the dialog items from one config and decides what the title bar shows: more than
     * one entry shows the menu icon; exactly one entry that is a type-7 item in the second line
     * shows the refresh text; any other single entry shows the menu icon. A null config shows only
     * the refresh text.
     */
    private void showMenu(BottomMenu bottomMenu) {
        if (PatchProxy.proxy(new Object[]{bottomMenu}, this, changeQuickRedirect, false, 5561, new Class[]{BottomMenu.class}, Void.TYPE).isSupported) {
            return;
        }
        int menuCount = 0;
        int menuCount1 = 0;
        int menuCount2 = 0;

        // Clearing first means that each call reflects only the given config; with a null config
        // the dialog items all stay hidden.
        hideAllItems();
        if (bottomMenu != null) {   // 找到了菜单配置
            List<BottomMenuLine> menuList1 = bottomMenu.getLine1();
            List<BottomMenuLine> menuList2 = bottomMenu.getLine2();

            if (menuList1 != null && menuList1.size() > 0) {
                int length = menuList1.size();
                menuCount1 = length;
                for (int j = 0; j < length; j++) {
                    BottomMenuLine bottomMenuItem = menuList1.get(j);
                    if (bottomMenuItem != null) {
                        setItemVisibility(bottomMenuItem.getType());
                    }
                }

                menuCount = menuCount1;
                setFirstLineVisible(true);
            } else { // menuList1为空时，也要把firstbar与divider消除
                setFirstLineVisible(false);
            }

            if (menuList2 != null && menuList2.size() > 0) {
                int length = menuList2.size();
                menuCount2 = length;
                for (int j = 0; j < length; j++) {
                    BottomMenuLine bottomMenuItem = menuList2.get(j);
                    if (bottomMenuItem != null) {
                        setItemVisibility(bottomMenuItem.getType());
                    }
                }
                menuCount += menuCount2;
                setSecondLineVisible(true);
            } else { // menuList2为空时，也要把secondbar与divider消除
                setSecondLineVisible(false);
            }

            // menuCount counts list entries, including null ones: line1 [1, 2] with line2 [7]
            // gives 3, so the menu icon shows and refresh mode is off.
            if (menuCount > 1) {
                if (this.menuView != null) {
                    this.menuView.setVisibility(View.VISIBLE);
                }
                if (this.refreshTextView != null) {
                    this.refreshTextView.setVisibility(View.GONE);
                }
                refreshMode = false;
            } else if (menuCount == 1) {
                // Line1 [] with line2 [7] gives menuCount 1 and menuCount2 1, so the title bar
                // switches to the refresh text and returns early after notifying the listener.
                if (menuCount2 == 1) {  // 只有一个刷新项时使用刷新按钮
                    if (menuList2.get(0) != null && menuList2.get(0).getType() == 7) {
                        if (refreshTextView != null) {
                            refreshTextView.setVisibility(View.VISIBLE);
                            refreshTextView.setText("刷新");
                        }
                        if (menuView != null) {
                            menuView.setVisibility(View.GONE);
                        }

                        refreshMode = true;

                        notifyVisibilityListener();
                        return;
                    }
                }
                // A single item that is not a lone second-line refresh, for example line1 [6],
                // still opens the menu through the icon.
                refreshMode = false;
                if (menuView != null) {
                    menuView.setVisibility(View.VISIBLE);
                }
                if (refreshTextView != null) {
                    refreshTextView.setVisibility(View.GONE);
                }
            } else if (menuCount2 + menuCount1 < 1) {
                if (this.menuView != null) {
                    this.menuView.setVisibility(View.GONE);
                }
                if (this.refreshTextView != null) {
                    this.refreshTextView.setVisibility(View.GONE);
                }
                refreshMode = true;
            }
        } else { // 没有菜单配置，使用刷新按钮
            // refreshMode follows whether a refresh text view exists, because without one there is
            // nothing to show in refresh mode.
            if (menuView != null) {
                menuView.setVisibility(View.GONE);
            }
            if (refreshTextView != null) {
                refreshTextView.setVisibility(View.VISIBLE);
                refreshTextView.setText("刷新");
                refreshMode = true;
            } else {
                refreshMode = false;
            }
        }

        // Every path that ends here reports the final state to the listener; the refresh-text
        // branch above notifies before its own early return.
        notifyVisibilityListener();
    }
    /**
     * 根据类型，设置item在menu中的可视性
     *
     * @param type menu类型
     */
    private void setItemVisibility(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 5562, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Types not listed here are ignored, so an unknown config entry is counted by the callers
        // but shows nothing.
        switch (type) {
            case 6:
                copyLayout.setVisibility(View.VISIBLE);
                break;
            case 7:
                refreshLayout.setVisibility(View.VISIBLE);
                break;
            case 8:
                reportLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                rewardRuleLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                sinaWeiboLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                // QQ appears only in the app that isQuasaliaApp identifies, whatever the config
                // says.
                if (AppSettingUtil.getInstance().isQuasaliaApp()) {
                    qqLayout.setVisibility(View.VISIBLE);
                } else {
                    qqLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                weixinLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                circleFriendLayout.setVisibility(View.VISIBLE);
                break;
            // Because items are applied in list order, type 0 hides share items shown by earlier
            // entries; for [1, 0] only copy and refresh stay visible, while for [0, 1] the
            // circle-friend item comes back.
            case 0:
                // 只显示复制和刷新
                circleFriendLayout.setVisibility(View.GONE);
                weixinLayout.setVisibility(View.GONE);
                qqLayout.setVisibility(View.GONE);
                sinaWeiboLayout.setVisibility(View.GONE);
                rewardRuleLayout.setVisibility(View.GONE);

                copyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                reportLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏所有item
     */
    private void hideAllItems() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5563, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        circleFriendLayout.setVisibility(View.GONE);
        weixinLayout.setVisibility(View.GONE);
        qqLayout.setVisibility(View.GONE);
        sinaWeiboLayout.setVisibility(View.GONE);
        rewardRuleLayout.setVisibility(View.GONE);
        copyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        reportLayout.setVisibility(View.GONE);
    }

    /**
     * 控制首行菜单可显示
     *
     * @param needVisible 是否显示
     */
    private void setFirstLineVisible(boolean needVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(needVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5564, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only turns the main area and cancel row on; no method here sets them back to GONE after
        // initViews, so once a config has had items they stay visible even if a later config has
        // none.
        if (firstMenuTitle != null && firstBarScroll != null && divider != null && menuMainLayout != null && cancelLayout != null) {
            if (needVisible) {
                firstMenuTitle.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                firstBarScroll.setVisibility(View.VISIBLE);

                if (menuMainLayout.getVisibility() == View.GONE) {
                    menuMainLayout.setVisibility(View.VISIBLE);
                }
                if (cancelLayout.getVisibility() == View.GONE) {
                    cancelLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // The divider is hidden together with the first row; setSecondLineVisible shows it
                // again only while the first row is visible.
                firstMenuTitle.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                firstBarScroll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 控制第二行菜单可见性
     *
     * @param needVisible 是否显示
     */
    private void setSecondLineVisible(boolean needVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(needVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5565, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (divider != null && secondBarScroll != null && menuMainLayout != null && cancelLayout != null) {
            if (needVisible) {
                // The first row's visibility has to be set before this runs, as all callers do,
                // because the divider appears only between two visible rows: first true and second
                // true keep it; first false and second true hide it.
                if (firstBarScroll.getVisibility() == View.VISIBLE) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
                secondBarScroll.setVisibility(View.VISIBLE);

                if (menuMainLayout.getVisibility() == View.GONE) {
                    menuMainLayout.setVisibility(View.VISIBLE);
                }
                if (cancelLayout.getVisibility() == View.GONE) {
                    cancelLayout.setVisibility(View.VISIBLE);
                }

            } else {
                // Hiding the second row also hides the divider, so a first row alone shows no
                // divider line.
                divider.setVisibility(View.GONE);
                secondBarScroll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read by callers to decide how the title-bar control behaves; it reflects only the most
     * recent showMenu call.
     */
    public boolean isRefreshMode() {
        return refreshMode;
    }

    public boolean isMenuRequested() {
        return menuRequested;
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5566, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Recreates the loading dialog if release has cleared it, so showLoading still works after
        // release.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.showProgressDialog(context, context.getResources().getString(R.string.share_wait_process), true);
        }
        if (context != null && !((Activity)context).isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses the loading dialog but keeps the instance for later showLoading calls.
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5567, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * The listener is only called from showMenu and the 10001 path of showMenuOfType, and only
     * once those have stored both title-bar views.
     */
    public void setVisibilityListener(MenuVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    private void notifyVisibilityListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5568, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is reported unless the listener and both title-bar views are set; the values
        // passed are View visibility constants such as View.VISIBLE or View.GONE.
        if (visibilityListener != null && menuView != null && refreshTextView != null) {
            visibilityListener.onVisibilityChanged(refreshTextView.getVisibility(), menuView.getVisibility());
        }
    }

    /**
     * 菜单可见性变化监听器
     */
    public interface MenuVisibilityListener {
        /**
         * Receives the refresh-text visibility first and the menu-icon visibility second.
         */
        void onVisibilityChanged(int refreshVisibility, int menuVisibility);
    }
}
