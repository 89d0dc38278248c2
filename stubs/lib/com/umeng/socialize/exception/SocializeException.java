// A small stand-in for the UMeng social SDK (no registry serves it), written from the app's callers.
// SocializeException: the error a sign-in reports.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
	public SocializeException(String message) {
		super(message);
	}
}
