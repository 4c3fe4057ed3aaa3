/*
 * Page of article items whose list starts empty. ItemsBean inherits all its fields from
 * ListenBooksBean.ItemsBean and adds none.
 */
package com.cyredex.smart.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 育儿资讯文章的一页。
 */
public class ArticleListBean {

    private List<ItemsBean> items = new ArrayList<>();

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * 文章条目与首页条目字段相同。
     */
    public static class ItemsBean extends ListenBooksBean.ItemsBean {
    }
}
