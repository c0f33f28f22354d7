/*
 * Wraps the ShareSDK social platforms behind one lazily created helper. initPlatforms registers
 * app credentials for five platforms. authorize fetches a user profile after a fresh login, and
 * share posts content; both are queued on a single background worker thread. Platforms are chosen
 * by the PLATFORM_ codes, which getPlatformName maps to ShareSDK names and getPlatformDisplayName
 * maps to user-facing labels. A ShareTask fills a Share with default texts, links and images,
 * buildShareParams turns it into per-platform ShareParams, and SDK listener callbacks are
 * forwarded to ShareCallback or AuthCallback with status 1 for success, 2 for error and 3 for
 * cancel.
 */
package com.quasalia.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.Share;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.AppSettingUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @class describe说明:分享帮助类
 */
public class ShareHelper2 {
    /**
     * Patch redirect handed to PatchProxy.proxy at the start of each patchable method. When the
     * proxy result reports isSupported, its value replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String appKey = "YOUR_APP_KEY";
    public static final String appSecret = "YOUR_APP_SECRET";
    /**
     * Platform codes accepted by authorize, share and the two name lookups. The code also becomes
     * PlatFormInfo.platform as a decimal string, so PLATFORM_WECHAT gives "7".
     */
    public static final int PLATFORM_QQ = 2;
    public static final int PLATFORM_SINA_WEIBO = 3;
    public static final int PLATFORM_WECHAT = 7;
    public static final int PLATFORM_QZONE = 8;
    public static final int PLATFORM_WECHAT_MOMENTS = 9;
    /**
     * These equal the shareType literals buildShareParams tests. On the WeChat paths, any
     * shareType other than 1 or 2, including 0, takes the webpage branch.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_WEB = 3;
    /**
     * Context from the first getInstance call. It is used by ShareTask error reporting and by the
     * default-content and bitmap lookups.
     */
    private Context context;
    private ThreadPoolExecutor executor;
    private static ShareHelper2 instance;

    private ShareHelper2(Context context) {
        this.context = context;
        // Core and maximum size are both 1, so authorize and share tasks run one at a time in
        // submission order. The queue is unbounded. The 10-second keep-alive only applies to
        // threads above the core size, and there are none here.
        executor = new ThreadPoolExecutor(1, 1, 10l, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * Lazily creates the shared helper on the first call. Once an instance exists, the context
     * passed on later calls is ignored.
     */
    public static ShareHelper2 getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 5470, new Class[] {Context.class}, ShareHelper2.class);
        if (result.isSupported) {
            return (ShareHelper2) result.result;
        } else {
            if (instance == null) {
                instance = new ShareHelper2(context);
            }
            return instance;
        }
    }

    /**
     * @class describe 授权
     */
    public void authorize(final Context context, final int platformType, final AuthCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(platformType), callback}, this, patchRedirect, false, 5471, new Class[] {Context.class, int.class, AuthCallback.class}, void.class).isSupported) {
            // Moves the whole authorization onto the worker thread, so it waits behind any share
            // already queued.
            executor.execute(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5485, new Class[0], void.class).isSupported) {
                        doAuthorize(context, platformType, callback);
                    }
                }
            });
        }
    }

    /**
     * @class describe 实际执行授权
     */
    public void doAuthorize(final Context context, final int platformType, final AuthCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(platformType), callback}, this, patchRedirect, false, 5472, new Class[] {Context.class, int.class, AuthCallback.class}, void.class).isSupported) {
            // Without a network the method returns without calling either callback, so the caller
            // hears nothing back.
            if (!NetUtil.isNetworkAvailable(context, true)) {
                return;
            }
            // Only WeChat, Moments, QQ and Weibo codes map to a ShareSDK name. If no Platform
            // comes back, no listener is set and neither callback fires.
            Platform platform = ShareSDK.getPlatform(getPlatformName(platformType));
            if (platform != null) {
                platform.removeAccount(true);//移除授权关系，不然获取不到最新用户信息，所以先移除下
                platform.setPlatformActionListener(new PlatformActionListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        if (!PatchProxy.proxy(new Object[]{platform, new Integer(action), res}, this, patchRedirect, false, 5486, new Class[] {Platform.class, int.class, HashMap.class}, void.class).isSupported) {
                            String userId = null;
                            String openId = "";
                            String province = "";
                            String city = "";
                            String country = "";
                            //取得的名字
                            if (platformType == PLATFORM_WECHAT) {
                                if (res != null) {
                                    if (res.get("unionid") != null) {
                                        userId = res.get("unionid").toString();
                                    }
                                    if (res.get("country") != null) {
                                        country = res.get("country").toString();
                                    }
                                    if (res.get("openid") != null) {
                                        openId = res.get("openid").toString();
                                    }
                                }
                            } else {
                                userId = platform.getDb().getUserId();
                            }
                            // Name, icon and gender are read from the platform's account store for
                            // every platform, after the profile request has filled it.
                            String userName = platform.getDb().getUserName();
                            //取得的头像
                            String userIcon = platform.getDb().getUserIcon();
                            // Province and city are read from the response for every platform
                            // except QQ. For WeChat this adds to country, so a WeChat user can
                            // carry all three.
                            if (platformType != PLATFORM_QQ && res != null) {
                                if (res.get("province") != null) {
                                    province = res.get("province").toString();
                                }
                                if (res.get("city") != null) {
                                    city = res.get("city").toString();
                                }
                            }
                            //取得的性别
                            PlatFormInfo userInfo = new PlatFormInfo();
                            // For example, authorizing with PLATFORM_QQ stores "2" as the
                            // platform, with province, city and country left unset.
                            userInfo.platform = String.valueOf(platformType);
                            userInfo.userName = userName;
                            userInfo.userId = userId;
                            userInfo.userIcon = userIcon;
                            userInfo.sex = platform.getDb().getUserGender();
                            userInfo.openId = openId;

                            // Location fields are copied only when PriceUtil.isValidString accepts
                            // them. Otherwise they keep whatever PlatFormInfo starts with.
                            if (PriceUtil.isValidString(province)) userInfo.province = province;

                            if (PriceUtil.isValidString(city)) userInfo.city = city;

                            if (PriceUtil.isValidString(country)) userInfo.country = country;
                            callback.onSucceed(userInfo);
                        }
                    }

                    public void onError(Platform platform, int action, Throwable t) {
                        if (!PatchProxy.proxy(new Object[]{platform, new Integer(action), t}, this, patchRedirect, false, 5487, new Class[] {Platform.class, int.class, Throwable.class}, void.class).isSupported) {
                            // Errors are sorted by the exception's simple class name, compared as
                            // strings, so the SDK exception classes are never referenced directly.
                            // Unmatched errors get the generic authorization-failed text. The
                            // callback runs before the exception is reported to analytics.
                            String expName = t.getClass().getSimpleName();
                            String msg;
                            if ("WechatClientNotExistException".equals(expName)) {
                                msg = "未安装微信";
                            } else if ("WechatTimelineNotSupportedException".equals(expName)) {
                                msg = "目前你的微信版本过低，需要升级才能使用";
                            } else if ("QQClientNotExistException".equals(expName)) {
                                msg = "未安装QQ";
                            } else {
                                msg = "授权出错";
                            }
                            callback.onFail(msg, t, 2);
                            AnalyticsUtil.reportTryCatchException(context, t);
                        }
                    }

                    public void onCancel(Platform platform, int action) {
                        if (!PatchProxy.proxy(new Object[]{platform, new Integer(action)}, this, patchRedirect, false, 5488, new Class[] {Platform.class, int.class}, void.class).isSupported) {
                            // Cancellation reports status 3 with no throwable, the same code
                            // ShareCallback uses for a cancelled share.
                            callback.onFail("取消授权", null, 3);
                        }
                    }
                });
                platform.SSOSetting(false);
                // Requests the current user's profile. The listener set above receives the result,
                // and the earlier removeAccount means fresh data comes back.
                platform.showUser(null);
            }
        }
    }

    /**
     * The task uses the helper's stored context, not one from the caller. Normalising the Share
     * and choosing the platform both happen later, on the worker thread.
     */
    public void share(Share info, final int platformType, ShareCallback callback) {
        if (!PatchProxy.proxy(new Object[]{info, new Integer(platformType), callback}, this, patchRedirect, false, 5473, new Class[] {Share.class, int.class, ShareCallback.class}, void.class).isSupported) {
            executor.execute(new ShareTask(context, info, platformType, callback));
        }
    }

    /**
     * @class describe 准备默认分享内容
     */
    private Share prepareShare(Share info) {
        // Creates a Share when given null, then always overwrites title and content with the app
        // defaults. A url or image url that PriceUtil accepts is kept; otherwise the default page
        // link or the HTML logo is filled in.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, 5474, new Class[] {Share.class}, Share.class);
        if (result.isSupported) {
            return (Share) result.result;
        } else {
            if (info == null) {
                info = new Share();
            }
            info.shareTitle = AppSettingUtil.getInstance().getAppNameFormat(context.getResources().getString(R.string.share_title)) + "%";
            info.shareContent = context.getResources().getString(R.string.share_default);
            if (!PriceUtil.isValidString(info.shareUrl)) {
                info.shareUrl = AppSettingUtil.getInstance().getDefaultShareUrl();
            }
            if (!PriceUtil.isValidString(info.shareImageUrl)) {//未设置图片时使用默认图片
                info.shareImageUrl = AppSettingUtil.getInstance().getHtmlLogo();
            }
            // Must come after the url defaulting so the Weibo text includes a link. For example,
            // title "T%" and url "u" give "T% u".
            info.shareWeiboContent = info.shareTitle + " " + info.shareUrl;
            return info;
        }
    }

    /**
     * @class describe 构造分享参数
     */
    private Platform.ShareParams buildShareParams(int platformType, Share info) {
        // Returns null for a null Share or for any platform code without a case here. For the
        // handled codes it builds a fresh ShareParams from the Share fields.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(platformType), info}, this, patchRedirect, false, 5475, new Class[] {int.class, Share.class}, Platform.ShareParams.class);
        if (result.isSupported) {
            return (Platform.ShareParams) result.result;
        } else {
            if (info == null) return null;
            Platform.ShareParams params;
            switch (platformType) {
                case PLATFORM_WECHAT:
                    params = new Platform.ShareParams();
                    // shareType 1 sends plain shareText. Type 2 sends only the first image url
                    // that ShareUtil picks from shareImgList. Any other value sends a webpage with
                    // title, content, link and cover image.
                    if (info.shareType == 1) {
                        params.setShareType(Platform.SHARE_TEXT);
                        params.setText(info.shareText);
                    } else if (info.shareType == 2) {
                        params.setShareType(Platform.SHARE_IMAGE);
                        String imgPath = ShareUtil.getInstance().getFirstImageUrl(info.shareImgList);
                        params.setImageUrl(imgPath);
                    } else {
                        params.setShareType(Platform.SHARE_WEBPAGE);
                        params.setTitle(info.shareTitle);
                        params.setText(info.shareContent);
                        params.setUrl(info.shareUrl);
                        params.setImageUrl(info.shareImageUrl);
                    }
                    break;
                case PLATFORM_WECHAT_MOMENTS:
                    // Same split as WeChat, but the Moments webpage omits the content text and
                    // carries only title, link and image.
                    params = new Platform.ShareParams();
                    if (info.shareType == 1) {
                        params.setShareType(Platform.SHARE_TEXT);
                        params.setText(info.shareText);
                    } else if (info.shareType == 2) {
                        params.setShareType(Platform.SHARE_IMAGE);
                        String imgPath = ShareUtil.getInstance().getFirstImageUrl(info.shareImgList);
                        params.setImageUrl(imgPath);
                    } else {
                        params.setShareType(Platform.SHARE_WEBPAGE);
                        params.setTitle(info.shareTitle);
                        params.setUrl(info.shareUrl);
                        params.setImageUrl(info.shareImageUrl);
                    }
                    break;
                case PLATFORM_QQ:
                    // QQ sets no share type. Type 2 sends just the first list image; any other
                    // type sends a link card, with shareUrl as the title link.
                    params = new Platform.ShareParams();
                    if (info.shareType == 2) {
                        String imgPath = ShareUtil.getInstance().getFirstImageUrl(info.shareImgList);
                        params.setImageUrl(imgPath);
                    } else {
                        params.setTitle(info.shareTitle);
                        params.setTitleUrl(info.shareUrl);
                        params.setText(info.shareContent);
                        params.setImageUrl(info.shareImageUrl);
                    }
                    break;
                case PLATFORM_SINA_WEIBO:
                    params = new Platform.ShareParams();
                    // Type 1 posts shareText. Any other type posts the prepared Weibo text, which
                    // already contains the link, together with the cover image.
                    if (info.shareType == 1) {
                        params.setText(info.shareText);//分享文本类型，
                    } else {
                        params.setText(info.shareWeiboContent);
                        // Only a leading "https" scheme is rewritten, and the change is written
                        // back into the caller's Share.
                        if (PriceUtil.isValidString(info.shareImageUrl) && info.shareImageUrl.startsWith("https")) {
                            info.shareImageUrl = "http" + info.shareImageUrl.substring("https".length());
                        }
                        params.setImageUrl(info.shareImageUrl);
                    }
                    break;
                default:
                    // PLATFORM_QZONE also lands here, so ShareTask sends nothing for it.
                    params = null;
                    break;
            }
            return params;
        }
    }

    /**
     * @class describe 取得分享图标
     */
    public Bitmap getShareBitmap(String icon) {
        // Returns the first in-memory cached bitmap for the icon uri, falling back to the bundled
        // app icon. The disk cache and the network are never used, so an image not yet in memory
        // always yields the app icon.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{icon}, this, patchRedirect, false, 5476, new Class[] {String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else {
            Bitmap srcBitmap = null;
            if (icon != null) {
                // One uri can have several keys in the Universal Image Loader memory cache; only
                // the first one found is used.
                List<String> keys = MemoryCacheUtils.findCacheKeysForImageUri(icon, ImageLoader.getInstance().getMemoryCache());
                if (keys != null && keys.size() > 0) {
                    srcBitmap = ImageLoader.getInstance().getMemoryCache().get(keys.get(0));
                }
            }
            if (srcBitmap == null) {
                // Covers a null icon, no cache key, or a key whose bitmap has since been evicted.
                srcBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
            }
            return srcBitmap;
        }
    }

    /**
     * Maps codes to ShareSDK platform names and returns null for anything else, including
     * PLATFORM_QZONE.
     */
    private String getPlatformName(int platformType) {
        String name;
        switch (platformType) {
            case PLATFORM_WECHAT:
                name = Wechat.NAME;
                break;
            case PLATFORM_WECHAT_MOMENTS:
                name = WechatMoments.NAME;
                break;
            case PLATFORM_QQ:
                name = QQ.NAME;
                break;
            case PLATFORM_SINA_WEIBO:
                name = SinaWeibo.NAME;
                break;
            default:
                name = null;
                break;
        }
        return name;
    }

    /**
     * Labels for messages shown to the user. Unlike getPlatformName it also covers QZone. Unknown
     * codes give "", so a success message would end right after its prefix.
     */
    private String getPlatformDisplayName(int platformType) {
        String name;
        switch (platformType) {
            case PLATFORM_WECHAT:
                name = "微信";
                break;
            case PLATFORM_WECHAT_MOMENTS:
                name = "朋友圈";
                break;
            case PLATFORM_QQ:
                name = "QQ";
                break;
            case PLATFORM_SINA_WEIBO:
                name = "新浪微博";
                break;
            case PLATFORM_QZONE:
                name = "QQ空间";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * @class describe 删除所有授权
     */
    public void removeAllAccounts() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5477, new Class[0], void.class).isSupported) {
            // QZone is not in this list, so its authorization is left in place.
            int[] platformIds = new int[] {PLATFORM_SINA_WEIBO, PLATFORM_WECHAT, PLATFORM_WECHAT_MOMENTS, PLATFORM_QQ};
            Platform platform;
            for (int i=0;i<platformIds.length;++i) {
                platform = ShareSDK.getPlatform(getPlatformName(platformIds[i]));
                if (platform != null) {
                    platform.removeAccount(true);
                }
            }
            // Also switches on ShareSDK's cookie removal at authorization time, on top of dropping
            // the stored accounts.
            ShareSDK.removeCookieOnAuthorize(true);
        }
    }

    /**
     * @class describe 分享sdk初始化
     */
    public void initPlatforms() {
        // Each setup method reads its credentials from AppSettingUtil at call time. Values changed
        // later only take effect after this runs again.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5478, new Class[0], void.class).isSupported) {
            setupWechat();
            setupWechatMoments();
            setupSina();
            setupQQ();
            setupQZone();
        }
    }

    /**
     * @class describe 配置微信平台信息
     */
    private void setupWechat() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5479, new Class[0], void.class).isSupported) {
            HashMap<String, Object> devInfo = new HashMap<String, Object>();
            // Id and SortId run from 1 to 5 across the five setup methods, one pair per platform.
            devInfo.put("Id", "1");
            devInfo.put("SortId", "1");
            devInfo.put("AppId", AppSettingUtil.getInstance().getWXAppId());
            devInfo.put("AppSecret", AppSettingUtil.getInstance().getWXAppSecret());
            devInfo.put("BypassApproval", "false");
            devInfo.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(Wechat.NAME, devInfo);
        }
    }

    /**
     * @class describe 配置微信朋友圈平台信息
     */
    private void setupWechatMoments() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5480, new Class[0], void.class).isSupported) {
            HashMap<String, Object> devInfo = new HashMap<String, Object>();
            devInfo.put("Id", "2");
            devInfo.put("SortId", "2");
            devInfo.put("AppId", AppSettingUtil.getInstance().getWXMomentAppId());
            devInfo.put("AppSecret", AppSettingUtil.getInstance().getWXMomentAppSecret());
            devInfo.put("BypassApproval", "false");
            devInfo.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(WechatMoments.NAME, devInfo);
        }
    }

    /**
     * @class describe 配置新浪微博平台信息
     */
    private void setupSina() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5481, new Class[0], void.class).isSupported) {
            HashMap<String, Object> devInfo = new HashMap<String, Object>();
            devInfo.put("Id", "3");
            devInfo.put("SortId", "3");
            // Weibo registers an AppKey instead of an AppId, and it alone adds a redirect URL and
            // an explicit ShareByWebApi flag.
            devInfo.put("AppKey", AppSettingUtil.getInstance().getSinaAppKey());
            devInfo.put("AppSecret", AppSettingUtil.getInstance().getSinaAppSecret());
            devInfo.put("RedirectUrl", AppSettingUtil.getInstance().getSinaAppRedirectURL());
            devInfo.put("ShareByAppClient", "true");
            devInfo.put("Enable", "true");
            devInfo.put("ShareByWebApi", "false");
            ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, devInfo);
        }
    }

    /**
     * @class describe 配置QQ平台信息
     */
    private void setupQQ() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5482, new Class[0], void.class).isSupported) {
            HashMap<String, Object> devInfo = new HashMap<String, Object>();
            devInfo.put("Id", "4");
            devInfo.put("SortId", "4");
            devInfo.put("AppId", AppSettingUtil.getInstance().getQQAppId());
            devInfo.put("AppSecret", AppSettingUtil.getInstance().getQQAppSecret());
            devInfo.put("ShareByAppClient", "true");
            devInfo.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QQ.NAME, devInfo);
        }
    }

    /**
     * @class describe 配置QQ空间平台信息
     */
    private void setupQZone() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5483, new Class[0], void.class).isSupported) {
            HashMap<String, Object> devInfo = new HashMap<String, Object>();
            devInfo.put("Id", "5");
            devInfo.put("SortId", "5");
            devInfo.put("AppId", AppSettingUtil.getInstance().getQQZoneId());
            devInfo.put("AppSecret", AppSettingUtil.getInstance().getQQZoneSecret());
            devInfo.put("ShareByAppClient", "true");
            devInfo.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(QZone.NAME, devInfo);
        }
    }

    /**
     * @class describe 微信客户端是否可用
     */
    private boolean isWechatClientValid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 5484, new Class[] {Context.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Asks ShareSDK's WeChat platform whether the client app is usable. The context argument
        // only goes to PatchProxy.
        return ShareSDK.getPlatform(Wechat.NAME).isClientValid();
    }

    /**
     * onFail receives a display message, the throwable when there is one, and stype 2 for an error
     * or 3 for a cancel.
     */
    public interface AuthCallback {
        void onSucceed(PlatFormInfo userInfo);

        void onFail(String message, Throwable t, int stype);
    }

    /**
     * stype is 1 for success with a null throwable, 2 for an error with the SDK throwable, and 3
     * for a cancel.
     */
    public interface ShareCallback {
        void message(String message, int stype, Throwable t);
    }

    /**
     * Runnable that carries one share request onto the worker thread. It fills in defaults, builds
     * the parameters and wires the result listener before posting.
     */
    private class ShareTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        private Context context;
        private Share share;
        private int platformType;
        private ShareCallback callback;

        public ShareTask(Context context, Share share, int platformType, ShareCallback callback) {
            this.context = context;
            this.share = share;
            this.platformType = platformType;
            this.callback = callback;
        }

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5489, new Class[0], void.class).isSupported) {
                // A null Share becomes a full default Share. A non-null Share with a shareType
                // other than 0 is passed on untouched.
                if (share == null) {
                    share = prepareShare(share);
                } else if (share.shareType == 0) {
                    // shareType 0 with a missing title or content gets the full default text,
                    // which replaces both fields. Otherwise only the image and link are filled in.
                    if (!PriceUtil.isValidString(share.shareTitle)
                            || !PriceUtil.isValidString(share.shareContent)) {
                        share = prepareShare(share);
                    } else {
                        if (!PriceUtil.isValidString(share.shareImageUrl)) {
                            share.shareImageUrl = AppSettingUtil.getInstance().getHtmlLogo();
                        }
                        if (!PriceUtil.isValidString(share.shareUrl)) {
                            // This fallback link comes from ApiConfig, unlike the default share
                            // url that prepareShare uses.
                            share.shareUrl = ApiConfig.getInstance().getGuideVerifyCode();
                        }
                    }
                }
                Platform.ShareParams params = buildShareParams(platformType, share);
                Platform platform = ShareSDK.getPlatform(getPlatformName(platformType));
                // Without a Platform, the task ends before any listener is set, so the callback
                // never fires.
                if (platform == null) return;
                platform.setPlatformActionListener(new PlatformActionListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        if (!PatchProxy.proxy(new Object[]{platform, new Integer(action), res}, this, patchRedirect, false, 5490, new Class[] {Platform.class, int.class, HashMap.class}, void.class).isSupported) {
                            // For example, PLATFORM_QQ produces "成功分享到QQ" with status 1.
                            callback.message("成功分享到" + getPlatformDisplayName(platformType), 1, null);
                        }
                    }

                    public void onError(Platform platform, int action, Throwable t) {
                        if (!PatchProxy.proxy(new Object[]{platform, new Integer(action), t}, this, patchRedirect, false, 5491, new Class[] {Platform.class, int.class, Throwable.class}, void.class).isSupported) {
                            String expName = t.getClass().getSimpleName();
                            String msg;
                            if ("WechatClientNotExistException".equals(expName)) {
                                msg = "未安装微信";
                            } else if ("WechatTimelineNotSupportedException".equals(expName)) {
                                msg = "目前你的微信版本过低，需要升级才能使用";
                            } else if ("QQClientNotExistException".equals(expName)) {
                                msg = "未安装QQ";
                            } else {
                                msg = "分享失败";
                            }
                            // Uses the same name-based classification as authorization but with a
                            // share-failed default. The error is logged and then reported with the
                            // helper's own context.
                            callback.message(msg, 2, t);
                            Logger.debug("throwable=" + t + ";expname=" + expName);
                            AnalyticsUtil.reportTryCatchException(ShareHelper2.this.context, t);
                        }
                    }

                    public void onCancel(Platform platform, int action) {
                        if (!PatchProxy.proxy(new Object[]{platform, new Integer(action)}, this, patchRedirect, false, 5492, new Class[] {Platform.class, int.class}, void.class).isSupported) {
                            callback.message("分享取消", 3, null);
                        }
                    }
                });
                // When buildShareParams returned null, the listener is attached but nothing is
                // posted and the callback is never called.
                if (params != null) {
                    platform.share(params);
                }
            }
        }
    }

}
