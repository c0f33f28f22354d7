package com.oblatia.ecobase.entitys;

import java.io.Serializable;

/**
 * Coupon box of a Taobao item opened from a web page: the item, its coupon link and where the
 * coupon leads.
 */
public class EcoWebConpouVO implements Serializable {
    public String mPid;
    public String mNumIID;
    public String channel;
    public String productType;
    private String item_id;
    private String url;
    private String redirect_url;
    private boolean showClose;
    private boolean taoQuan;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public boolean isTaoQuan() {
        return taoQuan;
    }

    public void setTaoQuan(boolean taoQuan) {
        this.taoQuan = taoQuan;
    }
}
