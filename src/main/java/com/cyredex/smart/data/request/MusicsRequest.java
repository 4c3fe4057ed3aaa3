/*
 * Request body carrying an array of long ids.
 */
package com.cyredex.smart.data.request;

public class MusicsRequest {

    long[] ids;

    public MusicsRequest(long[] ids) {
        this.ids = ids;
    }
}
