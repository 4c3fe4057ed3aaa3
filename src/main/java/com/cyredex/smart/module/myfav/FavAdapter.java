/*
 * Binds favourite-song rows to a RecyclerView and keeps a check state for each row in a
 * multi-select edit mode. Check codes live in a SparseIntArray keyed by adapter position: 1 is
 * checked, 2 is explicitly unchecked, and 0 (also what an unset key reads as) is reset. The
 * fragment drives edit mode and the checks. convert draws a full row, and a bind with a payload
 * refreshes only the checkbox from the same state.
 */
package com.cyredex.smart.module.myfav;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.player.LocalPlayer;

import java.util.ArrayList;
import java.util.List;

public class FavAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    /**
     * Keys are indexes into mData, not song ids.
     */
    private SparseIntArray mSelectedPositions     = new SparseIntArray();

    private boolean edit = false;

    /**
     * While true, any row not explicitly marked 2 draws as checked, even if its key was never
     * written.
     */
    private boolean selectAll = false;

    public FavAdapter(List<Music> dataList) {
        super(R.layout.adapter_fav_list, dataList);
    }

    /**
     * Only rows holding exactly 1 are collected, in list order.
     */
    public ArrayList<Music> getSelectedItem() {
        ArrayList<Music> fivMusic = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (getItemChecked(i) == 1) {
                fivMusic.add(mData.get(i));
            }
        }
        return fivMusic;
    }


    /**
     * Only rows cleared by setItemChecked(false) hold 2; rows reset by setItemUnCheckedAll hold 0
     * and are not returned.
     */
    public ArrayList<Music> getUnSelectedItem() {
        ArrayList<Music> fivMusic = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (getItemChecked(i) == 2) {
                fivMusic.add(mData.get(i));
            }
        }
        return fivMusic;
    }

    /**
     * The first position not holding 1 returns false; an empty list returns true because the loop
     * never runs.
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
        this.edit = true;
    }

    public void closeEdit() {
        this.edit = false;
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * Writes 1 or 2, so a tapped row overrides selectAll either way; the caller must trigger the
     * redraw.
     */
    public void setItemChecked(int position, boolean checked) {
        Log.e(TAG, "setItemChecked position:" + position);
        mSelectedPositions.put(position, checked ? 1 : 2);
    }

    /**
     * Also turns edit mode on; only indexes present now get a key.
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
     * Writes 0 rather than 2 and turns selectAll off, so every row then draws unchecked.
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

    /**
     * SparseIntArray.get yields 0 for a key never put.
     */
    public int getItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Music listData) {
        int position = viewHolder.getPosition();
        viewHolder.addOnClickListener(R.id.rv_album_detail);
        viewHolder.addOnClickListener(R.id.rv_delete);
        viewHolder.setText(R.id.item_tv_title, listData.getName());
        // The number label is position + 1, so the first row shows 1.
        viewHolder.setText(R.id.item_tv_num, String.valueOf(position + 1));
        GlideImageLoader.loadRoundCircleImage(mContext,
                listData.getAlbumCover(),
                (ImageView) viewHolder.getView(R.id.img_content),5, 0, R.drawable.ic_place_holder_recomm);

        final AnimationDrawable animationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.ic_fav_playing_anim);
        viewHolder.setImageDrawable(R.id.item_iv_playing, animationDrawable);
        // The tag is hidden for free songs; fee 2 or 3 picks its text, and any other fee leaves
        // the text as it was.
        viewHolder.setGone(R.id.img_vip, listData.isFree() == false);
        switch (listData.getFee()){
            case 2:
                viewHolder.setText(R.id.img_vip, mContext.getString(R.string.list_books_bean_vip));
                break;
            case 3:
                viewHolder.setText(R.id.img_vip, mContext.getString(R.string.list_books_bean_boutique));
                break;
        }
        // The playing row gets the accent title, hides its number and runs the animated icon;
        // other rows use grey for deleted songs and black otherwise.
        if (LocalPlayer.isLocalPlaying(listData)) {
            viewHolder.setTextColor(R.id.item_tv_title, mContext.getResources().getColor(R.color.app_color_origin));
            viewHolder.setVisible(R.id.item_tv_num, false);
            viewHolder.setGone(R.id.item_iv_playing, true);
            animationDrawable.start();
        } else {
            viewHolder.setTextColor(R.id.item_tv_title, listData.isDelete() ? mContext.getResources().getColor(R.color.color_cccccc) : mContext.getResources().getColor(R.color.black));
            viewHolder.setVisible(R.id.item_tv_num, true);
            viewHolder.setGone(R.id.item_iv_playing, false);
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }

        CheckBox checkBox = viewHolder.getView(R.id.cb);
        // Example: selectAll true with code 0 draws checked, and code 2 draws unchecked; with
        // selectAll false only code 1 draws checked.
        checkBox.setChecked(selectAll && getItemChecked(position) != 2 || getItemChecked(position) == 1);
        checkBox.setVisibility(edit ? View.VISIBLE : View.GONE);
        viewHolder.setGone(R.id.rv_album_detail, edit == false);
        viewHolder.setGone(R.id.rv_delete, edit == false);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Row taps pass a payload, so only the checkbox is re-set and the image load and text
        // binding are skipped.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.setChecked(R.id.cb, selectAll && getItemChecked(position) != 2 || getItemChecked(position) == 1);
        }
    }
}
