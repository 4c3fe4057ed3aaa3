/*
 * Connects KGPayActivity to its layout. The constructor finds each required view, casts it into
 * the matching activity field, and hooks the Alipay row, WeChat row and pay button to
 * onViewClicked. The three clickable views are kept in fields so unbind can detach their
 * listeners. unbind clears every field it set, so it may run only once per binding.
 */
package com.cyredex.smart.module.kougou;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

/**
 * Describe:支付页面
 */

public class KGPayActivity_ViewBinding implements Unbinder {
    private KGPayActivity target;

    private View aliClickView;
    private View wechatClickView;
    private View payClickView;

    @UiThread
    public KGPayActivity_ViewBinding(KGPayActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KGPayActivity_ViewBinding(final KGPayActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field name if the id is absent or has
        // another view type, so layout ids and fields must match.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
        target.tvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
        target.cbAli = Utils.findRequiredViewAsType(source, R.id.cb_ali, "field 'cbAli'", CheckBox.class);
        // The row is both a field and a click source, so the same view is cast, remembered for
        // unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.view_ali, "field 'viewAli' and method 'onViewClicked'");
        target.viewAli = Utils.castView(view, R.id.view_ali, "field 'viewAli'", ConstraintLayout.class);
        aliClickView = view;
        // The debouncing listener drops extra taps that arrive before it resets, so a quick double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWechatPay = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pay, "field 'tvWechatPay'", TextView.class);
        target.ivWechatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'ivWechatPay'", ImageView.class);
        target.cbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cbWechat'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.view_wechat, "field 'viewWechat' and method 'onViewClicked'");
        target.viewWechat = Utils.castView(view, R.id.view_wechat, "field 'viewWechat'", ConstraintLayout.class);
        wechatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.goodRecycle = Utils.findRequiredViewAsType(source, R.id.goodRecycle, "field 'goodRecycle'", RecyclerView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvPriceSum = Utils.findRequiredViewAsType(source, R.id.tv_price_sum, "field 'tvPriceSum'", TextView.class);
        // The pay button has no field, only a click binding.
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        payClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KGPayActivity target = this.target;
        // A second unbind throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.ivAliPay = null;
        target.tvAliPay = null;
        target.cbAli = null;
        target.viewAli = null;
        target.tvWechatPay = null;
        target.ivWechatPay = null;
        target.cbWechat = null;
        target.viewWechat = null;
        target.tvPrice = null;
        target.recyclerview = null;
        target.goodRecycle = null;
        target.tvDetail = null;
        target.tvPriceSum = null;


        // Listeners are removed so the views no longer hold a reference back to the activity.
        aliClickView.setOnClickListener(null);
        aliClickView = null;
        wechatClickView.setOnClickListener(null);
        wechatClickView = null;
        payClickView.setOnClickListener(null);
        payClickView = null;
    }
}
