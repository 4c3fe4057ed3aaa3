/*
 * Request body wrapping one StudyItem in a single-element array.
 */
package com.cyredex.smart.data.request;

public class StudyItemRequest {

    private StudyItem[] items;

    public StudyItemRequest(StudyItem item) {
        this.items = new StudyItem[]{item};
    }
}
