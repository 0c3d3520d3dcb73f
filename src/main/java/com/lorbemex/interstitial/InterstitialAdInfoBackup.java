/*
 * Pairs an interstitial image held in memory as a Bitmap with a package name; both are given to
 * the constructor and can be replaced through setters.
 */
package com.lorbemex.interstitial;

import android.graphics.Bitmap;

public class InterstitialAdInfoBackup {
	private Bitmap interstitialimage;
	private String pkg_name;

	public InterstitialAdInfoBackup(Bitmap interstitialimage, String pkg_name) {
		this.interstitialimage = interstitialimage;
		this.pkg_name = pkg_name;
	 }
	public Bitmap getInterstitialimage() {
		return interstitialimage;
	}

	public void setInterstitialimage(Bitmap interstitialimage) {
		this.interstitialimage = interstitialimage;
	}

	public String getPkg_name() {
		return pkg_name;
	}

	public void setPkg_name(String pkg_name) {
		this.pkg_name = pkg_name;
	}
}
