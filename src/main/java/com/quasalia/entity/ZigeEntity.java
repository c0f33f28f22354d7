/*
 * Parcelable holder for five strings: Qualified, QiangId, UserId, HasMoney and ProductPrice.
 * writeToParcel writes them in that order, and the private constructor, reached through CREATOR,
 * reads them back in the same order. ZeroProduct writes this object inside its own parcel with
 * writeParcelable. writeToParcel and createFromParcel defer to PatchProxy when it reports support.
 */
package com.quasalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZigeEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setQualified(String qualified) {
        Qualified = qualified;
    }

    public void setQiangId(String qiangId) {
        QiangId = qiangId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setHasMoney(String hasMoney) {
        HasMoney = hasMoney;
    }

    public void setProductPrice(String productPrice) {
        ProductPrice = productPrice;
    }

    public String getQualified() {
        return Qualified;
    }

    public String getQiangId() {
        return QiangId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getHasMoney() {
        return HasMoney;
    }

    public String getProductPrice() {
        return ProductPrice;
    }

    private String Qualified;
    private String QiangId;
    private String UserId;
    private String HasMoney;
    private String ProductPrice;

    public ZigeEntity() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        if (!PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 1173, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // This order is the parcel layout. A new field must be written and read at the same
            // position in both methods. For example, an extra write after QiangId with no matching
            // read would put that value into UserId and shift every field after it.
            out.writeString(this.Qualified);
            out.writeString(this.QiangId);
            out.writeString(this.UserId);
            out.writeString(this.HasMoney);
            out.writeString(this.ProductPrice);
        }
    }

    public static final Creator<ZigeEntity> CREATOR = new Creator<ZigeEntity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ZigeEntity createFromParcel(Parcel in) {
            // Without PatchProxy support, the private constructor below reads the fields.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 1174, new Class[]{Parcel.class}, ZigeEntity.class);
            return result.isSupported ? (ZigeEntity) result.result : new ZigeEntity(in);
        }

        // Parcel calls this when reading typed arrays. The slots start as null.
        public ZigeEntity[] newArray(int size) {
            return new ZigeEntity[size];
        }
    };

    private ZigeEntity(Parcel in) {
        // readString returns null for a string written as null, so unset fields keep their null
        // after the round trip.
        this.Qualified = in.readString();
        this.QiangId = in.readString();
        this.UserId = in.readString();
        this.HasMoney = in.readString();
        this.ProductPrice = in.readString();
    }
}
