/*
 * Builds a sectioned page from a list of sections, choosing a layout and a binder by each
 * section's item type. Menu sections become a row of icons, feature sections a two-column grid of
 * up to four courses, and album sections a track list with a play-all control. The other-type
 * section and any unknown type become a three-column grid of up to three tiles. Each section binds
 * a new child adapter into its own nested RecyclerView, and taps on a section's more button are
 * reported through this adapter's child click listener.
 */
package com.cyredex.smart.module.course.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ScreenUtils;
import com.cyredex.smart.utils.SizeUtils;
import com.cyredex.smart.view.GridSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 育儿大学
 */
public class ParentUniversityAdapter extends BaseMultiItemQuickAdapter<ListenBooksBean, BaseViewHolder> {
    /**
     * Activity handed to the nested album adapter and used to open the play screen from play-all.
     */
    private Activity mActivity;


    public ParentUniversityAdapter(List<ListenBooksBean> data, Activity activity) {
        super(data);
        this.mActivity = activity;
        // Registers a layout for each item type found in the list given here; a null or empty list
        // registers none.
        if (data != null && data.size() > 0) {
            for (ListenBooksBean bean : data) {
                addItemType(bean.getItemType(), getLayoutId(bean));
            }
        }
    }

    /**
     * Maps a section's type to its layout; type 141310 and any unlisted value both get the
     * other-type layout.
     */
    public int getLayoutId(ListenBooksBean bean) {
        int layoutId = R.layout.adapter_parent_university_type_other;
        switch (bean.getItemType()) {
            case 120000:
                layoutId = R.layout.adapter_parent_university_type_menu;
                break;
            case 141310:
                layoutId = R.layout.adapter_parent_university_type_other;
                break;
            case 143121:
                layoutId = R.layout.adapter_parent_university_type_album;
                break;
            case 150221:
                layoutId = R.layout.adapter_parent_university_type_feature;
                break;
            default:
                break;
        }

        return layoutId;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ListenBooksBean item) {
        // Switches on the view type, which is the section's item type; unknown types are bound
        // like the other-type section.
        switch (helper.getItemViewType()) {
            case 120000:
                convertMenu(helper, item);
                break;
            case 150221:
                convertSelectedClassroom(helper, item);
                break;
            case 141310:
                convertBabyHealth(helper, item);
                break;
            case 143121:
                convertHealthAlbum(helper, item);
                break;
            default:
                convertBabyHealth(helper, item);
                break;
        }
    }

    private void convertMenu(BaseViewHolder helper, ListenBooksBean item) {
        RecyclerView rvType = helper.getView(R.id.rv_type);
        if (item != null) {
            ParentTypeMenuAdapter adapter = new ParentTypeMenuAdapter(item.getItems());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position 0 opens the parenting wiki with the first entry's category id,
                    // falling back to a fixed default id when there is no first entry; any other
                    // position opens a list screen for the tapped entry's category id and name.
                    if (position == 0) {
                        //育儿百科
                        long albumId = 100301000000L;
                        if (EmptyUtils.isNotEmpty(item.getItems()) && item.getItems().size() > 0 && EmptyUtils.isNotEmpty(item.getItems().get(0))) {
                            albumId = item.getItems().get(0).getCategoryId();
                        }
                        Navigator.navigateToParentingWiki(mContext, albumId);

                    } else {
                        //其他类型
                        ListenBooksBean.ItemsBean menuitem = (ListenBooksBean.ItemsBean) adapter.getItem(position);
                        if (menuitem != null) {
                            Navigator.navigateToAboutBabyHeathList(mContext, menuitem.getCategoryId(), menuitem.getName());
                        }
                    }
                }
            });

            if (item.getItems().size() <= 4) {
                //给item设置相同的宽度
                rvType.setLayoutManager(new GridLayoutManager(mContext, 4));
                // Splits what is left after 280dp of content and 40dp of padding into four gaps;
                // on a 1080px screen at 3x density that is (1080 - 840 - 120) / 4 = 30px.
                int horizontal = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(280) - SizeUtils.dp2px(40)) / 4;
                // Holders are rebound, so the decoration is added only once; otherwise the spacing
                // would stack on every bind.
                if (rvType.getItemDecorationCount() == 0) {
                    rvType.addItemDecoration(new GridSpaceDecoration(horizontal, 0, 0, 0, 0, 0));
                }
            } else {
                //给item设置随内容变化的宽度
                rvType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            }
            rvType.setAdapter(adapter);
        }
    }

    private void convertSelectedClassroom(BaseViewHolder helper, ListenBooksBean item) {
        RecyclerView rvContent = helper.getView(R.id.rv_content);
        if (item != null) {
            helper.setText(R.id.item_type_title, item.getName());
            // The more button shows only for a nonzero more type, and its tap goes to the child
            // click listener set on this adapter.
            helper.setVisible(R.id.view_more, (item.getMoreType() != 0));
            helper.addOnClickListener(R.id.view_more);
            List<ListenBooksBean.ItemsBean> items;
            // subList gives a view of the first four entries, backed by the section's own list.
            if (item.getItems().size() >= 4) {
                //数据不少于4个时，只取前4个
                items = item.getItems().subList(0, 4);
            } else {
                items = item.getItems();
            }
            ParentTypeFeatureAdapter adapter = new ParentTypeFeatureAdapter(items);
            rvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
            rvContent.setAdapter(adapter);
        }
    }

    private void convertBabyHealth(BaseViewHolder helper, ListenBooksBean item) {
        RecyclerView rvContent = helper.getView(R.id.rv_content);
        if (item != null) {
            helper.setText(R.id.item_type_title, item.getName());
            helper.setVisible(R.id.view_more, (item.getMoreType() != 0));
            helper.addOnClickListener(R.id.view_more);
            List<ListenBooksBean.ItemsBean> items = item.getItems();
            // With no entries, nothing is set on the nested list here.
            if (items != null && items.size() > 0) {
                List<ListenBooksBean.ItemsBean> childItems;
                if (items.size() >= 3) {
                    //数据不少于3个时，只取前3个
                    childItems = items.subList(0, 3);
                } else {
                    childItems = items;
                }
                rvContent.setLayoutManager(new GridLayoutManager(mContext, 3));
                ParentTypeOtherAdapter adapter = new ParentTypeOtherAdapter(childItems);
                // Added once per holder, for the same reason as the menu spacing.
                if (rvContent.getItemDecorationCount() == 0) {
                    rvContent.addItemDecoration(new GridSpaceDecoration(SizeUtils.dp2px(18), 0, 0, 0, 0, 0));
                }
                rvContent.setAdapter(adapter);
            }

        }
    }

    private void convertHealthAlbum(BaseViewHolder helper, ListenBooksBean item) {
        if (item != null) {
            helper.setText(R.id.tv_left_title, item.getName());
            LinearLayout llListenToAllLayout = helper.getView(R.id.ll_listen_to_all_layout);
            // Play-all is wired only when the section has entries; it queues all of them, starting
            // from the first, and opens the play screen.
            if (item.getItems() != null && item.getItems().size() > 0) {
                llListenToAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playAll(item.getItems());
                        Navigator.navigateToMusicPlay(mActivity, 0);
                    }
                });
            }

            final RecyclerView rvAlbum = helper.getView(R.id.rv_album);
            // The album adapter manages its own player registration through its RecyclerView
            // attach and detach callbacks.
            ParentTypeAlbumAdapter adapter = new ParentTypeAlbumAdapter(item.getItems(), mActivity);
            rvAlbum.setLayoutManager(new LinearLayoutManager(mContext));
            rvAlbum.setAdapter(adapter);
        }
    }

    /**
     * 播放全部
     */
    private void playAll(List<ListenBooksBean.ItemsBean> items) {
        List<Music> musics = new ArrayList<>();
        List<ListenBooksBean.ItemsBean> childItems = new ArrayList<>();
        if (items.size() > 0) {
            childItems = items.subList(0, items.size());
            for (int i = 0; i < childItems.size(); i++) {
                musics.add(childItems.get(i).forMateMusic());
            }
        }
        LocalPlayer.playMusics(musics, 0);
    }
}
