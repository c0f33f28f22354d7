/*
 * Collects share data sent from a page's JavaScript and passes it to native listeners. The
 * single-field setters keep a value only when it passes their check, so an invalid call leaves the
 * previous value in place. setShare fills a reused Share object and reports it to the
 * ShareListener, together with the shareData given in setShareListener. setBottomMenuType reports
 * a parsed menu number, and getParamIsNeedPrv goes through a Handler before turning
 * pull-to-refresh on or off on the XRefreshView.
 */
package com.dalvatia;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.andview.refreshview.XRefreshView;
import com.quasalia.entity.Share;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.StringUtils;
import com.library.util.Logger;

/**
 * 网页分享桥接类
 */
public class WebShareBridge {
    public static final String DOCUMENT_TYPE = "DOCUMENT";
    private String shareImg;
    private String shareContent;
    private String shareUrl;
    private String shareTitle;

    /**
     * Reused across setShare calls, so a field not set by a later call keeps its earlier value,
     * such as shareType when shareTypeStr is invalid. Listeners receive the same instance each
     * time.
     */
    private Share shareObject;
    /**
     * Supplied by setShareListener and passed back to onShare untouched as its third argument.
     */
    private Share shareData;
    private ShareListener shareListener;
    private BottomMenuListener bottomMenuListener;
    private XRefreshView refreshView;

    /**
     * 获取分享内容。
     *
     * @return 分享内容字符串
     */
    public String getShareContent() {
        return shareContent;
    }

    /**
     * 获取分享图片 URL。
     *
     * @return 分享图片 URL 字符串
     */
    public String getShareImg() {
        return shareImg;
    }

    /**
     * 获取分享页面的 URL。
     *
     * @return 分享页面 URL 字符串
     */
    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * 获取分享标题。
     *
     * @return 分享标题字符串
     */
    public String getShareTitle() {
        return shareTitle;
    }

    public interface ShareListener {
        /**
         * 分享回调接口。
         *
         * @param shareInfo  分享信息对象
         * @param shareType  分享附加参数字符串
         * @param shareConfig 设置监听时传入的分享数据
         * @param shareIndex 分享整型参数
         */
        void onShare(Share shareInfo, String shareType, Share shareConfig, int shareIndex);
    }

    public interface BottomMenuListener {
        /**
         * 底部菜单回调接口。
         *
         * @param menuType 菜单类型
         */
        void onMenuTypeSet(int menuType);
    }

    /**
     * 设置 HTML 页面的分享 URL。
     *
     * @param shareUrl 分享 URL 内容
     */
    @JavascriptInterface
    public void setShareUrl(String shareUrl) {
        if (PriceUtil.isValidString(shareUrl)) {
            this.shareUrl = shareUrl;
            Logger.debug("HTML shareUrl:" + shareUrl);
        }
    }

    /**
     * 设置 HTML 页面的首张分享图片 URL。
     *
     * @param htmlImg 分享图片 URL 内容
     */
    @JavascriptInterface
    public void setHTMLFirstImg(String htmlImg) {
        // Has only a null check, which is looser than setShareImg. Both write shareImg, so
        // whichever of the two the page calls last wins.
        if (htmlImg != null) {
            this.shareImg = htmlImg;
        }
    }

    /**
     * 设置 HTML 页面的分享图片 URL。
     *
     * @param shareImg 分享图片 URL 内容
     */
    @JavascriptInterface
    public void setShareImg(String shareImg) {
        if (PriceUtil.isValidString(shareImg)) {
            this.shareImg = shareImg;
            Logger.debug("HTML shareImg:" + shareImg);
        }
    }

    /**
     * 设置 HTML 页面的分享内容。
     *
     * @param shareContent 分享内容
     */
    @JavascriptInterface
    public void setShareContent(String shareContent) {
        if (PriceUtil.isValidString(shareContent)) {
            this.shareContent = shareContent;
            Logger.debug("HTML shareContent:" + shareContent);
        }
    }

    /**
     * 设置 HTML 页面的分享标题。
     *
     * @param shareTitle 分享标题
     */
    @JavascriptInterface
    public void setShareTitle(String shareTitle) {
        if (PriceUtil.isValidString(shareTitle)) {
            this.shareTitle = shareTitle;
            Logger.debug("HTML shareTitle:" + shareTitle);
        }
    }

    /**
     * 设置商城的分享组合数据。
     *
     * @param shareTypeStr 分享类型（数字字符串）
     * @param shareImgList 分享图片列表
     * @param shareText 分享附加文本
     * @param shareContent 分享文本
     * @param shareImageUrl 分享图片 URL
     * @param shareUrl 分享链接 URL
     * @param shareTitle 分享标题
     * @param disguise 原样传给回调的附加参数
     * @param shareType 传给回调的整型参数（数字字符串）
     */
    @JavascriptInterface
    public void setShare(String shareTypeStr, String shareImgList,
                         String shareText, String shareContent, String shareImageUrl,
                         String shareUrl, String shareTitle, String disguise, String shareType) {
        try {
            if (shareObject == null) {
                shareObject = new Share();
            }
            // Parsed before any field of shareObject is written. A non-numeric shareType throws
            // into the catch with those fields unchanged and the listener not called; a shareType
            // that fails isValidString leaves 0.
            int disguiseValue = 0;
            if (PriceUtil.isValidString(shareType)) {
                disguiseValue = Integer.valueOf(shareType);
            }
            if (PriceUtil.isValidString(shareTypeStr)) {
                // A non-numeric shareTypeStr throws NumberFormatException here and the catch
                // swallows it, so the fields below are not updated and onShare is not called.
                shareObject.shareType = Integer.valueOf(shareTypeStr);
            }
            shareObject.shareImgList = shareImgList;
            shareObject.shareText = shareText;
            shareObject.shareContent = shareContent;
            shareObject.shareImageUrl = shareImageUrl;
            shareObject.shareUrl = shareUrl;
            shareObject.shareTitle = shareTitle;
            if (shareListener != null) {
                // The argument order differs from setShare's: disguise goes in as the String,
                // shareData third, and the parsed shareType as the int.
                shareListener.onShare(shareObject, disguise, shareData, disguiseValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * h5页面设置底部菜单类型
     *
     * @param menuType 底部菜单类型（数字字符串），无效时为0
     */
    @JavascriptInterface
    public void setBottomMenuType(String menuType) {
        int menu = 0;
        // For example, "3" reports 3, while null or any value rejected by either check reports 0.
        // The listener is called even when the result is 0.
        if (PriceUtil.isValidString(menuType) && StringUtils.isNumeric(menuType)) {
            menu = Integer.valueOf(menuType);
        }

        if (bottomMenuListener != null) {
            bottomMenuListener.onMenuTypeSet(menu);
        }
    }

    public void setShareListener(ShareListener shareListener, Share shareData) {
        this.shareListener = shareListener;
        this.shareData = shareData;
    }

    public void setBottomMenuListener(BottomMenuListener bottomMenuListener) {
        this.bottomMenuListener = bottomMenuListener;
    }

    public void setRefreshView(XRefreshView xRefreshView) {
        refreshView = xRefreshView;
    }

    /**
     * 设置下拉刷新是否可用
     *
     * @param isRefresh "true"：可刷新 其他：不可刷新
     */
    @JavascriptInterface
    public void getParamIsNeedPrv(String isRefresh) {
        // JavaScript interface methods are called off the UI thread. The value is therefore sent
        // to handler, which runs on the thread that created this bridge, before the view is
        // touched.
        Message message = new Message();
        message.obj = isRefresh;
        handler.sendMessage(message);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            String refresh = (String) msg.obj;  //下拉刷新 "true":是 其他:否
            // Messages that arrive before setRefreshView are dropped, not saved.
            if (refreshView != null) {
                if (PriceUtil.isValidString(refresh)) {
                    // Only the exact, case-sensitive string "true" turns refreshing on. "TRUE",
                    // any other text or an invalid value turns it off.
                    if ("true".equals(refresh)){
                        refreshView.setEnabled(true);
                    } else {
                        refreshView.setEnabled(false);
                    }
                } else {
                    refreshView.setEnabled(false);
                }
            }

        }
    };
}
