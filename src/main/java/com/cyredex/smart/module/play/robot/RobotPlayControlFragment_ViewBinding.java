/*
 * Connects RobotPlayControlFragment to its layout. The constructor looks up each view by id,
 * stores it in the fragment's field with the right type, and gives each clickable view a
 * DebouncingOnClickListener that calls the matching fragment handler. The clickable views are also
 * kept here so unbind can detach their listeners. unbind may run only once, and after it the
 * fragment's view fields are null, so fragment code must not use them once its view is destroyed.
 */
package com.cyredex.smart.module.play.robot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

/**
 * Binds RobotPlayControlFragment's views and routes its device control clicks.
 */
public class RobotPlayControlFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as a second call.
   */
  private RobotPlayControlFragment target;

  /**
   * These click targets are kept only so unbind can clear their listeners.
   */
  private View buttonPlayToggleView;

  private View buttonPlayLastView;

  private View buttonPlayNextView;

  private View buttonPlayModeToggleView;

  private View buttonVolumeDownView;

  private View buttonVolumeUpView;

  private View viewPlayAllView;

  private View tvPlaylistClearAllView;

  @UiThread
  public RobotPlayControlFragment_ViewBinding(final RobotPlayControlFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing or the
    // view has another type, so layout ids and field types must agree.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.imageViewAlbum = Utils.findRequiredViewAsType(source, R.id.image_view_album, "field 'imageViewAlbum'", ImageView.class);
    target.llNoPlay = Utils.findRequiredViewAsType(source, R.id.ll_no_play, "field 'llNoPlay'", LinearLayout.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.ivPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_play_mode, "field 'ivPlayMode'", ImageView.class);
    target.tvPlayMode = Utils.findRequiredViewAsType(source, R.id.tv_play_mode, "field 'tvPlayMode'", TextView.class);
    // The toggle button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.button_play_toggle, "field 'buttonPlayToggle' and method 'onPlayToggleAction'");
    target.buttonPlayToggle = Utils.castView(view, R.id.button_play_toggle, "field 'buttonPlayToggle'", ImageView.class);
    buttonPlayToggleView = view;
    // The debouncing listener lets one click through at a time, so a double tap does not send two
    // device commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayToggleAction(p0);
      }
    });
    target.tvRobotVolume = Utils.findRequiredViewAsType(source, R.id.tv_robot_volume, "field 'tvRobotVolume'", TextView.class);
    target.rvPlayList = Utils.findRequiredViewAsType(source, R.id.rv_play_list, "field 'rvPlayList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_play_last, "method 'onPlayLastAction'");
    buttonPlayLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayLastAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_play_next, "method 'onPlayNextAction'");
    buttonPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayNextAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_play_mode_toggle, "method 'onPlayModeToggleAction'");
    buttonPlayModeToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayModeToggleAction(p0);
      }
    });
    // Both volume buttons call onVolumeAction, which reads the view id to choose up or down.
    view = Utils.findRequiredView(source, R.id.button_volume_down, "method 'onVolumeAction'");
    buttonVolumeDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_volume_up, "method 'onVolumeAction'");
    buttonVolumeUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_play_all, "method 'onPlayAllAction'");
    viewPlayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayAllAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_playlist_clear_all, "method 'onClearAllAction'");
    tvPlaylistClearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearAllAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotPlayControlFragment target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds views after its view is gone.
    target.tvDeviceName = null;
    target.imageViewAlbum = null;
    target.llNoPlay = null;
    target.textViewName = null;
    target.ivPlayMode = null;
    target.tvPlayMode = null;
    target.buttonPlayToggle = null;
    target.tvRobotVolume = null;
    target.rvPlayList = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // fragment.
    buttonPlayToggleView.setOnClickListener(null);
    buttonPlayToggleView = null;
    buttonPlayLastView.setOnClickListener(null);
    buttonPlayLastView = null;
    buttonPlayNextView.setOnClickListener(null);
    buttonPlayNextView = null;
    buttonPlayModeToggleView.setOnClickListener(null);
    buttonPlayModeToggleView = null;
    buttonVolumeDownView.setOnClickListener(null);
    buttonVolumeDownView = null;
    buttonVolumeUpView.setOnClickListener(null);
    buttonVolumeUpView = null;
    viewPlayAllView.setOnClickListener(null);
    viewPlayAllView = null;
    tvPlaylistClearAllView.setOnClickListener(null);
    tvPlaylistClearAllView = null;
  }
}
