/*
 * Binds the fragment's view fields to views found under a source view. It also routes clicks on
 * the bar and on the play control to startToMusicPlay and onPlayToggleAction. unbind clears the
 * fields and detaches both click listeners. It may run once; a second call throws
 * IllegalStateException.
 */
package com.cyredex.smart.module.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class QuickControlsFragment_ViewBinding implements Unbinder {
  private QuickControlsFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewPlayView;

  private View playPauseView;

  @UiThread
  public QuickControlsFragment_ViewBinding(final QuickControlsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method for that error. DebouncingOnClickListener filters rapid repeated taps
    // before calling the fragment.
    view = Utils.findRequiredView(source, R.id.ll_play_view, "field 'viewPlay' and method 'startToMusicPlay'");
    target.viewPlay = Utils.castView(view, R.id.ll_play_view, "field 'viewPlay'", RelativeLayout.class);
    viewPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startToMusicPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_play_control, "field 'mPlayPause' and method 'onPlayToggleAction'");
    target.mPlayPause = Utils.castView(view, R.id.image_play_control, "field 'mPlayPause'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayToggleAction(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.playbar_info, "field 'mTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ji = Utils.findRequiredViewAsType(source, R.id.ji, "field 'ji'", ImageView.class);
    target.ivAlbumRoot = Utils.findRequiredViewAsType(source, R.id.iv_sss, "field 'ivAlbumRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and then nulled first, so any later unbind call hits the null check and
    // throws.
    QuickControlsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPlay = null;
    target.mPlayPause = null;
    target.mTitle = null;
    target.ivHead = null;
    target.ji = null;
    target.ivAlbumRoot = null;

    viewPlayView.setOnClickListener(null);
    viewPlayView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
  }
}
