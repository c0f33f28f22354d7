/*
 * Keeps soft references to gif-showing FrescoImageView instances, grouped by the hash code of the
 * Activity that hosts them, and stops or starts their animations for one activity or for all of
 * them. registerGif adds a view once, using findRegisteredView to skip views already held.
 * stopGifs stops running animations at once, while startGifs posts a delayed task on a shared
 * Handler that stopGifs cancels if it has not yet run. removeActivityGifs stops an activity's gifs
 * and then drops its list. The startScheduled flag ties the two together by marking that a start
 * task was posted and has not run yet.
 */
package com.oblatia.sdk.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;

import com.quavolix.frescopainter.FrescoImageView;
import com.quavolix.frescopainter.PainterView;
import com.oblatia.sdk.core.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GifManager {
    private static final String TAG = "ImageLoaderGifManager";
    /**
     * Created lazily by getInstance, but the public constructor also allows separate instances,
     * each with its own map and Handler.
     */
    private static GifManager instance;
    /**
     * The key is the activity's hashCode as a decimal string. Views are held softly, so a view the
     * garbage collector clears stays as an empty reference and is skipped on each pass rather than
     * removed.
     */
    private Map<String, List<SoftReference<FrescoImageView>>> gifViewsByContext;
    /**
     * Read when startGifs posts its task, not when the task runs.
     */
    private long delayMillis;
    /**
     * new Handler() binds to the Looper of the thread that constructs the manager, so start tasks
     * run on that thread, and construction throws on a thread without a Looper.
     */
    private Handler handler;
    /**
     * Set by startGifs, and cleared when its task runs or when stopGifs cancels pending tasks.
     */
    private boolean startScheduled;

    public static synchronized GifManager getInstance() {
        if (instance == null) {
            instance = new GifManager();
        }
        return instance;
    }

    public GifManager() {
        // The synchronized map guards single get, put and remove calls; the lists stored in it are
        // plain ArrayLists.
        gifViewsByContext = Collections.synchronizedMap(new HashMap<String, List<SoftReference<FrescoImageView>>>());
        delayMillis = 1000;
        handler = new Handler();
        startScheduled = false;
    }

    /**
     * 注册Gif图
     *
     * @param painterView 页面中的gif图
     * @param uri         网络地址
     */
    public void registerGif(PainterView painterView, String uri) {
        if (painterView == null || uri == null) {
            return;
        }
        try {
            // Only URIs containing the lowercase substring .gif qualify, so a URI ending in .GIF
            // is not registered. The view must also be a FrescoImageView that is not already in
            // any activity's list.
            if (uri.contains(".gif") && (painterView instanceof FrescoImageView) && findRegisteredView((FrescoImageView) painterView) == null) {
                // If ActivityTracker finds no hosting activity, the view is not registered at all.
                Activity activity = ActivityTracker.getInstance().findActivityForView((View) painterView);
                if (activity != null) {
                    // stopGifs, startGifs and removeActivityGifs build the key the same way, so
                    // all four must agree on this format.
                    String activityKey = activity.hashCode() + "";
                    List<SoftReference<FrescoImageView>> paths = gifViewsByContext.get(activityKey);
                    // The first gif for an activity creates its list, and later ones are appended
                    // in registration order.
                    if (paths == null) {
                        paths = new ArrayList<SoftReference<FrescoImageView>>();
                        paths.add(new SoftReference<>((FrescoImageView) painterView));
                        gifViewsByContext.put(activityKey, paths);
                    } else {
                        paths.add(new SoftReference<>((FrescoImageView) painterView));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置延迟毫秒
     *
     * @param delayMillis
     */
    public void setDelayMillis(long delayMillis) {
        // Affects only later startGifs calls; tasks already posted keep the delay they were posted
        // with.
        this.delayMillis = delayMillis;
    }

    /**
     * 停止页面gif
     *
     * @param context
     */
    public void stopGifs(Context context) {
        try {
            // Cancelling before stopping keeps a pending delayed start from restarting gifs just
            // after this stop. removeCallbacksAndMessages(null) clears every pending task on this
            // Handler, including starts posted for other activities.
            if (startScheduled) {
                // 控制启动预约的启动任务,优先执行Stop任务
                Logger.log(TAG, "handleStopGif 禁用所有的startGif任务");
                handler.removeCallbacksAndMessages(null);
                startScheduled = false;
            }
            // A null or non-Activity context, such as the Application, stops gifs in every
            // activity's list; an Activity stops only its own list.
            if (context == null || !(context instanceof Activity)) {
                for (Iterator iterator = gifViewsByContext.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, List<SoftReference<FrescoImageView>>> entry = (Map.Entry<String, List<SoftReference<FrescoImageView>>>) iterator.next();
                    List<SoftReference<FrescoImageView>> painterViews = entry.getValue();
                    if (painterViews == null) {
                        continue;
                    }
                    for (SoftReference<FrescoImageView> painterView : painterViews) {
                        // Skips references whose view has been collected or that have no
                        // controller; cleared references stay in the list.
                        if (painterView != null && painterView.get() != null && painterView.get().getController() != null) {
                            Animatable animatableStop = painterView.get().getController().getAnimatable();
                            // Only running animations are stopped, so calling stopGifs again on
                            // the same views has no further effect.
                            if (animatableStop != null && animatableStop.isRunning()) {
                                animatableStop.stop();
                                Logger.log(TAG, "停止了Gif");
                            }
                        }
                    }
                }
            } else {
                if (context instanceof Activity) {
                    String activityKey = context.hashCode() + "";
                    // An activity that never registered a gif has no list, and nothing happens.
                    List<SoftReference<FrescoImageView>> painterViews = gifViewsByContext.get(activityKey);
                    if (painterViews != null) {
                        Logger.log(TAG, "handleStopGif 该页面gif总数为 ：" + painterViews.size());
                        for (SoftReference<FrescoImageView> painterView : painterViews) {
                            if (painterView != null && painterView.get() != null && painterView.get().getController() != null) {
                                Animatable animatableStop = painterView.get().getController().getAnimatable();
                                if (animatableStop != null && animatableStop.isRunning()) {
                                    animatableStop.stop();
                                    Logger.log(TAG, "停止了Gif ：" + context.getClass().getSimpleName());
                                } else {
                                    Logger.log(TAG, "-已经处于stop状态");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启页面gif
     *
     * @param context
     */
    public void startGifs(final Context context) {
        // Set before posting, so a stopGifs call during the delay knows to cancel this task.
        // Example: with the default 1000 ms, startGifs(activity) followed 300 ms later by
        // stopGifs(activity) removes the task, and the gifs stay stopped.
        startScheduled = true;
        // The context is captured now, but the list is looked up when the task runs, so views
        // registered during the delay are started too.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // Cleared first, so the flag is already false if starting a gif throws.
                    startScheduled = false;
                    // Same scope rule as stopGifs: a null or non-Activity context starts gifs in
                    // every activity's list.
                    if (context == null || !(context instanceof Activity)) {
                        Iterator iterator = gifViewsByContext.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, List<SoftReference<FrescoImageView>>> entry = (Map.Entry<String, List<SoftReference<FrescoImageView>>>) iterator.next();
                            List<SoftReference<FrescoImageView>> list = entry.getValue();
                            if (list == null) {
                                continue;
                            }
                            for (SoftReference<FrescoImageView> painterView : list) {
                                if (painterView != null && painterView.get() != null && painterView.get().getController() != null) {
                                    Animatable animatableStart = painterView.get().getController().getAnimatable();
                                    // A view whose controller has no animatable is logged and
                                    // skipped.
                                    if (animatableStart == null) {
                                        Logger.log(TAG, "-animatableStart 为空");
                                        continue;
                                    }
                                    // Only stopped animations are started; running ones are left
                                    // alone.
                                    if (animatableStart != null && !animatableStart.isRunning()) {
                                        animatableStart.start();
                                        Logger.log(TAG, "-启动了Gif");
                                    } else {
                                        Logger.log(TAG, "-已经处于running状态");
                                    }
                                } else {
                                    Logger.log(TAG, "-该gif已被回收");
                                }
                            }
                        }
                    } else {
                        if (context instanceof Activity) {
                            String activityKey = context.hashCode() + "";
                            List<SoftReference<FrescoImageView>> painterViews = gifViewsByContext.get(activityKey);
                            if (painterViews != null) {
                                Logger.log(TAG, "handleStartGif 该页面gif总数为 ：" + painterViews.size());
                                for (SoftReference<FrescoImageView> painterView : painterViews) {
                                    if (painterView != null && painterView.get() != null && painterView.get().getController() != null) {
                                        Animatable animatableStart = painterView.get().getController().getAnimatable();
                                        if (animatableStart == null) {
                                            Logger.log(TAG, "animatableStart 为空");
                                            continue;
                                        }
                                        if (animatableStart != null && !animatableStart.isRunning()) {
                                            animatableStart.start();
                                            Logger.log(TAG, "启动了Gif ：" + context.getClass().getSimpleName());
                                        } else {
                                            Logger.log(TAG, "已经处于running状态");
                                        }
                                    } else {
                                        Logger.log(TAG, "该gif已被回收");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }

    /**
     * 页面移除时,移除整个页面中所有的gif
     *
     * @param activity
     */
    public void removeActivityGifs(Activity activity) {
        try {
            // Stopping first reaches the views while they are still in the list; it also cancels
            // any pending start task on the handler. With a null activity, stopGifs stops every
            // registered gif, and the hashCode call below then throws into the catch, so nothing
            // is removed.
            stopGifs(activity);
            gifViewsByContext.remove(activity.hashCode() + "");
            Logger.log(TAG, "移除整个页面的Gif ：" + activity.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找注册的FrescoImageView
     *
     * @param painterView
     * @return
     */
    private PainterView findRegisteredView(FrescoImageView painterView) {
        try {
            // Scans every activity's list and matches by object identity, so a view registered
            // under any activity counts. Returns null when no match is found or when the scan
            // throws.
            Iterator iterator = gifViewsByContext.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<SoftReference<FrescoImageView>>> entry = (Map.Entry<String, List<SoftReference<FrescoImageView>>>) iterator.next();
                List<SoftReference<FrescoImageView>> list = entry.getValue();
                if (list == null) {
                    continue;
                }
                for (SoftReference<FrescoImageView> frescoImageViewSoftReference : list) {
                    if (frescoImageViewSoftReference != null && frescoImageViewSoftReference.get() != null && painterView == frescoImageViewSoftReference.get() && painterView.getTag() == frescoImageViewSoftReference.get().getTag()) {
                        return frescoImageViewSoftReference.get();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
