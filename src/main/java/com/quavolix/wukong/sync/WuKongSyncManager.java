/*
 * Posts tracking configuration to the /auto_tracker path of a server whose base URL comes from the
 * quasalia.server system property, with a fixed fallback when the property is unset. syncPageData
 * sends one page name in a trackPageWhiteList array, and syncData sends one event binding in a
 * bindingEvents array. Both requests are asynchronous. Each response body is parsed into Res, and
 * the outcome is logged and shown as a toast, so success and failure are visible to whoever
 * triggered the sync.
 */
package com.quavolix.wukong.sync;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavolix.anna.plugin.AntiAnna;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.common.http.mountain.MountainCall;
import com.oblatia.sdk.common.http.mountain.MountainCallback;
import com.oblatia.sdk.common.http.mountain.MountainClient;
import com.oblatia.sdk.common.http.mountain.MountainResult;
import com.oblatia.sdk.common.log.Logger;

@AntiAnna
public class WuKongSyncManager {

    /**
     * The single instance is created when Holder is first initialised, which happens on the first
     * getManager call, and JVM class initialisation makes that creation happen once even across
     * threads.
     */
    static class Holder{
        public final static WuKongSyncManager wukongSyncManager = new WuKongSyncManager();
    }

    public final static WuKongSyncManager getManager(){
        return Holder.wukongSyncManager;
    }

    private static final String TAG = "WuKongSyncManager";

    /**
     * Builds {"trackPageWhiteList":[{"pageName":...}]} and enqueues it without blocking the
     * caller, so the result arrives only through the callback below.
     */
    public void syncPageData(String pageName){
        // The property is read on every call, so changing it takes effect on the next sync.
        String url = System.getProperty("quasalia.server", "https://sync.example");
        JSONObject re = new JSONObject();
        JSONObject jo = new JSONObject();
        jo.put("pageName",pageName);
        JSONArray arr = new JSONArray();
        arr.add(jo);
        re.put("trackPageWhiteList",arr);
        MountainCall call = MountainClient.getClient(url).newBuilder().path((Object) "/auto_tracker").body(re.toJSONString()).method("POST").build();
        call.enqueue(new MountainCallback() {
            @Override
            public void onResponse(MountainCall call, MountainResult result) {
                // A null result, or one that is not successful, is reported as failure before any
                // parsing is tried.
                if(result!=null&&result.isSuccess()){
                    Res res = JSON.parseObject(result.getBody(), Res.class);
                    // A body that parses to null is reported as failure. Only code 0 is success,
                    // and a non-zero code shows the server message.
                    if(res==null||res.code!=0){
                        ToastUtils.showToast(ApplicationHolder.getContext(),res==null?"无痕埋点数据sync失败":res.message);
                        Logger.debug(TAG,result.getBody());
                    }else{
                        Logger.debug(TAG,"无痕埋点数据sync成功");
                        ToastUtils.showToast(ApplicationHolder.getContext(),"无痕埋点数据sync成功");
                    }
                }else{
                    Logger.debug(TAG,"无痕埋点数据sync失败");
                    ToastUtils.showToast(ApplicationHolder.getContext(),"无痕埋点数据sync失败");
                }
            }

            @Override
            public void onFailure(MountainCall call, Throwable e) {
                Logger.debug(TAG,"无痕埋点数据sync失败");
                ToastUtils.showToast(ApplicationHolder.getContext(),"无痕埋点数据sync失败");
            }
        });
    }

    /**
     * Sends a single binding per call. For example, path p, id e1, type click, page Home and name
     * Buy become
     * {"bindingEvents":[{"viewPath":"p","eventID":"e1","eventType":"click","pageName":"Home","eventName":"Buy"}]},
     * posted to the same path as page syncs.
     */
    public void syncData(String path,String bindId,String type,String pageName,String eventName){
        String url = System.getProperty("quasalia.server", "https://sync.example");
        JSONObject re = new JSONObject();
        JSONObject jo = new JSONObject();
        jo.put("viewPath",path);
        jo.put("eventID",bindId);
        jo.put("eventType",type);
        jo.put("pageName",pageName);
        jo.put("eventName",eventName);
        JSONArray arr = new JSONArray();
        arr.add(jo);
        re.put("bindingEvents",arr);
        MountainCall call = MountainClient.getClient(url).newBuilder().path((Object) "/auto_tracker").body(re.toJSONString()).method("POST").build();
        call.enqueue(new MountainCallback() {
            @Override
            public void onResponse(MountainCall call, MountainResult result) {
                // Responses are judged exactly as in syncPageData: the transport result must
                // succeed and the parsed code must be 0.
                if(result!=null&&result.isSuccess()){
                    Res res = JSON.parseObject(result.getBody(), Res.class);
                    // A body that parses to null, or a non-zero code, is a failure: the latter toasts
                    // the server message, which may be null, and logs the raw body.
                    if(res==null||res.code!=0){
                        ToastUtils.showToast(ApplicationHolder.getContext(),res==null?"无痕埋点数据sync失败":res.message);
                        Logger.debug(TAG,result.getBody());
                    }else{
                        Logger.debug(TAG,"无痕埋点数据sync成功");
                        ToastUtils.showToast(ApplicationHolder.getContext(),"无痕埋点数据sync成功");
                    }
                }else{
                    Logger.debug(TAG,"无痕埋点数据sync失败");
                    ToastUtils.showToast(ApplicationHolder.getContext(),"无痕埋点数据sync失败");
                }
            }

            @Override
            public void onFailure(MountainCall call, Throwable e) {
                ToastUtils.showToast(ApplicationHolder.getContext(),"无痕埋点数据sync失败");
                Logger.debug(TAG,"无痕埋点数据sync失败");
            }
        });
    }

}
