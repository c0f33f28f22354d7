/*
 * Tracks whether the app has moved to the background or come back by counting resumes minus pauses
 * and keeping a background flag both in a field and in the "app_front_back_sp" preferences. A
 * pause lowers the count and records the activity's class name. A stop only counts if that
 * activity was paused first; then sendBackgroundEvent checks for a zero count and several skip
 * cases before it sets the flag, posts an EmptyMarker on EventBus and notifies UsoppTracker.
 * Create and resume both call sendForegroundEvent, which acts only while the stored flag is true,
 * then clears it, posts a FlagText and notifies UsoppTracker. Because the flag is persisted, a new
 * process can tell that it was killed while in the background.
 */
package com.oblatia.framework.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.model.EmptyMarker;
import com.oblatia.framework.model.FlagText;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.oblatia.usopp.UsoppTracker;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 监听器-监听app前后台切换
 */
public class AppFrontBackWatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * app是否处于后台
     */
    private boolean appBackground = false;
    /**
     * Goes up on each resume and down on each pause, so zero at stop time means no activity is
     * resumed; e.g. A resumes (1), A pauses (0), then A stops and the background check runs.
     */
    private int activityCount = 0;
    /**
     * Cleared after a background event and set back one second later, so repeated stops inside
     * that window send only one event.
     */
    private boolean canSendBackEvent = true;
    /**
     * Fully qualified names of activities that were paused and not yet stopped; a stop for a name
     * not listed here is logged and skipped.
     */
    private List<String> pausedActivities = new ArrayList<String>();
    /**
     * Simple name of the most recently paused activity; it starts empty so the equals check in
     * sendBackgroundEvent never runs on null.
     */
    private String lastPausedActivity = "";

    /**
     * Holds simple class names matched by isIgnoredActivity; addIgnoredActivity keeps entries
     * unique, while addIgnoredActivities appends without checking.
     */
    private List<String> ignoredActivities = new ArrayList<String>();
    /**
     * Set from outside; when it is null, getCurrentActivityName reports "WelcomeActivity".
     */
    private String currentActivityName;

    /**
     * Seeds the ignore list with fixed simple names; callers can extend or shrink it later through
     * the public methods.
     */
    public AppFrontBackWatcher() {
        this.addIgnoredActivity("WelcomeActivity");
        this.addIgnoredActivity("CRActivity");
        this.addIgnoredActivity("TranscultInsertCRActivity");
        this.addIgnoredActivity("TaeDetailWebViewActivity");
        this.addIgnoredActivity("TaeOrdersWebViewActivity");
        this.addIgnoredActivity("LoginWebViewActivity");

        this.addIgnoredActivity("NotificationTranslucentActivity");
        this.addIgnoredActivity("MessageGlobalNotifycationActivity");
        this.addIgnoredActivity("HuaWeiNotificationGlobActivity");
    }

    /**
     * In a new process the field starts false while the stored flag may still be true, and that
     * pair is reported as "appbg_oncreate_kill". If the recreated activity matches the current
     * activity name, the stored flag is cleared here, so the sendForegroundEvent call below finds
     * no background state and sends nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            if (!getAppBackground()) {
                boolean isAppBackground = readAppBgState();
                if (isAppBackground) {
                    reportUmengEvent("appbg_oncreate_kill");
                    if (getCurrentActivityName().equals(activity.getClass().getSimpleName())) {
                        // 当内存被杀死，界面恢复，为当前恢复的界面，则不走该逻辑
                        updateAppBgState(false);
                    }
                }
            }

            // Ignored screens never raise a foreground event on creation; sendForegroundEvent
            // checks the same list again.
            if (!isIgnoredActivity(activity.getClass().getSimpleName())) {
                sendForegroundEvent(activity, "appbg_oncreate");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Every return to any activity passes through here, which makes it the usual foreground
        // trigger, tagged "app_onresume".
        this.activityCount++;
        Logger.log(AppFrontBackWatcher.class.getSimpleName(), "==>onActivityResumed:" + activity.getClass().getSimpleName() + "==>mCount:" + this.activityCount);
        sendForegroundEvent(activity, "app_onresume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            this.activityCount--;
            lastPausedActivity = activity.getClass().getSimpleName();
            Logger.log(AppFrontBackWatcher.class.getSimpleName(), "==>onActivityPaused:" + lastPausedActivity + "==>mCount:" + this.activityCount);
            // Stores the full class name so onActivityStopped can match it to a pause; a name
            // already in the list is not added again, so one stop clears it.
            if (!pausedActivities.contains(activity.getClass().getName())) {
                pausedActivities.add(activity.getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            if (pausedActivities.contains(activity.getClass().getName())) {
                Logger.log(AppFrontBackWatcher.class.getSimpleName(), "==>onActivityStopped:" + activity.getClass().getSimpleName() + "==>mCount:" + this.activityCount);
                sendBackgroundEvent(activity);
                // Removed only after the background check, so a second stop without a new pause is
                // treated as invalid.
                pausedActivities.remove(activity.getClass().getName());
            } else {
                Logger.log(AppFrontBackWatcher.class.getSimpleName(), "==>无效 onActivityStopped，onStop之前没执行过onPause");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Acts only when the count is zero. It then skips when the stopped activity is ignored, when
     * index 0 of the page watcher's list is "PhotoActivity", or when "CRActivity" was the last
     * paused activity. Otherwise it sends the event, unless one was sent less than a second ago.
     */
    private void sendBackgroundEvent(Activity activity) {
        try {
            if (this.activityCount == 0) {
                String name = activity.getClass().getSimpleName();
                if (isIgnoredActivity(name)) {
                    Logger.log(AppFrontBackWatcher.class.getSimpleName(), "--> 处于忽略列表，不发送后台事件");
                } else if ("PhotoActivity".equals(QuavolixWatcher.getInstance().getPageWatcher().getPageName(0))) {
                    Logger.log(AppFrontBackWatcher.class.getSimpleName(), "--> 选择照片，不发送后台事件");
                } else if (lastPausedActivity.equals("CRActivity")) {
                    Logger.log(AppFrontBackWatcher.class.getSimpleName(), "--> 广告暂停导致的Stop，不发生后台事件，仅对红米Note2处理此需求");
                } else {
                    // 忽略列表不处理后台和前台事件
                    if (canSendBackEvent && canSendBackEvent) {
                        // With the stored flag true, a later create or resume, even in a new
                        // process, can send the matching foreground event.
                        this.updateAppBgState(true);
                        Logger.log(AppFrontBackWatcher.class.getSimpleName(), "--> 发送后台事件-->" + name);
                        EventBus.getDefault().post(new EmptyMarker());
                        UsoppTracker.getInstance().onBackground();

                        // 1秒内不再重复发送后台事件
                        canSendBackEvent = false;
                        // new Handler() binds to the calling thread's Looper, so the 1000 ms reset
                        // runs on the thread that delivered the stop.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canSendBackEvent = true;
                            }
                        }, 1 * 1000);

                        reportUmengEvent("appbg_onstop_foucus_false");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored flag rather than the field, so it still works after a restart. Create and
     * resume both call it, but the first call clears the flag, so one return to the app yields one
     * event, tagged by whichever caller ran first.
     */
    private void sendForegroundEvent(Activity activity, String report) {
        try {
            boolean isAppBackground = readAppBgState();
            if (isAppBackground) {
                String name = activity.getClass().getSimpleName();
                if (isIgnoredActivity(name)) {
                    Logger.log(AppFrontBackWatcher.class.getSimpleName(), report + "--> 忽略列表，不发送前台事件-->" + name);
                } else {
                    this.updateAppBgState(false);
                    EventBus.getDefault().post(new FlagText());
                    Logger.log(AppFrontBackWatcher.class.getSimpleName(), report + "--> 发送前台事件-->" + name);

                    reportUmengEvent(report);

                    UsoppTracker.getInstance().onForeground();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //=================================public method=================================
    private PreferenceStore prefs;

    /**
     * Built on first use with the context from ApplicationHolder and reused for every read and
     * write of the flag.
     */
    private PreferenceStore getPrefs() {
        if (prefs == null) {
            prefs = new PreferenceStore(ApplicationHolder.getContext(), "app_front_back_sp", false);
        }
        return prefs;
    }


    public void addIgnoredActivity(String activity) {
        if (StringUtils2.isEmpty(activity))
            return;

        if (!ignoredActivities.contains(activity)) {
            ignoredActivities.add(activity);
        }
    }

    /**
     * Null or empty lists are ignored; otherwise every element is appended without the emptiness
     * and duplicate checks of addIgnoredActivity.
     */
    public void addIgnoredActivities(List<String> activitys) {
        if (activitys != null && activitys.size() > 0) {
            ignoredActivities.addAll(activitys);
        }
    }

    public void removeIgnoredActivity(String activity) {
        try {
            if (StringUtils2.isEmpty(activity))
                return;

            ignoredActivities.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getIgnoredActivities() {
        // Returns the live list itself, so a caller's edits change which activities are ignored.
        return ignoredActivities;
    }

    public boolean isIgnoredActivity(String activity) {
        try {
            // Linear scan with equals on simple names; any exception thrown here is printed and
            // the method answers false.
            for (String tmp : ignoredActivities) {
                if (tmp.equals(activity)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getAppBackground() {
        // Only the in-memory copy, which resets to false in a new process, unlike readAppBgState.
        return appBackground;
    }

    public boolean isInBackground() {
        return getAppBackground();
    }


    private void setAppBackground(boolean appBackground) {
        this.appBackground = appBackground;
    }

    // 读取当前app是否存在后台状态
    public boolean readAppBgState() {
        // Gives false when the key has never been written, e.g. on first launch.
        return getPrefs().getBoolean("isAppBg", false);
    }

    //更新app状态
    public void updateAppBgState(boolean flag) {
        // Field and preference are written together, so in-process checks and after-restart checks
        // agree.
        setAppBackground(flag);
        getPrefs().putBoolean("isAppBg", flag);
    }

    private void reportUmengEvent(String eventName) {
        // Sends the event name with an empty parameter map through the IStat implementation
        // obtained from ProtocolInterpreter.
        ProtocolInterpreter.getDefault().create(IStat.class).onEventUmeng(eventName, new HashMap<String, String>());
    }


    public String getCurrentActivityName() {
        if (currentActivityName == null) {
            return "WelcomeActivity";
        }
        return currentActivityName;
    }

    public void setCurrentActivityName(String currentActivityName) {
        this.currentActivityName = currentActivityName;
    }
}
