/*
 * Shows a full-screen debug dialog for switching the server addresses the app talks to. initViews
 * fills a list with six preset environments, and tapping a row or pressing the custom button
 * stores the picked main address in selectedUrl together with companion yunqi, ylib and youbi
 * addresses. The confirm button writes these four values into SharedPreferences and kills the
 * app's own process one second later. Cancel unregisters the owning ShakeManager's sensor and
 * closes the dialog, while two more buttons start and stop FrameManager. Each method first asks
 * PatchProxy whether a patch handles the call and returns at once if it does.
 */
package com.oblatia.ecobase.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.utils.ConnectionUtils;
import com.oblatia.ecobase.utils.FrameManager;
import com.oblatia.ecobase.view.ListViewNoScroll;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇 服务器地址切换界面
 */
public class AddressDebugDialog extends Dialog implements View.OnClickListener {

	/**
	 * Owner that opened this dialog; it may be null, in which case cancel only dismisses.
	 */
	private ShakeManager shakeManager;
	private Button cancelButton, sureButton;
	private Button customButton;
	private Button frameStartButton, frameStopButton;
	/**
	 * Main address picked from the list or the custom field; confirm refuses to save while it is
	 * empty.
	 */
	public String selectedUrl;
	/**
	 * Companion addresses saved alongside selectedUrl on confirm; yunqi and ylib are set by a list
	 * pick or the custom button, youbi only by a list pick, so any of them may still be null.
	 */
	public String yunqiAddress;
	public String ylibAddress;
	private String youbiAddress;
	private ListViewNoScroll addressList;
	private AddressAdapter adapter;
	private TextView currentUrlView;
	private EditText customUrlInput;
	/**
	 * Redirect slot read by each PatchProxy.proxy call in this class; the nested classes each
	 * carry their own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Uses the platform's full-screen Theme style rather than a dialog style, so the content fills
	 * the window.
	 */
	public AddressDebugDialog(Context context, ShakeManager manager) {
		super(context, android.R.style.Theme);
		setTitle("调试地址设置");
		this.shakeManager = manager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8135, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		} else {
			super.onCreate(savedInstanceState);
			// initViews looks up views from this layout, so it has to run after setContentView.
			setContentView(R.layout.dialog_address_shake);
			initViews();
		}
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8136, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		addressList = (ListViewNoScroll) findViewById(R.id.listview);
		currentUrlView = (TextView) findViewById(R.id.tv_cur_url);
		customUrlInput = (EditText) findViewById(R.id.et_custom);
		customButton = (Button) findViewById(R.id.btn_custom);
		sureButton = (Button) findViewById(R.id.btn_sure);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		frameStartButton = (Button) findViewById(R.id.btn_frame_start);
		frameStopButton = (Button) findViewById(R.id.btn_frame_stop);
		// The list is filled first; refreshInfo then sees selectedUrl still null and shows only
		// the host currently in effect.
		buildServerList();
		refreshInfo();
		addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When the AnnaReceiver enter hook returns true, the call is reported through
				// onIntercept and the selection is skipped.
				if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.http.AddressShakeDialog$1", this, "onItemClick",
						new Object[]{parent, view, new Integer(position), new Long(id)}, "V")) {
					AnnaReceiver.onIntercept("com.oblatia.ecobase.http.AddressShakeDialog$1", this, "onItemClick",
							new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
					return;
				}
				// A patched handler still reports onMethodExit, so every enter is paired with an
				// exit.
				if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 8141, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
					AnnaReceiver.onMethodExit("com.oblatia.ecobase.http.AddressShakeDialog$1", this, "onItemClick",
							new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
					return;
				} else if (AppPackageChecker.isJingqiApp()) {
					selectedUrl = adapter.getItem(position).jingqiUrl;
				} else if (AppPackageChecker.isMainYunqiApp() || AppPackageChecker.isYunqiApp()) {
					selectedUrl = adapter.getItem(position).yunqiUrl;
				} else if (AppPackageChecker.isQuasaliaApp()){
					selectedUrl = adapter.getItem(position).quasaliaUrl;
				} else {
					selectedUrl = adapter.getItem(position).apiUrl;
				}
				// Companion addresses come from the same row whatever the flavor.
				yunqiAddress = adapter.getItem(position).yunqiUrl;
				ylibAddress = adapter.getItem(position).ylibUrl;
				youbiAddress = adapter.getItem(position).youbiUrl;
				// refreshInfo now sees a non-empty selectedUrl and appends the selection and the
				// restart hint.
				refreshInfo();
				AnnaReceiver.onMethodExit("com.oblatia.ecobase.http.AddressShakeDialog$1", this, "onItemClick",
						new Object[]{parent, view, new Integer(position), new Long(id)}, "V");
			}
		});
		customButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		frameStartButton.setOnClickListener(this);
		frameStopButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.http.AddressShakeDialog", this, "onClick",
				new Object[]{v}, "V")) {
			AnnaReceiver.onIntercept("com.oblatia.ecobase.http.AddressShakeDialog", this, "onClick", new Object[]{v},
					"V");
			return;
		}
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8137, new Class[]{View.class}, Void.TYPE).isSupported) {
			AnnaReceiver.onMethodExit("com.oblatia.ecobase.http.AddressShakeDialog", this, "onClick", new Object[]{v},
					"V");
			return;
		}
		// Confirm needs a selection first; an empty selectedUrl shows a toast and saves nothing.
		if (v.getId() == R.id.btn_sure) {//切换环境确认
			Context mContext = ApplicationHolder.getContext();
			if (TextUtils.isEmpty(selectedUrl)) {
				ToastUtils.showLongToast(mContext, "请先选择调试地址！");
				AnnaReceiver.onMethodExit("com.oblatia.ecobase.http.AddressShakeDialog", this, "onClick",
						new Object[]{v}, "V");
				return;
			}
			// All four keys are written even when a companion is null; each value is whatever the
			// last list pick or custom entry left behind.
			SharedPreferencesUtil.putString3("server_debug_address", selectedUrl, mContext);
			SharedPreferencesUtil.putString3("server_debug_address_yunqi", yunqiAddress, mContext);
			SharedPreferencesUtil.putString3("server_debug_address_ylibo", ylibAddress, mContext);
			SharedPreferencesUtil.putString3("server_debug_address_youbi", youbiAddress, mContext);
			ToastUtils.showLongToast(mContext, "设置调试地址成功！");

			// Disabling the button stops a second tap from saving again during the one-second wait
			// before the process is killed.
			sureButton.setClickable(false);
			sureButton.postDelayed(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8142, new Class[0], Void.TYPE).isSupported) {
						return;
					} else {
						// Ending the process closes the app; the dialog text tells the user the
						// change takes effect after a restart.
						Process.killProcess(Process.myPid());
					}
				}
			}, 1000);
		} else if (v.getId() == R.id.btn_cancel) {//切换环境取消
			// Stopping shake detection keeps another shake from reopening the dialog after cancel.
			if (shakeManager != null) {
				shakeManager.unregisterSensor();
			}
			dismiss();
		} else if (v.getId() == R.id.btn_custom) {//自定义url确认
			String url = customUrlInput.getText().toString();
			if (TextUtils.isEmpty(url)) {
				ToastUtils.showLongToast(this.getContext(), "请输入自定义地址");
				AnnaReceiver.onMethodExit("com.oblatia.ecobase.http.AddressShakeDialog", this, "onClick",
						new Object[]{v}, "V");
				return;
			}
			if (!url.startsWith("http")) {//http://开头
				url = "http://" + url;
				customUrlInput.setText(url);
			}
			// Reads the field back, which already holds the scheme-prefixed text, and appends the
			// trailing slash.
			if (!url.endsWith("/")) {// /结尾
				url = customUrlInput.getText().toString() + "/";
				customUrlInput.setText(url);
			}
			selectedUrl = url;
			// A custom main address is paired with fixed test yunqi and ylib hosts; youbiAddress
			// keeps whatever the last list pick set.
			yunqiAddress = "http://test-m-yqhd.mallserver.example/";
			ylibAddress = "http://test-m-ylibo.mallserver.example/";
			refreshInfo();
		}else if (v.getId() == frameStartButton.getId()) {//帧监测开始
			FrameManager.getInstance().start();
		}else if (v.getId() == frameStopButton.getId()) {//帧监测停止
			FrameManager.getInstance().stop();
		}
		// Every path that reaches the end reports onMethodExit once.
		AnnaReceiver.onMethodExit("com.oblatia.ecobase.http.AddressShakeDialog", this, "onClick", new Object[]{v},
				"V");
	}

	/**
	 * 配置服务器环境
	 */
	private void buildServerList() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8138, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		List<AddressItem> list = new ArrayList<AddressItem>();
		// The string array must hold at least six names, one per entry below, or the indexing
		// throws.
		String[] names = getContext().getResources().getStringArray(R.array.sever_http_names);
		// Each entry gets its name and its api, yunqi and jingqi addresses from the constructor,
		// and the other three from chained setters; every address ends with a slash, the same form
		// the custom button produces.
		list.add(new AddressItem(names[0], "http://dev.mallserver.example/", "http://dev-yqhd.mallserver.example/",
				"http://dev-jqhd.mallserver.example/")
				.withYlibUrl("http://dev.ylibo.liveserver.example/")
				.withYoubiUrl("http://dev-youbi.mallserver.example/")
				.withQuasaliaUrl("http://dev-fhhd.mallserver.example/"));

		list.add(new AddressItem(names[1], "http://test-yzjhd.mallserver.example/",
				"http://test-yqhd.mallserver.example/", "http://test-jqhd.mallserver.example/")
				.withYlibUrl("http://test-m-ylibo.mallserver.example/")
				.withYoubiUrl("http://test-youbi.mallserver.example/")
				.withQuasaliaUrl("http://test-fhhd.mallserver.example/"));

		// This row uses backup hosts for the main, yunqi, jingqi and quasalia addresses, but the
		// same ylibo and youbi hosts as the row before it.
		list.add(new AddressItem(names[2], "http://test-yzjhd.backupserver.example/",
				"http://test-yqhd.backupserver.example/",
				"http://test-jqhd.backupserver.example/")
				.withYlibUrl("http://test-m-ylibo.mallserver.example/")
				.withYoubiUrl("http://test-youbi.mallserver.example/")
				.withQuasaliaUrl("http://test-fhhd.backupserver.example/"));

		list.add(new AddressItem(names[3], "http://test-m-yzjhd.mallserver.example/",
				"http://test-m-yqhd.mallserver.example/",
				"http://test-m-jqhd.mallserver.example/")
				.withYlibUrl("http://test-m-ylibo.mallserver.example/")
				.withYoubiUrl("http://test-m-youbi.mallserver.example/")
				.withQuasaliaUrl("http://test-m-fhhd.mallserver.example/"));

		list.add(new AddressItem(names[4], "http://yf-yzjhd.mallserver.example/",
				"http://yf-yqhd.mallserver.example/", "http://yf-jqhd.mallserver.example/")
				.withYlibUrl("http://yf-ylibo.mallserver.example/")
				.withYoubiUrl("http://yf-youbi.mallserver.example/")
				.withQuasaliaUrl("http://yf-fhhd.mallserver.example/") );

		list.add(new AddressItem(names[5], "http://api.mallserver.example/",
				"http://yunqi.mallserver.example/", "http://jingqi.mallserver.example/")
				.withYlibUrl("http://ylibo.mallserver.example/")
				.withYoubiUrl("http://youbi.mallserver.example/")
				.withQuasaliaUrl("http://quasalia.mallserver.example/"));

		setServerList(list);
	}

	private void refreshInfo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8139, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Concatenating with an empty string turns a null active host into the text null for the
		// hint.
		customUrlInput.setHint(EcoApiConfig.activeHost + "");
		currentUrlView.setText("当前调试地址:" + EcoApiConfig.activeHost);
		currentUrlView.append("\n可编辑自定义地址,按'自定义'按钮确认使用自定义地址.备注:如使用自定义地址孕期地址默认使用:http://test-m-yqhd.mallserver.example/");
		// The selection and the restart hint appear only after a row or a custom address has been
		// chosen.
		if (!TextUtils.isEmpty(selectedUrl)) {
			currentUrlView.append("\n\n当前选中地址:" + selectedUrl);
			// The wording depends on whether needExitToRestart or isMallApp reports true; confirm
			// kills the process in both cases.
			if (ConnectionUtils.needExitToRestart() || AppPackageChecker.isMallApp())
				currentUrlView.append("\n 点击确定，退出App，重启进程生效。点击取消，关闭本功能。");
			else
				currentUrlView.append("\n 点击确定，等待App自动重启生效。点击取消，关闭本功能。");
		}
		currentUrlView.append("\n******************************8");
		currentUrlView.append("\n打包时间:2019/01/03_19:08");
	}

	/**
	 * 设置data list
	 *
	 * @param data
	 */
	private void setServerList(List<AddressItem> data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8140, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		} else if (data != null) {
			// The adapter is created on the first call and reused after that, so later calls
			// replace the rows through clear then addAll; null data leaves the list unchanged.
			if (adapter == null) {
				adapter = new AddressAdapter(getContext());
				addressList.setAdapter(adapter);
			}
			adapter.clear();
			adapter.addAll(data);
		}
	}

	/**
	 * 环境配置
	 */
	private class AddressItem {
		/**
		 * One environment row: a display name plus an address for each app flavor and service;
		 * fields that are never set stay null.
		 */
		public String name;
		public String apiUrl;
		public String yunqiUrl;
		public String ylibUrl;
		public String youbiUrl;
		public String quasaliaUrl;
		public static ChangeQuickRedirect changeQuickRedirect;

		public AddressItem() {
		}

		/**
		 * Sets the four flavor addresses; ylib, youbi and quasalia come from the chained with*
		 * setters, which return this.
		 */
		public AddressItem(String name, String apiUrl, String yunqiUrl, String jingqiUrl) {
			this.name = name;
			this.apiUrl = apiUrl;
			this.yunqiUrl = yunqiUrl;
			this.jingqiUrl = jingqiUrl;
		}

		public AddressItem withYlibUrl(String url) {
			this.ylibUrl = url;
			return this;
		}

		public AddressItem withYoubiUrl(String url) {
			this.youbiUrl = url;
			return this;
		}

		public AddressItem withQuasaliaUrl(String url) {
			this.quasaliaUrl = url;
			return this;
		}

		/**
		 * Jingqi address, set only by the four-argument constructor.
		 */
		public String jingqiUrl;

	}

	/**
	 * 环境管理适配器
	 */
	private class AddressAdapter extends ArrayAdapter<AddressItem> {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Resource id 0 is passed because getView inflates its own row layout and never uses the
		 * default one.
		 */
		public AddressAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A patched getView returns the patch's view directly.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8143, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			AddressViewHolder viewHolder;
			// Rows are recycled: a new row is inflated and its two text views cached in a holder
			// tag, while a recycled row reuses that tag.
			if (convertView == null) {
				viewHolder = new AddressViewHolder();
				convertView = View.inflate(getContext(), R.layout.item_address_shake, null);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.urlView = (TextView) convertView.findViewById(R.id.tv_url);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (AddressViewHolder) convertView.getTag();
			}
			viewHolder.nameView.setText(StringUtils2.safeString(getItem(position).name));
			// Shows the same flavor-specific address that onItemClick saves for this row.
			if (AppPackageChecker.isJingqiApp()) {
				viewHolder.urlView.setText(StringUtils2.safeString(getItem(position).jingqiUrl));
			} else if (AppPackageChecker.isMainYunqiApp() || AppPackageChecker.isYunqiApp()) {
				viewHolder.urlView.setText(StringUtils2.safeString(getItem(position).yunqiUrl));
			} else if (AppPackageChecker.isQuasaliaApp()) {
				viewHolder.urlView.setText(StringUtils2.safeString(getItem(position).quasaliaUrl));
			} else {
				viewHolder.urlView.setText(StringUtils2.safeString(getItem(position).apiUrl));
			}
			return convertView;
		}

		private class AddressViewHolder {
			TextView nameView;
			TextView urlView;
		}
	}
}
