/*
 * Mutable comment record in which ids, counts, times and flags are all kept as strings.
 * subComments holds replies as further Comment objects, so a thread forms a tree. Besides the
 * empty constructor, a 15-argument form sets the core fields and a 22-argument form sets every
 * field. getParent_data/setParent_data and getSubComments/setSubComments read and write the same
 * list.
 */
package com.mc.entrty;

import java.util.List;

public class Comment extends Entrty {
	private String commentId;// 评论ID
	private String parentId;// 被回复评论ID
	private String userId;// 评论用户ID
	private String productId;// 被评论产品ID
	private String content;// 评论内容
	private String commentTime;// 评论时间
	private String commentObject;
	private String orderNo;
	private String userIcon; // 头像url
	private String userGrade;
	private String userIntegral;
	/**
	 * Counts are held as strings such as "12", so they must be parsed before any arithmetic.
	 */
	private String praiseNum;// 被赞次数
	private String stepNum;// 被踩次数

	/**
	 * Both constructors and both setters store the caller's list itself, not a copy, so later
	 * edits to that list show through here.
	 */
	private List<Comment> subComments; // 该评论的回复信息列表

	private String nickName; // 该评论的用户昵称
	private String userName; // 该评论的用户名
	private String timeFlag;

	private String praiseFlag; // 点赞 点踩
	private String stepFlag; // 点赞 点踩

	/**
	 * maxOrderNo is set by both full constructors; the empty constructor leaves it null like every
	 * other field.
	 */
	private String maxOrderNo;
	
	
	//我的评论的数据
	private String rootId;
	private String parenIds;
	
	/**
	 * Leaves every field null, including subComments, so code reading the reply list must handle
	 * null.
	 */
	public Comment() {
	}
	
	
	/**
	 * Fills the core fields and maxOrderNo, leaving nickName, userName, timeFlag, praiseFlag,
	 * stepFlag, rootId and parenIds null. Every argument except subComments is a String, so
	 * swapped arguments compile without warning.
	 */
	public Comment(String commentId, String parentId, String userId,
			String productId, String content, String commentTime,
			String commentObject, String orderNo, String userIcon,
			String userGrade, String userIntegral, String praiseNum,
			String stepNum, List<Comment> subComments,String maxOrderNo) {
		super();
		this.commentId = commentId;
		this.parentId = parentId;
		this.userId = userId;
		this.productId = productId;
		this.content = content;
		this.commentTime = commentTime;
		this.commentObject = commentObject;
		this.orderNo = orderNo;
		this.userIcon = userIcon;
		this.userGrade = userGrade;
		this.userIntegral = userIntegral;
		this.praiseNum = praiseNum;
		this.stepNum = stepNum;
		this.subComments = subComments;
		this.maxOrderNo=maxOrderNo;
	}


	
	/**
	 * Sets all 22 fields in declaration order. Here maxOrderNo comes after stepFlag, while the
	 * 15-argument form takes it right after subComments.
	 */
	public Comment(String commentId, String parentId, String userId,
			String productId, String content, String commentTime,
			String commentObject, String orderNo, String userIcon,
			String userGrade, String userIntegral, String praiseNum,
			String stepNum, List<Comment> subComments, String nickName,
			String userName, String timeFlag, String praiseFlag,
			String stepFlag, String maxOrderNo, String rootId, String parenIds) {
		super();
		this.commentId = commentId;
		this.parentId = parentId;
		this.userId = userId;
		this.productId = productId;
		this.content = content;
		this.commentTime = commentTime;
		this.commentObject = commentObject;
		this.orderNo = orderNo;
		this.userIcon = userIcon;
		this.userGrade = userGrade;
		this.userIntegral = userIntegral;
		this.praiseNum = praiseNum;
		this.stepNum = stepNum;
		this.subComments = subComments;
		this.nickName = nickName;
		this.userName = userName;
		this.timeFlag = timeFlag;
		this.praiseFlag = praiseFlag;
		this.stepFlag = stepFlag;
		this.maxOrderNo = maxOrderNo;
		this.rootId = rootId;
		this.parenIds = parenIds;
	}


	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public String getCommentObject() {
		return commentObject;
	}

	public void setCommentObject(String commentObject) {
		this.commentObject = commentObject;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(String userGrade) {
		this.userGrade = userGrade;
	}

	public String getUserIntegral() {
		return userIntegral;
	}

	public void setUserIntegral(String userIntegral) {
		this.userIntegral = userIntegral;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getStepNum() {
		return stepNum;
	}

	public void setStepNum(String stepNum) {
		this.stepNum = stepNum;
	}

	/**
	 * Returns subComments, the same list getSubComments returns.
	 */
	public List<Comment> getParent_data() {
		return subComments;
	}

	/**
	 * Replaces subComments, the same field setSubComments writes.
	 */
	public void setParent_data(List<Comment> subComments) {
		this.subComments = subComments;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTimeFlag() {
		return timeFlag;
	}

	public void setTimeFlag(String timeFlag) {
		this.timeFlag = timeFlag;
	}

	public String getPraiseFlag() {
		return praiseFlag;
	}

	public void setPraiseFlag(String praiseFlag) {
		this.praiseFlag = praiseFlag;
	}

	public String getStepFlag() {
		return stepFlag;
	}

	public void setStepFlag(String stepFlag) {
		this.stepFlag = stepFlag;
	}



	public List<Comment> getSubComments() {
		return subComments;
	}

	public void setSubComments(List<Comment> subComments) {
		this.subComments = subComments;
	}

	public String getMaxOrderNo() {
		return maxOrderNo;
	}

	public void setMaxOrderNo(String maxOrderNo) {
		this.maxOrderNo = maxOrderNo;
	}


	public String getRootId() {
		return rootId;
	}


	public void setRootId(String rootId) {
		this.rootId = rootId;
	}


	public String getParenIds() {
		return parenIds;
	}


	public void setParenIds(String parenIds) {
		this.parenIds = parenIds;
	}



}
