/*
 * Gives RecyclerView items a divider by overriding getDivider, which the Y_DividerItemDecoration
 * base class calls for each item position.
 */
package com.cyredex.smart.module.vip;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemDecoration extends Y_DividerItemDecoration {
    public DividerItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider;

        // Same thin grey bottom line under every item
        divider = new Y_DividerBuilder()
                .setBottomSideLine(true, 0xff666666, 0.2f, 0, 0)
                .create();

        return divider;
    }
}
