/*
 * Shows a short toast in the screen center, built from the banner_preview_toast layout, saying a
 * reminder was set and giving the three-minute advance notice on a second line.
 */
package com.braribex.home;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braribex.R;

public class ReminderToast {

    public static void showSettingToast(Context context) {
        try {

            // Inflated without a parent; padding is applied in code from the px2dp_28 dimension.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_preview_toast, null);
            int padding = (int) context.getResources().getDimension(R.dimen.px2dp_28);
            view.setPadding(padding, padding, padding, padding);
            TextView tv = (TextView) view.findViewById(R.id.toast_msg);
            TextView tvSecond = (TextView) view.findViewById(R.id.toast_msg_second);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tv.setLayoutParams(params);
            tvSecond.setVisibility(View.VISIBLE);
            tv.setText("设置成功");
            tvSecond.setText("将在开抢3分钟前提醒");

            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            // Any failure, such as a missing view id, is printed and swallowed, so the toast just
            // does not appear.
            e.printStackTrace();
        }
    }
}
