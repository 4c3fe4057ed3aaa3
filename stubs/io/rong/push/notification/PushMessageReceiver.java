/* Stand-in for RongCloud Push's PushMessageReceiver (not served by any registry): the base of the
   app's push receiver. There is no push service behind this stand-in (the IM store delivers to the
   running app directly); the receiver turns the push broadcasts it is registered for (actions
   below, extras EXTRA_*) into the hook calls. */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.action.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.action.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.action.THIRD_PARTY_PUSH_STATE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_RESULT_CODE = "resultCode";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE_ARRIVED.equals(action) || ACTION_MESSAGE_CLICKED.equals(action)) {
            PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
            if (message == null) {
                return;
            }
            if (ACTION_MESSAGE_ARRIVED.equals(action)) {
                onNotificationMessageArrived(context, PushType.RONG, message);
            } else {
                onNotificationMessageClicked(context, PushType.RONG, message);
            }
        } else if (ACTION_THIRD_PARTY_PUSH_STATE.equals(action)) {
            onThirdPartyPushState(PushType.RONG, intent.getStringExtra(EXTRA_TOKEN),
                    intent.getLongExtra(EXTRA_RESULT_CODE, 0));
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String token, long resultCode) {
    }
}
