/*
 * Groups a user id, a token, a device id and a response id, each taken unchanged from the
 * constructor.
 */
package com.cyredex.smart.data.persistence.kugou;

public class KGRequestAction {
	int kguserId;
	String token;
	long deviceId;
	int rspId;

	public KGRequestAction(int kguserId, String token, long deviceId, int rspId) {
		this.kguserId = kguserId;
		this.token = token;
		this.deviceId = deviceId;
		this.rspId = rspId;
	}
}
