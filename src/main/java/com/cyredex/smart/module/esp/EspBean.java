/*
 * Carries the Wi-Fi SSID, password and BSSID, plus a device count and a broadcast flag, as raw
 * byte arrays so they can be passed between screens inside a Parcel. writeToParcel and the Parcel
 * constructor handle the five arrays in the same fixed order, and that order must stay matched if
 * a field is added. The no-argument constructor leaves the three Wi-Fi arrays null, while
 * deviceCount defaults to {1} and broadcast to {0}.
 */
package com.cyredex.smart.module.esp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class EspBean implements Parcelable {

    /**
     * wifi ssid
     */
    byte[] ssid;
    /**
     * wifi password
     */
    byte[] password;
    /**
     * wifi bssid
     */
    byte[] bssid;

    /**
     * the number of the devices whom want to connect the wifi
     */
    byte[] deviceCount = {1};

    /**
     * Single-byte value that defaults to 0 and is carried through the Parcel unchanged, like the
     * other arrays.
     */
    byte[] broadcast = {0};

    /**
     * Each getter returns the stored array itself, so changes a caller makes to it also show in
     * this bean.
     */
    public byte[] getSsid() {
        return ssid;
    }

    public byte[] getPassword() {
        return password;
    }

    public byte[] getBssid() {
        return bssid;
    }

    public byte[] getDeviceCount() {
        return deviceCount;
    }

    public byte[] getBroadcast() {
        return broadcast;
    }

    protected EspBean(Parcel in) {
        ssid = in.createByteArray();
        password = in.createByteArray();
        bssid = in.createByteArray();
        // A bean read from a Parcel takes deviceCount and broadcast from it, replacing the {1} and
        // {0} defaults; an array written as null comes back as null.
        deviceCount = in.createByteArray();
        broadcast = in.createByteArray();
    }

    public EspBean() {
    }

    public EspBean(byte[] ssid, byte[] password, byte[] bssid, byte[] deviceCount, byte[] broadcast) {
        this.ssid = ssid;
        this.password = password;
        this.bssid = bssid;
        this.deviceCount = deviceCount;
        this.broadcast = broadcast;
    }

    /**
     * Arrays.toString prints each array as a list of byte values, or as "null" for an array that
     * was never set.
     */
    @Override
    public String toString() {
        return "EspBean{" +
                "ssid=" + Arrays.toString(ssid) +
                ", password=" + Arrays.toString(password) +
                ", bssid=" + Arrays.toString(bssid) +
                ", deviceCount=" + Arrays.toString(deviceCount) +
                ", broadcast=" + Arrays.toString(broadcast) +
                '}';
    }

    public static final Creator<EspBean> CREATOR = new Creator<EspBean>() {
        @Override
        public EspBean createFromParcel(Parcel in) {
            return new EspBean(in);
        }

        @Override
        public EspBean[] newArray(int size) {
            return new EspBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as ssid, password, bssid, deviceCount, broadcast, the same order EspBean(Parcel)
        // reads them in.
        dest.writeByteArray(ssid);
        dest.writeByteArray(password);
        dest.writeByteArray(bssid);
        dest.writeByteArray(deviceCount);
        dest.writeByteArray(broadcast);
    }
}
