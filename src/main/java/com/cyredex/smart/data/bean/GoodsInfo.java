/*
 * Plain holder of one item's id, type, name, prices and paid field, with no methods of its own.
 */
package com.cyredex.smart.data.bean;

/**
 * 单个商品（专辑、课程）的价格信息，价格单位为分。
 */
public class GoodsInfo {
    private long goodsId;
    private int goodsType;
    private String name;
    private int price;
    private int vipPrice;
    private int paid;
}
