/*
 * Shows a fixed loading layout in a transparent-styled dialog that the back key cannot cancel.
 */
package com.cyredex.smart.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.cyredex.smart.R;

public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context, R.style.dialog_transparent);
        this.setCancelable(false);
        this.setContentView(R.layout.layout_loading);
    }
}
