/*
 * Parcelable record of profile fields and count-named strings that Android can pass between
 * components through a Parcel. writeToParcel and the Information(Parcel) constructor must use the
 * same field order. That order differs from the declaration order, because userIntegral goes last,
 * after m02Num, m03Num and m04Num. CREATOR rebuilds instances from a parcel through that
 * constructor.
 */
package com.mc.entrty;

import android.os.Parcel;
import android.os.Parcelable;

public class Information implements Parcelable{
		
		private String commentnum;
		private String discloseNum;
		private String experienceNum;
		private String mobile;
		private String nickName;
		private String sex;
		private String shareNum;
		private String uId;
		private String userGrade;
		private String userIcon;
		
		/**
		 * m02Num, m03Num and m04Num are set only by the 14-argument constructor, the setters or
		 * unparcelling.
		 */
		private String m02Num;
		private String m03Num;
		private String m04Num;
		private String userIntegral;
		
		/**
		 * Leaves all fourteen fields null. Null strings survive parcelling, since
		 * Parcel.writeString accepts null and readString returns it.
		 */
		public Information() {
			
		}
		
		
		/**
		 * Sets eleven fields and leaves m02Num, m03Num and m04Num null; those nulls are then
		 * written to and read back from a parcel as nulls.
		 */
		public Information(String commentnum, String discloseNum,
				String experienceNum, String mobile, String nickName,
				String sex, String shareNum, String uId, String userGrade,
				String userIcon, String userIntegral) {
			super();
			this.commentnum = commentnum;
			this.discloseNum = discloseNum;
			this.experienceNum = experienceNum;
			this.mobile = mobile;
			this.nickName = nickName;
			this.sex = sex;
			this.shareNum = shareNum;
			this.uId = uId;
			this.userGrade = userGrade;
			this.userIcon = userIcon;
			this.userIntegral = userIntegral;
		}

		/**
		 * The parameters put userIntegral before m02Num, m03Num and m04Num, while the parcel order
		 * puts it after them. Keep the two orders distinct when editing.
		 */
		public Information(String commentnum, String discloseNum,
				String experienceNum, String mobile, String nickName,
				String sex, String shareNum, String uId, String userGrade,
				String userIcon, String userIntegral,
				String m02Num, String m03Num, String m04Num) {
			super();
			this.commentnum = commentnum;
			this.discloseNum = discloseNum;
			this.experienceNum = experienceNum;
			this.mobile = mobile;
			this.nickName = nickName;
			this.sex = sex;
			this.shareNum = shareNum;
			this.uId = uId;
			this.userGrade = userGrade;
			this.userIcon = userIcon;
			this.userIntegral = userIntegral;
			this.m02Num = m02Num;
			this.m03Num = m03Num;
			this.m04Num = m04Num;
		}


		public String getCommentnum() {
			return commentnum;
		}


		public void setCommentnum(String commentnum) {
			this.commentnum = commentnum;
		}


		public String getDiscloseNum() {
			return discloseNum;
		}


		public void setDiscloseNum(String discloseNum) {
			this.discloseNum = discloseNum;
		}


		public String getExperienceNum() {
			return experienceNum;
		}


		public void setExperienceNum(String experienceNum) {
			this.experienceNum = experienceNum;
		}


		public String getMobile() {
			return mobile;
		}


		public void setMobile(String mobile) {
			this.mobile = mobile;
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


		public String getShareNum() {
			return shareNum;
		}


		public void setShareNum(String shareNum) {
			this.shareNum = shareNum;
		}


		public String getuId() {
			return uId;
		}


		public void setuId(String uId) {
			this.uId = uId;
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


		public String getUserIntegral() {
			return userIntegral;
		}


		public void setUserIntegral(String userIntegral) {
			this.userIntegral = userIntegral;
		}


		public String getM02Num() {
			return m02Num;
		}


		public void setM02Num(String m02Num) {
			this.m02Num = m02Num;
		}


		public String getM03Num() {
			return m03Num;
		}


		public void setM03Num(String m03Num) {
			this.m03Num = m03Num;
		}


		public String getM04Num() {
			return m04Num;
		}


		public void setM04Num(String m04Num) {
			this.m04Num = m04Num;
		}


		@Override
		public int describeContents() {
			// 0 means the parcel holds no special objects such as file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order is a contract with Information(Parcel): the nth write here is read
			// by the nth readString there. Any added field must go into both methods at the same
			// position.
			dest.writeString(commentnum);
			dest.writeString(discloseNum);
			dest.writeString(experienceNum);
			dest.writeString(mobile);
			dest.writeString(nickName);
			dest.writeString(sex);
			dest.writeString(shareNum);
			dest.writeString(uId);
			dest.writeString(userGrade);
			dest.writeString(userIcon);
			dest.writeString(m02Num);
			dest.writeString(m03Num);
			dest.writeString(m04Num);
			// userIntegral is written last, after m04Num, though it is declared before m02Num.
			dest.writeString(userIntegral);
		}

		/**
		 * Android looks up this public static final field named CREATOR to rebuild Information
		 * objects from a parcel.
		 */
		public static final Parcelable.Creator<Information> CREATOR = new Creator<Information>() {

			@Override
			public Information createFromParcel(Parcel source) {
				return new Information(source);
			}

			@Override
			public Information[] newArray(int size) {
				// Returns an array of nulls of the requested size for the platform to fill.
				return new Information[size];
			}
		};
		
		/**
		 * Reads the fields in exactly the order writeToParcel wrote them. Because all are strings,
		 * a mismatch would give fields each other's values with no error.
		 */
		public Information(Parcel p) {
			commentnum=p.readString();
			discloseNum=p.readString();
			experienceNum=p.readString();
			mobile=p.readString();
			nickName=p.readString();
			sex=p.readString();
			shareNum=p.readString();
			uId=p.readString();
			userGrade=p.readString();
			userIcon=p.readString();
			m02Num=p.readString();
			m03Num=p.readString();
			m04Num=p.readString();
			userIntegral=p.readString();
		}

}
