/*
 * Pairs an activity id with a drawer string, both set by the constructor.
 */
package com.cyredex.smart.data.persistence.kugou;

public class KGRequestActive {
	long activityId;
	String drawer;

	public KGRequestActive(long activityId, String drawer) {
		this.activityId = activityId;
		this.drawer = drawer;
	}
}
