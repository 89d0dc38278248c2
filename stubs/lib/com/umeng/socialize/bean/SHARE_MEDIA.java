// A small stand-in for the UMeng social SDK (no registry serves it), written from the app's callers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, SINA, WEIXIN
}
