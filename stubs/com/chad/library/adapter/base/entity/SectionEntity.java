/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionEntity (the library is not served by any registry): a list item that is either a section heading or a wrapped item. */
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
