/*
 * Binds study records in one of two styles chosen by the constructor's type. Type 1 is a history
 * row: it uses the item's own cover, puts the album name over the lesson resource name, and
 * registers both name views for child clicks. Any other type is a course row: SmartApiHelper
 * builds its cover from the item id, it shows name over intro, and it registers no clicks. getType
 * lets the host tell which style the adapter is using.
 */
package com.cyredex.smart.module.course.adapter;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.StudyLessonItem;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;

public class CourseStudyAdapter extends BaseQuickAdapter<StudyLessonItem,BaseViewHolder> {
    private int type;
    public CourseStudyAdapter(int type) {
        super(R.layout.adapter_course_study_history);
        this.type = type;
    }

    /**
     * Returns the type fixed in the constructor; nothing changes it afterwards.
     */
    public int getType() {
        return type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StudyLessonItem item) {
        TextView courseNameTextView = (TextView) holder.getView(R.id.adapter_course_study_history_tv_course_name);
        TextView lessonNameTextView = (TextView) holder.getView(R.id.adapter_course_study_history_tv_lesson_name);
        courseNameTextView.setText(item.getName());
        // Type 1 puts a smaller gray album name on top and a larger black lesson name below, and
        // the else branch reverses those sizes and colors. Each branch sets size, color and text
        // on both views.
        if(type== 1){
            GlideImageLoader.loadRoundCircleImage(mContext,item.getCover(),
                (ImageView) holder.getView(R.id.adapter_course_study_history_img),8,0,R.drawable.ic_place_holder_music);
            holder.addOnClickListener(R.id.adapter_course_study_history_tv_course_name);
            holder.addOnClickListener(R.id.adapter_course_study_history_tv_lesson_name);
            courseNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.textsize13));
            courseNameTextView.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_1));
            courseNameTextView.setText(item.getAlbumName());
            lessonNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.textsize16));
            lessonNameTextView.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
            lessonNameTextView.setText(item.getResName());
        }else{
            // This cover comes from SmartApiHelper.getCourseCover using the item id, not from the
            // item's cover field.
            GlideImageLoader.loadRoundCircleImage(mContext, SmartApiHelper.getCourseCover(item.getId()),
                (ImageView) holder.getView(R.id.adapter_course_study_history_img),8,0,R.drawable.ic_place_holder_music);
            courseNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.textsize16));
            courseNameTextView.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
            courseNameTextView.setText(item.getName());
            lessonNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.textsize13));
            lessonNameTextView.setTextColor(mContext.getResources().getColor(R.color.app_color_gray_1));
            lessonNameTextView.setText(item.getIntro());
        }

    }
}
