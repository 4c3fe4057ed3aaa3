/*
 * Base for fragments shown in a SingleBackActivity. On creation it keeps the host in tagActivity
 * and applies the toolbar style from toolbarStyle(), which subclasses may override; setTitle then
 * writes to the host's title view.
 */
package com.cyredex.smart.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyredex.smart.ui.SingleBackActivity;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.ui.base.XFragmentActivity;

public abstract class SingleBackFragment extends BaseFragment {
    protected SingleBackActivity tagActivity = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws ClassCastException if the host is any other activity; both setTitle overloads
        // depend on this field, so they work only from onCreate onward.
        tagActivity = (SingleBackActivity) getActivity();
        tagActivity.setToolbarStyle(toolbarStyle());
    }

    @XFragmentActivity.ToolbarStyle
    protected int toolbarStyle() {
        return XFragmentActivity.STYLE_DEFAULT;
    }

    protected void setTitle(String title) {
        tagActivity.tvTitle.setText(title);
    }


    protected void setTitle(int strId) {
        tagActivity.tvTitle.setText(strId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }

    @Override
    public abstract int getFragmentLayoutId();
}
