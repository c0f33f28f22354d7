/*
 * Holds an int status code, a message, a jifen value, several count fields, an isSigned marker and
 * a popup flag, each with a plain getter and setter. All the counts and the isSigned marker are
 * stored as text, so callers must parse them and cope with null or non-numeric values. toString
 * defers to PatchProxy first and otherwise lists every field.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SignHistory {

    /**
     * The only int here, so it reads 0 until set, while every text field reads null.
     */
    private int Code;

    private String msg;

    private String jifen;

    private String AddNum;

    private String successionNum;

    /**
     * Kept as a String rather than a boolean, so its meaning rests on the exact text it is given;
     * null means it was never set.
     */
    private String isSigned;

    private String todayAddNum;

    private String tomorrowAddNum;

    private boolean popup; // 是否是弹框数据

    public boolean isPopup() {
        return popup;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getAddNum() {
        return AddNum;
    }

    public void setAddNum(String AddNum) {
        this.AddNum = AddNum;
    }

    public String getSuccessionNum() {
        return successionNum;
    }

    public void setSuccessionNum(String successionNum) {
        this.successionNum = successionNum;
    }

    public String getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

    public String getTodayAddNum() {
        return todayAddNum;
    }

    public void setTodayAddNum(String todayAddNum) {
        this.todayAddNum = todayAddNum;
    }

    public String getTomorrowAddNum() {
        return tomorrowAddNum;
    }

    public void setTomorrowAddNum(String tomorrowAddNum) {
        this.tomorrowAddNum = tomorrowAddNum;
    }

    @Override
    public String toString() {
	    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1161, new Class[0], String.class);
	    if(proxyResult.isSupported){
	        return (String)proxyResult.result;
	    }else{
			// popup is printed under the label isRemind, so a fresh instance ends with
			// isRemind=false].
			return "SignHistory [Code=" + Code + ", msg=" + msg + ", jifen="
					+ jifen + ", AddNum=" + AddNum + ", successionNum="
					+ successionNum + ", isSigned=" + isSigned
					+ ", todayAddNum=" + todayAddNum + ", tomorrowAddNum="
					+ tomorrowAddNum + ", isRemind=" + popup + "]";
		}
    }
	public static ChangeQuickRedirect changeQuickRedirect;
}
