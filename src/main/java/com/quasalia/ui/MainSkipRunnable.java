/*
 * Captures the five arguments for MainActivity.openFullScreenAdLink at construction and replays
 * them when run executes, so the call can be deferred. create gives a loaded Robust patch the
 * first chance to return its own Runnable; otherwise a new instance stores the values. run also
 * consults the patch and calls the activity only when the patch does not handle it.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class MainSkipRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final MainActivity activity;
    /**
     * flag, index and offset are passed through to openFullScreenAdLink unchanged; their meaning
     * is defined there.
     */
    private final boolean flag;
    private final int index;
    private final int offset;
    private final String title;
    private final String url;

    private MainSkipRunnable(
            MainActivity activity,
            String title,
            String url,
            boolean flag,
            int index,
            int offset
    ) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.flag = flag;
        this.index = index;
        this.offset = offset;
    }

    /**
     * For PatchProxy the boolean is boxed as a Byte of 1 or 0, while the class array still
     * declares Boolean.TYPE. For example, flag true puts Byte 1 in the fourth slot of the argument
     * array.
     */
    public static Runnable create(
            MainActivity activity,
            String title,
            String url,
            boolean flag,
            int index,
            int offset
    ) {
        // A loaded Robust patch may supply the runnable instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, title, url, new Byte(flag ? (byte) 1 : (byte) 0), new Integer(index), new Integer(offset)}, null, patchRedirect, true, 1805, new Class[]{MainActivity.class, String.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }

        // Arguments are stored as given, with no null check on title or url, and reach
        // openFullScreenAdLink exactly as create received them.
        return new MainSkipRunnable(activity, title, url, flag, index, offset);
    }

    private static Runnable createPatched(
            MainActivity activity,
            String title,
            String url,
            boolean flag,
            int index,
            int offset
    ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, title, url, new Byte(flag ? (byte) 1 : (byte) 0), new Integer(index), new Integer(offset)}, null, patchRedirect, true, 1803, new Class[]{MainActivity.class, String.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }

        return new MainSkipRunnable(activity, title, url, flag, index, offset);
    }

    @Override
    public void run() {
        // The six stored values are read only here, and they are final, so a delayed run still
        // uses the values captured at creation.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1804, new Class[0], Void.TYPE).isSupported) {
            activity.openFullScreenAdLink(title, url, flag, index, offset);
        }
    }
}
