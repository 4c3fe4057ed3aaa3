/*
 * Shows group members as a single-choice list for handing over the admin role. checkedIndex holds
 * the chosen adapter position (-1 for none) and oldIndex holds a copy taken by setOldIndex, so a
 * caller can refresh both the previous and the new row with a payload. Such partial binds only
 * toggle the check box instead of reloading the avatar and name.
 */
package com.cyredex.smart.chat;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.im.db.model.GroupUser;
import com.cyredex.smart.loader.GlideImageLoader;

import java.util.List;

public class GroupTransferAdminRvAdapter extends BaseQuickAdapter<GroupUser, BaseViewHolder> {
    private int checkedIndex = -1;
    private int oldIndex;

    public GroupTransferAdminRvAdapter() {
        super(R.layout.item_family_transfer_admin);
    }

    public void setCheckedIndex(int position) {
        checkedIndex = position;
    }

    /**
     * Copies the current checkedIndex, so it must be called before setCheckedIndex to keep the
     * previous selection.
     */
    public void setOldIndex(){
        oldIndex = checkedIndex;
    }

    public int getOldIndex() {
        return oldIndex;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupUser bean) {
        GlideImageLoader.loadCircleImage(mContext, bean.getUserId(), bean.getUpdatetime(), (ImageView) helper.getView(R.id.item_family_icon));
        helper.setText(R.id.item_family_name, TextUtils.isEmpty(bean.getName()) ? mContext.getString(R.string.app_name) : bean.getName());
        helper.setChecked(R.id.item_family_transfer_admin_check, checkedIndex == helper.getAdapterPosition());
        // The divider is shown on every row except the last one.
        helper.setGone(R.id.line, !(helper.getAdapterPosition() == mData.size() - 1));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload updates only the check box, using the bound position; an empty one
        // falls back to the full bind in convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.setChecked(R.id.item_family_transfer_admin_check, checkedIndex == position);
        }
    }
}
