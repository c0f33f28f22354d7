package com.oblatia.framework.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A small picture badge laid over a target view (like android-viewbadger): on first show the
 * target is wrapped, in place, in a FrameLayout that also holds the badge at the chosen corner.
 */
public class BadgeImageView extends ImageView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private final View target;
    private int badgePosition = POSITION_TOP_RIGHT;
    private int marginPx;

    public BadgeImageView(Context context, View target) {
        super(context);
        this.target = target;
        setVisibility(GONE);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyLayout();
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    /** Distance from the target's edges, px. */
    public void setBadgeMargin(int px) {
        this.marginPx = px;
        applyLayout();
    }

    public View getTarget() {
        return target;
    }

    public void show() {
        attach();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void toggle() {
        if (getVisibility() == VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    private void attach() {
        if (getParent() != null || target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        if (group instanceof BadgeContainer) {
            group.addView(this);
        } else {
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            group.removeView(target);
            BadgeContainer container = new BadgeContainer(getContext());
            group.addView(container, index, lp);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
        applyLayout();
    }

    private void applyLayout() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            if (getParent() == null) {
                return;
            }
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        lp.setMargins(marginPx, marginPx, marginPx, marginPx);
        setLayoutParams(lp);
    }

    /** The FrameLayout put around a target that has badges. */
    static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
