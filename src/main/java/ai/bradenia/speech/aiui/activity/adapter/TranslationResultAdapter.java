/*
 * Binds TranslationResult items into bradenia_item_translation rows that show the translated text
 * next to an icon. Tapping the icon shows a short Toast with the same translated text. The nested
 * ViewHolder finds the icon and the text view once per row.
 */
package ai.bradenia.speech.aiui.activity.adapter;

import ai.bradenia.speech.aiui.R;
import ai.bradenia.speech.aiui.https.bean.result.TranslationResult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TranslationResultAdapter extends BaseQuickAdapter<TranslationResult, TranslationResultAdapter.ViewHolder> {

    public TranslationResultAdapter(@Nullable List<TranslationResult> data) {
        super(R.layout.bradenia_item_translation, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, TranslationResult item) {
        helper.tvContent.setText(item.getTranslated());
        // Each bind installs a new listener that replaces the old one and captures this item, so a
        // recycled row reports the item it currently shows.
        helper.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, item.getTranslated(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    class ViewHolder extends BaseViewHolder {

        private ImageView imgPlay;
        private TextView tvContent;

        public ViewHolder(View view) {
            super(view);
            imgPlay = view.findViewById(R.id.bradenia_item_translation_img);
            tvContent = view.findViewById(R.id.bradenia_item_translation_content);
        }
    }
}
