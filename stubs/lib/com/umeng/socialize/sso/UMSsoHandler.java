// A small stand-in for the UMeng social SDK (no registry serves it), written from the app's callers.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
