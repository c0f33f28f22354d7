package com.velmefen.seeyou.ui.activity.user.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmefen.seeyou.account.http.AccountUrls;
import com.oblatia.framework.ui.callback.ObjectListener;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.StringUtils2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 图形验证码：服务端要求人机校验时弹框，显示验证码图片，用户输入后交给回调
 */
public class ValidateCodeController {
    private static ValidateCodeController instance;

    public static synchronized ValidateCodeController getInstance() {
        if (instance == null) {
            instance = new ValidateCodeController();
        }
        return instance;
    }

    /**
     * @param title    对话框标题，为空时用默认标题
     * @param phone    获取验证码图片时带上的手机号
     * @param listener 点击确定后收到输入的验证码（String）
     */
    public void showVerifyDialog(final Activity activity, String title, final String phone, final ObjectListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final ImageView imageView = new ImageView(activity);
        final EditText input = new EditText(activity);
        input.setHint("请输入图中的验证码");
        layout.addView(imageView);
        layout.addView(input);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(StringUtils2.isEmpty(title) ? "请输入验证码" : title)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onValue(input.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        loadCaptcha(activity, phone, imageView);
    }

    private void loadCaptcha(Activity activity, final String phone, final ImageView imageView) {
        TaskDispatcher.addOtherIoTask(activity, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                HttpURLConnection connection = null;
                try {
                    String url = AccountUrls.CAPTCHA.getUrl() + "?phone="
                            + URLEncoder.encode(phone == null ? "" : phone, "UTF-8");
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (connection.getResponseCode() != 200) {
                        return null;
                    }
                    InputStream in = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            public void onFinish(Object result) {
                if (result != null) {
                    imageView.setImageBitmap((Bitmap) result);
                }
            }
        });
    }
}
