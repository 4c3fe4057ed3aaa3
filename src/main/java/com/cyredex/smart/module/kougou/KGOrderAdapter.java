/*
 * Fills each membership row with its name, a price, a fixed icon, a struck-through original price
 * and the nickname of the current device.
 */
package com.cyredex.smart.module.kougou;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.Membership;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;

public class KGOrderAdapter extends BaseQuickAdapter<Membership, BaseViewHolder> {

    public KGOrderAdapter() {
        super(R.layout.kg_adapter_order);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Membership item) {
        // Both price texts use delPrice unless it is 0, in which case they fall back to price. For
        // example, price 30 with delPrice 0 shows 30 in both places, while delPrice 45 shows 45 in
        // both.
        helper.setText(R.id.tv_album_name, item.getName())
                .setText(R.id.tv_album_price, CommonUtils.formatPrice((item.getDelPrice() == 0)
                        ? item.getPrice() : item.getDelPrice(), R.string.normal_price))
                .setImageResource(R.id.img_content,R.drawable.ic_kugou);

        TextView tvOriginPrice = helper.getView(R.id.tv_good_origin_price);
        tvOriginPrice.setText("原价" + CommonUtils.formatPrice((item.getDelPrice() == 0)
                ? item.getPrice() : item.getDelPrice(), R.string.normal_price));
        // setFlags replaces all of the paint's flags with the strike-through flag rather than
        // adding it.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The device is looked up again for every bound row; an empty nickname falls back to the
        // default robot name string.
        DeviceInfo deviceInfo = DataSource.provideDeviceInfoDataSource().getDeviceInfo(SpExUtils.getCurrentDeviceId());
        helper.setText(R.id.tv_robot_name, TextUtils.isEmpty(deviceInfo.nickname) ? mContext.getString(R.string.robot_default_name) : deviceInfo.nickname);
    }
}
