/*
 * Shows the outcome of a payment passed in the starting Intent. init() picks one of two layouts.
 * On success it shows the order id and price. Otherwise it shows a failure state that tells an
 * unknown outcome apart from a plain failure. Every button ends by finishing this screen.
 */
package com.cyredex.smart.module.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.PayResult;
import com.cyredex.smart.module.kougou.KGLoginActivity;
import com.cyredex.smart.ui.base.XFragmentActivity;

/**
 * 支付结果页：PayActivity / KGPayActivity 查询订单状态后打开，extra "pay_result" 为结果，
 * "pay_type" 为 1 时是音乐专区的订单，成功后提示登录音乐账号。
 */
public class PayResultActivity extends XFragmentActivity {

    @BindView(R.id.iv_pay_state)
    ImageView ivPayState;
    @BindView(R.id.tv_pay_state)
    TextView tvPayState;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.tv_pay_order)
    TextView tvPayOrder;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_pay_ing)
    TextView tvPayIng;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.llKG)
    LinearLayout llKG;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int toolbarStyle() {
        return STYLE_WHITE;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActionBarTitle(getString(R.string.pay_result));
        // A missing extra leaves payResult null, which is shown as a plain failure, not as a
        // network error.
        PayResult payResult = getIntent().getParcelableExtra("pay_result");
        // Defaults to 0, which never shows the login panel.
        int payType = getIntent().getIntExtra("pay_type", 0);
        if (payResult != null && payResult.isSuccess()) {
            ivPayState.setImageResource(R.drawable.ic_toast_prompt_success);
            tvPayState.setText(R.string.pay_result_success);
            tvPayOrder.setText(getString(R.string.pay_result_order, payResult.getOrderId()));
            tvPayPrice.setText(getString(R.string.pay_result_price, payResult.getPrice()));
            tvPayIng.setVisibility(View.GONE);
            btn.setText(R.string.pay_result_done);
            btnCancel.setVisibility(View.GONE);
            // Only a successful order with pay_type 1 shows the music-account login panel; every
            // failure hides it.
            llKG.setVisibility(payType == 1 ? View.VISIBLE : View.GONE);
        } else {
            ivPayState.setImageResource(R.drawable.ic_toast_prompt_fail);
            // 查询订单状态时网络出错：钱可能已付，只是结果未知
            boolean netError = payResult != null && payResult.getStatus() == PayResult.NET_ERROR;
            tvPayState.setText(netError ? R.string.pay_result_net_error : R.string.pay_result_fail);
            // The tip text is always set but stays hidden unless the status check failed on the
            // network.
            tvPayIng.setText(R.string.pay_result_net_error_tips);
            tvPayIng.setVisibility(netError ? View.VISIBLE : View.GONE);
            tvPayOrder.setVisibility(View.GONE);
            tvPayPrice.setVisibility(View.GONE);
            btn.setText(R.string.pay_result_again);
            btnCancel.setVisibility(View.VISIBLE);
            llKG.setVisibility(View.GONE);
        }
    }

    /**
     * 下单页在打开本页时已关闭：重新支付、返回都回到商品页；登录音乐账号打开登录页。
     */
    @OnClick({R.id.btn, R.id.btn_cancel, R.id.btn_kg_login, R.id.btn_kg_not_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_kg_login:
                // The login screen opens before this page finishes, so leaving it returns to the
                // page below this one.
                KGLoginActivity.start(this, null);
                finish();
                break;
            case R.id.btn:
            case R.id.btn_cancel:
            case R.id.btn_kg_not_login:
            // Any other id also just finishes.
            default:
                finish();
                break;
        }
    }
}
