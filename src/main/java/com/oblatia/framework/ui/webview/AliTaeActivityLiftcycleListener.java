/*
 * Holds, in one eagerly created shared instance, the state of the item page being shown: title,
 * item type, share flag, new-user and flash-sale flags, prices, item ids, commission type and
 * login flag. It also forwards navigation-bar changes to a registered
 * AliTaeActivityCustomDelegate. Each value field is volatile, so a write on one thread is seen by
 * reads on others. Nothing here updates several fields together atomically. The navigation methods
 * act only once a delegate has been registered and a non-null activity is passed.
 */
package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 阿里百川部分注入接口
 */
public class AliTaeActivityLiftcycleListener {
public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields start at plain defaults: null text, item type 0, flags false.
     */
    private volatile String mAliTaeCustomTitle = null; //自定义显示的标题
    private volatile int mItemType = 0;//商品类型
    private volatile boolean mShowShare = false;//控制分享图标的显示
    private volatile boolean mIsNewExclusive = false; //标识此商品是否为新人专享
    private volatile boolean mIsNewExclusiveDialogShow = false;
    private volatile boolean mIsSecKill = false; //标识此商品是否为秒杀

    private volatile String mPromotionPrice = null; //特价
    private volatile String mOriginalPrice = null; //原始价格

    private volatile String mItemID = null;

    private volatile String mAliPayLogUrl = null;

    private volatile String mRecordItemId = null;

    /**
     * Commission type starts at 1, not 0, so a reader that never set it sees 1.
     */
    private volatile int mCommissionType = 1;

    private volatile boolean mHasTbLoginSession = false;//是否已经登录过淘宝

    /**
     * Activity生命周期接口提供部分对象的外部访问
     */
    private static AliTaeActivityLiftcycleListener sInstance = new AliTaeActivityLiftcycleListener();

    /**
     * The private constructor and the eager static field make getInstance the only way to reach
     * this state.
     */
    private AliTaeActivityLiftcycleListener() {

    }

    /**
     * Null until registerAliTaeCustomDelegate is called. A later call replaces it, and registering
     * null turns the navigation methods back into no-ops.
     */
    private AliTaeActivityCustomDelegate mAliTaeActivityCustomDelegate;

    public static AliTaeActivityLiftcycleListener getInstance() {
        return sInstance;
    }

    /**
     * 注册功能授权
     */
    public void registerAliTaeCustomDelegate(AliTaeActivityCustomDelegate aliTaeActivityCustomDelegate) {
        this.mAliTaeActivityCustomDelegate = aliTaeActivityCustomDelegate;
    }


    /**
     * 获取被授权后的接口
     */
    public AliTaeActivityCustomDelegate getAliTaeActivityCustomDelegate() {
        return mAliTaeActivityCustomDelegate;
    }
    
    public boolean isShowShare() {
        return mShowShare;
    }

    public void setShowShare(boolean showShare) {
        mShowShare = showShare;
    }

    public String getAliTaeCustomTitle() {
        return mAliTaeCustomTitle;
    }

    public void setAliTaeCustomTitle(String mAliTaeCustomTitle) {
        this.mAliTaeCustomTitle = mAliTaeCustomTitle;
    }

    /**
     * 获取商品类型
     */
    public int getItemType() {
        return mItemType;
    }

    /**
     * 设置商品类型
     */
    public void setItemType(int itemType) {
        this.mItemType = itemType;
    }

    /**
     * 获取是否是秒杀的
     */
    public boolean isIsSecKill() {
        return mIsSecKill;
    }

    /**
     * 设置是否为秒杀商品
     */
    public void setIsSecKill(boolean isSecKill) {
        this.mIsSecKill = isSecKill;
    }

    /**
     * 是否为新人专享
     */
    public boolean isIsNewExclusive() {
        return mIsNewExclusive;
    }

    /**
     * 设置是否为新人专享
     */
    public void setIsNewExclusive(boolean isNewExclusive) {
        this.mIsNewExclusive = isNewExclusive;
    }

    public boolean ismIsNewExclusiveDialogShow() {
        return mIsNewExclusiveDialogShow;
    }

    public void setmIsNewExclusiveDialogShow(boolean mIsNewExclusiveDialogShow) {
        this.mIsNewExclusiveDialogShow = mIsNewExclusiveDialogShow;
    }

    public String getPromotionPrice() {
        return mPromotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.mPromotionPrice = promotionPrice;
    }

    public String getOriginalPrice() {
        return mOriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.mOriginalPrice = originalPrice;
    }

    public String getAliPayLogUrl() {
        return mAliPayLogUrl;
    }

    public void setAliPayLogUrl(String aliPayLogUrl) {
        this.mAliPayLogUrl = aliPayLogUrl;
    }

    public String getRecordItemId() {
        return mRecordItemId;
    }

    public void setRecordItemId(String recordItemId) {
        this.mRecordItemId = recordItemId;
    }

    public String getItemID() {
        return mItemID;
    }

    public void setItemID(String mItemID) {
        this.mItemID = mItemID;
    }

    public int getCommissionType() {
        return mCommissionType;
    }

    public void setCommissionType(int commissionType) {
        this.mCommissionType = commissionType;
    }

    /**
     * 设置是否已经登录过了淘宝
     */
    public void setHasTbLoginSession(boolean hasTbLoginSession) {
        this.mHasTbLoginSession = hasTbLoginSession;
    }

    /**
     * 获取是否已经登录过了淘宝
     */
    public boolean isHasTbLoginSession() {
        return mHasTbLoginSession;
    }

    /**
     * 自定义导航栏标题并显示分享按钮
     */
    public void customAliTaeNavgation(Activity fragment ,String title,boolean defaultShare) {
        if (PatchProxy.proxy(new Object[]{fragment, title, new Byte(defaultShare ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16444, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // With a delegate and an activity present, the custom title is set first, then the right
        // share button.
        if(mAliTaeActivityCustomDelegate != null && fragment != null){
            mAliTaeActivityCustomDelegate.setCustomTitle(fragment,title);
            mAliTaeActivityCustomDelegate.setRightShareButton(fragment, true);
        }
    }

    public void setVisibilityShareButton(Activity aliTaeFragment,boolean visible) {
        if (PatchProxy.proxy(new Object[]{aliTaeFragment, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16445, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        if(mAliTaeActivityCustomDelegate != null && aliTaeFragment != null){
            // The flag is forwarded unchanged; with no delegate or activity the call is dropped.
            mAliTaeActivityCustomDelegate.setVisibilityShareButton(aliTaeFragment,visible);
        }
    }

    /**
     * 仅在 Android 4.0 以下版本生效
     */
    public void setCustomNavShareBelowIceCreamSandwich(Activity context, String title, boolean defaultShare){
        if (PatchProxy.proxy(new Object[]{context, title, new Byte(defaultShare ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16446, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) return;
        // ICE_CREAM_SANDWICH is API 14, so the inner block runs only on API 13 and below; on newer
        // systems the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            if(mAliTaeActivityCustomDelegate != null && context != null){
                // Title and share button go through customAliTaeNavgation, which checks the
                // delegate again. The delegate's web view client is then set for the same
                // activity.
                customAliTaeNavgation(context,title,defaultShare);
                mAliTaeActivityCustomDelegate.setQuavolixWebViewClient(context);
            }
    }
}
