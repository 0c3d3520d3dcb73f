/*
 * Holds one listed application: the package name and app name are fixed at construction, while the
 * icon and feature graphic URLs are set later through setters.
 */
package com.lorbemex.moreapp;

public class Application {
	private String pkgname;
	private String appname;
	/**
	 * Both URLs stay null until their setters are called.
	 */
	private String iconUrl;
	private String featuregraphicUrl;

	public Application(String pkgname, String appname) {
		this.pkgname = pkgname;
		this.appname = appname;
	}

	public String getPkgname() {
		return pkgname;
	}

	public String getAppname() {
		return appname;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getFeaturegraphicUrl() {
		return featuregraphicUrl;
	}

	public void setFeaturegraphicUrl(String featuregraphicUrl) {
		this.featuregraphicUrl = featuregraphicUrl;
	}
}
