/*
 * Forwards to RongIMClient.receiveForTest so a test can inject a message under a given sender id.
 * The private constructor leaves it as a static helper only.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

/** The IM cloud's other side, for tests: a message from another user reaches the connected user. */
public final class IMCloud {

    private IMCloud() {
    }

    public static void receive(Message message, String senderUserId) {
        RongIMClient.getInstance().receiveForTest(message, senderUserId);
    }
}
