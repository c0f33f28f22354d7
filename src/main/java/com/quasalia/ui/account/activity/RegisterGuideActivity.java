package com.quasalia.ui.account.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.PageNavigator;

/**
 * Register guide shown after the splash on a first start: invites the user to log in/register, or
 * to go on to the main screen. The main screen learns from the intent that it was opened from the
 * guide and delays its first dialog check.
 */
public class RegisterGuideActivity extends AbsFragmentActivity {

    private static final int REQUEST_LOGIN = 330;

    @Override
    public void prepareData() {
    }

    @Override
    public void setContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);

        TextView tip = new TextView(this);
        tip.setText(getGuideText());
        tip.setTextSize(18);
        tip.setGravity(Gravity.CENTER);
        root.addView(tip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button register = new Button(this);
        register.setText("注册/登录");
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openLoginForResult(RegisterGuideActivity.this, false, REQUEST_LOGIN, "come_from", getComeFrom(), null);
            }
        });
        root.addView(register, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button skip = new Button(this);
        skip.setText("先去逛逛");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });
        root.addView(skip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // the root fits the system windows (AbsFragmentActivity), and Android gives it the insets as its padding:
        // the 24dp sides are its margins
        FrameLayout.LayoutParams sides = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        sides.setMargins(pad, pad, pad, pad);
        setContentView(root, sides);
    }

    protected String getGuideText() {
        return "注册登录后购物可拿返利";
    }

    protected String getComeFrom() {
        return "register_guide";
    }

    /** Extras telling MainActivity it was opened from this guide. */
    protected void putGuideExtras(Intent intent) {
        intent.putExtra("REGISTER_GUIDE", 1);
    }

    @Override
    public void initializeViews() {
    }

    @Override
    public void initializeData() {
    }

    protected void goMain() {
        Intent intent = new Intent(this, MainActivity.class);
        putGuideExtras(intent);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logged in or not, the guide has done its job once the login screen closes.
        if (requestCode == REQUEST_LOGIN) {
            goMain();
        }
    }

    @Override
    public void onBackPressed() {
        goMain();
    }
}
