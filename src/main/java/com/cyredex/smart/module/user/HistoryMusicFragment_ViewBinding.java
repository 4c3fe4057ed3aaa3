/*
 * Fills the fragment's list and loading-view fields from the inflated layout, and clears them in
 * unbind. Because unbind sets the target to null, a second unbind throws IllegalStateException.
 */
package com.cyredex.smart.module.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.loading.LoadingView;

public class HistoryMusicFragment_ViewBinding implements Unbinder {
    private HistoryMusicFragment target;

    @UiThread
    public HistoryMusicFragment_ViewBinding(HistoryMusicFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.playRvList = Utils.findRequiredViewAsType(source, R.id.play_rv_list, "field 'playRvList'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.fragment_history_music_emptyView, "field 'emptyView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryMusicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the state check above catches any repeat call.
        this.target = null;

        target.playRvList = null;
        target.emptyView = null;
    }
}
