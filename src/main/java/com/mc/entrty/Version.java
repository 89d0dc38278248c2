package com.mc.entrty;

/**
 * The latest app version of getLastCustversion (bean).
 */
public class Version extends Entrty {
	private String version;
	private String appurl;// 下载地址
	public String getVersion() {
		return version;
	}
	public String getAppurl() {
		return appurl;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
