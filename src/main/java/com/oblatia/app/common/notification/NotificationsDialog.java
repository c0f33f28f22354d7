/*
 * Shows a dialog with no title bar, one that a touch outside does not close, holding a settings
 * button and a close button. Each constructor runs init, which sets up the window; initView then
 * inflates the layout and wires both buttons to this dialog's onClick. Pressing either button
 * dismisses the dialog, and only the settings button logs a tracker event and forwards the click
 * to the listener given to setClickListener. init, initView and onClick first consult the
 * PatchProxy hook, and onClick also reports entry and exit to AnnaReceiver.
 */
package com.oblatia.app.common.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.statistics.UmengTracker;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.BaseDialog;

public class NotificationsDialog extends BaseDialog implements View.OnClickListener{
	public static ChangeQuickRedirect patchRedirect;

	private Context ownerContext;
	/**
	 * Stays null unless setClickListener is called; settings clicks are then still dismissed but
	 * not forwarded.
	 */
	private View.OnClickListener clickListener;

	public NotificationsDialog(Context context) {
		super(context);
		init(context);
	}

	public NotificationsDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public NotificationsDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	private void init(Context context) {
		Class[] parameterTypes = new Class[]{Context.class};
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6487, parameterTypes, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		// requestWindowFeature has to run before setContentView, which initView calls at the end
		// of init, so it comes first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		UmengTracker.onEvent(context, "kqxx");
		this.ownerContext = context;
		Window window = getWindow();
		window.setWindowAnimations(R.style.alertDialogWindowAnimation); // 设置窗口弹出动画
		// The color's alpha byte is zero, so the window background is transparent and only the
		// inflated layout shows.
		window.setBackgroundDrawable(new ColorDrawable(0x00ff00));
		setCanceledOnTouchOutside(false);
		initView();
	}

	private void initView() {
		Class[] parameterTypes = new Class[]{};
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 6488, parameterTypes, Void.TYPE);
		if (patchProxyResult.isSupported) {
			return;
		}
		setContentView(R.layout.layout_notification_dialog);
		findViewById(R.id.go_setting).setOnClickListener(this);
		findViewById(R.id.notification_close_btn).setOnClickListener(this);
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		// When AnnaReceiver.onMethodEnter returns true, the click is passed to onIntercept and
		// nothing below runs, so there is no dismissal and no listener call.
		if (AnnaReceiver.onMethodEnter("com.oblatia.app.common.notification.NotificationsDialog", this, "onClick",
				new Object[]{v}, "V")) {
			AnnaReceiver.onIntercept("com.oblatia.app.common.notification.NotificationsDialog", this, "onClick",
					new Object[]{v}, "V");
			return;
		}
		Class[] parameterTypes = new Class[]{View.class};
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6489, parameterTypes, Void.TYPE);
		if (patchProxyResult.isSupported) {
			AnnaReceiver.onMethodExit("com.oblatia.app.common.notification.NotificationsDialog", this, "onClick",
					new Object[]{v}, "V");
			return;
		}
		int id = v.getId();
		if (id == R.id.go_setting) {
			UmengTracker.onEvent(ownerContext, "kqxx-mskq");
			if (clickListener != null) {
				clickListener.onClick(v);
			}
		}

		// Reached for both buttons; for the settings button the listener has already run by this
		// point.
		dismiss();
		AnnaReceiver.onMethodExit("com.oblatia.app.common.notification.NotificationsDialog", this, "onClick",
				new Object[]{v}, "V");
	}
}
