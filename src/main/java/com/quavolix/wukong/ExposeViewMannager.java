/*
 * Polls registered views on the main thread and reports each one once it is shown, inside the
 * screen and still bound to the key it was registered with. addExposeView builds a key from the
 * owning fragment or activity hash plus the event name, keeps the view behind a SoftReference in
 * the wait map and wakes the handler loop. About every 100 ms the loop runs checkExposeView, which
 * hands qualifying views to ViewTreeUtils.exposeView and moves keys that succeed into the exposed
 * set so they are not added again. The loop stops when the wait map empties or 2000 ms pass with
 * no touch or new view. Lifecycle callbacks purge the keys of destroyed activities and fragments.
 */
package com.quavolix.wukong;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 定时检查登记的View，当其可见且在屏幕内时上报曝光，每个viewkey只上报一次。
 */
@Deprecated
public class ExposeViewMannager {

    private final String TAG = "ExposeViewMannager";
    private static ExposeViewMannager instance;

    private ConcurrentHashMap<String, SoftReference<View>> mWaitExposeViewHashMap = null;// 等待曝光的view (key viewkey;eventname  , view)
    /**
     * Keys leave this set only when their view is collected or their activity or fragment is destroyed, and
     * then the same key can expose again.
     */
    private Set<String> mEverExposeViewKeys = null;// 已经曝光过的VIewKey的记录（注意，因为是防止重复，是viewkey;eventname,所有要保证绑定方是唯一绑定）
    /**
     * Bound to the main looper, so the check loop and every visibility test run on the UI thread,
     * whichever thread adds the views.
     */
    private ExposeHandler exposeHandler = null;

    /**
     * Delay between handling START and the first UPDATE; with 0 the first check follows at once.
     */
    private final int startDelay = 0;//单位 ms
    private final int loopDelay = 100;//单位 ms
    /**
     * Written on the caller's thread and read on the main thread by isLongTimeNoTouch.
     */
    private long lastTouchEventTime = 0;
    private long lastExposeEventTime = -1000;
    /**
     * Set true when START is handled and false when the loop stops; startThreadForExposeView posts
     * START only while this is false.
     */
    private AtomicBoolean isRuning = new AtomicBoolean(false);

    /**
     * Lazily creates the single instance and runs init under the class lock; init needs
     * ApplicationHolder to already hold the Application, since registerCallbacks registers on it.
     */
    public static synchronized ExposeViewMannager getInstance() {
        if (instance == null) {
            instance = new ExposeViewMannager();
            instance.init();
        }
        return instance;
    }

    private void init() {
        mWaitExposeViewHashMap = new ConcurrentHashMap<String, SoftReference<View>>();
        mEverExposeViewKeys = Collections.synchronizedSet(new HashSet<String>());
        exposeHandler = new ExposeHandler(Looper.getMainLooper());
        registerCallbacks();
    }

    /**
     * @param eventname 事件名（区别与其他埋点方式，该类需要洗过滤）
     */
    public void addExposeView(View view, String eventname) {
        addViewToWaitMap(view, eventname);
    }

    /**
     * 手指滚动时，可通知更新，或者，SDK内部自己维护处理，
     */
    public void updateLastTouchEvent() {
        // Each touch, like each newly waiting view, extends the check window; the loop pauses once
        // more than 2000 ms pass without either.
        lastTouchEventTime = System.currentTimeMillis();
        startThreadForExposeView(startDelay);
    }

	/*-------------------------private method----------------------*/

    private class ExposeHandler extends Handler {
        public static final int START = 0;
        public static final int PAUSE = 1;
        public static final int UPDATE = 2;

        public ExposeHandler(Looper looper) {
            super(looper);
        }

        /**
         * 系统不会主动管理这种消息，所以不会因为等待时间，主动触发这种消息 <br>
         * 所以线程主逻辑需要外部来调用唤起
         */
        @Override
        public void dispatchMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case START: {
                        // arg1 is the start delay and arg2 the loop delay; only arg2 is carried
                        // into the UPDATE message, which re-arms the loop with it.
                        int startDelay = msg.arg1;
                        int loopDelay = msg.arg2;
                        Message msg2 = new Message();
                        msg2.what = UPDATE;//使用update，，更新内部的loopDelay
                        msg2.arg2 = loopDelay;
                        isRuning.set(true);
                        exposeHandler.sendMessageDelayed(msg2, startDelay);
                        break;
                    }
                    case PAUSE:
                        isRuning.set(false);
                        // Drops every pending START and UPDATE on this handler, so no further
                        // check runs until a new START arrives.
                        exposeHandler.removeCallbacksAndMessages(null);
                        break;
                    case UPDATE: {
                        Logger.log(TAG, "check : wait -> " + mWaitExposeViewHashMap.size() + " , expose -> " + mEverExposeViewKeys.size());
                        checkExposeView();
                        // Stops when nothing is waiting or when the last touch or newly waiting view
                        // was over 2000 ms ago. A later touch or addExposeView restarts the loop.
                        if (isEmptyViewNeedExpose() || isLongTimeNoTouch()) {//检测条件：触屏后一段时间，如果没有需要曝光的view，就停止检测，什么时候才唤起，用户停留业务逻辑
                            isRuning.set(false);
                            break;
                        }
                        // msg1 leaves what at its default 0, which is START, so after loopDelay
                        // the START case runs and, with arg1 at 0, posts the next UPDATE at once;
                        // with loopDelay 100 a check therefore runs about every 100 ms.
                        int loopDelay = msg.arg2;
                        Message msg1 = new Message();
                        msg1.arg2 = loopDelay;
                        exposeHandler.sendMessageDelayed(msg1, loopDelay);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    private void startThreadForExposeView(int delay) {
        startThreadForExposeView(delay, loopDelay);
    }

    /**
     * Synchronized so that wake-ups from addViewToWaitMap and updateLastTouchEvent test isRuning
     * one at a time; nothing is posted while the loop runs or the wait map is empty.
     */
    private synchronized void startThreadForExposeView(int startDelay, int loopDelay) {
        if (!isRuning.get() && !isEmptyViewNeedExpose()) {
            Message message = new Message();
            message.what = ExposeHandler.START;
            message.arg1 = startDelay;
            message.arg2 = loopDelay;
            exposeHandler.sendMessage(message);
        }
    }

    /**
     * 检查暴露View
     */
    private void checkExposeView() {
        if (mWaitExposeViewHashMap != null && mWaitExposeViewHashMap.size() > 0) {
            long current;
            // ConcurrentHashMap key-set iterators allow iterator.remove during the walk, and that
            // removal also deletes the entry from the map.
            for (Iterator<String> iterator = mWaitExposeViewHashMap.keySet().iterator(); iterator.hasNext(); ) {
                current = System.nanoTime();
                String viewkey = iterator.next();
                SoftReference<View> viewSoftReference = mWaitExposeViewHashMap.get(viewkey);
                View view = viewSoftReference.get();
                // Clearing the entry stops retrying a view whose screen is gone; otherwise the key
                // would stay in the map and keep the loop alive until the touch timeout.
                if (view == null) {
                    Logger.log(TAG, "移除掉已经界面被销毁的曝光View : " + viewkey);
                    iterator.remove();
                    mEverExposeViewKeys.remove(viewkey);
                    continue;
                }
                current = System.nanoTime();
                // All three tests must pass on the same tick; a view that fails any of them, or
                // whose exposeView returns false, stays waiting and is retried on the next check.
                if (view != null && view.isShown() && viewInScreen(view) && viewNotReuse(view, viewkey)) {
                    current = System.nanoTime();
                    boolean isExpose = exposeView(view, viewkey);
                    current = System.nanoTime();
                    if (isExpose) {
                        iterator.remove();
                        mEverExposeViewKeys.add(viewkey);
                    }
                    current = System.nanoTime();
                }
            }
            lastExposeEventTime = System.currentTimeMillis();
        }
    }

    private boolean exposeView(View view, String viewkey) {
        boolean isExpose = ViewTreeUtils.exposeView(view, viewkey);
        if(isExpose){
            Logger.log(TAG, "曝光这个View : " + view + " , viewKey : " + viewkey);
        }
        return isExpose;
    }

    /**
     * Only the top edge of the global visible rect is tested: with a 1920 px screen a top from 1
     * to 1919 counts as on screen, while a top of 0 or 1920 does not, whatever the bottom edge.
     */
    private boolean viewInScreen(View view) {
        boolean isInScreen = false;
        if (view != null) {
            Rect mRect = new Rect();
            view.getGlobalVisibleRect(mRect);
            int screenHeight = DeviceUtils2.getScreenHeight(ApplicationHolder.getContext());
            if (mRect.top > 0 && mRect.top < screenHeight) {
                isInScreen = true;
            }
        }
        return isInScreen;
    }

    /**
     * 曝光前一瞬间，View没有发生复用
     */
    private boolean viewNotReuse(View view, String viewkey) {
        boolean isNotReuse = false;
        if (view != null) {
            // The tag is rewritten whenever the view is added under a key not yet exposed, so a
            // recycled view registered under a newer key fails this test for the older key, which
            // then waits until the view is collected or its owner destroyed; a missing or
            // non-String tag also fails.
            Object viewkeyObject = view.getTag(R.id.current_viewkey);
            boolean isString = viewkeyObject != null && viewkeyObject instanceof String;
            if (isString) {
                // Compared ignoring case, so keys that differ only in the letter case of the event
                // name count as the same binding.
                isNotReuse = ((String) viewkeyObject).equalsIgnoreCase(viewkey);
            }
        }
        return isNotReuse;
    }

    /**
     * 是否长时间没有触屏事件了
     */
    private boolean isLongTimeNoTouch() {
        // Example: with the last touch at 10000 ms, a check at 12001 ms gives delta 2001 and the
        // loop stops, while a check at 12000 ms continues.
        long delta = System.currentTimeMillis() - lastTouchEventTime;
        if (delta > 2000) {
            return true;
        }
        return false;
    }

    /**
     * 是否没有需要曝光的View
     */
    private boolean isEmptyViewNeedExpose() {
        return mWaitExposeViewHashMap == null || mWaitExposeViewHashMap.size() == 0;
    }

    private void addViewToWaitMap(View view, String eventname) {
        if (StringUtils2.isEmpty(eventname)) {
            Logger.log(TAG, "eventname is empty");
            return;
        }
        if (view != null) {
            // A null key means no owner could be found, so the view is not tracked.
            String onlykey = createViewOnlyKey(view);
            if (StringUtils2.isEmpty(onlykey)) {
                return;
            }

            String viewkey = onlykey + ";" + eventname;
            // Keys already exposed are skipped; re-adding a key that is still waiting replaces its
            // SoftReference with the new view.
            if (!mEverExposeViewKeys.contains(viewkey)) {
                if (view != null) {
                    Logger.log(TAG, "添加这个View : " + view + " , eventname : " + eventname);
                    view.setTag(R.id.current_viewkey, viewkey);
                    mWaitExposeViewHashMap.put(viewkey, new SoftReference<View>(view));
                    lastTouchEventTime = System.currentTimeMillis();
                }
            }
            // Runs even when nothing was added, so re-registering an exposed view still restarts a
            // paused loop if other views are waiting.
            startThreadForExposeView(startDelay);
        }
    }

    private String createViewOnlyKey(View view) {
        String onlykey = null;
        Context context = view.getContext();
        if (context == null) {
            Logger.log(TAG, "context is null don't add expose this view");
        } else {
            // For FrameworkActivity the owner is the first fragment in list order whose view has a
            // descendant with this view's id. The match is by id, not identity, so views that
            // share an id resolve to that same first fragment, and a view with no id never matches
            // because findViewById(View.NO_ID) returns null. When no fragment matches, the result
            // is null and the view is not tracked.
            if (context instanceof FrameworkActivity) {
                FrameworkActivity activity = ((FrameworkActivity) context);
                FragmentManager fm = activity.getSupportFragmentManager();
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        // 没有界面的Fragment跳过
                        if (fragment != null && fragment.getView() != null
                                && fragment.getView().findViewById(view.getId()) != null) {
                            onlykey = "" + fragment.hashCode();
                            return onlykey;
                        }
                    }
                }
                return null;
            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                onlykey = "" + activity.hashCode();
            } else if (context instanceof ContextWrapper) {
                Context context2 = ((ContextWrapper) context).getBaseContext();
                if (context2 != null && context2 instanceof Activity) {
                    onlykey = "" + context2.hashCode();
                } else {
                    Logger.log(TAG, "context is no activity, don't add expose this view");
                }
            } else {
                Logger.log(TAG, "context is no activity, don't add expose this view");
            }
        }
        return onlykey;
    }

    private void registerCallbacks() {
        Application application = ApplicationHolder.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.log(TAG, "已经销毁activity : " + activity);
                if (activity != null) {
                    // Matches the hash-based owner key that createViewOnlyKey builds for plain
                    // activities and unwrapped contexts.
                    String activitykey = "" + activity.hashCode();
                    Logger.log(TAG, "清除已销毁的Activity :" + activitykey);
                    removeViewKeyOfActivity(activitykey);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Fragment callbacks exist only for FrameworkActivity instances created after this
                // manager is first obtained; fragment keys from earlier activities are not purged
                // when those fragments are destroyed.
                if (activity instanceof FrameworkActivity) {
                    ((FrameworkActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                            new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                    if (f != null) {
                                        removeViewKeyOfActivity("" + f.hashCode());
                                    }
                                }
                            }, false);
                }
            }
        });
    }


    /*** Activity 被销毁时，相应的Key也会被删除
     */
    private void removeViewKeyOfActivity(String activitykey) {
        if (!StringUtils2.isEmpty(activitykey)) {
            // The trailing ';' keeps one owner from matching another whose hash starts with the
            // same digits: "123;" does not match "1234;click".
            String tempKey = activitykey + ";";

            if (mWaitExposeViewHashMap != null) {
                // 删除没有曝光的View
                for (Iterator<String> iterator = mWaitExposeViewHashMap.keySet().iterator(); iterator.hasNext(); ) {
                    String currentkey = iterator.next();
                    if (StringUtils2.isNotEmpty(currentkey) && currentkey.startsWith(tempKey)) {
                        iterator.remove();
                    }
                }
            }

            if (mEverExposeViewKeys != null) {
                // 删除曝光的View Key
                Iterator<String> iterator2 = mEverExposeViewKeys.iterator();
                while (iterator2.hasNext()) {
                    String exposekey = iterator2.next();
                    if (StringUtils2.isNotEmpty(exposekey) && exposekey.startsWith(tempKey)) {
                        iterator2.remove();
                    }
                }
            }
        }
    }
}
