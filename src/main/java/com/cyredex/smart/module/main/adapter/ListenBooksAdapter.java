/*
 * Builds a feed of listening sections, each bound to a layout chosen from the section's numeric
 * item type. The constructor registers layouts from the types present in the initial list, and
 * convert sends each row by its view type to a section binder. Most binders first fill the shared
 * title bar through initRecycleModuleTitle, then set up a nested RecyclerView or banner with a
 * child adapter. Several binders cap a section to its first two or three items. Nested grids add
 * their spacing decoration only when none is attached, so rebinding a recycled row does not stack
 * spacing.
 */
package com.cyredex.smart.module.main.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.utils.ScreenUtils;
import com.cyredex.smart.utils.SizeUtils;
import com.cyredex.smart.view.GridSpaceDecoration;
import com.cyredex.smart.view.banner.BannerViewAdult;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ListenBooksAdapter extends BaseMultiItemQuickAdapter<ListenBooksBean, BaseViewHolder> {
    private Activity mActivity;

    /**
     * Maps a section's item type to its row layout. 151020 and 171020 share one layout, and 143121
     * or any unlisted type falls back to the default layout.
     */
    public int getLayoutId(ListenBooksBean entity) {
        switch (entity.getItemType()) {
            case 143121:
                return R.layout.main_adult_default;
            case 100000:
                return R.layout.main_adult_banner;
            case 120000:
                return R.layout.main_adult_menu;
            case 131010:
                return R.layout.main_adult_today_music_listen;
            case 141010:
                return R.layout.main_adult_picture_book_story;
            case 141220:
                return R.layout.main_adult_health;
            case 141310:
                return R.layout.main_adult_talk_show;
            case 151020:
            case 171020:
                return R.layout.main_adult_excellent_articles;
            case 141330:
                return R.layout.main_adult_hot_novel;
            case 171120:
                return R.layout.main_adult_zi_yue_xing;
            default:
                //默认
                return R.layout.main_adult_default;
        }
    }

    public ListenBooksAdapter(List<ListenBooksBean> data, Activity activity) {
        super(data);
        this.mActivity = activity;

        // Layouts are registered only for types found in this list, so a type absent at
        // construction gets no layout from this adapter. A repeated type simply registers the same
        // layout again.
        if (data != null && data.size() > 0) {
            for (ListenBooksBean entity :
                    data) {
                addItemType(entity.getItemType(), getLayoutId(entity));
            }
        }

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ListenBooksBean item) {
        // Dispatches on the registered view type; an unlisted type is bound as a default section,
        // matching the default layout getLayoutId gave it.
        switch (helper.getItemViewType()) {
            case 100000: //banner
                banner(helper, item);
                break;
            case 120000: //功能导航
                menu(helper, item);
                break;
            case 143121: //默认
                defaultCommon(helper, item);
                break;
            case 141010: //绘本故事
                pictureBookStory(helper, item);
                break;
            case 131010://今日推荐音乐
                todayMusicListen(helper, item);
                break;
            case 141220://健康问答
                health(helper, item);
                break;
            case 141330://热门小说
                hotNovel(helper, item);
                break;
            case 171120:
                ziYueXing(helper, item);
                break;
            case 141310://精品有声剧
                talkShow(helper, item);
                break;
            //精选文章
            case 151020:
            case 171020:
                excellentArticles(helper, item);
                break;
            default:
                //默认
                defaultCommon(helper, item);
                break;
        }
    }

    /**
     * Same steps as banner: the title bar is filled, and the banner is rebuilt with a delay of 4
     * only when the section has items.
     */
    private void ziYueXing(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            initRecycleModuleTitle(helper, item);
            BannerViewAdult bannerViewAdult = helper.getView(R.id.banner);
            List<ListenBooksBean.ItemsBean> itemsBeans = item.getItems();
            if (itemsBeans != null && itemsBeans.size() > 0) {
                bannerViewAdult.delayTime(4).build(itemsBeans, true, item.getName());
            }
        }
    }

    /**
     * Lays out every item in one horizontal row, but only when the section has at least one item.
     */
    private void selectedOpera(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            initRecycleModuleTitle(helper, item);
            RecyclerView recyclerView = helper.getView(R.id.recycleView);
            recyclerView.setNestedScrollingEnabled(false);
            List<ListenBooksBean.ItemsBean> itemsBeans = item.getItems();
            if (itemsBeans != null && itemsBeans.size() > 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                MainSelectedOperaAdapter mainTalkShowAdapter = new MainSelectedOperaAdapter(itemsBeans);
                recyclerView.setAdapter(mainTalkShowAdapter);
            }
        }
    }

    /**
     * 绘本故事
     */
    private void pictureBookStory(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            initRecycleModuleTitle(helper, item);
            RecyclerView recyclerView = helper.getView(R.id.recycleView);
            recyclerView.setNestedScrollingEnabled(false);
            List<ListenBooksBean.ItemsBean> itemsBeans = item.getItems();
            // More than three items scroll horizontally in a MainPictureBookStoryAdapter. Three or
            // fewer, and also a null list, fall to a three-column grid with MainTalkShowAdapter.
            // For example, 4 items scroll, while 3 fill one grid row.
            if (itemsBeans != null && itemsBeans.size() > 3) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                MainPictureBookStoryAdapter mainTalkShowAdapter = new MainPictureBookStoryAdapter(itemsBeans);
                recyclerView.setAdapter(mainTalkShowAdapter);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                // Adding a decoration on every bind would widen the gaps each time a recycled row
                // is rebound, so it is added only while none exists.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpaceDecoration(SizeUtils.dp2px(18), 0, 0, 0, 0, 0));
                }
                MainTalkShowAdapter mainTalkShowAdapter = new MainTalkShowAdapter(itemsBeans);
                recyclerView.setAdapter(mainTalkShowAdapter);
            }
        }
    }

    /**
     * 默认
     */
    private void defaultCommon(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            initRecycleModuleTitle(helper, item);
            RecyclerView recyclerView = helper.getView(R.id.recycleView);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            List<ListenBooksBean.ItemsBean> itemsBeans = item.getItems();
            // There is no null check on items here, so getItems() must return a list for default
            // sections. subList keeps the first three items as a view of the original list: 5
            // items show indexes 0 to 2, and exactly 3 show all of them.
            if (itemsBeans.size() >= 3) {
                itemsBeans = itemsBeans.subList(0, 3);
            }
            MainDefaultCommonAdapter adapter = new MainDefaultCommonAdapter(itemsBeans);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 精品文章
     */
    private void excellentArticles(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            initRecycleModuleTitle(helper, item);
            RecyclerView recyclerView = helper.getView(R.id.recycleView);
            List<ListenBooksBean.ItemsBean> itemsBeans = item.getItems();
            if (itemsBeans != null && itemsBeans.size() > 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setNestedScrollingEnabled(false);
                // The child adapter receives the whole section as well as its items.
                MainExcellentArticlesAdapter adapter = new MainExcellentArticlesAdapter(itemsBeans, item);
                recyclerView.setAdapter(adapter);
            }

        }
    }

    /**
     * 精品有声剧
     */
    private void talkShow(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            initRecycleModuleTitle(helper, item);
            RecyclerView recyclerView = helper.getView(R.id.recycleView);
            recyclerView.setNestedScrollingEnabled(false);

            List<ListenBooksBean.ItemsBean> itemsBeans = item.getItems();
            if (itemsBeans != null && itemsBeans.size() > 0) {
                // Capping to three items in a three-column grid keeps the section to a single row;
                // one or two items leave columns empty.
                if (itemsBeans.size() >= 3) {
                    itemsBeans = itemsBeans.subList(0, 3);
                }
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpaceDecoration(SizeUtils.dp2px(18), 0, 0, 0, 0, 0));
                }
                MainTalkShowAdapter mainTalkShowAdapter = new MainTalkShowAdapter(itemsBeans);
                recyclerView.setAdapter(mainTalkShowAdapter);
            }
        }
    }

    /**
     * 热门小说
     */
    private void hotNovel(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            initRecycleModuleTitle(helper, item);
            RecyclerView recyclerView = helper.getView(R.id.recycleView);

            List<ListenBooksBean.ItemsBean> itemsBeans = item.getItems();
            if (itemsBeans != null && itemsBeans.size() > 0) {
                // Same three-item, three-column shape as talkShow, but with 16dp spacing instead
                // of 18dp.
                if (itemsBeans.size() >= 3) {
                    itemsBeans = itemsBeans.subList(0, 3);
                }
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.setNestedScrollingEnabled(false);
                MainHotNovelAdapter adapter = new MainHotNovelAdapter(itemsBeans);
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpaceDecoration(SizeUtils.dp2px(16), 0, 0, 0, 0, 0));
                }
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * 今日推荐音乐
     */
    private void todayMusicListen(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            initRecycleModuleTitle(helper, item);
            RecyclerView recyclerView = helper.getView(R.id.recycleView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(false);
            // No null or size check here: the whole item list and the activity go to the child
            // adapter, laid out in one horizontal row.
            MainTodayMusicListenAdapter adapter = new MainTodayMusicListenAdapter(item.getItems(), mActivity);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 健康问答
     */
    private void health(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            initRecycleModuleTitle(helper, item);
            RecyclerView recyclerView = helper.getView(R.id.recycleView);
            recyclerView.setNestedScrollingEnabled(false);
            List<ListenBooksBean.ItemsBean> itemsBeans = item.getItems();
            if (itemsBeans != null && itemsBeans.size() > 0) {
                // At most two items, shown in a two-column grid with 15dp spacing.
                if (itemsBeans.size() >= 2) {
                    itemsBeans = itemsBeans.subList(0, 2);
                }
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                MainHealthAdapter adapter = new MainHealthAdapter(itemsBeans);
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpaceDecoration(SizeUtils.dp2px(15), 0, 0, 0, 0, 0));
                }
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * 更多模块的标题样式
     */
    private void initRecycleModuleTitle(BaseViewHolder helper, ListenBooksBean item) {
        RelativeLayout rlMoreTitleLayout = helper.getView(R.id.rl_more_title_layout);//更多模块固定头部
        TextView tvTitleLeft = helper.getView(R.id.tv_left_name);//标题
        RelativeLayout rlRightLayout = helper.getView(R.id.rl_right_layout);//头部右侧按钮模块：更多；
        RelativeLayout rlChangeBatchLayout = helper.getView(R.id.rl_change_batches_layout);//换一批
        TextView tvTitleRight = helper.getView(R.id.tv_right_name);//更多
        // The title bar is hidden only when the name is empty and moreType is 0. A named section,
        // or one with any other moreType, shows it.
        if (EmptyUtils.isEmpty(item.getName()) && item.getMoreType() == 0) {
            rlMoreTitleLayout.setVisibility(View.GONE);
        } else {
            rlMoreTitleLayout.setVisibility(View.VISIBLE);
            //更多模块标题
            helper.setText(R.id.tv_left_name, item.getName());
            // moreType 2 shows the change-batch button, and 1, 9 and 10 show the more button. 0 or
            // any other value hides both buttons.
            switch (item.getMoreType()) {
                case 2:
                    //换一批
                    rlRightLayout.setVisibility(View.GONE);
                    rlChangeBatchLayout.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    rlRightLayout.setVisibility(View.GONE);
                    rlChangeBatchLayout.setVisibility(View.GONE);
                    break;
                case 1:
                case 9:
                case 10:
                    //显示更多按钮
                    rlRightLayout.setVisibility(View.VISIBLE);
                    rlChangeBatchLayout.setVisibility(View.GONE);
                    if (EmptyUtils.isNotEmpty(item.getMoreName())) {
                        tvTitleRight.setText(item.getMoreName());
                    } else {
                        // Clearing the text stops a recycled row from showing the previous
                        // section's more label.
                        tvTitleRight.setText("");
                    }
                    break;
                default:
                    rlRightLayout.setVisibility(View.GONE);
                    rlChangeBatchLayout.setVisibility(View.GONE);
                    break;
            }
        }

        //右边更多按钮
        helper.addOnClickListener(R.id.rl_right_layout);
        //换一批按钮
        helper.addOnClickListener(R.id.rl_change_batches_layout);
    }

    /**
     * 功能导航
     */
    private void menu(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            RecyclerView recyclerView = helper.getView(R.id.recycleView);
            recyclerView.setNestedScrollingEnabled(false);
            List<ListenBooksBean.ItemsBean> itemsBeans = item.getItems();
            // There is no null check on items, and size() is read below, so menu sections need a
            // non-null list. For an empty list the adapter is still set, but this bind sets no
            // layout manager.
            MainMenuAdapter adapter = new MainMenuAdapter(itemsBeans, item);
            if (itemsBeans.size() > 0) {
                // Up to three entries use three columns with spacing (screen width − 180dp − 60dp)
                // / 3. On a 1080px screen where dp2px gives 3px per dp, that is (1080 − 540 − 180)
                // / 3 = 120px. More entries use four columns and (width − 240dp − 40dp) / 4,
                // giving (1080 − 720 − 120) / 4 = 60px. Integer division drops any remainder.
                if (itemsBeans.size() <= 3) {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    //剩余宽度按列数均分作为item间距
                    int itemSpace = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(180) - SizeUtils.dp2px(60)) / 3;
                    if (recyclerView.getItemDecorationCount() == 0) {
                        //封装item均分的样式divider
                        recyclerView.addItemDecoration(new GridSpaceDecoration(itemSpace, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, 0));
                    }
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                    //剩余宽度按列数均分作为item间距
                    int itemSpace = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(240) - SizeUtils.dp2px(40)) / 4;
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new GridSpaceDecoration(itemSpace, 0, 0, 0, 0, 0));
                    }
                }
            }

            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * banner
     */
    private void banner(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            // Banner rows also get the title bar. The banner is built with a delay of 4 and the
            // section name only when items exist; otherwise the banner view is left as it was.
            initRecycleModuleTitle(helper, item);
            BannerViewAdult bannerViewAdult = helper.getView(R.id.banner);
            List<ListenBooksBean.ItemsBean> itemsBeans = item.getItems();
            if (itemsBeans != null && itemsBeans.size() > 0) {
                bannerViewAdult.delayTime(4).build(itemsBeans, true, item.getName());
            }
        }
    }
}
