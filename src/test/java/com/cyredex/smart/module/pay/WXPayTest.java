/*
 * Checks WeChat Pay's outcomes with no WeChat app behind it. Valid payment info ends in a single
 * cancel, and payment info without a sign is reported straight away as a parameter error. The
 * payment info is parsed from JSON with Gson, the WXPay singleton is initialised with its app id,
 * and both tests share one callback that records results.
 */
package com.cyredex.smart.module.pay;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayTest {

    /**
     * Payment info as JSON. The second test builds its input by cutting the sign field out of this
     * string.
     */
    private static final String PAY_INFO = "{\"appId\":\"wx1\",\"partnerId\":\"p1\",\"payId\":\"7\",\"noncestr\":\"n1\","
            + "\"timestamp\":\"1700000000\",\"sign\":\"s1\",\"pkg\":\"Sign=WXPay\"}";

    /**
     * JUnit makes a new instance of the test class for each test, so every test starts with an
     * empty list.
     */
    private final List<String> results = new ArrayList<>();

    private final WXPay.WXPayResultCallBack callBack = new WXPay.WXPayResultCallBack() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onError(int error_code) {
            results.add("error " + error_code);
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }
    };

    @Test
    public void payEndsCancelledAndNeverPaid() throws Exception {
        WeixinPay weixinPay = new Gson().fromJson(PAY_INFO, WeixinPay.class);
        // The singleton has to be initialised with the app id before getInstance() is used.
        WXPay.init(RuntimeEnvironment.getApplication(), weixinPay.appId());
        WXPay.getInstance().doPay(weixinPay, callBack);

        // Polls for about five seconds, 500 rounds of 10 ms, idling the main looper each round
        // until a result arrives.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[cancel]", results.toString());
    }

    @Test
    public void payInfoWithoutSignIsAParamError() {
        // Removes the sign field together with its trailing comma, so the JSON stays valid.
        WeixinPay weixinPay = new Gson().fromJson(PAY_INFO.replace("\"sign\":\"s1\",", ""), WeixinPay.class);
        WXPay.init(RuntimeEnvironment.getApplication(), weixinPay.appId());
        WXPay.getInstance().doPay(weixinPay, callBack);

        // No polling is done before this check, so the parameter error must be reported
        // synchronously inside doPay.
        assertEquals("[error " + WXPay.ERROR_PAY_PARAM + "]", results.toString());
    }
}
