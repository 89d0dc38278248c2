/*
 * Carries four String values with getters and setters and, unlike the other holders in this
 * package, does not extend Entrty.
 */
package com.mc.entrty;

public class TopAndStep {
	private String lastDate;
	private String objectId;
	private String praiseNum;
	private String type;
	/**
	 * Assigns all four values by position; the no-argument constructor leaves them null.
	 */
	public TopAndStep(String lastDate, String objectId, String praiseNum,
			String type) {
		super();
		this.lastDate = lastDate;
		this.objectId = objectId;
		this.praiseNum = praiseNum;
		this.type = type;
	}
	public TopAndStep() {
		super();
	}
	public String getLastDate() {
		return lastDate;
	}
	public void setLastDate(String lastDate) {
		this.lastDate = lastDate;
	}
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	/**
	 * praiseNum is text, so any arithmetic on it needs parsing.
	 */
	public String getPraiseNum() {
		return praiseNum;
	}
	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
