/*
 * Provides the shared shell for sign-in dialogs. The constructor asks the subclass for a layout
 * id, installs that layout without a title on a transparent window that outside touches cannot
 * close, then calls the subclass's view lookup hook. Subclasses supply the layout, the view lookup
 * and the content binding, and can show a centered toast that reports earned coins.
 */
package com.oblatia.ecobase.view.sign;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.utils.ViewUtils;

public abstract class BaseSignDialog extends Dialog {

    ///////////////////////// robust change  /////////////////////////
    public static ChangeQuickRedirect quickRedirect;
    /**
     * 根据使用场景，自己进行比较
     */
    public final static int TYPE_NORMAL = 0;
    /**
     * TYPE_NORMAL and TYPE_UCOIN are the only values EcoSignDialog.newInstance accepts; any other
     * value falls back to TYPE_NORMAL.
     */
    public final static int TYPE_UCOIN = 1;

    public BaseSignDialog(@NonNull Context context) {
        super(context);
        int mContentViewID = getContentViewId();
        // A layout id of 0 means no layout is installed here, and the title feature is then not
        // requested either.
        if (0 != mContentViewID) {
            // The platform requires window features to be requested before setContentView, so this
            // order must be kept.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(mContentViewID);
        }
        // The color's alpha byte is zero, so the window background is fully transparent and only
        // the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0000ff00));
        setCanceledOnTouchOutside(false);
        // This runs last so subclasses can find views in the inflated layout. It also runs inside
        // this constructor, before subclass field initializers, so a subclass field assigned here
        // must not have an initializer of its own.
        initViews();
    }

    /**
     * @Description: 绑定内容
     */
    public abstract void bindContent();

    /**
     * @Description: 获取内容view
     */
    public abstract int getContentViewId();

    /**
     * @Description: 初始化
     */
    public abstract void initViews();

    public void showResultToast(int coinCount) {
        // When a Robust patch is loaded for this method, PatchProxy runs the patch instead and the
        // body below is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(coinCount)}, this, quickRedirect, false, 9493, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Toast toast = new Toast(getContext());
        View contentView = ViewUtils.getLayoutInflater(getContext()).inflate(R.layout.dialog_sign_result, null, false);
        // The count is passed as a string, so 5 becomes "5" in the sign_get_ucoins format.
        String coinCountStr = String.format(getContext().getResources().getString(R.string.sign_get_ucoins), String.valueOf(coinCount));
        TextView tvCoinCount = (TextView) contentView.findViewById(R.id.tv_get_ucoins);
        tvCoinCount.setText(coinCountStr);
        toast.setView(contentView);
        // The custom view replaces the standard toast text and sits at the screen center with no
        // offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
