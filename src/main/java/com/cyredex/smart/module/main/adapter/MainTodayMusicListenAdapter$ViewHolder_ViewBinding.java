/*
 * Fills the adapter's ViewHolder fields with views looked up by id in the row's view, and clears
 * them again on unbind. Every lookup is required, so if the layout lacks one of these ids, or
 * holds a view of another type under it, the constructor throws instead of leaving a null field.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.cyredex.smart.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class MainTodayMusicListenAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainTodayMusicListenAdapter.ViewHolder target;

    @UiThread
    public MainTodayMusicListenAdapter$ViewHolder_ViewBinding(MainTodayMusicListenAdapter.ViewHolder target, View source) {
        this.target = target;

        // The ids used here match the @BindView ids on the ViewHolder fields, including qiv_img
        // for img and tv_mark for tvRemark.
        target.img = Utils.findRequiredViewAsType(source, R.id.qiv_img, "field 'img'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvRemark'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTodayMusicListenAdapter.ViewHolder target = this.target;
        // The target reference is cleared before its fields, so any later unbind finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.ivPlay = null;
        target.root = null;
        target.title = null;
        target.tvRemark = null;
    }
}
