/*
 * Request body carrying an int user id and an int array named children.
 */
package com.cyredex.smart.data.request;

public class AlbumRequest {

    int userId;
    int[] children;

    public AlbumRequest(int userId, int[] children) {
        this.userId = userId;
        this.children = children;
    }
}
