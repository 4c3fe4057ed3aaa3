/*
 * Turns one cloud understanding result into a SpeechResult for display and playback. Text fields
 * are copied over, the result items are scanned for playable entries, and the first item supplies
 * the title, resource id and image. A playback property is chosen last from the number of playable
 * items. Initialization must run before a null result is parsed, because the failure text is read
 * through the stored Context.
 */
package ai.bradenia.speech.aiui.speech;

import ai.bradenia.speech.aiui.R;
import ai.bradenia.speech.aiui.https.bean.NlpAnswerResult;
import ai.bradenia.speech.aiui.https.bean.result.AiuiResultDTO;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 把云端返回的 AiuiResultDTO 解析成界面和播放用的 SpeechResult。
 */
public class UnderStanderManager {

    private Context mContext;
    private Gson gson = new Gson();

    public void Initialization(Context context) {
        mContext = context;
    }

    /**
     * resultDTO 为 null 表示请求失败：结果只带一句提示，property 为 none（不播放）。
     * 结果里带 url 的项是可播放的资源：一项为 music，多项为 musicl；没有资源时有回答就播 tts，否则为 none。
     */
    public SpeechResult getSmartResultDTO(AiuiResultDTO resultDTO) {
        SpeechResult result = new SpeechResult();
        if (resultDTO == null) {
            result.setProperty("none");
            result.setContent(mContext.getString(R.string.speech_understand_fail));
            return result;
        }
        result.setAsr(resultDTO.getIatText());
        result.setContent(resultDTO.getAnswerText());
        result.setContentAnswer(resultDTO.getShowText());
        result.setIntent(resultDTO.getIntent());

        // A missing list is treated as empty, so resultJson becomes "[]" and the property falls
        // through to tts or none.
        List<JsonObject> items = resultDTO.getResult() != null ? resultDTO.getResult() : new ArrayList<JsonObject>();
        result.setResultJson(gson.toJson(items));
        List<NlpAnswerResult> urlList = new ArrayList<>();
        for (JsonObject item : items) {
            // Only items whose url is a non-empty primitive count as playable; their title and
            // cover may still be null.
            if (!TextUtils.isEmpty(getString(item, "url"))) {
                NlpAnswerResult answer = new NlpAnswerResult();
                answer.setTitle(getString(item, "title"));
                answer.setUrl(getString(item, "url"));
                answer.setCover(getString(item, "cover"));
                urlList.add(answer);
            }
        }
        result.setUrlList(urlList);
        // The first item is used even when it has no url.
        if (!items.isEmpty()) {
            result.setContentTitle(getString(items.get(0), "title"));
            result.setResourceId(getString(items.get(0), "resourceId"));
            result.setImg(getString(items.get(0), "img"));
        }

        if (urlList.size() > 1) {
            result.setProperty("musicl");
        } else if (urlList.size() == 1) {
            result.setProperty("music");
        } else if (!TextUtils.isEmpty(result.getContent())) {
            result.setProperty("tts");
        } else {
            result.setProperty("none");
        }
        return result;
    }

    /**
     * Returns null for an absent key, a JSON null, or an object or array value; a number comes
     * back as its text, e.g. {"title": 5} gives "5".
     */
    private String getString(JsonObject item, String key) {
        JsonElement element = item.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }
}
