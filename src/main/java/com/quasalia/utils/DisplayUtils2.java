/*
 * Static helpers for Android version checks, text styling, screen and view measurement, and sizing
 * banner and bubble images from their height and width strings. Most public methods first pass
 * their arguments to PatchProxy along with the shared static patchRedirect. When the returned
 * result reports isSupported, that result is returned, or nothing for void methods, and the
 * method's own body is skipped. The sizing helpers build on getScreenWidth(Context) through
 * scaleWidth, so a banner's height becomes the screen width times the image's height-to-width
 * ratio. The API-level checks read Build.VERSION.SDK_INT directly and never consult PatchProxy.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Banner;
import com.quasalia.entity.TabBarSetting;
import com.quasalia.view.AutoScrollViewPager;
import com.quasalia.view.rollviewpage.RollPagerView;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 与屏幕尺寸有关的工具类
 */
public final class DisplayUtils2 {

    /**
     * Redirect handed to every PatchProxy.proxy call in this class; since it is static, one value
     * applies to every caller of these helpers.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 判断是否是api17及以上
     */
    public static boolean isAtLeastApi17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * 判断是否是api16及以上
     */
    public static boolean isAtLeastApi16() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * 判断是否是api11及以上
     */
    public static boolean isAtLeastApi11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 设置删除线，并抗锯齿
     */
    public static void strikeThrough(TextView textView) {
        // When the redirect handles the call, the view's paint is left as it is and the body below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{textView}, null, patchRedirect, true, 5153, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // setFlags replaces the paint's whole flag set with just these two, so any other flag
        // already on this paint, such as underline, is cleared.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    /**
     * 去删除线，并抗锯齿
     */
    public static void removeStrikeThrough(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, null, patchRedirect, true, 5154, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing all flags removes the strike-through and every other paint flag too; the next
        // call then turns anti-aliasing back on.
        textView.getPaint().setFlags(0);
        textView.getPaint().setAntiAlias(true);
    }

    /**
     * 判断是否是api15以上
     */
    public static boolean isAboveApi15() {
        // Strictly greater than ICE_CREAM_SANDWICH_MR1 (15), so this is true from API 16 upward,
        // the same range as isAtLeastApi16.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    /**
     * 获取textview的文本
     */
    public static String getTextById(Activity act, int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{act, new Integer(id)}, null, patchRedirect, true, 5155, new Class[]{Activity.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Yields null when no view with this id exists in the activity's layout, and otherwise the
        // trimmed text, so a view holding only spaces yields an empty string; a view that is not a
        // TextView throws ClassCastException here.
        TextView tv = (TextView) act.findViewById(id);
        return (tv != null) ? tv.getText().toString().trim() : null;
    }

    /**
     * 设置textview的文本，可以为空时置空
     */
    public static void setTextOrEmpty(TextView textView, Object value) {
        if (PatchProxy.proxy(new Object[]{textView, value}, null, patchRedirect, true, 5156, new Class[]{TextView.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textView != null) {
            // value is cast to CharSequence before the check, so a non-null value of another type,
            // such as an Integer, throws ClassCastException; null and empty text both count as
            // empty.
            if (TextUtils.isEmpty((CharSequence) value)) {
                textView.setText("");
            } else {
                textView.setText((CharSequence) value);
            }
        }
    }

    /**
     * 设置textview的文本，可以为空时隐藏
     */
    public static void setTextOrHide(TextView textView, Object value) {
        if (PatchProxy.proxy(new Object[]{textView, value}, null, patchRedirect, true, 5157, new Class[]{TextView.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textView != null) {
            if (TextUtils.isEmpty((CharSequence) value)) {
                // GONE rather than INVISIBLE, so the view stops taking layout space; its previous
                // text stays set but unseen.
                textView.setVisibility(View.GONE);
            } else {
                // Visibility is restored on every non-empty call because an earlier call with an
                // empty value may have hidden the view.
                textView.setVisibility(View.VISIBLE);
                textView.setText((CharSequence) value);
            }
        }
    }

    /**
     * 获取屏幕的宽度（像素）
     */
    public static int getScreenWidth(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 5158, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The metrics follow the current rotation, so width and height swap when the device is
        // turned.
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕的高度（像素）
     */
    public static int getScreenHeight(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 5159, new Class[]{Activity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕的宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 5160, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Reads resource metrics instead of the window manager, so any Context works here, not
        // only an Activity.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 计算出来的状态栏高度
     */
    private void computeStatusBarHeight(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 5161, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int contentTop = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        int titleBarHeight = contentTop - statusBarHeight;
    }

    /**
     * 判断是否是api10以上
     */
    public static boolean isAboveApi10() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 5162, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Parses the string form of the SDK level; greater than GINGERBREAD_MR1 (10) means true
        // from API 11 upward.
        return Integer.valueOf(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.GINGERBREAD_MR1;
    }

    /**
     * 屏幕宽度乘以比例
     */
    public static int scaleWidth(Context context, double ration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Double(ration)}, null, patchRedirect, true, 5163, new Class[]{Context.class, Double.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The ratio is narrowed to float, multiplied in, and rounded to the nearest pixel: a 1080
        // px screen with ratio 0.5 gives 540.
        return Math.round(getScreenWidth(context) * (float) ration);
    }

    /**
     * Divides and rounds to the nearest int, the inverse of multiplyByRatio: 300 with ratio 1.5
     * gives 200. A ratio of 0 produces float infinity, which Math.round clamps to
     * Integer.MAX_VALUE.
     */
    public static int divideByRatio(int num, double ration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(num), new Double(ration)}, null, patchRedirect, true, 5164, new Class[]{Integer.TYPE, Double.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return Math.round(num / (float) ration);
    }

    /**
     * Multiplies in float and rounds half up, so 101 with ratio 0.5 is 50.5, which becomes 51.
     */
    public static int multiplyByRatio(int num, double ration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(num), new Double(ration)}, null, patchRedirect, true, 5165, new Class[]{Integer.TYPE, Double.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return Math.round(num * (float) ration);
    }

    /**
     * 屏幕宽度按列数等分后再乘以比例
     */
    public static int scaleWidthByColumn(Context context, int column, double ration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(column), new Double(ration)}, null, patchRedirect, true, 5166, new Class[]{Context.class, Integer.TYPE, Double.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The screen width is divided by column in integer arithmetic before the ratio is applied,
        // so the remainder is dropped: 1081 px over 4 columns is 270, and with ratio 1.5 that
        // gives 405. A column of 0 throws ArithmeticException.
        return Math.round((getScreenWidth(context) / column) * (float) ration);
    }

    /**
     * context is not read. A null view yields 0, and a view that has not been laid out yet also
     * reports 0 from getWidth.
     */
    public static int getViewWidth(Context context, View vLeft) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, vLeft}, null, patchRedirect, true, 5167, new Class[]{Context.class, View.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (vLeft != null) ? vLeft.getWidth() : 0;
    }

    /**
     * Same rules as getViewWidth, using the view's laid-out height.
     */
    public static int getViewHeight(Context context, View vLeft) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, vLeft}, null, patchRedirect, true, 5168, new Class[]{Context.class, View.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (vLeft != null) ? vLeft.getHeight() : 0;
    }

    /**
     * 根据图片的高与宽的比例设置轮播的高度
     */
    public static void adjustBannerPager(Context context, AutoScrollViewPager pager, Banner banner) {
        if (PatchProxy.proxy(new Object[]{context, pager, banner}, null, patchRedirect, true, 5169, new Class[]{Context.class, AutoScrollViewPager.class, Banner.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams lp;
        String imgHeight = banner.getImgHeight();
        String imgWidth = banner.getImgWidth();
        // A null or non-numeric dimension keeps the pager's current layout params.
        double height;
        double width;
        try {
            height = Double.parseDouble(imgHeight);
            width = Double.parseDouble(imgWidth);
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        // A zero dimension leaves the layout unchanged instead of producing a zero or infinite
        // ratio.
        if (height != 0 && width != 0) {
            // Full-width params whose height keeps the image's aspect: a 1000 wide by 400 high
            // image on a 1080 px screen gives 1080 times 0.4, or 432 px. LinearLayout params suit
            // a pager placed inside a LinearLayout.
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils2.scaleWidth(context, height / width));
            // With a null pager the computed params are simply dropped.
            if (pager != null) {
                pager.setLayoutParams(lp);
            }
        }
    }

    /**
     * 根据气泡的高与宽的比例设置气泡图片的大小与位置
     */
    public static void adjustBubbleImage(Context context, ImageView iv_bubble, TabBarSetting tabBarSettings) {
        if (PatchProxy.proxy(new Object[]{context, iv_bubble, tabBarSettings}, null, patchRedirect, true, 5170, new Class[]{Context.class, ImageView.class, TabBarSetting.class}, Void.TYPE).isSupported) {
            return;
        }
        String bubbleHeight = tabBarSettings.getBubbleHeight();
        String bubbleWidth = tabBarSettings.getBubbleWidth();
        // Both sizes must be numeric strings, since this parse sits outside any try block and a
        // bad value throws to the caller.
        double height = Double.parseDouble(bubbleHeight);
        double width = Double.parseDouble(bubbleWidth);
        if (height == 0 || width == 0) return;
        // The bubble is half the screen wide, and its height is half of scaleWidth, so its aspect
        // is kept: on a 1080 px screen, a bubble 120 wide and 60 high becomes 540 by 270.
        int bubbleWidthInt = getScreenWidth(context) / 2;
        int bubbleheightInt = scaleWidth(context, height / width) / 2;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bubbleWidthInt, bubbleheightInt);
        // Places the bubble above the view with id ll_tab_img and centres it horizontally; these
        // rules apply only inside a RelativeLayout that also holds that view.
        lp.addRule(RelativeLayout.ABOVE, R.id.ll_tab_img);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Devices whose width stored in Session is at least 1440 get the px2dp_4 bottom gap and
        // all others get px2dp_8; getDimension returns pixels as a float, which is cut to an int.
        if (Session.newInstance(context).getDevWidth() >= 1440) {
            lp.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.px2dp_4));
        } else {
            lp.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.px2dp_8));
        }
        // The params are always built, but they are applied only when an image view was passed.
        if (iv_bubble != null) {
            iv_bubble.setLayoutParams(lp);
        }
    }

    /**
     * 根据图片的高与宽的比例设置图片的高度
     */
    public static void adjustBannerRollPager(Context context, RollPagerView rollPagerView, Banner banner) {
        if (PatchProxy.proxy(new Object[]{context, rollPagerView, banner}, null, patchRedirect, true, 5171, new Class[]{Context.class, RollPagerView.class, Banner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sized the same way as adjustBannerPager, but with RelativeLayout params, so the roll
        // pager should sit inside a RelativeLayout.
        RelativeLayout.LayoutParams lp;
        String imgHeight = banner.getImgHeight();
        String imgWidth = banner.getImgWidth();
        double height;
        double width;
        try {
            height = Double.parseDouble(imgHeight);
            width = Double.parseDouble(imgWidth);
        } catch (NumberFormatException | NullPointerException e) {
            // As with the other banner helper, a missing or unparsable size returns here and
            // leaves the roll pager's layout untouched.
            return;
        }
        // For a 750 wide by 300 high image on a 1080 px screen, the ratio is 0.4 and the height
        // comes to 432 px.
        if (height != 0 && width != 0) {
            lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils2.scaleWidth(context, height / width));
            if (rollPagerView != null) {
                rollPagerView.setLayoutParams(lp);
            }
        }
    }
}
