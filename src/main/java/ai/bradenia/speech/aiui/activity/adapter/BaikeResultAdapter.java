/*
 * Binds BaikeResult items into rows of the bradenia_item_baike layout, each showing an optional
 * rounded image and the item's summary text. The base adapter inflates each row and builds the
 * nested ViewHolder, which finds the two views once, then calls convert for every row it binds.
 */
package ai.bradenia.speech.aiui.activity.adapter;

import ai.bradenia.speech.aiui.R;
import ai.bradenia.speech.aiui.https.bean.result.BaikeResult;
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

public class BaikeResultAdapter extends BaseQuickAdapter<BaikeResult, BaikeResultAdapter.ViewHolder> {

    public BaikeResultAdapter(@Nullable List<BaikeResult> data) {
        super(R.layout.bradenia_item_baike, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, BaikeResult item) {
        // The image loader runs only when the item has a non-empty image URL; the summary is set
        // in every case.
        if (!TextUtils.isEmpty(item.getImg())) {
            // getDimension returns pixels as a float and the cast truncates it, so a value of 8.75
            // becomes a radius of 8.
            int radio = (int) mContext.getResources().getDimension(R.dimen.speech_img_radius);
            SpeechGlideImageLoader.displayImage(mContext,
                    helper.imgBaike,
                    R.drawable.bradenia_speechfrom_head,
                    item.getImg(),
                    radio);
        }
        helper.tvContent.setText(item.getSummary());
    }

    /**
     * Caches the image and text views of a row so that convert does not look them up again on each
     * bind.
     */
    class ViewHolder extends BaseViewHolder {

        private ImageView imgBaike;
        private TextView tvContent;

        public ViewHolder(View view) {
            super(view);
            imgBaike = (ImageView) view.findViewById(R.id.bradenia_item_baike_img);
            tvContent = (TextView) view.findViewById(R.id.bradenia_item_baike_content);
        }
    }
}
