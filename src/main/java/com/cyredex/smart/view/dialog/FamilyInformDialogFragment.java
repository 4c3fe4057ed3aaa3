/*
 * Shows a dialog fragment with a title and up to two text buttons, where the strings set before
 * showing decide which buttons appear. The setters only store values, and initView reads them when
 * BaseDialogFragment builds the view, so they must be set before the dialog is shown. Clicks on
 * either button arrive through the ButterKnife binding. The confirm button calls the optional
 * listener first, and both buttons close the dialog.
 */
package com.cyredex.smart.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyredex.smart.R;

public class FamilyInformDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.line)
    View line;

    private String title;
    private String sure;
    private String cancel;
    private OnClickListener listener;


    @Override
    protected void initView() {
        // A null or empty title falls back to the app name string.
        tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        // Both labels set shows both buttons and the divider line. Only one set shows just that
        // button, with no divider. Neither set changes no visibility here, so the layout decides.
        if (!TextUtils.isEmpty(sure) && !TextUtils.isEmpty(cancel)) {
            tvSure.setVisibility(View.VISIBLE);// 确定按钮
            tvCancel.setVisibility(View.VISIBLE);// 取消按钮
            line.setVisibility(View.VISIBLE);//线框
            tvSure.setText(sure);
            tvCancel.setText(cancel);
        } else if (!TextUtils.isEmpty(sure)) {
            tvSure.setVisibility(View.VISIBLE);// 确定按钮
            tvSure.setText(sure);
        } else if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setVisibility(View.VISIBLE);// 取消按钮
            tvCancel.setText(cancel);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_family_inform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSure(String sure) {
        this.sure = sure;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_sure, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Without a listener, the confirm button acts like cancel and only dismisses.
                if (listener == null) {
                    dismiss();
                } else {
                    // The callback runs before dismiss is requested.
                    listener.onClick();
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnClickListener {
        void onClick();
    }

}
