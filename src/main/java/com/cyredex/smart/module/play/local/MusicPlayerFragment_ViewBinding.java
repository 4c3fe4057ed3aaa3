/*
 * Attaches MusicPlayerFragment's player views by id under the given root and wires seven controls
 * to the fragment's handler methods. Each control is looked up once and stored both as a typed
 * field on the fragment and as a plain View here. Each gets a debouncing click listener that
 * forwards to a single method. unbind clears the fragment fields, removes each listener and drops
 * the held views. Because target is cleared first, a second unbind throws. Every lookup is
 * required, so a missing or wrongly typed view fails when binding.
 */
package com.cyredex.smart.module.play.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

/**
 * Binds MusicPlayerFragment's player views and routes its seven control clicks.
 */
public class MusicPlayerFragment_ViewBinding implements Unbinder {
  private MusicPlayerFragment target;

  /**
   * These plain references are kept so that unbind can still detach the listeners after the
   * fragment's own fields have been nulled.
   */
  private View buttonListToggleView;

  private View buttonPlayModeToggleView;

  private View buttonPlayToggleView;

  private View buttonPlayLastView;

  private View buttonPlayNextView;

  private View buttonFavoriteToggleView;

  private View buttonRobotToggleView;

  @UiThread
  public MusicPlayerFragment_ViewBinding(final MusicPlayerFragment target, View source) {
    this.target = target;

    // Reused for each clickable control in turn: found, cast into the fragment field, remembered
    // here, then given its listener.
    View view;
    target.imageViewAlbum = Utils.findRequiredViewAsType(source, R.id.image_view_album, "field 'imageViewAlbum'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb, "field 'seekBar'", SeekBar.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'mTvDurationTime'", TextView.class);
    target.llNoPlay = Utils.findRequiredViewAsType(source, R.id.ll_no_play, "field 'llNoPlay'", LinearLayout.class);
    // The description string names both the field and the method, and it appears in the error if
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.button_list_toggle, "field 'button_list_toggle' and method 'onOpenListAction'");
    // castView checks the type; the list toggle must be an ImageView in the layout.
    target.button_list_toggle = Utils.castView(view, R.id.button_list_toggle, "field 'button_list_toggle'", ImageView.class);
    buttonListToggleView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenListAction(p0);
      }
    });
    // The play-mode toggle also must be an ImageView and forwards to onPlayModeToggleAction.
    view = Utils.findRequiredView(source, R.id.button_play_mode_toggle, "field 'buttonPlayModeToggle' and method 'onPlayModeToggleAction'");
    target.buttonPlayModeToggle = Utils.castView(view, R.id.button_play_mode_toggle, "field 'buttonPlayModeToggle'", ImageView.class);
    buttonPlayModeToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayModeToggleAction(p0);
      }
    });
    // The play toggle is an ImageView that forwards to onPlayToggleAction.
    view = Utils.findRequiredView(source, R.id.button_play_toggle, "field 'buttonPlayToggle' and method 'onPlayToggleAction'");
    target.buttonPlayToggle = Utils.castView(view, R.id.button_play_toggle, "field 'buttonPlayToggle'", ImageView.class);
    buttonPlayToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayToggleAction(p0);
      }
    });
    // Previous and next follow the same pattern, each calling its own handler.
    view = Utils.findRequiredView(source, R.id.button_play_last, "field 'buttonPlayLast' and method 'onPlayLastAction'");
    target.buttonPlayLast = Utils.castView(view, R.id.button_play_last, "field 'buttonPlayLast'", ImageView.class);
    buttonPlayLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayLastAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_play_next, "field 'buttonPlayNext' and method 'onPlayNextAction'");
    target.buttonPlayNext = Utils.castView(view, R.id.button_play_next, "field 'buttonPlayNext'", ImageView.class);
    buttonPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayNextAction(p0);
      }
    });
    // Unlike the other controls, favorite and robot are cast to RelativeLayout, so the layout must
    // use that type for these ids.
    view = Utils.findRequiredView(source, R.id.button_favorite_toggle, "field 'buttonFavoriteToggle' and method 'onFavoriteToggleAction'");
    target.buttonFavoriteToggle = Utils.castView(view, R.id.button_favorite_toggle, "field 'buttonFavoriteToggle'", RelativeLayout.class);
    buttonFavoriteToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteToggleAction(p0);
      }
    });
    // The robot control forwards to robotPlay, whose name breaks the "on...Action" pattern of the
    // others.
    view = Utils.findRequiredView(source, R.id.button_robot_toggle, "field 'buttonRobotToggle' and method 'robotPlay'");
    target.buttonRobotToggle = Utils.castView(view, R.id.button_robot_toggle, "field 'buttonRobotToggle'", RelativeLayout.class);
    buttonRobotToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.robotPlay(p0);
      }
    });
    // These three views are bound without click handling.
    target.layoutPlayControls = Utils.findRequiredViewAsType(source, R.id.layout_play_controls, "field 'layoutPlayControls'", RelativeLayout.class);
    target.tvRobot = Utils.findRequiredViewAsType(source, R.id.tv_robot, "field 'tvRobot'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after unbind.
    target.imageViewAlbum = null;
    target.textViewName = null;
    target.seekBar = null;
    target.mTvCurrentTime = null;
    target.mTvDurationTime = null;
    target.llNoPlay = null;
    target.button_list_toggle = null;
    target.buttonPlayModeToggle = null;
    target.buttonPlayToggle = null;
    target.buttonPlayLast = null;
    target.buttonPlayNext = null;
    target.buttonFavoriteToggle = null;
    target.buttonRobotToggle = null;
    target.layoutPlayControls = null;
    target.tvRobot = null;
    target.tvCollect = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    buttonListToggleView.setOnClickListener(null);
    buttonListToggleView = null;
    buttonPlayModeToggleView.setOnClickListener(null);
    buttonPlayModeToggleView = null;
    buttonPlayToggleView.setOnClickListener(null);
    buttonPlayToggleView = null;
    buttonPlayLastView.setOnClickListener(null);
    buttonPlayLastView = null;
    buttonPlayNextView.setOnClickListener(null);
    buttonPlayNextView = null;
    buttonFavoriteToggleView.setOnClickListener(null);
    buttonFavoriteToggleView = null;
    buttonRobotToggleView.setOnClickListener(null);
    buttonRobotToggleView = null;
  }
}
