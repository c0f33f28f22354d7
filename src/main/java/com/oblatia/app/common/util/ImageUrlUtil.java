/*
 * Builds resized or cropped image URLs for particular CDN hosts, reads width and height back out
 * of image file names, and offers small query-string helpers. buildImageUrlWithConfig collects the
 * thumbnail-mode flag, picture quality and Wi-Fi state, then passes them to buildThumbnailUrl.
 * That method strips an earlier processing suffix and calls either a query-style imageView2 resize
 * builder or an @-suffix crop builder, depending on the host. parseImageSizeFromUrl undoes the
 * crop form by cutting at @ before calling parseWidthHeight. All members are static, and no
 * mutable state is shared.
 */
package com.oblatia.app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.oblatia.app.common.manager.AccountManager2;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlUtil {

    private static final String TAG = "UrlUtil";

    /**
     * 追加url设备信息
     *
     * @param url
     * @param mode
     */
    public static String appendDeviceParams(Context context, String url, int mode) {
        // Returns only the text to append, starting with ? or & depending on whether the URL
        // already has a query, never the URL itself. It is built for the two hosts tested below,
        // or else only when the URL contains UrlConstants.UID_HOST, with myuid and tbuid placed
        // first. In every other case, and on any exception, the result is empty.
        try {
            String deviceId = DeviceUtils2.getImeiFromMap(context);
            String versionName = PackageUtil.getVersionName(context);
            String bundleid = ChannelUtil.getChannelCode(context);
            int myUid = (int) FrameworkDocker.getInstance().getUserId();
            String app_id = AccountManager2.getInstance().getPlatFormAppId();
            String deviceParam = "device_id=" + deviceId + "&platform=android&v=" + versionName +
                    "&imei=" + DeviceUtils2.getImei(context) + "&bundleid=" + bundleid + "&mode=" + mode + "&app_id=" + app_id;

            String device = "";
            if (!url.contains("seeyouyima.com") && !url.contains("xixiaoyou.com")) {
                if (url.contains(UrlConstants.UID_HOST)) {
                    if (url.contains("?")) {
                        deviceParam = "&myuid=" + myUid + "&tbuid=" + AccountManager2.getInstance().getTbUserId(context) + "&" + deviceParam;
                    } else {
                        deviceParam = "?myuid=" + myUid + "&tbuid=" + AccountManager2.getInstance().getTbUserId(context) + "&" + deviceParam;
                    }
                    device = deviceParam;
                }
            } else {
                deviceParam = url.contains("?") ? "&" + deviceParam : "?" + deviceParam;
                device = deviceParam;
            }
            return device;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析图片URL中的宽高信息
     * 
     * @param url 图片URL
     * @return 宽高数组 [width, height]，解析失败返回null
     */
    public static int[] parseWidthHeight(String url) {
        try {
            if (url != null) {
                // Splits on every underscore and reads the last two pieces, so pic_200_300.jpg
                // gives [200, 300]. pic_200w_300h.jpg fails on 200w and returns null, as do fewer
                // than three pieces and a null url.
                String[] urlSplit = url.split("_");
                if (urlSplit.length >= 3) {
                    String strWidth = urlSplit[urlSplit.length - 2];
                    String strHeight = urlSplit[urlSplit.length - 1];
                    int indexOfH = strHeight.indexOf(".");
                    if (indexOfH > 0) {
                        strHeight = strHeight.substring(0, indexOfH);
                    }
                    return new int[]{Integer.parseInt(strWidth), Integer.parseInt(strHeight)};
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从图片URL中解析宽高
     * 支持格式：xxx_200w_300h.jpg
     * 或 xxx_200_300.jpg
     * 
     * @param url 图片URL
     * @return 宽高数组 [width, height]，解析失败返回null
     */
    public static int[] parseSizeSuffix(String url) {
        if (url == null) {
            return null;
        }
        try {
            // 获取第一个"_"之后的部分
            int lastIndex = url.indexOf("_");
            if (lastIndex > 0) {
                url = url.substring(lastIndex + 1);
            }
            String[] split = url.split("_");
            if (split.length >= 2) {
                List<Integer> nums = new ArrayList<>();
                for (String num : split) {
                    // Every w and h is removed anywhere in the piece, then everything from the
                    // first dot on. For example, img_200w_300h.jpg leaves 200w and 300h.jpg, which
                    // become 200 and 300.
                    num = num.replace("w", "").replace("h", "");
                    int indexOfDot = num.indexOf(".");
                    if (indexOfDot > 0) {
                        num = num.substring(0, indexOfDot);
                    }
                    try {
                        nums.add(Integer.parseInt(num));
                    } catch (Exception e) {
                        // Pieces that still are not integers are skipped, so the first two numeric
                        // pieces win even if others sit between them.
                        continue;
                    }
                }
                if (nums.size() >= 2) {
                    return new int[]{nums.get(0), nums.get(1)};
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析图片URL中的宽度
     * 
     * @param url 图片URL
     * @return 宽度，解析失败返回0
     */
    public static int parseWidth(String url) {
        try {
            if (url != null) {
                String[] urlSplit = url.split("_");
                if (urlSplit.length >= 3) {
                    String strWidth = urlSplit[urlSplit.length - 2];
                    String strHeight = urlSplit[urlSplit.length - 1];
                    int indexOfH = strHeight.indexOf(".");
                    if (indexOfH > 0) {
                        strHeight = strHeight.substring(0, indexOfH);
                    }
                    // The split and checks match parseWidthHeight, but failure is reported as 0
                    // instead of null; pic_200_300.jpg yields 200.
                    int width = Integer.parseInt(strWidth);
                    // 高度也必须能解析，否则返回0
                    Integer.parseInt(strHeight);
                    return width;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取本地资源图片高度
     * 
     * @param resId 资源ID
     * @return 图片高度，获取失败返回0
     */
    public static int getResourceHeight(Context context, int resId) {
        // The whole bitmap is decoded to read a height in pixels after the resource's density
        // scaling. A failed decode yields 0, and nothing here catches exceptions.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        return bmp != null ? bmp.getHeight() : 0;
    }

    /**
     * 解析指定URL的宽度高度
     * 
     * @param url 图片URL
     * @return 宽高数组 [width, height]，解析失败返回null
     */
    public static int[] parseImageSizeFromUrl(String url) {
        try {
            if (url.contains("youzijie.seeyouyima.com")) {
                String urlDecode = URLDecoder.decode(url, "utf-8");
                int index = urlDecode.indexOf("@");
                if (index >= 0) {
                    String substring = urlDecode.substring(0, index);
                    return parseWidthHeight(substring);
                } else {
                    return parseWidthHeight(url);
                }
            } else {
                return parseWidthHeight(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构建图片URL
     * @deprecated 请使用 {@link #buildImageUrlWithConfig(Context, String, int, int)}
     * 
     * @param url 原始图片URL
     * @param width 目标宽度
     * @param height 目标高度
     * @param quality 质量参数（未使用）
     * @return 构建的图片URL
     */
    @Deprecated
    public static String buildImageUrl(Context context, String url, int width, int height, int quality) {
        // The quality argument is not passed on; quality comes from account settings inside
        // buildImageUrlWithConfig.
        return buildImageUrlWithConfig(context, url, width, height);
    }

    /**
     * 构建图片URL
     * @deprecated 请使用 {@link #buildImageUrlWithConfig(Context, String, int, int)}
     * 
     * @param url 原始图片URL
     * @param width 目标宽度
     * @param height 目标高度
     * @return 构建的图片URL
     */
    @Deprecated
    public static String buildImageUrl(Context context, String url, int width, int height) {
        return buildImageUrlWithConfig(context, url, width, height);
    }

    /**
     * 使用配置构建图片URL
     * 
     * @param context Android上下文
     * @param url 原始图片URL
     * @param width 目标宽度
     * @param height 目标高度
     * @return 构建的图片URL
     */
    public static String buildImageUrlWithConfig(Context context, String url, int width, int height) {
        // All three settings are read on every call, so a change in account settings or network
        // type shows up in the next URL built.
        boolean onlyMobileCanSeeImage = AccountManager2.getInstance().isThumbMode(context);
        int quality = AccountManager2.getInstance().getPictureQuality(context);
        boolean isWifiType = NetworkUtil.isWifi(context);
        return buildThumbnailUrl(context, url, width, height, onlyMobileCanSeeImage, quality, isWifiType);
    }

    /**
     * 构建质量调整URL
     * 
     * @param url 原始图片URL
     * @param width 目标宽度
     * @param height 目标高度
     * @param quality 质量参数
     * @return 处理后的URL
     */
    public static String buildQualityResizeUrl(String url, int width, int height, int quality) {
        // Uses & when the URL already contains a ? anywhere, otherwise ?. On JELLY_BEAN_MR2 and
        // later it also requests WebP, so a.jpg, 100, 200, 75 gives
        // a.jpg?imageView2/1/q/75/w/100/h/200/format/webp.
        String urlend = url.contains("?") ? "&" : "?"; 
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return url + urlend + "imageView2/1/q/" + quality + "/w/" + width + "/h/" + height + "/format/webp";
        } else {
            return url + urlend + "imageView2/1/q/" + quality + "/w/" + width + "/h/" + height;
        }
    }

    /**
     * 构建默认质量URL
     * 
     * @param url 原始图片URL
     * @param width 目标宽度
     * @param height 目标高度
     * @return 处理后的URL
     */
    public static String buildDefaultResizeUrl(String url, int width, int height) {
        // Produces exactly what buildResizeUrl does.
        return buildResizeUrl(url, width, height);
    }

    /**
     * 构建图片Resize URL
     * 
     * @param url 原始图片URL
     * @param width 目标宽度
     * @param height 目标高度
     * @return 处理后的URL
     */
    public static String buildResizeUrl(String url, int width, int height) {
        String urlend = url.contains("?") ? "&" : "?";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return url + urlend + "imageView2/1/w/" + width + "/h/" + height + "/format/webp";
        } else {
            return url + urlend + "imageView2/1/w/" + width + "/h/" + height;
        }
    }

    /**
     * 构建裁剪URL
     * 
     * @param url 原始图片URL
     * @param width 目标宽度
     * @param height 目标高度
     * @param quality 质量参数
     * @return 处理后的URL
     */
    public static String buildCropUrl(String url, int width, int height, int quality) {
        return url + "@" + width + "_" + height + "h_" + quality + "q.webp";
    }

    /**
     * 构建裁剪URL（使用默认质量）
     * 
     * @param url 原始图片URL
     * @param width 目标宽度
     * @param height 目标高度
     * @return 处理后的URL
     */
    public static String buildCropUrlDefaultQuality(String url, int width, int height) {
        return url + "@" + width + "_" + height + "h_80q.webp";
    }

    /**
     * 构建缩略图URL
     * 
     * @param context Android上下文
     * @param url 原始图片URL
     * @param width 目标宽度，为0时表示不调整
     * @param height 目标高度，为0时表示不调整
     * @param onlyMobileCanSeeImage 是否为缩略图模式
     * @param quality 图片质量
     * @param isWifiType 是否为wifi网络
     * @return 处理后的图片URL
     */
    public static String buildThumbnailUrl(Context context, String url, int width, int height, 
            boolean onlyMobileCanSeeImage, int quality, boolean isWifiType) {
        // Only URLs on the listed hosts are changed. Any exception returns url as rewritten up to
        // that point.
        try {
            // CDN图片裁剪
            if (url.contains("sc.seeyouyima.com/") 
                    || url.contains("cdn.seeyouyima.com/")
                    || url.contains("mycdn.seeyouyima.com/")) {
                // A width or height of 0, or a URL without http, leaves the URL untouched.
                if (!StringUtils2.isEmpty(url)
                        && url.contains("http")
                        && width != 0
                        && height != 0) {
                
                    // 清除之前添加过的参数
                    if (url.contains("?imageView2") 
                            || url.contains("?imageMogr2")
                            || url.contains("?imageView")) {
                        String[] split = url.split("\\?");
                        if (split == null || split.length < 2) {
                            return url;
                        } else {
                            url = split[0];
                        }
                    }
                
                    // 根据不同的质量控制策略构建URL
                    if (onlyMobileCanSeeImage && !isWifiType) {
                        url = buildQualityResizeUrl(url, width, height, quality);
                    } else if (isWifiType) {
                        url = buildDefaultResizeUrl(url, width, height);
                    } else {
                        url = buildResizeUrl(url, width, height);
                    }
                }
                
            } else if (url.contains("youzijie.seeyouyima.com") && url != null && width > 0 && height > 0) {
                // youzijie图片处理
                // 清除之前添加过的参数
                if (url.contains("?imageView2") 
                        || url.contains("?imageView") 
                        || url.contains("?imageMogr2")) {
                    int i = url.indexOf("?");
                    url = url.substring(0, i);
                }
                
                // Decoding only locates and cuts at @; with no @, url keeps its original,
                // undecoded form.
                String urlDecode = URLDecoder.decode(url, "utf-8");
                
                // 去掉@之后拼接的尺寸参数
                int index = urlDecode.indexOf("@");
                if (index >= 0) {
                    String substring = urlDecode.substring(0, index);
                    url = substring;
                    Logger.log("UrlUtil", "去除拼接后Tae url :" + url);
                }
                Logger.log("UrlUtil", "Tae url:" + url + "-->index:" + index);
                
                // Quality is read again from account settings rather than taken from the quality
                // argument; off thumbnail mode, 80 is used.
                int q = AccountManager2.getInstance().getPictureQuality(context.getApplicationContext());
                
                if (onlyMobileCanSeeImage && !isWifiType) {
                    url = buildCropUrl(url, width, height, q);
                } else {
                    url = buildCropUrlDefaultQuality(url, width, height);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Deprecated
    public static String extractFileName(String urlString) {
        // With no boundary after the extension, photo.jpgx still yields photo.jpg. Because docx is
        // tried before doc, report.docx stays whole.
        String regex = "[\\w]+[\\.](" + "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc"
                + ")";
        Pattern urlPattern = Pattern.compile(regex);
        Matcher matcher = urlPattern.matcher(urlString);
        String fileName = "";
        // The last match wins; with no match the result stays empty.
        while (matcher.find()) {
            fileName = matcher.group();
        }
        return fileName;
    }

    /**
     * 获取url中的参数
     * @param url url
     * @param name  参数名称
     */
    public static String getQueryParam(String url, String name) {
        try {
            // A missing parameter gives null, while a null or non-hierarchical URI throws and ends
            // as an empty string, so callers see both.
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断为静态资源
     * @param url
     */
    public static boolean isStaticResource(String url) {
        // These are case-sensitive substring tests over the whole URL, including the query, so
        // .htm also matches .html.
        if (url.contains(".js")
                || url.contains(".jpg")
                || url.contains(".png")
                || url.contains(".gif")
                || url.contains(".jpeg")
                || url.contains(".ico")
                || url.contains(".webp")
                || url.contains(".bmp")
                || url.contains(".css")
                || url.contains(".ttf")
                || url.contains(".svg")
                || url.contains(".tif")
                || url.contains(".html")
                || url.contains(".woff")
                || url.contains(".htm")) {
            return true;
        }
        return false;
    }

    /**
     * 始终返回true
     * @param url
     */
    public static boolean isAcceptedUrl(String url) {
        // Ignores the argument, including null.
        return true;
    }

    /**
     * 去除字符串中的空格、回车、换行符、制表符
     *
     * @param str
     */
    public static String removeWhitespace(String str) {
        // \s* already covers space, tab, CR and LF, so the later alternatives never match. Its
        // empty matches replace nothing, leaving other characters as they are.
        Pattern RemoveWhitespaceReg = Pattern.compile("\\s*|\t|\r|\n");  //替换空格、空白符、制表符、换页
        Logger.log("original string:" + str);
        Matcher m = RemoveWhitespaceReg.matcher(str);
        str = m.replaceAll("");
        Logger.log("after replace:" + str);
        return str;
    }

    /**
     * 给url追加参数
     *
     * @param url
     * @param paramName
     * @param paramValue
     */
    public static String appendQueryParam(String url, String paramName, String paramValue) {
        if (StringUtils2.isBlank(url)) {
            return url;
        }
        String context;
        // 获得参数开头标示
        if (url.contains("/")) {
            if (url.contains("?") && !url.contains("=")) {
                context = "";
            } else if (url.contains("?") && url.contains("=")) {
                context = "&";
            } else {
                context = "?";
            }
        } else {
            // Without a slash the URL is treated as percent-encoded, using %3F, %3D and %26 for ?,
            // = and &. For example, a%3Fx%3D1 becomes a%3Fx%3D1%26name=v.
            if (url.contains("%3F") && !url.contains("%3D")) {
                context = "";
            } else if (url.contains("%3F") && url.contains("%3D")) {
                context = "%26";
            } else {
                context = "%3F";
            }
        }
        // 拼接
        url = url + context;
        // Name and value are added as given, with a literal = even in the encoded branch.
        url += paramName + "=" + paramValue;
        return url;
    }
}
