/*
 * Resolves host names for OkHttp through an HTTPDNS service and hands the name to the platform
 * resolver when the service gives no address. A lazily created singleton holds the service, which
 * is configured once from the first Context passed in.
 */
package com.elnovex.shop.net.https;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 将 {@link #instance} dispatch 给 OkHttpClient
 */
public class OkHttpDns implements Dns {
    HttpDnsService httpdns;
    private static final Dns SYSTEM = Dns.SYSTEM;
    private static OkHttpDns instance = null;

    private OkHttpDns(Context context) {
        httpdns = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID", "YOUR_HTTPDNS_SECRET");
        httpdns.setLogEnabled(true);
    }

    /**
     * Once the instance exists, later calls ignore their Context argument.
     */
    public static OkHttpDns getInstance(Context context){
        if(instance == null){
            instance = new OkHttpDns(context);
        }

        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // The service returns an IP literal, so getAllByName only parses it and makes no further
        // DNS query.
        String ip = httpdns.getIpByHostAsync(hostname);

        if (ip != null) {
            return Arrays.asList(InetAddress.getAllByName(ip));
        } else {
            // 返回null，走系统DNS服务解析域名
            return SYSTEM.lookup(hostname);
        }

    }
}
