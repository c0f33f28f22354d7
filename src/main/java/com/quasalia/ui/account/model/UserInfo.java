/*
 * Serializable user profile that ORMLite can store keyed by UserId, where only UserId, MyTabsJson
 * and MyCommonTabsJson are annotated as fields for the database. Tab data exists in two forms:
 * lists of MyTab and MyCommonTab held in memory, and JSON strings meant for the database. Nothing
 * here converts one form into the other, so each is filled only when its own setter is called. The
 * nested SuperUserInfo holds an Img and Url pair reached through SuperInfo.
 */
package com.quasalia.ui.account.model;

import com.quasalia.entity.MyCommonTab;
import com.quasalia.entity.MyTab;
import com.j256.ormlite.field.DatabaseField;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    /**
     * Static, so it is never serialized; no method in this class consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that serialized copies stay readable after compatible edits; changing it makes old
     * copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4451692660697616168L;
    //uid
    @DatabaseField(id = true)
    private String UserId;
    //用户名字
    private String  UserName;
    //手机号
    private String  PhoneNo;
    private String  UserNick;

    //累计节省
    private double SavedMountCount;

    private double  UncheckMoney;

    //应返还淘宝币
    private double  FanFbiOfTaobao;
    //应返还商城币
    private int FanCreditsOfMall;
    private double FanCashOfMall;
    private double FanAllMoney;
    /**
     * Held as a double here, while User and LoginResult keep JinBi as an int, so copying a value
     * from here into either of them needs an explicit cast.
     */
    private double JinBi;

    //Tab 多个tab页的Json字串
    @DatabaseField
    private String MyTabsJson;

    /**
     * Column for the MyCommonTabs list in JSON form; the list field itself is not persisted.
     */
    @DatabaseField
    private String MyCommonTabsJson;

    /**
     * 拓展位
     */
    private String Avatar;
    private int SuperStatus;

    /**
     * Non-null values are written out together with UserInfo, which is why SuperUserInfo
     * implements Serializable; without that, writeObject would throw NotSerializableException.
     */
    private SuperUserInfo SuperInfo;

    private String Unid;

    /**
     * Static nested, so it holds no reference to an enclosing UserInfo and can be created and
     * serialized on its own.
     */
    public static class SuperUserInfo implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String Img;
        private String Url;

        public String getImg() {
            return Img;
        }

        public void setImg(String img) {
            Img = img;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }

    /**
     * 拓展位end
     */

    public UserInfo() {
        // ORMLite uses this no-arg constructor to create each loaded row before filling UserId and
        // the two JSON columns.
        super();
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public SuperUserInfo getSuperInfo() {
        return SuperInfo;
    }

    public void setSuperInfo(SuperUserInfo superInfo) {
        SuperInfo = superInfo;
    }

    public int getSuperStatus() {
        return SuperStatus;
    }

    public void setSuperStatus(int superStatus) {
        SuperStatus = superStatus;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }
    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.PhoneNo = phoneNo;
    }

    public double getFanFbiOfTaobao() {
        return FanFbiOfTaobao;
    }

    public void setFanFbiOfTaobao(int fanFbiOfTaobao) {
        this.FanFbiOfTaobao = fanFbiOfTaobao;
    }

    public double getFanCashOfMall() {
        return FanCashOfMall;
    }

    public void setFanCashOfMall(int fanCashOfMall) {
        this.FanCashOfMall = fanCashOfMall;
    }

    public int getFanCreditsOfMall() {
        return FanCreditsOfMall;
    }

    public void setFanCreditsOfMall(int fanCreditsOfMall) {
        this.FanCreditsOfMall = fanCreditsOfMall;
    }

    public double getFanAllMoney() {
        return FanAllMoney;
    }

    public void setFanAllMoney(double fanAllMoney) {
        this.FanAllMoney = fanAllMoney;
    }

    public String getUserNick() {
        return UserNick;
    }

    public void setUserNick(String userNick) {
        this.UserNick = userNick;
    }

    public double getSavedMountCount() {
        return SavedMountCount;
    }

    public void setSavedMountCount(double savedMountCount) {
        SavedMountCount = savedMountCount;
    }
    public double getUncheckMoney() {
        return UncheckMoney;
    }

    public void setUncheckMoney(int uncheckMoney) {
        this.UncheckMoney = uncheckMoney;
    }

    public String getUnid() {
        return Unid;
    }

    public void setUnid(String unid) {
        this.Unid = unid;
    }

    public List<MyTab> getMyTabs() {
        return MyTabs;
    }

    public void setMyTabs(List<MyTab> myTabs) {
        this.MyTabs = myTabs;
    }

    /**
     * Declared after its accessors and given no column, so a loaded row leaves it null while
     * MyTabsJson holds the stored form.
     */
    private List<MyTab> MyTabs;

    private List<MyCommonTab> MyCommonTabs;

    public List<MyCommonTab> getMyCommonTabs() {
        return MyCommonTabs;
    }

    public void setMyCommonTabs(List<MyCommonTab> list) {
        this.MyCommonTabs = list;
    }

    public String getMyCommonTabsJson() {
        return MyCommonTabsJson;
    }

    public void setMyCommonTabsJson(String myCommonTabsJson) {
        MyCommonTabsJson = myCommonTabsJson;
    }

    public String getMyTabsJson() {
        return MyTabsJson;
    }

    public void setMyTabsJson(String myTabsJson) {
        MyTabsJson = myTabsJson;
    }

    public double getJinBi() {
        return JinBi;
    }

    public void setJinBi(double jinBi) {
        JinBi = jinBi;
    }
}
