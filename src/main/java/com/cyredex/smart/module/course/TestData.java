/*
 * A list item for multi-type adapters whose item type is simply the int passed to the constructor.
 */
package com.cyredex.smart.module.course;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TestData implements MultiItemEntity {
    int type;
    public TestData(int type) {
        this.type = type;
    }
    @Override
    public int getItemType() {
        return type;
    }
}
