/*
 * Pauses and resets a BaseVideoView whenever the nearest enclosing ViewPager selects a page.
 * attach() searches the ancestors for that ViewPager and adds pageChangeListener, and detach()
 * removes the same listener object. The search, attach() and detach() are all skipped while the
 * player is full screen or a float window.
 */
package com.oblatia.framework.ui.video2.helper;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.sdk.core.Logger;

/**
 * 翻入到ViewPager中，视频暂停
 */
public class ViewPagerPauseHelper {
    private static final String TAG = ViewPagerPauseHelper.class.getSimpleName();
    private ViewPager viewPager;
    private BaseVideoView videoView;

    public ViewPagerPauseHelper(BaseVideoView videoView){
        this.videoView = videoView;
    }

    public void attach(){
        findViewPager();
        // The mode check runs only once a ViewPager is found; findViewPager() has already returned
        // early in those modes, so viewPager stays null unless an earlier call set it.
        if (viewPager != null) {
            if(videoView.getOperateLayout().isFullScreen() || videoView.getOperateLayout().isFloatWindow()){
                return;
            }
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    public void detach() {
        // Nothing was attached if no ViewPager was found, so there is nothing to remove.
        if(viewPager == null){
            return;
        }
        if(videoView.getOperateLayout().isFullScreen() || videoView.getOperateLayout().isFloatWindow()){
            return;
        }
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }


    /**
     * Held in a field so detach() passes the same instance that attach() registered; ViewPager
     * removes listeners by that object.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Any page selection pauses and resets the video, whichever page becomes selected, but
            // only while isCurrentBridge() holds.
            if (videoView.isCurrentBridge()) {
                Logger.e(TAG, "VideoInViewPagerChangeHelper...onPageSelected....pausePlay");
                videoView.pausePlay();
                videoView.resetView();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void findViewPager() {
        if(videoView.getOperateLayout().isFullScreen() || videoView.getOperateLayout().isFloatWindow()){
            return;
        }
        ViewParent p = videoView.getParent();
        // The instanceof test also excludes null; the walk stops at the first parent that is not a
        // ViewGroup, and the nearest ViewPager wins when several are nested.
        while (p != null && p instanceof ViewGroup) {
            if (p instanceof ViewPager) {
                this.viewPager = (ViewPager) p;
                break;
            }
            p = p.getParent();
        }
        Logger.d(TAG, "findViewPager...mViewPager=" + viewPager);
    }
}
