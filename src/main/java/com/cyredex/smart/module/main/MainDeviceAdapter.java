/*
 * Fills one list row per DeviceInfo: the name, a current-device marker, the online state, the logo
 * and a camera icon. BaseQuickAdapter calls convert for each bound row. Every branch sets
 * visibility or selection both ways, because row views are reused between devices.
 */
package com.cyredex.smart.module.main;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.loader.GlideImageLoader;

public class MainDeviceAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

    public MainDeviceAdapter() {
        super(R.layout.item_main_device);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceInfo itemBean) {
        // Only currentDevice == 1 marks the device in use; any other value counts as not current.
        holder.getView(R.id.ll_item).setSelected(itemBean.currentDevice == 1);//当前选择的设备
        // A null or empty nickname falls back to the default robot name string.
        holder.setText(R.id.tv_device_name, !TextUtils.isEmpty(itemBean.nickname) ? itemBean.nickname : mContext.getString(R.string.robot_default_name));
        if (itemBean.currentDevice == 1) {
            holder.setVisible(R.id.tv_current_device, true);
        } else {
            holder.setVisible(R.id.tv_current_device, false);
        }

        // The selected flag on the state label lets the layout style online and offline
        // differently, together with the text.
        if (itemBean.isOnline()) {//在线
            holder.setText(R.id.tv_device_state, "在线");
            holder.getView(R.id.tv_device_state).setSelected(true);
        } else {
            holder.setText(R.id.tv_device_state, "离线");
            holder.getView(R.id.tv_device_state).setSelected(false);
        }

        GlideImageLoader.display(mContext, itemBean.head, (ImageView) holder.getView(R.id.iv_device_logo), R.drawable.icon_device_logo);

        // The camera icon shows if the device reports any one of photo, monitor, live video or
        // live audio.
        if (itemBean.hasPhotograph() ||
                itemBean.hasMonitor() ||
                itemBean.hasLiveVideo() ||
                itemBean.hasLiveAudio()) {
            holder.setVisible(R.id.iv_device_camera, true);
        } else {
            holder.setVisible(R.id.iv_device_camera, false);
        }
        // Taps on the more button go to the adapter's item-child click listener, not to the row
        // click.
        holder.addOnClickListener(R.id.iv_device_more);
    }
}
