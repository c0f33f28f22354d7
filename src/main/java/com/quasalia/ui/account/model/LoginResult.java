/*
 * Carries the result of a login: names, two id fields, a token and several int and String status
 * values, on top of the rt and msg that BaseEntry supplies. Each field is a plain value set and
 * read through its own accessors, and nothing here validates or links them. toString is the only
 * method with logic, and a Robust patch can take it over.
 */
package com.quasalia.ui.account.model;

import com.quasalia.entity.BaseEntry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoginResult extends BaseEntry {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String userName;
    private String unidstring;
    private String isBind;
    private int tip;
    private int SuccessionNum;
    private String IsSigned;
    private String userId;
    /**
     * A separate field from userId above, with its own accessors; toString prints only userId.
     */
    private String userid;
    private String token;
    private int JinBi;
    private int code;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUnidstring() {
        return unidstring;
    }

    public void setUnidstring(String unidstring) {
        this.unidstring = unidstring;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public int getSuccessionNum() {
        return SuccessionNum;
    }

    public void setSuccessionNum(int SuccessionNum) {
        this.SuccessionNum = SuccessionNum;
    }

    public String getIsSigned() {
        return IsSigned;
    }

    public void setIsSigned(String IsSigned) {
        this.IsSigned = IsSigned;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getJinBi() {
        return JinBi;
    }

    public void setJinBi(int JinBi) {
        this.JinBi = JinBi;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // PatchProxy.proxy asks the Robust patch held in changeQuickRedirect whether it replaces
        // this method; when result.isSupported is true, the patch's string is returned and the
        // default format is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2927, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Concatenation turns null fields into the text null. With tip 1, SuccessionNum 3 and
            // nothing else set, the middle reads tip=1, SuccessionNum=3, IsSigned=null. rt and msg
            // come from BaseEntry's getters, and userName, unidstring, isBind, userid, JinBi and
            // code are not printed.
            return "LoginResult [rt=" + getRt() + ", tip=" + this.tip + ", SuccessionNum=" + this.SuccessionNum + ", IsSigned=" + this.IsSigned + ", msg=" + getMsg() + ", userId=" + this.userId + ", token=" + this.token + "]";
        }
    }

}
