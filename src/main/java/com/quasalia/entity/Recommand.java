/*
 * Holds one recommended product or merchant entry as a Serializable bean. It is made of many
 * fields, each with a getter and setter that store or return the value unchanged, with no
 * validation or conversion. Prices, rates and URLs are kept as text, and codes and flags as ints
 * or booleans, so callers parse and interpret them. Protected fields let subclasses, such as the
 * search result item, fill them directly when mapping their own data. The only logic is toString,
 * which first asks the Robust patch proxy for a result and otherwise prints a chosen subset of
 * fields.
 */
package com.quasalia.entity;

import com.braribex.entity.FirstAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐商户类文件
 */
public class Recommand implements Serializable {
    /**
     * Robust hot-fix hook read by toString through PatchProxy. Being static, one value applies to
     * every instance. A subclass that declares its own field with this name hides this one instead
     * of sharing it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed version id for Java serialization. Changing it makes instances serialized with the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Protected, like Title, SourceMall and several fields below, so a subclass can assign it
     * directly. SearchResultData.ResultBean.convertToRecommand overwrites it with its Cid value.
     */
    protected String ID;
    private String OnlineTime;
    private String ProductId;
    private String ImgUrl;
    protected String Title;
    private boolean IsJu;
    private String Link;
    private String MallIconUrl;
    /**
     * For search items, convertToRecommand sets this to 淘宝 when PriceUtil.isValidString rejects
     * the current value. It then copies the result into MallIdentifier.
     */
    protected String SourceMall;// 来源商城简称，如：淘宝
    private String MallName;// 商城名称，如：淘宝网
    /**
     * Prices here and below are stored as strings exactly as received, and nothing in this class
     * parses them. A value such as "19.90" reaches callers unchanged, so any arithmetic on it must
     * parse it first.
     */
    private String OldPrice;
    private String NowPrice;
    protected String ReturnPrice;// 返还金额;
    /**
     * An int field left unset reads as 0, which is none of the codes listed here. A 0 therefore
     * means either that no value was supplied or that 0 was set explicitly.
     */
    private int StatusExt; /// 1:有返现(除去17)2:没有返现(除去17)17：有返现商品列表没有
    protected String YongjinRate;
    private String ShareUrl;// 分享链接
    /**
     * Kept as given by setLimitNumber; nothing here bounds it, so a negative or zero count is
     * stored as is.
     */
    private int LimitNumber;// 库存
    /**
     * IsDayMain:0每日推荐标志，2代表现在是turnOn状态，3代表点击后是turnOn状态
     */
    private int IsDayMain;
    /**
     * Status
     * 0: 全网返现结束
     * 1: 再接再厉返现中
     * 2: 天猫付尾款返现中
     * 3: 天猫已返尾款
     * 7: 没有找到此商品
     * 19: 未通过青睐申请
     * 20: 发起活动还没有回复
     * 超级返：付定金返现中
     */
    private int Status;
    /**
     * 是否包邮
     */
    private int FreeShipping;
    // 品牌ID
    private String BrandID;
    /**
     * 是否是新品1新品0非新品,
     */
    private int IsNew;
    /**
     * toString prints this lower-case sid. SearchResultData.ResultBean keeps its own separate Sid
     * field and overrides getSid and setSid to use it. For that subclass, this field changes only
     * when convertToRecommand copies Sid into it.
     */
    protected int sid;
    // 弹框链接
    protected String PopUpUrl;
    // 折扣价
    private String Discount;
    //销量
    private int HasSaleNum;
    //是否今日推荐
    private int isTodayRecommand;
    //修改后的图片
    private String newImgUrl;
    private String ShareTitle;
    private String ShareContent;
    private String PopIconUrl;
    protected String LastPrice;
    //商品位置
    private int position;
    //店铺名称
    private String Shop;
    private String SimpleContent;
    private int DiscountType;
    private String PriceStatus;

    private String OfflineTime;
    private String ActTag;
    private String DetailUrl;

    /**
     * Describe ：0到1乘以10之间的字符串
     */
    private String Describe;
    /**用于圈子位置哪个商城
     */
    private int Type;
    /**
     * CouponPriceText, CouponPriceButtonText and ReturnedPriceText hold display text as received.
     * Their accessors near the top of the class do nothing beyond storing and returning it.
     */
    private String CouponPriceText;
    private String CouponPriceButtonText;
    private String ReturnedPriceText;
    /**
     * Its accessor is isHasCashGift, while IsJu uses getIsJu and the setter for isNinePointNine
     * drops the prefix (setNinePointNine). Accessor names therefore cannot be derived from field
     * names by a single rule.
     */
    private boolean HasCashGift;
    private String CashGiftPrice;
    private String GoldTransforUrl;
    /**
     * 超级返
     */
    private String SuperReturnPrice;
    /**
     * 收藏使用
     */
    private int openDetailType;//详情页打开的方式
    /**
     * 返利说明
     */
    private String ReturnHelpUrl;
    private String FHRelationTransferUrl;

    /**
     * 新人标签
     */
    private String NewUserLabel;

    /**
     * 闪购列表商品是否喜欢用到下面两个字段
     */
    private int IsLike;
    /**
     * setLikes stores this count as given; nothing here ties it to IsLike, so changing one leaves
     * the other as it was.
     */
    private int Likes;

	public String getCouponPriceButtonText()
	{
		return CouponPriceButtonText;
	}

	public void setCouponPriceButtonText(String couponPriceButtonText)
	{
		CouponPriceButtonText = couponPriceButtonText;
	}

	public String getCouponPriceText()
	{
		return CouponPriceText;
	}

	public void setCouponPriceText(String couponPriceText)
	{
		CouponPriceText = couponPriceText;
	}

	public String getReturnedPriceText()
	{
		return ReturnedPriceText;
	}

	public void setReturnedPriceText(String returnedPriceText)
	{
		this.ReturnedPriceText = returnedPriceText;
	}

	public String getNewUserLabel() {
        return NewUserLabel;
    }

    public void setNewUserLabel(String newUserLabel) {
        NewUserLabel = newUserLabel;
    }

    public int getIsLike(){
        return IsLike;
    }
    public void setIsLike(int d){
        IsLike=d;
    }

    public int getLikes(){
        return Likes;
    }
    public void setLikes(int l){
        Likes=l;
    }



	/**
	 * Nick, Avatar and Picture are declared after these accessors, which Java allows. None of the
	 * three is printed by toString.
	 */
	public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    /**
     * Returns the stored reference itself, not a copy; setPicture likewise keeps the caller's
     * object.
     */
    public Picture getPicture() {
        return Picture;
    }

    public void setPicture(Picture picture) {
        Picture = picture;
    }

    //跑马灯直接先加上几个字段
    /**
     Nick 用户昵称
     SimpleContent 跑马灯内容
     */
    protected String Nick;
    private String Avatar;
    private Picture Picture;




	public String getSimpleContent()
	{
		return SimpleContent;
	}

	public void setSimpleContent(String simpleContent)
	{
		SimpleContent = simpleContent;
	}

	public String getPopIconUrl()
	{
		return PopIconUrl;
	}

	public void setPopIconUrl(String popIconUrl)
	{
		PopIconUrl = popIconUrl;
	}

	public String getLastPrice()
	{
		return LastPrice;
	}

	public void setLastPrice(String lastPrice)
	{
		LastPrice = lastPrice;
	}

	public String getShareContent()
	{
		return ShareContent;
	}

	public void setShareContent(String shareContent)
	{
		ShareContent = shareContent;
	}

	public String getShareTitle()
	{
		return ShareTitle;
	}

	public void setShareTitle(String shareTitle)
	{
		ShareTitle = shareTitle;
	}

	public String getShareUrl()
	{
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl)
	{
		ShareUrl = shareUrl;
	}

	public String getNewImgUrl()
	{
		return newImgUrl;
	}

	public void setNewImgUrl(String newImgUrl)
	{
		this.newImgUrl = newImgUrl;
	}

	public int getIsTodayRecommand()
	{
		return isTodayRecommand;
	}

	public void setIsTodayRecommand(int isTodayRecommand)
	{
		this.isTodayRecommand = isTodayRecommand;
	}

	public int getHasSaleNum()
	{
		return HasSaleNum;
	}

	public void setHasSaleNum(int hasSaleNum)
	{
		HasSaleNum = hasSaleNum;
	}

	public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public int getIsNew() {
        return IsNew;
    }

    // 是否是新品0，1
    public void setIsNew(int isNew) {
        IsNew = isNew;
    }

    // 品牌ID
    public String getBrandID() {
        return BrandID;
    }

    public void setBrandID(String brandID) {
        BrandID = brandID;
    }

    // 是否包邮
    public int getFreeShipping() {
        return FreeShipping;
    }

    public void setFreeShipping(int freeShipping) {
        FreeShipping = freeShipping;
    }

    // HasSaleRate
    private String HasSaleRate;
    // MallProductID
    protected String MallProductID;
    // MallIdentifier
    private String MallIdentifier;
    // ProductType
    protected String ProductType;
    // OriginalPrice
    protected String OriginalPrice;
    // 手机端价格
    private String PhonePrice;

    /**
     * ReturnedPrice is separate from ReturnPrice and from ReturnedPriceText, and each has its own
     * accessors. Setting one leaves the others unchanged, and no method here derives one from
     * another.
     */
    private String ReturnedPrice;
    // 商品是否售罄
    private String IsSoldOut;

    /**
     * Rate, YongjinRate and CommissionRate are three independent string fields; nothing in this
     * class computes one from another.
     */
    private String Rate;

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getID() {
        return ID;
    }

    public int getLimitNumber() {
        return LimitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        LimitNumber = limitNumber;
    }

    public int getStatusExt() {
        return StatusExt;
    }

    public void setStatusExt(int statusExt) {
        StatusExt = statusExt;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getReturnPrice() {
        return ReturnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        ReturnPrice = returnPrice;
    }

    /**
     * For ResultBean items, convertToRecommand later replaces the ID with Cid, discarding any
     * value set here before the conversion.
     */
    public void setID(String iD) {
        ID = iD;
    }

    public String getOnlineTime() {
        return OnlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        OnlineTime = onlineTime;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getTitle() {
        return Title;
    }

    public boolean getIsJu() {
        return IsJu;
    }

    public void setIsJu(boolean isJu) {
        IsJu = isJu;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getMallIconUrl() {
        return MallIconUrl;
    }

    public void setMallIconUrl(String mallIconUrl) {
        MallIconUrl = mallIconUrl;
    }

    public String getSourceMall() {
        return SourceMall;
    }

    public void setSourceMall(String sourceMall) {
        SourceMall = sourceMall;
    }

    public String getMallName() {
        return MallName;
    }

    public void setMallName(String mallName) {
        MallName = mallName;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(String oldPrice) {
        OldPrice = oldPrice;
    }

    public String getNowPrice() {
        return NowPrice;
    }

    public void setNowPrice(String nowPrice) {
        NowPrice = nowPrice;
    }

    public String getYongjinRate() {
        return YongjinRate;
    }

    public void setYongjinRate(String yongjinRate) {
        YongjinRate = yongjinRate;
    }

    public int getIsDayMain() {
        return IsDayMain;
    }

    public void setIsDayMain(int isDayMain) {
        IsDayMain = isDayMain;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getPopUpUrl() {
        return PopUpUrl;
    }

    public void setPopUpUrl(String popUpUrl) {
        PopUpUrl = popUpUrl;
    }

    /**
     * Protected int that reads 0 until set, the same as an explicit 0; no method in this class
     * interprets it.
     */
    protected int RestitutionType;

    public int getRestitutionType() {
        return RestitutionType;
    }

    public void setRestitutionType(int restitutionType) {
        RestitutionType = restitutionType;
    }

    /**
     * @return the hasSaleRate
     */
    public String getHasSaleRate() {
        return HasSaleRate;
    }

    /**
     * @param hasSaleRate 要设置的 hasSaleRate
     */
    public void setHasSaleRate(String hasSaleRate) {
        HasSaleRate = hasSaleRate;
    }

    /**
     * @return the mallProductID
     */
    public String getMallProductID() {
        return MallProductID;
    }

    /**
     * @param mallProductID 要设置的 mallProductID
     */
    public void setMallProductID(String mallProductID) {
        MallProductID = mallProductID;
    }

    /**
     * @return the mallIdentifier
     */
    public String getMallIdentifier() {
        return MallIdentifier;
    }

    /**
     * @param mallIdentifier 要设置的 mallIdentifier
     */
    public void setMallIdentifier(String mallIdentifier) {
        MallIdentifier = mallIdentifier;
    }

    /**
     * @return the productType
     */
    public String getProductType() {
        return ProductType;
    }

    /**
     * @param productType 要设置的 productType
     */
    public void setProductType(String productType) {
        ProductType = productType;
    }

    /**
     * @return the originalPrice
     */
    public String getOriginalPrice() {
        return OriginalPrice;
    }

    /**
     * @param originalPrice 要设置的 originalPrice
     */
    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    /**
     * @return the phonePrice
     */
    public String getPhonePrice() {
        return PhonePrice;
    }

    /**
     * @param phonePrice 要设置的 phonePrice
     */
    public void setPhonePrice(String phonePrice) {
        PhonePrice = phonePrice;
    }


    /**
     * @return the returnedPrice
     */
    public String getReturnedPrice() {
        return ReturnedPrice;
    }

    /**
     * @param returnedPrice 要设置的 returnedPrice
     */
    public void setReturnedPrice(String returnedPrice) {
        ReturnedPrice = returnedPrice;
    }


    /**
     * @return the isSoldOut
     */
    public String getIsSoldOut() {
        return IsSoldOut;
    }

    /**
     * @param isSoldOut 要设置的 isSoldOut
     */
    public void setIsSoldOut(String isSoldOut) {
        IsSoldOut = isSoldOut;
    }

    /**
     * @return the appPromotionUrl
     */
    public String getAppPromotionUrl() {
        return AppPromotionUrl;
    }

    /**
     * @param appPromotionUrl 要设置的 appPromotionUrl
     */
    public void setAppPromotionUrl(String appPromotionUrl) {
        AppPromotionUrl = appPromotionUrl;
    }

    /**
     * Protected so convertToRecommand can copy ResultBean.ItemUrl into it directly instead of
     * calling setAppPromotionUrl.
     */
    protected String AppPromotionUrl;

    /***** 活动明细字段 */
    /**
     * @return the pictureUrl
     */
    public String getPictureUrl() {
        return PictureUrl;
    }

    /**
     * @param pictureUrl 要设置的 pictureUrl
     */
    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    /***** 推荐商户字段 *******************/
    /**
     * @return the activityUrl
     */
    public String getActivityUrl() {
        return ActivityUrl;
    }

    /**
     * @param activityUrl 要设置的 activityUrl
     */
    public void setActivityUrl(String activityUrl) {
        ActivityUrl = activityUrl;
    }

    private String PictureUrl;
    private String ActivityUrl;
    /**
     * 审核和限时抢活动页跳转做区分
     * 0审核样式的广告位，购物小妹的广告位，圈子
     * 1限时抢活动
     */
    private int EnterType;
    /***** 审核 *******************/
    private String CommissionRate;

    /**
     * Returns 0 when EnterType was never set, the same as an explicit 0.
     */
    public int getEnterType() {
        return EnterType;
    }

    public void setEnterType(int enterType) {
        EnterType = enterType;
    }

    public String getCommissionRate() {
        return CommissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        CommissionRate = commissionRate;
    }

    /***** 超值单品 *******************/
    private String PositionFlag;

    public String getPositionFlag() {
        return PositionFlag;
    }

    public void setPositionFlag(String positionFlag) {
        PositionFlag = positionFlag;
    }


    /***** 返现频道首页 9块9 *******************/
    private int TodayTag;

    public int getTodayTag() {
        return TodayTag;
    }

    public void setTodayTag(int todayTag) {
        TodayTag = todayTag;
    }

    /***** 首页酒店详情等 *******************/
    private String Description;


    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * ************** 酒店导航栏目 *********************
     */
    private int CategoryPosition;
    /**
     * Plain boolean that stays false until setNotShowPopAnimationView is called.
     */
    private boolean notShowPopAnimationView;

    public int getPosition() {
        return position;
    }

    /**
     * Stores the argument in position. toString prints this int inside quotes.
     */
    public void setPosition(int po) {
        this.position = po;
    }

    public int getCategoryPosition() {
        return CategoryPosition;
    }

    /**
     * The parameter happens to be named position, but only CategoryPosition is assigned; the
     * position field is left untouched.
     */
    public void setCategoryPosition(int position) {
        this.CategoryPosition = position;
    }

    public boolean isNotShowPopAnimationView() {
        return notShowPopAnimationView;
    }

    public void setNotShowPopAnimationView(boolean notShowPopAnimationView) {
        this.notShowPopAnimationView = notShowPopAnimationView;
    }

    //categoryName 分组名称
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    //isNinePointNine 是否为9.9包邮商品
    private boolean isNinePointNine;

    public boolean isNinePointNine() {

        return isNinePointNine;
    }

    public void setNinePointNine(boolean ninePointNine) {
        isNinePointNine = ninePointNine;
    }


    /**
     * VoucherType 优惠劵类型,0为无优惠券，1为普通优惠券2为天猫优惠券。
     */
    protected int VoucherType;

    /**
     * An unset VoucherType reads 0, the same as the no-coupon code in the field note, so a missing
     * value and "no coupon" look alike.
     */
    public int getVoucherType() {
        return VoucherType;
    }

    public void setVoucherType(int voucherType) {
        VoucherType = voucherType;
    }


    /**
     * 商品ID
     */
    protected String NumIid;

    /**
     * convertToRecommand in SearchResultData copies this into MallProductID, so for search items
     * both ids hold the same value after conversion.
     */
    public String getNumIid() {
        return NumIid;
    }

    public void setNumIid(String numIid) {
        NumIid = numIid;
    }

    //模块类型
    private int moduleType;

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    //用户功能0普通用户1超级用户
    private int UserType;

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    /**
     * 弹框索引位置
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 当前关键字
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private String ChannelCode;//品牌专场ChannelCode

    public String getChannelCode() {
        return ChannelCode;
    }

    public void setChannelCode(String channelCode) {
        ChannelCode = channelCode;
    }

    /**
     * ActivityType 0-其他，1-限时购，2-品牌专场，3-9.9
     */

    private int ActivityType;

    public int getActivityType() {
        return ActivityType;
    }

    public void setActivityType(int activityType) {
        ActivityType = activityType;
    }

    //扫码专场 首页数据展示 0默认，1-顶部频道，2-底部从上到下依次是标签、至尊banner、猜你喜欢

    private int itemType;//item 展示类型

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Keeps the FirstAd reference as given; toString does not include it.
     */
    private FirstAd firstAd;

    public FirstAd getFirstAd() {
        return firstAd;
    }

    public void setFirstAd(FirstAd firstAd) {
        this.firstAd = firstAd;
    }

    /**
     * Volume is a second sales figure kept as text, independent of the int HasSaleNum; neither
     * updates the other.
     */
    private String Volume;//销量
    private String Pid;
    private int IsGaoYong;
    private ArrayList<String> PicTag;

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String volume) {
        Volume = volume;
    }

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public int getIsGaoYong() {
        return IsGaoYong;
    }

    public void setIsGaoYong(int isGaoYong) {
        IsGaoYong = isGaoYong;
    }

    public ArrayList<String> getPicTag() {
        return PicTag;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list show through
     * getPicTag, and changes made through the returned list show here.
     */
    public void setPicTag(ArrayList<String> picTag) {
        PicTag = picTag;
    }

    /**
     * The field note lists 23 and 64; an unset value reads 0, which matches neither.
     */
    private int QuanType;//23-天猫券 64-淘宝券

    public int getQuanType() {
        return QuanType;
    }

    public void setQuanType(int quanType) {
        QuanType = quanType;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * Protected so subclasses can set it directly; toString does not include it.
     */
    protected String comeFrom;//数据的等到的接口名称

    /**
     * 券后价的key
     */
    private String FinallyPrice;

    /**
     * Distinct from ResultBean's SuperFinallyPrice, and convertToRecommand does not fill it.
     */
    public String getFinallyPrice() {
        return FinallyPrice;
    }

    public void setFinallyPrice(String finallyPrice) {
        FinallyPrice = finallyPrice;
    }

    public String getShop() {
        return Shop;
    }

    public void setShop(String shop) {
        Shop = shop;
    }

    public int getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(int discountType) {
        DiscountType = discountType;
    }

    public String getPriceStatus() {
        return PriceStatus;
    }

    public void setPriceStatus(String priceStatus) {
        PriceStatus = priceStatus;
    }

    public String getOfflineTime() {
        return OfflineTime;
    }

    public void setOfflineTime(String offlineTime) {
        OfflineTime = offlineTime;
    }

    public String getActTag() {
        return ActTag;
    }

    public void setActTag(String actTag) {
        ActTag = actTag;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getOpenDetailType() {
        return openDetailType;
    }

    public void setOpenDetailType(int openDetailType) {
        this.openDetailType = openDetailType;
    }

    public boolean isHasCashGift() {
        return HasCashGift;
    }

    public void setHasCashGift(boolean hasCashGift) {
        HasCashGift = hasCashGift;
    }

    public String getCashGiftPrice() {
        return CashGiftPrice;
    }

    public void setCashGiftPrice(String cashGiftPrice) {
        CashGiftPrice = cashGiftPrice;
    }

    public String getGoldTransforUrl() {
        return GoldTransforUrl;
    }

    public void setGoldTransforUrl(String goldTransforUrl) {
        GoldTransforUrl = goldTransforUrl;
    }

    public String getSuperReturnPrice() {
        return SuperReturnPrice;
    }

    public void setSuperReturnPrice(String superRerturnPrice) {
        this.SuperReturnPrice = superRerturnPrice;
    }

    public String getReturnHelpUrl() {
        return ReturnHelpUrl;
    }

    public void setReturnHelpUrl(String returnHelpUrl) {
        ReturnHelpUrl = returnHelpUrl;
    }

    public String getFHRelationTransferUrl() {
        return FHRelationTransferUrl;
    }

    public void setFHRelationTransferUrl(String FHRelationTransferUrl) {
        this.FHRelationTransferUrl = FHRelationTransferUrl;
    }

    @Override
    public String toString() {
        // Robust patch hook. It passes no arguments, this instance and the class's
        // changeQuickRedirect, and declares String as the expected return type; the proxy decides
        // whether a patch takes this call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1156, new Class[0], String.class);
        // When a patch handles this method, its result is returned as is and the field dump below
        // is skipped.
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Concatenation turns a null String field into null inside its quotes, e.g. ID='null'.
            // Only the fields named here are printed, so IsJu, Nick, PicTag, FirstAd and the later
            // fields are left out. position and DiscountType are quoted even though they are ints.
            return "Recommand{" + "ID='" + ID + "'," + " OnlineTime='" + OnlineTime + "',"
                    + " ProductId='" + ProductId + "'," + " Title='" + Title + "',"
                    + " Link='" + Link + "'," + " SourceMall='" + SourceMall + "',"
                    + " MallIconUrl='" + MallIconUrl + "'," + " MallName='" + MallName + "',"
                    + " OldPrice='" + OldPrice + "'," + " NowPrice='" + NowPrice + "',"
                    + " YongjinRate='" + YongjinRate + "'," + " LimitNumber=" + LimitNumber + ","
                    + " IsDayMain=" + IsDayMain + "," + " ReturnPrice='" + ReturnPrice + "',"
                    + " StatusExt=" + StatusExt + "," + " Status=" + Status + ","
                    + " FreeShipping=" + FreeShipping + "," + " BrandID='" + BrandID + "',"
                    + " IsNew=" + IsNew + "," + " Sid=" + sid + ","
                    + " PopUpUrl='" + PopUpUrl + "'," + " Discount='" + Discount + "',"
                    + " HasSaleNum=" + HasSaleNum + "," + " isTodayRecommand=" + isTodayRecommand + ","
                    + " newImgUrl='" + newImgUrl + "'," + " ImgUrl='" + ImgUrl + "',"
                    + " ShareUrl='" + ShareUrl + "'," + " ShareTitle='" + ShareTitle + "',"
                    + " ShareContent='" + ShareContent + "'," + " PopIconUrl='" + PopIconUrl + "',"
                    + " LastPrice='" + LastPrice + "'," + " position='" + position + "',"
                    + " shop='" + Shop + "'," + " DiscountType='" + DiscountType + "',"
                    + " PriceStatus='" + PriceStatus + "'," + " OfflineTime='" + OfflineTime + "',"
                    + " ActTag='" + ActTag + "'," + " DetailUrl='" + DetailUrl + "'" + "}";
        }
    }

}
