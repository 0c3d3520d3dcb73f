/*
 * Loads one interstitial ad when constructed and shows it on demand. A background task asks the
 * server for JSON whose "adserve" field chooses the kind of ad. A fullscreen ad has its image
 * downloaded and saved to internal storage, then it is shown by launching InterstitialDialog with
 * the file's location. A moreapp ad is parsed and wrapped in a MoreApp instance.
 * showInterstitialAd may be called before loading ends: it sets showad, and onPostExecute calls it
 * again once the ad type is known. A request count kept in the "interstitial" SharedPreferences is
 * sent with each request and raised when the promoted app is already installed.
 */
package com.lorbemex.interstitial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;

import com.lorbemex.moreapp.MoreApp;
import com.lorbemex.utility.Constants;
import com.lorbemex.utility.RequestParser;
import com.lorbemex.utility.ServerInteraction;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class FullscreenAd {
	Context context;
	private InterstitialAdInfo interstitialInfo;
	MoreApp moreapp;
	boolean adLoaded;
	boolean showad;

	public static String ADTYPE_MOREAPP = "moreapp";
	public static String ADTYPE_FULLSCREEN = "fullscreen";
	public static String ADTYPE_SMARTFULSCREEN = "smartad";

	String adtype;
	String developerid;

	/**
	 * The server's "adserve" value. It stays null until a response has been parsed, and
	 * showInterstitialAd uses that to know the ad is not ready.
	 */
	String adtypeserve;

	ParcelableAdInfo parcelableAdInfo;

	public FullscreenAd(Context context, String developerid, String adtype) {
		Log.d("mobAd", "LeadAd()");
		this.adtype = adtype;
		this.context = context;
		Log.d("check", "country code " + Locale.getDefault().getISO3Country());
		this.interstitialInfo = null;
		this.developerid = developerid;
		new InterstitialAdRequest().execute("http://promo.example/promotion/interstitialad.php"
				+ "");
		System.gc();
	}

	/**
	 * Separate from adLoaded: only this one is read by isReady, and it becomes true only on a
	 * successful load.
	 */
	boolean adloaded;

	public boolean isReady() {
		return adloaded;
	}

	private InterstitialAdListener leadAdListener;

	public void setInterstitialListener(InterstitialAdListener listerner) {
		this.leadAdListener = listerner;
	}

	/**
	 * A fullscreen ad needs interstitialInfo with a package and a file name. A moreapp ad needs
	 * the MoreApp built in the background task. If the type is still unknown, only showad is
	 * recorded.
	 */
	public void showInterstitialAd() {
		Log.d("mobAd", "showInterstitial called " + adtypeserve);
		showad = true;
		if (adtypeserve != null) {
			if (adtypeserve.equals(ADTYPE_FULLSCREEN)
					&& interstitialInfo != null) {
				if (interstitialInfo.getPkg_name() != null
						&& interstitialInfo.getInterstitialFileName() != null) {
					Intent intent = new Intent(context,
							InterstitialDialog.class);
					intent.putExtra("pkgname", interstitialInfo.getPkg_name());
					intent.putExtra("dir", interstitialInfo.getImageDir());
					intent.putExtra("imagename",
							interstitialInfo.getInterstitialFileName());
					intent.putExtra("orientation",
							interstitialInfo.getOrientation());
					context.startActivity(intent);
					Log.d("mobAd", "before Sending Parcel Pkg Name " + parcelableAdInfo.getInterstitialAdInfo().getPkg_name());
				}
			} else if (adtypeserve.equals(ADTYPE_MOREAPP)) {
				if (moreapp != null) {
					moreapp.show();
					showad = true;
				}
			}
		} else
			showad = true;

		Log.d("mobAd", "showInterstitialAd Showad  " + showad);
	}

	/**
	 * If reading the configuration throws, orientation comes from the display size instead:
	 * 480x800 gives portrait, 800x480 gives landscape, equal sides give square. With no display at
	 * all the result is undefined.
	 */
	public int getScreenOrientation() {
		try {
			return context.getResources().getConfiguration().orientation;
		} catch (Exception ex) {
			ex.printStackTrace();
			Display display = null;
			try {
				display = ((Activity) context).getWindowManager()
						.getDefaultDisplay();
			} catch (Exception e) {
			}
			int orientation = Configuration.ORIENTATION_UNDEFINED;
			if (display != null) {
				if (display.getWidth() == display.getHeight()) {
					orientation = Configuration.ORIENTATION_SQUARE;
				} else {
					if (display.getWidth() < display.getHeight()) {
						orientation = Configuration.ORIENTATION_PORTRAIT;
					} else {
						orientation = Configuration.ORIENTATION_LANDSCAPE;
					}
				}
			}
			return orientation;
		}
	}

	/**
	 * The stored value defaults to 1, so the first increment writes 2.
	 */
	void incrementRequestCount() {
		SharedPreferences pref = context.getSharedPreferences("interstitial",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("requestcount", pref.getInt("requestcount", 1) + 1);
		editor.commit();
	}

	int getRequestCount() {
		SharedPreferences pref = context.getSharedPreferences("interstitial",
				Context.MODE_PRIVATE);
		return pref.getInt("requestcount", 1);
	}

	/**
	 * Also sets the shared ServerInteraction.connectionmode as a side effect, and IconAd and
	 * InterstitialDialog put that value into their market referrers.
	 */
	String getInterstitialRequestUrl() {
		String url = "http://promo.example/promotion/interstitialad.php";
		String con = "mobile";
		if (ServerInteraction.isConnectedToWIFI(context)) {
			con = "wifi";
			// connection mode as wifi
			ServerInteraction.connectionmode = ServerInteraction.CONNECTION_WIFI;
		} else {
			// connection mode as mobile
			ServerInteraction.connectionmode = ServerInteraction.CONNECTION_MOBILE;
		}

		url += "?pkg_name=" + context.getPackageName();
		url += "&requestcount=" + getRequestCount();
		url += "&connectionmode=" + con;
		url += "&version=3.0&adtype=" + adtype;
		// Sent as the Configuration orientation constant, an int.
		url += "&orientation=" + getScreenOrientation();
		url += "&developerid=" + developerid;
		Log.d("mobAd", "Interstitial Request Url " + url);
		return url;
	}

	private class InterstitialAdRequest extends
			AsyncTask<String, Integer, Boolean> {
		ProgressDialog pg;
		Bitmap image;
		long time;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			time = System.currentTimeMillis();
		}

		@Override
		protected Boolean doInBackground(String... param) {
			Log.d("mobAd", "DownloadFile doInBackground()");

			try {
				String jsonString = ServerInteraction.requestServer(context,
						getInterstitialRequestUrl());
				Log.d("mobAd", "Json " + jsonString);
				JSONObject json = new JSONObject("" + jsonString);
				Log.d("mobAd", "json object created");
				// Set on the background thread before branching. Any "adserve" value other than
				// the two handled still returns true with nothing prepared.
				adtypeserve = json.getString("adserve");

				if (adtypeserve.equals("fullscreen")) {
					JSONObject ad = new JSONObject(json.getString("adjson"));
					String imageurl = ad.getString("interstitial_image_url");
					String pkg = ad.getString("pkg_name");
					int orientation = Integer.valueOf(ad
							.getString("orientation"));
					Log.d("mobAd", "orientation " + orientation
							+ " banner_image_url " + imageurl);
					URL imageUrl = new URL(imageurl);
					InputStream input = imageUrl.openConnection().getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(input);
					input.close();

					// save image to internal storage
					long currentTimeMillis = System.currentTimeMillis();
					// The file is named by the current time in milliseconds, so each download gets
					// its own file in the "interstitial" directory that InterstitialDialog later
					// reads.
					String fileName = currentTimeMillis+"";
					Constants.saveToInternalSorage(context, bitmap, "interstitial", fileName);
					// create interstitial object
					interstitialInfo = new InterstitialAdInfo("interstitial", fileName, pkg);
					interstitialInfo.setOrientation(orientation);
					parcelableAdInfo = new ParcelableAdInfo(interstitialInfo);
				} else if (adtypeserve.equals("moreapp")) {
					String moreAppJson = json.getString("adjson");
					MoreApp.moreappjson = moreAppJson;
					RequestParser.parseMoreApp(moreAppJson);
					RequestParser.filterInstalledApps(context);
					moreapp = new MoreApp(context, developerid);
				}

			} catch (Exception e) {
				Log.d("mobAd", "fail to load interstitial " + e.getMessage());
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Boolean result) {
			Log.d("mobAd", "Ad downloaded successfully " + result);
			// Time elapsed since onPreExecute, in milliseconds.
			time = System.currentTimeMillis() - time;
			Log.d("mobAd", "Time taken to display ad " + time);
			adLoaded = result;

			if (adtypeserve != null || !result) {
				if (result) {
					if (leadAdListener != null) {
						leadAdListener.onInterstitialAdReceiving(FullscreenAd.this);
					}
					adloaded = true;
				} else {
					if (leadAdListener != null) {
						leadAdListener.onFailToReceiveInHouseInterstitial();
					}
					Log.e("mobAd", "Fail to load ad");
				}
				if (FullscreenAd.ADTYPE_FULLSCREEN.equals(adtypeserve)
						&& interstitialInfo != null) {
					// check need to load new or not
					if (Constants.appInstalledOrNot(context,
							interstitialInfo.getPkg_name())) {
						incrementRequestCount();
						Log.d("mobAd",
								"request count incremented now its "
										+ getRequestCount());
					}
				}
			}
			if (pg != null && pg.isShowing())
				pg.dismiss();
			Log.d("mobAd", "Showad  " + showad);
			// if showad is true show ad
			if (showad)
				showInterstitialAd();
			super.onPostExecute(result);
		}
	}

}
