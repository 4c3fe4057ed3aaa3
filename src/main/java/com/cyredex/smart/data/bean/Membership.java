/*
 * Read-only membership plan data, with helpers that turn cent amounts into two-decimal strings.
 * isCheck is the only field the app changes locally.
 */
package com.cyredex.smart.data.bean;

import java.util.Locale;

/**
 * 会员套餐（也用作酷狗商品）；价格单位为分。
 */
public class Membership {

    private long id;
    private String name;
    /**
     * 商品类型，下单时作为 OrderItem 的 goodsType
     */
    private int type;
    private int price;
    /**
     * 原价，0 表示没有原价
     */
    private int delPrice;
    private int vipPrice;
    private String priceUnit;
    private String labels;
    /**
     * 列表中的选中状态，只在本地使用
     */
    public transient boolean isCheck;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public int getDelPrice() {
        return delPrice;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getLabels() {
        return labels;
    }

    /**
     * Formats cents as currency units, e.g. 1999 becomes "19.99".
     */
    public String price() {
        // Locale.getDefault() sets the decimal mark, so 1999 shows as "19,99" in locales that use
        // a comma.
        return String.format(Locale.getDefault(), "%.2f", price / 100D);
    }

    public String delPrice() {
        // Same formatting as price(). A delPrice of 0 still gives "0.00", so the no-original-price
        // case has to be tested with getDelPrice().
        return String.format(Locale.getDefault(), "%.2f", delPrice / 100D);
    }

    @Override
    public String toString() {
        // Prints only id, name, type and price.
        return "Membership{id=" + id + ", name='" + name + "', type=" + type + ", price=" + price + '}';
    }
}
