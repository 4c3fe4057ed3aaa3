/*
 * Declares the HTTP endpoints for goods and album or book prices, order placement, payment info,
 * order status, order history and records, and membership prices, trial and benefits. Each method
 * returns a Flowable of the Resp wrapper, and Retrofit sends the request only when that Flowable
 * is subscribed. Order calls sit under /order/app and membership calls under /vip/app.
 */
package com.cyredex.smart.data.source.remote;

import com.elnovex.shop.net.Resp;
import com.cyredex.smart.data.bean.GoodsInfo;
import com.cyredex.smart.data.bean.Membership;
import com.cyredex.smart.data.bean.Order;
import com.cyredex.smart.data.bean.OrderInfo;
import com.cyredex.smart.data.bean.OrderRecord;
import com.cyredex.smart.data.bean.OrderStatus;
import com.cyredex.smart.data.persistence.vip.VipInfo;
import com.cyredex.smart.data.request.OrderRequest2;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for memberships, prices, orders and payment, used through SmartApiHelper.
 */
public interface VipApi {

    /**
     * getGoodsPrices and placeOrder post the same OrderRequest2 body type and both answer with an
     * Order.
     */
    @POST("/order/app/getGoodsPrices")
    Flowable<Resp<Order>> getGoodsPrices(@Body OrderRequest2 request);

    @POST("/order/app/placeOrder")
    Flowable<Resp<Order>> placeOrder(@Body OrderRequest2 request);

    /**
     * channel 为 wxpay 或 alipay。
     */
    @GET("/order/app/getPayInfo")
    Flowable<Resp<OrderInfo>> getPayInfo(@Query("channel") String channel, @Query("orderId") long orderId);

    /**
     * Here the order id goes into the URL path, while getPayInfo sends it as a query parameter.
     */
    @GET("/order/app/getOrderStatus/{orderId}")
    Flowable<Resp<OrderStatus>> getOrderStatus(@Path("orderId") long orderId);

    /**
     * 两个时间都可为空，为空时不限。
     */
    @GET("/order/app/getOrderHistory")
    Flowable<Resp<List<OrderInfo>>> getOrderHistory(@Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * createTime 早于 lastId 的记录，按时间倒序，最多 limit 条。
     */
    @GET("/order/app/getOrderRecords")
    Flowable<Resp<ArrayList<OrderRecord>>> getOrderRecords(@Query("source") String source, @Query("lastId") long lastId, @Query("limit") int limit);

    /**
     * Album and book prices both put the id in the path and share the GoodsInfo result type.
     */
    @GET("/order/app/getAlbumPrice/{id}")
    Flowable<Resp<GoodsInfo>> getAlbumPrice(@Path("id") long id);

    @GET("/order/app/getBookPrice/{id}")
    Flowable<Resp<GoodsInfo>> getBookPrice(@Path("id") long id);

    @GET("/vip/app/getVipPrices")
    Flowable<Resp<List<Membership>>> getVipPrices();

    /**
     * Declared with the raw Resp type, so no payload type is given for the result.
     */
    @GET("/vip/app/tasteMemberShip")
    Flowable<Resp> tasteMemberShip();

    @GET("/vip/app/getMemberBenefits")
    Flowable<Resp<VipInfo>> getMemberBenefits();
}
