/*
 * Assigns the fragment's six bound views and routes clicks on the play button and the
 * append-to-robot label to onClickFragmentAudio. unbind nulls the fields and detaches both
 * listeners.
 */
package com.cyredex.smart.module.course;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyredex.smart.R;

public class AudioPlayerFragment_ViewBinding implements Unbinder {
    private AudioPlayerFragment target;

    /**
     * The clicked views are kept so unbind can remove their listeners. The append label has no
     * field on the fragment.
     */
    private View viewBtnPlay;
    private View viewAppendToRobot;


    @UiThread
    public AudioPlayerFragment_ViewBinding(AudioPlayerFragment target, View source) {
        this.target = target;

        target.ivwAudioCover = Utils.findRequiredViewAsType(source, R.id.fragment_audio_player_audio_cover, "field 'ivwAudioCover'", ImageView.class);
        target.layoutPlayerControl = Utils.findRequiredViewAsType(source, R.id.fragment_audio_player_control, "field 'layoutPlayerControl'", LinearLayout.class);
        // The view is first found as a plain View, so the listener can be attached. It is then
        // cast to ImageButton for the btnPlay field.
        viewBtnPlay = Utils.findRequiredView(source, R.id.fragment_audio_player_btn_play, "field 'btnPlay' and method 'onClickFragmentAudio'");
        target.btnPlay = Utils.castView(viewBtnPlay, R.id.fragment_audio_player_btn_play, "field 'btnPlay'", ImageButton.class);
        // DebouncingOnClickListener suppresses rapid repeat taps, so one burst of clicks does not
        // both pause and restart playback.
        viewBtnPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFragmentAudio(view);
            }
        });
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.fragment_audio_player_tv_position, "field 'tvPosition'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.fragment_audio_player_tv_total, "field 'tvTotal'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.fragment_audio_player_seekbar, "field 'seekBar'", SeekBar.class);
        // This view is only a click target: nothing is assigned to the fragment.
        viewAppendToRobot = Utils.findRequiredView(source, R.id.fragment_audio_player_tv_append_to_robot_play, "method 'onClickFragmentAudio'");
        viewAppendToRobot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFragmentAudio(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioPlayerFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivwAudioCover = null;
        target.layoutPlayerControl = null;
        target.btnPlay = null;
        target.tvPosition = null;
        target.tvTotal = null;
        target.seekBar = null;

        // Removing the listeners stops these views from calling into the fragment after unbinding.
        viewBtnPlay.setOnClickListener(null);
        viewBtnPlay = null;
        viewAppendToRobot.setOnClickListener(null);
        viewAppendToRobot = null;
    }
}
