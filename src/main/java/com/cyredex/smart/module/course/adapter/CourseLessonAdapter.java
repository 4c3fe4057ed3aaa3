/*
 * Lists one course's lessons and marks the lesson that is playing. Video rows are highlighted by
 * the index passed to setSelectionIndex, and the playing animation stops when that index equals
 * the pause index. Audio rows ask LocalPlayer whether this lesson is playing, converting it with
 * the course stored by setCourse. A highlighted row always hides the audition badge. Other rows
 * show the badge only for an auditionable lesson of an unpaid course.
 */
package com.cyredex.smart.module.course.adapter;

import android.graphics.drawable.AnimationDrawable;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.data.persistence.course.Lesson;
import com.cyredex.smart.player.LocalPlayer;

public class CourseLessonAdapter extends BaseQuickAdapter<Lesson, BaseViewHolder> {

    private Course course;
    private boolean isPay = false;
    /**
     * Adapter position of the selected video lesson, where -1 means none. pause_selection uses the
     * same positions, so when the two are equal the selected video is paused.
     */
    private int current_selection = -1;
    private int pause_selection = -1;

    public CourseLessonAdapter() {
        super(R.layout.adapter_course_lesson);
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    /**
     * Only stores the index; rows change at their next bind, for example after setSelectionIndex.
     */
    public void setVideoPause(int pause_selection) {
        this.pause_selection = pause_selection;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Lesson item) {

        holder.setText(R.id.adapter_course_lesson_name, item.getName());
        switch (item.getStudied()) {
            case 1:
            case 2:
                holder.setGone(R.id.adapter_course_lesson_tv_studied, isPay);
                holder.setGone(R.id.view_temp1, false);
                holder.setGone(R.id.view_temp2, false);
                break;
            default:
                holder.setGone(R.id.adapter_course_lesson_tv_studied, false);
                holder.setGone(R.id.view_temp1, true);
                holder.setGone(R.id.view_temp2, true);
                break;
        }
        // The animated playing icon is fetched and set into the row on every bind, then started or
        // stopped by the branches below.
        AnimationDrawable animationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.ic_fav_playing_anim);
        holder.setImageDrawable(R.id.adapter_lesson_playing, animationDrawable);

        // The audition label depends on media type: 免费试看 for video and 免费试听 for audio.
        holder.setText(R.id.adapter_course_lesson_audition, item.isVideo() ? "免费试看" : "免费试听");
        if (item.isVideo()) {
            holder.itemView.setSelected(holder.getAdapterPosition() == current_selection);
            if (holder.getAdapterPosition() == current_selection) {
                // For example, with current_selection 3 and pause_selection 3, row 3 stays
                // highlighted but its animation stops. Any other pause value starts it.
                if (pause_selection == current_selection) {
                    animationDrawable.stop();
                } else {
                    animationDrawable.start();
                }
                holder.setGone(R.id.adapter_lesson_playing, true);
                holder.setGone(R.id.adapter_lesson_audition_audition, false);

                holder.itemView.setSelected(true);
            } else {
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                holder.setGone(R.id.adapter_lesson_playing, false);
                holder.setGone(R.id.adapter_lesson_audition_audition, item.canAudition() && !isPay);
                holder.itemView.setSelected(false);
            }
        } else {
            // Audio rows ignore current_selection, and their highlight follows LocalPlayer's state
            // for this lesson.
            if (LocalPlayer.isLocalPlaying(item.toMusic(course))) {
                holder.itemView.setSelected(true);
                holder.setGone(R.id.adapter_lesson_playing, true);
                holder.setGone(R.id.adapter_lesson_audition_audition, false);

                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            } else {
                holder.itemView.setSelected(false);
                holder.setGone(R.id.adapter_lesson_playing, false);
                holder.setGone(R.id.adapter_lesson_audition_audition, item.canAudition() && !isPay);

                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        }

    }

    /**
     * Rebinding every row updates both the newly selected row and the previously selected one.
     */
    public void setSelectionIndex(int index) {
        current_selection = index;
        notifyDataSetChanged();
    }
}
