/*
 * Header drawn above the refresh content: it inflates its layout into itself, adds a star loading
 * view and loops a frame animation on the icon. It reacts to the frame's UI callbacks in order of
 * a pull. Reset puts the title back, parks the animation on its first frame and resets the star.
 * Prepare shows the last refresh time, pull and release swap the title, begin restarts both
 * animations, and complete finishes the star. The icon animation keeps running after completion
 * until the next reset.
 */
package com.quavolix.pullrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavolix.pullrefresh.widget.StarLoadingView;
import com.quavolix.pullrefresh.lib.PtrFrameLayout;

public class PullRefreshHeadView extends PullRefreshLayout {

    private TextView titleText;
    private TextView timeText;
    private ImageView iconView;
    private StarLoadingView starView;
    private AnimationDrawable animDrawable;
    private View headerView;

    public PullRefreshHeadView(Context context) {
        // The shorter constructors chain to the three-argument one, so initView runs once for each
        // instance.
        this(context, null);
    }

    public PullRefreshHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PullRefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout to the header, so the later findViewById
        // calls search the inflated children.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_quavolix_pullrefresh_head, this);
        titleText = findViewById(R.id.pullrefresh_text);
        timeText = findViewById(R.id.pullrefresh_time);
        iconView = findViewById(R.id.pullrefresh_icon);
        FrameLayout starFrame = findViewById(R.id.pullfresh_star_frame);
        starView = new StarLoadingView(getContext());
        starFrame.addView(starView);
        iconView.setImageResource(R.drawable.refresh_icon_list_image);
        // The cast needs the icon drawable to be an AnimationDrawable; one-shot off makes it loop
        // until stopped.
        animDrawable = (AnimationDrawable) iconView.getDrawable();
        animDrawable.setOneShot(false);
        // Keys the stored last refresh time by this class name.
        setLastUpdateTimeKey(getClass().getName());
    }

    private void resetHeader() {
        titleText.setText(R.string.pull_to_refresh_pull_label);
        animDrawable.stop();
        animDrawable.selectDrawable(0);
        starView.reset();
    }

    private void startLoadingAnimation() {
        // Stopping and selecting frame 0 first makes each refresh start from the first frame even
        // if the animation is still running.
        animDrawable.stop();
        animDrawable.selectDrawable(0);
        animDrawable.start();
        starView.startLoading();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        this.resetHeader();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Filled in at the start of each pull, so the time is current before the user sees it.
        timeText.setText("上次刷新时间：" + getLastRefreshTime());
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        this.startLoadingAnimation();
    }

    @Override
    protected void onPullToRefresh() {
        titleText.setText(R.string.pull_to_refresh_pull_label);
    }

    @Override
    protected void onReleaseToRefresh() {
        titleText.setText(R.string.pull_to_refresh_release_label);
    }

    @Override
    protected void onRefreshComplete(PtrFrameLayout frame) {
        // Only the star is finished here; the icon animation is stopped later by onUIReset.
        starView.finishLoading();
    }
}
