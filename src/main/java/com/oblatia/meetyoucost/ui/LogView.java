/*
 * Shows log messages in a floating overlay window. append and replaceLog each call showWindow
 * first, which builds and attaches the overlay once. They then store the message in an HTML
 * buffer, render the buffer into the TextView through Html.fromHtml, and scroll to the bottom. The
 * close button detaches the overlay but leaves windowManager set, so later messages still update
 * the buffer and views without showing the window again.
 */
package com.oblatia.meetyoucost.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.meetyoucost.R;

public class LogView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Holds HTML markup; messages are not escaped, so any tags in a message are rendered as
     * formatting.
     */
    private StringBuilder buffer = new StringBuilder();

    private TextView logText;
    private Context context;
    private ScrollView scrollView;
    private TextView closeButton;

    public LogView(Context context) {
        this.context = context;
    }

    public void append(String msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18274, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Runs before buffering so that, on the first call, the views exist to display this
        // message.
        showWindow(context);
        // Each message ends with "<br />", so "a" then "b" gives "a<br />b<br />".
        buffer.append(msg + "<br />");
        if (logText != null) {
            logText.setText(Html.fromHtml(buffer.toString()));
        }
        if (scrollView != null && logText != null) {
            // ScrollView clamps scrollTo to its maximum scroll, so scrolling to the text's full
            // height moves to the bottom.
            int measuredHeight = logText.getMeasuredHeight();
            scrollView.scrollTo(0, measuredHeight);
        }
    }

    public void replaceLog(String msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18275, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        showWindow(context);
        // Replaces the buffer, dropping all earlier messages; getContent afterwards returns only
        // msg followed by "<br />".
        buffer = new StringBuilder();
        buffer.append(msg + "<br />");
        if (logText != null) {
            logText.setText(Html.fromHtml(buffer.toString()));
        }
        if (scrollView != null && logText != null) {
            int measuredHeight = logText.getMeasuredHeight();
            scrollView.scrollTo(0, measuredHeight);
        }
    }

    public String getContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18276, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the raw markup, separators included, not the rendered text.
        return buffer.toString();
    }

    private void showWindow(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18277, new Class[]{Context.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        try {
            // A non-null windowManager marks the overlay as built; the views and the listener are
            // created only once.
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Full width and content height; FLAG_NOT_FOCUSABLE leaves key input with the
                // window underneath.
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                // The window type depends on the API level: TYPE_PHONE from N on, TYPE_TOAST from
                // KITKAT up to N, and TYPE_PHONE before KITKAT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    } else {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                }
                // Anchored to the top-right corner, offset 10 pixels down.
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                layoutParams.y = 10;
                // Inflated with no parent, so the root's own layout attributes are not applied;
                // layoutParams sets the window size.
                rootView = LayoutInflater.from(context).inflate(R.layout.view_layout, null);
                scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
                logText = (TextView) rootView.findViewById(R.id.tvLog);
                closeButton = (TextView) rootView.findViewById(R.id.tvClose);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        // When onMethodEnter returns true, onIntercept runs and the close is
                        // skipped; the other two exits call onMethodExit.
                        if (AnnaReceiver.onMethodEnter("com.oblatia.meetyoucost.ui.LogView$1", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.meetyoucost.ui.LogView$1", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18278, new Class[]{View.class}, Void.TYPE);
                        if (proxy.isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.meetyoucost.ui.LogView$1", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        try {
                            // A second click, after the view is already removed, makes removeView
                            // throw; the error is caught and printed.
                            windowManager.removeView(rootView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AnnaReceiver.onMethodExit("com.oblatia.meetyoucost.ui.LogView$1", this, "onClick", new Object[]{v}, "V");
                    }
                });
                windowManager.addView(rootView, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
