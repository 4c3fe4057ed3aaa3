/*
 * Retrofit service with a single POST to the relative path /aiui/api, sending caller-supplied
 * headers and a raw request body and emitting the parsed AiuiResultBean.
 */
package ai.bradenia.speech.aiui.https.api;

import ai.bradenia.speech.aiui.https.bean.result.AiuiResultBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface SpeechApi {

    @POST("/aiui/api")
    Flowable<AiuiResultBean> smartSpeech(@HeaderMap Map<String, String> header, @Body RequestBody body);
}
