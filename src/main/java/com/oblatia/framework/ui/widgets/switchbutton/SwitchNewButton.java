package com.oblatia.framework.ui.widgets.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap toggles it; the listener
 * gets each change together with a {@link SwitchCheckEvent} (the object click tracking records).
 */
public class SwitchNewButton extends View {

    /** One change of a switch: which switch and its new state. */
    public static class SwitchCheckEvent {
        public final SwitchNewButton button;
        public final boolean checked;

        public SwitchCheckEvent(SwitchNewButton button, boolean checked) {
            this.button = button;
            this.checked = checked;
        }
    }

    public interface OnCheckListener {
        void onCheck(SwitchCheckEvent event, boolean checked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private int onColor = 0xFFFF4D88;
    private int offColor = 0xFFDDDDDD;
    private int thumbColor = 0xFFFFFFFF;
    private OnCheckListener listener;

    public SwitchNewButton(Context context) {
        this(context, null);
    }

    public SwitchNewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked, true);
            }
        });
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /** @param notify whether the listener hears this change */
    public void setChecked(boolean checked, boolean notify) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (notify && listener != null) {
            listener.onCheck(new SwitchCheckEvent(this, checked), checked);
        }
    }

    public void toggle() {
        setChecked(!checked, true);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public void setColors(int onColor, int offColor, int thumbColor) {
        this.onColor = onColor;
        this.offColor = offColor;
        this.thumbColor = thumbColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) dp(50), widthMeasureSpec), resolveSize((int) dp(30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + w, top + h);
        paint.setColor(isEnabled() ? (checked ? onColor : offColor) : offColor);
        canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        float inset = dp(2);
        float radius = h / 2f - inset;
        float cx = checked ? left + w - inset - radius : left + inset + radius;
        paint.setColor(thumbColor);
        canvas.drawCircle(cx, top + h / 2f, radius, paint);
    }
}
