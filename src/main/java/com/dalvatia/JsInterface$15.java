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

  JsInterface$15(JsInterface paramJsInterface, String paramString)
  {
    jsInterface = paramJsInterface;
    pendingCallback = paramString;
  }

  @Override
  public void run()
  {
    new PermissionRequest(jsInterface.activity).request("android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE").subscribe(JsBooleanTask.create(this, pendingCallback));
  }

  final void sendDeviceInfoToH5(String callback, Boolean granted)
  {
    DeviceAndUserMsgToH5Data localDeviceAndUserMsgToH5Data = new DeviceAndUserMsgToH5Data();
    Session localSession = Session.newInstance(jsInterface.activity);
    String basicSource = localSession.getToken() + "&lgfz";
    localDeviceAndUserMsgToH5Data.setDeviceid(g.p());
    localDeviceAndUserMsgToH5Data.setAppid("2");
    localDeviceAndUserMsgToH5Data.setSessionid(UmsAnalytics.getUmsDeviceToken(jsInterface.activity));
    localDeviceAndUserMsgToH5Data.setImei(localSession.getDeviceId());
    localDeviceAndUserMsgToH5Data.setMac(g.i());
    localDeviceAndUserMsgToH5Data.setUserid(localSession.getUserId());
    localDeviceAndUserMsgToH5Data.setToken(localSession.getToken());
    localDeviceAndUserMsgToH5Data.setDevicemodel(LauncherHelper.getDeviceModel());
    String basic = new String(Base64.encode(basicSource.getBytes(), Base64.DEFAULT));
    localDeviceAndUserMsgToH5Data.setBasic(basic);
    jsInterface.deviceInfoResult = new Gson().toJson(localDeviceAndUserMsgToH5Data);
    if (jsInterface.webView != null)
      jsInterface.evaluateJsCallback(callback, jsInterface.deviceInfoResult);
  }
}
