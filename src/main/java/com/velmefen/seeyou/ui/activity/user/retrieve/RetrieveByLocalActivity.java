/*
 * Lists the accounts the server reports for this device. initViews binds an adapter to the
 * accounts list and, when the network is up, starts LoadLocalAccountsTask; otherwise it only shows
 * the offline status. The task fetches the accounts, appends each parsed RetrieveAccount to that
 * same list and calls refreshAccountList, which shows either the list or an empty-state message.
 * Failures show a server message or the offline status in the loading view instead.
 */
package com.velmefen.seeyou.ui.activity.user.retrieve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.activity.user.task.ObservableTimer;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.ListViewEx;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从本地查找账号
 * 
 */
public class RetrieveByLocalActivity extends PeriodBaseActivity {
	/**
	 * The adapter holds this same list instance, so adding to it and calling notifyDataSetChanged
	 * is enough to update the rows.
	 */
	private List<RetrieveAccount> accounts;
	private LocalAccountAdapter adapter;
	private LoadingView loadingView;
	private ScrollView scrollView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarCommon.setTitle(R.string.look_local_account);
		initViews();
	}

	public int getLayoutId() {
		return R.layout.local_account;
	}

	private void initViews() {
		accounts = new ArrayList<RetrieveAccount>();
		loadingView = (LoadingView) findViewById(R.id.loadingview);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		ListViewEx listview = (ListViewEx) findViewById(R.id.listview);
		View bottom = findViewById(R.id.bottom);
		adapter = new LocalAccountAdapter(this, accounts);
		listview.setAdapter(adapter);

		// Without a network the task is never started, so the list stays empty and only the status
		// is shown.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			loadingView.setStatus(this, 30300001);
		} else {
			new LoadLocalAccountsTask().execute();
		}
	}

	/**
	 * Only the success path calls this; an empty list hides the scroll view and shows the fixed
	 * empty-state text instead of the list.
	 */
	private void refreshAccountList() {
		if (accounts != null) {
			if (accounts.size() > 0) {
				scrollView.setVisibility(View.VISIBLE);
				loadingView.hide();
				adapter.notifyDataSetChanged();
			} else {
				scrollView.setVisibility(View.GONE);
				loadingView.setStatusWithText(
						this, 20200001, "\u8be5\u8bbe\u5907\u672a\u6ce8\u518c\u8fc7\u8d26\u53f7");
			}
		}
	}

	class LoadLocalAccountsTask extends ObservableTimer {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Puts the loading view into its loading status before the request; handleResult is
			// what moves it out of that status.
			loadingView.setStatus(RetrieveByLocalActivity.this,
					111101);
		}

		/**
		 * 后台操作，调用服务端接口通过设备获退本地帐号
		 */
		@Override
		protected Object doInBackground(Object[] params) {
			return requestLocalAccounts((Void[]) params);
		}

		/**
		 * Any exception from the request is swallowed and gives null. handleResult shows the
		 * offline status for null or a failure with no body, so the loading view leaves its
		 * loading state.
		 */
		protected HttpResult requestLocalAccounts(Void... param) {
			HttpResult response = null;
			try {
				response = AccountManager.getInstance().getAccountsByDevice(RetrieveByLocalActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		/**
		 * Items are appended, not replaced, so each successful run adds to what the list already
		 * holds. A successful but empty body still calls refreshAccountList, giving the
		 * empty-state text. A failed response with a body is parsed as an object and its "message"
		 * shown; if that body is empty or has no "message", no status is set and the view stays in
		 * its loading status.
		 */
		protected void handleResult(HttpResult response) {
			super.onPostExecute(response);
			try {
				if (response != null && response.isSuccess()) {
					String str = response.getResult().toString();
					if (!StringUtils2.isEmpty(str)) {
						JSONArray json;
						try {
							// A malformed array or item stops parsing at that item; accounts added
							// before it stay, and refreshAccountList still runs.
							json = new JSONArray(str);
							if (json != null && json.length() > 0) {
								for (int i = 0; i < json.length(); i++) {
									JSONObject obj = json.getJSONObject(i);
									RetrieveAccount account = new RetrieveAccount(
											obj);
									accounts.add(account);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					refreshAccountList();
				} else if (response != null && response.getResult() != null) {
					String str = response.getResult().toString();
					if (!StringUtils2.isEmpty(str)) {
						JSONObject obj = new JSONObject(str);
						String err = obj.getString("message");
						loadingView.setStatusWithText(
								RetrieveByLocalActivity.this, 20200001, err);
					}
				} else {
					loadingView.setStatus(RetrieveByLocalActivity.this, 30300001);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((HttpResult) result);
		}

	}

	/**
	 * Binds RetrieveAccount rows to item_local_account views, keeping each row's ViewHolder in the
	 * view tag so the child lookups happen once per inflated row.
	 */
	class LocalAccountAdapter extends BaseAdapter {
		Context context;
		List<RetrieveAccount> accounts;
		LayoutInflater inflater;

		public LocalAccountAdapter(Context context,
				List<RetrieveAccount> accounts) {
			super();
			this.context = context;
			this.accounts = accounts;
			this.inflater = ViewFactory.from(this.context).getLayoutInflater();
		}

		@Override
		public int getCount() {
			return accounts == null ? 0 : accounts.size();
		}

		@Override
		public Object getItem(int i) {
			return accounts.get(i);
		}

		/**
		 * Uses the position as the id, so ids are not stable when the list changes.
		 */
		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View contentView, ViewGroup viewgroup) {
			ViewHolder holder;
			RetrieveAccount account = (RetrieveAccount) getItem(i);
			if (contentView == null) {
				contentView = inflater.inflate(
						R.layout.item_local_account, null);
				holder = new ViewHolder();
				holder.label = (TextView) contentView
						.findViewById(R.id.tv);
				holder.container = (RelativeLayout) contentView
						.findViewById(R.id.item_container);
				holder.divider = contentView.findViewById(R.id.line);
				contentView.setTag(holder);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}
			// Platforms 1 and 2 get fixed text around the quoted username, 3 shows the username as
			// is and 4 masks it; an empty username gives each platform its own fixed fallback
			// text. Any other platform value sets no text, so a reused row keeps its previous
			// label.
			if (account.platform == 1) {
				if (account.username != null && !account.username.equals("")) {
					holder.label
							.setText("QQ\u8d26\u53f7 \"" + account.username + "\"");
				} else {
					holder.label
							.setText("\u901a\u8fc7QQ\u8d26\u53f7\u767b\u5f55");
				}
			} else if (account.platform == 2) {
				if (account.username != null && !account.username.equals("")) {
					holder.label
							.setText("\u5fae\u535a\u8d26\u53f7 \"" + account.username + "\"");
				} else {
					holder.label
							.setText("\u901a\u8fc7\u5fae\u535a\u8d26\u53f7\u767b\u5f55");
				}
			}

			if (account.platform == 3) {
				if (account.username != null && !account.username.equals("")) {
					holder.label.setText(account.username);
				} else {
					holder.label
							.setText("\u901a\u8fc7\u90ae\u7bb1\u767b\u5f55");
				}
			} else if (account.platform == 4) {
				if (account.username != null && !account.username.equals("")) {
					// Keeps characters 0 to 2 and 7 to 10 and needs at least 11 characters; for
					// example "abcdefghijk" becomes "abc****hijk".
					String prefix = account.username.substring(0, 3);
					String suffix = account.username.substring(7, 11);
					holder.label.setText(prefix + "****" + suffix);
				} else {
					holder.label
							.setText("\u901a\u8fc7\u624b\u673a\u767b\u5f55");
				}
			}
			return contentView;
		}

		class ViewHolder {
			TextView label;
			RelativeLayout container;
			View divider;
		}
	}

	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, RetrieveByLocalActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

}
