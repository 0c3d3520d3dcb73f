/*
 * Contract for a platform social integration: support and availability checks, login state,
 * posting a level result, sharing a score or text, and showing a dialog.
 */
package com.b.c;

public interface Social {
	public enum ShareTarget {
		FACEBOOK, MESSENGER, TWITTER, GMAIL, GOOGLE_PLUS, WHATS_APP
	};

	public boolean isSupported();

	public boolean isAvailable();

	public void postMessage(boolean success, String level);

	public void shareScore(int score);

	public void shareMessage(String text);

	public void login();

	public void logout();

	public boolean isLoggedIn();

	public void showDialog();
}
