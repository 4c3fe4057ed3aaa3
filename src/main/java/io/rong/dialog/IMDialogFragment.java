/*
 * Shows a two-button confirm dialog whose title and confirm callback come from setTitle and
 * setListener.
 */
package io.rong.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.rong.callkit.R;

public class IMDialogFragment extends IMBaseDialogFragment {

    private String title;
    private OnClickListener listener;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvSure;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_im;
    }

    @Override
    protected void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);


        // The title is read once here, so setTitle must run before the view is created; a null or
        // empty title falls back to the app name.
        tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time and receives the confirm TextView; both
                // branches dismiss the dialog.
                if (listener == null) {
                    dismiss();
                } else {
                    listener.onClick(tvSure);
                    dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the listener is not told.
                dismiss();
            }
        });
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
