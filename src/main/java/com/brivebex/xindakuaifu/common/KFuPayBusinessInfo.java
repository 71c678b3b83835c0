/*
 * Parcelable holder for a business record with id, hotline, content, about text and telephone.
 * writeToParcel writes the five strings in that order. BusinessInfoCreator must read them back in
 * the same order, because parcel values carry no names.
 */
package com.brivebex.xindakuaifu.common;

import android.os.Parcel;
import android.os.Parcelable;

public class KFuPayBusinessInfo implements Parcelable {
	
	/**
	 * The fields are package-private, so code in this package can set them without the setters.
	 */
	String businessId = null;
	String hotline = null;
	String content = null;
	String about = null;
	String telephone = null;
	
	public KFuPayBusinessInfo()
	{
		
	}
	
	public KFuPayBusinessInfo(String businessId, String hotline, String content, String about,
			 String telephone)
	{
		this.businessId       = businessId;
		this.hotline = hotline;
		this.content = content;
		this.about = about;
		this.telephone = telephone;
	}

	public final String getBusinessId() {
		return businessId;
	}

	public final void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public final String getHotline() {
		return hotline;
	}

	public final void setHotline(String hotline) {
		this.hotline = hotline;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getAbout() {
		return about;
	}

	public final void setAbout(String about) {
		this.about = about;
	}
	
	/**
	 * 0 declares that no file descriptors are written to the parcel.
	 */
	public int describeContents() {
		return 0;
	}

	public final String getTelephone() {
		return telephone;
	}

	public final void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(businessId);
		dest.writeString(hotline);
		dest.writeString(content);
		dest.writeString(about);
		dest.writeString(telephone);
	}

	 /**
	  * Android finds this field by the exact name CREATOR when rebuilding the object, so it must
	  * stay public and static.
	  */
	 public static final Parcelable.Creator CREATOR = new BusinessInfoCreator();            
}
