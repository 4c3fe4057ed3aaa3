/*
 * Lists the fragments SingleBackActivity can show, mapping each constant to the class it
 * instantiates by name.
 */
package com.cyredex.smart.ui;

import androidx.fragment.app.Fragment;

import com.cyredex.smart.module.vip.WebFragment;

/**
 * SingleBackActivity 能显示的页面
 */
public enum SingleBackPage {
    Web(WebFragment.class);

    private final Class<? extends Fragment> clz;

    SingleBackPage(Class<? extends Fragment> clz) {
        this.clz = clz;
    }

    public Class<? extends Fragment> getClz() {
        return clz;
    }
}
