/*
 * Base activity that, unless a subclass marks its layout custom, inflates a shared frame with a
 * common title bar and puts every later setContentView view inside it below the header. onCreate
 * runs a fixed sequence of setup steps, and later steps use fields the earlier ones set. Key downs
 * can be diverted to an intercept view, touches are recorded before normal dispatch, and open and
 * close transitions are applied unless bUseCustomAnimation is set. Permission requests record
 * whether a settings guide may appear. The result handler then either notifies PermissionManager
 * at once or leaves that to the guide dialog's OK or cancel.
 */
package com.oblatia.framework.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.wukong.FunnelDataManager;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.base.TitleBar;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.config.ConfigSwitch;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.framework.permission.PermissionCallback;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.skin.SkinUpdateEvent;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.toast.ActivityUtils;
import com.oblatia.framework.ui.toast.PermissionDialogHelper;
import com.oblatia.framework.ui.toast.PermissionStatHelper;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.touch.TouchStaticsManager;
import com.oblatia.framework.ui.views.FloatViewUtil;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class VelmefenActivity extends FrameworkActivity {
    /**
     * Shared by every PatchProxy.proxy call in this class, including the anonymous listeners; a
     * call reporting isSupported makes the method return the redirected result or return at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String TAG = "VelmefenActivity";
    protected RelativeLayout baseLayout;
    protected TitleBarCommon titleBarCommon;
    protected LinearLayout head_layout;
    public Context context;
    /**
     * Computed once per instance from the runtime class's simple name plus a random double, e.g.
     * "LoginActivity0.4821...", so two instances of the same class almost surely get different
     * ids.
     */
    protected final String uniqueId = getClass().getSimpleName() + Math.random();
    protected ConfigSwitch configSwitch;
    /**
     * 是否切换默认动画
     */
    protected boolean bUseCustomAnimation = false;
    /**
     * 不设置状态栏
     */
    protected boolean mNoSetStatusColor = false;
    /**
     * 下划线
     */
    @Deprecated
    private View mLine;

    /**
     * 是否拦截事件
     */
    protected View mInterceptView = null;
    /**
     * 自定义layout
     */
    private boolean mIsCustomLayout;

    /**
     * Root of the inflated base_layout; stays null when the layout is custom.
     */
    private View mRootView;


    /**
     * Read by initBaseView during onCreate and again by each setContentView overload. Setting it
     * after onCreate does not remove a frame already inflated, but later setContentView calls then
     * replace the whole window content.
     */
    public boolean isCustomLayout() {
        return mIsCustomLayout;
    }

    /**
     * 设置拦截view (拦截keyDownAPI）
     * */
    public void setInterceptView(View mInterceptView) {
        // Consulted in dispatchKeyEvent for each key down; pass null to stop diverting keys.
        this.mInterceptView = mInterceptView;
    }

    /**
     * 设置自定义layout
     */
    public void setCustomLayout(boolean mIsCustomLayout) {
        this.mIsCustomLayout = mIsCustomLayout;
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBarCommon;
    }

    public String getActivityTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14370,new Class[0],String.class);
        if(result.isSupported){return (String) result.result;}
        // Empty string when the activity uses a custom layout and so has no title bar.
        return titleBarCommon != null ? titleBarCommon.getTitleStr() : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,14371,new Class[]{Bundle.class},Void.TYPE).isSupported){return;}
        // Reported first, with the runtime class's simple name, before any framework setup runs.
        FunnelDataManager.getManager().onActivityCreate(getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        context = this;
        // Runs before any content is set, so a subclass must set bUseCustomAnimation in a field
        // initializer or before calling super.onCreate for it to count here.
        specialAnimation();
        initConfig();
        initLayoutInflater();
        // initBaseView must come before initTitleBar, since setTitlebarAction does nothing while
        // titleBarCommon is still null.
        initBaseView();
        initTitleBar();
        initStatusBar();
        // The float view utility gets this activity once per creation, then updateLockFor on each
        // resume and resumeFor on each pause.
        FloatViewUtil.getInstance().init(this);
    }

    public void onEventMainThread(SkinUpdateEvent event){
        if(PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,14372,new Class[]{SkinUpdateEvent.class},Void.TYPE).isSupported){return;}
        // Subclasses repaint their own views in onSkinUpdate first; the status bar is then
        // reapplied, still subject to mNoSetStatusColor.
        onSkinUpdate();
        initStatusBar();
    }

    /**
     * Empty hook called on each SkinUpdateEvent; override it to refresh views the skin affects.
     */
    public void onSkinUpdate(){

    }

    private void initStatusBar() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14373,new Class[0],Void.TYPE).isSupported){return;}
        // Any exception from applying the status bar is printed and dropped, so it cannot abort
        // onCreate or the skin update handler.
        try {
            long start = System.currentTimeMillis();
            if (!mNoSetStatusColor) {
                StatusBarController.getInstance().applyStatusBar(this);
            }
            Logger.log(TAG, "initStatusBar 耗时：" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBaseView() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14374,new Class[0],Void.TYPE).isSupported){return;}
        long start = System.currentTimeMillis();
        // With a custom layout nothing is inflated, leaving baseLayout, titleBarCommon, mLine and
        // head_layout null, which addChildView, setTitlebarAction, getActivityTitle and
        // setLineVisible tolerate.
        if (!isCustomLayout()) {
            mRootView = this.getLayoutInflater().inflate(R.layout.base_layout, null);
            // Calls the platform setContentView directly. This class's own override would hand the
            // frame to addChildView, where baseLayout is still null, and drop it.
            super.setContentView(mRootView);
            baseLayout = (RelativeLayout) mRootView.findViewById(R.id.base_layout);
            titleBarCommon = (TitleBarCommon) mRootView.findViewById(R.id.head_layout);
            // The title bar gets ViewFactory's inflater for the application context before init,
            // so init builds its views with that inflater.
            titleBarCommon.setLayoutInflater(ViewFactory.from(getApplicationContext()).getLayoutInflater());
            titleBarCommon.init();
            mLine = this.findViewById(R.id.line);
            head_layout = (LinearLayout) findViewById(R.id.head_common_layout);
        }
        Logger.log(TAG, "initConfig 耗时：" + (System.currentTimeMillis() - start));
    }

    /**
     * 设置线显示隐藏
     */
    @Deprecated
    public void setLineVisible(int visible) {
        // No-op under a custom layout, where mLine was never found.
        if (mLine != null) {
            mLine.setVisibility(visible);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode),event},this,changeQuickRedirect,false,14375,new Class[]{Integer.TYPE,KeyEvent.class},Boolean.TYPE);
        if(result.isSupported){return (Boolean) result.result;}
        // A key down the intercept view declined in dispatchKeyEvent is not offered to it again
        // here.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,14376,new Class[]{KeyEvent.class},Boolean.TYPE);
        if(result.isSupported){return (Boolean) result.result;}
        // Each key down goes to the intercept view's onKeyDown. Returning
        // true consumes it before the window sees it.
        if (mInterceptView != null && event.getAction() == KeyEvent.ACTION_DOWN
                && mInterceptView.onKeyDown(event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev},this,changeQuickRedirect,false,14377,new Class[]{MotionEvent.class},Boolean.TYPE);
        if(result.isSupported){return (Boolean) result.result;}
        // Every touch event is recorded and the touch time updated before normal dispatch. The
        // return value comes only from the platform dispatch, so recording never consumes an
        // event.
        TouchStaticsManager.Companion.getInstance().handleTouch(getApplicationContext(), ev);
        QuavolixBiAgent.updateTouchTime();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 特殊动画显示
     */
    private void specialAnimation() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14378,new Class[0],Void.TYPE).isSupported){return;}
        long start = System.currentTimeMillis();
        if (!bUseCustomAnimation) {
            // The open transition is skipped for one specific Build.MODEL value and at API level 4
            // or below.
            if (!Build.MODEL.equals("LT26i") && Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                // Subclasses that override overridePendingTransition receive these ids;
                // AlertDialogActivity, for one, replaces them with zero.
                overridePendingTransition(R.anim.activity_new_in,
                        R.anim.activity_old_out);
            }
        }
        Logger.log(TAG, "specialAnimation 耗时：" + (System.currentTimeMillis() - start));
    }

    @Override
    public void finish() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14379,new Class[0],Void.TYPE).isSupported){return;}
        // The close transition is set only after super.finish, the order the platform needs for it
        // to apply to this finish.
        super.finish();
        if (!bUseCustomAnimation) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                overridePendingTransition(R.anim.activity_old_in,
                        R.anim.activity_new_out);
            }
        }
    }

    private void initTitleBar() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14380,new Class[0],Void.TYPE).isSupported){return;}
        long start = System.currentTimeMillis();
        setTitlebarAction();
        Logger.log(TAG, "initTitleBar 耗时：" + (System.currentTimeMillis() - start));
    }

    @Override
    public void setContentView(int layoutResourceID) {
        if(PatchProxy.proxy(new Object[]{new Integer(layoutResourceID)},this,changeQuickRedirect,false,14381,new Class[]{Integer.TYPE},Void.TYPE).isSupported){return;}
        // Inflated with a null parent, so the layout root's own layout params are ignored;
        // addChildView supplies match-parent params below the header instead.
        if (!isCustomLayout()) {
            addChildView(this.getLayoutInflater().inflate(layoutResourceID, null));
        } else {
            super.setContentView(this.getLayoutInflater().inflate(layoutResourceID, null));
        }
    }

    @Override
    public void setContentView(View view) {
        if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,14382,new Class[]{View.class},Void.TYPE).isSupported){return;}
        // With a custom layout the view is set directly; otherwise it is added below the header.
        if (isCustomLayout()) {
            super.setContentView(view);
        } else {
            addChildView(view);
        }
    }

    /**
     * 添加childView
     *
     * @param view
     */
    private void addChildView(View view) {
        if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,14383,new Class[]{View.class},Void.TYPE).isSupported){return;}
        // Views are silently dropped when baseLayout is null, as under a custom layout, and a null
        // view is ignored.
        if (baseLayout != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            // Places the content below head_common_layout, so the header keeps its height and the
            // content fills the rest of the frame.
            params.addRule(RelativeLayout.BELOW, R.id.head_common_layout);
            if (view != null) {
                baseLayout.addView(view, params);
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if(PatchProxy.proxy(new Object[]{view,params},this,changeQuickRedirect,false,14384,new Class[]{View.class,ViewGroup.LayoutParams.class},Void.TYPE).isSupported){return;}
        // The passed params are used only with a custom layout; inside the frame, addChildView
        // replaces them with its own.
        if (isCustomLayout()) {
            super.setContentView(view, params);
        } else {
            addChildView(view);
        }
    }

    public void setTitlebarAction() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14385,new Class[0],Void.TYPE).isSupported){return;}
        if (titleBarCommon != null) {
            // The long-press shortcut exists only when the config reports debug mode; it toasts
            // the activity's simple class name.
            if (ConfigManager.getInstance(this).isDebug()) {
                titleBarCommon.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // Stays false on the normal path, so the long press is never reported as
                        // consumed there; only the intercepted or proxied paths can return true.
                        boolean handled = false;
                        // When AnnaReceiver.onMethodEnter answers true, onIntercept's Boolean
                        // becomes the result and the body below is skipped.
                        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.base.VelmefenActivity$1", this, "onLongClick", new Object[]{v}, "Z")) {
                            handled = (Boolean) AnnaReceiver.onIntercept("com.oblatia.framework.ui.base.VelmefenActivity$1", this, "onLongClick", new Object[]{v}, "Z");
                        } else {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,14395,new Class[]{View.class},Boolean.TYPE);
                            if (result.isSupported) {
                                handled = (Boolean) result.result;
                                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.base.VelmefenActivity$1", this, "onLongClick", new Object[]{v}, "Z");
                            } else {
                                // 长按标题栏时提示当前页面的类名
                                Logger.log("3D显示", "触发3D显示开关");
                                ToastUtils.showToast(getApplicationContext(), VelmefenActivity.this.getClass().getSimpleName());
                                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.base.VelmefenActivity$1", this, "onLongClick", new Object[]{v}, "Z");
                            }
                        }
                        return handled;
                    }
                });
            }

            if (titleBarCommon.getLeftButtonView() != null) {
                titleBarCommon.getLeftButtonView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.base.VelmefenActivity$2", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.framework.ui.base.VelmefenActivity$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,14396,new Class[]{View.class},Void.TYPE).isSupported){
                            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.base.VelmefenActivity$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        // Goes through onBackPressed rather than finish, so a subclass override
                        // such as AlertDialogActivity's isCancel check also governs the title
                        // bar's back button.
                        onBackPressed();
                        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.base.VelmefenActivity$2", this, "onClick", new Object[]{v}, "V");
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14386,new Class[0],Void.TYPE).isSupported){return;}
        super.onResume();
        FloatViewUtil.getInstance().updateLockFor(this);
    }

    @Override
    public void onRestart() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14387,new Class[0],Void.TYPE).isSupported){return;}
        super.onRestart();
        // onRestart runs only when the activity comes back from being stopped, so the permission
        // status is refreshed on each such return.
        PermissionStatHelper.getInstance().refreshPermissionStatus();
    }

    public RelativeLayout getParentView() {
        return baseLayout;
    }

    @Override
    public void onPause() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14388,new Class[0],Void.TYPE).isSupported){return;}
        super.onPause();
        FloatViewUtil.getInstance().resumeFor(this);
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14389,new Class[0],Void.TYPE).isSupported){return;}
        // Released so the activity does not keep the caller's dialog callback after destruction;
        // the guide callbacks check it for null before using it.
        dialogClickListener = null;
        super.onDestroy();

    }

    public void initConfig() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14390,new Class[0],Void.TYPE).isSupported){return;}
        long start = System.currentTimeMillis();
        configSwitch = new ConfigSwitch(8);
        Logger.log(TAG, "initConfig 耗时：" + (System.currentTimeMillis() - start));
    }


    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    public HashMap<String, Object> buildGaExtra() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14391,new Class[0],HashMap.class);
        if(result.isSupported){return (HashMap) result.result;}
        return ActivityUtils.getActivityParams(this);
    }

    /**
     * Set by each four-argument requestPermissions call and cleared after every permission result,
     * so it applies only to the result of the most recent request.
     */
    private boolean isShowAppDialog;//判断是否在跳转到系统应用权限界面

    public void requestPermissions(String[] permissions, PermissionCallback permissionCallback, final XiuAlertDialog.ClickCallback clickCallback) {
        if(PatchProxy.proxy(new Object[]{permissions,permissionCallback,clickCallback},this,changeQuickRedirect,false,14392,new Class[]{String[].class,PermissionCallback.class,XiuAlertDialog.ClickCallback.class},Void.TYPE).isSupported){return;}
        // Overwrites any callback from an earlier request; this overload always enables the
        // settings guide.
        dialogClickListener = clickCallback;
        requestPermissions(this, permissions, true, permissionCallback);
    }

    /**
     * 请求系统权限
     *
     * @param activity                             当前activity
     * @param permissions                          请求权限列表
     * @param isShowAppSettingDialogWhenPermission 是否显示跳转系统设置
     */
    public void requestPermissions(Activity activity, String[] permissions, boolean isShowAppSettingDialogWhenPermission, final PermissionCallback permissionCallback) {
        if(PatchProxy.proxy(new Object[]{activity,permissions,new Byte(isShowAppSettingDialogWhenPermission ? (byte) 1 : (byte) 0),permissionCallback},this,changeQuickRedirect,false,14393,new Class[]{Activity.class,String[].class,Boolean.TYPE,PermissionCallback.class},Void.TYPE).isSupported){return;}
        isShowAppDialog = isShowAppSettingDialogWhenPermission;
        // The wrapper forwards grant and denial only when permissionCallback is non-null, so
        // callers may pass null.
        super.requestPermissions(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14397,new Class[0],Void.TYPE).isSupported){return;}
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
            }

            @Override
            public void onDenied(String permission) {
                if(PatchProxy.proxy(new Object[]{permission},this,changeQuickRedirect,false,14398,new Class[]{String.class},Void.TYPE).isSupported){return;}
                if (permissionCallback != null) {
                    permissionCallback.onDenied(permission);
                }
            }
        });
    }

    /**
     * 权限询问回调监听
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 是否允许
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(PatchProxy.proxy(new Object[]{new Integer(requestCode),permissions,grantResults},this,changeQuickRedirect,false,14394,new Class[]{Integer.TYPE,String[].class,int[].class},Void.TYPE).isSupported){return;}
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isRealDemand = false;

        // Below API 23 no guide is considered: isRealDemand stays false and PermissionManager is
        // notified at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int length = permissions.length;
            ArrayList<String> needGotoSetting = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                // A permission needs the settings screen when the guide is enabled, it was not
                // granted, and the platform no longer offers a rationale. Example: CAMERA granted
                // and LOCATION denied without a rationale gives needGotoSetting = [LOCATION].
                if (isShowAppDialog && !shouldShowRequestPermissionRationale(permission) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    needGotoSetting.add(permission);
                }
            }

            // PermissionDialogHelper decides whether the guide is shown for the collected list,
            // including an empty one; a true return sets isRealDemand, which defers notification
            // below.
            if (PermissionDialogHelper.showPermissionGuide(this, needGotoSetting, new XiuAlertDialog.ClickCallback() {
                @Override
                public void onOk() {
                    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14399,new Class[0],Void.TYPE).isSupported){return;}
                    if (dialogClickListener != null) {
                        dialogClickListener.onOk();
                        // Notification is deferred to here, after the user answers the guide, and
                        // happens only while dialogClickListener is still set.
                        PermissionManager.getInstance().notifyPermissionsResult(permissions, grantResults);
                    }
                }

                @Override
                public void onCancle() {
                    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14400,new Class[0],Void.TYPE).isSupported){return;}
                    if (dialogClickListener != null) {
                        dialogClickListener.onCancle();
                        PermissionManager.getInstance().notifyPermissionsResult(permissions, grantResults);
                        // Cancel also refreshes the permission status, as onRestart does.
                        PermissionStatHelper.getInstance().refreshPermissionStatus();
                    }
                }
            })) {
                isRealDemand = true;
            }
        }
        // The statistics helper gets every result, together with whether the guide was shown.
        PermissionStatHelper.getInstance().onPermissionsResult(permissions, grantResults, isRealDemand);
        isShowAppDialog = false;

        // Notifies immediately unless the guide was shown and a dialog callback exists; in that
        // case the guide's OK or cancel handler sends the one notification. Example: if the guide
        // is shown but no callback is stored, notification is immediate and the guide buttons then
        // notify nothing.
        if (!isRealDemand || dialogClickListener == null) {
            PermissionManager.getInstance().notifyPermissionsResult(permissions, grantResults);
        }
    }

    /**
     * Shared between requestPermissions, which sets it, the guide callbacks, which call it, and
     * onDestroy, which clears it.
     */
    private XiuAlertDialog.ClickCallback dialogClickListener;
}
