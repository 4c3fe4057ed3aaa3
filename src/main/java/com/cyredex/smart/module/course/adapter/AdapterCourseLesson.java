/*
 * Renders a sectioned lesson list. Header rows show the section title, and lesson rows toggle a
 * studied label, two spacer views, a learn marker and an audition badge. These toggles come from
 * the lesson's studied code and the list-wide paid flag. The paid flag is read on every bind, so
 * setPay reaches already drawn rows only after the host refreshes the list.
 */
package com.cyredex.smart.module.course.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.course.Lesson;

import java.util.ArrayList;

public class AdapterCourseLesson extends BaseSectionQuickAdapter<SectionCourseLesson, BaseViewHolder> {

    private String courseCoverUrl;
    private int auditionCount = 0;
    /**
     * Paid state for the whole list. When it is true, studied rows show the studied label and no
     * row shows the audition badge.
     */
    private boolean isPay = false;

    /**
     * @param courseCoverUrl 音频封面
     */
    public AdapterCourseLesson(String courseCoverUrl) {
        super(R.layout.adapter_course_lesson, R.layout.adapter_course_lesson_section, new ArrayList<>());
        this.courseCoverUrl = courseCoverUrl;
    }

    public void setAuditionCount(int auditionCount) {
        this.auditionCount = auditionCount;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionCourseLesson item) {
        TextView titleView = helper.itemView.findViewById(R.id.adapter_course_lesson_section_name);
        titleView.setText(item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionCourseLesson item) {

        Lesson lesson = item.t;
        helper.setText(R.id.adapter_course_lesson_name, lesson.getName());

        // In setGone the boolean means visible: true shows the view and false removes it. Studied
        // codes 1 and 2 share one branch: the label is shown only when paid and both spacers are
        // removed. Any other code, for example 0, hides the label and shows both spacers.
        switch (lesson.getStudied()) {
            case 1:
            case 2:
                helper.setGone(R.id.adapter_course_lesson_tv_studied, isPay);
                helper.setGone(R.id.view_temp1, false);
                helper.setGone(R.id.view_temp2, false);
                break;
            default:
                helper.setGone(R.id.adapter_course_lesson_tv_studied, false);
                helper.setGone(R.id.view_temp1, true);
                helper.setGone(R.id.view_temp2, true);
                break;
        }

        // The learn marker needs both a paid course and studied code 1. Code 2 or an unpaid course
        // keeps it gone.
        boolean playing = isPay && lesson.getStudied() == 1;
        helper.setGone(R.id.adapter_course_lesson_learn, playing);

        // The audition badge is shown only when canAudition() is true and the course is unpaid, so
        // calling setPay(true) and rebinding hides every badge.
        boolean auditing = lesson.canAudition() && !isPay;
        helper.setGone(R.id.adapter_lesson_audition_audition, auditing);
    }

    public void setCourseCoverUrl(String url) {
        courseCoverUrl = url;
    }
}
