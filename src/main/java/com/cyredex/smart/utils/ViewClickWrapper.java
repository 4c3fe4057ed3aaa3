/*
 * Gates a click listener: the wrapped listener runs only when mAlbum.isPay() is true. Otherwise it
 * shows the VIP-free toast when VIP is invalid at mResp's time, or the paid-album toast when VIP
 * is valid and the album is all-pay, and else nothing.
 */
package com.cyredex.smart.utils;

import android.view.View;

import com.elnovex.shop.net.Resp;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.data.persistence.vip.VipInfo;

class ViewClickWrapper implements View.OnClickListener {

    View.OnClickListener onClickListener;
    private Album mAlbum;
    private Resp mResp;
    private VipInfo mViPInfo;

    public ViewClickWrapper(Resp resp, Album ablum, VipInfo viPInfo, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.mAlbum = ablum;
        this.mViPInfo = viPInfo;
        this.mResp = resp;
    }

    @Override
    public void onClick(View view) {
        // A null listener makes every click do nothing, including no toast; the toasts also need
        // ToastUtils.init to have run.
        if (onClickListener == null)
            return;

        if (mAlbum.isPay()) {
            onClickListener.onClick(view);
        } else if (!mViPInfo.isVipVaild(mResp.getTime()) && mAlbum.isVipFree()) {
            ToastUtils.showToast("该专辑为VIP免费，您还未购买呦");
        } else if (mViPInfo.isVipVaild(mResp.getTime()) && mAlbum.isAllPay()) {
            ToastUtils.showToast("该专辑为付费专辑，您还未购买呦");
        }
    }
}
