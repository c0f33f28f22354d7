/*
 * Records the user's browsing as session rows in a local store and uploads them. A session row is
 * inserted by addBehavior, keyed by its start time in milliseconds, and later page and fragment
 * visibility events overwrite its end page, end time, page count and key pages through
 * updateBehavior. uploadBehavior sends a user's rows and deletes the ones that were sent. Event
 * handlers run on the main thread and change pageCount and keyPageIds there, while all store work
 * runs in tasks from submitLocalTask. lastSysTime and addingBehavior link the two sides: updates
 * need a row that has already been inserted, and updateBehavior opens a session itself when none
 * has been inserted yet.
 */
package com.oblatia.app.common.behaviorstatistics;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.app.common.event.ParamsEvent;
import com.oblatia.app.common.event.ResultEvent;
import com.oblatia.app.common.protocol.IGa;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.base.FrameworkController;
import com.oblatia.framework.model.AppVisibleEvent;
import com.oblatia.framework.model.EmptyMarker;
import com.oblatia.framework.model.FlagText;
import com.oblatia.framework.model.FragmentVisibleEvent;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.core.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BehaviorController extends FrameworkController {

    /**
     * When this is set, each method first passes its arguments to PatchProxy.proxy, and a result
     * marked supported replaces the rest of the method body; otherwise the normal code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static volatile BehaviorController instance;
    /**
     * Key under which ResultEvent extras carry the user id whose stored rows are uploaded before a
     * new session starts.
     */
    public static final String LAST_USER_ID_KEY = "last_userid_for_behavior";
    private BehaviorManager manager;
    private static final String tag = "BehaviorController";

    /**
     * Refilled by updatePageNames; while it is empty, rows get no key-page list at all.
     */
    private HashMap<Integer, String> pageNames = new HashMap<>();//page配置
    /**
     * Ids of configured pages matched in the current session, with no duplicates added by
     * updateBehavior; cleared each time a session opens.
     */
    public List<Integer> keyPageIds = new ArrayList<Integer>();
    private boolean enabled = true;
    private boolean canUpload = true;
    /**
     * Pages seen in the current session: addBehavior sets it to 1 and each updateBehavior call
     * after the first insert adds 1.
     */
    private int pageCount = 0;
    private boolean pendingUpload = false;

    /**
     * sysId of the last row inserted successfully. It stays 0 until the first insert succeeds, and
     * while it is 0 updateBehavior opens a session instead of updating, unless an insert is still
     * in progress. It is written inside a local task and read by the event handlers.
     */
    private long lastSysTime;

    /**
     * True from addBehavior until its insert task has finished.
     */
    private volatile boolean addingBehavior = false;

    /**
     * Returns the shared controller and creates it on the first call; the constructor registers
     * with the event bus, so that first call also starts event handling.
     */
    public static synchronized BehaviorController getInstance() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6225, new Class[0], BehaviorController.class);
            if (patchProxyResult.isSupported) {
                return (BehaviorController) patchProxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (BehaviorController.class) {
                if (instance == null) {
                    instance = new BehaviorController();
                }
            }
        }
        return instance;
    }

    /**
     * The controller receives events as soon as it is built; by EventBus convention, the
     * onEventMainThread methods are delivered on the main thread.
     */
    public BehaviorController() {
        manager = new BehaviorManager(ApplicationHolder.getContext());
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6226, new Class[0], Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // After this no handler runs, so events no longer open, update or upload sessions.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EmptyMarker event) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6227, new Class[]{EmptyMarker.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        Logger.debug(tag, "onEventMainThread uploadBehavior");
        // Passes true, so every stored row of the current user is sent, including the session that
        // is still open.
        uploadBehavior(getCurrentUserId(), true);
    }

    public void onEventMainThread(ResultEvent event) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6228, new Class[]{ResultEvent.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        Logger.debug(tag, "onEventMainThread loginEvent uploadBehavior");
        // Without extras nothing happens, and no new session is opened either.
        if (event.getExtras() != null) {
            // The previous user's rows are uploaded in full first; addBehavior then resets the
            // counters and opens a row under whatever user id is current when it runs.
            uploadBehavior(event.getExtras().getLong(LAST_USER_ID_KEY), true);
            //切换账号后，页码统计从头开始。
            addBehavior();
            ProtocolInterpreter.getDefault().create(IGa.class).onEventDau();
        }
    }

    public void onEventMainThread(ParamsEvent event) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6229, new Class[]{ParamsEvent.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        Logger.debug(tag, "onEventMainThread VirtualIdEvent ");
        //修改本地数据库中0 USER ID 为 有USER ID 的数据
        migrateZeroUserBehaviors();
        try {
            // The value is cast to Long, and a value of another type throws ClassCastException,
            // which the catch logs. A value of 0 reports app creation, any other value reports a
            // daily active user, and null reports neither.
            Object uId = event.getParams().get("");
            if (uId != null) {
                if (((Long) uId).longValue() == 0) {
                    ProtocolInterpreter.getDefault().create(IGa.class).onAppCreate();
                } else {
                    ProtocolInterpreter.getDefault().create(IGa.class).onEventDau();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(FlagText event) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6230, new Class[]{FlagText.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        Logger.info(tag, "添加behavior becasuse of AppForgroundEvent");
        // Each such event opens a fresh session and resets pageCount and keyPageIds, even when a
        // session is already open.
        addBehavior();
    }

    public void onEventMainThread(AppVisibleEvent event) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6231, new Class[]{AppVisibleEvent.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        try {
            // The page name comes from the page watcher at index 0; if the lookup throws, the
            // update is skipped entirely.
            String currentPageName = QuavolixWatcher.getInstance().getPageWatcher().getPageName(0);
            Logger.info(tag, "AppVisibleEvent update currentPageName:" + currentPageName);
            updateBehavior(currentPageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(FragmentVisibleEvent event) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6232, new Class[]{FragmentVisibleEvent.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        Logger.info(tag, "FragmentVisibleEvent update fragment name:" + event.getFragmentName());
        updateBehavior(event.getFragmentName());
    }

    /**
     * Replaces the whole mapping, so a null list leaves it empty; if the loop throws partway, the
     * entries added before the failure are kept.
     */
    public void updatePageNames(List<BehaviorPageModel> list) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6233, new Class[]{List.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        if (pageNames == null) {
            pageNames = new HashMap<>();
        }
        pageNames.clear();
        if (list != null) {
            try {
                for (BehaviorPageModel pageModel : list) {
                    pageNames.put(pageModel.getView_id(), pageModel.getView_name());
                    Logger.debug(tag, "page id:" + pageModel.getView_id() + "<----->page name:" + pageModel.getView_name());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Logger.debug(tag, "init uploadBehavior");
    }

    /**
     * Opens a session: it resets the counters on the calling thread, builds a row whose start and
     * end are both now, and inserts it in a local task.
     */
    private void addBehavior() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6234, new Class[0], Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        pageCount = 1;
        keyPageIds.clear();
        String currentPageName = "";

        try {
            // If the lookup fails, the name stays "", and findKeyPageId never matches that.
            currentPageName = QuavolixWatcher.getInstance().getPageWatcher().getPageName(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final long now = System.currentTimeMillis();
        final BehaviorDO behavior = new BehaviorDO();
        // The start time in milliseconds is the row's key; later updates match on it through
        // lastSysTime, and uploads delete by it.
        behavior.setSysId(now);
        Context context = ApplicationHolder.getContext();
        behavior.setUid((int) FrameworkDocker.getInstance().getUserId());
        behavior.setMode(AccountManager2.getInstance().getUserIdentify(context));
        behavior.setStartTime(now + "");
        behavior.setStartPage(currentPageName);
        behavior.setEndPage(currentPageName);
        behavior.setEndTime(now + "");
        behavior.setPageCount(pageCount);
        if (pageNames != null && pageNames.size() > 0) {
            int keyPageId = findKeyPageId(currentPageName);
            // findKeyPageId returns 0 when nothing matches, so only a positive id is recorded;
            // with no match this row gets no key-page list.
            if (keyPageId > 0) {
                keyPageIds.add(keyPageId);
                behavior.setKeyPage(keyPageIds);
            }
        }
        final String page = currentPageName;
        // Set before the task is queued, so a page event that arrives before the insert finishes
        // does not open a second session.
        addingBehavior = true;
        submitLocalTask("behavior_" + System.currentTimeMillis(), new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6241, new Class[0], Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }
                boolean isSuccess = manager.insert(behavior);
                if (isSuccess) {
                    // Only a successful insert moves lastSysTime, so later updates target this
                    // row; on failure the old value stays, and if that value was 0 the next page
                    // event tries again to open a session.
                    lastSysTime = now;
                    addingBehavior = false;
                    Logger.info(tag, "添加behavior成功：" + page + "--currentSysTime:" + lastSysTime + "-->content:" + behavior.toString());
                    // Passes false, so the last row returned for this user is held back while the
                    // rows before it are sent.
                    uploadBehavior(getCurrentUserId(), false);
                } else {
                    addingBehavior = false;
                    Logger.info(tag, "添加behavior失败：" + page + "-->content:" + behavior.toString());
                }
            }
        });
    }

    /**
     * Reads the framework's user id at call time and narrows it to int.
     */
    private int getCurrentUserId() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6235, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }
        ApplicationHolder.getContext();
        return (int) FrameworkDocker.getInstance().getUserId();
    }

    /**
     * Extends the open session: it raises pageCount and sets the end page and end time, then
     * writes only those fields, plus the mode and key pages, onto the row keyed by lastSysTime.
     */
    private void updateBehavior(final String currentPageName) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{currentPageName}, this, changeQuickRedirect, false, 6236, new Class[]{String.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // No row has been inserted yet, so open a session instead of updating, unless one is
        // already being inserted.
        if (lastSysTime == 0) {
            // While the insert is still in progress, the event is dropped and that page is not
            // counted.
            if (!addingBehavior) {
                Logger.info(tag, "添加behavior becasuse of 0");
                addBehavior();
            }
            return;
        }

        // Example: a session opens with pageCount 1, then two visibility events make it 2 and then
        // 3, and the row written after the second event holds 3.
        pageCount++;
        Logger.info(tag, "------->updateBehavior mPageCount:" + pageCount);
        final long now = System.currentTimeMillis();
        final BehaviorDO behavior = new BehaviorDO();
        behavior.setMode(AccountManager2.getInstance().getUserIdentify(ApplicationHolder.getContext()));
        behavior.setSysId(lastSysTime);
        behavior.setEndPage(currentPageName);
        behavior.setEndTime(now + "");
        behavior.setPageCount(pageCount);
        // Unlike addBehavior, this sets the key-page list even when nothing new matches, so the
        // row carries every id seen so far in the session.
        if (pageNames != null && pageNames.size() > 0) {
            int keyPageId = findKeyPageId(currentPageName);
            if (keyPageId > 0 && !keyPageIds.contains(keyPageId)) {
                keyPageIds.add(keyPageId);
            }
            behavior.setKeyPage(keyPageIds);
        }

        // The task name uses the page name rather than a timestamp.
        submitLocalTask("behavior_" + currentPageName, new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6242, new Class[0], Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }
                // The row sent here holds only the key and the changed fields; the start page,
                // start time and uid written at insert are not set on it.
                boolean isSuccess = manager.update(behavior);
                if (isSuccess) {
                    Logger.info(tag, "更新behavior成功：" + currentPageName + "--currentSysTime:" + lastSysTime + "-->content:" + behavior.toString());

                } else {
                    Logger.info(tag, "更新behavior失败：" + currentPageName + "--currentSysTime:" + lastSysTime + "-->content:" + behavior.toString());
                }
            }
        });
    }

    /**
     * 迁移0 USER 数据到有USER DI 的情况下
     */
    private void migrateZeroUserBehaviors() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6237, new Class[0], Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        submitLocalTask("behavior_" + System.currentTimeMillis(), new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6243, new Class[0], Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }
                try {
                    // A null or empty result only logs.
                    List<BehaviorDO> behaviorDOnew = manager.queryByUserId(0L);
                    if (behaviorDOnew != null && behaviorDOnew.size() != 0) {
                        Logger.info(tag, "0 USERID behavior size:" + behaviorDOnew.size());
                        for (BehaviorDO bo : behaviorDOnew) {
                            bo.setUid(getCurrentUserId());
                        }
                        boolean deleteSuccess = manager.updateUserIds(behaviorDOnew);
                        if (deleteSuccess) {
                            Logger.info(tag, "更新behavior list 成功");
                        } else {
                            Logger.info(tag, "更新behavior list 失败");
                        }
                    } else {
                        Logger.info(tag, "NO 0 USERID behavior");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queues a task that reads the user's rows, sends them in one request, and deletes each sent
     * row only if the request succeeded.
     */
    public void uploadBehavior(final long userId, final boolean uploadLast) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(userId), new Byte(uploadLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6238, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        Logger.info(tag, "uploadBehavior ");
        submitLocalTask("behavior_" + System.currentTimeMillis(), new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6244, new Class[0], Void.TYPE);
                    if (patchProxyResult.isSupported) {
                        return;
                    }
                }
                List<BehaviorDO> behaviorDOS = manager.queryByUserId(userId);//获取该USERID下的行为数据
                if (behaviorDOS != null) {
                    Logger.info(tag, "behavior list 大小为：" + behaviorDOS.size() + "-->userId:" + userId + "-->currentUserId:" + getCurrentUserId());
                }
                if (behaviorDOS != null && behaviorDOS.size() > 0) {
                    List<BehaviorDO> uploadDOS = behaviorDOS;
                    if (!uploadLast) {
                        // Example: with three rows and uploadLast false, the first two are sent
                        // and deleted and the third stays; with one row, nothing is sent.
                        uploadDOS = uploadDOS.subList(0, uploadDOS.size() - 1);//约定最有一个behavior还在记录中
                        if (uploadDOS.size() == 0) {
                            return;
                        }
                    }
                    // If the upload fails, no row is deleted and all of them are sent again on a
                    // later call; a row whose delete fails is also sent again.
                    if (manager.upload(new HttpHelper(), uploadDOS).isSuccess()) {
                        for (BehaviorDO bo : uploadDOS) {
                            boolean deleteSuccess = manager.deleteBySysId(bo.getSysId());
                            if (deleteSuccess) {
                                Logger.info(tag, "删除成功：" + bo.getSysId() + "->content:" + bo.toString());
                            }
                        }
                    }
                }
            }
        });
    }

    private String getPageName(String viewId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{viewId}, this, changeQuickRedirect, false, 6239, new Class[]{String.class}, String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
        }
        String mPageName = "";
        try {
            mPageName = pageNames.get(viewId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mPageName;
    }

    /**
     * Returns the id of the first configured page whose name contains the given name, in HashMap
     * iteration order, or 0 if none does or the name is "". Example: with 5 mapped to
     * "HomeFragment", the name "Home" returns 5.
     */
    private int findKeyPageId(String currentViewName) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{currentViewName}, this, changeQuickRedirect, false, 6240, new Class[]{String.class}, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }
        Set<Map.Entry<Integer, String>> entries = pageNames.entrySet();
        for (Map.Entry<Integer, String> en : entries) {
            int key = en.getKey();
            String page = en.getValue();
            if (page != null && !"".equals(currentViewName) && page.contains(currentViewName)) {
                return key;
            }
        }
        return 0;
    }
}
