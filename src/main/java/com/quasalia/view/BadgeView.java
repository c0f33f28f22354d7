package com.quasalia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Red round badge that shows a message count ("99+" for large counts) next to an entry.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setSingleLine(true);
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FF4A4A"));
            background.setCornerRadius(dip(9));
            setBackground(background);
        }
        int horizontal = (int) dip(4);
        setPadding(horizontal, 0, horizontal, 0);
        setMinWidth((int) dip(16));
        setMinHeight((int) dip(16));
    }

    private float dip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    public void setBadgeCount(String count) {
        setText(count);
    }

    public String getBadgeCount() {
        return getText() == null ? null : getText().toString();
    }
}
