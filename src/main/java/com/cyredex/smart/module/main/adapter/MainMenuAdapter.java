/*
 * Shows menu icons with titles, each opening a section chosen by the item's category id. convert
 * loads a rounded icon, sets the title, and attaches a click listener to the row root. Taps need
 * connectivity and must pass the fast-click check. Routing happens only when the parent bean's
 * item type is 120000.
 */
package com.cyredex.smart.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

public class MainMenuAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    /**
     * The parent section bean; its item type decides whether any menu tap navigates at all.
     */
    protected ListenBooksBean mListenBooksBean;

    public MainMenuAdapter(@Nullable List<ListenBooksBean.ItemsBean> data, ListenBooksBean mListenBooksBean) {
        super(R.layout.item_main_adult_menu, data);
        this.mListenBooksBean = mListenBooksBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenBooksBean.ItemsBean item) {
        ImageView ivIcon = helper.getView(R.id.item_icon);
        LinearLayout llRootLayout=helper.getView(R.id.ll_root_layout);
        // Radius 25, with the menu drawable used as both the placeholder and the error image.
        GlideImageLoader.loadRoundCircleImage(mContext,item.getIcon(),ivIcon,25,R.drawable.new_main_item_menu,R.drawable.new_main_item_menu);
        helper.setText(R.id.item_title, item.getName());

        llRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // menu entries are routed by their category id
                if(120000==mListenBooksBean.getItemType()) {
                    // With any other parent item type, or a category id not listed in this chain,
                    // a tap does nothing.
                    if(item.getCategoryId()==100100000000L){
                        Navigator.goToChildrenComplete(mContext, item.getCategoryId());
                    }else if(item.getCategoryId()==100200000000L){
                        Navigator.goToCourseCenter(mContext, item.getCategoryId());
                    }else if(item.getCategoryId()==100300000000L){
                        Navigator.goToParentUniversity(mContext, item.getCategoryId());
                    }else if(item.getCategoryId()==200100000000L){
                        // The four 2001…2004 ids all open the program center. They pass the whole
                        // data list and this row's layout position instead of the category id. The
                        // position is read at tap time, so it reflects where the row currently
                        // sits.
                        Navigator.goToProgramCenter(mContext, mData,helper.getLayoutPosition());
                    }else if(item.getCategoryId()==200200000000L){
                        Navigator.goToProgramCenter(mContext, mData,helper.getLayoutPosition());
                    }else if(item.getCategoryId()==200300000000L){
                        Navigator.goToProgramCenter(mContext, mData,helper.getLayoutPosition());
                    }else if(item.getCategoryId()==200400000000L) {
                        Navigator.goToProgramCenter(mContext, mData,helper.getLayoutPosition());
                    }
                }
            }
        });
    }
}
