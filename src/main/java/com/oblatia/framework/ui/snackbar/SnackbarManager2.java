/*
 * Keeps at most one shown snackbar (current) and one waiting snackbar (next). Each is held as a
 * Record with a weak reference to its Callback2 and a duration code. Callers identify their
 * snackbar by passing its Callback2, and every public method matches it by identity while holding
 * lock. Showing and dismissing are handed back to the callback through onShow and onDismiss. The
 * callback must then call remove, which promotes next. Timeouts are delayed messages on a
 * main-looper Handler that carry the Record as their object, so each record's timeout can be
 * cancelled on its own. Most methods first ask PatchProxy for a substitute result and return it
 * when isSupported is true.
 */
package com.oblatia.framework.ui.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class SnackbarManager2 {

    /**
     * Passed to PatchProxy.proxy at the top of each patched method together with a per-method
     * number; a supported result replaces the rest of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for a duration of 0 and for any negative code other than -1 and -2: 1500 + 1250 = 2750
     * ms.
     */
    private static final int LONG_DURATION = 1500 + 1250; // 2.75 seconds
    /**
     * Used only for the duration code -1.
     */
    private static final int SHORT_DURATION = 1500; // 1.5 seconds

    private static SnackbarManager2 instance;

    /**
     * The record whose callback has received onShow and has not yet been removed; null when
     * nothing is shown.
     */
    private Record current;
    /**
     * A single waiting slot: a show for a different callback overwrites whatever record was queued
     * here.
     */
    private Record next;

    /**
     * Creates the single instance lazily on the first call and returns the same object afterwards.
     */
    static SnackbarManager2 getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14975,
                new Class[0], SnackbarManager2.class);
        if (result.isSupported) {
            return (SnackbarManager2) result.result;
        }
        if (instance == null) {
            instance = new SnackbarManager2();
        }
        return instance;
    }

    private SnackbarManager2() {
    }

    /**
     * Guards current and next for every public entry point and for handleTimeout, which runs on
     * the main looper.
     */
    private final Object lock = new Object();
    /**
     * Each message is posted with its Record as obj, so removeCallbacksAndMessages(record) cancels
     * exactly that record's pending timeout and no other.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean handleMessage(Message message) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14990,
                    new Class[]{Message.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Only MSG_DISMISS is handled here; any other what value returns false so the Handler
            // falls back to its own handling.
            switch (message.what) {
                case MSG_DISMISS:
                    handleTimeout((Record) message.obj);
                    return true;
            }
            return false;
        }
    });

    private static final int MSG_DISMISS = 0;

    /**
     * Has three outcomes: the caller is already current (its duration is updated and the timer
     * restarted); it becomes next and replaces current at once; or it becomes next and waits until
     * the current snackbar is dismissed and removed.
     */
    public void show(int duration, Callback2 callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration), callback}, this, changeQuickRedirect, false, 14976,
                new Class[]{int.class, Callback2.class}, void.class).isSupported) {
            return;
        }
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                // The callback is the one being shown. We'll just update the duration
                current.duration = duration;

                // and re-schedule its timeout
                handler.removeCallbacksAndMessages(current);
                scheduleTimeout(current);
                return;
            }

            // A repeated show for the queued callback keeps the same Record, so only its duration
            // changes and its place in the queue is kept.
            if (matchesNext(callback)) {
                // We'll just update the duration
                next.duration = duration;
            } else {
                // Else, we need to create a new record and queue it
                next = new Record(duration, callback);
            }

            // 4: dismissed because another one is shown
            if (current == null || !notifyDismissed(current, 4)) {
                // If we don't have a current snackbar or we can't dismiss the current one, just show the next
                current = null;
                // Reached when nothing is shown or the current callback was garbage collected.
                // Otherwise onDismiss(4) has gone to the live current callback, and next waits
                // until that callback calls remove.
                showNext();
            }
        }
    }

    /**
     * Only notifies the matching callback and clears nothing. The record stays in current or next
     * until remove is called, and a collected callback is silently skipped.
     */
    public void dismiss(Callback2 callback, int event) {
        if (PatchProxy.proxy(new Object[]{callback, new Integer(event)}, this, changeQuickRedirect, false, 14977,
                new Class[]{Callback2.class, int.class}, void.class).isSupported) {
            return;
        }
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                notifyDismissed(current, event);
            } else if (matchesNext(callback)) {
                notifyDismissed(next, event);
            }
        }
    }

    /**
     * Clears the current record and shows the queued one, if any.
     */
    public void remove(Callback2 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14978,
                new Class[]{Callback2.class}, void.class).isSupported) {
            return;
        }
        // A callback that is only queued is ignored here; next is promoted only when the removed
        // callback was the current one.
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                current = null;
                if (next != null) {
                    showNext();
                }
            }
        }
    }

    /**
     * Schedules the timeout of the current record again.
     */
    public void resume(Callback2 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14979,
                new Class[]{Callback2.class}, void.class).isSupported) {
            return;
        }
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                // scheduleTimeout drops any earlier message for this record first, so calling
                // resume twice still leaves one pending timeout.
                scheduleTimeout(current);
            }
        }
    }

    /**
     * Cancels the pending timeout of the current record.
     */
    public void pause(Callback2 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14980,
                new Class[]{Callback2.class}, void.class).isSupported) {
            return;
        }
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                // The remaining time is not kept, so a later resume or reschedule starts the full
                // duration again.
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    /**
     * Same effect as resume: restarts the full timeout of the current record.
     */
    public void reschedule(Callback2 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14981,
                new Class[]{Callback2.class}, void.class).isSupported) {
            return;
        }
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                scheduleTimeout(current);
            }
        }
    }

    public boolean isShown(Callback2 callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14982,
                new Class[]{Callback2.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        synchronized (lock) {
            return matchesCurrent(callback);
        }
    }

    /**
     * True when the callback is either showing or waiting in the single queue slot.
     */
    public boolean isShownOrQueued(Callback2 callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14983,
                new Class[]{Callback2.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        synchronized (lock) {
            return matchesCurrent(callback) || matchesNext(callback);
        }
    }

    /**
     * Called only from show and remove, both of which hold lock. Moves next into current and calls
     * onShow, but does not start a timeout. If the weak reference was cleared, current ends up
     * null and nothing is shown, because next has already been emptied.
     */
    private void showNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14984,
                new Class[0], void.class).isSupported) {
            return;
        }
        if (next != null) {
            current = next;
            next = null;

            final Callback2 callback = current.callback.get();
            if (callback != null) {
                callback.onShow();
            } else {
                // The callback doesn't exist any more, clear out the record
                current = null;
            }
        }
    }

    /**
     * Returns false without notifying anything when the callback has been garbage collected; show
     * uses that false to stop waiting on the current record.
     */
    private boolean notifyDismissed(Record record, int event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{record, new Integer(event)}, this, changeQuickRedirect,
                false, 14985, new Class[]{Record.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final Callback2 callback = record.callback.get();
        if (callback != null) {
            callback.onDismiss(event);
            return true;
        }
        return false;
    }

    private boolean matchesCurrent(Callback2 callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14986,
                new Class[]{Callback2.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (current != null && current.matches(callback));
    }

    private boolean matchesNext(Callback2 callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14987,
                new Class[]{Callback2.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (next != null && next.matches(callback));
    }

    /**
     * Duration codes: -2 never times out, -1 gives SHORT_DURATION, and a positive value is taken
     * as milliseconds. 0 and any other negative value fall through to LONG_DURATION. For example,
     * 4000 posts the dismiss after 4000 ms, while -5 posts it after 2750 ms.
     */
    private void scheduleTimeout(Record r) {
        if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 14988,
                new Class[]{Record.class}, void.class).isSupported) {
            return;
        }
        if (r.duration == -2) {
            // A duration of -2 means indefinite, don't schedule a timeout
            return;
        }

        int durationMs = SnackbarManager2.LONG_DURATION;
        if (r.duration > 0) {
            durationMs = r.duration;
        } else if (r.duration == -1) {
            durationMs = SnackbarManager2.SHORT_DURATION;
        }
        // Cancels any earlier timeout for the same record so that only one is ever pending for it.
        handler.removeCallbacksAndMessages(r);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_DISMISS, r), durationMs);
    }

    private void handleTimeout(Record record) {
        if (PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 14989,
                new Class[]{Record.class}, void.class).isSupported) {
            return;
        }
        synchronized (lock) {
            // A timeout that fires after its record was replaced or removed matches neither slot
            // and is ignored. A matching record is not cleared here; that waits for the callback's
            // remove.
            if (current == record || next == record) {
                // 2: dismissed by timeout
                notifyDismissed(record, 2);
            }
        }
    }

    private static class Record {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Weak, so a shown or queued record does not keep its snackbar's callback alive.
         */
        private final WeakReference<Callback2> callback;
        private int duration;

        Record(int duration, Callback2 callback) {
            this.callback = new WeakReference<>(callback);
            this.duration = duration;
        }

        boolean matches(Callback2 callback) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14991,
                    new Class[]{Callback2.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Identity comparison: a null argument never matches, and a reference that has been
            // collected never equals a live callback.
            return callback != null && this.callback.get() == callback;
        }
    }

    /**
     * onDismiss receives 2 for a timeout, 4 when another show replaces this one, or whatever event
     * the caller passed to dismiss.
     */
    interface Callback2 {

        void onShow();

        void onDismiss(int event);
    }
}
