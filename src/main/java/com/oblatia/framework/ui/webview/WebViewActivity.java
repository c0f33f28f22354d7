/*
 * Hosts an H5 page inside a WebViewFragment. The static entry points build the launch intent:
 * enterActivity first asks the React protocol for an intent and, if none comes back, builds one
 * for this activity carrying the WebViewParams settings as extras and parks the params object in
 * the static mObject. onCreate reads those extras back to set the status bar, swipe handling and
 * orientation, attaches or reuses the fragment, hands it the object and the scroll flag, and tells
 * the global listener. onDestroy posts a WebViewEvent on the default EventBus.
 */
package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oblatia.app.common.protocol.IReactProtocol;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.statusbar.StatusBarColorUtil;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.sdk.core.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * H5 页面通过这个Activity显示
 */
public class WebViewActivity extends VelmefenActivity {

    public static final String TAG = "WebViewActivity";
    public WebViewFragment webViewFragment;
    private boolean isImmersiveStatusBar = false;
    private boolean isEnableScroll = true;
    /**
     * Static so the object can pass from getIntent to the next onCreate. There is one slot only: a
     * second launch overwrites it, and any instance's onDestroy clears it, except one destroyed to be recreated.
     */
    private static Object mObject;//由activity控制生命周期，替H5维护一份引用。

    /**
     * Skips the React lookup and opens this activity directly; mObject is left unchanged here.
     */
    public static void enterActivityWithoutRNCheck(Context context, WebViewParams params) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(getH5Intent(intent, context, params));
    }

    public static void enterActivity(Context context, WebViewParams params) {
        // Only a null url stops the launch; an empty string still goes ahead.
        if (params.getUrl() == null) {
            return;
        }
        Intent intent = getIntent(context, params);
        // getIntent returns a non-null intent on both branches, so this check does not depend on
        // the React lookup.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 使用外链浏览器打开
     */
    public static void enterActivityOutside(Context context, String url) {
        // ACTION_VIEW lets whichever app handles the url's scheme show it instead of this
        // activity.
        context.startActivity(getIntentOutside(url));
    }

    public static Intent getIntent(Context context, WebViewParams params) {
        Intent intent = ProtocolInterpreter.getDefault().create(IReactProtocol.class).getRNIntent(context, params.getUrl(), params.getTitle());
        // Only the fallback assigns mObject, so a React launch leaves the static slot as it was.
        if (intent == null) {
            intent = new Intent();
            // NEW_TASK lets callers pass a non-activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = getH5Intent(intent, context, params);
            mObject = params.getObject();
        }
        return intent;
    }

    public static Intent getIntentOutside(String url) {
        Intent intent;
        Uri uri = Uri.parse(url);
        intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent getH5Intent(Intent intent, Context context, WebViewParams params) {
        // These keys are the ones onCreate's helpers read back, e.g. "Orientation", "isImmersive",
        // "simple", "navBarStyle" and "statusBarColor"; renaming one side breaks the match.
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", params.getUrl());
        intent.putExtra("title", params.getTitle());
        intent.putExtra("title_use_web", params.isUseWebTitle());
        intent.putExtra("isIgnoreNight", params.isIgnoreNight());
        intent.putExtra("isfresh", params.isRefresh());
        intent.putExtra("is_show_title_bar", params.isShowTitleBar());
        intent.putExtra("SHARE_TITLE", params.getShareTitle());
        intent.putExtra("SHARE_CONTENT", params.getShareContent());
        intent.putExtra("SHARE_URL", params.getShareUrl());
        intent.putExtra("SHARE_IMAGE_URL", params.getShareImageUrl());
        intent.putExtra("BACK_FINISH", params.isSingleBackFinish());
        intent.putExtra("SHARE_PAGE_INFO", params.sharePageInfo);
        intent.putExtra("SHARE_LOCATION", params.getLocation());
        intent.putExtra("navBarStyle", params.getNavBarStyle());
        intent.putExtra("mHideNavBarBottomLine", params.getHideNavBarBottomLine());
        intent.putExtra("isShowLoadingViewIfNoNetwork", params.isShowLoadingViewIfNoNetwork());
        intent.putExtra("isHandleLoadingView", params.isHandleLoadingView());
        intent.putExtra("isFinishIfClickBack", params.isFinishIfClickBack());
        intent.putExtra("isAutoPlay", params.isAutoPlay());
        intent.putExtra("isDwonloadApk", params.isDownloadApk());
        intent.putExtra("is_show_backarrow_as_close", params.isShowBackarrowAsClose());
        intent.putExtra("is_show_bottom_bar", params.isShowBottomBar());
        intent.putExtra("is_show_header_host", params.isShowHeaderHost());
        intent.putExtra("isImmersive", params.isImmersive());
        intent.putExtra("statusBarColor", params.getStatusBarColor());
        intent.putExtra("statusBarAlpha", params.getStatusBarAlpha());
        intent.putExtra("Orientation", params.getOrientation());
        intent.putExtra("simple", params.getSimple());
        // These three extras are only written when non-null, so a reader sees them as absent
        // rather than null.
        if (params.getWebViewParamsExtra() != null) {
            intent.putExtra("extra_data", params.getWebViewParamsExtra());
        }

        if (params.getPageLoadStatistics() != null) {
            intent.putExtra("PAGE_LOAD", params.getPageLoadStatistics());
        }
        if (params.getPath() != null) {
            intent.putExtra("AppStatics", params.getPath());
        }
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The global listener, if one is registered, sees the result after the base class has
        // handled it.
        super.onActivityResult(requestCode, resultCode, data);
        if (WebViewController.getInstance().getWebViewListener() != null) {
            WebViewController.getInstance().getWebViewListener().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These three run before super.onCreate, so mNoSetStatusColor, forceSwipe, isHandleSwipe
        // and the requested orientation are already in place when VelmefenActivity.onCreate runs.
        handleIgnoreChildStatusBar();// 处理是否忽略子状态栏
        handleIgnoreChildSwipeback();// 处理是否禁止父子滑动冲突
        handleActivityOrientation();
        super.onCreate(savedInstanceState);
        // Window format and soft-input mode are set after super.onCreate but before the content
        // view is set.
        handleWindowFormat();
        setContentView(getLayoutId());
        // Runs after setContentView, and sets isImmersiveStatusBar again from the same extra.
        handleSetStatusBar();// 处理状态栏

        initTitle();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looking up by the container id finds a fragment restored from saved state, so recreation
        // does not add a second one.
        webViewFragment = (WebViewFragment) fm.findFragmentById(R.id.container);
        if (webViewFragment == null) {
            webViewFragment = generateWebViewFragment();
            ft.add(R.id.container, webViewFragment);
        }
        // Committing while allowing state loss avoids an exception if the state was already saved;
        // the transaction may be empty when the fragment was reused.
        ft.commitAllowingStateLoss();
        // A fragment restored from the saved state is kept. The setters reach the fragment before its view is made: a
        // new one is attached by the asynchronous commit above, a restored one makes its view when the page starts.
        webViewFragment.setObject(mObject);
        webViewFragment.setEnableScroll(isEnableScroll);

        // The background comes from the current skin's R.color.black_f.
        getParentView().setBackgroundColor(SkinManager.getInstance().getColor(R.color.black_f));
        if (WebViewController.getInstance().getWebViewListener() != null) {
            WebViewController.getInstance().getWebViewListener().onCreate(this, savedInstanceState);
        }
        // fullScreen and the transparent bar are applied here once more, after the listener's
        // onCreate.
        if (isImmersiveStatusBar) {
            fullScreen(this);
            StatusBarController.getInstance().setTransparentStatusBar(this);
        }
    }


    /**
     * 处理statusbar
     */
    private void handleSetStatusBar() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // A "white" style, compared ignoring case, tints the status bar only on Android M
                // and later; the same colour is passed for both arguments.
                if (StringUtils.equalsIgnoreCase(intent.getStringExtra("navBarStyle"), "white")) {//白色还是黑色
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int color = SkinManager.getInstance().getColor(R.color.white_an);
                        StatusBarController.getInstance().applyColor(WebViewActivity.this, color, color);
                    }
                }
                String color = intent.getStringExtra("statusBarColor");// 传进来的颜色
                // Alpha defaults to 0, which skips the tint; a string Color.parseColor rejects
                // throws and is caught below.
                int alpah = intent.getIntExtra("statusBarAlpha", 0);// 模糊
                if (!StringUtils.isEmpty(color) && alpah > 0) {// 修改透明化
                    StatusBarColorUtil.setColorWithAlpha(WebViewActivity.this, Color.parseColor(color), alpah);
                }
            }
            isImmersiveStatusBar = getIntent().getBooleanExtra("isImmersive", false);
            if (isImmersiveStatusBar) {// 沉浸式状态栏
                StatusBarController.getInstance().setTransparentStatusBar(WebViewActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理是否要忽略子状态栏(statusbar)
     */
    private void handleIgnoreChildStatusBar() {
        try {
            // The extra defaults to true, so a missing extra keeps the base class colouring the
            // status bar.
            boolean bNoSetStatusColor = !getIntent().getBooleanExtra("is_show_title_bar", true);// 不显示title时自处理statusbar变色
            if (bNoSetStatusColor) {
                mNoSetStatusColor = true;
            }
            isImmersiveStatusBar = getIntent().getBooleanExtra("isImmersive", false);// 沉浸式状态栏
            if (isImmersiveStatusBar) {
                mNoSetStatusColor = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理是否要关闭子父滑动冲突;如果有父布局滑动，关闭web view 的左右滑动
     */
    private void handleIgnoreChildSwipeback() {
        try {
            // The check uses the controller's global extra, not this intent's "extra_data", and
            // only matters when its dilution uri contains "/web/pure".
            if (WebViewController.getInstance().getWebViewParamsExtra() != null) {
                int simple = getIntent().getIntExtra("simple", 0);// 参数simple: 1 是需要滑动出activity 其他是不需要滑动处理的
                String durl = WebViewController.getInstance().getWebViewParamsExtra().getDilutionUri();
                if (durl != null && durl.contains("/web/pure")) {// 只有纯web 单独开启滑动
                    if (simple == 1) {// 是需要滑动出activity
                        forceSwipe = true;
                    } else {// 如果父view有滑动也滑动web，会存在冲突
                        // isEnableScroll is handed to the fragment in onCreate, so both activity
                        // swipe and web scrolling are turned off here.
                        isHandleSwipe = false;
                        isEnableScroll = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理窗口
     */
    private void handleWindowFormat() {
        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            // ADJUST_RESIZE shrinks the window for the keyboard, and STATE_HIDDEN keeps the
            // keyboard closed on entry.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理屏幕的方向
     */
    private void handleActivityOrientation() {
        try {
            // A missing extra means 0, so portrait; values other than 0 to 4 leave the orientation
            // as it is.
            int orientation = getIntent().getIntExtra("Orientation", 0);
            switch (orientation) {
                case 0://竖屏
                    // Each case compares first, so setRequestedOrientation is only called when the
                    // value would change.
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                case 1://横屏
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                case 2://不指定，由系统决定
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                    break;
                case 3://跟着传感器走
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    break;
                case 4://不跟传感器走
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_NOSENSOR) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------沉浸式start
    // 透明顶部状态栏，内容延伸到状态栏下
    private void fullScreen(Activity activity) {
        try {

            // Below KitKat nothing is changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
                    Window window = activity.getWindow();
                    // LAYOUT_STABLE with LAYOUT_FULLSCREEN lays content under the status bar, and
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take
                    // effect.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {//19表示4.4
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    // On 4.4 there is no setStatusBarColor, so only the translucent-status flag is
                    // added to the window attributes.
                    attributes.flags |= flagTranslucentStatus;
                    window.setAttributes(attributes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------沉浸式 end

    /**
     * 初始化TitleBar
     */
    public void initTitle() {
        titleBarCommon.setCustomTitleBar(-1);
    }

    /**
     * 控制整个页面的布局
     */
    public int getLayoutId() {
        // A subclass may swap the layout, but it must contain R.id.container, where onCreate looks
        // up and adds the fragment.
        return R.layout.layout_webview;
    }

    /**
     * 返回键点击响应
     */
    @Override
    public void onBackPressed() {
        // Back is handed wholly to the fragment; super.onBackPressed is not called here.
        webViewFragment.handleClickBack(false);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 创建实现WebViewFragment
     */
    public WebViewFragment generateWebViewFragment() {
        // Subclasses can return their own fragment; it is only called when no restored fragment
        // was found.
        return new WebViewFragment();
    }

    /**
     * 返回起始的url
     */
    public String getStartUrl() {
        Intent intent = getIntent();
        // Returns null when there is no intent, and also when the "url" extra was never set.
        return intent != null ? intent.getStringExtra("url") : null;
    }

    @Override
    public HashMap<String, Object> buildGaExtra() {
        // Adds the start url to the map from the base class, or an empty string when there is no
        // intent.
        HashMap<String, Object> hashMap = super.buildGaExtra();
        Intent intent = getIntent();
        hashMap.put("url", intent != null ? intent.getStringExtra("url") : "");
        return hashMap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new WebViewEvent(11));
        // Releases the static reference last, after the destroy event has been posted. A page recreated for a
        // configuration change gets it again in its onCreate.
        if (!isChangingConfigurations()) {
            mObject = null;
        }
    }
}
