/*
 * Binds NewsResult items into rows of the bradenia_item_news layout, each showing an optional
 * rounded image from the item's URL and its title. The base adapter calls convert for each row
 * with the nested ViewHolder, which holds the two views it finds when the row is created.
 */
package ai.bradenia.speech.aiui.activity.adapter;

import ai.bradenia.speech.aiui.R;
import ai.bradenia.speech.aiui.https.bean.result.NewsResult;
import ai.bradenia.speech.aiui.utils.SpeechGlideImageLoader;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsResultAdapter extends BaseQuickAdapter<NewsResult, NewsResultAdapter.ViewHolder> {

    public NewsResultAdapter(@Nullable List<NewsResult> data) {
        super(R.layout.bradenia_item_news, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, NewsResult item) {
        // The image is requested only for a non-empty URL, while the title is written on every
        // bind.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            // The dimension resource is in pixels, and the int cast drops any fraction, so 12.5
            // becomes 12.
            int radius =
                    (int) mContext.getResources().getDimension(R.dimen.speech_img_radius);
            SpeechGlideImageLoader.displayImage(mContext,
                    helper.imgMore,
                    R.drawable.bradenia_speechfrom_head,
                    item.getImgUrl(),
                    radius);
        }
        helper.tvMore.setText(item.getTitle());
    }

    /**
     * Keeps the image and title views found once per inflated row.
     */
    class ViewHolder extends BaseViewHolder {

        private ImageView imgMore;
        private TextView tvMore;

        public ViewHolder(View view) {
            super(view);
            imgMore = view.findViewById(R.id.bradenia_item_news_img_more);
            tvMore = view.findViewById(R.id.bradenia_item_news_tv_more);
        }
    }
}
