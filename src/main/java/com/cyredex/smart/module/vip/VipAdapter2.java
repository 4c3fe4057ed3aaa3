/*
 * Binds membership plans to selectable rows: the price, the price unit as name, a struck-through
 * original price when delPrice is positive, an optional label, and a check box that mirrors the
 * plan's isCheck flag. The check box is display only. To change the selection, the code that owns
 * the list must toggle isCheck and rebind the rows.
 */
package com.cyredex.smart.module.vip;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.Membership;
import com.cyredex.smart.view.SmoothCheckBox;

public class VipAdapter2 extends BaseQuickAdapter<Membership, BaseViewHolder> {
    public VipAdapter2() {
        super(R.layout.item_selected_pay_vip);
    }

    @Override
    protected void convert(BaseViewHolder helper, Membership item) {
        helper.setText(R.id.tv_price, item.price());
        helper.setText(R.id.tv_name, item.getPriceUnit());
        if (item.getDelPrice() > 0) {
            TextView tv = helper.getView(R.id.tv_origin_price);
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tv.setText("原价: " + item.delPrice());
        } else {
            helper.setText(R.id.tv_origin_price, "");
        }
        if (!TextUtils.isEmpty(item.getLabels())) {
            helper.setText(R.id.tv_detail, "( " + item.getLabels() + ")");
        }

        SmoothCheckBox checkBox = helper.getView(R.id.checkbox);
        // The box is made unclickable and disabled so taps go to the row and cannot flip the box
        // out of step with isCheck.
        checkBox.setClickable(false);
        checkBox.setEnabled(false);
        if (item.isCheck) {
            // Checking animates and unchecking does not, so during a rebind only the newly
            // selected row animates.
            checkBox.setChecked(true, true);
        } else {
            checkBox.setChecked(false, false);
        }
    }
}
