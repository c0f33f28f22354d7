/*
 * Builds the encoded login payload for a mobile number. A DataInfo holding the device id and the
 * mobile is serialized to JSON and wrapped in an AskLoginData with a millisecond timestamp and a
 * signature. The whole object is then serialized again and Base64-encoded. encodeLoginInfo is the
 * only public entry; the private methods build its parts in that order.
 */
package com.quasalia.ui.account.helper;

import android.util.Log;

import com.quasalia.ui.account.model.AskLoginData;
import com.quasalia.ui.account.model.DataInfo;
import com.quasalia.utils.RedPacketExpUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoginRequestEncoder {
    public static ChangeQuickRedirect patchRedirect;

    //请求后台的数据需要带签名
    private static AskLoginData buildAskLoginData(String mobile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobile}, null, patchRedirect, true, 2978, new Class[]{String.class}, AskLoginData.class);
        if (result.isSupported) {
            return (AskLoginData) result.result;
        }
        AskLoginData askLoginData = new AskLoginData();
        // The timestamp must be set before signing, because signLoginData reads it back through
        // getTs().
        askLoginData.setTs(System.currentTimeMillis());
        askLoginData.setDatainfo(JsonUtil.toJson(buildDataInfo(mobile)));
        askLoginData.setSign(signLoginData(askLoginData,mobile));
        return askLoginData;
    }

    private static DataInfo buildDataInfo(String mobile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobile}, null, patchRedirect, true, 2979, new Class[]{String.class}, DataInfo.class);
        if (result.isSupported) {
            return (DataInfo) result.result;
        }
        DataInfo dataInfo = new DataInfo();
        dataInfo.setDevice(Session.getInstance().getDeviceId());
        dataInfo.setMobile(mobile);
        return dataInfo;
    }

    public static String encodeLoginInfo(String mobile){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobile}, null, patchRedirect, true, 2980, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The JSON of the whole AskLoginData, with datainfo embedded as a JSON string, is what
        // gets Base64-encoded.
        String infoToJson = JsonUtil.toJson(buildAskLoginData(mobile));
        Logger.debug("Login==infoToJson:" + infoToJson);
        String base64 = StringUtils.getBase64(infoToJson);
        Log.e("Login", "base64:" + base64);
        return base64;
    }


    /**
     * Signs the string datainfo=<DataInfo JSON>&ts=<timestamp> followed by the salt constant,
     * hashes it with RedPacketExpUtil.getMD5 and upper-cases the result. It serializes a fresh
     * DataInfo instead of reading the stored datainfo. The signature therefore matches the payload
     * only if buildDataInfo returns the same device id and JsonUtil produces the same JSON both
     * times.
     */
    private static String signLoginData(AskLoginData data,String mobile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data,mobile}, null, patchRedirect, true, 2981, new Class[]{AskLoginData.class,String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer sb = new StringBuffer();
        String dataInfoJStr = JsonUtil.toJson(buildDataInfo(mobile));
        sb.append("datainfo=").append(dataInfoJStr).append("&ts=").append(data.getTs());
        Logger.debug("Login==buffer:" + sb.toString());
        // 盐值追加在日志之后，避免写入日志
        sb.append("YOUR_SIGN_SALT");
        String md5 = RedPacketExpUtil.getMD5(sb.toString());
        Logger.debug("Login==md5:" + md5);
        return md5.toUpperCase();
    }
}
