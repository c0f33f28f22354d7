/*
 * Static helpers for Android views. They fill or hide a TextView from a value, scale pixel sizes
 * with float math and rounding, read the screen width, and tint a view's shape background with a
 * fallback resource.
 */
package com.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {


    /**
     * value is cast to CharSequence, so null clears the text but a value of any other type throws
     * ClassCastException.
     */
    public static void setTextOrEmpty(TextView textView, Object value) {

        if (textView != null) {
            if (TextUtils.isEmpty((CharSequence) value)) {
                textView.setText("");
            } else {
                textView.setText((CharSequence) value);
            }
        }
    }

    public static void setTextOrHide(TextView textView, Object value) {

        if(textView != null) {
            if (TextUtils.isEmpty((CharSequence) value)) {
                textView.setVisibility(View.GONE);
            } else {
                // Visibility is set back to VISIBLE so that a view hidden by an earlier call shows
                // again once it gets text.
                textView.setVisibility(View.VISIBLE);
                textView.setText((CharSequence) value);
            }
        }
    }

    public static int divide(int sourceDimension, double denominator) {

        // The division is done in float and Math.round rounds half up, so divide(100, 3) gives 33
        // and multiply(10, 1.25) gives 13.
        return Math.round((float) sourceDimension / (float) denominator);
    }

    public static int multiply(int sourceDimension, double multiplier) {

        return Math.round((float) sourceDimension * (float) multiplier);
    }

    public static int getScaledWidth(Context activity, double factor) {
        // A Context argument selects the Context overload of getScreenWidth, which reads the
        // resources' display metrics. On a screen 1080 pixels wide, a factor of 0.5 gives 540.
        return Math.round((float) ViewUtils.getScreenWidth(activity) * (float) factor);
    }

    public static int getScreenWidth(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    public static int getScreenWidth(Context activity) {

        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScaledWidth(Context activity, int sourceDimension, double factor) {
        // The width is divided in float, which keeps the fraction. For example, 1080 / 500
        // gives 2.16, and 2.16 × 1.5 rounds to 3. A sourceDimension of 0 does not throw; the division gives Infinity.
        return Math.round((float) ViewUtils.getScreenWidth(activity) / (float) sourceDimension * (float) factor);
    }

    public static void setBackgroundColorOr(String colorValue, int colorResource, View target) {

        if (target != null) {

            // Only a GradientDrawable background is recolored. Any other background type, or a
            // colorValue that cannot be parsed, throws inside the try, and the catch applies
            // colorResource instead. A null background leaves the view unchanged.
            try {
                GradientDrawable gdTarget = (GradientDrawable) target.getBackground();
                if (gdTarget != null) {
                    if (StringHelper.isNotEmpty(colorValue)) { //have some colorValue
                        gdTarget.setColor(Color.parseColor(colorValue));
                    } else { //no colorValue, use default
                        target.setBackgroundResource(colorResource);
                    }
                }
            } catch (Exception e) {
                target.setBackgroundResource(colorResource);
            }
        }
    }

}
