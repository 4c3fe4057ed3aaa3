/*
 * Binds each Group to a chat-list row: it loads the circular avatar, shows the nickname or else
 * the app name, registers child clicks for the camera and chat icons, and picks the badge, chat
 * icon and device icon from the group's flags. A full bind runs convert. A bind with payloads only
 * refreshes the unread badge, so a payload notify can update counts without reloading the avatar.
 */
package com.cyredex.smart.module.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.im.db.model.Group;
import com.cyredex.smart.loader.GlideImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 群聊列表适配器
 */

public class GroupChatRvAdapter extends BaseQuickAdapter<Group, BaseViewHolder> {

    public GroupChatRvAdapter() {
        // Passing null starts the adapter with no data, so rows must be supplied to the adapter
        // later.
        super(R.layout.item_group_chat_list, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Group item) {
        QMUIRadiusImageView imageView = helper.getView(R.id.iv_group_chat_avatar);
        GlideImageLoader.loadCircleImage(mContext, item.getHead(), imageView);
        helper.setText(R.id.tv_group_chat_name, TextUtils.isEmpty(item.getNickname()) ?
                mContext.getString(R.string.app_name) : item.getNickname());
        helper.addOnClickListener(R.id.iv_group_chat_camera);
        helper.addOnClickListener(R.id.iv_chat_icon);
        // The badge needs both the im flag equal to "1" and a positive unread count; im "1" with 3
        // unread shows it, while im "0" with 3 unread hides it.
        boolean hasNewMsg = !TextUtils.isEmpty(item.getIm()) && item.getIm().equals("1")
                && item.getUnReadNum() > 0;
        // BaseViewHolder.setGone shows the view when passed true and sets it GONE when passed
        // false.
        helper.setGone(R.id.iv_new_msg_not_read, hasNewMsg);
        helper.setGone(R.id.iv_chat_icon, !TextUtils.isEmpty(item.getIm())
                && item.getIm().equals("1"));
        helper.setGone(R.id.iv_group_chat_camera, item.hasPhotograph() ||
                item.hasMonitor() || item.hasLiveVideo() || item.hasLiveAudio());
        // This test runs before the single capabilities, so the multifunction icon wins even when
        // the photo or monitor flags are also set; the final 0 clears the image.
        if (item.multiFunctionCamera()) {
            helper.setImageResource(R.id.iv_group_chat_camera, R.drawable.chat_img_device_video_telephony);
        } else if (item.hasPhotograph()) {
            helper.setImageResource(R.id.iv_group_chat_camera, R.drawable.chat_img_device_photo);
        } else if (item.hasMonitor()) {
            helper.setImageResource(R.id.iv_group_chat_camera, R.drawable.chat_img_device_monitor);
        } else if (item.hasLiveVideo()) {
            helper.setImageResource(R.id.iv_group_chat_camera, R.drawable.chat_img_video_call);
        } else if (item.hasLiveAudio()) {
            helper.setImageResource(R.id.iv_group_chat_camera, R.drawable.chat_img_audio_call);
        } else {
            helper.setImageResource(R.id.iv_group_chat_camera, 0);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            // A payload bind only toggles the badge by unread count with setVisible (INVISIBLE at
            // zero), leaving all other views as last bound; requireNonNull throws if the position
            // has no item.
            holder.setVisible(R.id.iv_new_msg_not_read, Objects.requireNonNull(getItem(position)).getUnReadNum() > 0);
        }
    }

}
