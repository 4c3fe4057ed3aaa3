/*
 * Binds study-history entries, each with a cover, a name, and click registration on both name
 * views so the host's child click listener receives taps. Type 1 restyles both lines: the item
 * name at textsize16 over the album name at textsize12. Other types set only the top name and
 * leave the lower line as the layout defines it.
 */
package com.cyredex.smart.module.course.adapter;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.StudyLessonItem;
import com.cyredex.smart.loader.GlideImageLoader;

import java.util.List;

public class CourseStudiedAdapter extends BaseQuickAdapter<StudyLessonItem,BaseViewHolder> {
    /**
     * Set once at construction, so every row in one adapter shares the same styling.
     */
    private int type;
    public CourseStudiedAdapter(@Nullable List<StudyLessonItem> data,int type) {
        super(R.layout.adapter_course_study_history,data);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StudyLessonItem item) {
        GlideImageLoader.loader(mContext,item.getCover(),(ImageView) holder.getView(R.id.adapter_course_study_history_img));
        holder.addOnClickListener(R.id.adapter_course_study_history_tv_course_name);
        holder.addOnClickListener(R.id.adapter_course_study_history_tv_lesson_name);

        TextView courseNameTextView =  (TextView) holder.getView(R.id.adapter_course_study_history_tv_course_name);
        TextView lessonNameTextView = (TextView) holder.getView(R.id.adapter_course_study_history_tv_lesson_name);

        // The name is set before the branch so that rows of every type get it. Type 1 then sets it
        // again with its own size and color.
        courseNameTextView.setText(item.getName());
        if(type== 1){
            courseNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.textsize16));
            courseNameTextView.setTextColor(mContext.getResources().getColor(R.color.course_history_sub));
            courseNameTextView.setText(item.getName());
            lessonNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.textsize12));
            lessonNameTextView.setTextColor(mContext.getResources().getColor(R.color.course_history_main));
            lessonNameTextView.setText(item.getAlbumName());
        }


    }
}
