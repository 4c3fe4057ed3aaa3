/*
 * Request body wrapping one or more OrderItem entries in an array.
 */
package com.cyredex.smart.data.request;

public class OrderRequest2
{

    OrderItem[] orders;

    public OrderRequest2(OrderItem item)
    {
        // A single item becomes a one-element array.
        this(new OrderItem[] { item });
    }

    public OrderRequest2(OrderItem[] items)
    {
        this.orders = items;
    }
}
