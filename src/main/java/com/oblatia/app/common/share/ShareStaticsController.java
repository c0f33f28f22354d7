/*
 * Hooks share statistics into the share flow as a ShareInfoProcessor. Once init registers it with
 * ShareDispatcher, processInfo asks the server through ShareStaticsManager for a link and a ptk
 * before a share and writes them into the BaseShareInfo. processResult then reports that ptk with
 * the channel code on an IO task. The ptk stored on the share info is the state linking the two
 * calls, and both calls return shareInfo unchanged until init has created the manager.
 */
package com.oblatia.app.common.share;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.controller.ShareDispatcher;
import com.oblatia.framework.share.controller.ShareInfoProcessor;
import com.oblatia.framework.share.controller.ShareResult;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.net.URLDecoder;

public class ShareStaticsController extends ShareInfoProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ShareStaticsController";
    /**
     * getInstance creates this on its first call and returns the same object afterwards.
     */
    public static ShareStaticsController instance = null;
    private Context context;
    private ShareStaticsManager manager;


    /**
     * Being synchronized keeps two concurrent first calls from creating two instances.
     */
    public static synchronized ShareStaticsController getInstance() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6594, new Class[0], ShareStaticsController.class);
            if (proxy.isSupported) {
                return (ShareStaticsController) proxy.result;
            }
        }
        if (null == instance) {
            instance = new ShareStaticsController();
        }
        return instance;
    }

    public void init(Context context) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6595, new Class[]{Context.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        // context is replaced on every init, but the manager keeps the Context from the first
        // call, because it is only created while null.
        this.context = context;
        if (manager == null) {
            manager = new ShareStaticsManager(context);
        }
        // Removing before adding re-registers this processor on each init call.
        ShareDispatcher.removeInfoProcessor(this);
        ShareDispatcher.addInfoProcessor(this);
    }

    /**
     * * ShareInfo 分享信息处理
     * * @param activity
     * * @param shareType
     * * @param shareInfo
     */
    @Override
    public BaseShareInfo processInfo(Activity activity, ShareType shareType, BaseShareInfo shareInfo) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, shareType, shareInfo}, this, changeQuickRedirect, false, 6596, new Class[]{Activity.class, ShareType.class, BaseShareInfo.class}, BaseShareInfo.class);
            if (proxy.isSupported) {
                return (BaseShareInfo) proxy.result;
            }
        }
        try {
            // Each guard returns shareInfo untouched: no info, init not yet called, or an empty
            // location or URL to send.
            if (shareInfo == null)
                return shareInfo;

            if (manager == null)
                return shareInfo;

            if (StringUtils2.isEmpty(shareInfo.getLocation()))
                return shareInfo;

            if (StringUtils2.isEmpty(shareInfo.getUrl()))
                return shareInfo;

            // Waits on this thread for the request to return; the share location is sent as the
            // module, along with the channel code from getShareTypeCode.
            HttpResult<LingganDataWrapper<ShareStaticsModel>> response = manager.fetchStatics(shareInfo.getLocation(), shareInfo.getUrl(), getShareTypeCode(shareType));

            // On failure, or when getData() is null, the share info keeps its original URL and
            // ptk.
            if (response.isSuccess()) {
                ShareStaticsModel model = response.getResult().getData();
                if (model != null) {
                    if (!StringUtils2.isEmpty(model.getUrl())) {
                        // The server link is URL-decoded as UTF-8 before it replaces the original,
                        // and an empty server link keeps the original.
                        shareInfo.setUrl(URLDecoder.decode(model.getUrl(), "utf-8"));
                    }
                    // The ptk is copied even when null and replaces any earlier value;
                    // processResult reads it later.
                    shareInfo.setPtk(model.getPtk());
                    Logger.log(TAG, "返回ptk:" + model.getPtk() + "==>url:" + model.getUrl());
                }
            }

        } catch (Exception e) {
            // Any exception, such as from a null result wrapper or from decoding, is printed, and
            // shareInfo is returned with whatever changes were already made.
            e.printStackTrace();
        }
        return shareInfo;
    }

    /**
     * Maps share channels to codes: SINA 1, WX_FRIENDS 2, WX_CIRCLES 3, QQ_ZONE 4, QQ_FRIENDS 5,
     * and null or any other type 0.
     */
    private static String getShareTypeCode(ShareType shareType) {
        String shareTypeCode = "0";
        if (shareType != null) {
            if(shareType == ShareType.SINA){
                shareTypeCode = "1";
            }
            if(shareType == ShareType.WX_FRIENDS){
                shareTypeCode = "2";
            }
            if(shareType == ShareType.WX_CIRCLES){
                shareTypeCode = "3";
            }
            if(shareType == ShareType.QQ_ZONE){
                shareTypeCode = "4";
            }
            if(shareType == ShareType.QQ_FRIENDS){
                shareTypeCode = "5";
            }
        }
        return shareTypeCode;
    }

    @Override
    public BaseShareInfo processResult(ShareType shareType, BaseShareInfo shareInfo, ShareResult result) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareType, shareInfo, result}, this, changeQuickRedirect, false, 6597, new Class[]{ShareType.class, BaseShareInfo.class, ShareResult.class}, BaseShareInfo.class);
            if (proxy.isSupported) {
                return (BaseShareInfo) proxy.result;
            }
        }
        // Unlike processInfo this needs no URL, and the ShareResult is not read, so a report is
        // queued whatever the share outcome was.
        try {
            if (shareInfo == null) return shareInfo;
            if (manager == null) return shareInfo;
            if (StringUtils2.isEmpty(shareInfo.getLocation())) return shareInfo;

            final String shareCode = getShareTypeCode(shareType);
            final BaseShareInfo shareInfo2 = shareInfo;
            // The report runs on an IO task, so this method returns shareInfo at once without
            // waiting for the network.
            TaskDispatcher.addOtherIoTask(context, false, "", new TaskDispatcher.TaskCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object onExcute() {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6598, new Class[0], Object.class);
                        if (proxy.isSupported) {
                            return proxy.result;
                        }
                    }
                    // Reports only when a non-empty ptk was left on the share info; shareCode
                    // comes from getShareTypeCode and is never empty.
                    if (shareInfo2 != null && manager != null && !StringUtils2.isEmpty(shareInfo2.getPtk()) && !StringUtils2.isEmpty(shareCode)) {
                        manager.reportPtk(shareInfo2.getPtk(), shareCode);
                    }
                    return null;
                }

                // The report's response is not used.
                @Override
                public void onFinish(Object object) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareInfo;
    }


}
