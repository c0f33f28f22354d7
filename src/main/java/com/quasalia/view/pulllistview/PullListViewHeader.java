package com.quasalia.view.pulllistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;

/**
 * PullListView's header (layout xlistview_header). Its content is hidden behind a zero height
 * and grows as the list is pulled; the hint text follows the state, and the refresh image spins
 * while refreshing.
 */
public class PullListViewHeader extends LinearLayout implements PullListHeader {
    private final LinearLayout container;
    private final TextView hintView;
    private final ImageView refreshImg;
    private final Animation loadingAnimation;
    private State state = State.STATE_NORMAL;

    public PullListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        // The header starts folded away: only the pull makes it visible.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // PullListView measures its refresh height from this content.
        container.setId(R.id.xlistview_header_content);
        hintView = (TextView) container.findViewById(R.id.xlistview_header_hint_textview);
        refreshImg = (ImageView) container.findViewById(R.id.xlistview_refrush_img);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.refreshing_progress_bar_rotate);
        loadingAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void updateState(State newState) {
        if (newState == state) {
            return;
        }
        if (refreshImg != null) {
            if (newState == State.STATE_REFRESHING) {
                refreshImg.startAnimation(loadingAnimation);
            } else {
                refreshImg.clearAnimation();
            }
        }
        if (hintView != null) {
            switch (newState) {
                case STATE_NORMAL:
                    hintView.setText(R.string.pull_to_refresh_pull_label);
                    break;
                case STATE_READY:
                    hintView.setText(R.string.pull_to_refresh_release_label);
                    break;
                case STATE_REFRESHING:
                    hintView.setText(R.string.loading);
                    break;
                case STATE_COMPLETE:
                    hintView.setText(R.string.loading_complete);
                    break;
            }
        }
        state = newState;
    }

    @Override
    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    @Override
    public int getVisibleHeight() {
        return container.getLayoutParams().height;
    }

    /** Turns the refresh image with the pull, one full turn at the refresh height. */
    public void updatePullDistance(int distance, int refreshHeight) {
        if (refreshImg != null && state != State.STATE_REFRESHING && refreshHeight > 0) {
            refreshImg.setRotation(360f * distance / refreshHeight);
        }
    }

    /** Back to the folded NORMAL state, with the refresh image at rest. */
    public void reset() {
        updateState(State.STATE_NORMAL);
        if (refreshImg != null) {
            refreshImg.setRotation(0);
        }
        setVisibleHeight(0);
    }
}
