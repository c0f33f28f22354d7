/*
 * Runnable that asks for Wi-Fi-state and phone-state permissions on the JsInterface's activity,
 * then subscribes a JsBooleanTask built from itself and the pending callback name.
 * sendDeviceInfoToH5 gathers device and session fields into a DeviceAndUserMsgToH5Data and stores
 * its Gson JSON in jsInterface.deviceInfoResult. When a WebView exists, it also hands that JSON to
 * the page's JS callback.
 */
package com.dalvatia;

import android.util.Base64;

import com.quasalia.entity.DeviceAndUserMsgToH5Data;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.UmsAnalytics;
import com.talvotix.utils.Session;
import com.google.gson.Gson;
import com.permission.request.PermissionRequest;
import com.wbtech.ums.g;

public class JsInterface$15
implements Runnable
{
  final JsInterface jsInterface;
  final String pendingCallback;

  JsInterface$15(JsInterface owner, String callback)
  {
    jsInterface = owner;
    pendingCallback = callback;
  }

  @Override
  public void run()
  {
    new PermissionRequest(jsInterface.activity).request("android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE").subscribe(JsBooleanTask.create(this, pendingCallback));
  }

  final void sendDeviceInfoToH5(String callback, Boolean granted)
  {
    DeviceAndUserMsgToH5Data deviceData = new DeviceAndUserMsgToH5Data();
    Session session = Session.newInstance(jsInterface.activity);
    String basicSource = session.getToken() + "&lgfz";
    deviceData.setDeviceid(g.p());
    deviceData.setAppid("2");
    deviceData.setSessionid(UmsAnalytics.getUmsDeviceToken(jsInterface.activity));
    deviceData.setImei(session.getDeviceId());
    deviceData.setMac(g.i());
    deviceData.setUserid(session.getUserId());
    deviceData.setToken(session.getToken());
    deviceData.setDevicemodel(LauncherHelper.getDeviceModel());
    // Base64.DEFAULT wraps lines and ends with a newline, so the basic field carries that trailing
    // newline. The source bytes come from the platform default charset.
    String basic = new String(Base64.encode(basicSource.getBytes(), Base64.DEFAULT));
    deviceData.setBasic(basic);
    jsInterface.deviceInfoResult = new Gson().toJson(deviceData);
    if (jsInterface.webView != null)
      jsInterface.evaluateJsCallback(callback, jsInterface.deviceInfoResult);
  }
}
