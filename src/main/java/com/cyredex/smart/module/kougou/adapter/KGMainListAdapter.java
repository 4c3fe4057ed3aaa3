/*
 * Row adapter for the home vertical list sections; all binding comes from
 * MainDefaultCommonAdapter, and KGMainAdapter sets music type 1 on each instance.
 */
package com.cyredex.smart.module.kougou.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.module.main.adapter.MainDefaultCommonAdapter;

import java.util.List;

public class KGMainListAdapter extends MainDefaultCommonAdapter {

    public KGMainListAdapter(List<ListenBooksBean.ItemsBean> list) {
        super(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenBooksBean.ItemsBean item) {
        super.convert(helper, item);
    }
}
