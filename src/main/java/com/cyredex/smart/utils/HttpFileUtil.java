/*
 * Uploads one local file as a multipart form POST. It returns the response body on a 2xx status
 * and null otherwise, while network failures propagate as exceptions.
 */
package com.cyredex.smart.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpFileUtil {
    /**
     * 上传文件
     */
    public static ResponseBody uploadImage(String requestUrl, String filePath) throws Exception {
        OkHttpClient client = new OkHttpClient();

        File file = new File(filePath);
        // The part is always labelled image/png, whatever the file actually contains.
        RequestBody filebody = RequestBody.create(MediaType.parse("image/png"), file);

        // The form field is named "file", and its filename is the full local path.
        MultipartBody mBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", filePath, filebody).build();

        Request request = new Request.Builder().url(requestUrl)
                .post(mBody).build();

        // A blocking call, so it must not run on Android's main thread.
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            return null;
        } else {
            // The caller owns this body and must close it.
            return response.body();
        }
    }
}
