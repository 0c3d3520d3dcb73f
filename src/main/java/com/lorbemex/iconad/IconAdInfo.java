/*
 * Holds one icon ad as mutable data: a package name, an optional icon bitmap and a referral
 * string, each set by constructor or setter and read back by getter.
 */
package com.lorbemex.iconad;

import android.graphics.Bitmap;

public class IconAdInfo {
	public IconAdInfo(String pkg_name, Bitmap icon) {
		this.pkg_name = pkg_name;
		this.icon = icon;
	}
	/**
	 * Leaves the icon and referral null until their setters are called.
	 */
	public IconAdInfo(String pkg_name) {
		this.pkg_name = pkg_name;
	}
	public String getPkg_name() {
		return pkg_name;
	}

	public void setPkg_name(String pkg_name) {
		this.pkg_name = pkg_name;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	private String pkg_name;
	private Bitmap icon;
	private String referel;
	
	public String getReferel() {
		return referel;
	}
	public void setReferel(String referel) {
		this.referel = referel;
	}
}
