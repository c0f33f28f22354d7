/*
 * Pauses and resets a BaseVideoView when the list row that holds it scrolls out of view. attach()
 * climbs from the video view to the ancestor sitting directly in a ListView or RecyclerView,
 * stores that row and list, and subscribes to the video's start event and the list's scroll
 * changes. onStart() records the row's adapter position, and each onScrollChanged() compares it
 * with the visible range; when the row is outside, the video is paused, reset and the position
 * cleared to -1, so this happens once per start. attach(), onStart(), onScrollChanged() and
 * detach() all do nothing in full screen or float window mode, and the two event handlers also
 * require isCurrentBridge().
 */
package com.oblatia.framework.ui.video2.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.quavolix.media.player.client.player.IPlayerCallback;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.sdk.core.Logger;

/**
 * 滑动时，如果播放中的Video集团远离屏幕，需要停止播放
 */
public class ScrollPauseHelper implements ViewTreeObserver.OnScrollChangedListener, IPlayerCallback.OnStartListener {
    private static final String TAG = ScrollPauseHelper.class.getSimpleName();

    // 滑动停止播放，相关字段
    private ViewGroup itemContainer;
    private ListView listView;
    private RecyclerView recyclerView;
    /**
     * Adapter position of the row recorded at start; -1 means no position, which disables the
     * scroll check until the next onStart().
     */
    private int itemPosition = -1;
    private BaseVideoView videoView;

    public ScrollPauseHelper(BaseVideoView videoView){
        this.videoView = videoView;
    }

    public void attach(){
        if(videoView.getOperateLayout().isFullScreen() || videoView.getOperateLayout().isFloatWindow()){
            return;
        }
        // 向上查找直接挂在 ListView / RecyclerView 下的条目视图
        ViewGroup itemRoot = videoView;
        // Example: video inside a FrameLayout inside a row LinearLayout in a RecyclerView;
        // itemRoot goes video, then FrameLayout, then LinearLayout, whose parent is the
        // RecyclerView, so the LinearLayout becomes itemContainer. The walk ends with null once a
        // parent is not a ViewGroup.
        while (itemRoot != null) {
            if (itemRoot.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) itemRoot.getParent();
                if (parent instanceof ListView) {
                    itemContainer = itemRoot;
                    listView = (ListView) parent;
                    break;
                } else if (parent instanceof RecyclerView) {
                    itemContainer = itemRoot;
                    recyclerView = (RecyclerView) parent;
                    break;
                }
                itemRoot = parent;
            } else {
                itemRoot = null;
            }
        }
        Logger.d(TAG, "mListView=" + listView + "\nmRecyclerView=" + recyclerView);
        // Without a list ancestor neither the start nor the scroll listener is added, so this
        // helper stays inactive.
        if (listView == null && recyclerView == null) {
            return;
        }
        // Removing before adding keeps a single registration if attach() is called again for the
        // same view.
        videoView.removeStartListener(this);
        videoView.addStartListener(this);
        addScrollListener();
    }

    private void addScrollListener() {
        Logger.d(TAG, "setScrollListener");
        if (listView != null) {
            listView.getViewTreeObserver().removeOnScrollChangedListener(this);
            listView.getViewTreeObserver().addOnScrollChangedListener(this);
        } else if (recyclerView != null) {
            recyclerView.getViewTreeObserver().removeOnScrollChangedListener(this);
            recyclerView.getViewTreeObserver().addOnScrollChangedListener(this);
        }
    }

    @Override
    public void onStart() {
        if (!videoView.isCurrentBridge())
            return;
        if (itemContainer == null)
            return;
        if (videoView.getOperateLayout().isFloatWindow() || videoView.getOperateLayout().isFullScreen()) {
            return;
        }
        try {
            if (listView != null) {
                // getPositionForView gives ListView.INVALID_POSITION, which is -1, when the row is
                // not a current child, leaving the check disabled.
                itemPosition = listView.getPositionForView(itemContainer);
                Logger.d(TAG, "item in ListView position is " + itemPosition + ",first visible position=" + listView.getFirstVisiblePosition() + ",last visible position=" + listView.getLastVisiblePosition());
            } else if (recyclerView != null) {
                // RecyclerView.NO_POSITION is also -1, so an unattached or pending row disables
                // the check the same way.
                itemPosition = recyclerView.getChildAdapterPosition(itemContainer);
                Logger.d(TAG, "item in RecyclerView position is" + itemPosition);
            }
        } catch (Exception e) {
            // On any exception itemPosition keeps its previous value.
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollChanged() {
        if (!videoView.isCurrentBridge())
            return;
        if (itemContainer == null)
            return;
        if (videoView.getOperateLayout().isFloatWindow() || videoView.getOperateLayout().isFullScreen()) {
            return;
        }
        if (listView != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            checkScrollOut(firstVisiblePosition, lastVisiblePosition);
        } else if (recyclerView != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Only LinearLayoutManager, including its subclass GridLayoutManager, yields a visible
            // range here; with any other layout manager scrolling never pauses the video.
            if (manager instanceof LinearLayoutManager) {
                int firstVisiblePosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                int lastVisiblePosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                checkScrollOut(firstVisiblePosition, lastVisiblePosition);
            }
        }
    }

    private void checkScrollOut(int firstVisiblePosition, int lastVisiblePosition) {
        if (itemPosition != -1) {
            Logger.log(TAG, "checkIsScrollOut...firstVisiblePosition=" + firstVisiblePosition + ",lastVisibleItem=" + lastVisiblePosition + ",itemPosition=" + itemPosition);
            // Example: visible 3 to 7 and itemPosition 2, so 3 > 2 and the row is off screen and
            // playback pauses; with itemPosition 5 nothing happens.
            if (firstVisiblePosition > itemPosition || itemPosition > lastVisiblePosition) {
                Logger.d(TAG, "checkIsScrollOut...pausePlay,firstVisiblePosition=" + firstVisiblePosition + ",lastVisibleItem=" + lastVisiblePosition + ",itemPosition=" + itemPosition);
                videoView.pausePlay();
                videoView.resetView();
                // Clearing to -1 stops further scroll events from pausing again until onStart()
                // records a new position.
                itemPosition = -1;
            }
        }
    }


    public void detach() {

        // In full screen or float window mode detach() returns early and the scroll listener is
        // left in place.
        if(videoView.getOperateLayout().isFullScreen() || videoView.getOperateLayout().isFloatWindow()){
            return;
        }
        if (listView != null) {
            listView.getViewTreeObserver().removeOnScrollChangedListener(this);
        } else if (recyclerView != null) {
            recyclerView.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }

}
