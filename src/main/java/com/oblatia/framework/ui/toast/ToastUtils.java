/*
 * Shows short text messages from any thread as a centered, custom-layout toast, reusing one static
 * toast object and one inflated view across calls. The text and resource entry points move onto
 * the main thread through a lazily created Handler or Activity.runOnUiThread, and every path ends
 * in showToastWithDuration. That method picks a window-mode or app-mode toast on first use, either
 * from the flags set by enableWindowMode/enableAppMode or from manufacturer, SDK level and device
 * model. An optional ShowCondition can suppress any display, and a failure swaps the cached toast
 * for the other implementation for later calls.
 */
package com.oblatia.framework.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.DeviceUtils;

public class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ToastUtils";

    /**
     * Built once on first display and then kept. Its type only changes after a failure swap, so
     * enableWindowMode and enableAppMode take effect only before the first toast.
     */
    private static com.oblatia.framework.ui.views.toast.BaseToast toast;
    /**
     * Inflated once from the application context and shared by every toast; each call only
     * replaces the text in tvToast.
     */
    private static View toastView;
    /**
     * windowMode and appMode are always set together by the enable methods, so at most one is
     * true; when both are false the device checks in showToastWithDuration decide.
     */
    private static boolean windowMode;
    private static boolean appMode;

    /**
     * Created lazily on the first call made off the main thread and shared by showToast and
     * showResourceToastOnUi.
     */
    private static Handler mainHandler;
    private static boolean forceCustomToast;//是否强制使用自定义Toast

    public static boolean getForceCustomToast() {
        return forceCustomToast;
    }

    public static void setForceCustomToast(boolean forceCustomToast) {
        ToastUtils.forceCustomToast = forceCustomToast;
    }

    /**
     * While the condition is null every toast is shown; otherwise canShow() is asked on each
     * display, and a false answer drops the message silently.
     */
    public static void setCondition(ShowCondition condition) {
        ToastUtils.condition = condition;
    }

    public interface ShowCondition {
        boolean canShow();
    }

    private static ShowCondition condition;


    /**
     * Null or empty text is ignored, and exceptions are printed rather than thrown. Text is shown
     * with the 3000 duration used by showLongToast.
     */
    public static void showToast(final Context context, final String text) {
        if (!PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 15076,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            try {
                if (!TextUtils.isEmpty(text)) {
                    // Off the main thread the call is posted through the shared handler, so the
                    // toast appears later and this method returns at once.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        showLongToast(context, text);
                    } else {
                        if (null == mainHandler) {
                            mainHandler = new Handler(Looper.getMainLooper());
                        }
                        mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15079,
                                        new Class[0], void.class).isSupported) {
                                    showLongToast(context, text);
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用 window mode 显示Toast
     */
    public static void enableWindowMode() {
        windowMode = true;
        appMode = false;
    }

    public static void enableAppMode() {
        windowMode = false;
        appMode = true;
    }

    /**
     * @param context
     * @param text
     * @param duration 显示时长
     */
    public static void showToastWithDuration(final Context context, final String text, int duration) {
        if (!PatchProxy.proxy(new Object[]{context, text, new Integer(duration)}, null, changeQuickRedirect, true, 15077,
                new Class[]{Context.class, String.class, int.class}, void.class).isSupported) {
            try {
                // When PatchProxy reports isSupported, the whole body including this condition
                // check is skipped.
                if (condition == null || condition.canShow()) {
                    if (toast == null) {
                        String manufacturer = Build.MANUFACTURER;
                        if (windowMode) {
                            toast = new com.oblatia.framework.ui.views.toast.WindowModeToast(context);
                        } else if (appMode) {
                            // The app-mode toast receives the application context, while the
                            // window-mode toasts receive the caller's context as given.
                            toast = new com.oblatia.framework.ui.views.toast.AppModeToast(context.getApplicationContext());
                        } else {
                            {
                                // A matching manufacturer string always gets the window-mode
                                // toast, ahead of any SDK or model check.
                                if (manufacturer.toLowerCase().contains("xiaomi")) {
                                    toast = new com.oblatia.framework.ui.views.toast.WindowModeToast(context);
                                } else {
                                    //以下系统版本及机型使用 app mode，Android7.0 魅族除外
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                                            || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && DeviceUtils.getModel().equalsIgnoreCase("COL-AL10")
                                            || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && DeviceUtils.getModel().equalsIgnoreCase("PACM00")
                                            || Build.VERSION.SDK_INT == Build.VERSION_CODES.O && DeviceUtils.getModel().equalsIgnoreCase("MI 6"))
                                            && (Build.VERSION.SDK_INT != Build.VERSION_CODES.N
                                            || !manufacturer.toLowerCase().contains("meizu"))
                                    ) {
                                        // App mode is picked for SDK 24–25, or for three listed
                                        // model strings on SDK 26 or 27, except on SDK 24 when the
                                        // second manufacturer string matches. For example, SDK 25
                                        // with another manufacturer gets app mode, while SDK 28
                                        // falls through to window mode.
                                        toast = new com.oblatia.framework.ui.views.toast.AppModeToast(context.getApplicationContext());
                                    } else {

                                        toast = new com.oblatia.framework.ui.views.toast.WindowModeToast(context);
                                    }
                                }
                            }
                        }
                    }
                    if (toastView == null) {
                        toastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast, null);
                    }
                    // The view and settings are reapplied on every call because the cached toast
                    // may have been replaced after an earlier failure.
                    toast.setView(toastView);
                    ((TextView) toastView.findViewById(R.id.tvToast)).setText(text);
                    toast.setDuration(duration);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } catch (Exception e) {
                // The failing message is not shown again. Instead the next call uses the other
                // implementation, and if toast is still null (for example because construction
                // failed) neither branch matches and the next call runs the selection again.
                e.printStackTrace();
                try {
                    //出错时切换到另一种实现
                    if (toast instanceof com.oblatia.framework.ui.views.toast.WindowModeToast) {
                        toast = new com.oblatia.framework.ui.views.toast.AppModeToast(context.getApplicationContext());
                    } else if (toast instanceof com.oblatia.framework.ui.views.toast.AppModeToast) {
                        toast = new com.oblatia.framework.ui.views.toast.WindowModeToast(context);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Deprecated
    public static void showLongToast(final Context context, final String text) {
        // Off the main thread this posts through a new Handler on each call instead of the shared
        // mainHandler, and unlike showToast it does not check for empty text.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showToastWithDuration(context, text, 3000);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15080,
                            new Class[0], void.class).isSupported) {
                        showToastWithDuration(context, text, 3000);
                    }
                }
            });
        }
    }

    /**
     * 不要用这个了，直接自己去手动把第一个参数换成string
     */
    @Deprecated
    public static void showResourceToast(Context context, int stringResId) {
        // The string is resolved on the calling thread, so an unknown id throws
        // Resources.NotFoundException to the caller here. Callers going through
        // showResourceToastOnUi have it caught and printed.
        showLongToast(context, context.getResources().getString(stringResId));
    }

    public static void showResourceToastOnUi(final Context context, final int stringResId) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(stringResId)}, null, changeQuickRedirect, true, 15078,
                new Class[]{Context.class, int.class}, void.class).isSupported) {
            try {
                // On the main thread the toast is shown synchronously.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    showResourceToast(context, stringResId);
                } else if (context instanceof android.app.Activity) {
                    ((android.app.Activity) context).runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15081,
                                    new Class[0], void.class).isSupported) {
                                try {
                                    showResourceToast(context, stringResId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    if (null == mainHandler) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                    // Unlike the Activity branch, errors thrown inside this posted runnable are
                    // not caught.
                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15082,
                                    new Class[0], void.class).isSupported) {
                                showResourceToast(context, stringResId);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The toast of a string resource (as showResourceToast).
     */
    public static void showRes(Context context, int stringResId) {
        // Has the same behavior as showResourceToast, including the exception on an unknown id.
        showResourceToast(context, stringResId);
    }

    /**
     * The toast of a text (as showToast).
     */
    public static void showText(Context context, String text) {
        // Delegates to showToast, so empty text is ignored and work off the main thread is posted.
        showToast(context, text);
    }
}
