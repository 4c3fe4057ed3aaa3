/*
 * Rewrites every outgoing OkHttp request to carry an Authorization header and the default
 * User-Agent, then passes it down the chain. When a token is stored, the header is signed with it;
 * otherwise the two-argument auth form with no token is used. Because header() is used, any
 * existing value with the same name is replaced, not duplicated.
 */
package com.elnovex.shop.net.interceptor;

import android.util.Log;

import com.elnovex.shop.net.utils.Objects;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.common.utils.auth.AuthConstants;
import com.cyredex.common.utils.auth.Authorization;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        String token = SpExUtils.getToken();

        Request.Builder requestBuilder;

        // Objects here is the project's own utils class, not java.util.Objects.
        if (!Objects.isEmpty(token)) {
            requestBuilder = original.newBuilder()
                    .header("Authorization", Authorization.auth("YOUR_AUTH_APP_KEY", "YOUR_AUTH_APP_SECRET", token))
                    .header("User-Agent", AuthConstants.defaultUserAgent());
        } else {
            requestBuilder = original.newBuilder()
                    .header("Authorization", Authorization.auth("YOUR_AUTH_APP_KEY", "YOUR_AUTH_APP_SECRET"))
                    .header("User-Agent", AuthConstants.defaultUserAgent());
        }

        Request request = requestBuilder.build();

        // Logs the rebuilt request at error level on every call.
        Log.e("CommonInterceptor ", " request " + request);

        return chain.proceed(request);
    }
}
