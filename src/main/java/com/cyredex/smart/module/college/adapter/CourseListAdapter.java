/*
 * Fills one row of the adapter_college_list layout for each Course: a cover with rounded corners,
 * the title, the intro, the price and the lesson count. A positive price shows the formatted
 * amount with its price label visible. A price of zero or less shows the free text and hides that
 * label.
 */
package com.cyredex.smart.module.college.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.StringUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.loader.GlideImageLoader;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public CourseListAdapter(List<Course> data) {
        super(R.layout.adapter_college_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Course item) {
        // The cover is drawn with a corner radius of 10, and the placeholder is shown until the
        // image loads.
        GlideImageLoader.loadRoundCircleImage(mContext, item.getCover(), (ImageView) holder.getView(R.id.img_content), 10, R.drawable.ic_place_holder_album);
        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_content, item.getIntro());
        holder.setText(R.id.tv_price, String.valueOf(item.getPrice()));
        // Each branch sets the visibility of tv_price_desc because rows are reused. Otherwise a
        // free course could keep the label left visible by a paid one.
        if (item.getPrice() > 0) {
            holder.getView(R.id.tv_price_desc).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_price, StringUtils.getPrice(item.getPrice()));
        } else {
            holder.getView(R.id.tv_price_desc).setVisibility(View.GONE);
            holder.setText(R.id.tv_price, R.string.course_price_free);
        }
        // The lesson count is the item size with a fixed unit suffix appended.
        holder.setText(R.id.tv_num, item.getSize() + "节");
    }

}
