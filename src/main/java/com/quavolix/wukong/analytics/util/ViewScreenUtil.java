/*
 * Decides whether a tracked view counts as exposed. Its global visible rect is clipped at the
 * screen height cached by initScreen, minus a bottom bar and the entity's bottom margin. The
 * visible share of its area must reach the entity's threshold, its activity must be the top page,
 * and its fragment's left edge must be near the left. initScreen must run first, because with the
 * height still 0 no view that starts at or below the top is counted. The class also checks view
 * reuse through a tag and plain invisibility.
 */
package com.quavolix.wukong.analytics.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.quavolix.wukong.R;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.oblatia.app.common.callback.ObservableTimer;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

public class ViewScreenUtil {

    private static final String TAG = "ViewScreenUtil";
    private static int mScreenWidth = 0;
    private static int mScreenHeight = 0;

    /**
     * 判断当前view的曝光度是否是超过设置的最低比率
     *
     * @param entity
     * @param callback
     */
    public static void viewIsValidShown(final QuavolixBiEntity entity, final ObservableTimer callback) {

        // The callback is not called when the referenced view is gone or when precent is negative,
        // so a negative threshold turns the check off.
        View view = entity.view.get();
        if (view == null) {
            return;
        }
        final float precent = entity.precent;
        if (precent < 0) {
            return;
        }
        // 获得 可见矩形
        Rect viewRect = new Rect();
        // getGlobalVisibleRect returns false when the view is fully clipped; that flag is still
        // ANDed into the final result.
        boolean isVisible = view.getGlobalVisibleRect(viewRect);

        // 计 算
        boolean result = isVisible(isVisible, view, viewRect, precent, entity);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * 该view 是否可见
     *
     * @param visibleResult
     * @param view
     * @param viewRect
     * @return
     */
    private static boolean isVisible(boolean visibleResult, View view, Rect viewRect, float precent, QuavolixBiEntity entity) {
        boolean result = false;
        // This early cut uses DeviceUtils2's screen height, while the clipping below uses
        // mScreenHeight from initScreen.
        if (viewRect.top < DeviceUtils2.getScreenHeight(ApplicationHolder.getContext())) {
            int bottomBarHeight = getBottomBarHeight();// 高度调整
            // 拿到该view的真实高宽
            int viewHHeight = view.getHeight();
            int viewWeight = view.getWidth();
            // 最终view的可见高度
            int resultHeight = 0;
            // Example: mScreenHeight 1920, no bar and mBottomMargin 120 give trueBottom 1800. A
            // rect from top 1500 to bottom 2000 then yields resultHeight 300.
            int trueBottom = mScreenHeight - bottomBarHeight;
            trueBottom += -entity.mBottomMargin;
            // 判断屏幕的真实高度是否大于该viewRect的top值
            // 也就是top是否可见
            if (trueBottom > viewRect.top) {
                // 判断底部是否在屏幕内
                if (viewRect.bottom > trueBottom) {
                    // 如果底部在屏幕外、top在屏幕内，则获得高度值(则底部在屏幕底部)
                    resultHeight = trueBottom - viewRect.top;
                } else {
                    // 如果整个view都在屏幕内
                    resultHeight = viewRect.bottom - viewRect.top;
                }
            }

            if (resultHeight > 0) {
                // 对比view的总面积与view的可见面积
                boolean statis = (resultHeight * (viewRect.right - viewRect.left)) * 1.0f / (viewHHeight * viewWeight) >= precent;
                // 判断曝光的时候 act 是否可见
                String topPageName = QuavolixWatcher.getInstance().getPageWatcher().getPageName(0);
                // 如果外面没传递activity，通过fragment获取
                Activity binderActivity = entity.activity.get();
                // With no activity passed, the fragment's activity is used. With neither, the
                // top-page check passes.
                if (binderActivity == null && entity.fragment != null && entity.fragment.get() != null) {
                    binderActivity = entity.fragment.get().getActivity();
                }
                boolean activityResult = true;
                if (binderActivity != null) {
                    activityResult = StringUtils2.isEqual(topPageName, binderActivity.getClass().getSimpleName());
                }
                // fragment 的左边界
                int fragmentLeftValue = 0;
                if (entity.fragment != null && entity.fragment.get() != null) {
                    Rect fragmentRect = new Rect();
                    View fragmentView = entity.fragment.get().getView();
                    if (fragmentView != null) {
                        fragmentView.getGlobalVisibleRect(fragmentRect);
                        fragmentLeftValue = fragmentRect.left;
                    }
                }
                // A fragment whose visible left edge lies more than 80 pixels from the left
                // rejects the view.
                result = visibleResult && statis && activityResult && (fragmentLeftValue <= 80) && true;
                if (QuavolixBiAgent.isDebugLog() && result) {
                    int[] valueLcoation = new int[2];
                    view.getLocationInWindow(valueLcoation);
                    Logger.trace("ViewScreenUtil", "whmd-bg isVisible viewRect:" + visibleResult + ":" + viewRect.toString() +
                            "==>:" + entity.eventname + "=>screenHeight:" + DeviceUtils2.getScreenHeight(ApplicationHolder.getContext()) +
                            "value:" + valueLcoation[0] + ":" + valueLcoation[1]);
                }
            }
        }
        return result;
    }

    private static int getBottomBarHeight() {
        Activity activity = QuavolixWatcher.getInstance().getPageWatcher().getTopActivity();
        String pageName = activity == null ? "" : activity.getClass().getSimpleName();
        return getBottomBarHeight(pageName);
    }

    /**
     * Only a top activity named "SeeyouActivity" (case-insensitive) reserves 40 dp at the bottom;
     * every other page reserves 0.
     */
    private static int getBottomBarHeight(String pageName) {
        if (StringUtils2.isEmpty(pageName)) {
            return 0;
        }
        if (pageName.equalsIgnoreCase("SeeyouActivity")) {
            return dp2px(ApplicationHolder.getContext(), 40);
        }
        return 0;
    }

    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. Example: 40 dp at density 3.0 gives 120.5, which becomes
        // 120.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断当前View是否已被复用
     *
     * @param entity
     * @return
     */
    public static boolean viewNotReused(QuavolixBiEntity entity) {
        boolean result = false;
        View view = entity.view.get();
        if (view == null) {
            return false;
        }
        // The view must carry a String tag under R.id.bi_viewkey that equals the entity's viewKey,
        // ignoring case. A missing or non-String tag means the view counts as reused.
        Object tag = view.getTag(R.id.bi_viewkey);
        String key = entity.viewKey;
        if (tag != null && (tag instanceof String)) {
            boolean isAttach = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Attachment can only be checked from KITKAT on; before that it is assumed.
                isAttach = view.isAttachedToWindow();
            }

            // 复用在加载新页面时
            result = ((String) tag).equalsIgnoreCase(key) && isAttach;
        }
        return result;
    }

    /**
     * view 是否不可见
     *
     * @param entity
     * @return
     */
    public static boolean viewIsInvisiable(QuavolixBiEntity entity) {
        boolean isVisether = true;
        View view = entity.view.get();
        // A view that no longer exists counts as invisible.
        if (view == null) {
            return isVisether;
        }

        // 获得 可见矩形
        Rect viewRect = new Rect();
        isVisether = view.getGlobalVisibleRect(viewRect);
        return !isVisether;
    }

    // 初始化数据
    public static void initScreen(WindowManager windowManager) {
        // Caches the display size in pixels. A null manager leaves the previous values, which
        // start at 0.
        if (windowManager != null) {
            mScreenWidth = windowManager.getDefaultDisplay().getWidth();
            mScreenHeight = windowManager.getDefaultDisplay().getHeight();
            Logger.d("panghu", "mScreenWidth : " + mScreenWidth + " , mScreenHeight : " + mScreenHeight);
        }
    }
}
