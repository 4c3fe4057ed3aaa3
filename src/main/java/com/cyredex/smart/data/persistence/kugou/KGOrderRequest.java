/*
 * Holds KGOrderItem entries as an array; one item becomes a one-element array.
 */
package com.cyredex.smart.data.persistence.kugou;

public class KGOrderRequest {
	KGOrderItem[] orders;
	public KGOrderRequest(KGOrderItem item){
		this(new KGOrderItem[]{item});
	}

	public KGOrderRequest(KGOrderItem[] orders) {
		this.orders = orders;
	}
}
