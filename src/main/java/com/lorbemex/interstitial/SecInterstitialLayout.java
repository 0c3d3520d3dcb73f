/*
 * Builds in code an interstitial view tree: this RelativeLayout holds a centred inner
 * RelativeLayout with a background ImageView and a cancel ImageButton, all wrapping their content.
 * The children get the fixed IDs below for findViewById lookups; images and click handling are
 * left to callers.
 */
package com.lorbemex.interstitial;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SecInterstitialLayout extends RelativeLayout
{
	public static final int BACKGROUND_ID=10;
	public static final int CANCEL_BUTTON_ID=11;
 
	RelativeLayout child_layout;
	ImageView backgroundView;
	ImageButton cancel;
	public SecInterstitialLayout(Context context) {
		super(context);
		
		createChildView(context);
	}

	private void createChildView(Context context)
	{
		child_layout = new RelativeLayout(context);
		backgroundView = new ImageView(context);
		cancel = new ImageButton(context);
		
		backgroundView.setId(BACKGROUND_ID);
		cancel.setId(CANCEL_BUTTON_ID);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		child_layout.setGravity(Gravity.CENTER);
		
		child_layout.setLayoutParams(params);
		backgroundView.setLayoutParams(backgroundParams);
		cancel.setLayoutParams(cancelParams);
		this.addView(child_layout);
		// Added in this order, the cancel button draws on top of the background image.
		child_layout.addView(backgroundView);
		child_layout.addView(cancel);
		
	}
}
