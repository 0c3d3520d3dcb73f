/*
 * Lets an InterstitialAdInfo travel inside a Parcel; CREATOR calls the private constructor, which
 * reads the fields back in exactly the order writeToParcel wrote them.
 */
package com.lorbemex.interstitial;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableAdInfo implements Parcelable {
	private InterstitialAdInfo adinfo;
	public InterstitialAdInfo getInterstitialAdInfo()
	{
		return adinfo;
	}
	public ParcelableAdInfo(InterstitialAdInfo adinfo) {
		this.adinfo = adinfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
	    // the package name, the image's folder and file name and the orientation; the image is not parcelled
	    out.writeString(adinfo.getPkg_name());		
	    out.writeString(adinfo.getImageDir());
	    out.writeString(adinfo.getInterstitialFileName());
	    out.writeInt(adinfo.getOrientation());
	}	
	public static final Parcelable.Creator<ParcelableAdInfo> CREATOR = new Parcelable.Creator<ParcelableAdInfo>() {
		public ParcelableAdInfo createFromParcel(Parcel in) {
			return new ParcelableAdInfo(in);
		}

		public ParcelableAdInfo[] newArray(int size) {
			return new ParcelableAdInfo[size];
		}
	};
	private ParcelableAdInfo(Parcel in)
	{
		 String pkg_name = in.readString();
		 // The package name is written first but the InterstitialAdInfo constructor takes it last,
		 // so it is held in a local; the two inline reads run left to right, giving folder then
		 // file name.
		 adinfo = new InterstitialAdInfo(in.readString(), in.readString(), pkg_name);
		 adinfo.setOrientation(in.readInt());
	}
}
