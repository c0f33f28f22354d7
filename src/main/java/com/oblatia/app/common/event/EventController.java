/*
 * Lazily created singleton that turns push-click records and upload requests into calls on one
 * EventManager built from the application context. The four record methods wrap their manager call
 * in a Runnable handed to submitLocalTask under the name "count-push-click", so they return before
 * the upload runs. queryResult and uploadEvent instead call the manager directly and return its
 * HttpResult on the calling thread. Most methods first ask the Robust PatchProxy whether a
 * ChangeQuickRedirect handles them and, if it does, skip their own body and use its result.
 */
package com.oblatia.app.common.event;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.base.FrameworkController;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.common.http.HttpResult;

public class EventController extends FrameworkController {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "EventController";


    /**
     * Created once in the constructor and shared by every queued task and direct call, so all
     * uploads go through the same manager.
     */
    private EventManager manager;

    private static EventController instance;

    public static EventController getInstance() {
        // When the redirect handles this call its result is returned; otherwise the instance is
        // created on first use and the same one is returned afterwards.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6377, new Class[0], EventController.class);
        return result.isSupported ? (EventController) result.result : (instance == null ? instance = new EventController() : instance);
    }

    public EventController() {
        super();
        // The manager is given the application-wide context from ApplicationHolder, not any
        // caller's context.
        manager = new EventManager(ApplicationHolder.getContext());
    }
    /**
     * 记录推消息送点击情况
     */
    public void recordPushClickDetail(final Context buff, final int nid,
                                      final int genre, final int eid, final String pushTime,
                                      final String recvTime, final String action) {
        // When the redirect handles this call the method returns at once and nothing is queued;
        // the buff context is not used by the body, only the ints and strings are captured by the
        // task.
        if (PatchProxy.proxy(new Object[]{buff, new Integer(nid), new Integer(genre), new Integer(eid), pushTime, recvTime, action}, this, changeQuickRedirect, false, 6378, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The task runs later, after this method has returned, so the caller gets no result or
        // error from the upload.
        submitLocalTask("count-push-click", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                // The anonymous Runnable has its own redirect field, so its body can be taken over
                // separately from the outer method.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6383, new Class[0], Void.TYPE).isSupported) {
                    manager.uploadNotify(nid, genre, eid, pushTime,
                            recvTime, action);
                }
            }
        });
    }

    public void recordPushClick(final String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6379, new Class[]{String.class}, Void.TYPE).isSupported) {
            submitLocalTask("count-push-click", new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6384, new Class[0], Void.TYPE).isSupported) {
                        // Forwards the string exactly as given, with no check here for null or
                        // empty values.
                        manager.uploadNotifyRaw(str);
                    }
                }
            });
        }
    }

    /**
     * 记录推消息送点击情况
     */
    @Deprecated
    public void recordPushClickLegacy(final int nid, final int genre,
                                      final int eid, final String pushTime, final String recvTime) {
        // This method queues its task with no redirect check of its own; the only check is the one
        // inside run.
        submitLocalTask("count-push-click", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6385, new Class[0], Void.TYPE).isSupported) {
                    // Calls uploadPushArrived with the five values and no action string, unlike
                    // recordPushClickDetail which calls uploadNotify.
                    manager.uploadPushArrived(nid, genre, eid, pushTime,
                            recvTime);
                }
            }
        });
    }

    public void recordPushClickItem(final String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6380, new Class[]{String.class}, Void.TYPE).isSupported) {
            submitLocalTask("count-push-click", new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6386, new Class[0], Void.TYPE).isSupported) {
                        // Forwards the string exactly as given to uploadPushArrivedJson.
                        manager.uploadPushArrivedJson(str);
                    }
                }
            });
        }
    }

    public HttpResult queryResult(String str) {
        // Blocks the calling thread for as long as manager.uploadEventLogs takes and returns
        // whatever HttpResult it gives.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6381, new Class[]{String.class}, HttpResult.class);
        return result.isSupported ? (HttpResult) result.result : manager.uploadEventLogs(str);
    }

    public HttpResult uploadEvent(Context context, String str) {
        // The context is passed to the redirect check but the body ignores it and sends only str
        // to uploadDeviceInfo, on the calling thread.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, str}, this, changeQuickRedirect, false, 6382, new Class[]{Context.class, String.class}, HttpResult.class);
        return result.isSupported ? (HttpResult) result.result : manager.uploadDeviceInfo(str);
    }
}
