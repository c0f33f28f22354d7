/*
 * Shows a titled list dialog whose rows are the keys of a map and runs the DebugAction mapped to
 * the tapped row. The dialog field also acts as a guard: while it is set, showDialog does nothing.
 * It is cleared after an item click or a cancel so the dialog can be shown again. setItems must be
 * called before showDialog.
 */
package com.oblatia.framework.shake;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class DebugDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private AlertDialog dialog;

    /**
     * Package-private and set only through setItems; its keys become the row labels.
     */
    Map<String, DebugAction> items;


    public DebugDialog(Context context) {
        this.context = context;
    }

    public void setItems(Map<String, DebugAction> items) {
        this.items = items;
    }

    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns without showing anything when there are no items or a dialog is already open.
        if (items == null || items.size() == 0 || dialog != null) {
            return;
        }
        String[] newStr = new String[0];
        // Labels and actions both come from the same map in its iteration order, so row number
        // which runs actions[which].
        DebugAction[] actions = items.values().toArray(new DebugAction[newStr.length]);
        dialog = new AlertDialog.Builder(context)
        .setTitle("调试")
        .setItems(items.keySet().toArray(newStr), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If AnnaReceiver.onMethodEnter returns true, onIntercept is called and the click
                // is dropped before the patch proxy is consulted.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.debug.OblatiaDEVDialogHandler$2", this, "onClick", new Object[]{dialog, new Integer(which)}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.debug.OblatiaDEVDialogHandler$2", this, "onClick", new Object[]{dialog, new Integer(which)}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12570, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.framework.debug.OblatiaDEVDialogHandler$2", this, "onClick", new Object[]{dialog, new Integer(which)}, "V");
                    return;
                }
                // The action runs before the field is cleared; if it throws, the field stays set
                // and later showDialog calls return early.
                actions[which].run();
                DebugDialog.this.dialog = null;
                AnnaReceiver.onMethodExit("com.oblatia.framework.debug.OblatiaDEVDialogHandler$2", this, "onClick", new Object[]{dialog, new Integer(which)}, "V");
            }
        })
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 12569, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                DebugDialog.this.dialog = null;
            }
        })
        .create();
        // The window type is set to TYPE_TOAST only on versions before Android 7.1 (N_MR1); newer
        // versions keep the default type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        dialog.show();
    }
}
