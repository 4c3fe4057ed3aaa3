/* Stand-in for RongCloud CallLib's RongCallClient (not served by any registry). There is no call
   cloud here to tell: a call rings only on its own call screen (SingleCallActivity), so hanging up
   a call that no screen shows has nothing left to end. */
package io.rong.calllib;

public class RongCallClient {

    private static final RongCallClient INSTANCE = new RongCallClient();

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    /** Refuses or ends the call with this id. */
    public void hangUpCall(String callId) {
    }
}
