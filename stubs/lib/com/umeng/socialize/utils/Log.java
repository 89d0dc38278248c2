// A small stand-in for the UMeng social SDK (no registry serves it), written from the app's callers.
// Log.LOG: the SDK's debug-log switch.
package com.umeng.socialize.utils;

public class Log {
	public static boolean LOG;
}
