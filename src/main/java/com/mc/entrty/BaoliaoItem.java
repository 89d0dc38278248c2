package com.mc.entrty;

/**
 * One of the user's tips in getShareInfoList (rows.rows).
 */
public class BaoliaoItem extends Entrty {
	private String title;
	private String shareReason;// 爆料理由
	private String status;// "0" 未审核, "1" 通过, "2" 未通过
	private String sourceLink;// 来源链接
	public String getTitle() {
		return title;
	}
	public String getShareReason() {
		return shareReason;
	}
	public String getStatus() {
		return status;
	}
	public String getSourceLink() {
		return sourceLink;
	}
}
