package com.mc.entrty;

/**
 * One system message of getUserSystemMsg (beans.beans).
 */
public class Message extends Entrty {
	private String sendTime;
	private String msgcontent;
	private String hasread;// "0" 未读
	public String getSendTime() {
		return sendTime;
	}
	public String getMsgcontent() {
		return msgcontent;
	}
	public String getHasread() {
		return hasread;
	}
}
