/*
 * Account model that ORMLite stores as a table row and that Java serialization can carry whole.
 * Each field marked @DatabaseField becomes a column: defaultId is the key the database generates,
 * while id and UserId are ordinary columns that nothing here fills. ShippingAddress is kept as one
 * serialized blob column. Fields without the annotation (goldNum, JinBi, maintenanceUrl,
 * maintenanceStatus, MyAwardSum and PhoneNoUnEnpty) live only in memory and in serialized copies,
 * so a row read back from the database leaves them 0 or null. Accessors only store and return
 * values, and toString, which a Robust patch may override, is the only method with logic.
 */
package com.quasalia.ui.account.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Static, so Java serialization never writes it; Robust sets it when a patch for this class is
     * loaded, and toString consults it through PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed so that copies serialized earlier still deserialize after compatible edits; altering
     * it makes those old copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1434174683537559382L;

    /**
     * generatedId makes the database assign this value on insert, and ORMLite writes it back into
     * the object after create. It has no accessors, so only ORMLite and toString read it.
     */
    @DatabaseField(generatedId = true)
    private int defaultId;// 数据库中使用的默认的id

    /**
     * A second numeric id stored as ordinary data; ORMLite does not treat it as the key, so
     * duplicates across rows are not rejected by that rule.
     */
    @DatabaseField
    private long id;

    @DatabaseField
    private String Icon;

    @DatabaseField
    private String UserName;

    @DatabaseField
    private String PhoneNo;               //手机号
    
    /**
     * The four Relate* columns are independent strings; nothing here ties them to each other or to
     * PhoneNo or BindPhone.
     */
    @DatabaseField
    private String RelateQQ;

    @DatabaseField
    private String RelateTaobao;

    @DatabaseField
    private String RelateSina;

    @DatabaseField
    private String RelateWeixin;

    /**用户应累计获得返利淘宝币数量**/
    @DatabaseField
    private double FanFbiOfTaobao;

    /**商城用户应累计获得返利现金数量**/
    @DatabaseField
    private double FanCashOfMall;

    /** 已节省金额**/
    @DatabaseField
    private double SavedMountCount;

    /**商城用户返币数量**/
    @DatabaseField
    private int FanCreditsOfMall;

    /**未读消息**/
    @DatabaseField
    private int UnReadMsg;
    /**昵称能否更改**/
    @DatabaseField
    private int NameCanUpdate;
    /**用户昵称**/
    @DatabaseField
    private String UserNick;
    /** 用户收货地址 **/
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ShippingAddress ShippingAddress;
    /** Userid **/
    @DatabaseField
    private String UserId;

    @DatabaseField
    private String token;

    @DatabaseField
    private String IsSigned;

    @DatabaseField
    private int SuccessionNum;
    //预约订单
    @DatabaseField
    private int newOrdersCount;

    /**
     * Not annotated, so ORMLite neither saves nor loads it; after a query it stays 0 until set,
     * though Java serialization still carries it.
     */
    private int goldNum;

    /**
     * Also unannotated and kept apart from goldNum; toString prints neither of them.
     */
    private int JinBi;

    /**
     * This field and maintenanceStatus have no column, so they hold values only for the life of
     * the object or of its serialized copy.
     */
    private String maintenanceUrl;
    private String maintenanceStatus;

    public String getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public void setMaintenanceStatus(String maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    public String getMaintenanceUrl() {
        return maintenanceUrl;
    }

    public void setMaintenanceUrl(String maintenanceUrl) {
        this.maintenanceUrl = maintenanceUrl;
    }

    public int getNewOrdersCount() {
        return newOrdersCount;
    }

    public void setNewOrdersCount(int newOrdersCount) {
        this.newOrdersCount = newOrdersCount;
    }

    public String getIsSigned() {
        return IsSigned;
    }

    public void setIsSigned(String isSigned) {
        IsSigned = isSigned;
    }

    public int getSuccessionNum() {
        return SuccessionNum;
    }

    public void setSuccessionNum(int successionNum) {
        SuccessionNum = successionNum;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    
    
    public double getSavedMountCount() {
        return SavedMountCount;
    }

    public void setSavedMountCount(double savedMountCount) {
        SavedMountCount = savedMountCount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    /**
     * 是否绑定手机
     */
    @DatabaseField
    private int BindPhone;

    @DatabaseField
    private int CashAward;


    @DatabaseField
    private int CashLogId;
    @DatabaseField
    private String CashMoney;    //满减券
    @DatabaseField
    private String CashReward;    //现金券
    @DatabaseField
    private String TiSig;         //是否有提现红包
    @DatabaseField
    private int CashType;         //是否是新用户还是老用户
  
  
    @DatabaseField
    private int VipLevel;             //VIP等级

    @DatabaseField
    private double FanAllMoney;          //可提现余额
    @DatabaseField
    private double UncheckMoney;          //审核中余额
    @DatabaseField
    private int RedPacketCount;          //红包数量
    /**
     * 我的累计奖励
     */
    private String MyAwardSum;

    /**
     * ORMLite builds each queried row through this no-arg constructor and then sets the annotated
     * fields by reflection, so a no-arg constructor has to stay if other constructors are added.
     */
    public User() {
        super();
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        this.Icon = icon;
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

    public String getRelateQQ() {
        return RelateQQ;
    }

    public void setRelateQQ(String qQnumber) {
        this.RelateQQ = qQnumber;
    }

    public String getRelateTaobao() {
        return RelateTaobao;
    }

    public void setRelateTaobao(String taobaowangwang) {
        this.RelateTaobao = taobaowangwang;
    }

    public String getRelateSina() {
        return RelateSina;
    }

    public void setRelateSina(String mobileicode) {
        this.RelateSina = mobileicode;
    }

    public double getFanFbiOfTaobao() {
        return FanFbiOfTaobao;
    }

    public String getRelateWeixin() {
        return RelateWeixin;
    }

    public void setRelateWeixin(String relateWeixin) {
        this.RelateWeixin = relateWeixin;
    }

    public void setFanFbiOfTaobao(double fanFbiOfTaobao) {
        this.FanFbiOfTaobao = fanFbiOfTaobao;
    }

    public double getFanCashOfMall() {
        return FanCashOfMall;
    }

    public void setFanCashOfMall(double fanCashOfMall) {
        this.FanCashOfMall = fanCashOfMall;
    }

    public int getFanCreditsOfMall() {
        return FanCreditsOfMall;
    }

    public void setFanCreditsOfMall(int fanCreditsOfMall) {
        this.FanCreditsOfMall = fanCreditsOfMall;
    }

    public int getUnReadMsg() {
        return UnReadMsg;
    }

    public void setUnReadMsg(int unReadMsg) {
        this.UnReadMsg = unReadMsg;
    }

    public int getNameCanUpdate() {
        return NameCanUpdate;
    }

    public void setNameCanUpdate(int nameCanUpdate) {
        this.NameCanUpdate = nameCanUpdate;
    }

    public String getUserNick() {
        return UserNick;
    }

    public void setUserNick(String userNick) {
        this.UserNick = userNick;
    }

    /**
     * Returns the object rebuilt from the SERIALIZABLE column, so ShippingAddress must implement
     * Serializable. Each query deserializes a new instance, and changes made to it reach the
     * database only when this User is updated.
     */
    public com.quasalia.ui.account.model.ShippingAddress getShippingAddress() {
        return ShippingAddress;
    }

    public void setShippingAddress(com.quasalia.ui.account.model.ShippingAddress shippingAddress) {
        this.ShippingAddress = shippingAddress;
    }

    public int getBindPhone() {
        return BindPhone;
    }

    public void setBindPhone(int bindPhone) {
        this.BindPhone = bindPhone;
    }

    public int getCashAward() {
        return CashAward;
    }

    public void setCashAward(int cashAward) {
        this.CashAward = cashAward;
    }

    public int getVipLevel() {
        return VipLevel;
    }

    public void setVipLevel(int vipLevel) {
        VipLevel = vipLevel;
    }

    public int getCashLogId() {
        return CashLogId;
    }

    public void setCashLogId(int cashLogId) {
        CashLogId = cashLogId;
    }

    public String getCashMoney() {
        return CashMoney;
    }

    public void setCashMoney(String cashMoney) {
        CashMoney = cashMoney;
    }

    public String getCashReward() {
        return CashReward;
    }

    public void setCashReward(String cashReward) {
        CashReward = cashReward;
    }

    public String getTiSig() {
        return TiSig;
    }

    public void setTiSig(String tiSig) {
        TiSig = tiSig;
    }

    public int getCashType() {
        return CashType;
    }

    public void setCashType(int cashType) {
        CashType = cashType;
    }

    public double getFanAllMoney() {
        return FanAllMoney;
    }

    public void setFanAllMoney(double fanAllMoney) {
        FanAllMoney = fanAllMoney;
    }

    public double getUncheckMoney() {
        return UncheckMoney;
    }

    public void setUncheckMoney(double uncheckMoney) {
        UncheckMoney = uncheckMoney;
    }

    public int getRedPacketCount() {
        return RedPacketCount;
    }

    public void setRedPacketCount(int redPacketCount) {
        RedPacketCount = redPacketCount;
    }

    public String getMyAwardSum() {
        return MyAwardSum;
    }

    public void setMyAwardSum(String myAwardSum) {
        MyAwardSum = myAwardSum;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public int getJinBi() {
        return JinBi;
    }

    public void setJinBi(int jinBi) {
        JinBi = jinBi;
    }

    /**
     * PhoneNoUnEnpty is declared below, has no column and is separate from PhoneNo, so it is not
     * restored from the database.
     */
    public String getPhoneNoUnEnpty() {
        return PhoneNoUnEnpty;
    }

    public void setPhoneNoUnEnpty(String phoneNoUnEnpty) {
        PhoneNoUnEnpty = phoneNoUnEnpty;
    }

    private String PhoneNoUnEnpty;

    @Override
    public String toString() {
        // When the Robust patch in changeQuickRedirect reports isSupported, its string is returned
        // instead of the default below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2929, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Strings are wrapped in single quotes and numbers are not, so an unset nick prints
            // UserNick='null' while an unset count prints UnReadMsg=0. ShippingAddress relies on
            // its own toString, and goldNum, JinBi, the maintenance fields and PhoneNoUnEnpty are
            // left out.
            return "User{defaultId=" + this.defaultId + ", id=" + this.id + ", Icon='" + this.Icon + '\'' + ", UserName='" + this.UserName + '\'' + ", PhoneNo='" + this.PhoneNo + '\'' + ", RelateQQ='" + this.RelateQQ + '\'' + ", RelateTaobao='" + this.RelateTaobao + '\'' + ", RelateSina='" + this.RelateSina + '\'' + ", RelateWeixin='" + this.RelateWeixin + '\'' + ", FanFbiOfTaobao=" + this.FanFbiOfTaobao + ", FanCashOfMall=" + this.FanCashOfMall + ", SavedMountCount=" + this.SavedMountCount + ", FanCreditsOfMall=" + this.FanCreditsOfMall + ", UnReadMsg=" + this.UnReadMsg + ", NameCanUpdate=" + this.NameCanUpdate + ", UserNick='" + this.UserNick + '\'' + ", ShippingAddress=" + this.ShippingAddress + ", UserId='" + this.UserId + '\'' + ", token='" + this.token + '\'' + ", IsSigned='" + this.IsSigned + '\'' + ", SuccessionNum=" + this.SuccessionNum + ", newOrdersCount=" + this.newOrdersCount + ", BindPhone=" + this.BindPhone + ", CashAward=" + this.CashAward + ", CashLogId=" + this.CashLogId + ", CashMoney='" + this.CashMoney + '\'' + ", CashReward='" + this.CashReward + '\'' + ", TiSig='" + this.TiSig + '\'' + ", CashType=" + this.CashType + ", VipLevel=" + this.VipLevel + ", FanAllMoney=" + this.FanAllMoney + ", UncheckMoney=" + this.UncheckMoney + ", RedPacketCount=" + this.RedPacketCount + ", MyAwardSum='" + this.MyAwardSum + '\'' + '}';
        }
    }

}
