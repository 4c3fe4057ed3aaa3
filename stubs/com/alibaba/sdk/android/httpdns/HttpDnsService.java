/* Stand-in for the Alibaba HTTPDNS SDK's HttpDnsService (not served by any registry): resolves
   through the system resolver, only the members the app calls. */
package com.alibaba.sdk.android.httpdns;

public interface HttpDnsService {

    void setLogEnabled(boolean enabled);

    /**
     * Returns the address already resolved for the host, or null while none is known (the first
     * call starts the lookup in the background); callers then use the system resolver.
     */
    String getIpByHostAsync(String host);
}
