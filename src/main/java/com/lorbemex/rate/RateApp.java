package com.lorbemex.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.test.activity.R;

/**
 * RateApp is used to rate the application
 * 
 */

public class RateApp {
	/**
	 * Static and shared by every rating dialog. getExperienceRating resets it to 0 each time it
	 * opens a dialog.
	 */
	public static int rateStarValue = 0;
	private static Dialog effectRatedialog;
	public static final int ACTION_CANCEL = 0;
	public static final int ACTION_NEEDWORK = 1;
	public static final int ACTION_RATE = 2;

	/**
	 * It is used to get user rating and then stores it in the preferences
	 * 
	 * @param context
	 *            Context
	 * @param popupText
	 *            Text that displays inside the dialog.
	 */

	public static void getExperienceRating(final Context context,
			String popupText) {
		rateStarValue = 0;
		effectRatedialog = new Dialog(context);
		effectRatedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		effectRatedialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		effectRatedialog.setContentView(R.layout.rate_popup);
		effectRatedialog.setCanceledOnTouchOutside(false);
		TextView messageText = (TextView) effectRatedialog
				.findViewById(R.id.popup_message);
		messageText.setText(popupText);
		Button submitButton = (Button) effectRatedialog
				.findViewById(R.id.submit_response);
		final ImageButton rate1 = (ImageButton) effectRatedialog
				.findViewById(R.id.rate1);
		final ImageButton rate2 = (ImageButton) effectRatedialog
				.findViewById(R.id.rate2);
		final ImageButton rate3 = (ImageButton) effectRatedialog
				.findViewById(R.id.rate3);
		final ImageButton rate4 = (ImageButton) effectRatedialog
				.findViewById(R.id.rate4);
		final ImageButton rate5 = (ImageButton) effectRatedialog
				.findViewById(R.id.rate5);

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submitting without tapping a star stores 1, so a rating saved from this dialog
				// is always between 1 and 5. getRating returns 0 only when nothing was ever saved.
				if (rateStarValue == 0) {
					rateStarValue = 1;
				}
				setRating(context, rateStarValue);
				effectRatedialog.dismiss();
			}
		});
		// Each star sets the value to its position and highlights every star up to and including
		// itself. For example, tapping rate3 gives 3 with stars 1 to 3 filled.
		rate1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rateStarValue = 1;
				rate1.setImageResource(R.drawable.star_clickstate);
				rate2.setImageResource(R.drawable.stardifault);
				rate3.setImageResource(R.drawable.stardifault);
				rate4.setImageResource(R.drawable.stardifault);
				rate5.setImageResource(R.drawable.stardifault);
			}
		});
		rate2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rateStarValue = 2;
				rate1.setImageResource(R.drawable.star_clickstate);
				rate2.setImageResource(R.drawable.star_clickstate);
				rate3.setImageResource(R.drawable.stardifault);
				rate4.setImageResource(R.drawable.stardifault);
				rate5.setImageResource(R.drawable.stardifault);
			}
		});
		rate3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rateStarValue = 3;
				rate1.setImageResource(R.drawable.star_clickstate);
				rate2.setImageResource(R.drawable.star_clickstate);
				rate3.setImageResource(R.drawable.star_clickstate);
				rate4.setImageResource(R.drawable.stardifault);
				rate5.setImageResource(R.drawable.stardifault);
			}
		});
		rate4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rateStarValue = 4;
				rate1.setImageResource(R.drawable.star_clickstate);
				rate2.setImageResource(R.drawable.star_clickstate);
				rate3.setImageResource(R.drawable.star_clickstate);
				rate4.setImageResource(R.drawable.star_clickstate);
				rate5.setImageResource(R.drawable.stardifault);
			}
		});
		rate5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rateStarValue = 5;
				rate1.setImageResource(R.drawable.star_clickstate);
				rate2.setImageResource(R.drawable.star_clickstate);
				rate3.setImageResource(R.drawable.star_clickstate);
				rate4.setImageResource(R.drawable.star_clickstate);
				rate5.setImageResource(R.drawable.star_clickstate);
			}
		});

		effectRatedialog.show();
	}

	/**
	 * It sets the star value that is rated by user for the app
	 * 
	 * @param context
	 *            Context
	 * @param value
	 *            Rating value.
	 */
	public static void setRating(Context context, int value) {
		// "rate" is a single preferences file. It holds the int "rating", the int "resultcount"
		// and the boolean "rate".
		SharedPreferences sharedPreference = context.getSharedPreferences(
				"rate", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putInt("rating", value);
		edit.commit();
	}

	/**
	 * It returns the rating value
	 * 
	 * @param context
	 *            Context
	 * @return the rating value.
	 */
	public static int getRating(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				"rate", Context.MODE_PRIVATE);
		return sharedPreference.getInt("rating", 0);
	}

	/**
	 * used to show the rate this app option to the user
	 * 
	 * @param activity
	 *            activity for context.
	 * @param finishActivity
	 *            if this value is true then the activity is finished otherwise
	 *            not.
	 * @param icon
	 *            Application icon that is displays in the rate app dialogue.
	 * @param listener
	 *            RateListener is an interface that is used to get back the
	 *            response from the activity.
	 */
	public static void showRateOption(final Activity activity,
			final boolean finishActivity, final Drawable icon,
			final RateListener listener) {
		Log.d("check", "ShowRateOption");
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setIcon(icon);
		alert.setTitle("Rate This App");
		// Not cancelable, so back cannot dismiss the dialog and the user must pick one of the
		// three buttons. The button slots do not follow the labels: "Rate us" is the negative
		// button and "Cancel" is the positive one. Listeners receive ACTION_* values, not button
		// ids.
		alert.setMessage(
				"Like this App ? Please leave a positive review in the market, Thanks. ")
				.setCancelable(false)
				.setNegativeButton("Rate us",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								String packageName = activity.getPackageName();
								Uri uri = Uri.parse(String.format(
										"market://details?id=%s", packageName));
								Intent intent = new Intent(Intent.ACTION_VIEW)
										.setData(uri);
								// If no app can handle the market link, the failure is only
								// logged. The app is still marked rated and the listener still
								// gets ACTION_RATE.
								try {
									activity.startActivity(intent);
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								}

								dialog.cancel();
								// finish() only schedules the activity to close, so the activity
								// can still be used as a Context on the next lines.
								if (finishActivity)
									activity.finish();
								rated(
										activity,
										true);
								if (listener != null)
									listener.onRateClickListener(ACTION_RATE);

							}
						})
				.setNeutralButton("Need Work",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Toast.makeText(activity,
										"Thanks for your Feedback",
										Toast.LENGTH_SHORT).show();
								if (finishActivity)
									activity.finish();
								rated(activity, true);
								if (listener != null)
									listener.onRateClickListener(ACTION_NEEDWORK);
							}
						})
				.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Cancel never calls rated(), so isRated stays false and the
								// prompt can be shown again. Here the listener runs before finish,
								// unlike the other two buttons.
								dialog.cancel();
								if (listener != null)
									listener.onRateClickListener(ACTION_CANCEL);
								if (finishActivity)
									activity.finish();

							}
						});

		AlertDialog alertb = alert.create();
		// showing the alert box
		alertb.show();

	}

	/**
	 * increase the counter
	 * 
	 * @param context
	 *            Context.
	 */
	public static void incrementCounter(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				"rate", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreference.edit();

		// The counter starts from 0 when the key is absent. commit() writes synchronously, so the
		// log below reads back the new value.
		int resultCount = sharedPreference.getInt("resultcount", 0);
		resultCount++;
		edit.putInt("resultcount", resultCount);
		edit.commit();
		Log.d("rateapp",
				"resultCount = "
						+ sharedPreference.getInt("resultcount", 0));
	}

	/**
	 * Get the counter
	 * 
	 * @param context
	 *            Context.
	 * @return the counter.
	 */
	public static int getCounter(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				"rate", Context.MODE_PRIVATE);

		Log.d("rateapp",
				"resultCount = " + sharedPreference.getInt("resultcount", 0));
		return sharedPreference.getInt("resultcount", 0);
	}

	/**
	 * whether the application is rated by user or not
	 * 
	 * @param context
	 *            Context.
	 * @return true if it is rated otherwise false.
	 */
	public static boolean isRated(Context context) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				"rate", Context.MODE_PRIVATE);
		// The boolean is stored under the key "rate" and the rating int under "rating". Writing a
		// different type under either key would make these typed getters throw ClassCastException.
		return sharedPreference.getBoolean("rate", false);
	}

	/**
	 * set it, if application is rated by the user
	 * 
	 * @param context
	 *            Context.
	 * @param isRated
	 *            application is rated or not ?.
	 */
	public static void rated(Context context, boolean isRated) {
		SharedPreferences sharedPreference = context.getSharedPreferences(
				"rate", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreference.edit();
		edit.putBoolean("rate", isRated);
		edit.commit();
	}

}
