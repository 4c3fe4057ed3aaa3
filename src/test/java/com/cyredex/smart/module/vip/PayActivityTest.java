package com.cyredex.smart.module.vip;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.request.OrderItem;
import com.cyredex.smart.testing.SignedInBackend;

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

    @Test
    public void anAlbumOrderEndsUnpaidWhenThePayAppAnswersCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<OrderItem> items = new ArrayList<>();
        items.add(new OrderItem(3003, 2));
        PayActivity activity = Robolectric.buildActivity(PayActivity.class,
                PayActivity.build(items).setClass(app, PayActivity.class)).setup().get();
        TextView price = activity.findViewById(R.id.tv_price);
        waitUntil(() -> price.getText().length() > 0);

        activity.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> "支付宝支付取消!!!".equals(ShadowToast.getTextOfLatestToast()));

        // No result screen: the checkout stays open to pay again.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
