/*
 * Sends two kinds of banner requests over the shared HttpClientUtil: a static call that registers
 * a preview-ad reminder, and the instance method requestAds, which fetches home banners. The
 * reminder call reads ids from the Session singleton, builds an MD5 sign from them and sends a
 * GET. When the server answers with rt 1, it writes the reminder id back into the Session.
 * requestAds checks connectivity first and hands the raw response text to the caller's
 * RequestCallBack. Results of both arrive later in handler callbacks.
 */
package com.braribex.data;

import android.content.Context;

import com.talvotix.callback.RequestCallBack;
import com.talvotix.entity.BaseEntry;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.UMengUtils;
import com.braribex.home.ReminderToast;
import com.braribex.url.BannerUrls;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.core.ApplicationHolder;

import org.apache.http.Header;

/**
 * Description 网络操作类
 */
public class BannerRequest implements BannerApi {

    //预览广告的push
    public static void setPreviewBannerRemind(final Context context, final int remindId, int type) {
        // Exceptions thrown while preparing or dispatching the request are caught below and
        // reported; exceptions raised later inside the asynchronous callbacks run on another call
        // stack and are not covered by this try.
        try {
            // The toast is shown before the duplicate check, so it appears even when no request is
            // sent.
            ReminderToast.showSettingToast(context);

            final Session session = Session.getInstance();
            String _remindId = session.getBannerRemindId();
            // Skips the request when the stored id string already holds this id followed by a
            // semicolon, e.g. stored "12;" with remindId 12.
            if (StringHelper.isNotEmpty(_remindId) && _remindId.contains(remindId + ";")) {
                return;
            }

            String userId = session.getUserId();
            // A missing user id becomes an empty string, so neither the sign nor the Unid
            // parameter carries null.
            if(!StringHelper.isNotEmpty(userId)){
                userId = "";
            }
            String deviceId = session.getDeviceId();
            String xiaomiRegId = session.getXiaoMiRegId();
            String aliRegId = session.getAiliPushRegId();
            String regIds = "";
            // Joins whichever push ids exist: both give "x1,a2", only the first gives "x1", and
            // otherwise the second is used even if it is empty.
            if (StringHelper.isNotEmpty(xiaomiRegId) && StringHelper.isNotEmpty(aliRegId)) {
                regIds = xiaomiRegId + "," + aliRegId;
            } else if (StringHelper.isNotEmpty(xiaomiRegId)) {
                regIds = xiaomiRegId;
            } else {
                regIds = aliRegId;
            }
            StringBuffer sb = new StringBuffer();
            // The signed text joins the fields with '&', e.g. remindId 7, no user, device "d" and
            // ids "x1,a2" give "7&&d&x1,a2".
            sb.append(remindId).append("&").append(userId).append("&").append(deviceId).append("&").append(regIds).append("");
            String sign = BaseMD5Util.getMD5(sb.toString());

            RequestParams params = new RequestParams();
            params.put("", remindId);
            params.put("Type", type);
            params.put("Unid", userId);
            params.put("", xiaomiRegId);
            params.put("", aliRegId);
            params.put("Sign", sign);

            HttpClientUtil.getInstance().get(context, BannerUrls.getInstance().getNextRemindUrl(),
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                            // A null or empty body, or one that parses to null, ends here without
                            // a failure event.
                            if (body != null) {
                                String result = new String(body);
                                if (StringHelper.isNotEmpty(result)) {
                                    BaseEntry responseBean = JsonUtil.fromJson(result, BaseEntry.class);
                                    if (responseBean != null) {
                                        // Only rt 1 records the id in the Session, where the
                                        // duplicate check above reads it on later calls; any other
                                        // rt is counted as a failure event.
                                        if (responseBean.getRt() == 1) {
                                            session.setBannerRemindId(remindId + "");
                                        } else {
                                            UMengUtils.onEvent(context, "remind_fail");
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable throwable) {
                            // Transport and HTTP-status failures are counted under the same event
                            // name as a non-1 rt.
                            UMengUtils.onEvent(context, "remind_fail");
                            Logger.debug("setPreviewBannerRemind onFail");
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
            UMengUtils.reportTryCatchException(ApplicationHolder.getContext(), e);
        }
    }

    @Override
    public void requestAds(Context context, final RequestCallBack callBack, RequestParams params) {
        // Without connectivity the failure callback runs at once on the calling thread, and no
        // request is made.
        if (NetUtil.isNetworkAvailable(context)) {
            HttpClientUtil.getInstance().get(context, BannerUrls.getInstance().getHomeBannersUrl(),
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                            // A success with a null body calls neither callback; the body is
                            // decoded with the platform default charset.
                            if (body != null) {
                                callBack.onSuccess(new String(body));
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable throwable) {
                            callBack.onFail();
                        }
                    });
        } else {
            callBack.onFail();
        }
    }

}
