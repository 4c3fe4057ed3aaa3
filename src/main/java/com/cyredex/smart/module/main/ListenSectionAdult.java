/*
 * Wraps a listening item as a section entry for sectioned lists: the first constructor builds a
 * titled header row, the second a content row holding the item.
 */
package com.cyredex.smart.module.main;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.cyredex.smart.data.bean.ListenBooksBean;

public class ListenSectionAdult extends SectionEntity<ListenBooksBean.ItemsBean> {

    public ListenSectionAdult(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ListenSectionAdult(ListenBooksBean.ItemsBean itemsBean) {
        super(itemsBean);
    }
}
