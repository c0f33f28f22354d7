package com.quasalia.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalia.base.AbsFragmentActivity;
import com.talvotix.utils.ToastUtil;

/**
 * Result of the QR scanner (NewCaptureActivity) for a link outside the app's hosts ("result"): the
 * link is shown with a warning, and can be copied or opened in the system browser.
 */
public class ErweimaResultActivity extends AbsFragmentActivity {

    private String result;
    private TextView resultView;

    @Override
    public void prepareData() {
        result = getIntent() != null ? getIntent().getStringExtra("result") : null;
        if (result != null) {
            result = result.trim();
        }
    }

    @Override
    public void setContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView tip = new TextView(this);
        tip.setText("该链接不是本应用的网址，请确认安全后再打开：");
        root.addView(tip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        resultView = new TextView(this);
        resultView.setTextIsSelectable(true);
        root.addView(resultView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button copy = new Button(this);
        copy.setText("复制链接");
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null && result != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("result", result));
                    ToastUtil.getInstance(ErweimaResultActivity.this).show("已复制", Toast.LENGTH_SHORT);
                }
            }
        });
        root.addView(copy);
        Button open = new Button(this);
        open.setText("用浏览器打开");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInBrowser();
            }
        });
        root.addView(open);
        // the root fits the system windows (AbsFragmentActivity), and Android gives it the insets as its padding:
        // the 16dp sides are its margins
        FrameLayout.LayoutParams sides = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        sides.setMargins(pad, pad, pad, pad);
        setContentView(root, sides);
    }

    @Override
    public void initializeViews() {
        resultView.setText(result == null ? "" : result);
    }

    @Override
    public void initializeData() {
    }

    private void openInBrowser() {
        if (result == null || result.length() == 0) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result));
            startActivity(intent);
        } catch (Exception e) {
            // No browser for the link: it stays shown for copying.
            ToastUtil.getInstance(this).show("无法打开该链接", Toast.LENGTH_SHORT);
        }
    }
}
