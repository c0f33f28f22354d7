/*
 * Extends Recommand with display and behaviour settings: ints for info type, style, login check,
 * notice and wake-up options; strings for price text, background colour, coupon price and Ccode;
 * and two booleans. It overrides nothing shown and adds only getters and setters with no logic.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class HyBridRecommand extends Recommand implements Serializable {

    /**
     * If Recommand is not Serializable itself, its fields are not written, and its no-arg
     * constructor runs when an instance is read back.
     */
    private static final long serialVersionUID = 3289640093611581781L;

    private int InfoType;
    private String PricePreText;
    private int StyleType;
    private int VerifyLogin;
    /**
     * AdvanceNotice and the three wake-up ints that follow read 0 until set, and the class gives
     * no meaning to any value.
     */
    private int AdvanceNotice;
    private int WeakeUpTaobao;
    private int WeakUpType;
    private int WakeUpClientType;
    private String BackgroundColor;          // 背景色
    private String CouponPrice;              // 优惠券信息
    private boolean IsBindTbId;
    private boolean IsUseFhRelation;
    /**
     * Ccode, like the other strings, is stored as given and is null until set.
     */
    private String Ccode;

    public int getInfoType() {
        return InfoType;
    }

    public void setInfoType(int infoType) {
        InfoType = infoType;
    }

    public String getPricePreText() {
        return PricePreText;
    }

    public void setPricePreText(String pricePreText) {
        PricePreText = pricePreText;
    }

    public int getStyleType() {
        return StyleType;
    }

    public void setStyleType(int styleType) {
        StyleType = styleType;
    }

    public int getVerifyLogin() {
        return VerifyLogin;
    }

    public void setVerifyLogin(int verifyLogin) {
        VerifyLogin = verifyLogin;
    }

    public int getAdvanceNotice() {
        return AdvanceNotice;
    }

    public void setAdvanceNotice(int advanceNotice) {
        AdvanceNotice = advanceNotice;
    }

    /**
     * WeakeUpTaobao and WeakUpType are separate fields despite the similar names, and each setter
     * changes only its own.
     */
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

    public int getWakeUpClientType() {
        return WakeUpClientType;
    }

    public void setWakeUpClientType(int wakeUpClientType) {
        WakeUpClientType = wakeUpClientType;
    }

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public String getCouponPrice() {
        return CouponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        CouponPrice = couponPrice;
    }

    /**
     * The boolean accessors drop the Is prefix of their fields: isBindTbId returns IsBindTbId, and
     * setUseFhRelation assigns IsUseFhRelation.
     */
    public boolean isBindTbId() {
        return IsBindTbId;
    }

    public void setBindTbId(boolean bindTbId) {
        IsBindTbId = bindTbId;
    }

    public boolean isUseFhRelation() {
        return IsUseFhRelation;
    }

    public void setUseFhRelation(boolean useFhRelation) {
        IsUseFhRelation = useFhRelation;
    }

    public String getCcode() {
        return Ccode;
    }

    public void setCcode(String ccode) {
        Ccode = ccode;
    }
}
