/*
 * Binds ShareActivity's share button. The constructor finds it by id in the source view, stores it
 * in btnShare and sends debounced clicks to share(). unbind removes the listener and nulls both
 * references, and it throws if called a second time.
 */
package com.cyredex.smart.module.share;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    private View view7f0900c5;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        // This form uses the window's decor view as the root for the view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'share'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        // Kept only so that unbind can detach the click listener from the button.
        view7f0900c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnShare = null;

        view7f0900c5.setOnClickListener(null);
        view7f0900c5 = null;
    }
}
