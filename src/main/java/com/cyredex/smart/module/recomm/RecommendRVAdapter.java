/*
 * Binds an Album to the album row layout, setting the title, intro, a rounded cover loaded by
 * album id, a fee mark and an optional right arrow.
 */
package com.cyredex.smart.module.recomm;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.Fee;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;

public class RecommendRVAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {
    /**
     * Defaults to true. Callers can hide the arrow before rows are bound.
     */
    private boolean showRightArrow = true;

    public RecommendRVAdapter() {
        super(R.layout.adapter_album);
    }

    public void setShowRightArrow(boolean showRightArrow) {
        this.showRightArrow = showRightArrow;
    }

    @Override
    protected void convert(BaseViewHolder helper, Album item) {
        helper.setText(R.id.adapter_album_title, item.getName()).setText(R.id.adapter_album_introduce, item.getIntro());
        helper.setText(R.id.adapter_album_tv_mark, Fee.getFeeString(item.getFree()));
        helper.setGone(R.id.adapter_album_tv_mark, Fee.showFee(item.getFree()));
        // The cover URL is built from the album id, with 8 as the corner value and a placeholder
        // drawable.
        GlideImageLoader.loadRoundCircleImage(mContext, SmartApiHelper.coverUrl(item.getId()),
                (ImageView) helper.getView(R.id.adapter_album_cover), 8, R.drawable.ic_place_holder_recomm);
        // This and the following calls replace the mark state set just above. The mark is shown
        // only for non-free albums. Its text is the boutique string by default, the VIP string
        // when getFee is 2, and stays boutique for 3 or any other value.
        helper.setGone(R.id.adapter_album_tv_mark, item.isFree() ? false : true);
        helper.setText(R.id.adapter_album_tv_mark, mContext.getString(R.string.list_books_bean_boutique));
        switch (item.getFee()) {
            case 2:
                helper.setText(R.id.adapter_album_tv_mark, mContext.getString(R.string.list_books_bean_vip));
                break;
            case 3:
                helper.setText(R.id.adapter_album_tv_mark, mContext.getString(R.string.list_books_bean_boutique));
                break;
        }
        // setVisible leaves the arrow's space in place when it is hidden, rather than removing it
        // from the layout.
        helper.setVisible(R.id.adapter_album_go, showRightArrow);
    }
}
