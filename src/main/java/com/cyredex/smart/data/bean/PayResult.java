/*
 * Payment outcome that components can pass as a Parcel. It holds a success flag, order id, price
 * text and status, plus a separate paySuccess code read through isPaySuccess. The parcel carries
 * isSuccess, orderId, price and status.
 */
package com.cyredex.smart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayResult implements Parcelable {

    public static final int FAIL = 0;
    public static final int SUCCESS = 1;
    public static final int NET_ERROR = 2;

    public boolean isSuccess;
    private long orderId;
    private String price;
    private int status;
    private int paySuccess;


    public int getPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(int paySuccess) {
        this.paySuccess = paySuccess;
    }

    /**
     * Leaves status at 0, which equals FAIL.
     */
    public PayResult(boolean isSuccess, long orderId, String price) {
        this.isSuccess = isSuccess;
        this.orderId = orderId;
        this.price = price;
    }

    public PayResult(boolean isSuccess, long orderId, String price, int status) {
        this.isSuccess = isSuccess;
        this.orderId = orderId;
        this.price = price;
        this.status = status;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 for true and 0 for false. The byte, long, string,
        // int order must match the reads in PayResult(Parcel).
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeLong(this.orderId);
        dest.writeString(this.price);
        dest.writeInt(this.status);
    }

    public PayResult() {
    }

    protected PayResult(Parcel in) {
        // Any nonzero byte reads back as true.
        this.isSuccess = in.readByte() != 0;
        this.orderId = in.readLong();
        this.price = in.readString();
        this.status = in.readInt();
    }

    /**
     * True only when paySuccess is exactly 1; the default 0 or any other value gives false.
     */
    public boolean isPaySuccess() {
        return paySuccess == 1;
    }

    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel source) {
            return new PayResult(source);
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };
}
