/*
 * Shows a looping image banner for a list of ListenBooksBean items, with a row of dot indicators,
 * timed auto-advance and tap handling. build() resets state, creates one dot per item and the page
 * ImageViews, hands them to a BannerAdapterAdult and starts auto-scroll when there is more than
 * one item. Auto-scroll is a chain of one-shot RxJava timers: each tick advances one page and sets
 * isStopScroll, and the pager's return to idle re-arms the next timer. currentPos, kept up to date
 * on page selection, tells onItemClick which item's action code to carry out.
 */
package com.cyredex.smart.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.DisplayUtil;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BannerViewAdult extends RelativeLayout implements BannerAdapterAdult.ViewPagerOnItemClickListener {
    private final static String TAG = "BannerViewAdult";
    /**
     * Page views given to the adapter; with two items it holds four views, so its size can exceed
     * the item count.
     */
    private List<ImageView> imageViewList ;
    /**
     * Seconds between automatic advances, read each time a timer is armed.
     */
    private int delayTime = 10;
    private int selectRes = R.drawable.ic_dots_select;
    private int unSelcetRes = R.drawable.ic_dots_default;
    /**
     * Shared by the timer tick and the page listener: a tick that finds it set does nothing, and
     * an idle pager that finds it set arms a new timer.
     */
    private boolean isStopScroll =false ;
    /**
     * Replaced on every startScroll; destroy() and a user drag unsubscribe the latest one.
     */
    private CompositeSubscription compositeSubscription;
    private Context mContext;
    private RequestOptions options;
    private String mName;
    @BindView(R.id.layout_banner_viewpager)
    ViewPagerSlide viewPager;
    @BindView(R.id.layout_banner_points_group)
    LinearLayout points;

    /**
     * Index into iconLinks, not a pager page number.
     */
    private int currentPos; // 当前选中的位置
    private List<ListenBooksBean.ItemsBean> iconLinks; // 当前的数组

    private int musicType;

    public BannerViewAdult(Context context) {
        this(context,null);
    }

    public BannerViewAdult(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewAdult(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The ButterKnife bind and the findViewById calls below both assign the same two fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_adult_banner,this, true);
        ButterKnife.bind(this);
        viewPager = view.findViewById(R.id.layout_banner_viewpager);
        points = view.findViewById(R.id.layout_banner_points_group);
        imageViewList = new ArrayList<ImageView>();
    }

    /**
     *
     * @param time 多久换一张图 单位 秒
     */
    public BannerViewAdult delayTime(int time){
        delayTime  = time ;
        return  this ;
    }

    /**
     *
     * @param selectRes 选中状态
     * @param unSelcetRes 未选中的状态
     */
    public void setPointsRes(int selectRes,int unSelcetRes){
        // Existing dots pick these up at the next page change, because the page listener reads the
        // fields then.
        this.selectRes= selectRes;
        this.unSelcetRes = unSelcetRes ;
    }


    /**
     * Passed on when an action-2 item opens an album detail.
     */
    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public void build(List<ListenBooksBean.ItemsBean> objurls, boolean isCircle , String name){
        // Stops a timer left by a previous build; on a null or empty list the method returns here,
        // leaving the old pages and dots in place.
        destroy();
        if (objurls == null||objurls.size()==0) {
            return ;
        }
        mName = name;
        this.iconLinks = objurls;
        currentPos = 0;
        final int pointsize = objurls.size();
        if(points.getChildCount()!= 0){
            points.removeAllViewsInLayout();
        }
        imageViewList.clear();
        // A single item gets no dots.
        if (iconLinks.size() > 1) {
            for (int i = 0; i < pointsize; i++) {
                View view = new View(getContext());
                view.setBackgroundResource(unSelcetRes);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dp2px(getContext(), 5),
                        DisplayUtil.dp2px(getContext(), 5));
                // The margin is in raw pixels, while the dot size is converted from 5dp.
                params.leftMargin = 10 ;
                view.setLayoutParams(params);
                view.setEnabled(false);
                points.addView(view);
            }
            points.getChildAt(0).setBackgroundResource(selectRes);
        }
        // The pager shows a page and both its neighbours at once, so two items get two views each
        // (pages repeat every 4); one view can't stand on two live pages.
        for (int i = 0; i < (pointsize == 2 ? 4 : pointsize); i++) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.drawable.shape_banner_background);
            if (isCircle) {
                GlideImageLoader.loadRoundCircleImage(mContext, objurls.get(i % pointsize).getIcon(),imageView,8, R.drawable.ic_place_holder_banner);
            } else {
                options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_place_holder_banner)
                        .dontAnimate();
                GlideImageLoader.loader(mContext,options,objurls.get(i % pointsize).getIcon(),imageView);
            }
            imageViewList.add(imageView) ;
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Dots follow item indices, not page views: with two items there are four views,
                // and page 5 maps to adapter view 5 % 4 = 1 and to dot 5 % 2 = 1, the same item.
                final int newPos = i % pointsize;
                currentPos = newPos;

                for (int p = 0; p < points.getChildCount(); p ++ ){
                    points.getChildAt(p).setBackgroundResource(unSelcetRes);
                }

                points.getChildAt(newPos).setBackgroundResource(selectRes);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // A timer- or user-driven change has settled; the next timer is armed only if
                    // a tick or drag set isStopScroll.
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (isStopScroll) {
                            startScroll();
                        }
                        break;
                    // A drag halts auto-scroll and cancels any pending tick; scrolling resumes
                    // when the pager next goes idle.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        stopScroll();
                        compositeSubscription.unsubscribe();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }
        });
        BannerAdapterAdult adapter = new BannerAdapterAdult(imageViewList);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Setting this after setAdapter still works, since the adapter reads its listener field at
        // click time.
        adapter.setmViewPagerOnItemClickListener(this);
        if(iconLinks.size()>1){
            viewPager.setSlide(true);
            startScroll();
        }else{
            viewPager.setSlide(false);
        }
    }
    private void startScroll(){
        // A fresh container is needed each time, because adding to an already unsubscribed
        // CompositeSubscription in RxJava 1 cancels the new subscription at once.
        compositeSubscription = new CompositeSubscription();
        isStopScroll = false ;
        // timer emits once after delayTime seconds; the result is delivered on the main thread,
        // where the pager may be changed.
        Subscription subscription =  Observable.timer(delayTime, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe( tick -> {
                    if(isStopScroll){
                        return ;
                    }
                    // Marks this tick as spent, so the idle state after the page change re-arms
                    // the next timer.
                    isStopScroll = true;
                    viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                });
        compositeSubscription.add(subscription) ;
    }
    public  void stopScroll(){
        // Only sets the flag: a pending tick is then skipped, and scrolling restarts at the
        // pager's next idle state.
        isStopScroll = true ;
    }
    public void destroy(){
        if(compositeSubscription!=null){
            compositeSubscription.unsubscribe();
        }
    }

    /**
     * Acts on the item at currentPos, but only with a network connection, no rapid repeat tap, a
     * built list and an in-range index.
     */
    @Override
    public void onItemClick() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showNetError();
            return;
        }

        if (ClickUtils.isFastClick()) {
            return;
        }

        if (iconLinks == null) {
            return;
        }

        if (currentPos >= iconLinks.size()) {
            return;
        }

        ListenBooksBean.ItemsBean itemsBean = iconLinks.get(currentPos);

        int action = itemsBean.getAction();
        // Codes 4 to 7 and unlisted codes do nothing; codes 2 and 10 need an album id above zero
        // and code 3 a non-empty url, otherwise a server-error toast appears.
        switch (action) {

            case 1:
                // 单曲
                LocalPlayer.playSingleMusic(itemsBean.forMateMusic());
                break;
            case 2:
                // 专辑详情
                if (EmptyUtils.isNotEmpty(itemsBean.getAlbumId()) && itemsBean.getAlbumId() > 0) {
                    Navigator.navigateToAlbumDetail(getContext(), itemsBean.getAlbumId(), musicType);
                } else {
                    ToastUtils.showToast(getContext().getString(R.string.error_server));
                }
                break;
            case 3:
                // H5详情
                if (EmptyUtils.isNotEmpty(itemsBean.getUrl())) {
                    Navigator.navigateToH5ArticleDetails(mContext, itemsBean.getUrl(),"");
                } else {
                    ToastUtils.showToast(mContext.getString(R.string.error_server));
                }
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                //  蒙氏游戏
                Navigator.gotoMontessoriActivity(getContext());
                break;
            case 9:
                //  自阅行
                Navigator.navigateToZiYueXingDetails(getContext());
                break;
            case 10:
                // 分享课
                if (EmptyUtils.isNotEmpty(itemsBean.getAlbumId()) && itemsBean.getAlbumId() > 0) {
                    Navigator.navigateToCourseDetails(getContext(), itemsBean.getAlbumId());
                } else {
                    ToastUtils.showToast(getContext().getString(R.string.error_server));
                }
                break;
            case 11:
                // 酷狗专区
                if (itemsBean.getCategoryId() > 0) {
                    if (SyncDataManager.isBind()) {
                        Navigator.navigateToKuGouSpecialArea(getContext(), itemsBean);
                    } else {
                        ToastUtils.showToast(getContext().getString(R.string.error_no_device_bind));
                    }
                } else {
                    ToastUtils.showToast(getContext().getString(R.string.error_server));
                }
                break;
        }
    }
}
