/* Stand-in for RongCloud CallKit's RongCallModule (not served by any registry): opens the call
   screen for an incoming call session. */
package io.rong.callkit;

import android.content.Context;

import io.rong.calllib.RongCallSession;

public class RongCallModule {

    public static void startVoIPActivity(Context context, RongCallSession session, boolean startForCheckPermissions) {
        context.startActivity(SingleCallActivity.intent(context, session, true));
    }
}
