/*
 * Grid cell adapter for the home grid sections; all binding comes from MainAdultMoreAlbumAdapter,
 * and KGMainAdapter sets music type 1 on each instance.
 */
package com.cyredex.smart.module.kougou.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.module.main.adapter.MainAdultMoreAlbumAdapter;

import java.util.List;

public class KGMainGridAdapter extends MainAdultMoreAlbumAdapter {

    public KGMainGridAdapter(List<ListenBooksBean.ItemsBean> list) {
        super(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenBooksBean.ItemsBean item) {
        super.convert(helper, item);
    }

}
