/*
 * Holds the string values of a payment request and exposes them only through final read-only
 * accessors, with no setters or constructor here.
 */
package com.cyredex.smart.module.pay;

public class WeixinPay {

  private String appId;
  private String partnerId;
  private String payId;
  private String noncestr;
  private String timestamp;
  private String sign;
  private String pkg;

  public final String pkg() {
    return pkg;
  }
  public final String appId() {
    return appId;
  }

  public final String sign() {
    return sign;
  }

  public final String partnerId() {
    return partnerId;
  }
  /**
   * The accessor is named orderId but returns the payId field.
   */
  public final String orderId() {
    return payId;
  }
  public final String noncestr() {
    return noncestr;
  }

  public final String timestamp() {
    return timestamp;
  }
}
