/*
 * Declares a Retrofit GET request whose full URL is supplied per call.
 */
package com.cyredex.smart.chat.download;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AudioDownloadApi {


    @GET()
    Flowable<ResponseBody> downloadFileWithDynamicUrlSync(@Url String url);
}
