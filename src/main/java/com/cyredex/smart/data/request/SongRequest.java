/*
 * Request body carrying an array of long ids in a field named Ids.
 */
package com.cyredex.smart.data.request;

public class SongRequest {

    long[] Ids;

    public SongRequest(long[] ids) {
        Ids = ids;
    }
}
