/*
 * Holds fifteen text values for one record and lets Android pass it between components as a
 * Parcelable. An instance is built from all fields at once, created empty and filled through
 * setters, or rebuilt from a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same sequence, because a Parcel carries no field names. IntergerCreator, exposed
 * as CREATOR, is what the platform calls to unmarshal single instances and arrays.
 */
package com.mc.entrty;

import android.os.Parcel;
import android.os.Parcelable;

public class Interger extends Entrty implements Parcelable{
	/**
	 * Android looks up a public static field with exactly this name on a Parcelable class when
	 * reading it back from a Parcel, so renaming it breaks unmarshalling.
	 */
	public static final Parcelable.Creator<Interger> CREATOR = new IntergerCreator();
	/**
	 * All fields are Strings, even those named like numbers, so any arithmetic needs parsing by
	 * the caller, which must also allow for null.
	 */
	private String awardCode;
	private String desc;
	private String discount;
	private String discountId;
	private String discountPic;
	private String effectiveDate;
	private String haschanged;
	private String instructions;
	private String integral;
	private String name;
	private String order;
	private String receiveLimit;
	private String remainingNum;
	private String state;
	private String totalNum;
	
	
	/**
	 * Assigns arguments to fields by position; since all fifteen parameters are Strings, swapped
	 * arguments compile without warning and land in the wrong fields.
	 */
	public Interger(String awardCode, String desc, String discount,
			String discountId, String discountPic, String effectiveDate,
			String haschanged, String instructions, String integral,
			String name, String order, String receiveLimit,
			String remainingNum, String state, String totalNum) {
		super();
		this.awardCode = awardCode;
		this.desc = desc;
		this.discount = discount;
		this.discountId = discountId;
		this.discountPic = discountPic;
		this.effectiveDate = effectiveDate;
		this.haschanged = haschanged;
		this.instructions = instructions;
		this.integral = integral;
		this.name = name;
		this.order = order;
		this.receiveLimit = receiveLimit;
		this.remainingNum = remainingNum;
		this.state = state;
		this.totalNum = totalNum;
	}
	public Interger() {
		super();
	}
	/**
	 * Zero tells the platform that the flattened form holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes the fifteen fields in declaration order; writeString accepts null, which reads back
	 * as null. Adding a field means adding it here and in Interger(Parcel) at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(awardCode);
		dest.writeString(desc);
		dest.writeString(discount);
		dest.writeString(discountId);
		dest.writeString(discountPic);
		dest.writeString(effectiveDate);
		dest.writeString(haschanged);
		dest.writeString(instructions);
		dest.writeString(integral);
		dest.writeString(name);
		dest.writeString(order);
		dest.writeString(receiveLimit);
		dest.writeString(remainingNum);
		dest.writeString(state);
		dest.writeString(totalNum);
	}
	/**
	 * Reads the values back in exactly the order writeToParcel wrote them; reading one out of
	 * place would shift every later value into the wrong field without any error.
	 */
	public Interger(Parcel in){
		awardCode = in.readString();
		desc = in.readString();
		discount = in.readString();
		discountId = in.readString();
		discountPic = in.readString();
	    effectiveDate =	in.readString();
	    haschanged = in.readString();
	    instructions = in.readString();
	    integral = in.readString();
	    name =	in.readString();
	    order = in.readString();
	    receiveLimit = in.readString();
	    remainingNum =	in.readString();
	  state = in.readString();
	 totalNum =	in.readString();
	}
	public String getAwardCode() {
		return awardCode;
	}
	public void setAwardCode(String awardCode) {
		this.awardCode = awardCode;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getDiscountId() {
		return discountId;
	}
	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}
	public String getDiscountPic() {
		return discountPic;
	}
	public void setDiscountPic(String discountPic) {
		this.discountPic = discountPic;
	}
	public String getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public String getHaschanged() {
		return haschanged;
	}
	public void setHaschanged(String haschanged) {
		this.haschanged = haschanged;
	}
	public String getInstructions() {
		return instructions;
	}
	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getReceiveLimit() {
		return receiveLimit;
	}
	public void setReceiveLimit(String receiveLimit) {
		this.receiveLimit = receiveLimit;
	}
	public String getRemainingNum() {
		return remainingNum;
	}
	public void setRemainingNum(String remainingNum) {
		this.remainingNum = remainingNum;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	
	
	
}
