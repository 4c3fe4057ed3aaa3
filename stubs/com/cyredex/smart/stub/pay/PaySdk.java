/* Stand-in for the pay SDKs behind module.pay.Alipay and module.pay.WXPay (the Alipay and WeChat Pay
 * client SDKs; no registry serves them). It moves no money and reaches no one: a pay request with
 * pay info ends unpaid, as cancelled by the user. Only a test's own call (answerForTest, package
 * private) may set another answer. */
package com.cyredex.smart.stub.pay;

import android.content.Context;
import android.text.TextUtils;

public final class PaySdk {

    /** How a pay request ends. */
    public enum Result {
        PAID, PENDING, CANCELLED, FAILED
    }

    private static volatile Result answer = Result.CANCELLED;

    private PaySdk() {
    }

    /**
     * Hands the order's pay info to the pay app over the given context and waits for the outcome;
     * empty pay info fails.
     */
    public static Result pay(Context context, String payInfo) {
        if (context == null || TextUtils.isEmpty(payInfo)) {
            return Result.FAILED;
        }
        return answer;
    }

    /** For tests only: the answer of the following pay requests. */
    static void answerForTest(Result result) {
        answer = result;
    }
}
