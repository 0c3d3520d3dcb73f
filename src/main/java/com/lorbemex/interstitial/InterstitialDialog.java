/*
 * Activity that shows a saved interstitial image as a fullscreen translucent dialog. It reads the
 * package name, directory, image name and orientation from the launching intent, loads the image
 * from internal storage and locks the screen orientation to the image's shape. The dialog's
 * content is an InterstitialLayout whose background is the image. Tapping the image opens the
 * market details page for the package. The cancel button, back and a touch outside all finish the
 * activity.
 */
package com.lorbemex.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;

import com.lorbemex.utility.Constants;
import com.lorbemex.utility.ServerInteraction;

import java.io.IOException;
import java.io.InputStream;

public class InterstitialDialog extends Activity {
	String pkg_name, dir, imageName;
	int orientation;
	Bitmap interstitialImage;
	private static final int INTERSTITIONAL_DIALOG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("mobAd", "InterstitialDialog onCreate");
		// Any exception here, such as missing extras, is swallowed, and no dialog is shown.
		try {
			// retrieve the intent
			pkg_name = getIntent().getExtras().getString("pkgname");
			dir = getIntent().getExtras().getString("dir");
			imageName = getIntent().getExtras().getString("imagename");
			orientation = getIntent().getExtras().getInt("orientation");

			Log.d("mobAd", "Pkg Name " + pkg_name);
			Log.d("mobAd", "Dir " + dir);
			Log.d("mobAd", "imageName " + imageName);

			// The image shape overrides the sent orientation: 480x800 gives portrait, 800x480
			// gives landscape, and a square image keeps the extra's value.
			interstitialImage = Constants
					.loadImageFromStorage(this, dir, imageName);
			// set the actual orientation based on the image dimensions
			if ((interstitialImage != null)
					&& (interstitialImage.getHeight() > interstitialImage
							.getWidth()))
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			if ((interstitialImage != null)
					&& (interstitialImage.getHeight() < interstitialImage
							.getWidth()))
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

			// The dialog is shown only for a loaded, unrecycled image; otherwise the activity
			// closes at once.
			if (interstitialImage != null && !interstitialImage.isRecycled()) {
				setRequestedOrientation(orientation);
				showDialog(INTERSTITIONAL_DIALOG);
			} else {
				Log.d("mobAd",
						"InterstitialDialog some information missing");
				finish();
			}

		} catch (Exception e) {
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog;
		switch (id) {
		case INTERSTITIONAL_DIALOG:
			dialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			// Layout
			final InterstitialLayout layout = new InterstitialLayout(this);
			dialog.setContentView(layout);
			// A transparent window background lets the layout's image background cover the screen.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			// Both cancel and dismiss finish the activity, so it does not stay behind as an empty
			// translucent screen.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.cancel();
					InterstitialDialog.this.finish();
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					dialog.cancel();
					InterstitialDialog.this.finish();
				}
			});

			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Uri marketUri = Uri.parse("market://details?id="
							+ pkg_name
							+ "&referrer=utm_source%3Dfullscreen%26utm_medium%3Dinterstitial%26utm_term%3D"
							+ getPackageName()
							+ "%26utm_content%3Dinhouse%26utm_campaign%3D"
							+ ServerInteraction.connectionmode);
					Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri)
							.setData(marketUri);
					// NEW_TASK starts the market page in its own task, and NO_HISTORY keeps it off
					// the back stack once the user leaves it.
					myIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					try {
						startActivity(myIntent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					finish();
				}
			});

			// ADD LAYOUT VIEWS
			ImageButton cancelButton = (ImageButton) dialog
					.findViewById(InterstitialLayout.CANCEL_BUTTON_ID);
			cancelButton.setBackgroundDrawable(new BitmapDrawable(
					getCancelBitmap()));

			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			if (interstitialImage != null && pkg_name != null) {
				layout.setBackgroundDrawable(new BitmapDrawable(interstitialImage));
			} else {
				Log.d("mobAd", "LeadDialog interstitialimage is recycled");
			}
			break;

		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Chooses by display width in pixels: under 250 gives ldpi, under 330 gives mdpi, otherwise
	 * hdpi, so 320 px picks mdpi. The image is read as a classpath resource next to this package,
	 * and the method returns null if it is absent.
	 */
	Bitmap getCancelBitmap() {
		String cancelImgName = null;
		Bitmap bitmap = null;
		Display display = getWindowManager().getDefaultDisplay();
		if (display.getWidth() < 250) {
			cancelImgName = "cancel_ldpi.png";
		} else if (display.getWidth() < 330) {
			cancelImgName = "cancel_mdpi.png";
		} else {
			cancelImgName = "cancel_hdpi.png"; // Default
		}

		InputStream cancelIs = getClass().getClassLoader().getResourceAsStream(
				"com/lorbemex/interstitial/" + cancelImgName);
		if (cancelIs != null) {
			bitmap = BitmapFactory.decodeStream(cancelIs);
			try {
				cancelIs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
