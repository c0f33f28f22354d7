/*
 * Edits the user's nickname. A static launcher stores the starting nickname, the fromSettings flag
 * and an optional callback, and onCreate fills the field from that nickname. Saving validates the
 * name through UserProfileController, checks the network, shows a loading dialog and sends it
 * through UserSyncManager. On success it stores the nickname in UserSessionController, notifies
 * ListenerManager and finishes. On failure, handleSaveError reads the server's JSON message and
 * may offer a suggested screen name, whose acceptance reruns the same save.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.user.controller.UserSyncManager;
import com.velmefen.seeyou.ui.activity.user.controller.UserProfileController;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoadingDialogListener;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.common.event.EventReporter;
import com.oblatia.app.common.util.CommonUtils;
import com.oblatia.app.common.util.ListenerManager;
import com.oblatia.framework.ui.callback.SimpleCallback;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 昵称编辑
 */
public class NicknameActivity extends PeriodBaseActivity {
    /**
     * Static inputs set by start, startWithCallback and createIntent before launch. All instances
     * share them and the last caller wins; start and createIntent clear callback.
     */
    public static String nickname;
    private EditText nicknameEdit;
    private Button saveButton;
    private TextView promotionText;
    private ImageView clearIcon;
    /**
     * Run by releaseCallback when the activity is destroyed, if it is set.
     */
    public static SimpleCallback callback;
    public static boolean fromSettings;

    /**
     * 打开昵称编辑界面
     *
     * @param cxt
     * @param nicknames
     */
    public static void start(Context cxt, String nicknames, boolean fromSettings) {
        callback = null;
        nickname = nicknames;
        NicknameActivity.fromSettings = fromSettings;
        CommonUtils.startActivityInNewTask(cxt, NicknameActivity.class);
    }

    /**
     * 打开昵称编辑界面，关闭时回调
     *
     * @param cxt
     * @param nicknames
     */
    public static void startWithCallback(Context cxt, String nicknames, boolean fromSettings, SimpleCallback callback) {
        NicknameActivity.callback = callback;
        nickname = nicknames;
        NicknameActivity.fromSettings = fromSettings;
        CommonUtils.startActivityInNewTask(cxt, NicknameActivity.class);
    }

    /**
     * 获取打开昵称编辑界面的intent
     *
     * @param cxt
     * @param nicknames
     * @return
     */
    public static Intent createIntent(Context cxt, String nicknames, boolean fromSettings) {
        callback = null;
        nickname = nicknames;
        NicknameActivity.fromSettings = fromSettings;
        Intent intent = new Intent();
        intent.setClass(cxt, NicknameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    protected void releaseCallback() {
        super.onDestroy();
        // The base onDestroy has already run by this point. An exception from the callback is not
        // caught here.
        if (null != callback)
            callback.run();
    }

    @Override
    public void onDestroy() {
        releaseCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState);
    }

    public void initialize(Bundle savedInstanceState) {
        // Base onCreate must run first so that initViews can find its views and titleBarCommon.
        super.onCreate(savedInstanceState);
        initViews();
        // Must follow initViews because it writes into nicknameEdit.
        fillNickname();
    }

    public int getLayoutId() {
        return R.layout.layout_nickname;
    }

    public void initViews() {
        titleBarCommon.setTitle(R.string.my_nickname);
        nicknameEdit = (EditText) findViewById(R.id.editNickname);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        saveButton = (Button) findViewById(R.id.btnSave);
        promotionText = (TextView) findViewById(R.id.tvPromotion);
        bindListeners();
    }

    /**
     * 绑定控件监听器
     */
    private void bindListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.NicknameActivity$1", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.NicknameActivity$1", this, "onClick",
                            new Object[]{v}, "V");
                } else {
                    // This local shadows the static nickname, so the typed text is saved rather
                    // than the value passed at launch.
                    final String nickname = nicknameEdit.getText().toString();// 用户输入的昵称
                    saveNickname(NicknameActivity.this, nickname);
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.NicknameActivity$1", this, "onClick",
                            new Object[]{v}, "V");
                }
            }
        });

        nicknameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty. Example: "   " trims to length 0, so the
                // icon hides even though the field holds spaces.
                if (s != null && s.toString().trim().length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the text fires afterTextChanged, which hides this icon again.
        clearIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.NicknameActivity$3", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.NicknameActivity$3", this, "onClick",
                            new Object[]{v}, "V");
                } else {
                    // 清除用户输入的内容
                    nicknameEdit.setText("");
                    AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.NicknameActivity$3", this, "onClick",
                            new Object[]{v}, "V");
                }
            }


        });
    }

    /**
     * 填充原来存储的昵称
     */
    private void fillNickname() {
        // TextUtils.isEmpty also covers null, so a launch without a nickname leaves the field
        // empty.
        if (!TextUtils.isEmpty(nickname)) {
            // 不为空，填入编辑框
            nicknameEdit.setText(nickname);
            // 将光标设置到字符串最后
            nicknameEdit.setSelection(nickname.length());
        }
    }

    /**
     * 与服务器同步保存昵称
     *
     * @param activity
     * @param nickname
     */
    public void saveNickname(final Activity activity, final String nickname) {
        // Also called from handleSaveError with a server-suggested name; that retry goes through
        // the same validation and network checks. Exceptions are printed and otherwise swallowed.
        try {
            // 验证昵称合法性
            boolean valid = UserProfileController.getInstance()
                    .validateNickname(activity, nickname);

            if (valid) {
                // 验证通过，检查网络
                boolean network = NetworkUtil.isNetworkAvailable(activity);
                if (!network) {
                    ToastUtils.showToast(activity, "网络连接失败，请检查网络设置");
                } else {
                    ProgressDialogManager.showLoadingWithListener(activity, "正在保存昵称"
                            , new LoadingDialogListener());
                    final UserSessionController sessionController = UserSessionController.getInstance();
                    // The callback is passed first and the nickname to send second.
                    UserSyncManager.getInstance().updateNickname(new UserSyncManager.SyncCallback() {
                        @Override
                        public void onSuccess(String message) {
                            ToastUtils.showToast(activity, "设置成功~");
                            ProgressDialogManager.dismissDialog(activity);
                            // The session nickname changes only after the server accepts it.
                            sessionController.setNickname(activity, nickname);
                            // Listeners are notified with code -404 and an empty payload, after
                            // the session has been updated.
                            ListenerManager.getInstance().notifyListeners(-404, "");
                            activity.finish();
                        }

                        @Override
                        public void onFailure(HttpResult result) {
                            // handleSaveError dismisses the loading dialog before showing any
                            // message.
                            handleSaveError(result);
                        }
                    }, nickname);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only code 11111001 gets the full handling; any other code just toasts the JSON title. For
     * 11111001, a non-empty screen_name opens a dialog offering that name, and without one the tip
     * is toasted, followed by the title or a default. A message that is not JSON falls into the
     * catch.
     */
    public void handleSaveError(HttpResult result) {
        ProgressDialogManager.dismissDialog(NicknameActivity.this);
        final Context applicationContext = getApplicationContext();
        String errorMsg = null;
        try {
            errorMsg = result.getErrorMessage();
            // Throws JSONException when the message is not JSON. errorMsg already holds the raw
            // text at that point, so the catch can show it.
            JSONObject jsonObject = new JSONObject(errorMsg);
            int code = result.getCode();
            if (code != 11111001) {
                ToastUtils.showToast(NicknameActivity.this, jsonObject.optString("title"));
                return;
            }
            String title = jsonObject.optString("title");
            String tip = jsonObject.optString("tip");
            String tipdis = jsonObject.optString("tip_dislike");
            final String screenName = jsonObject.optString("screen_name");
            if (!StringUtils2.isEmpty(screenName)) {
                // The dialog text is tip followed directly by the suggested name, then a newline
                // and tip_dislike.
                XiuAlertDialog dialog = new XiuAlertDialog(NicknameActivity.this,
                        title, tip + screenName
                        + "\n" + tipdis);
                dialog.setOkText("保存");
                dialog.setCancelText("取消");
                dialog.setClickCallback(new XiuAlertDialog.ClickCallback() {
                    @Override
                    public void onOk() {
                        // Saving the suggestion reruns validation and the network check; a second
                        // failure comes back through handleSaveError.
                        saveNickname(NicknameActivity.this, screenName);
                    }

                    @Override
                    public void onCancle() {

                    }
                });

                dialog.show();
            } else {
                // Two toasts are queued in turn: the tip, then either the title or the fallback.
                ToastUtils.showToast(applicationContext, tip);
                if (!StringUtils2.isEmpty(title)) {
                    ToastUtils.showToast(applicationContext, title);
                } else {
                    ToastUtils.showToast(applicationContext, "昵称被使用了，再想一个吧~");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only unrecognised errors are toasted raw and, when not blank, recorded through
            // EventReporter with -323.
            if (!isKnownErrorCode(result)) {
                ToastUtils.showToast(applicationContext, errorMsg);

                // 记录错误日志，当不明错误信息不为空时
                if (!StringUtils2.isBlank(errorMsg)) {
                    EventReporter.getInstance().recordEvent(applicationContext,
                            "ggtccx", -323, errorMsg);
                }
            }
        }
    }

    /**
     * 判断是否已知的服务器错误码
     *
     * @param result
     * @return true:是已经被处理过的的已知错误码
     * false:未知错误码
     */
    private boolean isKnownErrorCode(HttpResult result) {
        // Parses getErrorMsg as JSON, reads "code" with getString and compares it as text. Only
        // "10000110" and "10000111" count as known. An empty message, a missing code or a parse
        // failure all leave the result false.
        boolean known = false;
        try {
            String code = "";
            String errorMsg = result.getErrorMsg();
            if (!StringUtils2.isEmpty(errorMsg)) {
                JSONObject jsonObject = new JSONObject(result.getErrorMsg());
                if (jsonObject.has("code")) {
                    code = jsonObject.getString("code");
                }
                // Example: a code of "10000111" fails the first comparison and matches the second,
                // so known becomes true.
                if ((String.valueOf(10000110).equals(code))
                        || String.valueOf(10000111).equals(code)) {
                    known = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return known;
    }

}
