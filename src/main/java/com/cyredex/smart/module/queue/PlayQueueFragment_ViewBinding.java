/*
 * Ties PlayQueueFragment's layout to its field and click methods: the close view is stored in
 * viewClose and calls close(), and both clear-all views call clearAllSongs(). Each view is also
 * kept here so unbind can remove its click listener, then clear the fragment field and these
 * references. A second unbind throws because target is already null.
 */
package com.cyredex.smart.module.queue;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class PlayQueueFragment_ViewBinding implements Unbinder {
  private PlayQueueFragment target;

  private View closeView;

  private View playlistClearAllView;

  private View tvPlaylistClearAllView;

  @UiThread
  public PlayQueueFragment_ViewBinding(final PlayQueueFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_close, "field 'viewClose' and method 'close'");
    target.viewClose = Utils.castView(view, R.id.view_close, "field 'viewClose'", RelativeLayout.class);
    closeView = view;
    // Clicks reach close() through Butter Knife's debouncing wrapper, which filters rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.playlist_clear_all, "method 'clearAllSongs'");
    playlistClearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAllSongs();
      }
    });
    // The text label and the icon lead to the same confirmation, so a tap on either ends in
    // clearAllSongs().
    view = Utils.findRequiredView(source, R.id.tv_playlist_clear_all, "method 'clearAllSongs'");
    tvPlaylistClearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAllSongs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayQueueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewClose = null;

    closeView.setOnClickListener(null);
    closeView = null;
    playlistClearAllView.setOnClickListener(null);
    playlistClearAllView = null;
    tvPlaylistClearAllView.setOnClickListener(null);
    tvPlaylistClearAllView = null;
  }
}
