/*
 * Shows the user's favourite songs and lets them play the songs, queue them, delete them or push
 * them to a bound robot. The songs load from the server in pages of 100, using the last loaded
 * song's id as the cursor. mMusics is the one list shared with FavAdapter, so each load or delete
 * changes it in place and then notifies the adapter. Edit mode swaps the toolbar views and shows
 * checkboxes, and bulk actions read the adapter's checked rows. Select-all and play-all first call
 * loadAll when fewer than sum songs are loaded, and clickPlayAll tells its callback which of the
 * two to finish.
 */
package com.cyredex.smart.module.myfav;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.persistence.music.MusicList;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.event.RxMessageEvent;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.OnPlayEventListener;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ObjectUtil;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.loading.AppLoadMoreView;
import com.cyredex.smart.view.loading.LoadingNoData;
import com.cyredex.smart.view.loading.LoadingView;
import com.cyredex.smart.view.widget.CustomDialog;
import com.cyredex.smart.view.widget.RobotNetworkDialog;
import com.cyredex.smart.view.widget.UnbindDeviceDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 我喜欢的音乐
 */
public class FavFragment extends BaseFragment implements OnPlayEventListener {
    @BindView(R.id.play_rv_list) RecyclerView playRvList;
    @BindView(R.id.toolbar_title) TextView    title;
    @BindView(R.id.loading_view)  LoadingView loadingView;
    public FavAdapter adapter;
    @BindView(R.id.view_unedit)   RelativeLayout viewUnedit;
    @BindView(R.id.view_edit)     RelativeLayout viewEdit;
    @BindView(R.id.rl_all)        RelativeLayout rlAll;

    private        RobotNetworkDialog baseDialog;

    /**
     * Page size for loadData; loadAll instead asks for exactly the remaining count.
     */
    private final  static int        PAGE_SIZE       = 100;

    private List<Music> mMusics = new ArrayList<>();
    /**
     * Songs pending deletion: filled by delete, read by sendDelete, and its size is subtracted
     * from sum on success.
     */
    private List<Music> selectedItem = new ArrayList<>();
    /**
     * Cursor sent to getFavoriteMusics: the last loaded song's id, or 0 to fetch from the start.
     */
    private long mCurrentMusicId = 0;
    /**
     * Server-reported total, compared with mMusics.size() to tell whether every favourite is
     * loaded.
     */
    private int  sum;                       //总数
    /**
     * Set before loadAll: true makes its callback play everything, false makes it check every row.
     */
    private boolean clickPlayAll;

    /**
     * Confirmation for a bulk delete: positive sends the songs already collected in selectedItem,
     * and negative only dismisses.
     */
    private DialogInterface.OnClickListener clearButtonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: // "确认"
                    sendDelete();
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE: // "取消"
                    dialog.dismiss();
                default:
                    break;
            }
        }
    };

    private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    Navigator.navigateToEsp(getContext());
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };



    @Override
    protected void initView(Bundle savedInstanceState) {
        // Added here and removed in onDestroyView, so playback callbacks redraw the list only
        // while the view exists.
        LocalPlayer.getInstance().addPlayEventListener(this);
        initEvent();
        initAdapter();
        loadingView.showLoading();
        // loadData(false) clears the list, so the first request uses cursor 0.
        loadData(false);
    }

    @OnClick({R.id.view_finish, R.id.rl_all, R.id.view_muilt_select, R.id.rl_play_all, R.id.view_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_finish:
                openEdit(false);
                break;
            case R.id.view_muilt_select://编辑
                openEdit(true);
                break;
            case R.id.view_delete://删除
                delete(-1);
                break;
            case R.id.rl_play_all://播放全部
                // Play-all needs the full list: with sum 250 and 100 loaded, loadAll fetches the
                // other 150 first and then plays.
                if (mMusics.isEmpty()) return;
                clickPlayAll = true;
                if (mMusics.size() != sum) {
                    loadAll();
                } else {
                    playAllMusic();
                }
                break;
            case R.id.rl_all://全选

                if (mMusics.isEmpty()) return;

                // A selected toggle clears every check; otherwise a partial list goes through
                // loadAll with clickPlayAll false, whose callback checks all rows and selects this
                // toggle.
                if (rlAll.isSelected()) {
                    rlAll.setSelected(false);
                    adapter.setItemUnCheckedAll();
                } else {
                    if (mMusics.size() == sum) {
                        rlAll.setSelected(true);
                        adapter.setItemCheckedAll();
                    } else {
                        clickPlayAll = false;
                        loadAll();
                    }

                }
                break;
        }
    }

    private void initEvent() {
        RxBus.getDefault().subscribe(this, new RxBus.Callback<RxMessageEvent>() {
            @Override
            public void onEvent(RxMessageEvent messageEvent) {
                // A favourite change reported on the bus reloads from the first page, dropping any
                // appended pages.
                if (EmptyUtils.isNotEmpty(messageEvent) && "message_event_music_favorite_state_change".equalsIgnoreCase(messageEvent.getEventType())) {
                    loadData(false);

                }
            }
        });
    }


    private void initAdapter() {
        playRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FavAdapter(mMusics);

        adapter.setLoadMoreView(new AppLoadMoreView());
        playRvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap turns 1 into 2, and 0 or 2 into 1; the "update" payload makes the adapter
                // redraw only the checkbox.
                if (FavFragment.this.adapter.isEdit()) {
                    if (FavFragment.this.adapter.getItemChecked(position) == 1) {
                        FavFragment.this.adapter.setItemChecked(position, false);
                    } else {
                        FavFragment.this.adapter.setItemChecked(position, true);
                    }

                    rlAll.setSelected(FavFragment.this.adapter.isItemAllCheck());
                    FavFragment.this.adapter.notifyItemChanged(position,"update");
                } else {
                    // Deleted songs can't be played; other rows queue the whole list starting at
                    // this song.
                    if (mMusics.get(position).isDelete()) {
                        showShortToast(getString(R.string.music_favorite_is_deleted));
                        return;
                    }
                    addToPhone(true, position);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row buttons are hidden in edit mode, and this return ignores any tap that still
                // arrives.
                if (FavFragment.this.adapter.isEdit()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.rv_album_detail:
                        if (mMusics.isEmpty()) return;
                        Music data = mMusics.get(position);
                        //跳转到专辑详情
                        if (data != null && data.getAlbumId() > 0) {
                            Navigator.navigateToPlayList(getContext(), data.getAlbumId());
                        }
                        break;
                    case R.id.rv_delete:
                        // A single-row delete skips the confirmation dialog.
                        delete(position);
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Scrolling to the end appends the next page after the last loaded id.
                loadData(true);
            }
        }, playRvList);
    }

    private void loadData(final boolean loadMore) {
        // A refresh empties the list so the cursor falls back to 0; a load-more keeps the list and
        // uses the last song's id.
        if (!loadMore) {
            mMusics.clear();
        }
        if (mMusics.size() != 0) {
            Music data = mMusics.get(mMusics.size() - 1);
            mCurrentMusicId = data.getId();
        } else {
            mCurrentMusicId = 0;
        }

        mCompositeDisposable.add(SmartApiHelper.getFavoriteMusics(mCurrentMusicId, 0, PAGE_SIZE)
                .subscribe(new Consumer<Resp<MusicList>>() {
                    @Override
                    public void accept(Resp<MusicList> fivMusicResp) throws Exception {
                        // An empty page is treated as failure and shows the error view with retry
                        // true; a thrown error passes retry false.
                        if (fivMusicResp.isSuccess() && fivMusicResp.getData() != null && fivMusicResp.getData().getItems().size() > 0) {
                            if (!loadMore) {
                                mMusics.clear();
                            }
                            rlAll.setEnabled(true);
                            loadingView.showSuccess();
                            for (Music favMusic : fivMusicResp.getData().getItems()) {
                                // Everything this endpoint returns is a favourite, so the flag is
                                // set locally.
                                favMusic.setFavorite(true);
                            }
                            mMusics.addAll(fivMusicResp.getData().getItems());
                            adapter.notifyDataSetChanged();

                            // sum is refreshed from every page and written into the title.
                            sum = fivMusicResp.getData().getSum();
                            adapter.loadMoreComplete();
                            setMusicCount(sum);
                        } else {
                            loadError(true);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadError( false);
                    }
                }));
    }

    private void loadError( final boolean retry) {
        // Passes whether the adapter holds more than 15 items, plus the retry flag; the click
        // handler reloads from the first page.
        loadingView.showDefaultError(adapter, LoadingNoData.FAVORITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                loadData(false);
            }
        }, adapter.getItemCount() > 15, retry);
    }

    /**
     * mMusics must be non-empty because its last song supplies the cursor; both callers return
     * early on an empty list.
     */
    private void loadAll() {
        startProgressDialog(getString(R.string.loading));
        Music music = mMusics.get(mMusics.size() - 1);
        mCurrentMusicId = music.getId();
        mCompositeDisposable.add(SmartApiHelper.getFavoriteMusics(mCurrentMusicId, 0, sum - mMusics.size())
                .subscribe(new Consumer<Resp<MusicList>>() {
                    @Override
                    public void accept(Resp<MusicList> resp) throws Exception {
                        // The progress dialog closes before branching, so every successful
                        // response hides it.
                        stopProgressDialog();
                        if (resp.isSuccess()) {
                            List<Music> favMusics = resp.getData().getItems();

                            // A successful but empty response leaves the list and checks
                            // unchanged.
                            if (ObjectUtil.isNotEmpty(favMusics)) {
                                for (Music item : favMusics) {
                                    item.setFavorite(true);
                                }
                                mMusics.addAll(favMusics);
                                // Marks paging as finished after the rest is appended.
                                adapter.loadMoreEnd(false);
                                if (clickPlayAll) {
                                    adapter.notifyDataSetChanged();
                                    playAllMusic();
                                } else {
                                    // setItemCheckedAll redraws the list itself.
                                    adapter.setItemCheckedAll();
                                    rlAll.setSelected(true);
                                }
                            }
                        } else {
                            showShortToast(getString(R.string.music_favorite_load_all_net_error));
                            loadError( false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showShortToast(getString(R.string.music_favorite_load_all_net_error));
                        stopProgressDialog();
                        loadError( false);
                    }
                }));
    }

    public void setMusicCount(int count) {
        // Also runs after deletes; when the list becomes empty it shows the error view and leaves
        // edit mode.
        title.setText("我喜欢的歌曲列表(" + count + "首)");

        if (mMusics.isEmpty()) {
            loadError(true);
            openEdit(false);
        }
    }

    /**
     * 播放全部
     */
    private void playAllMusic() {
        Navigator.navigateToMusicPlay(getActivity(), 0);
        LocalPlayer.playMusics(mMusics);
    }

    public void openEdit(boolean openEdit) {
        // Edit mode can't open on an empty list; closing always goes through.
        if(mMusics.isEmpty() && openEdit){
             return;
        }

        // Both branches clear all checks, so entering or leaving edit mode starts with nothing
        // selected.
        if (openEdit) {
            adapter.openEdit();
            viewEdit.setVisibility(View.VISIBLE);
            viewUnedit.setVisibility(View.GONE);
            adapter.setItemUnCheckedAll();
        } else {
            adapter.setItemUnCheckedAll();
            rlAll.setSelected(false);
            adapter.closeEdit();
            viewEdit.setVisibility(View.GONE);
            viewUnedit.setVisibility(View.VISIBLE);
        }

        // The host is cast to MainActivity to mirror the edit state; a detached fragment skips
        // this.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showFavEdit(openEdit);
        }
    }

    /**
     * Edit-bar actions: phone queues the checked songs after the current one, robot pushes them,
     * and delete works like the toolbar delete.
     */
    public void onEditClick(View view) {
        switch (view.getId()) {
            case R.id.view_play_phone://播放至手机
                addToPhone(false, 0);
                break;
            case R.id.view_play_robot://添加至播放列表
                addToRobot();
                break;
            case R.id.view_delete://删除
                delete(-1);
                break;
        }
    }


    /**
     * position < 0 means a bulk delete of the checked rows behind a confirmation; any other value
     * deletes that one row at once.
     */
    private void delete(int position) {
        selectedItem.clear();
        if (position < 0) {
            // In the bulk case the field is replaced by the adapter's new list rather than filled.
            selectedItem = adapter.getSelectedItem();
            if (selectedItem == null || selectedItem.isEmpty()) {
                showShortToast(getString(R.string.music_please_selected));
                return;
            }
            showWarnDialog();
        } else {
            selectedItem.add(mMusics.get(position));
            sendDelete();
        }
    }

    private void sendDelete(){
        mCompositeDisposable.add(SmartApiHelper.deleteFavoriteMusics(selectedItem)
                .subscribe(new Consumer<Resp>() {
                    @Override
                    public void accept(Resp resp) throws Exception {
                        if(resp.isSuccess()){
                            // On success sum drops by the number deleted, the songs leave mMusics
                            // through equals, and every check resets so old position keys don't
                            // land on shifted rows.
                            sum=sum-selectedItem.size();
                            mMusics.removeAll(selectedItem);
                            adapter.setItemUnCheckedAll();
                            adapter.notifyDataSetChanged();
                            setMusicCount(sum);
                        }else{
                            // On failure the list is left as it was and only a toast is shown.
                            ToastUtils.showToast(getString(R.string.music_favorite_del_music_net_error));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(getString(R.string.music_favorite_del_music_net_error));
                    }
                }));
    }

    private void showWarnDialog(){
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(getActivity());
        customBuilder .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.music_favorite_delete_selected))
                .setPositiveButton(getString(R.string.sure), clearButtonListener)
                .setNegativeButton(getString(R.string.cancel), clearButtonListener);
        customBuilder.create().show();
    }

    /**
     * 添加到播放列表
     */
    private void addToPhone(boolean playAll, int position) {

        // A local list, separate from the selectedItem field that deletion uses.
        ArrayList<Music> selectedItem = new ArrayList<>();
        if (playAll) {
            // The whole list minus deleted items is queued. position is mapped to the tapped row's
            // index in the filtered list.
            Music tapped = mMusics.get(position);
            // Example: mMusics [A, B deleted, C] and a tap at position 2 queue [A, C] starting at
            // index 1; the tapped song is never deleted, since the item click rejects those.
            for (Music music : mMusics) {
                if (!music.isDelete()) {
                    selectedItem.add(music);
                }
            }
            LocalPlayer.playMusics(selectedItem, selectedItem.indexOf(tapped));
            Navigator.navigateToMusicPlay(getActivity(), 0);
            adapter.notifyDataSetChanged();
        } else {
            // Checked songs, minus deleted ones, go into the local player at the next play
            // position.
            ArrayList<Music> fivMusics = adapter.getSelectedItem();
            if (fivMusics == null || fivMusics.isEmpty()) {
                showShortToast(getString(R.string.music_please_selected));
                return;
            }
            for (Music music : fivMusics) {
                if (!music.isDelete()) {
                    selectedItem.add(music);
                }
            }

            LocalPlayer.addMusicsToNextPlayPosition(selectedItem);
            ToastUtils.showEnqueueToPlayListSuccess();
        }
    }

    private void addToRobot() {
        // check bind
        if (SyncDataManager.isBind()) {
            // A bound device that reports no push support gets a toast instead of a request.
            if (DataSource.provideDeviceInfoDataSource().notSupportPushMusicToRobot()) {
                ToastUtils.showToast(mBaseActivity, getString(R.string.current_device_not_support_push), Gravity.CENTER, Toast.LENGTH_SHORT);
            } else {
                // The progress dialog opens before the selection check, so the empty-selection
                // path must close it.
                startProgressDialog();
                ArrayList<Music> fivMusics = adapter.getSelectedItem();
                if (fivMusics == null || fivMusics.isEmpty()) {
                    stopProgressDialog();
                    showShortToast(getString(R.string.music_please_selected));
                    return;
                }
                mCompositeDisposable.add(SmartApiHelper.addFavoriteMusicsAfter(6L, 0, adapter.getSelectedItem(), true, false)
                        .subscribe(new Consumer<Resp>() {
                            @Override
                            public void accept(Resp resp) throws Exception {
                                onSuccess(resp);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                stopProgressDialog();
                                ToastUtils.showAddSongError();
                            }
                        }));

            }
        } else {
            // Without a bound device the unbind dialog is shown; any exception from building or
            // showing it is printed and swallowed.
            try {
                new UnbindDeviceDialog.Builder(getActivity()).create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After closing the progress dialog: success shows a toast, code "701" shows one
     * RobotNetworkDialog that is created once and reused, and anything else shows the add-song
     * error.
     */
    private void onSuccess(Resp resp) {
        stopProgressDialog();
        if (resp.isSuccess()) {
            ToastUtils.showEnqueueToRobotPlayListSuccess();
        } else if ("701".equals(resp.getCode())) {
            if (baseDialog == null) {
                baseDialog = new RobotNetworkDialog(mBaseActivity);
            }
            baseDialog.show();
        } else {
            ToastUtils.showAddSongError();
        }
    }


    @Override
    public void onBackPressed() {
        // Back leaves edit mode first; only outside edit mode does it reach the base handling.
        if (adapter.isEdit()) {
            openEdit(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the play listener from initView and the bus subscription from initEvent, so no
        // callback reaches views that are gone.
        LocalPlayer.getInstance().removePlayEventListener(this);
        RxBus.getDefault().unregister(this);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_fav;
    }


    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onMusicChanged(Music oldMusic, Music newMusic) {
        // A song change redraws every row so the highlight and animation move to the new song.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMusicPlayError(Music music, int errorCode, String errorString) {

    }

    @Override
    public void onPlayModeChanged(LocalPlayer.PlayMode oldPlayMode, LocalPlayer.PlayMode newPlayMode) {

    }

    @Override
    public void onPlayStatusChanged(LocalPlayer.Status oldStatus, LocalPlayer.Status newStatus) {
        // A play or pause redraws the rows so the playing row's state follows it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgressChanged(int progress) {

    }
}
