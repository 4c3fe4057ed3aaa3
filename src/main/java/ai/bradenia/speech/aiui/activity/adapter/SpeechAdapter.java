/*
 * Renders a conversation list of SpeechResult entries. Each row shows the recognized speech text
 * when there is any, and an answer block when the entry has content or a content title. For the
 * intents news, weather, stock, baike and translation, the row also parses the entry's result JSON
 * array with Gson into typed beans and gives its nested RecyclerView a fresh adapter of the
 * matching type on every bind. When that array is empty or fails to parse, the nested list is
 * hidden and a non-empty answer text replaces the content text.
 */
package ai.bradenia.speech.aiui.activity.adapter;

import ai.bradenia.speech.aiui.R;
import ai.bradenia.speech.aiui.https.bean.result.BaikeResult;
import ai.bradenia.speech.aiui.https.bean.result.NewsResult;
import ai.bradenia.speech.aiui.https.bean.result.StockResult;
import ai.bradenia.speech.aiui.https.bean.result.TranslationResult;
import ai.bradenia.speech.aiui.https.bean.result.WeatherResult;
import ai.bradenia.speech.aiui.speech.SpeechResult;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SpeechAdapter extends BaseQuickAdapter<SpeechResult, SpeechAdapter.MViewHolder> {

    private String TAG = SpeechAdapter.class.getSimpleName();

    /**
     * One Gson instance is shared by all rows to map each JSON element back into its bean class.
     */
    private Gson gson = new Gson();

    public SpeechAdapter(List<SpeechResult> data) {
        super(R.layout.speech_bradenia_item, data);
    }

    @Override
    protected void convert(@NonNull MViewHolder helper, SpeechResult item) {
        // An empty or null recognition text collapses the view with GONE, and the explicit
        // visibility in both branches keeps recycled rows correct.
        if (!TextUtils.isEmpty(item.getAsr())) {
            helper.asr.setVisibility(View.VISIBLE);
            helper.asr.setText(item.getAsr());
        } else {
            helper.asr.setVisibility(View.GONE);
        }
        // Either field being non-empty is enough to show the block, but only the content is
        // written into the title view.
        if (!TextUtils.isEmpty(item.getContent()) || !TextUtils.isEmpty(item.getContentTitle())) {
            //有语义数据
            helper.layout_nlp.setVisibility(View.VISIBLE);
            helper.nlpTitle.setText(item.getContent());
            // Any other intent hides the nested list, so a recycled row does not keep an earlier
            // row's adapter visible.
            if (showRecyclerView(item.getIntent())) {
                helper.result.setVisibility(View.VISIBLE);
                setRecyclerView(helper, item);
            } else {
                helper.result.setVisibility(View.GONE);
            }
        } else {
            helper.layout_nlp.setVisibility(View.GONE);
        }
    }

    /**
     * Exact, case-sensitive comparison against the five names; a null intent matches none and
     * yields false.
     */
    private boolean showRecyclerView(String intent) {
        return TextUtils.equals("news", intent) ||
                TextUtils.equals("weather", intent) ||
                TextUtils.equals("stock", intent) ||
                TextUtils.equals("baike", intent) ||
                TextUtils.equals("translation", intent);
    }

    /**
     * Parses the result JSON as an array and limits the items per intent: up to six news entries,
     * and only the first element for each other type.
     */
    private void setRecyclerView(MViewHolder helper, SpeechResult item) {
        try {
            // A string that is not a JSON array throws here and ends in the catch below.
            JSONArray jsonArray = new JSONArray(item.getResultJson());
            if (jsonArray.length() > 0) {
                if (TextUtils.equals("news", item.getIntent())) {
                    //新闻
                    List<NewsResult> mData = new ArrayList<>();
                    // The bound is the smaller of the length and 6, so an array of 9 gives 6 rows
                    // and an array of 4 gives 4. Each element is turned back into a string and
                    // parsed again by Gson.
                    for (int i = 0; i < (jsonArray.length() > 6 ? 6 : jsonArray.length()); i++) {
                        mData.add(gson.fromJson(jsonArray.get(i).toString(), NewsResult.class));
                    }
                    NewsResultAdapter adapter = new NewsResultAdapter(mData);
                    helper.result.setAdapter(adapter);
                } else if (TextUtils.equals("weather", item.getIntent())) {
                    //天气
                    List<WeatherResult> mData = new ArrayList<>();
                    // The bound is at most 1, so an array of 3 produces a single weather card.
                    for (int i = 0; i < (jsonArray.length() > 1 ? 1 : jsonArray.length()); i++) {
                        mData.add(gson.fromJson(jsonArray.get(i).toString(), WeatherResult.class));
                    }
                    WeatherResultAdapter adapter = new WeatherResultAdapter(mData);
                    helper.result.setAdapter(adapter);
                } else if (TextUtils.equals("stock", item.getIntent())) {
                    //股票
                    List<StockResult> mData = new ArrayList<>();
                    for (int i = 0; i < (jsonArray.length() > 1 ? 1 : jsonArray.length()); i++) {
                        mData.add(gson.fromJson(jsonArray.get(i).toString(), StockResult.class));
                    }
                    StockResultAdapter adapter = new StockResultAdapter(mData);
                    helper.result.setAdapter(adapter);
                } else if (TextUtils.equals("baike", item.getIntent())) {
                    //百科
                    List<BaikeResult> mData = new ArrayList<>();
                    for (int i = 0; i < (jsonArray.length() > 1 ? 1 : jsonArray.length()); i++) {
                        mData.add(gson.fromJson(jsonArray.get(i).toString(), BaikeResult.class));
                    }
                    BaikeResultAdapter adapter = new BaikeResultAdapter(mData);
                    helper.result.setAdapter(adapter);
                } else if (TextUtils.equals("translation", item.getIntent())) {
                    //翻译
                    List<TranslationResult> mData = new ArrayList<>();
                    for (int i = 0; i < (jsonArray.length() > 1 ? 1 : jsonArray.length()); i++) {
                        mData.add(gson.fromJson(jsonArray.get(i).toString(), TranslationResult.class));
                    }
                    TranslationResultAdapter adapter = new TranslationResultAdapter(mData);
                    helper.result.setAdapter(adapter);
                }
            } else {
                // An empty array hides the nested list and, if an answer text exists, shows it in
                // place of the content that convert set.
                helper.result.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getContentAnswer())) {
                    helper.nlpTitle.setText(item.getContentAnswer());
                }
            }
        } catch (Exception e) {
            // Any failure, including a Gson mapping error, falls back to the same display as an
            // empty array.
            e.printStackTrace();
            helper.result.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getContentAnswer())) {
                helper.nlpTitle.setText(item.getContentAnswer());
            }
        }

    }

    /**
     * Holds the row's views; the nested list receives a vertical LinearLayoutManager once per
     * holder, so binding only has to swap adapters.
     */
    class MViewHolder extends BaseViewHolder {

        private TextView asr;
        private ConstraintLayout layout_nlp;
        private TextView nlpTitle;
        private RecyclerView result;


        public MViewHolder(View view) {
            super(view);
            asr = view.findViewById(R.id.speech_bradenia_item_tv_asr);
            layout_nlp = view.findViewById(R.id.speech_bradenia_item_layout_nlp);
            nlpTitle = view.findViewById(R.id.speech_bradenia_item_nlp_title);
            result = view.findViewById(R.id.speech_bradenia_item_nlp_result);
            result.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }
}
