// A small stand-in for the UMeng social SDK (no registry serves it), written from the app's callers.
// a_2: the error a sign-in reports.
package com.umeng.socialize.a;

public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
