/*
 * Binds membership plans to rows that show the price, a struck-through original price when a
 * discount exists, the price unit, an optional label in parentheses and a pay button. Clicks on
 * the pay button go to the adapter's child-click listener. The divider under the last row is
 * hidden.
 */
package com.cyredex.smart.module.vip;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.Membership;

import java.util.List;

class VipAdapter extends BaseQuickAdapter<Membership, BaseViewHolder> {
    private static final String TAG = "VipAdapter";

    public VipAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Membership item) {
        Log.d(TAG, "convert: item:" + item.toString());
        helper.setText(R.id.tv_vip_price, item.price());
        // A delPrice of zero or less means there is no original price. The text is then cleared so
        // a recycled row does not show another plan's old price.
        if (item.getDelPrice() > 0) {
            TextView tv = helper.getView(R.id.tv_vip_origin_price);
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tv.setText("原价: " + item.delPrice());
        } else {
            helper.setText(R.id.tv_vip_origin_price, "");
        }
        helper.setText(R.id.tv_vip_start_date, String.valueOf(item.getPriceUnit()));
        TextView unitPrice = helper.getView(R.id.tv_vip_unit_price);

        if (!TextUtils.isEmpty(item.getLabels())) {
            helper.setText(R.id.tv_vip_desc, "( " + item.getLabels() + ")");
        }
        // Registers btn_pay so its taps reach the listener set with setOnItemChildClickListener,
        // not the row click.
        helper.addOnClickListener(R.id.btn_pay);
        List<Membership> data = getData();
        // getPosition is the holder's adapter position; with 4 plans, only the row at position 3
        // has its divider hidden here.
        if (helper.getPosition() == data.size() - 1) {
            helper.getView(R.id.view_divide).setVisibility(View.GONE);
        }
    }
}
