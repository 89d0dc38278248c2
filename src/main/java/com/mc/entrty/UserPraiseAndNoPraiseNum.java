/*
 * Holds four String values, nopraisenum, praisenum, prodId and userId, set together by the
 * constructor or one at a time through setters, with no checks.
 */
package com.mc.entrty;

public class UserPraiseAndNoPraiseNum extends Entrty {
	private String nopraisenum;
	private String praisenum;
	private String prodId;
	private String userId;
	public UserPraiseAndNoPraiseNum(String nopraisenum, String praisenum,
			String prodId, String userId) {
		super();
		this.nopraisenum = nopraisenum;
		this.praisenum = praisenum;
		this.prodId = prodId;
		this.userId = userId;
	}
	/**
	 * Leaves all four fields null until they are set.
	 */
	public UserPraiseAndNoPraiseNum() {
		super();
	}
	/**
	 * Both praise values are Strings, so they must be parsed before summing; "3" + "4"
	 * concatenates to "34".
	 */
	public String getNopraisenum() {
		return nopraisenum;
	}
	public void setNopraisenum(String nopraisenum) {
		this.nopraisenum = nopraisenum;
	}
	public String getPraisenum() {
		return praisenum;
	}
	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}
	public String getProdId() {
		return prodId;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
