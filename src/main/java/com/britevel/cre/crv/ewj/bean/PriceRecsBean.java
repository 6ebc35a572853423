/*
 * Holds a price record for one entity, with a special-price flag and begin and end times as long
 * values, and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the six fields in the same order and with the same types.
 * CREATOR is what the platform calls to rebuild instances and arrays.
 */
package com.britevel.cre.crv.ewj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceRecsBean implements Parcelable {

	/** 实体类型 */
	private String entityType;
	/** 实体ID */
	private String entityId;
	/** 价格 */
	private String price;
	/** 是否为特价 */
	private boolean isSpecial;
	/** 特价开始时间 */
	private long beginTime;
	/** 特价结束时间 */
	private long endTime;

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isIsSpecial() {
		return isSpecial;
	}

	public void setIsSpecial(boolean isSpecial) {
		this.isSpecial = isSpecial;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.entityType);
		dest.writeString(this.entityId);
		dest.writeString(this.price);
		// The flag is stored as one byte, 1 for true and 0 for false, which the constructor turns
		// back into a boolean with != 0.
		dest.writeByte(isSpecial ? (byte) 1 : (byte) 0);
		dest.writeLong(this.beginTime);
		dest.writeLong(this.endTime);
	}

	public PriceRecsBean() {
	}

	/**
	 * Reads the fields in the exact order writeToParcel wrote them. Any new field must be added at
	 * the same position in both methods, or every later field is read wrong.
	 */
	protected PriceRecsBean(Parcel in) {
		this.entityType = in.readString();
		this.entityId = in.readString();
		this.price = in.readString();
		this.isSpecial = in.readByte() != 0;
		this.beginTime = in.readLong();
		this.endTime = in.readLong();
	}

	public static final Creator<PriceRecsBean> CREATOR = new Creator<PriceRecsBean>() {

		@Override
		public PriceRecsBean createFromParcel(Parcel source) {
			return new PriceRecsBean(source);
		}

		@Override
		public PriceRecsBean[] newArray(int size) {
			return new PriceRecsBean[size];
		}

	};
}
