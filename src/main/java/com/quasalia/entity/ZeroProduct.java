/*
 * Parcelable holder for a history string, a LingyuanqiangEntity, an int myself and a ZigeEntity,
 * so instances can travel in Android parcels. writeToParcel writes the four fields in a fixed
 * order. The private Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Both writeToParcel and createFromParcel defer to PatchProxy when it reports support.
 */
package com.quasalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZeroProduct implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setHistory(String history) {
        this.history = history;
    }

    public void setLingyuanqiang(LingyuanqiangEntity lingyuanqiang) {
        this.lingyuanqiang = lingyuanqiang;
    }

    public void setMyself(int myself) {
        this.myself = myself;
    }

    public void setZige(ZigeEntity zige) {
        this.zige = zige;
    }

    public String getHistory() {
        return history;
    }

    public LingyuanqiangEntity getLingyuanqiang() {
        return lingyuanqiang;
    }

    public int getMyself() {
        return myself;
    }

    public ZigeEntity getZige() {
        return zige;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        if (!PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 1171, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            out.writeString(this.history);
            // writeParcelable records the object's class name before its data, and writes null for
            // a null value. A null lingyuanqiang or zige therefore reads back as null.
            out.writeParcelable(this.lingyuanqiang, 0);
            out.writeInt(this.myself);
            out.writeParcelable(this.zige, 0);
        }
    }

    /**
     * Parcel rebuilds instances only through a public static field named CREATOR. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<ZeroProduct> CREATOR = new Creator<ZeroProduct>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ZeroProduct createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 1172, new Class[]{Parcel.class}, ZeroProduct.class);
            return result.isSupported ? (ZeroProduct) result.result : new ZeroProduct(in);
        }

        public ZeroProduct[] newArray(int size) {
            return new ZeroProduct[size];
        }
    };
    private String history;
    private LingyuanqiangEntity lingyuanqiang;
    private int myself;
    private ZigeEntity zige;

    public ZeroProduct() {
    }

    private ZeroProduct(Parcel in) {
        this.history = in.readString();
        // The reads must match writeToParcel field for field. Reading myself before lingyuanqiang,
        // for example, would misread every later value. Each entity's class loader lets
        // readParcelable load the class named in the parcel.
        this.lingyuanqiang = (LingyuanqiangEntity) in.readParcelable(LingyuanqiangEntity.class.getClassLoader());
        this.myself = in.readInt();
        this.zige = (ZigeEntity) in.readParcelable(ZigeEntity.class.getClassLoader());
    }
}
