/*
 * Shows one promotional app icon inside a caller-supplied ImageView. The constructor starts a
 * background request to the icon server, and that request downloads and scales the icon bitmap.
 * The result is stored in the static iconadInfo, so every IconAd instance in the process shares
 * it. setIconAd puts the cached icon on the view with a pulsing alpha animation. A tap on the icon
 * opens the market details page for the promoted package and calls loadNewAd, which bumps the
 * static requestCount and fetches a replacement. The showIcon flag, driven by setIconVisibility,
 * decides whether a finished download may show itself.
 */
package com.lorbemex.iconad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.lorbemex.utility.AdPreferences;
import com.lorbemex.utility.Constants;
import com.lorbemex.utility.RequestParser;
import com.lorbemex.utility.ServerInteraction;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class IconAd {
	private Context context;

	public IconAd(Context context, String developerid, ImageView iconview) {
		this.context = context;
		this.developerid = developerid;
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		// One sixth of the shorter screen side, used to scale the downloaded icon; a 480x800
		// display gives 80 px.
		iconsize = Math.min(display.getWidth(), display.getHeight()) / 6;
		// Without a connection the constructor returns before iconview is set, so setIconAd and
		// setIconVisibility do nothing for this instance.
		if (!ServerInteraction.checkInternetConnection(context))
			return;
		this.iconview = iconview;
		// iconadInfo is static, so an icon loaded by an earlier instance is shown right away and
		// is only refetched when AdPreferences asks for a new one.
		if (iconadInfo == null) {
			// need to load
			Log.d("mobAd", "icon ad not available ...new to load");
			new RequestIconAd().execute(getIconRequestUrl() + "");
		} else {
			// already available
			Log.d("mobAd", "icon ad is already loaded ...need to set only");
			setIconAd();
			if (AdPreferences.needIconAd(context)) {
				new RequestIconAd().execute(getIconRequestUrl() + "");
			}
		}

	}

	/**
	 * requestCount is static and grows by one on each click through loadNewAd, so the server can
	 * tell repeat requests apart.
	 */
	String getIconRequestUrl() {
		String url = "http://promo.example/promotion/iconad.php";
		String con = "mobile";
		if (ServerInteraction.isConnectedToWIFI(context))
			con = "wifi";

		url += "?pkg_name=" + context.getPackageName();
		url += "&requestcount=" + requestCount;
		url += "&connectionmode=" + con;
		url += "&version=3.0&developerid=" + developerid;

		return url;
	}

	private String developerid;

	/**
	 * showIcon is the gate that setIconAd checks, so hiding here also stops a later download from
	 * showing the icon again.
	 */
	public void setIconVisibility(int visibility) {
		if (iconview != null) {
			switch (visibility) {
			case View.VISIBLE:
				showIcon = true;
				iconview.setVisibility(View.VISIBLE);
				setIconAd();
				break;

			case View.GONE:
				showIcon = false;
				iconview.setVisibility(View.GONE);
				iconview.clearAnimation();
				iconview.setBackgroundResource(0);
				iconview.setImageResource(0);
				break;

			// INVISIBLE is handled the same as GONE, so the view is also taken out of layout and
			// its image is cleared.
			case View.INVISIBLE:
				showIcon = false;
				iconview.setVisibility(View.GONE);
				iconview.clearAnimation();
				iconview.setBackgroundResource(0);
				iconview.setImageResource(0);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Needs a view, a loaded icon and showIcon all present. It is reached from the constructor,
	 * from setIconVisibility(VISIBLE) and after each download.
	 */
	void setIconAd() {
		if (iconview == null)
			return;
		if (iconadInfo == null)
			return;
		if (showIcon == false)
			return;
		Log.d("mobAd", "icon width " + iconview.getWidth() + " height "
				+ iconview.getHeight());
		iconview.setBackgroundResource(0);
		iconview.setImageBitmap(iconadInfo.getIcon());
		// Alpha goes from 1 to 0.7 over 200 ms, reversing endlessly, which gives a steady pulse.
		Animation anim = new AlphaAnimation(1f, 0.7f);
		anim.setDuration(200l);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		iconview.startAnimation(anim);
		showIcon = true;
		iconview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.clearAnimation();
				// The referrer carries this app's package and the current
				// ServerInteraction.connectionmode, which FullscreenAd's URL builder sets.
				Uri marketUri = Uri.parse("market://details?id="
						+ iconadInfo.getPkg_name()
						+ "&referrer=utm_source%3Diconad%26utm_medium%3Dappredirect%26utm_term%3D"
						+ context.getPackageName()
						+ "%26utm_content%3Dinhouse%26utm_campaign%3D"
						+ ServerInteraction.connectionmode);
				Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
				try {
					context.startActivity(myIntent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				// A replacement ad is requested after every click, even when no activity could
				// open the market URI.
				loadNewAd();

			}
		});

	}

	public ImageView iconview;
	private boolean showIcon = true;// default show icon
	private int iconsize;

	/**
	 * Order matters: the count is raised before the URL is built, so the new request carries the
	 * new count.
	 */
	void loadNewAd() {
		Log.d("mobAd", "loadingNewAd");
		requestCount++;
		AdPreferences.loadNewIconAd(context, true);
		new RequestIconAd().execute(getIconRequestUrl() + "");

	}

	/**
	 * Static, starting at 1 and shared by all instances.
	 */
	private static int requestCount = 1;
	public static IconAdInfo iconadInfo;

	private class RequestIconAd extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			// Runs off the UI thread. iconadInfo is replaced only after the bitmap has been
			// downloaded and scaled, so a failed request keeps the previous icon.
			String url = params[0];
			String response = ServerInteraction.requestServer(context, url);
			Log.d("mobAd", "iconad json " + response);
			if (response == null)
				return false;
			try {
				JSONObject json = new JSONObject(response);
				String imageurl = json.getString("iconurl");
				URL imageUrl = new URL(imageurl);
				if (imageurl.equals(""))
					return null;
				IconAdInfo info = new IconAdInfo(json.getString("pkg_name"));
				InputStream input = imageUrl.openConnection().getInputStream();
				Bitmap myBitmap = BitmapFactory.decodeStream(input);
				input.close();
				// Scales so the longer side equals iconsize: a 200x100 image with iconsize 80
				// gives a factor of 0.4 and an 80x40 icon.
				int max = Math.max(myBitmap.getWidth(), myBitmap.getHeight());
				float scalefactor = iconsize / (max * 1f);
				Log.d("mobAd", "icon scalefactor "+scalefactor);
				myBitmap = Bitmap.createScaledBitmap(myBitmap,
						(int) (myBitmap.getWidth() * scalefactor),
						(int) (myBitmap.getHeight() * scalefactor), true);
				info.setIcon(myBitmap);
				iconadInfo = info;

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Log.d("mobAd", "size  " + RequestParser.apps.size() + " "
					+ RequestParser.games.size());
			super.onPostExecute(result);
			try {
				setIconAd();
				AdPreferences.loadNewIconAd(context, false);
				if (Constants
						.appInstalledOrNot(context, iconadInfo.getPkg_name()))
					loadNewAd();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
