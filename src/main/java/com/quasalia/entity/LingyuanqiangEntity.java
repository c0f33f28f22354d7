/*
 * Holds one item record and lets Android pass it between components as a Parcelable. Plain setters
 * and getters fill and read thirteen instance fields. writeToParcel flattens them into a Parcel,
 * and CREATOR rebuilds an instance through the private Parcel constructor, which must read the
 * same fields in the same order. Both writeToParcel and CREATOR.createFromParcel first ask the
 * Robust PatchProxy whether a redirect installed in changeQuickRedirect handles the call, and run
 * their own bodies only when the proxy reports it is not supported.
 */
package com.quasalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 0元抢的实体
 */
public class LingyuanqiangEntity implements Parcelable{
    /**
     * Static, so one value is shared by every instance and is never written to the Parcel; it is
     * passed to each PatchProxy call below to decide whether a replacement runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a String rather than a number, so it is parceled with writeString and any text
     * formatting is carried over as given.
     */
    private String OldPrice;
    private int LimitNum;
    private String MallSource;
    /**
     * Neither setter compares NumRemaining with LimitNum, so any pair of ints is accepted and
     * parceled as is.
     */
    private int NumRemaining;
    private String ProductId;
    private String Title;
    /**
     * OnlineTimeStr and OnlineTime are separate Strings, as are DownLineTimeStr and DownLineTime;
     * nothing here derives one from the other, so each must be set on its own.
     */
    private String OnlineTimeStr;
    private String DownLineTimeStr;
    private String OnlineTime;
    private String ImgUrl;
    private String Url;
    private String DownLineTime;
    private int Id;

    public void setOldPrice(String OldPrice) {
        this.OldPrice = OldPrice;
    }

    public void setLimitNum(int LimitNum) {
        this.LimitNum = LimitNum;
    }

    public void setMallSource(String MallSource) {
        this.MallSource = MallSource;
    }

    public void setNumRemaining(int NumRemaining) {
        this.NumRemaining = NumRemaining;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setOnlineTimeStr(String OnlineTimeStr) {
        this.OnlineTimeStr = OnlineTimeStr;
    }

    public void setDownLineTimeStr(String DownLineTimeStr) {
        this.DownLineTimeStr = DownLineTimeStr;
    }

    public void setOnlineTime(String OnlineTime) {
        this.OnlineTime =OnlineTime;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public void setDownLineTime(String DownLineTime) {
        this.DownLineTime = DownLineTime;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public int getLimitNum() {
        return LimitNum;
    }

    public String getMallSource() {
        return MallSource;
    }

    public int getNumRemaining() {
        return NumRemaining;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getTitle() {
        return Title;
    }

    public String getOnlineTimeStr() {
        return OnlineTimeStr;
    }

    public String getDownLineTimeStr() {
        return DownLineTimeStr;
    }

    public String getOnlineTime() {
        return OnlineTime;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getUrl() {
        return Url;
    }

    public String getDownLineTime() {
        return DownLineTime;
    }

    public int getId() {
        return Id;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Android finds this field by the name CREATOR when unparceling, so it must keep that name and
     * stay public static final.
     */
    public static final Creator<LingyuanqiangEntity> CREATOR = new Creator<LingyuanqiangEntity>()  {


        public LingyuanqiangEntity createFromParcel(Parcel in) {
            // When the proxy reports the call as supported, the redirect's object is returned and
            // the Parcel is not read here at all.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 1153, new Class[]{Parcel.class}, LingyuanqiangEntity.class);
            if (result.isSupported) {
                return (LingyuanqiangEntity) result.result;
            } else {
                // Otherwise the private constructor reads the Parcel in the order writeToParcel
                // wrote it.
                return new LingyuanqiangEntity(in);
            }
        }

        // Returns an array of the requested size whose slots are all null.
        public LingyuanqiangEntity[] newArray(int size) {
            return new LingyuanqiangEntity[size];
        }
    };

    /**
     * Writes with no tags in a fixed order: OldPrice, LimitNum, MallSource, NumRemaining,
     * ProductId, Title, OnlineTimeStr, DownLineTimeStr, OnlineTime, ImgUrl, Url, DownLineTime, Id.
     * Adding, removing or reordering one write without the same change in the Parcel constructor
     * shifts every later read, for example making readInt consume the bytes of a String.
     */
    public void writeToParcel(Parcel dest, int flags) {
       // If the proxy supports the call, this body writes nothing and the redirect alone fills
       // dest.
       if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 1152, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
           dest.writeString(this.OldPrice);
           dest.writeInt(this.LimitNum);
           dest.writeString(this.MallSource);
           dest.writeInt(this.NumRemaining);
           dest.writeString(this.ProductId);
           dest.writeString(this.Title);
           dest.writeString(this.OnlineTimeStr);
           dest.writeString(this.DownLineTimeStr);
           dest.writeString(this.OnlineTime);
           dest.writeString(this.ImgUrl);
           dest.writeString(this.Url);
           dest.writeString(this.DownLineTime);
           dest.writeInt(this.Id);
       }
    }

    /**
     * Leaves every String null and every int 0 until setters run.
     */
    public LingyuanqiangEntity() {
    }

    /**
     * Private, so only CREATOR builds instances from a Parcel. A null String written with
     * writeString comes back null from readString, so unset fields survive the round trip.
     */
    private LingyuanqiangEntity(Parcel in) {
        this.OldPrice =in.readString();
        this.LimitNum = in.readInt();
        this.MallSource = in.readString();
        this.NumRemaining = in.readInt();
        this.ProductId = in.readString();
        this.Title = in.readString();
        this.OnlineTimeStr = in.readString();
        this.DownLineTimeStr = in.readString();
        this.OnlineTime = in.readString();
        this.ImgUrl = in.readString();
        this.Url =in.readString();
        this.DownLineTime =in.readString();
        this.Id = in.readInt();

    }
}
