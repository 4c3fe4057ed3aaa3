/* Stand-in for the Alibaba HTTPDNS SDK's HttpDns (not served by any registry): hands out one
   service that resolves host names through the system resolver in the background and caches the
   answers; only the members the app calls. */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;
import android.util.Log;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDns {

    private static HttpDnsService service;

    public static synchronized HttpDnsService getService(Context context, String accountId, String secret) {
        if (service == null) {
            service = new SystemResolver();
        }
        return service;
    }

    private static class SystemResolver implements HttpDnsService {
        private final Map<String, String> cache = new ConcurrentHashMap<>();
        private final Map<String, Boolean> pending = new ConcurrentHashMap<>();
        private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "httpdns");
            t.setDaemon(true);
            return t;
        });
        private volatile boolean logEnabled;

        @Override
        public void setLogEnabled(boolean enabled) {
            logEnabled = enabled;
        }

        @Override
        public String getIpByHostAsync(String host) {
            String ip = cache.get(host);
            if (ip == null && pending.putIfAbsent(host, Boolean.TRUE) == null) {
                executor.execute(() -> {
                    try {
                        cache.put(host, InetAddress.getByName(host).getHostAddress());
                    } catch (Exception e) {
                        if (logEnabled) {
                            Log.d("HttpDns", "resolve " + host + " failed: " + e);
                        }
                    } finally {
                        pending.remove(host);
                    }
                });
            }
            return ip;
        }
    }
}
