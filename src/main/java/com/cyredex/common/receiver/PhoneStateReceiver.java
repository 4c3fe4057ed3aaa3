/*
 * Turns phone-call broadcasts into a ringing or not-ringing signal for registered listeners.
 * getInstance lazily creates one shared instance, and its listener list is filled by setListener
 * and emptied by removeListener. Listeners live on that instance, so only broadcasts delivered to
 * the same object reach them. onReceive logs each broadcast, only logs the dialled number for an
 * outgoing call, and for every other broadcast calls each listener with true while ringing and
 * false otherwise.
 */
package com.cyredex.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cyredex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneStateReceiver extends BroadcastReceiver {

    private static PhoneStateReceiver phoneStateReceiver;
    private String TAG=PhoneStateReceiver.class.getSimpleName();
    public List<PhoneStateChange> listeners = new ArrayList<>();

    public static PhoneStateReceiver getInstance() {
        if (phoneStateReceiver == null) {
            phoneStateReceiver = new PhoneStateReceiver();
        }
        return phoneStateReceiver;
    }

    /**
     * Runs on whichever thread delivers the broadcast, calling listeners in the order they were
     * added.
     */
    private void setChange(boolean isRinging) {
        for (PhoneStateChange change : listeners) {
            change.onChange(isRinging);
        }
    }

    /**
     * Duplicates are detected with equals, so adding the same listener twice still gives one
     * onChange call per broadcast.
     */
    public void setListener(PhoneStateChange phoneStateChange) {
        if (listeners.contains(phoneStateChange)) {
            return;
        }
        listeners.add(phoneStateChange);
    }

    public void removeListener(PhoneStateChange phoneStateChange) {
        if (listeners.contains(phoneStateChange)) {
            listeners.remove(phoneStateChange);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        LogUtils.d(TAG,"PhoneStateReceiver action: "+action);
        // The ordered-broadcast result data is only logged and plays no part in the outcome.
        String resultData = getResultData();
        LogUtils.d(TAG,"PhoneStateReceiver getResultData: "+resultData);
        // 如果是去电
        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            LogUtils.d(TAG,"PhoneStateReceiver EXTRA_PHONE_NUMBER: "+phoneNumber);
        } else { // 来电
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            LogUtils.d(TAG,"PhoneStateReceiver onReceive state: "+state);
            String extraIncomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            LogUtils.d(TAG,"PhoneStateReceiver onReceive extraIncomingNumber: "+extraIncomingNumber);
            // Any state other than ringing, such as off-hook or idle, sends false. Listeners
            // therefore see ringing end both when a call is answered and when it stops.
            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                LogUtils.d(TAG,"PhoneStateReceiver onReceive endCall");
                setChange(true);
            } else {
                setChange(false);
            }
        }


    }


    public interface PhoneStateChange {
        void onChange(boolean b);
    }

}
