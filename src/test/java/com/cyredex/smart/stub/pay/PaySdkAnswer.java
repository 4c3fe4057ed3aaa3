/*
 * Static test hooks that pass a chosen PaySdk.Result to PaySdk.answerForTest. reset sets CANCELLED
 * again, so a test that changes the answer should call it when done.
 */
package com.cyredex.smart.stub.pay;

/** Lets a test set how the pay app answers; {@link #reset()} puts back CANCELLED, the stand-in's rule. */
public final class PaySdkAnswer {

    private PaySdkAnswer() {
    }

    public static void set(PaySdk.Result result) {
        PaySdk.answerForTest(result);
    }

    public static void reset() {
        PaySdk.answerForTest(PaySdk.Result.CANCELLED);
    }
}
