/*
 * Binds ChatGroupInfoActivity's annotated view fields and its click handler to the layout, and
 * clears them again. The constructor looks up each id in the given root view and fails with a
 * message naming the field when one is missing. Clicks on the edit icon and on the toolbar's right
 * button go through debouncing listeners to target.onClick. unbind() undoes all of this once, and
 * a second call throws.
 */
package com.cyredex.smart.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

public class ChatGroupInfoActivity_ViewBinding implements Unbinder {

    private ChatGroupInfoActivity target;
    private View imgEditView;
    private View toolbarRightView;

    @UiThread
    public ChatGroupInfoActivity_ViewBinding(ChatGroupInfoActivity target) {
        // With no root given, ids are looked up under the window's decor view, so the activity's
        // layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatGroupInfoActivity_ViewBinding(final ChatGroupInfoActivity target, View view) {
        this.target = target;
        target.tvName = Utils.findRequiredViewAsType(view, R.id.et_my_family_name, "field 'tvName'", TextView.class);
        target.mRvFamily = Utils.findRequiredViewAsType(view, R.id.rv_family, "field 'mRvFamily'", RecyclerView.class);
        // The edit icon is both the imgEdit field and a click target, so the view found here is
        // also kept in imgEditView for unbind.
        View view1 = Utils.findRequiredView(view, R.id.iv_edit_family_name, "field 'imgEdit' and method 'onClick'");
        target.imgEdit = Utils.castView(view1, R.id.iv_edit_family_name, "field 'imgEdit'", ImageView.class);
        this.imgEditView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.loadingView = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        // toolbar_right has no field in the activity; the view is kept only so that unbind can
        // remove its listener.
        toolbarRightView = Utils.findRequiredView(view, R.id.toolbar_right, "method 'onClick'");
        toolbarRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGroupInfoActivity target = this.target;
        // A null target means unbind has already run, so a second call fails instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvName = null;
        target.mRvFamily = null;
        target.imgEdit = null;
        target.loadingView = null;
        // Removing the listeners drops the references to the activity held by the anonymous
        // doClick classes.
        this.imgEditView.setOnClickListener(null);
        this.imgEditView = null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
    }
}
