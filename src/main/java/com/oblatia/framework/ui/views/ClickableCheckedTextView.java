/*
 * A CheckedTextView that flips its checked state on every click and reports the new state to one
 * optional listener. The click handler first notifies AnnaReceiver.onMethodEnter. If that returns
 * true it calls onIntercept and skips the toggle. If a patch handles the call through PatchProxy,
 * the body is also skipped. Otherwise it toggles and notifies the listener, and on both
 * non-intercepted paths it ends with onMethodExit.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可选中的TextView
 */
public class ClickableCheckedTextView extends CheckedTextView{

    public static ChangeQuickRedirect changeRedirect;
    private OnCheckedChangeListener listener;
    public ClickableCheckedTextView(Context context){
        this(context, null);
    }
    public ClickableCheckedTextView(Context context, AttributeSet attrs){
        this(context,attrs, 0);
    }
    public ClickableCheckedTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onClick(View v) {

                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.ClickableCheckedTextView$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.ClickableCheckedTextView$1", this, "onClick", new Object[]{v}, "V");
                }else if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 15608, new Class[]{View.class}, Void.TYPE).isSupported){
                    AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.ClickableCheckedTextView$1", this, "onClick", new Object[]{v}, "V");
                }else {
                    toggle();
                    if (listener != null) {
                        // isChecked() is read after toggle(), so the listener receives the new
                        // state.
                        listener.onCheckedChanged(ClickableCheckedTextView.this,isChecked());
                    }
                    AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.ClickableCheckedTextView$1", this, "onClick", new Object[]{v}, "V");
                }
            }
        });
    }
    public void setCheckable(boolean checkable) {

        // Enabled and clickable are switched together, so passing false stops clicks from toggling
        // the state.
        if (!PatchProxy.proxy(new Object[]{new Byte(checkable?(byte)1:(byte)0)}, this, changeRedirect, false, 15607, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
            setEnabled(checkable);
            setClickable(checkable);
        }
    }
    /**
     * Only one listener is held; a new one replaces the previous one, and null stops
     * notifications.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }


    public interface OnCheckedChangeListener{
        void onCheckedChanged(ClickableCheckedTextView textView, boolean checked);
    }

}
