/*
 * Holds one order entry (a goods type, a goods id and an SN string) and passes it between Android
 * components through a Parcel.
 */
package com.cyredex.smart.data.persistence.kugou;

import android.os.Parcel;
import android.os.Parcelable;

public class KGOrderItem implements Parcelable {
    /**
     * Starts at -1 when built with the no-argument constructor, while goodsId starts at 0 and sn
     * at null.
     */
    int goodsType = -1;
    long goodsId;
    String sn;   //商品SN


    public KGOrderItem() {
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (int, long, string); changing one
     * side without the other misreads the parcel.
     */
    protected KGOrderItem(Parcel in) {
        goodsType = in.readInt();
        goodsId = in.readLong();
        sn = in.readString();
    }

    public static final Creator<KGOrderItem> CREATOR = new Creator<KGOrderItem>() {
        @Override
        public KGOrderItem createFromParcel(Parcel in) {
            return new KGOrderItem(in);
        }

        @Override
        public KGOrderItem[] newArray(int size) {
            return new KGOrderItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(goodsType);
        dest.writeLong(goodsId);
        dest.writeString(sn);
    }
}
