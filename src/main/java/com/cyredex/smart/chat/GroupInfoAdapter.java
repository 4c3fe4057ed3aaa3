/*
 * Binds one group member per row: the avatar is loaded through GlideImageLoader from the user id
 * and update time, the name falls back to the app name when empty, and a tag view marks the role-1
 * member as administrator or, for anyone else, marks only the signed-in user.
 */
package com.cyredex.smart.chat;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.im.db.model.GroupUser;
import com.cyredex.smart.loader.GlideImageLoader;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class GroupInfoAdapter extends BaseQuickAdapter<GroupUser, BaseViewHolder> {
    /**
     * Read once when the adapter is built, so an existing adapter keeps comparing rows against
     * this id even if the signed-in user changes later.
     */
    private long mMyUserId = SpExUtils.getUserId();

    public GroupInfoAdapter() {
        super(R.layout.adapter_group_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUser item) {
        QMUIRadiusImageView imageView = helper.getView(R.id.item_family_icon);

        GlideImageLoader.loadCircleImage(mContext, item.getUserId(), item.getUpdatetime(), (ImageView) helper.getView(R.id.item_family_icon));
        imageView.setCornerRadius(QMUIDisplayHelper.dp2px(mContext, 35));
        helper.setText(R.id.item_family_name, TextUtils.isEmpty(item.getName()) ? mContext.getString(R.string.app_name) : item.getName());
        if (item.getRole() == 1) {
            helper.setText(R.id.item_family_alias, "管理员");
            helper.setTextColor(R.id.item_family_alias, mContext.getResources().getColor(R.color.app_color_text_origin));
            helper.setBackgroundRes(R.id.item_family_alias, R.drawable.chat_group_tag_bg);
        } else {
            // Rows are recycled, so this branch must reset the background and colour that the
            // role-1 branch sets; otherwise a plain member could keep a previous row's tag style.
            helper.setBackgroundRes(R.id.item_family_alias, R.color.transparent);
            helper.setTextColor(R.id.item_family_alias, mContext.getResources().getColor(R.color.app_color_black));

            if (item.getUserId() == mMyUserId) {
                helper.setText(R.id.item_family_alias, "我");
            } else {
                helper.setText(R.id.item_family_alias, "");
            }
        }
    }
}
