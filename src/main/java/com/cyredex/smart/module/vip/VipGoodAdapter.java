/*
 * Binds membership goods to album cards that show a name, a rounded cover image built from the
 * item id, a price and a struck-through original price. The hasVip flag is set from outside; it
 * picks which price is shown and hides the original price. Rows read hasVip only when they are
 * bound, so a caller that changes it has to refresh the list.
 */
package com.cyredex.smart.module.vip;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.Membership;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;

public class VipGoodAdapter extends BaseQuickAdapter<Membership, BaseViewHolder> {
    private boolean hasVip = false;

    public VipGoodAdapter() {
        super(R.layout.layout_vip_album);
    }

    public boolean isHasVip() {
        return hasVip;
    }

    public void setHasVip(boolean hasVip) {
        this.hasVip = hasVip;
    }

    @Override
    protected void convert(BaseViewHolder helper, Membership item) {
        helper.setText(R.id.tv_album_name, item.getName());
        // With hasVip the struck-through price is hidden; without it, the price is shown.
        helper.setGone(R.id.tv_good_origin_price, hasVip);

        // Without VIP the price falls back to price when delPrice is 0. For example, delPrice 0
        // and price 30 shows 30, while delPrice 50 shows 50.
        helper.setText(R.id.tv_album_price, hasVip ? CommonUtils.formatPrice(item.getVipPrice(), R.string.normal_price) : CommonUtils.formatPrice((item.getDelPrice() == 0 ? item.getPrice() : item.getDelPrice()), R.string.normal_price));
        // The cover URL comes from SmartApiHelper.coverUrl with the item id, and a placeholder
        // drawable stands in until the image loads.
        GlideImageLoader.loadRoundCircleImage(mContext, SmartApiHelper.coverUrl(item.getId()), (ImageView) helper.getView(R.id.img_content), 10, 0, R.drawable.ic_place_holder_recomm);

        TextView tv = helper.getView(R.id.tv_good_origin_price);
        //原来的价钱
        tv.setText(CommonUtils.formatPrice((item.getDelPrice() == 0 ? item.getPrice() : item.getDelPrice()), R.string.normal_price));
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
    }
}
