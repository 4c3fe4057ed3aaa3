/*
 * Shows the player's current queue as a bottom-anchored dialog half the screen tall. The adapter
 * keeps no copy of the songs: the item count and each row are read from the LocalPlayer
 * singleton's PlayList on every bind. The fragment registers as a play-event listener, so track
 * and status changes redraw the list and move the highlight. Row taps play that index, the delete
 * icon runs remove(), and clear-all asks for confirmation before emptying the queue and finishing
 * the host activity.
 */
package com.cyredex.smart.module.queue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyredex.common.utils.CommonUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.OnPlayEventListener;
import com.cyredex.smart.player.PlayList;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.DividerItemDecoration;
import com.cyredex.smart.view.widget.CustomDialog;

/**
 * @Description 当前播放队列
 */
public class PlayQueueFragment extends AttachDialogFragment implements OnPlayEventListener {

    private static final String TAG = "RobotPlayListFragment";

    @BindView(R.id.view_close)
    RelativeLayout viewClose;

    /**
     * Unlike viewClose, this and playlistPlayMode are looked up by hand in onCreateView, because
     * loadData uses recyclerView before ButterKnife.bind runs.
     */
    RecyclerView recyclerView;

    TextView playlistPlayMode;

    private PlaylistAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives a frameless dialog with the CustomDatePickerDialog theme; setStyle has to run
        // before the dialog is created for the style to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDatePickerDialog);
    }

    public static PlayQueueFragment getNetInstance() {
        return new PlayQueueFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(lp);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.fragment_queue, container);
        recyclerView = (RecyclerView) view.findViewById(R.id.play_list);
        playlistPlayMode = (TextView) view.findViewById(R.id.playlist_playMode);
        LocalPlayer.PlayMode playMode = LocalPlayer.getInstance().getPlayMode();
        playlistPlayMode.setText(playMode.desc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Pairs with the removal in onDestroyView. The callbacks below call
        // adapter.notifyDataSetChanged, so the adapter must be set, by loadData, in this same
        // method.
        LocalPlayer.getInstance().addPlayEventListener(this);
        loadData();
        // Binds viewClose and the close and clear-all click handlers once the layout has been
        // inflated.
        ButterKnife.bind(this, view);
        return view;
    }

    private void loadData() {
        // The adapter is given no data: it reads the player's PlayList directly, so
        // notifyDataSetChanged only makes it read the list again.
        adapter = new PlaylistAdapter();
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, 1);
        recyclerView.addItemDecoration(itemDecoration);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is full width (-1 is MATCH_PARENT) and half the screen tall: a 1920 px
        // display gives 960, and the cast truncates, so 1081 gives 540.
        int height = (int) ((double) mContext.getResources().getDisplayMetrics().heightPixels * 0.5d);
        getDialog().getWindow().setLayout(-1, height);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.view_close)
    public void close() {
        dismiss();
    }

    @OnClick({R.id.playlist_clear_all, R.id.tv_playlist_clear_all})
    public void clearAllSongs() {
        showWarnDialog();
    }

    @Override
    public void onMusicChanged(Music oldMusic, Music newMusic) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMusicPlayError(Music music, int errorCode, String errorMsg) {

    }

    @Override
    public void onPlayModeChanged(LocalPlayer.PlayMode oldPlayMode, LocalPlayer.PlayMode newPlayMode) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onPlayStatusChanged(LocalPlayer.Status oldStatus, LocalPlayer.Status newStatus) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes one entry and keeps the playing index consistent. With [A,B,C,D] and C playing at 2:
     * removing 0 shifts C to index 1, so the index is decremented; removing 3 changes nothing;
     * removing 2 plays index 2 of [A,B,D], which is D. If the playing entry was last, the index is
     * clamped to the new last item. A list left empty releases the player instead.
     */
    private void remove(int position) {
        LocalPlayer robotPlayer = LocalPlayer.getInstance();
        PlayList playlist = robotPlayer.getPlayList();
        int playingPosition = playlist.getPlayingPosition();
        playlist.remove(position);
        if (playlist.isEmpty()) {
            robotPlayer.release();
        } else if (position < playingPosition) // 删除的位置在当前正在播放的位置之前，索引要减一
        {
            playingPosition--;
            playlist.setPlayingPosition(playingPosition);
        } else if (position == playingPosition) {
            // Status is read before play() so that, if it was not Playing, pause() follows and
            // switching to the new track does not leave playback running.
            LocalPlayer.Status status = robotPlayer.getStatus();
            robotPlayer.play((position > playlist.size() - 1) ? playlist.size() - 1 : position);
            if (status != LocalPlayer.Status.Playing) {
                robotPlayer.pause();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops the singleton player from calling into this fragment after its views
        // are gone.
        LocalPlayer.getInstance().removePlayEventListener(this);

    }

    private void showWarnDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("清空当前播放列表?");
        builder.setPositiveButton("清空", clearButtonListener);
        builder.setNegativeButton("取消", clearButtonListener);
        builder.create().show();
    }

    /**
     * Confirm reloads the queue with null, releases the player and finishes the host activity, so
     * clearing also closes the screen; cancel only dismisses.
     */
    private DialogInterface.OnClickListener clearButtonListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                ToastUtils.showToast("已清空");
                LocalPlayer robotPlayer = LocalPlayer.getInstance();
                robotPlayer.getPlayList().reload(null);
                robotPlayer.release();
                getActivity().finish();
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    };

    class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_playqueue_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LocalPlayer robotPlayer = LocalPlayer.getInstance();
            PlayList playlist = robotPlayer.getPlayList();
            if (playlist.isEmpty()) {
                Log.e(TAG, "onBindViewHolder play list is null");
                return;
            }
            Music song = playlist.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.songTime.setText(song.duration());
            itemViewHolder.songPlayCount.setText(CommonUtils.getFormatNum(song.getPlayCount()));
            itemViewHolder.songTitle.setText(song.getName() + "");

            // The playing song is shown in color_F2792C and every other row in listTextNormal;
            // both branches set a color, so recycled rows never keep a stale highlight.
            boolean isPlaying = robotPlayer.isPlaying(song);
            if (isPlaying) {
                itemViewHolder.songTitle.setTextColor(getResources().getColor(R.color.color_F2792C));
            } else {
                itemViewHolder.songTitle.setTextColor(getResources().getColor(R.color.listTextNormal));
            }
            // position is fixed at bind time, so taps and deletes use the index the row had when
            // it was last bound; the full notifyDataSetChanged after a delete rebinds every row
            // with its new index.
            holder.itemView.setOnClickListener(v -> robotPlayer.play(position));
            itemViewHolder.songDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    remove(position);
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes straight from the player's PlayList, so it follows removals without
            // any copy in the adapter.
            return LocalPlayer.getInstance().getPlayList().size();
        }


        class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.music_info)
            LinearLayout musicInfo;
            @BindView(R.id.song_title)
            TextView songTitle;

            @BindView(R.id.song_play_time)
            TextView songPlayCount;

            @BindView(R.id.song_time)
            TextView songTime;

            @BindView(R.id.song_delete)
            ImageView songDelete;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
