/*
 * An order line holding a goods id and a type. It implements Parcelable so it can travel between
 * Android components in a Bundle or Intent. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.cyredex.smart.data.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下单的一项商品；goodsType 0 会员、1 课程、2 专辑。只给类型时 goodsId 为 0，由服务器取默认商品。
 */
public class OrderItem implements Parcelable {

    long goodsId;
    int goodsType;

    /**
     * goodsId keeps its long default of 0 here.
     */
    public OrderItem(int goodsType) {
        this.goodsType = goodsType;
    }

    public OrderItem(long goodsId, int goodsType) {
        this.goodsId = goodsId;
        this.goodsType = goodsType;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor below: first the long, then the int. Swapping one side
        // alone would misread both fields.
        dest.writeLong(this.goodsId);
        dest.writeInt(this.goodsType);
    }

    protected OrderItem(Parcel in) {
        this.goodsId = in.readLong();
        this.goodsType = in.readInt();
    }

    public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel source) {
            return new OrderItem(source);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
