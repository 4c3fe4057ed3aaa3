package com.cyredex.smart.module.vip;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.request.OrderItem;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.ui.SingleBackActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The VIP centre for a user who is no member: the backend's prices, the trial offered but refused
 * by the backend, and the licence and privileges pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void pricesShownBuyGoesToCheckoutTrialRefusedAndTheLicenceOpens() throws Exception {
        BuyVipActivity activity = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        RecyclerView prices = activity.findViewById(R.id.recyclerview);
        View trial = activity.findViewById(R.id.layout_new_vip_try);
        waitUntil(() -> prices.getAdapter().getItemCount() == 2 && trial.getVisibility() == View.VISIBLE);
        prices.measure(0, 0);
        prices.layout(0, 0, 1080, 2000);
        assertEquals("15.00", ((TextView) prices.getChildAt(0).findViewById(R.id.tv_vip_price)).getText().toString());
        assertEquals("未开通会员", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        // No member: no invitation cards to share and no member section.
        assertEquals(View.GONE, activity.findViewById(R.id.vip_member_privileges).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vip_group).getVisibility());

        // Buying a price goes on to the checkout with that membership (PayActivityTest: ends unpaid).
        prices.getChildAt(1).findViewById(R.id.btn_pay).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), checkout.getComponent().getClassName());
        ArrayList<OrderItem> items = checkout.getParcelableArrayListExtra(PayActivity.PAY_INFO);
        assertEquals(2, items.get(0).getGoodsId());

        activity.findViewById(R.id.btn_try_pay).performClick();
        ShadowLooper.idleMainLooper();
        // the dialog's window wraps its content; the layout keeps it at least 280 dp wide
        assertTrue(ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth()
                >= 280 * activity.getResources().getDisplayMetrics().density);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, trial.getVisibility());

        activity.findViewById(R.id.tv_vip_argument).performClick();
        assertEquals("https://licence.example/html/vip-licence.html", pageUrl(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void offlineTheTrialIsOfferedAndThePrivilegesPageOpens() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        BuyVipActivity activity = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_new_vip_try).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        RecyclerView privileges = activity.findViewById(R.id.recyclerview_member_special);
        privileges.measure(0, 0);
        privileges.layout(0, 0, 1080, 2000);
        privileges.getChildAt(1).performClick();
        assertEquals(ApiHelper.BASE_URL + "/activity/app/getMemberPrivileges",
                pageUrl(shadowOf(activity).getNextStartedActivity()));
    }

    private static String pageUrl(Intent intent) {
        assertEquals(SingleBackActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("BUNDLE_KEY_ARGS").getString("url");
    }
}
