package com.oblatia.framework.biz.ui.traveler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offers to sign in with the account of another app of the family: shows the account and its app;
 * "登录" answers the login callback with the account's user id, leaving the page answers it with a
 * failure.
 */
public class TravelerLoginActivity extends Activity {
    private static final String EXTRA_INFO = "traveler_info";
    private static LoginCallback sCallback;

    private TravelerInfo mInfo;
    private boolean mAnswered;

    public static void enterActivity(Context context, TravelerInfo info, LoginCallback callback) {
        sCallback = callback;
        Intent intent = new Intent(context, TravelerLoginActivity.class);
        intent.putExtra(EXTRA_INFO, info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInfo = (TravelerInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        if (mInfo == null) {
            answer(null, "no account");
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setText(mInfo.getAccountName());
        name.setGravity(Gravity.CENTER);
        TextView app = new TextView(this);
        app.setText("来自" + (mInfo.getAppName() == null ? "" : mInfo.getAppName()) + "的账号");
        app.setGravity(Gravity.CENTER);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TravelerManager.getInstance().saveLoginInfo(mInfo);
                answer(mInfo.getUserId(), null);
                finish();
            }
        });
        Button other = new Button(this);
        other.setText("使用其他账号");
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(null, "cancelled");
                finish();
            }
        });
        root.addView(name);
        root.addView(app);
        root.addView(login);
        root.addView(other);
        setContentView(root);
    }

    private void answer(String userId, String error) {
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        LoginCallback callback = sCallback;
        sCallback = null;
        if (callback == null) {
            return;
        }
        if (userId != null) {
            callback.onSuccess(userId);
        } else {
            callback.onFailure(error);
        }
    }

    @Override
    protected void onDestroy() {
        answer(null, "cancelled");
        super.onDestroy();
    }
}
