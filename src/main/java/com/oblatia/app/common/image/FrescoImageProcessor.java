/*
 * Rewrites image request URLs before loading so that, where possible, an already cached resized or
 * cropped variant is used, and supplies skin-aware placeholder images to the image loader.
 * resolveUrl strips processing suffixes from URLs on known image hosts, probes ImageLoader2's
 * cache with several rebuilt variant URLs and takes the first one found, otherwise falls back to
 * ImageUrlUtil.buildThumbnailUrl, then stamps avatar URLs with a three-minute time bucket. Every
 * path ends in super.resolveUrl. Instances come only from the Builder, whose settings are copied
 * once into the processor, and construction registers a painter interceptor that routes
 * placeholder, retry and failure images through the skin manager.
 */
package com.oblatia.app.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.interfaces.FrescoPainterDraweeInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.common.http.interceptor.HttpConstants;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.StringUtils;

import java.net.URLDecoder;

public class FrescoImageProcessor extends HttpConstants {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private boolean isRound; // 是否圆角

    private boolean keepOriginal;   // 是否保持原样，不创建压缩图

    /**
     * Passed to the quality and crop URL builders and to buildThumbnailUrl; it stays 0 unless the
     * builder set it.
     */
    private int quality;

    /**
     * 跳过预处理
     */
    private boolean shouldSkipProcessing(RequestInfo request) {
        // True for URLs containing "ifixed" or ".gif"; resolveUrl then hands them to super
        // untouched, so they get no resizing, thumbnail rewrite or rx stamp.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 6453, new Class[]{RequestInfo.class}, boolean.class);
        return result.isSupported ? (Boolean) result.result : request.url.contains("ifixed") || request.url.contains(".gif")             ;
    }

    /**
     * Mutates request.url in place and returns whatever super.resolveUrl returns for it; a thrown
     * exception is printed, and the URL as rewritten up to that point is still passed on.
     */
    @Override
    public RequestInfo resolveUrl(RequestInfo request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 6454, new Class[]{RequestInfo.class}, RequestInfo.class);
        if (result.isSupported) {
            return (RequestInfo) result.result;
        } else {
            try {
                if (shouldSkipProcessing(request))
                    return super.resolveUrl(request);
                // keepOriginal gates all three hosts; sc, cdn and mycdn URLs skip this branch
                // when keepOriginal is true.
                if (!keepOriginal && (request.url.contains("sc.seeyouyima.com/") || request.url.contains("cdn.seeyouyima.com/") || request.url.contains("mycdn.seeyouyima.com/"))) {
                    // The width and height request params size every variant built below.
                    String url = request.url;
                    int width = StringUtils.toInt(request.options.getParams().get("width"));
                    int height = StringUtils.toInt(request.options.getParams().get("height"));
                    // With forbidenModifyUrl set, the URL is passed on before any query stripping.
                    if (StringUtil.parseBooleanSafe(request.options.getParams().get("forbidenModifyUrl")))
                        return super.resolveUrl(request);
                    // Everything from the first '?' is cut, e.g. "a.jpg?imageMogr2/thumbnail/100"
                    // becomes "a.jpg", so the variant builders start from the bare image URL.
                    if (url.contains("?imageView2") || url.contains("?imageView") || url.contains("?imageMogr2")) {
                        url = url.substring(0, url.indexOf("?"));
                        request.url = url;
                    }
                    //强制缩略图地址
                    String defaultUrl = ImageUrlUtil.buildDefaultResizeUrl(request.url, width, height);
                    boolean ifCache = ImageLoader2.isCached(defaultUrl);
                    if (ifCache) {
                        request.url = defaultUrl;
                        return super.resolveUrl(request);
                    }
                    //缩略图地址
                    String installZoomUrl = ImageUrlUtil.buildResizeUrl(request.url, width, height);
                    ifCache = ImageLoader2.isCached(installZoomUrl);
                    if (ifCache) {
                        request.url = installZoomUrl;
                        return super.resolveUrl(request);
                    }
                    //无缓存去取质量压缩地址
                    String resizeUrl = ImageUrlUtil.buildQualityResizeUrl(request.url, width, height, quality);
                    ifCache = ImageLoader2.isCached(resizeUrl);
                    if (ifCache) {
                        request.url = resizeUrl;
                        return super.resolveUrl(request);
                    }
                }

                // Unlike the block below, this query stripping also runs when keepOriginal is
                // true.
                if (request.url.contains("youzijie.seeyouyima.com")) {
                    String url = request.url;
                    if (url.contains("?imageView2") || url.contains("?imageView") || url.contains("?imageMogr2")) {
                        url = url.substring(0, url.indexOf("?"));
                        request.url = url;
                    }
                }

                if (!keepOriginal && request.url.contains("youzijie.seeyouyima.com")) {
                    String url = request.url;
                    int width = StringUtils.toInt(request.options.getParams().get("width"));
                    int height = StringUtils.toInt(request.options.getParams().get("height"));

                    // Decoding throws on malformed percent escapes, which the outer catch handles;
                    // the decoded text replaces request.url only when an '@' suffix is cut, e.g.
                    // "b.png@200w_200h" becomes "b.png".
                    url = URLDecoder.decode(url, "utf-8");
                    int index = url.indexOf("@");
                    if (index >= 0) {
                        url = url.substring(0, index);
                        request.url = url;
                    }
                    //缩略图地址
                    String installZoomUrl = ImageUrlUtil.buildCropUrlDefaultQuality(request.url, width, height);
                    boolean ifCache = ImageLoader2.isCached(installZoomUrl);
                    if (ifCache) {
                        request.url = installZoomUrl;
                        return super.resolveUrl(request);
                    }
                    //无缓存去取质量压缩地址
                    String resizeUrl = ImageUrlUtil.buildCropUrl(request.url, width, height, quality);
                    ifCache = ImageLoader2.isCached(resizeUrl);
                    if (ifCache) {
                        request.url = resizeUrl;
                        return super.resolveUrl(request);
                    }
                }
                // 非这个禁止改url的地址，都进行掌门处理
                if (!StringUtils.isTrue(request.options.getParams().get("forbidenModifyUrl"))) {
                    request.url = ImageUrlUtil.buildThumbnailUrl(context, request.url, StringUtils.toInt(request.options.getParams().get("width")), StringUtils.toInt(request.options.getParams().get("height")), isRound, quality, keepOriginal);
                }
                if (request != null && !StringUtils.isEmpty(request.url)) {
                    // 匹配url
                    if (request.url.contains(".seeyouyima.com/avatar_") && !request.url.contains("rx=")) {
                        // 每隔3分钟更新随机数时间
                        long current = System.currentTimeMillis();
                        long randomInMinutes = current / (60000 * 3);
                        // A URL that already has a query gets "/rx=" appended, e.g. "…/avatar_1?x"
                        // becomes "…/avatar_1?x/rx=3"; otherwise "?rx=" starts a new query.
                        if (request.url.contains("?")) {
                            request.url = request.url + "/rx=" + randomInMinutes;
                        } else {
                            request.url = request.url + "?rx=" + randomInMinutes;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.resolveUrl(request);
        }

    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public String getName() {
        return "imageloader";
    }


    /**
     * Mutable settings holder reached only through builder(); each setter returns this for
     * chaining, and build passes the builder to the private constructor, which copies its fields.
     * thumbMode is not kept as such but folded into keepOriginal.
     */
    public final static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        private boolean isRound; // 是否圆角

        private boolean keepOriginal;   // 是否保持原样，不创建压缩图

        private int quality;

        private boolean thumbMode; // 省流量模式，一律使用压缩图

        private Builder() {

        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setRound(boolean isRound) {
            this.isRound = isRound;
            return this;
        }

        public Builder setKeepOriginal(boolean keepOriginal) {
            this.keepOriginal = keepOriginal;
            return this;
        }

        public Builder setThumbMode(boolean thumbMode) {
            this.thumbMode = thumbMode;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public FrescoImageProcessor build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6458, new Class[0], FrescoImageProcessor.class);
            return result.isSupported ? (FrescoImageProcessor) result.result : new FrescoImageProcessor(this)             ;
        }
    }

    /**
     * Every construction registers another painter interceptor on the shared ImageLoader2
     * instance, so each built processor adds one.
     */
    private FrescoImageProcessor(Builder builder) {
        context = builder.context;
        isRound = builder.isRound;
        // In thumbnail mode every picture is loaded compressed.
        keepOriginal = builder.keepOriginal && !builder.thumbMode;
        quality = builder.quality;
        setupPainterInterceptor();
    }

    /**
     * Returns the skin's drawable only for a positive resId while a skin is applied; in every
     * other case, including a failed lookup, it returns null.
     */
    private Drawable getSkinDrawable(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 6450, new Class[]{int.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        } else {
            if (resId > 0 && SkinManager.getInstance().isSkinApplied()) {
                try {
                    return SkinManager.getInstance().getDrawable(null, null, resId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

    }

    /**
     * Placeholder, retry and failure images go through getSkinDrawable, while progress bar and
     * background always return null.
     */
    private void setupPainterInterceptor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6451, new Class[0], void.class).isSupported) {
            ImageLoader2.getInstance().addPainterInterceptor(new FrescoPainterDraweeInterceptor() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Drawable onSetPlaceholderImage(int resId) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 6455, new Class[]{int.class}, Drawable.class);
                    return result.isSupported ? (Drawable) result.result : getSkinDrawable(resId);
                }

                @Override
                public Drawable onSetRetryImage(int resId) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 6456, new Class[]{int.class}, Drawable.class);
                    return result.isSupported ? (Drawable) result.result : getSkinDrawable(resId);
                }

                @Override
                public Drawable onSetFailureImage(int resId) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 6457, new Class[]{int.class}, Drawable.class);
                    return result.isSupported ? (Drawable) result.result : getSkinDrawable(resId);
                }

                @Override
                public Drawable onSetProgressBarImage(int resId) {
                    return null;
                }

                @Override
                public Drawable onSetBackground(int resId) {
                    return null;
                }
            });

        }

    }

    /**
     * Each call returns a new Builder with all settings at their Java defaults: null context,
     * false flags and quality 0.
     */
    public static Builder builder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6452, new Class[0], Builder.class);
        return result.isSupported ? (Builder) result.result : new Builder()     ;
    }
}
