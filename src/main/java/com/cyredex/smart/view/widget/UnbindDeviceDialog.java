/*
 * Dialog built from a fixed style and layout. Both buttons close it, and the bind button then
 * opens the networking screen through Navigator. The constructor is private, so Builder.create()
 * is the only way to get one.
 */
package com.cyredex.smart.view.widget;

import android.content.Context;

import com.cyredex.smart.R;
import com.cyredex.smart.utils.Navigator;

/**
 * Tells the user that no device is bound yet and offers to go to the device networking screen.
 */
public class UnbindDeviceDialog extends BaseDialog {

    private UnbindDeviceDialog(Context context) {
        super(context, R.style.dialog, R.layout.dialog_unbind_device);
        findViewById(R.id.unbind_device_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.unbind_device_dialog_bind).setOnClickListener(v -> {
            // Dismissed first so the dialog does not stay over the screen it leads to.
            dismiss();
            Navigator.navigateToEsp(context);
        });
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public UnbindDeviceDialog create() {
            return new UnbindDeviceDialog(context);
        }
    }
}
