/*
 * Keeps a two-argument constructor for callers and passes only the context on to the vip module's
 * decoration, so all drawing comes from that class.
 */
package com.cyredex.smart.view;

import android.content.Context;

/**
 * List divider for vertical lists. Joined with module.vip.DividerItemDecoration, which already
 * draws the thin grey line under every item; the orientation argument (1 = vertical) is the
 * only kind the callers pass.
 */
public class DividerItemDecoration extends com.cyredex.smart.module.vip.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context);
    }
}
