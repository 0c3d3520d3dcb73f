/*
 * A RelativeLayout holding a single wrap-content ImageButton with id CANCEL_BUTTON_ID.
 * InterstitialDialog finds that button by this id to set its image and click handler.
 */
package com.lorbemex.interstitial;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class InterstitialLayout extends RelativeLayout {

	ImageButton cancel;
	public static final int BACKGROUND_ID = 10;
	public static final int CANCEL_BUTTON_ID = 11;

	public InterstitialLayout(Context context) {
		super(context);
		createChildView(context);
	}

	private void createChildView(Context context) {
		cancel = new ImageButton(context);
		cancel.setId(CANCEL_BUTTON_ID);
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		cancel.setLayoutParams(layoutParam);
		addView(cancel);

	}

}
