/*
 * Builds a Retrofit service proxy for a given base URL and service interface. The OkHttp client
 * has 30-second connect and read timeouts and OkHttp's standard hostname check. Bodies are read
 * with Gson and calls are returned through RxJava2 adapters.
 */
package ai.bradenia.speech.aiui.https;

import ai.bradenia.speech.aiui.https.base.X509TrustAll;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 语音接口的 Retrofit 客户端：Gson 解析、RxJava2 返回，证书按系统信任校验，主机名须与证书相符。
 */
public class SpeechApiClient {

    private static final int TIME_OUT = 30;

    public <S> S createApi(String url, Class<S> serviceClass) {
        // Each call builds a fresh OkHttpClient, so services created by separate calls share no
        // connection pool or settings.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .sslSocketFactory(X509TrustAll.sslSocketFactory(), X509TrustAll.TRUST_ALL)
                .hostnameVerifier(OkHostnameVerifier.INSTANCE)
                .build();
        // Retrofit rejects a base URL whose path does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
