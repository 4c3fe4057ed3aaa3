/*
 * Generic request body wrapping an array of items of any element type.
 */
package com.cyredex.smart.data.request;

public class ItemRequest<T> {
    
    T[] items;

    public ItemRequest(T[] items) {
        this.items = items;
    }
}
