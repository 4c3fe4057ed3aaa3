/*
 * Presents the course part of a search result as one section: a header titled for courses and at
 * most three course rows. getContentItemsTotal caps the rows. The header holder sets its fixed
 * title once, when it is created. Each row bind fills the cover, name, introduction, fee mark,
 * price and lesson count from the course at that position. Header and row taps go out through
 * inherited listener fields, and a row tap passes on its course.
 */
package com.cyredex.smart.module.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyredex.common.utils.StringUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.CourseSearch;
import com.cyredex.smart.data.bean.SearchResult;
import com.cyredex.smart.data.persistence.Fee;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.view.sectioned.SectionedRecyclerViewAdapter;
import com.cyredex.smart.view.sectioned.StatelessSection;

/**
 * 搜索结果展示
 */
public class SearchCourseResultSection extends StatelessSection {

    private Context context;
    private SearchResult searchResult;
    private SectionedRecyclerViewAdapter mSectionedRecyclerViewAdapter;

    public SearchCourseResultSection(Context context, SearchResult searchResult, SectionedRecyclerViewAdapter mSectionedRecyclerViewAdapter) {
        super(R.layout.adapter_section_head, R.layout.adapter_search_course);
        this.context = context;
        this.searchResult = searchResult;
        this.mSectionedRecyclerViewAdapter = mSectionedRecyclerViewAdapter;
    }

    @Override
    public int getContentItemsTotal() {
        CourseSearch courseSearch = searchResult.getCourseSearch();
        // A missing course part, or one that isEmpty reports as empty, gives zero rows. getItems
        // is read only after this check passes.
        if (courseSearch == null || courseSearch.isEmpty()) {
            return 0;
        }
        // The same three-row cap as the audio section: 5 courses give 3 rows, and 1 course gives 1
        // row.
        if (courseSearch.getItems().size() > 3) {
            return 3;
        } else {
            return courseSearch.getItems().size();
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeadViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeadViewHolder headHolder = (HeadViewHolder) holder;
        // Only the click is set here, because the header title is fixed and is set when the holder
        // is created.
        headHolder.itemView.setOnClickListener(view -> {
             if (onSectionHeadListener != null) {
                onSectionHeadListener.onSectionHeadClick();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The course part and its item list are read here without their own checks. This relies on
        // the same state that made getContentItemsTotal count this row.
        if (searchResult != null) {
            final Course course = searchResult.getCourseSearch().getItems().get(position);
            // Loads the cover through GlideImageLoader and passes the sort placeholder drawable
            // for both drawable arguments.
            GlideImageLoader.loadRoundCircleImage(context, course.getCover(), itemHolder.ivAlbum, 10, R.drawable.ic_place_holder_sort, R.drawable.ic_place_holder_sort);
            itemHolder.tvTitle.setText(course.getName());
            itemHolder.tvIntroduce.setText(course.getIntro());

            TextView tvMark = itemHolder.tvMark;
            // Hidden first so a reused row does not keep another course's mark. Fee.showFee
            // decides whether it is shown, and Fee.getFeeString supplies its text.
            tvMark.setVisibility(View.GONE);
            if(Fee.showFee(course.getFee())){
                tvMark.setVisibility(View.VISIBLE);
                tvMark.setText(Fee.getFeeString(course.getFee()));
            }
            //价格
            if (course.getPrice() > 0) {
                // A positive price shows the price label and the value formatted by
                // StringUtils.getPrice. Zero or less hides the label and shows the free-course
                // text instead.
                itemHolder.tvMoneyDesc.setVisibility(View.VISIBLE);
                itemHolder.tvMoney.setText(StringUtils.getPrice(course.getPrice()));
            } else {
                itemHolder.tvMoneyDesc.setVisibility(View.GONE);
                itemHolder.tvMoney.setText(R.string.course_price_free);
            }
            //集数
            if (course.getLesson_count() > 0) {
                // A positive count is shown followed by the lesson suffix, so 12 becomes 12 plus
                // that suffix. Zero or negative shows the zero text.
                itemHolder.tvCourseCount.setText(course.getLesson_count() + "节");
            } else {
                itemHolder.tvCourseCount.setText("0节");
            }
            // The listener is set on itemView, so v and itemHolder.itemView are the same view. The
            // listener gets the course captured in this bind.
            itemHolder.itemView.setOnClickListener(v -> {
                if (onSectionItemListener != null) {
                    onSectionItemListener.onSectionItemClick(itemHolder.itemView, course);
                }
            });

        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_section_head_title)
        TextView itemTypeTitle;
        @BindView(R.id.adapter_section_head_show_more)
        TextView tvMore;
        @BindView(R.id.adapter_section_head_show_more_icon)
        ImageView ivMore;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
               // Set once here; no bind changes it, so onBindHeaderViewHolder does not set it
               // again.
               itemTypeTitle.setText(R.string.search_course);
        }
    }


    /**
     * All seven annotated fields must exist in the course row layout, or ButterKnife.bind fails.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_search_course_cover)
        ImageView ivAlbum;
        @BindView(R.id.adapter_search_course_title)
        TextView tvTitle;
        @BindView(R.id.adapter_search_course_introduce)
        TextView tvIntroduce;
        @BindView(R.id.adapter_search_course_tv_mark)
        TextView tvMark;
        @BindView(R.id.tv_course_count)
        TextView tvCourseCount;
        @BindView(R.id.tv_money_desc)
        TextView tvMoneyDesc;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
