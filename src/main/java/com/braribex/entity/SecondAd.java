/*
 * A single banner item: its id, images, target URL, size, type and several integer flags for
 * notice, login and wake-up behavior. Instances are serializable. Equality covers ten of the
 * thirteen fields, and the three wake-up fields take no part in equals or hashCode.
 */
package com.braribex.entity;

import java.io.Serializable;

/**
 * Description 广告的具体信息
 */
public class SecondAd implements Serializable {
    private static final long serialVersionUID = -8932652415140168882L;

    /**
     * Int fields default to 0 when the data leaves them out, so an absent value cannot be told
     * apart from an explicit zero.
     */
    private int Id;                //id
    private String RedirectUrl;   //跳转的地址
    private String ImageUrl;      //大图
    private String AdName;        //名称
    /**
     * Unlike FirstAd, the size here is numeric.
     */
    private int Width;            //宽度
    private int Height;           //高度
    private int AdvanceNotice;    // 通知
    private int AdType;           // 广告类型
    private String SImageUrl;     //小图地址
    /**
     * WakeUpClient, WeakUpType and WeakeUpTaobao are carried but ignored by equals and hashCode,
     * so items that differ only there compare equal.
     */
    private int WakeUpClient;
    private int VerifyLogin;      //登录验证
    private int WeakUpType;
    private int WeakeUpTaobao;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getVerifyLogin() {
        return VerifyLogin;
    }

    public void setVerifyLogin(int verifyLogin) {
        VerifyLogin = verifyLogin;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        RedirectUrl = redirectUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getAdName() {
        return AdName;
    }

    public void setAdName(String adName) {
        AdName = adName;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public int getAdvanceNotice() {
        return AdvanceNotice;
    }

    public void setAdvanceNotice(int advanceNotice) {
        AdvanceNotice = advanceNotice;
    }

    public String getSImageUrl() {
        return SImageUrl;
    }

    public void setSImageUrl(String SImageUrl) {
        this.SImageUrl = SImageUrl;
    }

    public int getWakeUpClient() {
        return WakeUpClient;
    }

    public void setWakeUpClient(int WakeUpClient) {
        this.WakeUpClient = WakeUpClient;
    }


    /**
     * Compares the six int fields first, then the four strings null-safely; AdvanceNotice is read
     * through its getter, which returns the same field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SecondAd secondAd = (SecondAd) o;

        if (Id != secondAd.Id) return false;
        if (VerifyLogin != secondAd.VerifyLogin) return false;
        if (Width != secondAd.Width) return false;
        if (Height != secondAd.Height) return false;
        if (AdvanceNotice != secondAd.getAdvanceNotice()) return false;
        if (AdType != secondAd.AdType) return false;
        if (AdName != null ? !AdName.equals(secondAd.AdName) : secondAd.AdName != null) return false;
        if (ImageUrl != null ? !ImageUrl.equals(secondAd.ImageUrl) : secondAd.ImageUrl != null) return false;
        if (SImageUrl != null ? !SImageUrl.equals(secondAd.SImageUrl) : secondAd.SImageUrl != null) return false;
        return RedirectUrl != null ? RedirectUrl.equals(secondAd.RedirectUrl) : secondAd.RedirectUrl == null;

    }

    public int getWeakeUpTaobao() {
        return WeakeUpTaobao;
    }

    public void setWeakeUpTaobao(int weakeUpTaobao) {
        WeakeUpTaobao = weakeUpTaobao;
    }

    public int getWeakUpType() {
        return WeakUpType;
    }

    public void setWeakUpType(int weakUpType) {
        WeakUpType = weakUpType;
    }

    public int getAdType() {
        return AdType;
    }

    public void setAdType(int adType) {
        AdType = adType;
    }

    @Override
    public int hashCode() {
        // Hashes nine of the ten fields that equals checks and leaves out SImageUrl. The contract
        // still holds because equal items agree on every hashed field, but items that differ only
        // in the small image get the same hash.
        int result = Id;
        result = 31 * result + (AdName != null ? AdName.hashCode() : 0);
        result = 31 * result + (ImageUrl != null ? ImageUrl.hashCode() : 0);
        result = 31 * result + (RedirectUrl != null ? RedirectUrl.hashCode() : 0);
        result = 31 * result + VerifyLogin;
        result = 31 * result + Width;
        result = 31 * result + Height;
        result = 31 * result + AdvanceNotice;
        result = 31 * result + AdType;
        return result;
    }


}
