/*
 * Screen for editing the user's nickname. initializeViews fills the field from the session's
 * stored nick, wires the top bar so that back finishes and the right-hand text saves, then asks
 * the server for this month's remaining changes and disables save when none remain. Saving posts
 * the field; when the server returns rt 1 the nick is written into the session, a refresh event is
 * posted and the screen closes, while any other rt shows the server message in a dialog. Each
 * method first asks PatchProxy and skips its body when a patch handles it.
 */
package com.quasalia.ui.account.activity;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.ui.account.model.NickTimes;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.Result;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.apache.http.Header;

public class UserNichenActivity extends AbsFragmentActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the nickname being edited; UpdataNichen reads it at the moment save is tapped.
     */
    private EditText mEditUserNichen;

    /**
     * Shows the monthly quota text built in initNickTimes.
     */
    private TextView nicktimes;
    /**
     * Right-hand top-bar text acting as the save button; the quota response enables it only while
     * changes remain.
     */
    private TextView saveNichenTv;

    @Override
    public void setContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.activity_my_set_user_info);
    }

    /**
     * Left empty: all setup for this screen happens in initializeViews.
     */
    @Override
    public void prepareData() {
    }

    @Override
    public void initializeData() {
    }

    @Override
    public void initializeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs before initNickTimes so saveNichenTv is assigned before the quota callback enables
        // or disables it.
        initilizeTopBar();
        this.mEditUserNichen = (EditText) findViewById(R.id.userNichenContext);
        // Pre-fills only when the stored nick passes PriceUtil.isValidString; otherwise the field
        // keeps its layout default.
        if (PriceUtil.isValidString(Session.newInstance(this).getUserNick())) {
            this.mEditUserNichen.setText(Session.newInstance(this).getUserNick());
        }
        this.nicktimes = (TextView) findViewById(R.id.nicktimes);
        // Starts the request; the text view is filled later from the response, or stays as laid
        // out if the request fails.
        initNickTimes(this.nicktimes);
    }

    private void initilizeTopBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView mBackView = (ImageView) findViewById(R.id.mTopBarBack);
        mBackView.setOnClickListener(this);
        ((TextView) findViewById(R.id.mTopBarText)).setText(getString(R.string.setNichen));
        this.saveNichenTv = (TextView) findViewById(R.id.mTopBarRight);
        this.saveNichenTv.setVisibility(View.VISIBLE);
        this.saveNichenTv.setText("保存");
        this.saveNichenTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // AnnaReceiver may take over the click on entry; otherwise, unless a patch handles it, the
        // view id picks the action, and exit is reported on every path that was not intercepted.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.UserNichenActivity", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.UserNichenActivity", this, "onClick", new Object[]{v}, "V");
        } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2810, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.UserNichenActivity", this, "onClick", new Object[]{v}, "V");
        } else {
            switch (v.getId()) {
                case R.id.mTopBarBack:
                    // Back closes the screen without saving anything.
                    finish();
                    break;
                case R.id.mTopBarRight:
                    // Save hands off to UpdataNichen, which validates the field before any
                    // request.
                    UpdataNichen();
                    break;
            }
            AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.UserNichenActivity", this, "onClick", new Object[]{v}, "V");
        }
    }

    private void initNickTimes(final TextView nicktimesView) {
        if (!PatchProxy.proxy(new Object[]{nicktimesView}, this, changeQuickRedirect, false, 2811, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            // Posts to the quota URL with no parameters.
            HttpClientUtil.getInstance().post(this, AccountUrls.getInstance().nickTimesUrl(), new AsyncHttpResponseHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    String result;
                    // Parsing runs only when no patch handles the callback and the body is
                    // non-empty text; result is assigned inside the condition, so it exists only
                    // on that path.
                    if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, bytes}, this, changeQuickRedirect, false, 2813, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported && PriceUtil.hasBytes(bytes) && PriceUtil.isValidString(result = new String(bytes))) {
                        Logger.debug("onSuccess:" + result);
                        final NickTimes times = JsonUtil.fromJson(result, NickTimes.class);
                        // Only rt 1 updates the view; any other rt or an unparsable body leaves
                        // the quota text and the save button as they were.
                        if (times != null && times.getRt() == 1) {
                            // View changes are posted through runOnUiThread.
                            UserNichenActivity.this.runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2815, new Class[0], Void.TYPE).isSupported) {
                                        int total = 0;
                                        int left = 0;
                                        // If getData() is null the exception is caught and both
                                        // counts stay 0, so the text reads 0 per month with 0 left
                                        // and save is disabled.
                                        try {
                                            total = times.getData().getTotal();
                                            left = times.getData().getLeft();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Grey HTML text around a red remaining count; for total 3
                                        // and left 1 it reads that the nickname can be changed 3
                                        // times a month and 1 chance is left this month, with the
                                        // 1 in red.
                                        String count = "<font color=\"#999999\">每月可修改" + total + "次昵称，本月你还有</font><font color=\"#ff3444\">" + left + "</font><font color=\"#999999\">次修改机会</font>";
                                        // Save stays clickable only while left is above 0; 0 or a
                                        // negative count disables it.
                                        UserNichenActivity.this.saveNichenTv.setEnabled(left > 0);
                                        nicktimesView.setText(Html.fromHtml(count));
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, bytes, throwable}, this, changeQuickRedirect, false, 2814, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                        // Failure is only logged; the quota text stays empty and save keeps
                        // whatever enabled state it had.
                        PriceUtil.logBytes("onFailure:", bytes);
                    }
                }
            });
        }
    }

    private void UpdataNichen() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2812, new Class[0], Void.TYPE).isSupported) {
            final String url = AccountUrls.getInstance().setUserNickUrl();
            // Read at tap time and captured as final so the success callback stores exactly the
            // name that was sent.
            final String nickname = this.mEditUserNichen.getText().toString();
            // An invalid name never reaches the server and falls through to the toast at the end.
            if (PriceUtil.isValidString(nickname)) {
                RequestParams params = new RequestParams();
                params.put("UserNick", nickname);
                HttpClientUtil.getInstance().post(this, url, params, new AsyncHttpResponseHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        String result;
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, bytes}, this, changeQuickRedirect, false, 2816, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported && PriceUtil.hasBytes(bytes) && PriceUtil.isValidString(result = new String(bytes))) {
                            Logger.debug("onSuccess:" + result);
                            // The body is parsed as a generic Result carrying rt and msg.
                            Result res = JsonUtil.fromJson(result, Result.class);
                            if (res != null) {
                                // rt 1 means the server accepted the name.
                                if (res.getRt() == 1) {
                                    ToastUtil.getInstance(UserNichenActivity.this).showShort("保存成功");
                                    Session session = Session.newInstance(UserNichenActivity.this);
                                    session.setUserNick(nickname);
                                    // The session's user info is converted to UserInfo and updated
                                    // in place when conversion succeeds; a null result skips just
                                    // that update.
                                    UserInfo userInfo = TypeConvertUtil.safeTypeConvert(session.getUserInfo(), UserInfo.class);
                                    if (userInfo != null) {
                                        userInfo.setUserNick(nickname);
                                    }
                                    session.setMYNickName(nickname);
                                    // Subscribers of event_bus_key_refresh_my receive the
                                    // session's user info as the value.
                                    EventBusHelper.getInstance().postKeyValue("event_bus_key_refresh_my", session.getUserInfo());
                                    UserNichenActivity.this.finish();
                                    // Returning here keeps the error dialog below from appearing
                                    // after a successful save.
                                    return;
                                }
                                // Any rt other than 1 shows the server's msg in a dialog with an
                                // OK button; the screen stays open so the user can edit and retry.
                                DialogUtil.showMaterialDialog(UserNichenActivity.this.mActivity, res.getMsg(), R.color.contents_text, UserNichenActivity.this.getResources().getString(R.string.ok), R.color.common_main_color, new MaterialDialog.ButtonCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onNeutral(MaterialDialog dialog) {
                                        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2818, new Class[]{MaterialDialog.class}, Void.TYPE).isSupported) {
                                            super.onNeutral(dialog);
                                        }
                                    }
                                }, false).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, bytes, throwable}, this, changeQuickRedirect, false, 2817, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                            // Network failure is only logged; no toast is shown and the screen
                            // stays open.
                            PriceUtil.logBytes("onFailure:", bytes);
                        }
                    }
                });
                return;
            }
            // Reached only when the field fails validation; the toast asks the user to enter a
            // proper nickname.
            ToastUtil.getInstance(this).showShort("请填写正确的昵称");
        }
    }
}
