/*
 * Connects the row views of one play-queue item to the fields of an ItemViewHolder. The
 * constructor looks up five views by id inside the row's root view and stores them, and fails at
 * once if any id is missing or its view has the wrong type. unbind clears those same five fields
 * again.
 */
package com.cyredex.smart.module.queue;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class PlayQueueFragment$PlaylistAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PlayQueueFragment.PlaylistAdapter.ItemViewHolder target;

  @UiThread
  public PlayQueueFragment$PlaylistAdapter$ItemViewHolder_ViewBinding(
      PlayQueueFragment.PlaylistAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.songTitle = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'songTitle'", TextView.class);
    target.songPlayCount = Utils.findRequiredViewAsType(source, R.id.song_play_time, "field 'songPlayCount'", TextView.class);
    target.songTime = Utils.findRequiredViewAsType(source, R.id.song_time, "field 'songTime'", TextView.class);
    target.musicInfo = Utils.findRequiredViewAsType(source, R.id.music_info, "field 'musicInfo'", LinearLayout.class);
    target.songDelete = Utils.findRequiredViewAsType(source, R.id.song_delete, "field 'songDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayQueueFragment.PlaylistAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songTitle = null;
    target.songPlayCount = null;
    target.songTime = null;
    target.musicInfo = null;
    target.songDelete = null;
  }
}
