/*
 * Dialog that shows how many times the user has signed, from the count given to the constructor.
 * The base class supplies the layout id through getContentViewId and calls initViews and
 * bindContent. bindContent uses the two views found in initViews, so initViews has to run first.
 * Clicking the button dismisses the dialog and shows the result toast with the value 1. PatchProxy
 * can take over each method, and AnnaReceiver brackets the click handler.
 */
package com.oblatia.ecobase.view.sign;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.R;

public class UcoinSignDialog extends BaseSignDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Number shown in the dialog text; it is set only in the constructor.
     */
    private int signTimes;

    private Button signButton;

    private TextView signTimesView;

    public UcoinSignDialog(@NonNull Context context, int signTimes) {
        super(context);
        this.signTimes = signTimes;
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_ucoin_sign;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9542, new Class[0], void.class).isSupported) {
            return;
        }
        signButton = (Button) findViewById(R.id.btn_sign);
        signTimesView = (TextView) findViewById(R.id.tv_sign_times);
    }

    @Override
    public void bindContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9543, new Class[0], void.class).isSupported) {
            return;
        }
        String timesText = getContext().getResources().getString(R.string.sign_times_text);
        // The count is turned into a String before formatting, so sign_times_text must use a %s
        // placeholder; signTimes 3 is inserted as "3".
        signTimesView.setText(String.format(timesText, String.valueOf(signTimes)));
        signButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // If AnnaReceiver.onMethodEnter returns true, onIntercept is called and the click
                // ends without dismissing; every other exit path reports onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.view.signdialog.UcoinSignDialog$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecobase.view.signdialog.UcoinSignDialog$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9545, new Class[]{View.class}, void.class).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecobase.view.signdialog.UcoinSignDialog$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                dismissWithResult();
                AnnaReceiver.onMethodExit("com.oblatia.ecobase.view.signdialog.UcoinSignDialog$1", this, "onClick", new Object[]{v}, "V");
            }
        });
    }

    private void dismissWithResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9544, new Class[0], void.class).isSupported) {
            return;
        }
        // The dialog is dismissed first, and then showResultToast(1) is called.
        dismiss();
        showResultToast(1);
    }

}
