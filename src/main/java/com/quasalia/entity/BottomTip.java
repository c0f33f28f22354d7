/*
 * Serializable bean holding the attributes of a bottom reminder and its entry point: link and
 * display flags, channel and mall identifiers, price, rate and copy strings, popup settings, and
 * many integer type codes. Each field is private with a getter and setter. The only one with logic
 * is getNewDataSource, which turns the stored NewDataSource text into a boolean after first
 * letting the Robust patch proxy supply a replacement result. No value is parsed, checked or
 * derived from another field, so text prices and rates reach callers exactly as they were set.
 */
package com.quasalia.entity;

import com.library.util.StringHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 底部提醒
 */
public class BottomTip implements Serializable {

    /**
     * Static, so one hook value covers every instance; getNewDataSource passes it to the proxy on
     * each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed version, so serialized reminders stay readable while the field set remains compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * String fields like this one stay null until set, so every reader of the string getters must
     * handle null.
     */
    private String channel;
    /**
     * Integer codes such as this one default to 0 when never set, so a 0 cannot be told apart from
     * an absent value.
     */
    private int EnterType;
    private int mallType;
    private String sid;//渠道
    /**
     * Kept as a String here, unlike the int field of the same name in BannerMall, so callers
     * compare text rather than numbers.
     */
    private String isNeedLogin;//授权是否需要登录
    /**
     * The getter isNewDouble9 and the setter setIsNewDouble9 follow different naming, so bean
     * introspection reports them as two properties, newDouble9 and isNewDouble9.
     */
    private boolean isNewDouble9;//是否是新升级返利入口
    private String DescriptionUrl;
    private String PopIconUrl;
    private String notShowPopAnimationView;
    /**
     * Booleans such as this one default to false when never set.
     */
    private boolean onlyRedPacketTip;
    private int PopUpButton;
    private String DescriptionUrlType;
    private String PopUpUrl;
    private int RestitutionType;
    private int needRefreshPrePage;
    /**
     * Held as raw text; outside the class it is only seen as a boolean through getNewDataSource.
     */
    private String NewDataSource;
    private String MallIdentifier;//本地化后的商家名称
    /**
     * Kept apart from YongjinRate; each has its own accessors and neither is filled from the
     * other.
     */
    private String CommissionRate;//佣金率
    private String AppPromotionUrl;//app跳链

    private String position;//小卡片位置
    private int index;//item位置
    private String sourceType;
    private int collect;//收藏
    /**
     * The accessors isAiTaobao and setAiTaobao make the bean property aiTaobao, not isAiTaobao.
     */
    private boolean isAiTaobao;//是否ai搜索入口
    private String label;//标签URL
    private String h5PopAnimationAction;

    private String unidWithChannel;
    private int VoucherType;
    private String ProductType;

    private String mallCode;
    private String tbid;
    private String pid;
    /**
     * The accessors isActiveTb and setActiveTb make the bean property activeTb.
     */
    private boolean isActiveTb;

    private int IsGaoYong;

    private int QuanType;
    private boolean ClosePop;

    private int LQJType;

    private String PreferPrice;
    private int WakeUpClientType;

    private int comeFrom;
    
    private  boolean HasCashGift;
    private String SuperReturnPrice;

    private int OpenAppType;

    private String ShopChannelCode;
    private int openNativeType;
    private int openDetailType;

    /**
     * mallID, mallCode, MallIdentifier and SourceMall are separate fields with no link between
     * them in this class, so setting one leaves the others unchanged.
     */
    private String mallID;
    private String ccode;
    private int isJu;

    private String title;
    private String volume;


    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getMallType() {
        return mallType;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    /**
     * 标识类型
     */
    private int status;
    /**
     * status is declared just above, next to its accessors, rather than in the field block, but it
     * is an ordinary int field that defaults to 0.
     */
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    //跳转地址
    private String Link;
    public String getLink() {
        return Link;
    }
    public void setLink(String link) {
        Link = link;
    }
    //是否显示
    private int Show;
    public int getShow() {
        return Show;
    }
    public void setShow(int show) {
        Show = show;
    }
    //底部提醒ID
    private String ID;
    /**
     * ID is a String here, while BannerMall keeps an int Id, so identifiers from the two beans
     * cannot be compared directly.
     */
    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
    }

    //当前购买时间内游戏池最小购买价格
    private String LastPrice;
    //佣金率
    private String YongjinRate;
    //来源商家
    private String SourceMall;
    //专场品牌ID
    private String BrandID;
    //活动所在页面
    private String Page;
    //左边文字
    private String Content;
    //右边图片
    private String RightIcon;
    //目标地址
    private String TargetUrl;
    //右边文字
    private String RightCopy;
    //倒计时
    private String timeDown;

    /**
     * Prices, rates and the countdown are all kept as strings just as received; any numeric
     * parsing or validation is left to callers.
     */
    public String getLastPrice() {
        return LastPrice;
    }

    public void setLastPrice(String lastPrice) {
        LastPrice = lastPrice;
    }

    public String getYongjinRate() {
        return YongjinRate;
    }

    public void setYongjinRate(String yongjinRate) {
        YongjinRate = yongjinRate;
    }

    public String getSourceMall() {
        return SourceMall;
    }

    public void setSourceMall(String sourceMall) {
        SourceMall = sourceMall;
    }

    public String getBrandID() {
        return BrandID;
    }

    public void setBrandID(String brandID) {
        BrandID = brandID;
    }

    public String getPage() {
        return Page;
    }

    public void setPage(String page) {
        Page = page;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getRightIcon() {
        return RightIcon;
    }

    public void setRightIcon(String rightIcon) {
        RightIcon = rightIcon;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }

    public String getRightCopy() {
        return RightCopy;
    }

    public void setRightCopy(String rightCopy) {
        RightCopy = rightCopy;
    }

    public String getTimeDown() {
        return timeDown;
    }

    public void setTimeDown(String timeDown) {
        this.timeDown = timeDown;
    }

    public int getEnterType() {
        return EnterType;
    }

    public void setEnterType(int enterType) {
        EnterType = enterType;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(String isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    /**
     * Reads isNewDouble9; the matching setter is setIsNewDouble9, not setNewDouble9.
     */
    public boolean isNewDouble9() {
        return isNewDouble9;
    }

    public void setIsNewDouble9(boolean newDouble9) {
        isNewDouble9 = newDouble9;
    }

    public String getDescriptionUrl() {
        return DescriptionUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        DescriptionUrl = descriptionUrl;
    }

    public String getPopIconUrl() {
        return PopIconUrl;
    }

    public void setPopIconUrl(String popIconUrl) {
        PopIconUrl = popIconUrl;
    }

    public String getNotShowPopAnimationView() {
        return notShowPopAnimationView;
    }

    public void setNotShowPopAnimationView(String notShowPopAnimationView) {
        this.notShowPopAnimationView = notShowPopAnimationView;
    }

    public boolean isOnlyRedPacketTip() {
        return onlyRedPacketTip;
    }

    public void setOnlyRedPacketTip(boolean onlyRedPacketTip) {
        this.onlyRedPacketTip = onlyRedPacketTip;
    }

    public int getPopUpButton() {
        return PopUpButton;
    }

    public void setPopUpButton(int popUpButton) {
        PopUpButton = popUpButton;
    }

    public String getDescriptionUrlType() {
        return DescriptionUrlType;
    }

    public void setDescriptionUrlType(String descriptionUrlType) {
        DescriptionUrlType = descriptionUrlType;
    }

    public String getPopUpUrl() {
        return PopUpUrl;
    }

    public void setPopUpUrl(String popUpUrl) {
        PopUpUrl = popUpUrl;
    }

    public int getRestitutionType() {
        return RestitutionType;
    }

    public void setRestitutionType(int restitutionType) {
        RestitutionType = restitutionType;
    }

    public int getNeedRefreshPrePage() {
        return needRefreshPrePage;
    }

    public void setNeedRefreshPrePage(int needRefreshPrePage) {
        this.needRefreshPrePage = needRefreshPrePage;
    }

    /**
     * The proxy is asked first; when a patch reports isSupported, its result is cast to Boolean,
     * unboxed and returned, and the string test below is skipped.
     */
    public boolean getNewDataSource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1138,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isNewData;
        // True only when NewDataSource passes StringHelper.isNotEmpty and equals "true" exactly.
        // The comparison is case-sensitive, so "TRUE", "1", "yes" or null all give false.
        if(StringHelper.isNotEmpty(NewDataSource) && "true".equals(NewDataSource)){
            isNewData = true;
        }else{
            isNewData = false;
        }
        return isNewData;
    }

    /**
     * Takes a String, while the getter returns a boolean, so the raw text is never handed back out
     * and bean tools see mismatched types for this property.
     */
    public void setNewDataSource(String newDataSource) {
        NewDataSource = newDataSource;
    }

    public String getMallIdentifier() {
        return MallIdentifier;
    }

    public void setMallIdentifier(String mallIdentifier) {
        MallIdentifier = mallIdentifier;
    }

    public String getCommissionRate() {
        return CommissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        CommissionRate = commissionRate;
    }

    public String getAppPromotionUrl() {
        return AppPromotionUrl;
    }

    public void setAppPromotionUrl(String appPromotionUrl) {
        AppPromotionUrl = appPromotionUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * index is an int that defaults to 0, so an item whose position was never set reads the same
     * as one set to 0.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public boolean isAiTaobao() {
        return isAiTaobao;
    }

    public void setAiTaobao(boolean aiTaobao) {
        isAiTaobao = aiTaobao;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getH5PopAnimationAction() {
        return h5PopAnimationAction;
    }

    public void setH5PopAnimationAction(String h5PopAnimationAction) {
        this.h5PopAnimationAction = h5PopAnimationAction;
    }

    public String getUnidWithChannel() {
        return unidWithChannel;
    }

    public void setUnidWithChannel(String unidWithChannel) {
        this.unidWithChannel = unidWithChannel;
    }

    public int getVoucherType() {
        return VoucherType;
    }

    public void setVoucherType(int voucherType) {
        VoucherType = voucherType;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getMallCode() {
        return mallCode;
    }

    public void setMallCode(String mallCode) {
        this.mallCode = mallCode;
    }

    public String getTbid() {
        return tbid;
    }

    public void setTbid(String tbid) {
        this.tbid = tbid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isActiveTb() {
        return isActiveTb;
    }

    public void setActiveTb(boolean activeTb) {
        isActiveTb = activeTb;
    }

    public int getIsGaoYong() {
        return IsGaoYong;
    }

    public void setIsGaoYong(int isGaoYong) {
        IsGaoYong = isGaoYong;
    }

    public int getQuanType() {
        return QuanType;
    }

    public void setQuanType(int quanType) {
        QuanType = quanType;
    }

    /**
     * The accessors isClosePop and setClosePop make the bean property closePop.
     */
    public boolean isClosePop() {
        return ClosePop;
    }

    public void setClosePop(boolean closePop) {
        ClosePop = closePop;
    }

    public int getLQJType() {
        return LQJType;
    }

    public void setLQJType(int LQJType) {
        this.LQJType = LQJType;
    }

    public String getPreferPrice() {
        return PreferPrice;
    }

    public void setPreferPrice(String preferPrice) {
        PreferPrice = preferPrice;
    }

    public int getWakeUpClientType() {
        return WakeUpClientType;
    }

    public void setWakeUpClientType(int wakeUpClientType) {
        WakeUpClientType = wakeUpClientType;
    }

    public String getShopChannelCode() {
        return ShopChannelCode;
    }

    public void setShopChannelCode(String shopChannelCode) {
        ShopChannelCode = shopChannelCode;
    }

    public int getOpenNativeType() {
        return openNativeType;
    }

    public void setOpenNativeType(int openNativeType) {
        this.openNativeType = openNativeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Stored as an int flag rather than a boolean; what each value means is left to the callers
     * that set and read it.
     */
    public int getIsJu() {
        return isJu;
    }

    public void setIsJu(int isJu) {
        this.isJu = isJu;
    }

    public String getMallID() {
        return mallID;
    }

    public void setMallID(String mallID) {
        this.mallID = mallID;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public int getOpenDetailType() {
        return openDetailType;
    }

    public void setOpenDetailType(int openDetailType) {
        this.openDetailType = openDetailType;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * The accessors isHasCashGift and setHasCashGift make the bean property hasCashGift.
     */
    public boolean isHasCashGift() {
        return HasCashGift;
    }

    public void setHasCashGift(boolean hasCashGift) {
        HasCashGift = hasCashGift;
    }

    public String getSuperReturnPrice() {
        return SuperReturnPrice;
    }

    public void setSuperReturnPrice(String superReturnPrice) {
        SuperReturnPrice = superReturnPrice;
    }

    public int getOpenAppType() {
        return OpenAppType;
    }

    public void setOpenAppType(int openAppType) {
        OpenAppType = openAppType;
    }
}
