/*
 * Purchase order with an id, a description exposed as the title, an amount in hundredths, and a
 * list of Membership goods.
 */
package com.cyredex.smart.data.bean;

import java.util.List;

public class Order {
    private long orderId;
    private String desc;
    private double amount; // 订单金额，单位为分
    private List<Membership> goods;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return desc;
    }

    public void setTitle(String title) {
        this.desc = title;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Divides by 100 and formats to two decimals, so 1999 gives "19.99". No locale is passed, so
     * the default locale picks the decimal separator.
     */
    public String amount() {
        return String.format("%.2f", amount / 100D);
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public List<Membership> getGoods() {
        return goods;
    }

    public void setGoods(List<Membership> goods) {
        this.goods = goods;
    }
}
