/*
 * Binds article items into text rows that show a name and a browse count. A tap on the row goes
 * through the same network and fast-click checks and the same action-code dispatch as the course
 * adapters. Articles opened from here get a fixed article-details title rather than an empty one.
 */
package com.cyredex.smart.module.course.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 类的用途：家长百科-文章列表样式
 */
public class ParentingWikiArticleListAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    public ParentingWikiArticleListAdapter(List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.item_parenting_wiki_article, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, final ListenBooksBean.ItemsBean item) {

        helper.setText(R.id.tv_name, item.getName());
        // A positive count is formatted by CommonUtils.getFormatNum with argument 1 and given the
        // "次浏览" suffix. Zero or a negative count shows the literal "0次浏览".
        if (item.getPlayCount() > 0) {
            helper.setText(R.id.tv_browse_counts,
                    CommonUtils.getFormatNum(item.getPlayCount(), 1) + "次浏览");
        } else {
            helper.setText(R.id.tv_browse_counts, "0次浏览");
        }

        // A new listener is attached to the root row on every bind and captures the current item.
        helper.getView(R.id.ll_root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps show the network error and stop. Rapid repeat taps are then dropped
                // before any navigation happens.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Codes 1, 2, 3, 8, 9 and 10 each have a target, and any other code shows the
                // server-error toast.
                switch (item.getAction()) {
                    case 1:  //播放音频
                        LocalPlayer.playSingleMusic(item.forMateMusic());
                        break;
                    case 2: //跳转到专辑详情
                        // Album and course detail both need an album id that is non-empty and
                        // greater than zero.
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            Navigator.navigateToAlbumDetail(mContext, item.getAlbumId(), 0);
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 3: //跳转到文章详情
                        if (EmptyUtils.isNotEmpty(item.getUrl())) {
                            // Unlike the course adapters, the article page gets the
                            // article-details string as its title.
                            Navigator.navigateToH5ArticleDetails(mContext, item.getUrl(), mContext.getString(R.string.article_details_title));
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }

                        break;
                    case 8://跳转玛利亚课程列表
                        Navigator.gotoMontessoriActivity(mContext);
                        break;
                    case 9://跳转自月行课程列表
                        Navigator.navigateToZiYueXingDetails(mContext);
                        break;
                    case 10: //跳转到课程详情
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            Navigator.navigateToCourseDetails(mContext, item.getAlbumId());
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    default:
                        ToastUtils.showToast(mContext.getString(R.string.error_server));
                        break;
                }
            }
        });


    }
}
