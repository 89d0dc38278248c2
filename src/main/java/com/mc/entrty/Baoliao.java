package com.mc.entrty;

/**
 * A tip read back by getShareInfo (bean); sharePic is sent back with the submit.
 */
public class Baoliao extends Entrty {
	private String title;
	private String source;
	private String sharePic;// 爆料图片
	public String getTitle() {
		return title;
	}
	public String getSource() {
		return source;
	}
	public String getSharePic() {
		return sharePic;
	}
}
