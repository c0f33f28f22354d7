/*
 * Decides whether a product page's favourite button should show, and what state it should show, by
 * asking a remote service about the product and mapping the status string it returns onto the
 * button. Every public entry point first checks that the session's collection plan equals "1" and
 * that a network is available. Each then gets a server time on an io thread and moves back to the
 * main thread, where it signs "productId||timestamp" and sends the status request. The reply
 * reaches the caller's ResultListener as either onResult with a status or onComplete when no
 * usable status came back; the optional TextListener receives the status, or "" on failure.
 */
package com.quasalia.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.ServerTime;
import com.quasalia.listener.ResultListener;
import com.quasalia.listener.TextListener;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.http.Header;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

//用于获取商品是否已收藏,需要：setCollectButtonState
public class CollectionHelper {

    /**
     * 更新收藏按钮状态
     *
     * @param context
     * @param productUrl
     * @param collectionBtn
     */
    public static void refreshCollectButton(Context context, String productUrl, ImageButton collectionBtn, TextListener textListener) {
        // Unlike toggleCollection, the network check comes before the plan check, and both return
        // silently, leaving the button exactly as it was.
        if (!NetUtil.isNetworkAvailable(context)) {
            return;
        }

        String collectionPlan = Session.newInstance(context).getCollectionPlan();
        if (!isCollectionPlanEnabled(collectionPlan)) {
            return;
        }

        // Only the three product-detail URL patterns below count as supported; any other non-empty
        // URL, or an empty one, falls through to hiding the button.
        boolean isTaobaoUrl = false;
        if (PriceUtil.isValidString(productUrl)) {
            if (productUrl.contains("taobao.com/app")
                    || productUrl.contains("taobao.com/awp/core/detail")
                    || productUrl.contains("detail.m.tmall.com/item")) {
                isTaobaoUrl = true;
            }
        }

        if (isTaobaoUrl) {
            // If the URL matches but has no usable "id" parameter, nothing is requested and the
            // button is neither shown nor hidden.
            String productId = GendanManager.getParaNameValue(productUrl, "id");
            if (PriceUtil.isValidString(productId)) {
                // This path uses the primary server-time URL and the primary status URL, unlike
                // toggleCollection and addCollection.
                postCollectionStatusAsync(productId, new ResultListener() {
                    @Override
                    public void onResult(String product) {
                        // Only "0" and "1" change the button; any other status string leaves it as
                        // it was but is still passed to textListener.
                        if ("0".equals(product)) {//未收藏
                            setCollectButtonState(collectionBtn, true, false);
                        } else if ("1".equals(product)) {//已收藏
                            setCollectButtonState(collectionBtn, true, true);
                        }
                        if (textListener != null) {
                            textListener.onText(product);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // An empty string tells the caller that no status was obtained, whether
                        // from an HTTP failure, an empty body or an rt other than 1.
                        if (textListener != null) {
                            textListener.onText("");
                        }
                    }
                });
                Logger.debug("productId:" + productId);
            }
        } else {
            setCollectButtonState(collectionBtn, false, false);
        }
    }

    /**
     * 点击收藏按钮动作
     *
     * @param context
     * @param productUrl
     * @param collectionBtn
     */
    public static void toggleCollection(final Context context, String productUrl, final ImageButton collectionBtn, TextListener textListener) {
        // The plan check runs first so that a disabled plan gives no toast or analytics event even
        // when offline.
        String collectionPlan = Session.newInstance(context).getCollectionPlan();
        if (!isCollectionPlanEnabled(collectionPlan)) {
            return;
        }

        if (!NetUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstance(context).showShort(context.getString(R.string.add_collection_fail));
            AnalyticsUtil.onEvent(context, AnalyticsUtil.favorite, AnalyticsUtil.noNetwork);
            return;
        }

        boolean isTaobaoUrl = false;
        if (PriceUtil.isValidString(productUrl)) {
            if (productUrl.contains("taobao.com/app")
                    || productUrl.contains("taobao.com/awp/core/detail")
                    || productUrl.contains("detail.m.tmall.com/item")) {
                isTaobaoUrl = true;
            }
        }

        if (isTaobaoUrl) {
            // The product id is taken from the URL's "id" query parameter; the raw URL is never
            // sent on this path.
            String productId = GendanManager.getParaNameValue(productUrl, "id");
            if (PriceUtil.isValidString(productId)) {
                // This goes through the backup server-time URL and the alternate status URL, where
                // the status reports the toggle result: "-1" for removed, "1" for added.
                postCollectionStatusFromSession(productId, new ResultListener() {

                    @Override
                    public void onResult(String product) {
                        // textListener is told before the button changes, and gets every status,
                        // including values other than "-1" and "1" that trigger no UI change.
                        if (textListener != null) {
                            textListener.onText(product);
                        }
                        if ("-1".equals(product)) {//取消收藏
                            UmsAnalytics.onEvent(context, UmsAnalytics.favorite, UmsAnalytics.cancelFavorite);
                            AnalyticsUtil.onEvent(context, AnalyticsUtil.favorite, AnalyticsUtil.cancelFavorite);
                            setCollectButtonState(collectionBtn, true, false);
                            ToastUtil.getInstance(context).showShort(context.getString(R.string.cancel_collection));
                        } else if ("1".equals(product)) {//添加收藏
                            UmsAnalytics.onEvent(context, UmsAnalytics.favorite, UmsAnalytics.addFavorite);
                            AnalyticsUtil.onEvent(context, AnalyticsUtil.favorite, AnalyticsUtil.addFavorite);
                            ToastUtil.getInstance(context).showShort(context.getString(R.string.add_collection));
                            setCollectButtonState(collectionBtn, true, true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Any failure to get a status, including a network drop after the earlier
                        // check, shows the same "add failed" toast used for the offline case.
                        if (textListener != null) {
                            textListener.onText("");
                        }
                        UmsAnalytics.onEvent(context, UmsAnalytics.favorite, UmsAnalytics.noResult);
                        AnalyticsUtil.onEvent(context, AnalyticsUtil.favorite, AnalyticsUtil.noResult);
                        ToastUtil.getInstance(context).showShort(context.getString(R.string.add_collection_fail));
                    }
                });
                Logger.debug("productId:" + productId);
            }
        } else {
            setCollectButtonState(collectionBtn, false, false);
        }
    }

    /**
     * 将一个商品添加到收藏列表
     *
     * @param context
     * @param url         淘宝宝贝url
     */
    public static void addCollection(final Context context, String url, final ImageButton collectionBtn, TextListener textListener) {

        // Unlike toggleCollection, this takes the URL itself as the product identifier, with no
        // pattern check and no "id" extraction, and it shows no toasts.
        String collectionPlan = Session.newInstance(context).getCollectionPlan();
        if (!isCollectionPlanEnabled(collectionPlan)) {
            return;
        }


        if (!PriceUtil.isValidString(url)) {
            return;
        }

        if (!NetUtil.isNetworkAvailable(context)) {
            AnalyticsUtil.onEvent(context, AnalyticsUtil.favorite, AnalyticsUtil.noNetwork);
            return;
        }

        // The whole URL string becomes the first part of the signed "productId||timestamp" value.
        postCollectionStatusFromSession(url, new ResultListener() {
            @Override
            public void onResult(String product) {
                if (textListener != null) {
                    textListener.onText(product);
                }
                if ("-1".equals(product)) {//取消收藏
                    UmsAnalytics.onEvent(context, UmsAnalytics.favorite, UmsAnalytics.cancelFavorite);
                    AnalyticsUtil.onEvent(context, AnalyticsUtil.favorite, AnalyticsUtil.cancelFavorite);
                    setCollectButtonState(collectionBtn, true, false);
                } else if ("1".equals(product)) {//添加收藏
                    UmsAnalytics.onEvent(context, UmsAnalytics.favorite, UmsAnalytics.addFavorite);
                    AnalyticsUtil.onEvent(context, AnalyticsUtil.favorite, AnalyticsUtil.addFavorite);
                    setCollectButtonState(collectionBtn, true, true);
                }
            }

            @Override
            public void onComplete() {
                UmsAnalytics.onEvent(context, UmsAnalytics.favorite, UmsAnalytics.noResult);
                AnalyticsUtil.onEvent(context, AnalyticsUtil.favorite, AnalyticsUtil.noResult);
                if (textListener != null) {
                    textListener.onText("");
                }
            }
        });
        Logger.debug("productId:" + url);
    }

    private static void postCollectionStatusAsync(final String productId, final ResultListener listener) {
        // Observable.just reads the URL on the calling thread; only the fetchServerTime call
        // inside map runs on the io scheduler.
        Observable.just(ApiConfig.getInstance().getServerTimeUrl())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // fetchServerTime catches its own I/O errors and returns the device time
                        // instead, so the emitted value is a server time or a local fallback.
                        return fetchServerTime(s);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // This runs on the main thread, so the HTTP request is issued and its
                        // handler created from there.
                        fetchCollectionStatus(s, productId, listener);
                    }
                });
    }


    private static void postCollectionStatusFromSession(final String productId, final ResultListener listener) {

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The blocking call runs on an io thread because of subscribeOn; exactly one value
                // is emitted.
                String serverTime = fetchServerTime(ApiConfig.getInstance().getBackupServerTimeUrl());
                subscriber.onNext(serverTime);
            }

        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If anything in the emission throws, the request still goes ahead with
                        // the device's current time as the timestamp.
                        fetchCollectionStatusAlt(TimeUtils.getCurrentTimeStr(), productId, listener);
                    }

                    @Override
                    public void onNext(String s) {
                        fetchCollectionStatusAlt(s, productId, listener);
                    }

                });
    }

    /**
     * 获取商品是否已收藏
     *
     * @param timestamp
     * @param productId
     * @param listener  0未收藏；1已收藏
     */
    private static void fetchCollectionStatus(String timestamp, String productId, final ResultListener listener) {
        // With no listener the request is skipped entirely, because no one could receive the
        // result.
        if (listener == null) return;
        StringBuffer signStr = new StringBuffer();
        // The signed text is the product id, two bars, then the timestamp; for id "123" and
        // timestamp "T" it is "123||T". The same order is used by fetchCollectionStatusAlt.
        signStr.append(productId).append("||").append(timestamp);
        String sign = EncryptUtil.encryptQuery(signStr.toString());

        HttpClientUtil.getInstance().get(QuasaliaApplication.getInstance().getApp(), ApiConfig.getInstance().getCollectionStatusUrl(sign), new com.loopj.android.http.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Each request ends in exactly one callback: onResult when the body is non-empty,
                // parses to a BaseEntry and has rt equal to 1, and onComplete in every other case.
                if (PriceUtil.hasBytes(responseBody)) {
                    // The bytes are decoded with the platform default charset.
                    String response = new String(responseBody);
                    if (PriceUtil.isValidString(response)) {
                        BaseEntry baseEntry = JsonUtil.fromJson(response, BaseEntry.class);
                        if (baseEntry != null) {
                            if (baseEntry.getRt() == 1) {
                                // The status is passed on as-is; mapping it to button states is
                                // left to the caller's listener.
                                String product = baseEntry.getStatus();
                                listener.onResult(product);
                                return;
                            }
                        }
                    }
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // HTTP errors and timeouts are reported the same way as a bad or rejected reply.
                listener.onComplete();
            }
        });
    }

    /**
     * 获取商品是否已收藏
     *
     * @param timestamp
     * @param productId
     * @param listener  0未收藏；1已收藏
     */
    private static void fetchCollectionStatusAlt(String timestamp, String productId, final ResultListener listener) {
        // Same signing and reply rules as fetchCollectionStatus; only the status endpoint differs.
        if (listener == null) return;
        StringBuffer signStr = new StringBuffer();
        signStr.append(productId).append("||").append(timestamp);
        // The timestamp here comes either from the backup server-time URL or, after an error, from
        // the device clock.
        String sign = EncryptUtil.encryptQuery(signStr.toString());

        HttpClientUtil.getInstance().get(QuasaliaApplication.getInstance().getApp(), ApiConfig.getInstance().getCollectionStatusAltUrl(sign), new com.loopj.android.http.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (PriceUtil.hasBytes(responseBody)) {
                    String response = new String(responseBody);
                    if (PriceUtil.isValidString(response)) {
                        BaseEntry baseEntry = JsonUtil.fromJson(response, BaseEntry.class);
                        if (baseEntry != null) {
                            // rt must be exactly 1; any other value, including a valid status
                            // inside a rejected reply, ends in onComplete.
                            if (baseEntry.getRt() == 1) {
                                String product = baseEntry.getStatus();
                                listener.onResult(product);
                                return;
                            }
                        }
                    }
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure gives no status, so callers fall back to their own failure handling,
                // such as the toast in toggleCollection.
                listener.onComplete();
            }
        });
    }

    /**
     * 获取服务器时间
     *
     * @param requestUrl
     * @return
     */
    private static String fetchServerTime(String requestUrl) {
        // The device time is the default result, so every caught failure (bad URL, protocol error,
        // timeout, I/O error) still returns a usable timestamp.
        String tm = TimeUtils.getCurrentTimeStr();
        URL serverTimeStampUrl;
        HttpURLConnection connection = null;
        try {
            serverTimeStampUrl = new URL(requestUrl);
            connection = (HttpURLConnection) serverTimeStampUrl.openConnection();
            connection.setRequestMethod("GET");
            // Connect and read each have an 8000 ms limit, so a stalled server can hold this io
            // thread for about 16 seconds before falling back.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            InputStream is = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line;
            StringBuffer response = new StringBuffer();
            // Lines are joined without separators, which is enough for a JSON body.
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }
            bufferedReader.close();
            Logger.debug("serverTime:response:" + response.toString());
            ServerTime serverTime = JsonUtil.fromJson(response.toString(), ServerTime.class);
            // If the body does not parse, the local time from the start of the method is kept.
            if (serverTime != null) {
                tm = serverTime.getTime();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // The connection is released on success and on every caught failure.
                connection.disconnect();
            }
        }
        return tm;
    }

    /**
     * 设置收藏按钮状态
     *
     * @param collectionBtn
     * @param isCollectEnable
     * @param isCollect
     */
    public static void setCollectButtonState(ImageButton collectionBtn, boolean isCollectEnable, boolean isCollect) {
        // Disabled means GONE, so the button also gives up its layout space. This touches the
        // view, so it must run on the main thread, as all the listener callbacks here do.
        collectionBtn.setVisibility(isCollectEnable ? View.VISIBLE : View.GONE);
        collectionBtn.getDrawable();
        // A collected item gets the fixed selected drawable; otherwise the selector drawable is
        // used, so the button can still show its pressed states.
        collectionBtn.setImageResource(isCollect ? R.drawable.btn_collect_selected : R.drawable.btn_collect_selector);
    }

    /**
     * Only the exact string "1" counts as enabled; null, "", "true" or " 1" all give false.
     */
    public static boolean isEnabledValue(String collectionEnabled) {
        if ("1".equals(collectionEnabled)) {
            return true;
        }
        return false;
    }

    /**
     * The session's collection plan uses the same rule as isEnabledValue: only "1" enables the
     * feature, and null is treated as disabled.
     */
    private static boolean isCollectionPlanEnabled(String collectionPlan) {
        if ("1".equals(collectionPlan)) {
            return true;
        }
        return false;
    }
}
