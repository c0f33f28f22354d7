/*
 * Base for dialogs pinned to the bottom of the screen. Construction installs a shared container
 * layout and inflates the subclass layout from getLayoutId into it. It then calls parseArgs before
 * initViews, so subclasses read their arguments before wiring views. Clicks on the container
 * dismiss the dialog only while it is cancelable, and findViewById searches inside that container.
 * On show, the window is stretched to the display width, aligned to the bottom and given a
 * transparent background and a slide animation.
 */
package com.oblatia.framework.ui.widgets.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.BaseDialog;

public abstract class BaseBottomDialog extends BaseDialog {
	protected Integer titleGravity;
	protected Integer messageGravity;
	public View contentView;
	private int peekHeight, totalHeight, contentHeight;
	private BottomDialogLinearLayout dialogContainer;
	private boolean cancelable = true;
	private boolean contentTouchable = true;
	private TextView titleView;
	public View getContentView() {
		return contentView;
	}

	protected Context context;

	public BaseBottomDialog(int themeId, Context context, Object... args) {
		super(context, themeId);
		this.context = context;
		initDialog(args);
	}

	public BaseBottomDialog(Context context, Object... args) {
		super(context);
		this.context = context;
		initDialog(args);
	}

	/**
	 * Any exception during setup is printed and swallowed, so a failing subclass hook leaves the
	 * later steps, including the window settings, undone.
	 */
	private void initDialog(Object... args) {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.layout_bottom_dialog_base);

			// Uses super.findViewById because the override below delegates to dialogContainer,
			// which is still null at this point.
			dialogContainer = (BottomDialogLinearLayout) super.findViewById(R.id.linearDialogContainer);
			dialogContainer.setOrientation(LinearLayout.VERTICAL);
			dialogContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismissIfCancelable();
				}
			});

			layoutView = viewFactory.getLayoutInflater().inflate(getLayoutId(), null);
			contentView = layoutView;
			dialogContainer.addView(contentView);
			titleView = new TextView(context);
			SkinManager.getInstance().setDrawable(titleView, R.drawable.apk_all_white);
			measureView(contentView);
			// Heights come from measuring before layout; for example a 400 px content view gives
			// peekHeight 60 and totalHeight 460.
			contentHeight = contentView.getMeasuredHeight();
			peekHeight = (int) (contentHeight * 0.15);
			totalHeight = contentHeight + peekHeight;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					peekHeight);
			titleGravity = Gravity.CENTER;
			messageGravity = Gravity.CENTER;
			// Gravity overrides are read only when at least four arguments are passed, from
			// positions 2 and 3; null or non-Integer values keep CENTER.
			if (args.length > 3) {
				if (args[2] != null && args[2] instanceof Integer) {
					titleGravity = (Integer) args[2];
				}
				if (args[3] != null && args[3] instanceof Integer) {
					messageGravity = (Integer) args[3];
				}
			}
			// parseArgs must run before initViews, since subclasses fill their views from the
			// parsed data.
			parseArgs(args);
			initViews(args);

			Window window = getWindow();
			// alpha 0: transparent window background
			window.setBackgroundDrawable(new ColorDrawable(0x0000ff00));
			window.setGravity(Gravity.BOTTOM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void slideIn(){
		dialogContainer.getScroller().setFriction(35);
		dialogContainer.getScroller().startScroll(0, -totalHeight, 0, totalHeight, 300);
		dialogContainer.invalidate();

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dialogContainer.getScroller().startScroll(0, 0, 0, -peekHeight, 500);
				dialogContainer.invalidate();
			}
		}, 150);
	}

	/**
	 * Measures a view that has not been laid out yet, to get its natural height.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 has mode UNSPECIFIED, so the width is not bounded by any parent size.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0,
				p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive layout height is measured exactly; MATCH_PARENT, WRAP_CONTENT or zero
		// leave the height unbounded so the content reports its own height.
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public View findViewById(@IdRes int id) {
		return dialogContainer.findViewById(id);
	}

	public abstract void initViews(Object... args);

	public abstract void parseArgs(Object... args);

	public abstract int getLayoutId();

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void show() {
		try {
			// Showing is skipped when the owning Activity is already destroyed; the check runs
			// only on API 17 and later, where isDestroyed exists.
			if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity) {
				if (((Activity) context).isDestroyed()) {
					return;
				}
			}
			super.show();
			Display display = ((WindowManager) getContext() // 调用显示
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
			p.width = display.getWidth(); // 宽度设置为屏幕的宽度
			getWindow().setAttributes(p); // 设置生效
			Window window = getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0x0000ff00));
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogBottomAnimation_NEW);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Applies a skin drawable to the title view; failures are printed and ignored.
	 */
	public void setTitleBackground(int resId){
		try {
			SkinManager.getInstance().setDrawable(titleView,resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void setCancelable(boolean flag) {
		this.cancelable = flag;
		super.setCancelable(flag);
		setCanceledOnTouchOutside(flag);
	}

	public void dismissIfCancelable(){
		if(cancelable){
			dismiss();
		}
	}

	public void setContentTouchable(boolean flag) {
		contentTouchable = flag;
	}
}
