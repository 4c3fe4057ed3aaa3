/*
 * Binds a sectioned list of listening items. Header rows show the header text with margins chosen
 * by position. Content rows show album art, titles, duration, play count and a play or pause icon
 * for one track. Each content row turns its item into a Music object and compares it with the
 * current player's track to pick the icon. It also registers a root click for the adapter's child
 * click listener and reports a show event on every bind.
 */
package com.cyredex.smart.module.main.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.module.main.ListenSectionAdult;
import com.cyredex.smart.player.Player;
import com.cyredex.smart.utils.SizeUtils;
import com.cyredex.smart.utils.umeng.UmengAgent;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ListenAdultAdapter extends BaseSectionQuickAdapter<ListenSectionAdult, BaseViewHolder> {
    private Activity mActivity;


    public ListenAdultAdapter(Activity activity, int layoutResId, int sectionHeadResId, List<ListenSectionAdult> data) {
        super(layoutResId, sectionHeadResId, data);
        this.mActivity = activity;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ListenSectionAdult item) {
        //设置日期
        helper.setText(R.id.tv_date, item.header);
        LinearLayout linearLayout = helper.getView(R.id.ll_head_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the header at layout position 1 gets no top margin; every other header gets 13dp
        // above it. Both branches build fresh params, so a recycled header never keeps the other
        // case's margin.
        if (helper.getLayoutPosition() == 1) {
            layoutParams.setMargins(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0);
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(20), SizeUtils.dp2px(13), SizeUtils.dp2px(20), 0);
        }
        linearLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenSectionAdult item) {
        // The section entry carries a books item in t, and forMateMusic turns it into the Music
        // whose fields fill this row.
        ListenBooksBean.ItemsBean mItemsBean = item.t;
        Music music = mItemsBean.forMateMusic();
        QMUIRadiusImageView ivAlbum = (QMUIRadiusImageView) helper.getView(R.id.iv_album);
        ImageView ivPlayStatus = (ImageView) helper.getView(R.id.iv_play_status);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvNums = (TextView) helper.getView(R.id.tv_nums);
        RelativeLayout rootLayout = (RelativeLayout) helper.getView(R.id.root);
        tvTitle.setText(music.getAlbumName());
        tvName.setText(music.getName());
        tvTime.setText(music.duration());
        tvNums.setText(CommonUtils.getFormatNum(music.getPlayCount()));
        // Caches images on disk and turns off Glide's transition, so rebinding a row swaps the art
        // without an animation.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        Glide.with(mContext).load(mItemsBean.getIcon())
                .apply(requestOptions).into(ivAlbum);
        Player player = Player.getCurrentPlayer();
        boolean isPlay = player.isRobotPlayer();
        // Starts as the play icon. The pause icon is chosen only when the current player is not
        // the robot player and its current track has this row's id: current id 42 and row id 42
        // gives pause, while a robot player always leaves play.
        int imgRes = R.drawable.ic_play_status;
        if (!isPlay) {
            Music currentMusic = player.getCurrentMusic();
            if (currentMusic != null) {
                if (music.getId() == currentMusic.getId()) {
                    imgRes = R.drawable.ic_play_status_pause;
                }
            }
        }
        ivPlayStatus.setImageResource(imgRes);

        // Clicks on the row root go to the adapter's item child click listener rather than the
        // plain item click listener.
        helper.addOnClickListener(R.id.root);
        // Runs on every bind, so a row scrolled away and back into view is reported again.
        UmengAgent.reportPlateTodayShow(mContext, music.getId());
    }
}
