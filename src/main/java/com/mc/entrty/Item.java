/*
 * Product record shared across the app. Its JSON-named string fields are read through getters, and
 * only the counters and the user's collect flag can be changed afterwards. It is passed between
 * screens as a Parcelable: writeToParcel writes all 21 fields as strings in a fixed order, and the
 * Parcel constructor reads them back in that same order.
 */
package com.mc.entrty;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product of the catalogue (JSON keys as field names); passed between screens as the Parcelable extra "value".
 */
public class Item extends Entrty implements Parcelable {
	/**
	 * Android finds this by the exact name CREATOR; it has to stay public static final.
	 */
	public static final Parcelable.Creator<Item> CREATOR = new Creator<Item>() {
		@Override
		public Item createFromParcel(Parcel source) {
			return new Item(source);
		}
		@Override
		public Item[] newArray(int size) {
			return new Item[size];
		}
	};
	private String prodId;// 产品ID
	private String appType;// 类型 m01..m07, m100
	private String name;
	private String desc;
	private String appMinpic;// 缩略图
	private String appPic;// 详情大图
	private String mallName;// 商城
	private String commentnum;// 评论数
	private String praisenum;// 值得数
	private String notworthnum;// 不值得数
	private String collectnum;// 收藏数
	private String usercollectnum;// 当前用户是否收藏, "0" 表示没有
	private String collectId;// 收藏ID
	private String dateTime;
	private String isTop;// "1" 置顶
	private String publisher;// 发布者
	private String publisherIcon;// 发布者头像
	private String userId;// 发布者ID
	private String prodDetail;// 详情 HTML
	private String goUrl;// 购买链接
	private String appSort;// 二级分类ID

	/**
	 * No-arg constructor, leaving every field null.
	 */
	public Item() {
		super();
	}

	/**
	 * Reads in writeToParcel's order.
	 */
	public Item(Parcel in) {
		// Each readString must match the writeString at the same step in writeToParcel. Adding,
		// removing or reordering a field on only one side shifts every value after it.
		prodId = in.readString();
		appType = in.readString();
		name = in.readString();
		desc = in.readString();
		appMinpic = in.readString();
		appPic = in.readString();
		mallName = in.readString();
		commentnum = in.readString();
		praisenum = in.readString();
		notworthnum = in.readString();
		collectnum = in.readString();
		usercollectnum = in.readString();
		collectId = in.readString();
		dateTime = in.readString();
		isTop = in.readString();
		publisher = in.readString();
		publisherIcon = in.readString();
		userId = in.readString();
		prodDetail = in.readString();
		goUrl = in.readString();
		appSort = in.readString();
	}

	/**
	 * 0, because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString takes null and readString returns it as null, so missing JSON fields survive
		// the round trip.
		dest.writeString(prodId);
		dest.writeString(appType);
		dest.writeString(name);
		dest.writeString(desc);
		dest.writeString(appMinpic);
		dest.writeString(appPic);
		dest.writeString(mallName);
		dest.writeString(commentnum);
		dest.writeString(praisenum);
		dest.writeString(notworthnum);
		dest.writeString(collectnum);
		dest.writeString(usercollectnum);
		dest.writeString(collectId);
		dest.writeString(dateTime);
		dest.writeString(isTop);
		dest.writeString(publisher);
		dest.writeString(publisherIcon);
		dest.writeString(userId);
		dest.writeString(prodDetail);
		dest.writeString(goUrl);
		dest.writeString(appSort);
	}
	public String getProdId() {
		return prodId;
	}
	public String getAppType() {
		return appType;
	}
	public String getName() {
		return name;
	}
	public String getDesc() {
		return desc;
	}
	public String getAppMinpic() {
		return appMinpic;
	}
	public String getAppPic() {
		return appPic;
	}
	public String getMallName() {
		return mallName;
	}
	public String getCommentnum() {
		return commentnum;
	}
	public String getPraisenum() {
		return praisenum;
	}
	public String getNotworthnum() {
		return notworthnum;
	}
	public String getCollectnum() {
		return collectnum;
	}
	public String getUsercollectnum() {
		return usercollectnum;
	}
	public String getCollectId() {
		return collectId;
	}
	public String getDateTime() {
		return dateTime;
	}
	public String getIsTop() {
		return isTop;
	}
	public String getPublisher() {
		return publisher;
	}
	public String getPublisherIcon() {
		return publisherIcon;
	}
	public String getUserId() {
		return userId;
	}
	public String getProdDetail() {
		return prodDetail;
	}
	public String getGoUrl() {
		return goUrl;
	}
	public String getAppSort() {
		return appSort;
	}
	/**
	 * Only the counters and the user's collect flag have setters, so the current screen can update
	 * them in place after a vote or a collect.
	 */
	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}
	public void setNotworthnum(String notworthnum) {
		this.notworthnum = notworthnum;
	}
	public void setCollectnum(String collectnum) {
		this.collectnum = collectnum;
	}
	public void setUsercollectnum(String usercollectnum) {
		this.usercollectnum = usercollectnum;
	}
}
