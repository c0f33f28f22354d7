package com.oblatia.framework.ui.webview;

import java.io.Serializable;

/**
 * What a web page hands to the app: a share (title, content, image, url, mini program, where
 * and how to share) or a jump (type with its ids), and the page's share menu options.
 */
public class WebViewDO implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String message;
    private String title;
    private String content;
    private String image_url;
    private String url;
    private String type;
    private int id;
    private int category;
    private String item_id;
    private int shop_type;
    private int quantity;
    private String sku_id;
    private int coin_amount;
    private int mediaType;
    private String location;
    private boolean noStatusBar;
    private boolean showDynamic;
    private String uri;
    private String minProgramUserName;
    private String minProgramPath;
    private int miniProgramType;
    private String currentWebViewUrl;
    private Object object;
    private boolean listenShare;
    private boolean useMoreShareDialog;
    private boolean showRefreshUrl;
    private boolean showReportMsg;
    private String[] reportMsgs;
    private boolean white;
    private boolean showCopylinks;
    private int b_count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public int getCoin_amount() {
        return coin_amount;
    }

    public void setCoin_amount(int coin_amount) {
        this.coin_amount = coin_amount;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isNoStatusBar() {
        return noStatusBar;
    }

    public void setNoStatusBar(boolean noStatusBar) {
        this.noStatusBar = noStatusBar;
    }

    public boolean isShowDynamic() {
        return showDynamic;
    }

    public void setShowDynamic(boolean showDynamic) {
        this.showDynamic = showDynamic;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMinProgramUserName() {
        return minProgramUserName;
    }

    public void setMinProgramUserName(String minProgramUserName) {
        this.minProgramUserName = minProgramUserName;
    }

    public String getMinProgramPath() {
        return minProgramPath;
    }

    public void setMinProgramPath(String minProgramPath) {
        this.minProgramPath = minProgramPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public String getCurrentWebViewUrl() {
        return currentWebViewUrl;
    }

    public void setCurrentWebViewUrl(String currentWebViewUrl) {
        this.currentWebViewUrl = currentWebViewUrl;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isListenShare() {
        return listenShare;
    }

    public void setListenShare(boolean listenShare) {
        this.listenShare = listenShare;
    }

    public boolean isUseMoreShareDialog() {
        return useMoreShareDialog;
    }

    public void setUseMoreShareDialog(boolean useMoreShareDialog) {
        this.useMoreShareDialog = useMoreShareDialog;
    }

    public boolean isShowRefreshUrl() {
        return showRefreshUrl;
    }

    public void setShowRefreshUrl(boolean showRefreshUrl) {
        this.showRefreshUrl = showRefreshUrl;
    }

    public boolean isShowReportMsg() {
        return showReportMsg;
    }

    public void setShowReportMsg(boolean showReportMsg) {
        this.showReportMsg = showReportMsg;
    }

    public String[] getReportMsgs() {
        return reportMsgs;
    }

    public void setReportMsgs(String[] reportMsgs) {
        this.reportMsgs = reportMsgs;
    }

    public boolean isWhite() {
        return white;
    }

    public void setWhite(boolean white) {
        this.white = white;
    }

    public boolean isShowCopylinks() {
        return showCopylinks;
    }

    public void showCopylinks(boolean showCopylinks) {
        this.showCopylinks = showCopylinks;
    }

    public void setShowCopylinks(boolean showCopylinks) {
        this.showCopylinks = showCopylinks;
    }

    public int getB_count() {
        return b_count;
    }

    public void setB_count(int b_count) {
        this.b_count = b_count;
    }
}
