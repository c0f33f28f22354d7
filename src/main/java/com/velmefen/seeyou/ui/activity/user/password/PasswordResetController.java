/*
 * Interprets a URL returned by a password web page. URLs without the xiyou:: marker are ignored;
 * otherwise the text after the marker is split on :: into a status and a URL-encoded JSON payload.
 * On success with request code 0, the decoded payload goes straight to the callback. With any
 * other request code, a returned authentication_token is stored through the session and token
 * controllers, login listeners are notified, and the token goes to the callback. A success then
 * shows a non-cancelable dialog whose OK finishes the activity. On failure, the callback gets the
 * payload, code 13 resets sync and closes the page, and any message is toasted.
 */
package com.velmefen.seeyou.ui.activity.user.password;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velmefen.seeyou.account.protocol.ISyncUiCallback;
import com.velmefen.seeyou.ui.activity.user.controller.AccountTokenController;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginStateController;
import com.oblatia.app.common.util.ListenerManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.sdk.core.Logger;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理密码页面返回的 xiyou:: 结果
 */
public class PasswordResetController {
	private String logTag = "PswdController";
    
    /**
     * handleResult drops the first seven characters without finding the marker first, so the
     * marker must open the URL for the status to be read correctly.
     */
    public final static String XIYOU_PREFIX = "xiyou::";
    
    /**
     * Created lazily on the first getInstance call and shared after that.
     */
    private static PasswordResetController instance;
    
    public static PasswordResetController getInstance(){
        if(instance == null){
            instance = new PasswordResetController();
        }
        return instance;
    }
    /**
     * Returns true only when the status is success and the dialog has been shown. It returns false
     * for URLs without the marker, for failure or unknown statuses, and whenever anything throws,
     * because every exception is caught at the end.
     */
    public boolean handleResult(final Activity activity,String fullUrl,final int requestCode, final PasswordCallback callback){
        try {
            final boolean isReturn = true;
            final Context context = activity.getApplicationContext();
            if(!fullUrl.contains(XIYOU_PREFIX)){
                return false;
            }
            Logger.log(logTag, "收到xiyou::结果");
            // Example: "xiyou::success::%7B%7D" leaves "success::%7B%7D", which splits into
            // ["success", "%7B%7D"], and decoding the payload gives "{}".
            String result = fullUrl.substring(XIYOU_PREFIX.length(), fullUrl.length());
            // If nothing follows the status, the array has one element, reading array[1] throws,
            // and the outer catch turns that into false.
            String[] array = result.split("::");
            if(array[0].equals("success")){
                // Request code 0 hands the decoded payload over unparsed; any other code expects a
                // JSON object.
                if(requestCode == 0){
                    if(callback != null){
                        String str = URLDecoder.decode(array[1]);
                        Logger.log(logTag, "忘记密码成功后返回内容：" + str);
                        callback.onResult(str);
                    }
                }else{
                    String str = URLDecoder.decode(array[1]);
                    try {
                        JSONObject json = new JSONObject(str);
                        // Without this key nothing is saved and the callback is not called, yet
                        // the success dialog below still appears.
                        if (json.has("authentication_token")){
                            String authentication_token = json.getString("authentication_token");    
                            Logger.log(logTag, "修改密码成功，已返回新的authentication_token");
                            // 有token保存换用户状态数据
                            UserSessionController.getInstance().setUserToken(context, authentication_token);
                            AccountTokenController.getInstance().saveTokenInfo(json, context);
                            // Listeners are notified only after both the token and the full token
                            // info are saved.
                            LoginStateController.getInstance().notifyLoginChanged(context);
                            
                            if(callback != null){
                                callback.onResult(authentication_token);
                            }
                            
                        }
                    } catch (JSONException e) {
                        // A payload that is not JSON is only logged, and the success dialog still
                        // shows.
                        e.printStackTrace();
                    }
                }
                XiuAlertDialog xiuAlertDialog = new XiuAlertDialog(activity,
                        "提示", "密码修改成功");
                // The dialog can't be dismissed any other way, so the activity finishes only
                // through OK.
                xiuAlertDialog.setCancelable(false);
                xiuAlertDialog.setClickCallback(new XiuAlertDialog.ClickCallback() {
                    @Override
                    public void onOk() {
                        activity.finish();
                    }
                    @Override
                    public void onCancle() {
                    }
                });
                xiuAlertDialog.showStyled();
                return isReturn;
            }else if(array[0].equals("failure")){
                if(callback != null){
                    // The callback gets the raw decoded payload before it is parsed, so it is
                    // still called when the payload is not JSON.
                    callback.onError(URLDecoder.decode(array[1]));
                }
                
                String str = URLDecoder.decode(array[1]);
                // A non-JSON payload throws here, which skips both the code check and the message
                // toast.
                JSONObject json = new JSONObject(str);
                if (json.has("code")){
                    int code = json.getInt("code");
                    if(code == 13){// 错误码13：重置同步并关闭页面
                        ProtocolInterpreter.getDefault().create(ISyncUiCallback.class).resetSyncCount(activity);
                        ListenerManager.getInstance().notifyListeners(-888, "");
                        activity.finish();
                        // Returns false even though the page is closing.
                        return false;
                    }
                }
               
                if (json.has("message")){
                    String message = json.getString("message");
                    if(!TextUtils.isEmpty(message)){
                        ToastUtils.showToast(activity, message);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
