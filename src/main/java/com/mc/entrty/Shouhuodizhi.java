package com.mc.entrty;

import java.io.Serializable;

/**
 * A delivery address of the user (beans.beans); passed in a Bundle as "Shouhuodizhi".
 */
public class Shouhuodizhi extends Entrty implements Serializable {
	private static final long serialVersionUID = 1L;
	private String receiveAddress;
	private String receiveName;
	private String receiveTel;
	private String addressId;
	public String getReceiveAddress() {
		return receiveAddress;
	}
	public String getReceiveName() {
		return receiveName;
	}
	public String getReceiveTel() {
		return receiveTel;
	}
	public String getAddressId() {
		return addressId;
	}
}
