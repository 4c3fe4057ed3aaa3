/*
 * Sends each request with the current token and, when the server answers HTTP 200 with a body code
 * of "401", tries once to renew the token. Renewal calls the refreshToken endpoint for the stored
 * user id, signed with the refresh token. On a successful Resp the new token is saved and the
 * original request is sent again through proceed, which reads the token back from SpExUtils. If
 * there is no refresh token or the refresh does not succeed, login(false) is called and the first
 * response is returned.
 */
package com.elnovex.shop.net.interceptor;

import android.util.Log;

import com.elnovex.shop.net.IdToken;
import com.elnovex.shop.net.RefreshToken;
import com.elnovex.shop.net.Resp;
import com.elnovex.shop.net.utils.ApiConstants;
import com.elnovex.shop.net.utils.Objects;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.common.utils.auth.AuthConstants;
import com.cyredex.common.utils.auth.Authorization;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class TokenInterceptor implements Interceptor {

    private static final String TAG = "TokenInterceptor";
    @Override
    public Response intercept(Chain chain) throws IOException {
        // This first response is what gets returned whenever renewal is skipped or does not
        // succeed.
        Response proceed = proceed(chain);
        if (isTokenExpired(proceed)) {
            // A null refresh token skips renewal and goes straight to login(false).
            String tokenForRefresh = SpExUtils.getTokenForRefresh();
            if (tokenForRefresh != null) {
                Log.d(TAG, "Token过期，刷新");
                Request.Builder builder = chain.request().newBuilder();

                String data = new Gson().toJson(new RefreshToken());
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);

                String authHeader = Authorization.auth("YOUR_AUTH_APP_KEY", "YOUR_AUTH_APP_SECRET", tokenForRefresh);
                // Locale.ROOT keeps %d in ASCII digits; for example, user id 42 gives BASE_URL
                // followed by "/account/app/user/refreshToken/42".
                String url = String.format(Locale.ROOT, "%s%s%d", ApiConstants.BASE_URL, "/account/app/user/refreshToken/", SpExUtils.getUserId());
                // The builder comes from the original request, so that request's other headers
                // carry over and only these two are replaced.
                Request newRequest = builder.header("Authorization", authHeader)
                        .header("User-Agent", AuthConstants.defaultUserAgent())
                        .url(url)
                        .put(body)
                        .get()
                        .build();

                Response response = chain.proceed(newRequest);
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {

                        BufferedSource source = response.body().source();
                        // Requesting Long.MAX_VALUE bytes buffers the whole body up to the end of
                        // the stream before it is read.
                        source.request(Long.MAX_VALUE);
                        // response Body (返回数据)
                        Buffer buffer = source.buffer();

                        Charset charset = StandardCharsets.UTF_8;
                        MediaType contentType = response.body().contentType();
                        if (contentType != null) {
                            charset = contentType.charset(StandardCharsets.UTF_8);
                        }
                        // If no charset is available, the first response is returned without
                        // changing the login flag.
                        if (charset == null) {
                            return proceed;
                        }

                        String result = buffer.clone().readString(charset);

                        Type type = new TypeToken<Resp<IdToken>>() {
                        }.getType();
                        // Malformed JSON makes Gson throw, and the exception propagates out of
                        // intercept.
                        Resp<IdToken> resp = new Gson().fromJson(result, type);
                        if (resp != null && resp.isSuccess()) {
                            IdToken refreshed = resp.getData();
                            // The save must come first, because proceed reads the token from
                            // SpExUtils, so the resent request carries the new token.
                            SpExUtils.saveToken(refreshed.getToken());
                            return proceed(chain);
                        }
                    }
                }
            }
            // Reached when there is no refresh token or any refresh check fails.
            SpExUtils.login(false);
        }
        return proceed;
    }


    /**
     * Rebuilds the current chain request with auth headers taken from the token stored at call
     * time. Calling it again after saveToken therefore uses the new token.
     */
    private Response proceed(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String token = SpExUtils.getToken();
        Request request;
        if (!Objects.isEmpty(token)) {
            request = builder
                    .header("Authorization", Authorization.auth("YOUR_AUTH_APP_KEY", "YOUR_AUTH_APP_SECRET", token))
                    .header("User-Agent", AuthConstants.defaultUserAgent())
                    .build();
        } else {
            request = builder
                    .header("Authorization", Authorization.auth("YOUR_AUTH_APP_KEY", "YOUR_AUTH_APP_SECRET"))
                    .header("User-Agent", AuthConstants.defaultUserAgent())
                    .build();
        }


        return chain.proceed(request);
    }

    private boolean isTokenExpired(Response response) {
        int httpCode = response.code();
        // Expiry is signaled in the JSON body, not the HTTP status, so non-200 responses are never
        // treated as expired.
        if (httpCode != HttpURLConnection.HTTP_OK) {
            return false;
        }

        try {
            // A missing body or unparsable JSON ends up in the catch below and counts as not
            // expired.
            BufferedSource source = response.body().source();
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();

            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = response.body().contentType();
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            }
            if (charset == null) {
                return false;
            }

            // Reading from a clone leaves the buffered bytes in place, so whoever receives this
            // response can still read the full body.
            String result = buffer.clone().readString(charset);
            Type type = new TypeToken<Resp>() {}.getType();
            Resp resp = new Gson().fromJson(result, type);

            // Only a code equal to the string "401" counts; any other value, or a null resp, gives
            // false.
            return resp != null && "401".equals(resp.getCode());
        } catch (Exception ignored) {
        }

        return false;
    }
}
