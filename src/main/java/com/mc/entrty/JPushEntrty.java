package com.mc.entrty;

/**
 * The JSON extra of a push notification.
 */
public class JPushEntrty {
	private String productID;// 产品ID
	public String getProductID() {
		return productID;
	}
}
