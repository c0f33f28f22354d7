/*
 * Asks the user whether the bound phone passed in the "phone" extra can still receive SMS.
 * Confirming opens SendSmsValidateActivity with the same number. Declining shows a dialog whose OK
 * button opens the feedback page. readIntent must run before initViews, because the tip text is
 * formatted with the number.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.ui.activity.my.feedback.FeedBackActivity;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.period.base.activity.PeriodBaseActivity;

@Deprecated
public class ChangePhoneActivity extends PeriodBaseActivity implements View.OnClickListener {


    private String phone;
    private Button confirmButton;
    private Button cancelButton;

    private boolean hasSent;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    /**
     * readIntent runs first so that phone is set when initViews formats the tip string.
     */
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();
    }

    private void initViews() {
        titleBarCommon.setTitle(R.string.user_safe);

        ((TextView) findViewById(R.id.tv_changephone_tip)).setText(getResources().getString(R.string.txt_tips_change_phone_is_receive, phone));

        confirmButton = (Button) findViewById(R.id.btn_yes);
        cancelButton = (Button) findViewById(R.id.btn_no);
        bindListeners();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Leaves phone null when there is no intent or no "phone" extra.
     */
    public void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
        }

    }


    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, onIntercept is called and the normal click handling is
        // skipped. Otherwise the handling runs and onMethodExit is called afterwards.
        if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.ChangePhoneActivity",
                this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.ChangePhoneActivity", this,
                    "onClick", new Object[]{v}, "V");
        } else {
            int i = v.getId();
            if (i == R.id.btn_yes) {
                // The application context works here because SendSmsValidateActivity.buildIntent
                // adds FLAG_ACTIVITY_NEW_TASK.
                SendSmsValidateActivity.start(getApplicationContext(), phone);
            } else if (i == R.id.btn_no) {// 已无法接收改手机短信
                showContactAdminDialog();

            }
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.ChangePhoneActivity",
                    this, "onClick", new Object[]{v}, "V");
        }
    }

    /**
     * Only the OK button does anything: it opens FeedBackActivity. The cancel callback is empty.
     */
    private void showContactAdminDialog() {
        XiuAlertDialog dialog = new XiuAlertDialog(ChangePhoneActivity.this, "提示", "请联系管理员帮助更改哦~");
        dialog.setOkText("联系管理员");
        dialog.setCancelText("取消");
        dialog.setClickCallback(new XiuAlertDialog.ClickCallback() {
            @Override
            public void onOk() {
                FeedBackActivity.start(ChangePhoneActivity.this, false);
            }

            @Override
            public void onCancle() {
            }

        });
        dialog.show();
    }


    public void onDestroy() {
        super.onDestroy();
    }
}
