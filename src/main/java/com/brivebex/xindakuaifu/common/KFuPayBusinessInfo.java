package com.brivebex.xindakuaifu.common;

import android.os.Parcel;
import android.os.Parcelable;

public class KFuPayBusinessInfo implements Parcelable {
	
	String businessId = null;
	String businessName = null;
	String businessType = null;
	String businessNote = null;
	String businessUrl = null;
	
	public KFuPayBusinessInfo()
	{
		
	}
	
	public KFuPayBusinessInfo(String businessId, String businessName, String businessType, String businessNote,
			 String businessUrl)
	{
		this.businessId       = businessId;
		this.businessName     = businessName;
		this.businessType     = businessType;
		this.businessNote     = businessNote;
		this.businessUrl      = businessUrl;
	}

	public final String getBusinessId() {
		return businessId;
	}

	public final void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public final String getBusinessName() {
		return businessName;
	}

	public final void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public final String getBusinessType() {
		return businessType;
	}

	public final void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public final String getBusinessNote() {
		return businessNote;
	}

	public final void setBusinessNote(String businessNote) {
		this.businessNote = businessNote;
	}
	
	public int describeContents() {
		return 0;
	}

	public final String getBusinessUrl() {
		return businessUrl;
	}

	public final void setBusinessUrl(String businessUrl) {
		this.businessUrl = businessUrl;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(businessId);
		dest.writeString(businessName);
		dest.writeString(businessType);
		dest.writeString(businessNote);
		dest.writeString(businessUrl);
	}

	 public static final Parcelable.Creator CREATOR = new BusinessInfoCreator();            
}
