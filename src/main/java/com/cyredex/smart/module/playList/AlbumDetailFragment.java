/*
 * Shows the tracks of one album in a paged list and lets the user play one track, play all, or
 * enter a multi-select mode with select-all. Tracks are requested 100 at a time from
 * SmartApiHelper.getMusics, using the count already loaded as the start, and are appended to
 * musics, the list handed to the adapter. Select-all and play-all need every track, so when the
 * loaded count differs from sum, loadAll fetches the rest in one call and then plays or checks
 * everything, depending on clickPlayAll. The hosting AlbumDetailActivity supplies categoryId, the
 * album, a click() gate and the multi-select bar. Between onCreateView and onDestroyView the
 * fragment listens to LocalPlayer and redraws rows on track or status changes.
 */
package com.cyredex.smart.module.playList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnovex.shop.net.Resp;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.OnPlayEventListener;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ObjectUtil;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.recycler.AdapterErrorView;
import com.cyredex.smart.view.widget.recycler.SmartRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Description:音频列表的详情
 */
public class AlbumDetailFragment extends BaseFragment implements OnPlayEventListener {

    /**
     * Page size for loadData. With 250 tracks, requests go out after 0, 100 and 200 tracks are
     * loaded.
     */
    private static final int PAGE_SIZE = 100;
    @BindView(R.id.cb_all)
    TextView cbAll;
    @BindView(R.id.view_finish)
    TextView viewFinish;
    @BindView(R.id.view_edit)
    RelativeLayout viewEdit;
    @BindView(R.id.rv_list)
    SmartRecyclerView rvList;
    @BindView(R.id.view_unedit)
    RelativeLayout viewUnedit;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.tv_albm_nums)
    TextView tvAlbmNums;
    private PlayListAdapter adapter;
    private List<Music> musics = new ArrayList<>();
    private long playListId;// 播放列表id
    /**
     * Set only through setAlbumMediaTotalCount and compared with musics.size() to decide whether
     * loadAll must run first.
     */
    private int sum;// 专辑内音频文件的总数
    /**
     * Records cbAll's selected state right after a cb_all click; the host reads it through
     * isSelectAll.
     */
    private boolean selectAll = false;
    /**
     * Tells loadAll what to do with the full list: true plays it, false checks every row.
     */
    private boolean clickPlayAll = false;
    /**
     * A value of 1 sends tapped tracks to addToRobot instead of the local player and hides
     * viewUnedit.
     */
    private int musicType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, playListId and musicType stay 0.
        if(getArguments()!=null){
            playListId = getArguments().getLong("playlist_id");
            musicType = getArguments().getInt("music_type");
        }
    }

    /**
     * Writes the same keys onCreate reads; a fragment created any other way starts with both
     * values unset.
     */
    public static AlbumDetailFragment newInstance(long typeId, int musicType) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("playlist_id", typeId);
        bundle.putInt("music_type", musicType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_play_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and hooks the @OnClick handler onto the inflated root.
        ButterKnife.bind(this, rootView);
        // Paired with the removal in onDestroyView, so the player stops calling into a fragment
        // whose views are gone.
        LocalPlayer.getInstance().addPlayEventListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalPlayer.getInstance().removePlayEventListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAdapter();
        // The loading state stays up until loadData's callbacks switch it to success or error.
        loadingView.showLoading();
        loadData();
        if(musicType == 1){
            viewUnedit.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        adapter = new PlayListAdapter(getContext());
        rvList.setAdapter(adapter);
        adapter.setNewData(musics);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setOnErrorClickListener(new AdapterErrorView.OnErrorClickListener() {
            @Override
            public void onClickRetry() {
                // A retry runs only while the fragment is still attached to its activity.
                if (getPlayListActivity() != null) {
                    getPlayListActivity().retryLoad();
                    loadData();
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // When the host's click() returns true, the tap is dropped.
            if (getPlayListActivity().click()){
                return;
            }
            // In edit mode a tap flips the row's check (getItemChecked returns 1 when checked),
            // and cbAll then shows whether every row is now checked.
            if (AlbumDetailFragment.this.adapter.isEdit()) {
                if (AlbumDetailFragment.this.adapter.getItemChecked(position) == 1) {
                    AlbumDetailFragment.this.adapter.setItemChecked(position, false);
                } else {
                    AlbumDetailFragment.this.adapter.setItemChecked(position, true);
                }
                AlbumDetailFragment.this.adapter.notifyItemChanged(position, "update");
                cbAll.setSelected(AlbumDetailFragment.this.adapter.isItemAllCheck());
            }else{
                // position indexes musics directly, so list order and row order must match.
                clickMusic(musics.get(position), position);
            }

        });
        // Load-more calls loadData, which asks for the next page starting after the rows already
        // in musics.
        adapter.setOnLoadMoreListener(this::loadData, rvList);
    }

    private void clickMusic(Music music, int position) {
        if(musicType == 1) {// 添加到音响端
            if (getActivity() instanceof AlbumDetailActivity) {
                ((AlbumDetailActivity)getActivity()).addToRobot(false, music);
            }
        }else {
            // Playback restarts with the whole list at this position only when the tapped track is
            // not the current one; tapping the current track just opens the player screen.
            if (!LocalPlayer.getInstance().isCurrentMusic(music)) {
                LocalPlayer.playMusics(musics, position);
                adapter.notifyDataSetChanged();
            }
            Navigator.navigateToMusicPlay(getActivity(), 0);
        }
    }

    /**
     * Clearing first makes loadData start again from zero.
     */
    public void refresh(){
        musics.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    public void loadData() {
        mCompositeDisposable.add(SmartApiHelper.getMusics(playListId, musics.size(), PAGE_SIZE)
                .subscribe(new Consumer<Resp<ArrayList<Music>>>() {
                    @Override
                    public void accept(Resp<ArrayList<Music>> musicListResp) throws Exception {
                        loadingView.showSuccess();
                        // A failed, null or empty page goes to loadError; with rows already
                        // shown that only ends load-more, and an empty album shows the no-data
                        // page.
                        if (musicListResp.isSuccess() && musicListResp.getData()!=null &&  musicListResp.getData().size() > 0) {
                            for (Music music : musicListResp.getData()) {
                                music.setAlbumId(playListId);
                                // Each track is tagged with the album id, the host's categoryId
                                // and the album name; requireNonNull throws if the fragment has
                                // lost its activity.
                                music.setCategoryId(getPlayListActivity().categoryId);
                                music.setAlbumName(((AlbumDetailActivity) Objects.requireNonNull(getActivity())).album.getName());
                            }
                            musics.addAll(musicListResp.getData());
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                            // Keeps select-all in force for the rows just appended.
                            if (cbAll.isSelected()) {
                                adapter.setItemCheckedAll();
                            }
                            cbAll.setEnabled(true);
                        } else {
                            loadError();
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

    /**
     * 加载所有音频文件
     */
    private void loadAll() {
        // The dialog is closed in both the result and the error callbacks.
        startProgressDialog("加载中...");
        // Asks for everything not yet loaded in one request. For example, with sum 250 and 100
        // loaded, it requests 150 tracks after the first 100.
        mCompositeDisposable.add(SmartApiHelper.getMusics(playListId, musics.size(), sum - musics.size())
                .subscribe(new Consumer<Resp<ArrayList<Music>>>() {
                    @Override
                    public void accept(Resp<ArrayList<Music>> musicListResp) throws Exception {
                        stopProgressDialog();
                        if (musicListResp.isSuccess()) {
                            ArrayList<Music> newMusics = musicListResp.getData();
                            // A successful but empty result only closes the dialog: nothing is
                            // played or checked.
                            if (ObjectUtil.isNotEmpty(newMusics)) {
                                for (Music music : newMusics) {
                                    music.setAlbumId(playListId);
                                    music.setCategoryId(getPlayListActivity().categoryId);
                                }
                                musics.addAll(newMusics);
                                adapter.loadMoreComplete();
                                // With every track loaded, load-more is switched off and shown as
                                // ended.
                                adapter.setEnableLoadMore(false);
                                adapter.loadMoreEnd(true);
                                if (clickPlayAll) {
                                    // The new rows have not been redrawn yet, so the adapter is
                                    // notified before playback starts.
                                    adapter.notifyDataSetChanged();
                                    playAllMusic();
                                } else {
                                    adapter.setItemCheckedAll();
                                    cbAll.setSelected(true);
                                }
                            }
                        } else {
                            showShortToast(R.string.music_load_all_fail);
                            loadError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stopProgressDialog();
                        showShortToast(R.string.music_load_all_fail);
                        loadError();
                    }
                }));
    }

    private void loadError() {
        // The error view gets a retry action that shows loading again and reloads from the current
        // list size.
        loadingView.showDefaultError(adapter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();
                loadData();
            }
        });
    }

    /**
     * Until this is called sum is 0, so any non-empty list differs from it and both select-all and
     * play-all go through loadAll.
     */
    public void setAlbumMediaTotalCount(int nums) {
        sum = nums;
    }


    @OnClick({R.id.cb_all, R.id.view_finish, R.id.view_muilt_select, R.id.view_play_all, R.id.view_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_all:
                // With no tracks loaded, select-all does nothing.
                if (musics.isEmpty()) {
                    return;
                }
                if (cbAll.isSelected()) {
                    cbAll.setSelected(false);
                    adapter.setItemUnCheckedAll();
                } else {
                    // If every track is already loaded, rows are checked at once; otherwise
                    // loadAll checks them and selects cbAll when its response arrives.
                    if (musics.size() == sum) {// 当前已加载的音频数量和总数一致的情况
                        cbAll.setSelected(true);
                        adapter.setItemCheckedAll();
                    } else {
                        clickPlayAll = false;
                        loadAll();
                    }
                }
                selectAll = cbAll.isSelected();
                break;
            case R.id.view_finish:
                if (musics.isEmpty()) {
                    return;
                }
                finishEdit();
                break;
            case R.id.view_muilt_select:
                if (getPlayListActivity().click()){
                    return;
                }
                if (musics.isEmpty()) {
                    return;
                }
                // Entering edit mode opens the adapter's edit state, shows the host's multi-select
                // bar, swaps the two bars and starts with nothing checked.
                adapter.openEdit();
                getPlayListActivity().showMultSelect(true);
                viewEdit.setVisibility(View.VISIBLE);
                viewUnedit.setVisibility(View.GONE);
                adapter.setItemUnCheckedAll();
                break;
            case R.id.view_play_all:
                if (getPlayListActivity().click()){
                    return;
                }
                if (musics.isEmpty()) {
                    return;
                }
                // Set before loadAll, so its callback plays the list instead of checking it.
                clickPlayAll = true;
                if (musics.size() == sum) {
                    playAllMusic();
                } else {
                    loadAll();
                }
                break;
            // view_edit clicks also land here and do nothing.
            default:
                break;
        }
    }

    public AlbumDetailActivity getPlayListActivity() {
        // Returns null once the fragment is detached.
        return (AlbumDetailActivity) getActivity();
    }

    /**
     * Undoes the multi-select entry: hides the host bar, clears every check and cbAll, closes edit
     * mode and swaps the bars back.
     */
    private void finishEdit() {
        getPlayListActivity().showMultSelect(false);
        adapter.setItemUnCheckedAll();
        cbAll.setSelected(false);
        adapter.closeEdit();
        viewEdit.setVisibility(View.GONE);
        viewUnedit.setVisibility(View.VISIBLE);
    }

    private void playAllMusic() {
        if (getPlayListActivity().click()){
            return;
        }
        // Opens the player screen and starts the whole list; no start position is passed here.
        Navigator.navigateToMusicPlay(getActivity(), 0);
        LocalPlayer.playMusics(musics);
    }

    @Override
    public void onMusicChanged(Music oldMusic, Music newMusic) {
        // Redraws every row so the playing marker follows the player.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayStatusChanged(LocalPlayer.Status oldStatus, LocalPlayer.Status newStatus) {
        adapter.notifyDataSetChanged();
    }

    public Album getAlbum(){
        AlbumDetailActivity activity = getPlayListActivity();
        if(activity!=null){
            return activity.album;
        }
        return null;
    }


    /**
     * The remaining player callbacks are not used here.
     */
    @Override
    public void onPlayModeChanged(LocalPlayer.PlayMode oldPlayMode, LocalPlayer.PlayMode newPlayMode) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onMusicPlayError(Music music, int type, String message) {

    }


    /**
     * Returns musics itself, not a copy, so callers see later appends.
     */
    public List<Music> getMusics() {
        return musics;
    }

    public PlayListAdapter getAdapter() {
        return adapter;
    }

    public boolean isSelectAll() {
        return selectAll;
    }
}
