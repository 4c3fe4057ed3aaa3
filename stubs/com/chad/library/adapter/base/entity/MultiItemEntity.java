/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (the library is not served by any registry): an item that tells its row type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
