/*
 * Binds VideoPlayerFragment's aliVideoPlayerView field to the required view with id ali_player2
 * and nulls it again on unbind. Only the two-argument constructor exists, so the caller passes the
 * root view to search. A second unbind throws.
 */
package com.cyredex.smart.module.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyredex.smart.R;
import com.cyredex.smart.view.widget.media.AliVideoPlayerView;

public class VideoPlayerFragment_ViewBinding implements Unbinder {
  private VideoPlayerFragment target;

  @UiThread
  public VideoPlayerFragment_ViewBinding(VideoPlayerFragment target, View source) {
    this.target = target;

    target.aliVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.ali_player2, "field 'aliVideoPlayerView'", AliVideoPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aliVideoPlayerView = null;
  }
}
