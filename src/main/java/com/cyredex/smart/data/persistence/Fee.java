/*
 * Carries the pricing state of a paid item: a fee tier code, a paid flag and two prices. Helpers
 * classify the tier and map it to a badge label.
 */
package com.cyredex.smart.data.persistence;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

/**
 * 收费标识
 */

public class Fee
{
  /**
   * Gson fills this field from the JSON key fee, or from free when fee is absent. The IntDef is
   * only a compile-time lint check, so any int can arrive, and an unlisted value makes isFree,
   * isVipFree and isAllPay all return false.
   */
  @SerializedName(value = "fee", alternate = "free")
  protected @FeeType int fee;

  public int getFee()
  {
    return fee;
  }

  public void setFee(@FeeType int fee)
  {
    this.fee = fee;
  }

  /**
   * 是否免费
   *
   * @return true：免费
   */
  public boolean isFree()
  {
    return this.fee == FeeType.FREE || this.fee == FeeType.FREE0;
  }

  /**
   * 到达一定会员等级则免费
   *
   * @return true：到达一定会员等级则免费
   */
  public boolean isVipFree()
  {
    return this.fee == FeeType.FREE_FOR_MEMBER;
  }

  /**
   * 是否需要全部购买
   *
   * @return true：全部购买
   */
  public boolean isAllPay()
  {
    return this.fee == FeeType.NO_FREE;
  }


  protected int paid;

  /**
   * 是否已经支付
   *
   */
  public boolean isPay()
  {
    // Only the exact value 1 counts as paid; 0, 2 or any other value reads as unpaid.
    return paid == 1;
  }


  public int getPaid()
  {
    return paid;
  }

  public void setPaid(int paid)
  {
    this.paid = paid;
  }

  protected int price;
  protected int vipPrice;

  public int getPrice()
  {
    return price;
  }

  public void setPrice(int price)
  {
    this.price = price;
  }

  public int getVipPrice()
  {
    return vipPrice;
  }

  public void setVipPrice(int vipPrice)
  {
    this.vipPrice = vipPrice;
  }

  public static String getFeeString(@FeeType int fee)
  {
    switch (fee)
    {
      case FeeType.FREE_FOR_MEMBER:
        // 到达一定会员等级则免费
        return "VIP";
      case FeeType.NO_FREE:
        // 收费精品
        return "精品";
      default:
        // 免费 或 ERROR
        return null;
    }

  }

  /**
   * Returns true for exactly the two tiers that getFeeString labels, so callers can check this
   * before showing a non-null label.
   */
  public static boolean showFee(@FeeType int fee)
  {
    switch (fee)
    {
      case FeeType.NO_FREE:
      case FeeType.FREE_FOR_MEMBER:
        return true;
      default:
        return false;
    }
  }

  @IntDef({FeeType.FREE, FeeType.FREE_FOR_MEMBER, FeeType.NO_FREE, FeeType.FREE0})
  public @interface FeeType
  {
    int FREE = 1,
      FREE0 = 0,
      FREE_FOR_MEMBER = 2,
      NO_FREE = 3;
  }
}
