/*
 * Lists music from the play history and marks the track the player is currently playing. initView
 * creates the adapter and then calls initData, which attaches the click listener and starts
 * loading, so initData needs the adapter to exist first. Loading asks the music data source for
 * history with the window "-7 days" on an IO thread, and handles the result on the main thread.
 * The fragment registers itself as a player event listener in initView and removes itself in
 * onDestroyView. Between those calls, every track or status change redraws the whole list so the
 * play and pause icons follow the player.
 */
package com.cyredex.smart.module.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.music.HistoryRecordMusic;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.OnPlayEventListener;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.OffineDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HistoryMusicFragment extends BaseFragment implements OnPlayEventListener {
    private static final String TAG = "HistoryMusicFragment";




    @BindView(R.id.play_rv_list)
    RecyclerView playRvList;
    @BindView(R.id.fragment_history_music_emptyView)
    LoadingView emptyView;


    /**
     * Created in initView; every player callback and the click handler use it.
     */
    private Adapter adapter;

    /**
     * Holds the last non-empty history list; empty or failed loads leave it unchanged.
     */
    private List<HistoryRecordMusic> mHistoryRecordMusics;






    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_history_music;
    }

    /**
     * Must run after initView has created the adapter, because it attaches the listener to it and
     * then starts the first load.
     */
    protected void initData() {



        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    // Rows register only the root view, so each row tap lands here.
                    case R.id.root:
                        HistoryRecordMusic item = (HistoryRecordMusic) adapter.getData().get(position);
                        if (item == null) return;
                        // A record marked deleted opens the offline dialog instead of playing.
                        // Otherwise the player screen opens and the item plays on its own.
                        if (item.isDelete()) {
                            showOffineDialog();
                        } else {
                            Navigator.navigateToMusicPlay(getActivity(), 0);
                            LocalPlayer.playSingleMusic(item);
                        }
                        // Redraws every row so the play icon moves to the newly chosen item.
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        setData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        playRvList.setLayoutManager(linearLayoutManager2);
        // Starts with an empty list; setData later swaps in the loaded records with setNewData.
        List<HistoryRecordMusic> musicList = new ArrayList<>();
        adapter = new Adapter(R.layout.item_history_record_item, musicList);
        playRvList.setAdapter(adapter);
        playRvList.setHasFixedSize(true);

        // The listener is registered after initData has started the load. onDestroyView removes
        // it.
        initData();
        LocalPlayer.getInstance().addPlayEventListener(this);
    }

    /**
     * Shows the loading state, then reads history on Schedulers.io and handles the result on the
     * main thread, so the LoadingView and adapter are only touched on the UI thread. A null or
     * empty list takes the same error path as a thrown error.
     */
    private void setData(){
        emptyView.showLoading();
        mCompositeDisposable.add(
                DataSource.provideMusicDataSource()
                .getHistoryMusics("-7 days")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HistoryRecordMusic>>() {
                    @Override
                    public void accept(List<HistoryRecordMusic> playRecordMusics) throws Exception {
                        if(null == playRecordMusics || playRecordMusics.isEmpty()){
                            loadError();
                        }else{
                            emptyView.showSuccess();
                            adapter.setNewData(playRecordMusics);
                            mHistoryRecordMusics = playRecordMusics;
                            setPlayCounts(playRecordMusics);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadError();
                    }
                })
        );

    }

    private void loadError() {
        // The retry button shows the loading state and calls setData again; each retry adds one
        // more subscription to the composite disposable.
        emptyView.showDefaultError(view -> {
            emptyView.showLoading();
            setData();
        });
    }


    /**
     * Builds an array of the records' ids in the same order as the list. For three records,
     * ids[0..2] hold their getId() values.
     */
    private void setPlayCounts(List<HistoryRecordMusic> result){
        long[] ids = new long[result.size()];

        for(int i = 0;i<result.size() ; i++){
            ids[i] = result.get(i).getId();
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initView, so player events stop reaching this fragment
        // after its view is gone.
        LocalPlayer.getInstance().removePlayEventListener(this);
    }

    @Override
    public void onMusicChanged(Music oldMusic, Music newMusic) {
        // The whole list is redrawn because both the old and the new track's rows change icon.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onPlayModeChanged(LocalPlayer.PlayMode oldPlayMode, LocalPlayer.PlayMode playMode) {

    }

    @Override
    public void onPlayStatusChanged(LocalPlayer.Status oldStatus, LocalPlayer.Status status) {
        // A play or pause changes only the current row's icon, but the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onMusicPlayError(Music music, int errorCode, String errorMsg) {

    }
    /**
     * Draws one history row: title, duration, formatted play count, album cover and play-state
     * icon.
     */
    private class Adapter extends BaseQuickAdapter<HistoryRecordMusic, BaseViewHolder> {

        public Adapter(int layoutResId, @Nullable List<HistoryRecordMusic> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryRecordMusic item) {
            QMUIRadiusImageView ivAlbum = helper.getView(R.id.iv_album);
            ImageView ivPlayStatus = helper.getView(R.id.iv_play_status);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvNums = helper.getView(R.id.tv_nums);

            tvTitle.setText(item.getName());
            tvTime.setText(item.duration());
            tvNums.setText(CommonUtils.getFormatNum(item.getPlayCount()));
            GlideImageLoader.loader(mContext,item.getAlbumCover(),ivAlbum);
            // Deleted records get the grey title color, and the others the normal one. Both
            // branches set a color, so recycled rows never keep the wrong one.
            if (item.isDelete()){
                tvTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorGrayText));
            }else {
                tvTitle.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorText));
            }


            LocalPlayer manager = LocalPlayer.getInstance();
            Music currentMusic = manager.getCurrentMusic();
            // A row is current when its id equals the id of the player's current music; with no
            // current music, no row is current.
            boolean isCurrent = currentMusic != null && item.getId() == currentMusic.getId();


            // The pause icon appears only on the current row while the status is Playing. A paused
            // current row shows the play icon like the others.
            boolean isPlaying = isCurrent && manager.isStatus(LocalPlayer.Status.Playing);

            ivPlayStatus.setImageResource(isPlaying ? R.drawable.ic_play_status_pause : R.drawable.ic_play_status);
            helper.addOnClickListener(R.id.root);

            // setGone shows the divider when its second argument is true. With three rows,
            // positions 0 and 1 show it and the last row, position 2, hides it.
            helper.setGone(R.id.line,helper.getAdapterPosition() != mData.size()-1);


        }
    }


    /**
     * The confirm button only dismisses the dialog; it is given an empty label.
     */
    public void showOffineDialog() {
        OffineDialog offineDialog = new OffineDialog(getActivity());
        offineDialog.setYesOnclickListener("", new OffineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                offineDialog.dismiss();
            }
        });
        offineDialog.show();
    }



}
