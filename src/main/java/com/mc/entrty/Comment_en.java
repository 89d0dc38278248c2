/*
 * Flat comment record with no reply list. Alongside its own comment fields it carries fields named
 * for another user (otherContent, otherNickName, otherUserName, otherUserIcon), plus prodName and
 * hasread. Every field is a String and starts null until a constructor or setter fills it.
 */
package com.mc.entrty;

public class Comment_en extends Entrty {
		private String commentId;
		private String commentObject;
		private String commentTime;
		private String content;
		private String orderNo;
		private String otherContent;
		private String otherNickName;
		private String otherUserName;
		private String parentId;
		private String productId;
		/**
		 * timeFlag, like commentTime, is kept as text and is not parsed here.
		 */
		private String timeFlag;
		private String userId;
		private String prodName;
		private String otherUserIcon;
		/**
		 * hasread is a string, not a boolean, so callers must compare its text rather than test it
		 * as a flag.
		 */
		private String hasread;
		
		
		/**
		 * Leaves all fifteen fields null until the setters run.
		 */
		public Comment_en(){}

		/**
		 * Takes the fifteen values in field-declaration order. All are String, so two swapped
		 * arguments still compile and land in the wrong fields.
		 */
		public Comment_en(String commentId, String commentObject,
				String commentTime, String content, String orderNo,
				String otherContent, String otherNickName, String otherUserName,
				String parentId, String productId, String timeFlag,
				String userId, String prodName,String otherUserIcon,String hasread) {
			// Entrty declares no constructor, so this runs its implicit empty one.
			super();
			this.commentId = commentId;
			this.commentObject = commentObject;
			this.commentTime = commentTime;
			this.content = content;
			this.orderNo = orderNo;
			this.otherContent = otherContent;
			this.otherNickName = otherNickName;
			this.otherUserName = otherUserName;
			this.parentId = parentId;
			this.productId = productId;
			this.timeFlag = timeFlag;
			this.userId = userId;
			this.prodName = prodName;
			this.otherUserIcon = otherUserIcon;
			this.hasread = hasread;
		}

		public String getCommentId() {
			return commentId;
		}

		public void setCommentId(String commentId) {
			this.commentId = commentId;
		}

		public String getCommentObject() {
			return commentObject;
		}

		public void setCommentObject(String commentObject) {
			this.commentObject = commentObject;
		}

		public String getCommentTime() {
			return commentTime;
		}

		public void setCommentTime(String commentTime) {
			this.commentTime = commentTime;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getOtherContent() {
			return otherContent;
		}

		public void setOtherContent(String otherContent) {
			this.otherContent = otherContent;
		}

		public String getOtherNickName() {
			return otherNickName;
		}

		public void setOtherNickName(String otherNickName) {
			this.otherNickName = otherNickName;
		}

		public String getOtherUserName() {
			return otherUserName;
		}

		public void setOtherUserName(String otherUserName) {
			this.otherUserName = otherUserName;
		}

		public String getParentId() {
			return parentId;
		}

		public void setParentId(String parentId) {
			this.parentId = parentId;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getTimeFlag() {
			return timeFlag;
		}

		public void setTimeFlag(String timeFlag) {
			this.timeFlag = timeFlag;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getProdName() {
			return prodName;
		}

		public void setProdName(String prodName) {
			this.prodName = prodName;
		}

		public String getOtherUserIcon() {
			return otherUserIcon;
		}

		public void setOtherUserIcon(String otherUserIcon) {
			this.otherUserIcon = otherUserIcon;
		}

		public String getHasread() {
			return hasread;
		}

		public void setHasread(String hasread) {
			this.hasread = hasread;
		}

}
