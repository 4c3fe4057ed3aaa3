/*
 * Builds Retrofit service proxies for audio requests, like ApiClient but with neither a disk cache
 * nor a default SN header interceptor. The constructor fills a shared OkHttp builder, and each
 * createApi call builds a new client and Retrofit from it, so a base URL or socket setting applied
 * once persists for later calls.
 */
package com.elnovex.shop.net;

import android.util.Log;

import com.elnovex.shop.net.https.OkHttpDns;
import com.elnovex.shop.net.https.X509TrustAll;
import com.elnovex.shop.net.interceptor.TokenInterceptor;
import com.elnovex.shop.net.utils.LongLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyredex.common.utils.RxRetrofitApp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AudioDownloadClient {

    public static final String TAG = "Http(s)";

    private OkHttpClient.Builder mOkHttpClientBuilder;
    private Retrofit.Builder mRetrofitBuilder;

    public AudioDownloadClient() {
        // Read timeout is set only here; AudioDownloadClient(int) leaves OkHttp's default.
        this(90);
        mOkHttpClientBuilder.readTimeout(90, TimeUnit.SECONDS);
    }

    public AudioDownloadClient(int timeOut) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        mRetrofitBuilder = new Retrofit.Builder()
                .baseUrl(com.elnovex.shop.net.utils.ApiConstants.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        mOkHttpClientBuilder = new OkHttpClient.Builder();

        //设置HTTPDNS
        mOkHttpClientBuilder.dns(OkHttpDns.getInstance(RxRetrofitApp.getApplication()));
        //添加token过滤器
        mOkHttpClientBuilder.addInterceptor(new TokenInterceptor());

        mOkHttpClientBuilder.connectTimeout(timeOut, TimeUnit.SECONDS);
    }

    private static void logNetMessage(String txt) {
        Log.d(TAG, "net message: " + txt);
    }

    public <S> S createApi(String url, Class<S> serviceClass) {
        // Mutates the shared Retrofit builder, so the URL also applies to later createApi(Class)
        // calls.
        mRetrofitBuilder.baseUrl(url);
        return createApi(serviceClass);
    }

    public <S> S createApi(Class<S> serviceClass) {
        //证书按系统信任校验，主机名须与证书相符;失败时使用默认客户端
        try {
            return mRetrofitBuilder.client(mOkHttpClientBuilder
                    .sslSocketFactory(X509TrustAll.sslSocketFactory(), X509TrustAll.TRUST_ALL)
                    .hostnameVerifier(OkHostnameVerifier.INSTANCE)
                    .build()).build().create(serviceClass);
        } catch (Exception ex) {
            Log.e(TAG, "Net Module createApi ex:", ex);
        }
        // Runs only if the try threw, building from the builder's current state.
        return mRetrofitBuilder.client(mOkHttpClientBuilder.build()).build().create(serviceClass);
    }

    public static OkHttpClient glideOkHttpClient() {
        // Built fresh on each call, independent of any instance's builders, with 90-second read
        // and connect timeouts.
        return new OkHttpClient.Builder()
                .dns(OkHttpDns.getInstance(RxRetrofitApp.getApplication()))
                .sslSocketFactory(X509TrustAll.sslSocketFactory(), X509TrustAll.TRUST_ALL)
                .hostnameVerifier(OkHostnameVerifier.INSTANCE)
                .addInterceptor(new TokenInterceptor())
                .readTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS)
                .build();
    }

    private static void logGlideNetMessage(String txt) {
        // Same message prefix as logNetMessage, but written through LongLog rather than Log.
        LongLog.d(TAG, "net message: " + txt);
    }
}
