/*
 * Callback pair for interstitial loading: one receives the loaded FullscreenAd, the other reports
 * failure.
 */
package com.lorbemex.interstitial;

public interface InterstitialAdListener {
	public void onInterstitialAdReceiving(FullscreenAd interstitial);
	public void onFailToReceiveInHouseInterstitial();
}
