/*
 * Shows one listening section as a date-grouped list of tracks under a banner and a count header,
 * and plays a track when one of its child views is tapped. init reads the section id and title
 * from the intent, then initRecyclerView hands the shared mData list to the adapter and calls
 * updateData. updateData fetches the section's blocks and buckets recommendation items by creation
 * time into hashMap. finishTask then flattens those buckets into heading and item rows and adds
 * the header views. While the activity is resumed it listens to the player and redraws the list
 * when the track or play status changes.
 */
package com.cyredex.smart.module.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.common.utils.TimeUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.app.SmartApplication;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.main.adapter.ListenAdultAdapter;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.player.OnPlayEventListener;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.utils.umeng.UmengAgent;
import com.cyredex.smart.view.banner.BannerViewAdult;
import com.cyredex.smart.view.loading.LoadingView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AdultDailyListenActivity extends XFragmentActivity implements OnPlayEventListener {


    /**
     * Holds the fetch subscription so onDestroy can dispose it and stop callbacks once the
     * activity is gone.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private ListenAdultAdapter sectionAdapter;

    private static final String TAG = SmartApplication.TAG;
    /**
     * Read once in init and reused by every updateData call, including retries from the no-network
     * state.
     */
    private long sectionId;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    LoadingView emptyView;


    /**
     * Last successful response; getTopHead reads it, so it has to be set before finishTask runs,
     * which updateData does.
     */
    private List<ListenBooksBean> beans;
    /**
     * Intent extra keys read in init; a missing or empty NAME falls back to the default title
     * string.
     */
    public static final String NAME = "name";
    public static final String SECTION_ID = "sectionId";


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        sectionId = this.getIntent().getLongExtra(SECTION_ID, 141220L);
        String name = this.getIntent().getStringExtra(NAME);

        if (EmptyUtils.isNotEmpty(name)) {
            setActionBarTitle(name);
        } else {
            setActionBarTitle(R.string.main_fragment_listen_name);
        }
        initRecyclerView();
        showQuickControl(true);
    }

    /**
     * Groups items by their create time, newest first.
     */
    private Map<Long, List<ListenBooksBean.ItemsBean>> hashMap = new TreeMap<>(new Comparator<Long>() {

        @Override
        public int compare(Long o1, Long o2) {
            // Arguments are swapped so larger timestamps sort first: compare(3000, 1000) returns
            // Long.compare(1000, 3000) = -1, which puts 3000 ahead. Keys are exact createTime
            // values, so items share a heading only when their times are equal.
            return Long.compare(o2, o1);

        }
    });

    /**
     * Walks hashMap in key order, appending a heading row and then that key's items, while summing
     * the item count. For example, key 3000 with two items and key 1000 with one give heading,
     * item, item, heading, item and a badge of 3. It then adds the banner header and the count
     * header, and installs the child-click handler that plays the tapped track.
     */
    public void finishTask() {

        int hbBadge = 0;
        Set<Map.Entry<Long, List<ListenBooksBean.ItemsBean>>> entries = hashMap.entrySet();

        for (Map.Entry<Long, List<ListenBooksBean.ItemsBean>> entry : entries) {
            long days = entry.getKey();
            List<ListenBooksBean.ItemsBean> value = entry.getValue();
            addDayHeading(days);
            hbBadge += value.size();
            for (ListenBooksBean.ItemsBean itemsBean : value) {
                mData.add(new ListenSectionAdult(itemsBean));
            }
        }

        // The order of these two calls places the banner above the count header.
        sectionAdapter.addHeaderView(getTopHead());
        sectionAdapter.addHeaderView(getHeaderView(hbBadge));


        sectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                ListenSectionAdult listenSection = mData.get(position);

                // Heading rows carry no track, so only item rows start playback.
                if (!listenSection.isHeader) {

                    Music music = listenSection.t.forMateMusic();
                    LocalPlayer.playSingleMusic(music);
                    Navigator.navigateToMusicPlay(AdultDailyListenActivity.this, 0);
                    adapter.notifyDataSetChanged();
                    UmengAgent.reportPlateTodayEnter(view.getContext(), music.getId());
                }
            }
        });
    }


    @SuppressLint("SetTextI18n")
    private View getHeaderView(int hbBadge) {
        // Inflated against the recycler view's parent with attachToRoot false, so layout params
        // come from that parent without adding the view to it.
        View v = getLayoutInflater().inflate(R.layout.item_listen_head_new, (ViewGroup) mRecyclerView.getParent(), false);

        TextView tvNums = v.findViewById(R.id.tv_nums);
        // Wraps the total item count from finishTask in parentheses; a total of 3 becomes "(3)".
        tvNums.setText("(" + hbBadge + ")");
        return v;
    }


    private View getTopHead() {

        View v = getLayoutInflater().inflate(R.layout.item_listen_head_pic_banner, (ViewGroup) mRecyclerView.getParent(), false);
        BannerViewAdult banner = v.findViewById(R.id.banner);
        // build runs once for each bean that has the banner template and at least one item; if no
        // bean qualifies, the banner is returned unbuilt.
        for (ListenBooksBean bean : beans) {
            // banner picture template
            if (bean.getTempletId() == 131020) {
                List<ListenBooksBean.ItemsBean> items = bean.getItems();
                if (items != null && items.size() > 0) {
                    banner.delayTime(4).build(items, false, bean.getName());
                }
            }
        }

        return v;
    }


    /**
     * Turns a createTime key into a heading row appended to mData. A JudgmentDay result of -1 or 0
     * picks one of the two fixed labels, and any other result formats the time as year-month-day
     * hours:minutes in the default locale. If parsing throws, date stays 0 and the heading gets
     * the same label as a result of 0.
     */
    private void addDayHeading(long days) {


        int date = 0;
        try {
            date = TimeUtils.JudgmentDay(days);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String phrase;
        if (date == -1) {
            phrase = "昨天";
        } else if (date == 0) {
            phrase = "今天";
        } else {
            phrase = TimeUtils.millis2String(days, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
        }

        mData.add(new ListenSectionAdult(true, phrase));
    }

    /**
     * Paired with onResume, so the list reacts to player events only while the activity is in the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalPlayer.getInstance().removePlayEventListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalPlayer.getInstance().addPlayEventListener(this);
    }

    /**
     * Shows the loading state, attaches a vertical list whose adapter takes mData with separate
     * item and heading layouts, then starts the first fetch.
     */
    public void initRecyclerView() {
        emptyView.showLoading();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        sectionAdapter = new ListenAdultAdapter(this, R.layout.item_listen_section_content, R.layout.item_listen_section_head, mData);
        mRecyclerView.setAdapter(sectionAdapter);
        updateData();

    }


    /**
     * Rows backing the adapter; finishTask appends to this list and the click handler indexes into
     * it by position.
     */
    List<ListenSectionAdult> mData = new ArrayList<>();

    /**
     * Clearing both collections first keeps a retry from stacking new rows on an earlier load. A
     * response counts only when isSuccess is true and its data is non-null; anything else, or an
     * error from the stream, goes to loadError.
     */
    private void updateData() {
        hashMap.clear();
        mData.clear();

        Disposable disposable = SmartApiHelper.getMainListenBooksMore(sectionId)
                .subscribe(new Consumer<Resp<List<ListenBooksBean>>>() {
                    @Override
                    public void accept(Resp<List<ListenBooksBean>> listResp) throws Exception {

                        if (listResp.isSuccess() && listResp.getData() != null) {
                            emptyView.showSuccess();
                            beans = listResp.getData();

                            for (ListenBooksBean bean : beans) {
                                // daily recommendation template, grouped by creation time
                                if (bean.getTempletId() == 130110) {

                                    if (bean.getItems() != null && bean.getItems().size() > 0) {
                                        for (ListenBooksBean.ItemsBean itemsBean : bean.getItems()) {
                                            long createDate = itemsBean.getCreateTime();
                                            // The first item seen for a time creates its list, and
                                            // later items with the same time are appended to it.
                                            List<ListenBooksBean.ItemsBean> itemsBeans = hashMap.get(createDate);
                                            if (itemsBeans == null) {
                                                itemsBeans = new ArrayList<>();
                                            }
                                            itemsBeans.add(itemsBean);
                                            hashMap.put(createDate, itemsBeans);
                                        }
                                    }
                                }
                            }

                            finishTask();
                        } else {
                            loadError();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(getString(R.string.error_server));
                        loadError();
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * With a network connection the empty-data state is shown. Without one, the no-network state
     * offers a retry that shows loading again and repeats updateData with the same sectionId.
     */
    private void loadError() {
        if (NetworkUtils.isConnected()) {
            emptyView.showNoData();
        } else {
            emptyView.showNoNet(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyView.showLoading();
                    updateData();
                }
            });
        }
    }


    @Override
    public boolean getGrayBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_listen_adult;
    }


    @Override
    protected void onDestroy() {
        // Disposing before super keeps a pending fetch from reaching views after destruction.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Only track changes and status changes redraw the list; the other player callbacks do nothing
     * here.
     */
    @Override
    public void onPlayModeChanged(LocalPlayer.PlayMode oldMode, LocalPlayer.PlayMode newMode) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }


    @Override
    public void onMusicChanged(Music oldMusic, final Music newMusic) {
        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMusicPlayError(Music music, int errorCode, String errorMsg) {

    }

    @Override
    public void onPlayStatusChanged(LocalPlayer.Status oldStatus, LocalPlayer.Status newStatus) {
        sectionAdapter.notifyDataSetChanged();

    }

    @Override
    public void onBufferingUpdate(int percent) {
    }


}
