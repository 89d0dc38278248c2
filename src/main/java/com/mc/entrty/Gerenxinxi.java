/*
 * User-profile record that carries rtnCode and rtnMsg alongside the account fields, all as
 * strings; unlike the comment classes it does not extend Entrty. A 9-argument constructor covers
 * the account and return fields. A 12-argument one adds userIntegral, userGrade and userIcon.
 */
package com.mc.entrty;

public class Gerenxinxi {
	
	private String uId; // 用户ID
	private String uName; // 用户名
	private String nickName;//呢称
	private String sex;//性别
	private String mobile;//手机号
	
	private String rtnMsg; // 返回信息
	private String email; // E-mail
	/**
	 * rtnCode is a string, so any check on it compares text.
	 */
	private String rtnCode;
	/**
	 * createDate is kept as text and is not parsed here.
	 */
	private String createDate;
	
	private String userIntegral;
	private String userGrade;
	private String userIcon; // 头像url
	
	
	/**
	 * Leaves every field null.
	 */
	public Gerenxinxi() {
	}


	/**
	 * userIntegral, userGrade and userIcon stay null with this form.
	 */
	public Gerenxinxi(String uId, String uName, String nickName, String sex,
			String mobile, String rtnMsg, String email, String rtnCode,
			String createDate) {
		super();
		this.uId = uId;
		this.uName = uName;
		this.nickName = nickName;
		this.sex = sex;
		this.mobile = mobile;
		this.rtnMsg = rtnMsg;
		this.email = email;
		this.rtnCode = rtnCode;
		this.createDate = createDate;
	}


	/**
	 * Takes the same order as the 9-argument form with the three extra fields appended. All are
	 * String, so misordered arguments compile unnoticed.
	 */
	public Gerenxinxi(String uId, String uName, String nickName, String sex,
			String mobile, String rtnMsg, String email, String rtnCode,
			String createDate, String userIntegral, String userGrade,
			String userIcon) {
		super();
		this.uId = uId;
		this.uName = uName;
		this.nickName = nickName;
		this.sex = sex;
		this.mobile = mobile;
		this.rtnMsg = rtnMsg;
		this.email = email;
		this.rtnCode = rtnCode;
		this.createDate = createDate;
		this.userIntegral = userIntegral;
		this.userGrade = userGrade;
		this.userIcon = userIcon;
	}


	/**
	 * Accessors for uId and uName use a lower-case u after get and set, as in getuId.
	 */
	public String getuId() {
		return uId;
	}


	public void setuId(String uId) {
		this.uId = uId;
	}


	public String getuName() {
		return uName;
	}


	public void setuName(String uName) {
		this.uName = uName;
	}


	public String getNickName() {
		return nickName;
	}


	public void setNickName(String nickName) {
		this.nickName = nickName;
	}


	public String getSex() {
		return sex;
	}


	public void setSex(String sex) {
		this.sex = sex;
	}


	public String getMobile() {
		return mobile;
	}


	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	public String getRtnMsg() {
		return rtnMsg;
	}


	public void setRtnMsg(String rtnMsg) {
		this.rtnMsg = rtnMsg;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getRtnCode() {
		return rtnCode;
	}


	public void setRtnCode(String rtnCode) {
		this.rtnCode = rtnCode;
	}


	public String getCreateDate() {
		return createDate;
	}


	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}


	public String getUserIntegral() {
		return userIntegral;
	}


	public void setUserIntegral(String userIntegral) {
		this.userIntegral = userIntegral;
	}


	public String getUserGrade() {
		return userGrade;
	}


	public void setUserGrade(String userGrade) {
		this.userGrade = userGrade;
	}


	public String getUserIcon() {
		return userIcon;
	}


	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

}
