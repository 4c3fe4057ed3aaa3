/*
 * Binds a vertical list of tracks, each row showing a two-digit index, a name and a play or pause
 * icon that reflects whether the local player is playing that track. The adapter registers with
 * the player singleton as a play-event listener while its RecyclerView holds it and is attached to
 * a window, and each play-status change redraws the whole list. Tapping a row while online, unless
 * it is a quick repeat tap, starts that single track and opens the music play screen.
 */
package com.cyredex.smart.module.course.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.OnPlayEventListener;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

public class ParentTypeAlbumAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder>
        implements OnPlayEventListener {
    /**
     * Activity used as the context for opening the play screen after a row tap.
     */
    private Activity mActivity;

    public ParentTypeAlbumAdapter(List<ListenBooksBean.ItemsBean> data, Activity activity) {
        super(R.layout.adapter_parent_type_other_album, data);
        this.mActivity = activity;
    }

    // Listens to the player singleton while its list is in a window, so play-state changes redraw
    // the icons; a list that leaves the window (a closed screen) or drops this adapter lets go.
    private final View.OnAttachStateChangeListener mWindowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            LocalPlayer.getInstance().addPlayEventListener(ParentTypeAlbumAdapter.this);
            // Refreshes the rows on reattach, since no play-status events arrived while detached
            // and the icons may be stale.
            notifyDataSetChanged();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            LocalPlayer.getInstance().removePlayEventListener(ParentTypeAlbumAdapter.this);
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The window listener covers later attach and detach cycles; the direct registration below
        // covers a list that is already in a window, where no attach callback arrives right away.
        recyclerView.addOnAttachStateChangeListener(mWindowListener);
        if (recyclerView.isAttachedToWindow()) {
            LocalPlayer.getInstance().addPlayEventListener(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(mWindowListener);
        // Removes both the window hook and the player registration, so the player singleton stops
        // calling this adapter once it leaves its list.
        LocalPlayer.getInstance().removePlayEventListener(this);
    }


    @Override
    protected void convert(BaseViewHolder helper, ListenBooksBean.ItemsBean item) {
        // Pads positions below 9 with a leading zero: position 0 shows "01", position 8 shows "09"
        // and position 9 shows "10".
        helper.setText(R.id.tv_index, (helper.getAdapterPosition() < 9
                ? ("0" + (helper.getAdapterPosition() + 1))
                : "" + (helper.getAdapterPosition() + 1)));
        helper.setText(R.id.tv_content, item.getName());

        // The icon is recomputed on each bind from what the local player is playing, which is why
        // status changes call notifyDataSetChanged.
        helper.setImageResource(R.id.iv_play, LocalPlayer.isLocalPlaying(item.forMateMusic())
                ? R.drawable.main_pause : R.drawable.ic_course_album_play);

        helper.getView(R.id.rl_root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                LocalPlayer.playSingleMusic(item.forMateMusic());
                Navigator.navigateToMusicPlay(mActivity, 0);
            }
        });
    }

    @Override
    public void onPlayStatusChanged(LocalPlayer.Status status, LocalPlayer.Status oldStatus) {
        // Rebinds every row so that each icon is recomputed in convert.
        notifyDataSetChanged();
    }

    /**
     * The other player events do not change what the rows show, so they are left empty.
     */
    @Override
    public void onMusicPlayError(Music music, int status, String errorMessage) {

    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onMusicChanged(Music oldMusic, Music newMusic) {

    }

    @Override
    public void onPlayModeChanged(LocalPlayer.PlayMode oldPlayMode, LocalPlayer.PlayMode newPlayMode) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }
}
