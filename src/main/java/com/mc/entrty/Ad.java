package com.mc.entrty;

/**
 * A banner entry of getAdvertising (beans.beans).
 */
public class Ad extends Entrty {
	private String goUrl;// 跳转地址
	private String adpic;// 图片地址
	public String getGoUrl() {
		return goUrl;
	}
	public String getAdpic() {
		return adpic;
	}
}
