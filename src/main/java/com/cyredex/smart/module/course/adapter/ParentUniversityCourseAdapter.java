/*
 * Binds a course row with a rounded image, title, intro, price, lesson count and an optional
 * corner badge. Tapping the row while online, unless it is a quick repeat tap, opens the course
 * detail screen for its album id.
 */
package com.cyredex.smart.module.course.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.common.utils.StringUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

/**
 * @Desc 课程
 */
public class ParentUniversityCourseAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, BaseViewHolder> {

    public ParentUniversityCourseAdapter(@Nullable List<ListenBooksBean.ItemsBean> data) {
        super(R.layout.item_parent_university_menu_course, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ListenBooksBean.ItemsBean item) {

        ImageView iamge = helper.getView(R.id.iv_img);
        CardView cardView = helper.getView(R.id.card_view);
        LinearLayout layout = helper.getView(R.id.ll_root_layout);

        TextView tvCornerMark = helper.getView(R.id.tv_mark);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvPriceDesc = helper.getView(R.id.tv_price_desc);

        // Looked up on the item view directly, not through the holder's view cache.
        TextView tvSize = helper.itemView.findViewById(R.id.tv_course_count);

        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(), iamge,
                10, R.drawable.ic_place_holder_album, R.drawable.ic_place_holder_album);

        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.content, item.getIntro());
        // A price above zero shows the price label and the formatted price; zero or less hides the
        // label and shows the free text, with visibility set in both branches because rows are
        // reused.
        if (item.getPrice() > 0) {
            tvPriceDesc.setVisibility(View.VISIBLE);
            tvPrice.setText(StringUtils.getPrice(item.getPrice()));
        } else {
            tvPriceDesc.setVisibility(View.GONE);
            tvPrice.setText(R.string.course_price_free);
        }
        // A size of 12 shows "12节"; zero or a negative size shows "0节".
        if (item.getSize() > 0) {
            tvSize.setText(item.getSize() + "节");
        } else {
            tvSize.setText("0节");
        }

        // A badge type of 1 with non-empty text shows that text. Type 0 derives the badge from the
        // fee: fee 2 shows the VIP label, fee 3 the boutique label, and any other fee hides it, so
        // type 0 with fee 3 shows the boutique label. Any other badge type, or type 1 with empty
        // text, hides the badge.
        if (1 == item.getCornerMarkType() && EmptyUtils.isNotEmpty(item.getCornerMark())) {
            tvCornerMark.setVisibility(View.VISIBLE);
            tvCornerMark.setText(item.getCornerMark());
        } else {
            if (item.getCornerMarkType() == 0) {
                switch (item.getFee()) {
                    case 2:
                        tvCornerMark.setVisibility(View.VISIBLE);
                        tvCornerMark.setText(R.string.list_books_bean_vip);
                        break;
                    case 3:
                        tvCornerMark.setVisibility(View.VISIBLE);
                        tvCornerMark.setText(R.string.list_books_bean_boutique);
                        break;
                    default:
                        tvCornerMark.setVisibility(View.GONE);
                        break;
                }
            } else {
                tvCornerMark.setVisibility(View.GONE);
            }
        }


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show the network error toast, and quick repeat taps are
                // ignored.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                Navigator.navigateToCourseDetails(mContext, item.getAlbumId());
            }
        });

    }
}
