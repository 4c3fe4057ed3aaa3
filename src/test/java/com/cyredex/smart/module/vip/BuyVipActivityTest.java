/*
 * Drives BuyVipActivity in three cases. It waits on backend-loaded state before reading it. Lists
 * are measured and laid out by hand before their rows are read. Started pages are checked through
 * pageUrl, and the share through shareDialog and the error log. The IO scheduler override and the
 * BackendMember state are global, so tearDown undoes both after every test, whatever the outcome.
 */
package com.cyredex.smart.module.vip;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.request.OrderItem;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.stub.server.BackendMember;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.ui.SingleBackActivity;
import com.google.gson.JsonParser;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The VIP centre for a user who is no member: the backend's prices, the trial offered but refused
 * by the backend, and the licence and privileges pages; and a member sharing an invitation card.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @After
    public void tearDown() {
        // Undoes the IO trampoline set during the trial refusal, and the member record set for the
        // sharing test.
        RxJavaPlugins.reset();
        BackendMember.reset();
    }

    @Test
    public void pricesShownBuyGoesToCheckoutTrialRefusedAndTheLicenceOpens() throws Exception {
        BuyVipActivity activity = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        RecyclerView prices = activity.findViewById(R.id.recyclerview);
        View trial = activity.findViewById(R.id.layout_new_vip_try);
        // Waiting for both the two prices and the visible trial offer keeps the checks below from
        // racing either load.
        waitUntil(() -> prices.getAdapter().getItemCount() == 2 && trial.getVisibility() == View.VISIBLE);
        // An explicit measure and a 1080 by 2000 layout make the list create row views, so
        // getChildAt has rows to read.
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
        // The checkout receives the order items as a parcelable list. The second price row is
        // expected to carry goods id 2.
        ArrayList<OrderItem> items = checkout.getParcelableArrayListExtra(PayActivity.PAY_INFO);
        assertEquals(2, items.get(0).getGoodsId());

        activity.findViewById(R.id.btn_try_pay).performClick();
        // Lets the confirmation dialog show and lay out before its width is compared.
        ShadowLooper.idleMainLooper();
        // the dialog's window wraps its content; the layout keeps it at least 280 dp wide
        assertTrue(ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth()
                >= 280 * activity.getResources().getDisplayMetrics().density);
        // With IO work on the trampoline, the trial request runs during the click, so one idle of
        // the main looper delivers its outcome before the checks.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        ShadowLooper.idleMainLooper();
        // A refused trial must show no success toast and must leave the trial offer visible.
        assertNotEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, trial.getVisibility());

        activity.findViewById(R.id.tv_vip_argument).performClick();
        assertEquals("https://licence.example/html/vip-licence.html", pageUrl(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void offlineTheTrialIsOfferedAndThePrivilegesPageOpens() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the activity is built.
        shadowOf(cm).setActiveNetworkInfo(null);
        BuyVipActivity activity = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_new_vip_try).getVisibility());
        // Offline, no prices load, so the adapter is empty while the trial offer still shows.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        RecyclerView privileges = activity.findViewById(R.id.recyclerview_member_special);
        privileges.measure(0, 0);
        privileges.layout(0, 0, 1080, 2000);
        // The second privilege row is expected to open the member privileges page under the API's
        // base URL.
        privileges.getChildAt(1).performClick();
        assertEquals(ApiHelper.BASE_URL + "/activity/app/getMemberPrivileges",
                pageUrl(shadowOf(activity).getNextStartedActivity()));
    }

    /** A member with 3 invitation cards shares one on WeChat: the card's invite link goes to the share SDK. */
    @Test
    public void aMemberSharesAnInvitationCardOnWeChat() throws Exception {
        // The member record the backend reports: level 2 with 3 invitations, the count the screen
        // later shows.
        BackendMember.set(JsonParser.parseString("{\"vipLevel\": 2, \"invitations\": 3, \"vipEndTime\": 4102444800000}").getAsJsonObject());
        SyncDataManager.syncVipInfo();   // as signing in does
        // The activity is built only after the local VIP info exists, so it starts out as a
        // member.
        waitUntil(() -> DataSource.providerVipDataSource().getVipInfo() != null);
        // WeChat counts as installed when some app takes shared text
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), new ResolveInfo());
        BuyVipActivity activity = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        TextView cards = activity.findViewById(R.id.tv_invit_card);
        // isShown also needs every ancestor visible, so this waits for the member section itself
        // to appear, not only the text view.
        waitUntil(() -> cards.isShown());
        assertEquals("剩余 3 张体验卡", cards.getText().toString());

        activity.findViewById(R.id.tv_invit).performClick();
        waitUntil(() -> shareDialog() != null);
        Dialog share = shareDialog();
        assertEquals("微信", ((TextView) share.findViewById(R.id.umeng_socialize_wechat)).getText().toString());
        share.findViewById(R.id.umeng_socialize_wechat).performClick();
        // Picking WeChat must close the share dialog at once.
        assertFalse(share.isShowing());
        // The share ends in failure here, and the error logged under BuyVipFragment is where the
        // shared invite link shows up. The first error entry is taken.
        waitUntil(() -> ShadowLog.getLogsForTag("BuyVipFragment").stream().anyMatch(l -> l.type == Log.ERROR));
        ShadowLog.LogItem sent = ShadowLog.getLogsForTag("BuyVipFragment").stream().filter(l -> l.type == Log.ERROR).findFirst().get();
        assertTrue(sent.msg, sent.msg.startsWith("WEIXIN share fail:")
                && sent.msg.contains("/activity/app/invite/10001 was not shared"));
    }

    /**
     * Returns the first showing dialog that holds the WeChat option, or null when there is none,
     * so callers can wait for it without relying on dialog order.
     */
    private static Dialog shareDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.umeng_socialize_wechat) != null) return d;
        }
        return null;
    }

    /**
     * Fails unless the intent opens SingleBackActivity, then returns the url from its
     * BUNDLE_KEY_ARGS bundle.
     */
    private static String pageUrl(Intent intent) {
        assertEquals(SingleBackActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("BUNDLE_KEY_ARGS").getString("url");
    }
}
