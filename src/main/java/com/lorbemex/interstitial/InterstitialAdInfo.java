/*
 * Describes one interstitial ad as mutable data: a stored image located by a directory plus file
 * name, an image URL, a package name and an orientation value, all read and changed through plain
 * getters and setters.
 */
package com.lorbemex.interstitial;

import android.graphics.Bitmap;

public class InterstitialAdInfo {
	private String imageDir;
	private String interstitialFileName;
	private String pkg_name;
	private String imageURL;
	private int orientation;
	

	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	
	/**
	 * Orientation is set to 0 here, while the image URL stays null until setImageURL is called.
	 */
	public InterstitialAdInfo(String imageDir, String interstitialFileName,String pkg_name) {
		this.imageDir = imageDir;
		this.interstitialFileName = interstitialFileName;
		this.pkg_name = pkg_name;
		orientation = 0;
	}

	/**
	 * Sets only the package name, so the directory, file name and URL stay null.
	 */
	public InterstitialAdInfo(Bitmap bitmap, String pkg_name) {
		this.pkg_name = pkg_name;
	}

	public String getPkg_name() {
		return pkg_name;
	}

	public void setPkg_name(String pkg_name) {
		this.pkg_name = pkg_name;
	}
	public String getImageDir() {
		return imageDir;
	}
	public int getOrientation() {
		return orientation;
	}
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	public void setImageDir(String imageDir) {
		this.imageDir = imageDir;
	}

	public String getInterstitialFileName() {
		return interstitialFileName;
	}
	public void setInterstitialFileName(String interstitialFileName) {
		this.interstitialFileName = interstitialFileName;
	}
}
