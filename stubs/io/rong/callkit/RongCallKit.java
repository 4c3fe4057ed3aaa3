/* Stand-in for RongCloud CallKit's RongCallKit (not served by any registry): starts an outgoing
   audio, video or monitor-only call to a user by opening the call screen (SingleCallActivity). */
package io.rong.callkit;

import android.content.Context;

import io.rong.calllib.RongCallSession;
import io.rong.imlib.RongIMClient;

public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        RongCallSession session = new RongCallSession(RongIMClient.getInstance().getCurrentUserId(), targetId,
                mediaType == CallMediaType.CALL_MEDIA_TYPE_VIDEO, false);
        context.startActivity(SingleCallActivity.intent(context, session, false));
    }

    /** A video call in which only the far side's camera and microphone are used. */
    public static void startSingleMonitorCall(Context context, String targetId) {
        RongCallSession session = new RongCallSession(RongIMClient.getInstance().getCurrentUserId(), targetId,
                true, true);
        context.startActivity(SingleCallActivity.intent(context, session, false));
    }
}
