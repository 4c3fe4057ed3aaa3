/*
 * Robolectric tests of the checkout screen. Each test builds PayActivity from a list of OrderItem,
 * waits for the asynchronous pricing, presses pay, and then checks which toast or screen follows.
 * The pay app's answer comes from the static PaySdkAnswer, so one test's choice would outlive it
 * unless it is reset after each test. Every wait goes through waitUntil, which polls a condition,
 * because prices and payment answers arrive off the test thread.
 */
package com.cyredex.smart.module.vip;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.PayResult;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.request.OrderItem;
import com.cyredex.smart.stub.pay.PaySdk;
import com.cyredex.smart.stub.pay.PaySdkAnswer;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /**
     * PaySdkAnswer is static. Resetting it here means the next test starts with the cancelled
     * answer, which the first test relies on because it never sets one.
     */
    @After
    public void payAppCancelsAgain() {
        PaySdkAnswer.reset();
    }

    @Test
    public void anAlbumOrderEndsUnpaidWhenThePayAppAnswersCancelled() throws Exception {
        // Returns only after tv_price has text, so the pay button acts on a priced order.
        PayActivity activity = albumCheckout();

        activity.findViewById(R.id.btn_pay).performClick();
        // The cancel toast is the only visible sign that the answer arrived. The check compares
        // against the latest toast, so a later toast would keep the wait going.
        waitUntil(() -> "支付宝支付取消!!!".equals(ShadowToast.getTextOfLatestToast()));

        // No result screen: the checkout stays open to pay again.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // The screen is neither replaced nor closed, so the user can press pay again.
        assertFalse(activity.isFinishing());
    }

    /**
     * The pay app says paid, but the backend's order status says unpaid: the failure screen opens
     * (重新支付 / 返回), with no order number or amount.
     */
    @Test
    public void aPaidAnswerTheBackendDoesNotConfirmShowsTheFailureScreen() throws Exception {
        PayActivity activity = albumCheckout();
        // This must be set before the click, because the pay flow reads the answer when pay is
        // pressed.
        PaySdkAnswer.set(PaySdk.Result.PAID);

        activity.findViewById(R.id.btn_pay).performClick();
        // Finishing is the signal that the flow has moved on to the result screen. Asserting
        // before this would find no started activity.
        waitUntil(activity::isFinishing);

        assertTrue(ShadowToast.showedToast("支付成功"));   // the pay app's answer, before the status query
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        // The result travels as the "pay_result" parcelable. On this failure path no "goods" extra
        // is attached next to it.
        PayResult result = next.getParcelableExtra("pay_result");
        assertNotNull(result);
        assertFalse(result.isSuccess());
        assertEquals(PayResult.FAIL, result.getStatus());   // the backend answered (a network error is NET_ERROR)
        assertNull(next.getParcelableExtra("goods"));

        // Builds the result screen from the very intent the checkout sent, so the layout checks
        // below see the same PayResult.
        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
        assertEquals("支付失败", ((TextView) screen.findViewById(R.id.tv_pay_state)).getText().toString());
        assertEquals("重新支付", ((TextView) screen.findViewById(R.id.btn)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_cancel).getVisibility());
        // On failure, the in-progress text, order number, price and the llKG row are all hidden.
        for (int id : new int[]{R.id.tv_pay_ing, R.id.tv_pay_order, R.id.tv_pay_price, R.id.llKG}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
    }

    /** A course bought with a membership is charged the VIP price its row shows: 合计 is that plus the plan. */
    @Test
    public void aCourseWithAMembershipIsChargedItsVipPrice() throws Exception {
        // The VIP price only applies once the membership info is loaded, so the wait must come
        // before the checkout is built.
        SyncDataManager.syncVipInfo();   // as signing in does
        waitUntil(() -> DataSource.providerVipDataSource().getVipInfo() != null);
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<OrderItem> items = new ArrayList<>();
        items.add(new OrderItem(4002, 1));
        // The one-argument item is the membership plan that the total adds 128.00 for. It gets no
        // row of its own in goodRecycle.
        items.add(new OrderItem(0));   // as the course page's VIP-price choice sends it
        PayActivity activity = Robolectric.buildActivity(PayActivity.class,
                PayActivity.build(items).setClass(app, PayActivity.class)).setup().get();
        RecyclerView goods = activity.findViewById(R.id.goodRecycle);
        // Exactly one row means only the course is listed; the plan item is not shown as a good.
        waitUntil(() -> goods.getChildCount() == 1);

        assertEquals("¥9.90", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_album_price)).getText().toString());
        // tv_price_sum is the labelled form of tv_price, whatever amount that holds.
        assertEquals("合计：￥" + ((TextView) activity.findViewById(R.id.tv_price)).getText(),
                ((TextView) activity.findViewById(R.id.tv_price_sum)).getText().toString());
        assertEquals("137.90", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());   // 9.90 + the plan's 128.00
    }

    /** The checkout of album 3003, once priced. */
    private static PayActivity albumCheckout() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted before the screen is built, so the checkout is created
        // with it already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<OrderItem> items = new ArrayList<>();
        items.add(new OrderItem(3003, 2));
        PayActivity activity = Robolectric.buildActivity(PayActivity.class,
                PayActivity.build(items).setClass(app, PayActivity.class)).setup().get();
        TextView price = activity.findViewById(R.id.tv_price);
        // Empty text means the price request has not answered yet.
        waitUntil(() -> price.getText().length() > 0);
        return activity;
    }
}
