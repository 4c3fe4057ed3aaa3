/*
 * Binds Music rows for a play list that can switch into a multi-select mode with checkboxes.
 * Selection lives in a SparseIntArray keyed by row position with three codes: 1 checked, 2
 * explicitly unchecked, and 0 for reset or never touched, since SparseIntArray.get returns 0 for a
 * missing key. A selectAll flag lets rows that have no code yet still draw as checked after a
 * select-all. The payload path of onBindViewHolder redraws only the checkbox, using the same rule
 * as convert. The track that is currently playing gets a highlighted title and a frame animation
 * in place of its index.
 */
package com.cyredex.smart.module.playList;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.view.widget.recycler.BaseQuickAdapter2;

import java.util.ArrayList;
import java.util.List;

public class PlayListAdapter extends BaseQuickAdapter2<Music, BaseViewHolder> {

    /**
     * Keys are positions in mData, not item identities, so a code stays with its position until
     * clearDataSet empties the map.
     */
    private SparseIntArray mSelectedPositions = new SparseIntArray();
    //是否处于多选状态
    private boolean edit = false;

    //全选状态
    private boolean selectAll = false;

    public PlayListAdapter(Context context) {
        super(context, R.layout.item_play_list_view);
    }

    /**
     * Only code 1 counts here; the selectAll flag alone adds no rows, unlike the checkbox drawing
     * rule.
     */
    public ArrayList<Music> getSelectedItem() {
        ArrayList<Music> items = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (getItemChecked(i) == 1) {
                items.add(mData.get(i));
            }
        }
        return items;
    }

    /**
     * Returns rows with code 2 only; rows at 0, never touched or reset by setItemUnCheckedAll, are
     * left out.
     */
    public ArrayList<Music> getUnSelectedItem() {
        ArrayList<Music> items = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (getItemChecked(i) == 2) {
                items.add(mData.get(i));
            }
        }
        return items;
    }

    public void setItemChecked(int position, boolean check) {
        Log.e(TAG, "setItemChecked position:" + position);
        // Unchecked is stored as 2 rather than 0 so the row stays unchecked while selectAll is
        // true.
        mSelectedPositions.put(position, check ? 1 : 2);
    }

    /**
     * Needs code 1 on every row; an empty list returns true.
     */
    public boolean isItemAllCheck() {

        for (int i = 0; i < mData.size(); i++) {
            if (mSelectedPositions.get(i) != 1) {
                return false;
            }
        }
        return true;
    }

    public void openEdit() {
        edit = true;
    }

    public void closeEdit() {
        edit = false;
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * Also turns edit mode on, marks each current position 1 and redraws all rows.
     */
    public void setItemCheckedAll() {
        edit = true;
        selectAll = true;
        for (int i = 0; i < mData.size(); i++) {
            mSelectedPositions.put(i, 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Writes 0, not 2, for each row and leaves edit mode as it is.
     */
    public void setItemUnCheckedAll() {
        selectAll = false;
        for (int i = 0; i < mData.size(); i++) {
            mSelectedPositions.put(i, 0);
        }
        notifyDataSetChanged();
    }

    public void clearDataSet() {
        mSelectedPositions.clear();
    }

    public int getItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {

        int position = helper.getPosition();

        helper.setText(R.id.tv_title, item.getName());

        helper.setText(R.id.tv_time, item.duration());

        helper.setText(R.id.tv_index, String.valueOf(helper.getPosition() + 1));

        helper.setText(R.id.tv_nums, CommonUtils.getFormatNum(item.getPlayCount(), 1));

        CheckBox cb = helper.getView(R.id.cb);

        // Example: after setItemCheckedAll every row is 1. Unticking row 3 through setItemChecked
        // stores 2, so row 3 draws unchecked even though selectAll is still true.
        if ((selectAll && getItemChecked(position) != 2) || getItemChecked(position) == 1) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        cb.setVisibility(edit ? View.VISIBLE : View.GONE);

        // The animation drawable is loaded and attached on every bind, and it is started only for
        // the playing track.
        AnimationDrawable frameAnim = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.ic_fav_playing_anim);
        helper.setImageDrawable(R.id.item_iv_playing, frameAnim);
        // setGone shows a view when its flag is true. A playing row hides its number and shows the
        // animation icon, except in edit mode.
        if (LocalPlayer.isLocalPlaying(item)) {
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.app_color_origin));
            helper.setGone(R.id.tv_index, false);
            helper.setGone(R.id.item_iv_playing, !edit);
            frameAnim.start();
        } else {
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.app_color_black));
            // Other rows show their number only outside edit mode and never show the icon.
            helper.setGone(R.id.tv_index, !edit);
            helper.setGone(R.id.item_iv_playing, false);
            if (frameAnim.isRunning()) {
                frameAnim.stop();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind through convert. Any payload refreshes just the
        // checkbox, so a selection change doesn't reload titles or restart the animation.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            CheckBox cb = holder.getView(R.id.cb);
            if ((selectAll && getItemChecked(position) != 2) || getItemChecked(position) == 1) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }
}
