// A small stand-in for the UMeng social SDK (no registry serves it), written from the app's callers.
// h.a: the SDK's debug-log switch.
package com.umeng.socialize.utils;

public class h {
	public static boolean a;
}
