/*
 * Follows HTTP redirects inside the interceptor, rebuilding the request from each Location header
 * and calling proceed again.
 */
package com.elnovex.shop.net.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 跟随重定向（最多 5 次），新请求沿用原请求的请求头（跨主机时不带 Authorization 与 Cookie，303 时改为 GET）。
 */
public class RedirectInterceptor implements Interceptor {

    private static final int MAX_REDIRECTS = 5;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int count = 0;
        while (response.isRedirect() && count < MAX_REDIRECTS) {
            String location = response.header("Location");
            // A relative location is resolved against the URL of the hop that answered. A missing
            // or unresolvable Location ends the loop, and the redirect response is returned as it
            // is.
            HttpUrl url = location == null ? null : response.request().url().resolve(location);
            if (url == null) {
                break;
            }
            // The redirect response is closed before the next proceed so that its connection is
            // released.
            response.close();
            Request.Builder builder = request.newBuilder().url(url);
            // request is the previous hop here, so the host check compares consecutive hops rather
            // than the first request.
            if (!url.host().equals(request.url().host())) {
                builder.removeHeader("Authorization");
                builder.removeHeader("Cookie");
            }
            if (response.code() == 303 && !"HEAD".equals(request.method())) {
                builder.method("GET", null);
                builder.removeHeader("Content-Type");
                builder.removeHeader("Content-Length");
                builder.removeHeader("Transfer-Encoding");
            }
            request = builder.build();
            response = chain.proceed(request);
            // After five followed redirects, the last response is returned even if it is itself a
            // redirect.
            count++;
        }
        return response;
    }
}
