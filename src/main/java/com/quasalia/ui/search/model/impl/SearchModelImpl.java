/*
 * Fetches search results, search labels and a search banner over HTTP and hands every outcome to
 * an OnLabelClickListener callback; no load method returns data. Result and label requests echo
 * the caller's request id and category back with a status of 1 when the call completes, 2 when it
 * fails and 3 when no network is available. The banner path parses the response, picks the ad
 * whose name equals the category field, and stores the key and the raw body in the Session so that
 * a later unusable response can fall back to that copy. The setters should run before loading,
 * since trackSearch, findMatchingAd and the ccode read those fields.
 */
package com.quasalia.ui.search.model.impl;

import android.content.Context;

import com.quasalia.api.ApiConfig;
import com.quasalia.ui.search.listener.OnLabelClickListener;
import com.quasalia.ui.search.model.SearchModel;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.SearchModeUtil;
import com.quasalia.utils.TimeUtils;
import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.NetUtil;
import com.library.util.JsonUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchModelImpl implements SearchModel {
    public static ChangeQuickRedirect redirect;
    /**
     * Used for the network check, for every HTTP call and to create the Session.
     */
    private Context context;
    /**
     * Receives every outcome; the anonymous handlers reach it through SearchModelImpl.this, so it
     * must be non-null whenever a request completes.
     */
    private OnLabelClickListener callback;
    /**
     * Source of the user id for reporting and the store for the cached banner key and body.
     */
    private Session session;
    /**
     * Read only by trackSearch; it stays null until setSearchKeyword runs.
     */
    private String searchKeyword;
    /**
     * Separate from the category parameters of the load methods. This field drives trackSearch
     * reporting and banner matching, while the parameter chooses the result URL and is echoed to
     * the callback.
     */
    private String category;
    /**
     * Passed with isNativeSearch to SearchModeUtil.getCcode; it is 0 if never set.
     */
    private int pageIndex;

    /**
     * The Session is obtained here, so the context must already be usable when the model is built.
     */
    public SearchModelImpl(Context mContext, OnLabelClickListener callback) {
        this.context = mContext;
        this.session = Session.newInstance(this.context);
        this.callback = callback;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Takes effect only on the next loadSearchResults, which reads the field when it builds ccode.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * The key goes out as the key query parameter, while requestId and category are only echoed to
     * the callback so it can match each reply to its request.
     */
    public void loadLabels(String key, final int requestId, final String category) {
        if (!PatchProxy.proxy(new Object[]{key, requestId, category}, this, redirect, false, 4109, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            if (NetUtil.isNetworkAvailable(this.context)) {
                RequestParams requestParams = new RequestParams();
                requestParams.put("key", key);
                // type stays 0 for every category except the literal "搜券", which sends 1. A null
                // category also gives 0, because the literal is the receiver of equals.
                int type = 0;
                if ("搜券".equals(category)) {
                    type = 1;
                }

                requestParams.put("type", type);
                // Asynchronous: loadLabels returns at once, and the callback is invoked later from
                // one of the two handler methods.
                HttpClientUtil.getInstance().get(this.context, ApiConfig.getInstance().getSearchLabelUrl(), requestParams, new AsyncHttpResponseHandler() {
                    // Each anonymous handler carries its own Robust redirect, so its methods can
                    // be patched separately from the outer class.
                    public static ChangeQuickRedirect redirect;

                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (!PatchProxy.proxy(new Object[]{statusCode, headers, responseBody}, this, redirect, false, 4118, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                            // A missing or empty body is still reported, as an empty string, so
                            // the callback receives a reply for every completed request.
                            if (StringHelper.isNotEmpty(responseBody)) {
                                // String(byte[]) decodes with the platform default charset.
                                String data = new String(responseBody);
                                SearchModelImpl.this.callback.updateLabelData(data, 1, requestId, category);
                            } else {
                                SearchModelImpl.this.callback.updateLabelData("", 1, requestId, category);
                            }

                        }
                    }

                    // The callback receives any error body with status 2, or an empty string when
                    // the failure carried none.
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (!PatchProxy.proxy(new Object[]{statusCode, headers, responseBody, error}, this, redirect, false, 4119, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                            if (StringHelper.isNotEmpty(responseBody)) {
                                String data = new String(responseBody);
                                SearchModelImpl.this.callback.updateLabelData(data, 2, requestId, category);
                            } else {
                                SearchModelImpl.this.callback.updateLabelData("", 2, requestId, category);
                            }

                        }
                    }
                });
            } else {
                // Offline, no request is sent and status 3 is delivered synchronously, before
                // loadLabels returns.
                this.callback.updateLabelData("", 3, requestId, category);
            }

        }
    }

    /**
     * Adds ccode directly to the caller's requestParams object before sending it.
     */
    public void loadSearchResults(RequestParams requestParams, final int requestId, final String category, final boolean isNativeSearch) {
        // The boolean travels in the proxy argument array as byte 1 or 0.
        if (!PatchProxy.proxy(new Object[]{requestParams, requestId, category, isNativeSearch ? (byte) 1 : 0}, this, redirect, false, 4110, new Class[]{RequestParams.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (NetUtil.isNetworkAvailable(this.context)) {
                // A search is reported as soon as the request is about to go out, before any
                // response.
                this.trackSearch();
                // ccode depends on the pageIndex field and the native flag, not on anything
                // already inside requestParams.
                requestParams.put("ccode", SearchModeUtil.getCcode(this.pageIndex, isNativeSearch));
                String url = null;
                // isNativeSearch wins over category when the URL is chosen. For example,
                // isNativeSearch false with category "9.9包邮" picks the free-shipping URL, while a
                // category outside the three literals leaves url null.
                if (isNativeSearch) {
                    url = ApiConfig.getInstance().getNativeSearchUrl();
                } else if ("全部".equals(category)) {
                    url = ApiConfig.getInstance().getSearchAllUrl();
                } else if ("9.9包邮".equals(category)) {
                    url = ApiConfig.getInstance().getSearchFreeShippingUrl();
                } else if ("搜券".equals(category)) {
                    url = ApiConfig.getInstance().getSearchCouponUrl();
                }

                // With no URL nothing is sent, and the callback gets an empty string with status
                // 1, the same shape as an empty successful response.
                if (!StringHelper.isNotEmpty(url)) {
                    this.callback.updateSearchResultData("", 1, requestId, category);
                } else {
                    HttpClientUtil.getInstance().get(this.context, url, requestParams, new AsyncHttpResponseHandler() {
                        public static ChangeQuickRedirect redirect;

                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            if (!PatchProxy.proxy(new Object[]{statusCode, headers, responseBody}, this, redirect, false, 4120, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                                // The search is reported again on completion, in addition to the
                                // report made before sending.
                                SearchModelImpl.this.trackSearch();
                                if (StringHelper.isNotEmpty(responseBody)) {
                                    String data = new String(responseBody);
                                    SearchModelImpl.this.callback.updateSearchResultData(data, 1, requestId, category);
                                } else {
                                    SearchModelImpl.this.callback.updateSearchResultData("", 1, requestId, category);
                                }

                            }
                        }

                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            if (!PatchProxy.proxy(new Object[]{statusCode, headers, responseBody, error}, this, redirect, false, 4121, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                                if (StringHelper.isNotEmpty(responseBody)) {
                                    String data = new String(responseBody);
                                    SearchModelImpl.this.callback.updateSearchResultData(data, 2, requestId, category);
                                } else {
                                    SearchModelImpl.this.callback.updateSearchResultData("", 2, requestId, category);
                                }

                                // On failure the second report comes after the callback has run;
                                // on success it comes before.
                                SearchModelImpl.this.trackSearch();
                            }
                        }
                    });
                }
            } else {
                // Offline, status 3 is delivered synchronously and no search report is made.
                this.callback.updateSearchResultData("", 3, requestId, category);
            }

        }
    }

    /**
     * Takes no request id or category: the banner is matched against the category field, and the
     * callback receives one SecondAd or null.
     */
    public void loadSearchBanner() {
        if (!PatchProxy.proxy(new Object[0], this, redirect, false, 4111, new Class[0], Void.TYPE).isSupported) {
            if (NetUtil.isNetworkAvailable(this.context)) {
                // The last cached key becomes part of the URL; it is the empty string once
                // showCachedBanner or getCachedBanners has cleared it.
                final String key = this.session.getSearchBannerKey();
                String url = ApiConfig.getInstance().getSearchBannerUrl(key);
                HttpClientUtil.getInstance().get(this.context, url, new AsyncHttpResponseHandler() {
                    public static ChangeQuickRedirect redirect;

                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (!PatchProxy.proxy(new Object[]{statusCode, headers, responseBody}, this, redirect, false, 4122, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                            // Any failed check in this nested chain falls through to
                            // showCachedBanner. An empty body, JSON that parses to null, a missing
                            // result or an empty ad list all switch to the cached copy.
                            if (StringHelper.isNotEmpty(responseBody)) {
                                String responseString = new String(responseBody);
                                if (StringHelper.isNotEmpty(responseString)) {
                                    HomeBanners homeBanners = JsonUtil.fromJson(responseString, HomeBanners.class);
                                    if (homeBanners != null) {
                                        HomeBanner homeBanner = homeBanners.getResult();
                                        if (homeBanner != null) {
                                            // Only the second-level ads under the first module's
                                            // first ad are considered.
                                            List<SecondAd> secondAds = SearchModelImpl.this.extractSecondAds(homeBanner);
                                            if (StringHelper.isNotEmpty(secondAds)) {
                                                // May be null when no ad name equals the category
                                                // field; that null is still delivered and the
                                                // response still cached, with no cache fallback.
                                                SecondAd s = SearchModelImpl.this.findMatchingAd(secondAds);
                                                String currKey = homeBanner.getKey();
                                                // The whole raw response is cached rather than the
                                                // chosen ad, so getCachedBanners can rebuild the
                                                // list later; cacheBanner skips the write when the
                                                // key is empty.
                                                SearchModelImpl.this.cacheBanner(currKey, responseString);
                                                SearchModelImpl.this.callback.updateSearchBannerData(s);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                            SearchModelImpl.this.showCachedBanner();
                        }
                    }

                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (!PatchProxy.proxy(new Object[]{statusCode, headers, responseBody, error}, this, redirect, false, 4123, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                            // A request failure delivers null directly and, unlike an unusable
                            // success response, never consults the cache.
                            SearchModelImpl.this.callback.updateSearchBannerData(null);
                        }
                    }
                });
            } else {
                // Offline also yields null synchronously without using the cached banner.
                this.callback.updateSearchBannerData(null);
            }

        }
    }

    /**
     * Reports the current timestamp with the category and keyword fields and the session user id,
     * so it reflects the fields, not the arguments of the request that triggered it.
     */
    private void trackSearch() {
        if (!PatchProxy.proxy(new Object[0], this, redirect, false, 4112, new Class[0], Void.TYPE).isSupported) {
            String requestTime = TimeUtils.getTimestamp();
            ApiConfig.getInstance().reportSearch(requestTime, this.category, this.searchKeyword, this.session.getUserId());
        }
    }

    /**
     * Follows only index 0 at each level: the first AdModule, then its first FirstAd, returning
     * that ad's SecondAd list when it is non-empty. A null homeBanner, any null or empty level, or
     * a thrown exception yields null.
     */
    private List<SecondAd> extractSecondAds(HomeBanner homeBanner) {
        List secondAds;
        // A supported patch result replaces the whole walk and is returned without checking its
        // element type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{homeBanner}, this, redirect, false, 4113, new Class[]{HomeBanner.class}, List.class);
        if (proxyResult.isSupported) {
            secondAds = (List) proxyResult.result;
        } else {
            if (homeBanner != null) {
                try {
                    List<AdModule> adModules = homeBanner.getAdvertisement();
                    if (StringHelper.isNotEmpty(adModules)) {
                        AdModule module = adModules.get(0);
                        if (module != null) {
                            List<FirstAd> firstAds = module.getFirstAds();
                            if (StringHelper.isNotEmpty(firstAds)) {
                                FirstAd firstAd = firstAds.get(0);
                                if (firstAd != null) {
                                    List<SecondAd> firstAdSecondAds = firstAd.getSecondAds();
                                    if (StringHelper.isNotEmpty(firstAdSecondAds)) {
                                        return firstAdSecondAds;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    return null;
                }
            }

            secondAds = null;
        }

        return (List<SecondAd>) secondAds;
    }

    /**
     * Rebuilds the ad list from the cached response body. It returns an empty list when nothing is
     * cached or the JSON parses to null. When parsing succeeds it returns whatever
     * extractSecondAds gives, which can be null.
     */
    private List<SecondAd> getCachedBanners() {
        List secondAds;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 4114, new Class[0], List.class);
        if (proxyResult.isSupported) {
            secondAds = (List) proxyResult.result;
        } else {
            List<SecondAd> emptyAds = new ArrayList();

            try {
                String bannerData = this.session.getSearchBannerData();
                if (StringHelper.isNotEmpty(bannerData)) {
                    HomeBanners homeBanners = JsonUtil.fromJson(bannerData, HomeBanners.class);
                    if (homeBanners != null) {
                        HomeBanner homeBannerData = homeBanners.getResult();
                        return this.extractSecondAds(homeBannerData);
                    }

                    // A cached body that parses to null clears only the key; the body itself stays
                    // stored.
                    this.session.setSearchBannerKey("");
                }
            } catch (Exception e) {
                // A parse error clears both key and body, so the same bad copy is not parsed
                // again.
                this.session.setSearchBannerKey("");
                this.session.setSearchBannerData("");
            }

            secondAds = emptyAds;
        }

        return (List<SecondAd>) secondAds;
    }

    /**
     * Linear scan returning the first ad whose name is non-empty and equal to the category field.
     * It returns null when nothing matches or when the scan throws, for instance on a null
     * element.
     */
    private SecondAd findMatchingAd(List<SecondAd> secondAds) {
        SecondAd secondAd;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{secondAds}, this, redirect, false, 4115, new Class[]{List.class}, SecondAd.class);
        if (proxyResult.isSupported) {
            secondAd = (SecondAd) proxyResult.result;
        } else {
            try {
                for (int i = 0; i < secondAds.size(); ++i) {
                    secondAd = secondAds.get(i);
                    String adName = secondAd.getAdName();
                    // The isNotEmpty check keeps a null name away from equals, and a null category
                    // field matches nothing.
                    if (StringHelper.isNotEmpty(adName) && adName.equals(this.category)) {
                        return secondAd;
                    }
                }
            } catch (Exception e) {
                // The exception is printed and swallowed, so the caller sees null exactly as if no
                // ad had matched.
                e.printStackTrace();
            }

            secondAd = null;
        }

        return secondAd;
    }

    /**
     * Key and body are written as a pair; an empty key leaves both previously cached values
     * untouched.
     */
    private void cacheBanner(String currKey, String responseString) {
        if (!PatchProxy.proxy(new Object[]{currKey, responseString}, this, redirect, false, 4116, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (StringHelper.isNotEmpty(currKey)) {
                this.session.setSearchBannerKey(currKey);
                this.session.setSearchBannerData(responseString);
            }

        }
    }

    /**
     * Fallback used when a success response yields no usable ads.
     */
    private void showCachedBanner() {
        if (!PatchProxy.proxy(new Object[0], this, redirect, false, 4117, new Class[0], Void.TYPE).isSupported) {
            List<SecondAd> ads = this.getCachedBanners();
            // A non-empty cached list delivers its matching ad, which can itself be null. A null
            // or empty list clears the key, so the next banner request sends an empty key, and
            // delivers null.
            if (StringHelper.isNotEmpty(ads)) {
                SecondAd secondAd = this.findMatchingAd(ads);
                this.callback.updateSearchBannerData(secondAd);
            } else {
                this.session.setSearchBannerKey("");
                this.callback.updateSearchBannerData(null);
            }

        }
    }
}
