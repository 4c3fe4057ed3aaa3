/*
 * Lets a user without music-zone access claim a free membership with the phone number saved for
 * their account, or go to the purchase screen instead. start packs the activity record and the
 * zone item into the intent, and init reads them back and wires the two buttons. A claim sends the
 * activity id and the phone number to the server. On success it reopens the music zone with the
 * same item so that access is checked again, then closes this screen with no animation.
 */
package com.cyredex.smart.module.kougou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.kugou.KGActive;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.ui.base.XFragmentActivity;

/**
 * 音乐专区未开通时的页面：用账号手机号免费领取会员，或去购买会员。
 */
public class KGGiftActivity extends XFragmentActivity {

    /**
     * Activity record passed in by start under "data". Its id is sent with a claim, and the whole
     * object is handed to the purchase screen.
     */
    private KGActive kgActive;
    /**
     * Zone item passed under "item". It is used only to reopen the music zone after a successful
     * claim.
     */
    private ListenBooksBean.ItemsBean itemsBean;
    private View btnReceive;

    public static void start(Context context, KGActive kgActive, ListenBooksBean.ItemsBean itemsBean) {
        Intent intent = new Intent(context, KGGiftActivity.class);
        intent.putExtra("data", kgActive);
        intent.putExtra("item", itemsBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kg_activity_gift;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.kg_gift_title;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        kgActive = getIntent().getParcelableExtra("data");
        itemsBean = (ListenBooksBean.ItemsBean) getIntent().getSerializableExtra("item");
        btnReceive = findViewById(R.id.kg_gift_btn_receive);
        btnReceive.setOnClickListener(v -> receive());
        findViewById(R.id.kg_gift_btn_buy).setOnClickListener(v -> KGPayActivity.start(this, kgActive));
    }

    private void receive() {
        String phone = SpExUtils.getUserNumber();
        // Without a saved account number no request is sent and the button stays enabled.
        if (TextUtils.isEmpty(phone)) {
            showShortToast(R.string.kg_gift_no_phone);
            return;
        }
        // The button is disabled while the request runs so repeated taps can't send a second
        // claim. Both the success and the error branch enable it again.
        btnReceive.setEnabled(false);
        startProgressDialog();
        mCompositeDisposable.add(SmartApiHelper.joinActive(kgActive.getId(), phone)
                .subscribe(resp -> {
                    stopProgressDialog();
                    btnReceive.setEnabled(true);
                    if (resp.isSuccess()) {
                        showShortToast(R.string.kg_gift_success);
                        // 回到专区重新检查开通状态
                        KGMainActivity.start(this, itemsBean);
                        // Zero enter and exit animations make the return to the zone look like a
                        // refresh rather than a new screen.
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        // Server-side rejections show the server's own message. Network or parsing
                        // errors show the generic error in the other branch.
                        showShortToast(resp.getMsg());
                    }
                }, e -> {
                    stopProgressDialog();
                    btnReceive.setEnabled(true);
                    showShortToast(R.string.kg_login_net_error);
                }));
    }
}
