/*
 * Shows listen items as cards with a rounded cover, a title, a corner badge and a play or pause
 * icon; tapping a card plays that item and opens the music play screen. While its RecyclerView is
 * in a window, the adapter registers itself with the LocalPlayer singleton as a play event
 * listener. It redraws all rows on each play status change, so the icon follows the player.
 * Registration is tied to both the RecyclerView attachment and the window attachment, and each
 * detach undoes it.
 */
package com.cyredex.smart.module.main.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.OnPlayEventListener;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

public class MainTodayMusicListenAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, MainTodayMusicListenAdapter.ViewHolder> implements OnPlayEventListener {

    /**
     * Used only to open the play screen from a row click.
     */
    private Activity mActivity;

    public MainTodayMusicListenAdapter(@Nullable List<ListenBooksBean.ItemsBean> data, Activity activity) {
        super(R.layout.item_main_adult_today_music_listen, data);
        mActivity = activity;
    }

    // Listens to the player singleton while its list is in a window, so the play/pause icons stay
    // current; a list that leaves the window (a closed screen) or drops this adapter lets go.
    private final View.OnAttachStateChangeListener mWindowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            LocalPlayer.getInstance().addPlayEventListener(MainTodayMusicListenAdapter.this);
            // Redraws every row on reattach, because status changes that arrived while detached
            // were not heard and the icons may be stale.
            notifyDataSetChanged();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            LocalPlayer.getInstance().removePlayEventListener(MainTodayMusicListenAdapter.this);
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // From now on, the list's window attach and detach drive registration through
        // mWindowListener.
        recyclerView.addOnAttachStateChangeListener(mWindowListener);
        // The attach callback fires only on later attachments, so a list that is already showing
        // must register here directly.
        if (recyclerView.isAttachedToWindow()) {
            LocalPlayer.getInstance().addPlayEventListener(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Both hooks are removed, so a dropped adapter stays off the player even if the list is
        // shown again.
        recyclerView.removeOnAttachStateChangeListener(mWindowListener);
        LocalPlayer.getInstance().removePlayEventListener(this);
    }

    @Override
    protected void convert(final MainTodayMusicListenAdapter.ViewHolder helper, final ListenBooksBean.ItemsBean item) {

        LocalPlayer.getInstance().getPlayList();

        helper.setText(R.id.title, item.forMateMusic().getName());

        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(), helper.img, 10, R.drawable.ic_palce_hoder_sort, R.drawable.ic_palce_hoder_sort);

        //角标类型 1:自定义角标 0:按收费类型显示
        if (1 == item.getCornerMarkType() && EmptyUtils.isNotEmpty(item.getCornerMark())) {
            helper.tvRemark.setVisibility(View.VISIBLE);
            helper.tvRemark.setText(item.getCornerMark());
        } else if (item.getCornerMarkType() == 0) {
            // With corner mark type 0, the badge follows the fee: fee 2 shows the VIP text, fee 3
            // the boutique text, and any other fee hides the badge.
            switch (item.getFee()) {
                case 2:
                    helper.tvRemark.setVisibility(View.VISIBLE);
                    helper.tvRemark.setText(R.string.list_books_bean_vip);
                    break;
                case 3:
                    helper.tvRemark.setVisibility(View.VISIBLE);
                    helper.tvRemark.setText(R.string.list_books_bean_boutique);
                    break;
                default:
                    helper.tvRemark.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Any other mark type, or type 1 with an empty mark, hides the badge; each branch sets
            // the visibility because row views are recycled and may still show an old badge.
            helper.tvRemark.setVisibility(View.GONE);
        }

        // The play state is read on every bind, so a notifyDataSetChanged after a status change is
        // enough to flip the icons.
        helper.setImageResource(R.id.iv_play, LocalPlayer.isLocalPlaying(item.forMateMusic()) ? R.drawable.main_pause : R.drawable.main_play);

        // The click listener is replaced on each bind, so a recycled row plays the item it shows
        // now, not the one it showed before.
        helper.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, the tap only shows a network error toast; the fast-click
                // check comes after this.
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
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPlayStatusChanged(LocalPlayer.Status status, LocalPlayer.Status status1) {
        // Rebinds every row, since the callback does not say which item changed.
        notifyDataSetChanged();
    }

    @Override
    public void onMusicChanged(Music oldMusic, Music newMusic) {

    }

    @Override
    public void onPlayModeChanged(LocalPlayer.PlayMode lastMode, LocalPlayer.PlayMode mode) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onMusicPlayError(Music music, int errorCode, String currentUrl) {

    }

    /**
     * The generated ViewBinding fills these fields. convert uses img, tvRemark and root directly,
     * and sets ivPlay and title through BaseViewHolder by id.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.root)
        RelativeLayout root;
        @BindView(R.id.qiv_img)
        ImageView img;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_mark)
        TextView tvRemark;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
