/*
 * Shows a fixed layout in a dialog fragment with no setup, and closes it when the close image is
 * tapped.
 */
package com.cyredex.smart.view.dialog;

import butterknife.OnClick;

import com.cyredex.smart.R;

public class UnPayDialog extends BaseDialogFragment {

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_un_paid;
    }

    @OnClick(R.id.img_close)
    public void onClick() {
        dismiss();
    }
}
