/*
 * Builds one shared Retrofit SpeechApi through SpeechApiClient on first use and exposes
 * smartSpeech. smartSpeech wraps raw audio bytes in an octet-stream body, adds the voice headers
 * from SpeechApiConstants and returns the request as a Flowable. Both the helper instance and the
 * API proxy are created lazily with double-checked locking.
 */
package ai.bradenia.speech.aiui.https.api;

import ai.bradenia.speech.aiui.https.SpeechApiClient;
import ai.bradenia.speech.aiui.https.SpeechApiConstants;
import ai.bradenia.speech.aiui.https.bean.result.AiuiResultBean;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SpeechApiHelper {

    private static SpeechApiHelper instance;
    private static SpeechApi mApi;

    public static SpeechApiHelper getInstance() {
        if (instance == null) {
            synchronized (SpeechApiHelper.class) {
                if (instance == null) {
                    instance = new SpeechApiHelper();
                }
            }
        }
        return instance;
    }

    /******************************************* Api begin *****************************/


    private static SpeechApi getSpeechApi() {
        if (mApi == null) {
            synchronized (SpeechApi.class) {
                if (mApi == null) {
                    // Runs only on the first call, so the base URL from SpeechApiConstants is read
                    // once and later calls reuse the same proxy.
                    mApi = new SpeechApiClient().createApi(SpeechApiConstants.getBaseUrl(), SpeechApi.class);
                }
            }
        }
        return mApi;
    }

    /**
     * 智能语音
     *
     * @param stream 语音文件
     */
    public Flowable<AiuiResultBean> smartSpeech(byte[] stream) {
        Map<String, String> headers = SpeechApiConstants.getVoiceHeaders();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), stream);
        // Subscription and delivery both use the io scheduler, so subscribers get results off the
        // calling thread and must switch threads themselves before touching UI.
        return getSpeechApi().smartSpeech(headers, requestBody).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
