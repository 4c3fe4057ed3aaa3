/*
 * Entry for a sectioned list: either a header with a title and a flag for whether it offers more,
 * or an item wrapping a VipSpecial.
 */
package com.cyredex.smart.module.vip;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<VipSpecial> {
    private boolean isMore;

    public MySection(boolean isHeader, String header,boolean isMore) {
        super(isHeader, header);
        this.isMore=isMore;
    }

    /**
     * Item entries leave isMore false.
     */
    public MySection(VipSpecial vipSpecial) {
        super(vipSpecial);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }
}
