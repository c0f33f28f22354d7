/*
 * Runs every share through one static pipeline. The registered ShareHandlers first rewrite the
 * info in turn. If any ShareInfoProcessors are registered, they run on a background IO task, and
 * the controller is created and started in onFinish. Otherwise the controller is created and
 * started at once. Both lists are static and shared by every caller, and the singleton instance
 * holds no state of its own. The notify methods chain the listeners or processors so that each one
 * sees the previous one's output.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;

import com.oblatia.framework.share.ShareControllerRegistry;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享调度<br>
 * <br>
 * 调度所有的分享
 */
public class ShareDispatcher {

    private ShareDispatcher() {
    }

    /**
     * Through the holder idiom, the instance is created on first use, when the JVM initialises
     * InstanceHolder.
     */
    public static ShareDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {
        static ShareDispatcher instance = new ShareDispatcher();
    }

    /**
     * Handlers that may rewrite the info before a share, hear about pre-share events and adjust
     * the info after a result.
     */
    private static List<ShareHandler> shareListeners = new ArrayList<ShareHandler>();

    /**
     * Processors that are run off the main thread; whether this list is empty decides which branch
     * shareWithListener takes.
     */
    private static List<ShareInfoProcessor> infoProcessors = new ArrayList<ShareInfoProcessor>();

    /**
     * Same as shareWithListener with no event listener attached.
     */
    public static ShareController share(Activity target, ShareType type, BaseShareInfo shareInfo) {
        return shareWithListener(target, type, shareInfo, null);
    }

    public static ShareController shareWithListener(final Activity activity, final ShareType type, BaseShareInfo info,
                                                    final ShareEventListener listener) {
        // A null here means a handler threw, so the info that came in is kept rather than being
        // lost.
        BaseShareInfo temp = applyShareListeners(activity, type, info);
        if (temp != null)
            info = temp;
        //执行在处理器在线程中处理
        if (infoProcessors.size() > 0) {
            final BaseShareInfo finalInfo = info;
            // The processor chain runs in onExcute on the IO task, and the controller is created
            // in onFinish from its result.
            TaskDispatcher.addOtherIoTask(activity, false, "", new TaskDispatcher.TaskCallback() {
                @Override
                public Object onExcute() {
                    return applyInfoProcessors(activity, type, finalInfo);
                }

                @Override
                public void onFinish(Object result) {
                    // Holds the processed info, or the unprocessed info if a processor threw.
                    BaseShareInfo tempInfo = result != null ? (BaseShareInfo) result : finalInfo;
                    ShareController controller = ShareControllerRegistry.createController(type, activity, tempInfo);
                    if (listener != null && controller != null) {
                        controller.setShareEventListener(listener);
                    }
                    if (controller != null) {
                        controller.startShare();
                    }
                }
            });
            return ShareControllerRegistry.createController(type, activity, info);
        } else {
            // With no processors, the controller is created, given the listener and started on the
            // calling thread. If the registry returns null for this type, nothing starts and null
            // is returned.
            ShareController controller = ShareControllerRegistry.createController(type, activity, info);
            if (listener != null && controller != null) {
                controller.setShareEventListener(listener);
            }
            if (controller != null) {
                controller.startShare();
            }
            return controller;
        }
    }

    public static void addShareListener(ShareHandler handler) {
        // The list is rebuilt if it is null, so add never fails on a missing list. Duplicates are
        // not checked, so the same handler added twice runs twice.
        if (shareListeners == null) {
            shareListeners = new ArrayList<ShareHandler>();
        }
        shareListeners.add(handler);
    }

    public static boolean removeShareListener(ShareHandler handler) {
        try {
            if (shareListeners == null) {
                shareListeners = new ArrayList<ShareHandler>();
            }
            // Removes only the first matching entry and returns false when the handler is absent.
            return shareListeners.remove(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通知所有分享监听
     */
    public static void notifyPreShare(Activity activity, BaseShareInfo info) {
        // The try wraps the whole loop, so one handler throwing stops every handler after it.
        try {
            for (ShareHandler listener : shareListeners) {
                listener.doShare(activity, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行分享监听
     */
    public static BaseShareInfo applyShareListeners(Activity activity, ShareType type, BaseShareInfo info) {
        // Each handler receives the previous handler's output, and a null return keeps the current
        // info. For example, if A returns X and B returns null, the result is X.
        BaseShareInfo result = info;
        try {
            for (ShareHandler listener : shareListeners) {
                BaseShareInfo obj = listener.buildShareInfo(activity, type, result);
                if (obj != null)
                    result = obj;
            }
        } catch (Exception e) {
            // Any exception discards the changes made by the earlier handlers and returns null, so
            // callers have to fall back to their own copy.
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 通知分享结果
     */
    public static BaseShareInfo notifyShareResult(ShareType type, BaseShareInfo info, ShareResult result) {
        // The result is chained through handleResult with the same null-keeps-current rule, and
        // any exception aborts the chain with null.
        BaseShareInfo newInfo = info;
        try {
            for (ShareHandler listener : shareListeners) {
                BaseShareInfo obj = listener.handleResult(type, newInfo, result);
                if (obj != null)
                    newInfo = obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return newInfo;
    }


    /**
     * The same lazy list rebuild as addShareListener, and duplicates are not filtered here either.
     */
    public static void addInfoProcessor(ShareInfoProcessor processor) {
        if (infoProcessors == null) {
            infoProcessors = new ArrayList<ShareInfoProcessor>();
        }
        infoProcessors.add(processor);
    }

    public static boolean removeInfoProcessor(ShareInfoProcessor processor) {
        try {
            if (infoProcessors == null) {
                infoProcessors = new ArrayList<ShareInfoProcessor>();
            }
            return infoProcessors.remove(processor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 执行信息处理器，该操作需从后台线程执行
     */
    public static BaseShareInfo applyInfoProcessors(Activity activity, ShareType type, BaseShareInfo info) {
        // The processors are chained in the order they were added; each receives the info as
        // changed by the ones before it.
        BaseShareInfo result = info;
        try {
            for (ShareInfoProcessor processor : infoProcessors) {
                BaseShareInfo temp = processor.processInfo(activity, type, result);
                if (temp != null)
                    result = temp;
            }
        } catch (Exception e) {
            // A failing processor voids the whole chain and yields null, and onFinish then falls
            // back to the info that went in.
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 通知分享结果
     */
    public static BaseShareInfo notifyProcessorResult(ShareType type, BaseShareInfo info, ShareResult result) {
        // The result is chained through processResult; a null return keeps the current info, and
        // an exception returns null.
        BaseShareInfo newInfo = info;
        try {
            for (ShareInfoProcessor processor : infoProcessors) {
                BaseShareInfo temp = processor.processResult(type, newInfo, result);
                if (temp != null)
                    newInfo = temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return newInfo;
    }

}
