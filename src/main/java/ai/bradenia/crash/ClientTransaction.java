/*
 * Holds no state; getActivityToken always returns null, so callers never receive an activity
 * token.
 */
package ai.bradenia.crash;

import android.os.IBinder;

public class ClientTransaction {
    public IBinder getActivityToken() {
        return null;
    }
}
