package com.lorbemex.rate;

/**
 * RateListener is an interface that is used to response after the rate app
 * dialog
 * 
 */

public interface RateListener {

	/**
	 * Used to get the type of action that is called by user when user click on
	 * RateApp dialog buttons.
	 * 
	 * @param rateButton
	 *            possible values are RateApp.ACTION_NEEDWORK,
	 *            RateApp.ACTION_RATE, RateApp.ACTION_CANCEL
	 */
	void onRateClickListener(int rateButton);

}
