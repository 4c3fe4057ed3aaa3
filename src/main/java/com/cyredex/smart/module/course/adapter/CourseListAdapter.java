/*
 * Binds Course records into the child album row layout, showing a rounded cover, name, intro,
 * price and lesson count. A price of 0 shows the free-course string and hides the price caption;
 * any other price goes through StringUtils.getPrice.
 */
package com.cyredex.smart.module.course.adapter;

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
        super(R.layout.adapter_course_child_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        GlideImageLoader.loadRoundCircleImage(mContext,item.getCover(),
            (ImageView) helper.getView(R.id.img_content),10,R.drawable.ic_place_holder_album,0);
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_content,item.getIntro());
        helper.setGone(R.id.tv_price_desc,item.getPrice()!=0);
        helper.setText(R.id.tv_price,item.getPrice()==0? mContext.getString(R.string.course_free) :
            StringUtils.getPrice(item.getPrice()));
        // The lesson count is the size followed by 节; for example, size 8 gives "8节".
        helper.setText(R.id.tv_num,item.getSize()+"节");
    }
}
