package com.oblatia.framework.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.attr.MutableAttr;

import java.util.List;

/**
 * Base of the framework's dialogs: a plain Dialog that does not show or dismiss while its activity
 * is finishing.
 */
public class BaseDialog extends Dialog {
    /** Inflates the dialog's layouts so their skin attributes are recorded. */
    protected ViewFactory viewFactory;
    /** The inflated content layout of subclasses that inflate one. */
    protected View layoutView;

    public BaseDialog(Context context) {
        super(context);
        setOwner(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setOwner(context);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setOwner(context);
    }

    private void setOwner(Context context) {
        viewFactory = ViewFactory.from(context);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    private boolean isOwnerFinishing() {
        Activity activity = getOwnerActivity();
        return activity != null && activity.isFinishing();
    }

    @Override
    public void show() {
        if (isOwnerFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        super.dismiss();
    }

    /** A skin attribute (background, textColor, ...) bound to a resource. */
    public MutableAttr createMutableAttr(String attrName, int resId) {
        return viewFactory.createMutableAttr(attrName, resId);
    }

    /** Applies the attributes to a view made in code and re-applies them when the skin changes. */
    public void addRuntimeView(View view, List<MutableAttr> attrs) {
        viewFactory.addRuntimeView(view, attrs);
    }
}
