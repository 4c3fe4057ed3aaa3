/*
 * Works out which bottom status bar a player screen should show for an album. It checks the
 * album's price and pay flags against the stored VIP info at a server timestamp. initState stores
 * the album and time, computes a State through init and passes it to setState, which calls the
 * listener only when the value really changes. setOnStateListener also subscribes the given object
 * to PayEvent on RxBus and forwards each payment result to the same listener.
 * unRegisterStateListener must get that same object to drop the subscription.
 */
package com.cyredex.smart.module.playList;

import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.Fee;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.data.persistence.vip.VipInfo;
import com.cyredex.smart.module.pay.PayEvent;

public class PayState {
    private static final String TAG = "PayState";

    /**
     * Two callbacks: payment outcomes arriving from the bus, and transitions of the computed
     * State.
     */
    public interface StateChanged {

        void onPayResult(boolean isSuccess);

        void onStateChanged(State state);
    }

    public enum State {

        NONE("不展示底部状态栏"),
        UNKNOWN("出错"),
        TASATE("有体验资格"),
        VIP_FREE("VIP免费"),
        ALL_PAY_VIP("精品VIP"),
        ALL_PAY_NORMAL("精品普通用户");

        public final String desc;

        State(String desc) {
            this.desc = desc;
        }

    }

    public Fee album;
    public long serverTime;
    private StateChanged onStateListener;

    /**
     * Starts as UNKNOWN, so a first computed UNKNOWN fires no callback while any other first
     * result does.
     */
    private State state = State.UNKNOWN;

    public void initState(Album album, long serverTime) {
        this.album = album;
        this.serverTime = serverTime;
        setState(init());
    }

    public void setOnStateListener(StateChanged l, Object o) {

        onStateListener = l;

        // The subscription is keyed by o, which is the handle unRegisterStateListener later needs.
        RxBus.getDefault().subscribe(o, new RxBus.Callback<PayEvent>() {
            @Override
            public void onEvent(PayEvent event) {
                if (onStateListener != null) {
                    onStateListener.onPayResult(event.isSuccess());
                }
            }
        });
    }


    public void unRegisterStateListener(Object o) {

        RxBus.getDefault().unregister(o);

    }

    public void setState(State state) {

        // Guard so repeated initState calls with an unchanged outcome don't notify the listener
        // again.
        if (this.state != state) {

            this.state = state;

            if (onStateListener != null) onStateListener.onStateChanged(this.state);

        }

    }

    /**
     * Checks run in a fixed order: missing data first, then whether anything is left to sell, then
     * VIP validity at serverTime.
     */
    private State init() {

        VipInfo vipInfo = DataSource.providerVipDataSource().getVipInfo();

        if (album == null || vipInfo == null) {
            return State.UNKNOWN;
        }

        // A zero price, a free album or one already bought all mean there is nothing to sell, so
        // NONE is returned before VIP validity is read.
        if (album.getPrice() == 0 || album.isFree() || album.isPay()) {
            return State.NONE;
        }
        Log.e(TAG, "VipInfo:" + vipInfo.toString());
        boolean vipVaild = vipInfo.isVipVaild(this.serverTime);
        if (album.isFree() && vipVaild) {
            return State.NONE;
        } else if (album.isVipFree()) { // 非精品
            if (vipVaild) {
                return State.NONE;
            } else if (album instanceof Album && vipInfo.isHasTasate()) { // 专辑可以有体验资格
                return State.TASATE;
            } else {
                return State.VIP_FREE;
            }
        } else if (album.isAllPay()) { // 精品
            if (vipVaild) {
                return State.ALL_PAY_VIP;
            } else {
                return State.ALL_PAY_NORMAL;
            }
        } else {
            // An album with none of the recognised pay flags falls back to UNKNOWN.
            return State.UNKNOWN;
        }

    }

}
