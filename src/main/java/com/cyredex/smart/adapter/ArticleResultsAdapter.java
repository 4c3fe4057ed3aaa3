/*
 * Binds Album search results into rows. Each title passes through highlight so every match of the
 * search keyword is coloured. The play count is formatted by CommonUtils.getFormatNum with the
 * extra argument 1. Row clicks go to an optional OnResultClickListener. highlight is package-level
 * and static so that AudioResultsAdapter can reuse it.
 */
package com.cyredex.smart.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.CommonUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.album.Album;

import java.util.List;

/**
 * 文章搜索结果列表: the article's title, with the search word marked, and its view count.
 */
public class ArticleResultsAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {

    public interface OnResultClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

    private final String keyword;
    private OnResultClickListener onResultClickListener;

    public ArticleResultsAdapter(RecyclerView recyclerView, List<Album> data, String keyword) {
        super(R.layout.adapter_search_article, data);
        // convert resolves colours through mContext, which is set here from the RecyclerView's
        // context.
        this.mContext = recyclerView.getContext();
        this.keyword = keyword;
    }

    public void setOnItemClickListener(OnResultClickListener listener) {
        onResultClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Album item) {
        helper.setText(R.id.tv_title, highlight(ContextCompat.getColor(mContext, R.color.color_f98338),
                item.getName(), keyword));
        // Counts of zero or below skip formatting and show a plain zero.
        if (item.getPlayCount() > 0) {
            helper.setText(R.id.adapter_album_play_count, CommonUtils.getFormatNum(item.getPlayCount(), 1) + "浏览");
        } else {
            helper.setText(R.id.adapter_album_play_count, "0 浏览");
        }
        // The listener is read at click time, so one set after binding still takes effect.
        // getLayoutPosition gives the row's current position, not the one it had when it was
        // bound.
        helper.itemView.setOnClickListener(v -> {
            if (onResultClickListener != null) {
                onResultClickListener.onItemClick(helper.getLayoutPosition(), helper);
            }
        });
    }

    /**
     * The text with every occurrence of the keyword in the given colour.
     */
    static CharSequence highlight(int color, String text, String keyword) {
        // Null or empty text returns a plain empty string with no spans.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // Without this check an empty keyword would match at every index and i would never
        // advance, so the loop would never end.
        if (!TextUtils.isEmpty(keyword)) {
            // Each search starts after the end of the previous match, so matches never overlap,
            // and matching is case-sensitive. For example, "ab" in "abab" colours 0–2 and 2–4,
            // while "aa" in "aaa" colours only 0–2.
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                // Each match needs its own span object. Exclusive-exclusive bounds keep the colour
                // from spreading to text inserted at either edge.
                spannable.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
