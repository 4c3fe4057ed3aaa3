/*
 * Menu cell adapter for the home category menu, keeping MainMenuAdapter's binding and adding a
 * click target on each cell.
 */
package com.cyredex.smart.module.kougou.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.module.main.adapter.MainMenuAdapter;

import java.util.List;

public class KGMainMenuAdapter extends MainMenuAdapter {

    public KGMainMenuAdapter(@Nullable List<ListenBooksBean.ItemsBean> items, ListenBooksBean listenBooks) {
        super(items, listenBooks);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenBooksBean.ItemsBean item) {
        super.convert(helper, item);
        // This child-click target is what routes menu taps to KGMainAdapter's listener, which
        // opens the category screen.
        helper.addOnClickListener(R.id.ll_root_layout);
    }
}
