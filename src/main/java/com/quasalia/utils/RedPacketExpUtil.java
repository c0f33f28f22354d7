/*
 * Caches the server's red-packet data in the static redPacketExp string and builds MD5 signatures
 * for requests, using getMD5 inherited from BaseMD5Util. fetchRedPacketExp and clearRedPacketExp
 * each send a signed GET with userId, userName, timestamp and sign. A reply whose rt is "1" fills
 * or empties redPacketExp inside the HTTP callback, so the field changes only after the reply
 * arrives. hasRedPacketExp reads the field, and resetRedPacketExp clears it locally with no
 * request. Every static method except resetRedPacketExp first offers its call to the Robust patch
 * held in changeRedirect.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.api.ApiConfig;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketExpUtil extends BaseMD5Util {
    /**
     * Patch hook consulted by the PatchProxy guard in the methods and callbacks below; when the
     * patch reports support, the call is dispatched to it and the local body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * 接口返回的 result 数据
     */
    public static String redPacketExp = "";
    /**
     * 把每个字节的数值依次拼接成字符串
     *
     * @param bs
     * @return
     */
    private static String bytesToString(byte[] bs) {
        // Appends each byte's signed decimal value with no separator, e.g. {1, -2, 30} gives
        // "1-230". Because of this, different arrays can give the same text, and a null array
        // throws NullPointerException at bs.length.
        if (PatchProxy.isSupport(new Object[]{bs}, null,changeRedirect,true, 4869, new Class[]{byte[].class},
                String.class))
        {
            return (String) PatchProxy.accessDispatch(new Object[]{bs}, null,changeRedirect,true, 4869, new Class[]{byte[].class},
                    String.class);
        } else {
            String ret = "";
            int i;
            StringBuffer sb = new StringBuffer();
            for (i = 0; i < bs.length; i++) {
                sb.append(bs[i]);
            }
            ret = sb.toString();
            return ret;
        }
    }

    /**
     * Hashes userId&userName&timestamp& followed by the fixed suffix, the same text that
     * fetchRedPacketExp and clearRedPacketExp build inline, so a change to the format has to be
     * made in all three places. A null argument is appended as the text "null".
     */
    public static String md5Sign3(String userId, String userName, String timestamp) {
        if (PatchProxy.isSupport(new Object[]{userId, userName, timestamp}, null,changeRedirect,true, 4870, new Class[]{String.class,String.class,String.class},
                String.class))
        {
            return (String) PatchProxy.accessDispatch(new Object[]{userId, userName, timestamp}, null,changeRedirect,true, 4870, new Class[]{String.class,String.class,String.class},
                    String.class);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(userId).append("&").append(userName).append("&").append(timestamp).append("&").append("YOUR_SIGN_SALT");
            return getMD5(stringBuffer.toString());
        }
    }

    /**
     * Without a valid userName it hashes userId alone; with one, userId and userName are joined
     * with no separator, so ("12", "3") and ("1", "23") produce the same hash. No suffix is added
     * in either case.
     */
    public static String signOrMd5(String userId, String userName) {
        if (PatchProxy.isSupport(new Object[]{userId, userName}, null,changeRedirect,true, 4871, new Class[]{String.class,String.class},
                String.class))
        {
            return (String) PatchProxy.accessDispatch(new Object[]{userId, userName}, null,changeRedirect,true, 4871, new Class[]{String.class,String.class},
                    String.class);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            if (PriceUtil.isValidString(userName)) {
                stringBuffer.append(userId).append(userName);
                return getMD5(stringBuffer.toString());
            }
            return getMD5(userId);
        }
    }

    public static String md5Sign(String userId) {
        if (PatchProxy.isSupport(new Object[]{userId}, null,changeRedirect,true, 4872, new Class[]{String.class},
                String.class))
        {
            return (String) PatchProxy.accessDispatch(new Object[]{userId}, null,changeRedirect,true, 4872, new Class[]{String.class},
                    String.class);
        } else {
            // Hashes userId, then &, then the same fixed suffix used by md5Sign3; e.g. userId "12"
            // hashes "12&" followed by the suffix.
            return getMD5(userId + "&" + "YOUR_SIGN_SALT");
        }
    }

    /**
     * 请求弹窗数据，成功后保存到 redPacketExp
     */
    public static void fetchRedPacketExp(final Context mContext,final String userId,final String userName) {
        if (PatchProxy.isSupport(new Object[]{mContext,userId,userName}, null,changeRedirect,true, 4873, new Class[]{Context.class,String.class,String.class},
                void.class))
        {
            PatchProxy.accessDispatch(new Object[]{mContext,userId,userName}, null,changeRedirect,true, 4873, new Class[]{Context.class,String.class,String.class},
                    void.class);
            return;
        }
        // The timestamp is read once and used both in the signed text and in the timestamp
        // parameter, so the two always match.
        long stamp = System.currentTimeMillis();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(userId).append("&").append(userName).append("&").append(stamp).append("&").append("YOUR_SIGN_SALT");
        String sign = getMD5(stringBuffer.toString());
        RequestParams param = new RequestParams();
        param.add("userId", userId);
        param.add("userName", userName);
        param.add("timestamp", stamp + "");
        param.add("sign", sign);
        // The request is asynchronous: this method returns before any reply, and redPacketExp
        // changes only later in onSuccess, so a hasRedPacketExp call made right after still sees
        // the old value.
        HttpClientUtil.getInstance().get(mContext, ApiConfig.getInstance().getRedPacketExpUrl(),
                param, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if(PatchProxy.isSupport(new Object[]{statusCode,headers,responseBody}, this,changeRedirect,false, 4876, new Class[]{int.class,Header[].class,byte[].class},
                                void.class))
                        {
                            PatchProxy.accessDispatch(new Object[]{statusCode,headers,responseBody}, this,changeRedirect,false, 4876, new Class[]{int.class,Header[].class,byte[].class},
                                    void.class);
                            return;
                        }
                        // Only a parseable JSON body with rt "1" replaces redPacketExp; any other
                        // rt, an empty body or a JSON error keeps the previous value. A missing
                        // result key stores "" through optString, which hasRedPacketExp reads as
                        // no data.
                        if(PriceUtil.hasBytes(responseBody)){
                            String response = new String(responseBody);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String rt = jsonObject.optString("rt");
                                String msg = jsonObject.optString("msg");
                                String result = jsonObject.optString("result");
                                if("1".equals(rt)){
                                    redPacketExp = result;
                                    Logger.debug("exp:"+redPacketExp);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if(PatchProxy.isSupport(new Object[]{statusCode,headers,responseBody,error}, this,changeRedirect,false, 4877, new Class[]{int.class,Header[].class,byte[].class,Throwable.class},
                                void.class))
                        {
                            PatchProxy.accessDispatch(new Object[]{statusCode,headers,responseBody,error}, this,changeRedirect,false, 4877, new Class[]{int.class,Header[].class,byte[].class,Throwable.class},
                                    void.class);
                            return;
                        }
                        // A failure only logs the body text and leaves redPacketExp untouched.
                        if(PriceUtil.hasBytes(responseBody)) {
                            String result = new String(responseBody);
                            if (PriceUtil.isValidString(result)) {
                                Logger.debug(result);
                            }
                        }
                    }
                });
    }

    /**
     * 请求服务端清除数据，成功后清空 redPacketExp
     * @param mContext
     * @param userId
     * @param userName
     */
    public static void clearRedPacketExp(final Context mContext,final String userId,final String userName) {
        if (PatchProxy.isSupport(new Object[]{mContext,userId,userName}, null,changeRedirect,true, 4874, new Class[]{Context.class,String.class,String.class},
                void.class))
        {
            PatchProxy.accessDispatch(new Object[]{mContext,userId,userName}, null,changeRedirect,true, 4874, new Class[]{Context.class,String.class,String.class},
                    void.class);
            return;
        }
        // Signed exactly like fetchRedPacketExp. The local value is cleared only after the server
        // answers with rt "1", so a failed or rejected request leaves it set.
        long stamp = System.currentTimeMillis();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(userId).append("&").append(userName).append("&").append(stamp).append("&").append("YOUR_SIGN_SALT");
        String sign = getMD5(stringBuffer.toString());
        RequestParams param = new RequestParams();
        param.add("userId", userId);
        param.add("userName", userName);
        param.add("timestamp", stamp + "");
        param.add("sign", sign);
        HttpClientUtil.getInstance().get(mContext, ApiConfig.getInstance().getClearRedPacketExpUrl(),
                param, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if(PatchProxy.isSupport(new Object[]{statusCode,headers,responseBody}, this,changeRedirect,false, 4878, new Class[]{int.class,Header[].class,byte[].class},
                                void.class))
                        {
                            PatchProxy.accessDispatch(new Object[]{statusCode,headers,responseBody}, this,changeRedirect,false, 4878, new Class[]{int.class,Header[].class,byte[].class},
                                    void.class);
                            return;
                        }
                        if(PriceUtil.hasBytes(responseBody)){
                            String response = new String(responseBody);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String rt = jsonObject.optString("rt");
                                String msg = jsonObject.optString("msg");
                                if("1".equals(rt)){
                                    redPacketExp = "";
                                    Logger.debug("exp:"+redPacketExp);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failures are ignored entirely, so redPacketExp keeps its current value.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
    }

    public static Boolean hasRedPacketExp(){
        if(PatchProxy.isSupport(new Object[]{}, null,changeRedirect,true, 4875, new Class[]{},
                Boolean.class))
        {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, null,changeRedirect,true, 4875, new Class[]{},
                    Boolean.class);
        } else {
            // Null and "" both count as absent; any other string, even whitespace, counts as
            // present.
            if(redPacketExp!=null&&!"".equals(redPacketExp)){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Clears the cached value on the device only: no request is sent, and this method has no patch
     * guard.
     */
    public static void resetRedPacketExp(){
        redPacketExp = "";
    }
}
