/*
 * Robolectric tests of the in-house ad SDK against the test server in Ads. They cover the
 * more-apps catalogue and its screen, the star and rate dialogs, the interstitial dialog, its
 * parcelled ad info and the connectivity helpers. setUp resets the shared Ads state and installs
 * com.example.notes, so the lists can be checked for leaving installed apps out. moreApp builds a
 * more-apps FullscreenAd and waits until its listener reports that the ad was received.
 */
package com.lorbemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbemex.interstitial.FullscreenAd;
import com.lorbemex.interstitial.InterstitialAdInfo;
import com.lorbemex.interstitial.InterstitialAdListener;
import com.lorbemex.interstitial.InterstitialDialog;
import com.lorbemex.interstitial.InterstitialLayout;
import com.lorbemex.interstitial.ParcelableAdInfo;
import com.lorbemex.moreapp.MoreAppScreen;
import com.lorbemex.rate.RateApp;
import com.lorbemex.utility.Constants;
import com.lorbemex.utility.RequestParser;
import com.lorbemex.utility.ServerInteraction;
import com.test.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
	Activity activity;
	/**
	 * Set by moreApp's listener and polled by Ads.until.
	 */
	boolean received;

	@Before
	public void setUp() throws Exception {
		Ads.reset();
		activity = Robolectric.setupActivity(Activity.class);
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.notes";
		shadowOf(activity.getPackageManager()).installPackage(installed);
	}

	private FullscreenAd moreApp() throws Exception {
		// Cleared first, because a second call in the same test would otherwise return at once.
		received = false;
		FullscreenAd ad = new FullscreenAd(activity, "testdev", FullscreenAd.ADTYPE_MOREAPP);
		ad.setInterstitialListener(new InterstitialAdListener() {
			public void onInterstitialAdReceiving(FullscreenAd interstitial) {
				received = true;
			}

			public void onFailToReceiveInHouseInterstitial() {
			}
		});
		// The request completes off the test thread, so the test polls instead of asserting at
		// once.
		Ads.until(() -> received);
		return ad;
	}

	@Test
	public void moreAppListsAreParsedInBothFormsWithoutInstalledApps() throws Exception {
		// No network is set before this request, and the connection mode comes out as mobile.
		moreApp();
		assertEquals(ServerInteraction.CONNECTION_MOBILE, ServerInteraction.connectionmode);
		assertEquals(2, RequestParser.games.size());
		assertEquals("Zombie Run", RequestParser.games.get(0).getAppname());
		assertEquals("http://appcatalog.example/moreapp/img/icon.png", RequestParser.games.get(0).getIconUrl());
		// The apps list holds one entry here and again after the Wi-Fi request.
		assertEquals(1, RequestParser.apps.size());
		assertEquals("com.example.torch", RequestParser.apps.get(0).getPkgname());

		Ads.network(ConnectivityManager.TYPE_WIFI);
		moreApp();
		assertEquals(ServerInteraction.CONNECTION_WIFI, ServerInteraction.connectionmode);
		// The Wi-Fi response also carries an aspect ratio and feature graphic URLs.
		assertEquals(2f, RequestParser.aspectratio, 0);
		assertEquals("http://appcatalog.example/moreapp/img/feature.png",
				RequestParser.games.get(1).getFeaturegraphicUrl());
		assertEquals(1, RequestParser.apps.size());
	}

	@Test
	public void moreAppScreenTabsListTheAppsAndATapOpensTheStore() throws Exception {
		// showInterstitialAd starts MoreAppScreen. Ads.started returns the starting intent, which
		// is then used to build the screen.
		moreApp().showInterstitialAd();
		Intent intent = Ads.started(MoreAppScreen.class);
		MoreAppScreen screen = Robolectric.buildActivity(MoreAppScreen.class, intent).setup().get();
		// Idling the main looper lets the pager create its pages before they are searched.
		shadowOf(Looper.getMainLooper()).idle();
		// The tab strip's first child holds the tab views.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals("GAME", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("APPLICATION", ((TextView) tabs.getChildAt(1)).getText().toString());

		List<ListView> lists = new ArrayList<ListView>();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++)
			lists.add((ListView) pager.getChildAt(i).findViewById(android.R.id.list));
		// The games tab lists both games, and the apps tab lists the one app that is not
		// installed.
		assertEquals(2, lists.get(0).getAdapter().getCount()); // games
		assertEquals(1, lists.get(1).getAdapter().getCount()); // apps less the installed one
		ImageView icon = (ImageView) lists.get(0).getChildAt(0).findViewById(R.id.moreapp_icon);
		// The icon shows the stub drawable first, and the loaded bitmap replaces it as a
		// BitmapDrawable.
		Ads.until(() -> icon.getDrawable() instanceof BitmapDrawable); // fetched after the stub

		// A tap on the app opens a store URL for its package with a referrer appended.
		lists.get(1).performItemClick(null, 0, 0);
		assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith(
				"market://details?id=com.example.torch&referrer=utm_source%3Dmoreapp"));
		shadowOf(activity.getApplication()).checkActivities(true); // no store app
		// With no activity to receive the store URL, the second tap must still be handled without
		// crashing.
		lists.get(1).performItemClick(null, 0, 0);
		// Cancel finishes the screen.
		screen.findViewById(R.id.cancel).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void starDialogStoresTheRating() {
		// Reset because the chosen star value is static and would otherwise carry over from an
		// earlier dialog.
		RateApp.rateStarValue = 0;
		RateApp.getExperienceRating(activity, "How do you like it?");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("How do you like it?", ((TextView) dialog.findViewById(R.id.popup_message)).getText());
		dialog.findViewById(R.id.submit_response).performClick();
		// Submitting with no star chosen stores a rating of 1 and dismisses the dialog.
		assertEquals(1, RateApp.getRating(activity)); // no star chosen: one
		assertFalse(dialog.isShowing());

		// An empty message still builds the dialog.
		RateApp.getExperienceRating(activity, "");
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.rate4).performClick();
		dialog.findViewById(R.id.submit_response).performClick();
		// Tapping the fourth star before submitting stores a rating of 4.
		assertEquals(4, RateApp.getRating(activity));
	}

	@Test
	public void rateDialogButtonsOpenTheStoreThankOrCancel() {
		// A one-element array, so the lambda can write back which button was pressed.
		int[] pressed = new int[1];
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE };
		for (int button : buttons) {
			// A fresh caller is made for each button, because every choice finishes its caller.
			Activity caller = Robolectric.setupActivity(Activity.class);
			RateApp.showRateOption(caller, true, null, b -> pressed[0] = b);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			// The looper is idled so work posted by the click has run before the checks.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(caller.isFinishing());
			// In this dialog the positive button is Cancel: it reports ACTION_CANCEL and leaves
			// the app unrated.
			if (button == AlertDialog.BUTTON_POSITIVE) { // Cancel
				assertEquals(RateApp.ACTION_CANCEL, pressed[0]);
				assertFalse(RateApp.isRated(caller));
			} else if (button == AlertDialog.BUTTON_NEUTRAL) { // Need Work
				// Need Work thanks the user with a toast and counts the app as rated.
				assertEquals(RateApp.ACTION_NEEDWORK, pressed[0]);
				assertEquals("Thanks for your Feedback", ShadowToast.getTextOfLatestToast());
				assertTrue(RateApp.isRated(caller));
			} else { // Rate us
				// Rate us opens the store page for the test app's own package.
				assertEquals(RateApp.ACTION_RATE, pressed[0]);
				assertEquals("market://details?id=com.test.activity",
						shadowOf(caller).getNextStartedActivity().getDataString());
			}
		}
		shadowOf(activity.getApplication()).checkActivities(true); // no store app
		Activity caller = Robolectric.setupActivity(Activity.class);
		// Even with no store activity, Rate us still finishes the caller.
		RateApp.showRateOption(caller, true, null, b -> pressed[0] = b);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(caller.isFinishing());
		// After reset the counter starts at zero, so two increments read back as 2.
		RateApp.incrementCounter(activity);
		RateApp.incrementCounter(activity);
		assertEquals(2, RateApp.getCounter(activity));
	}

	@Test
	public void interstitialDialogTakesItsOrientationFromTheImageAndCancels() {
		// Wider than tall, 400 by 240, so the dialog must request landscape.
		Bitmap landscape = Bitmap.createBitmap(400, 240, Bitmap.Config.ARGB_8888);
		// Saved under the directory and file name that the intent's dir and imagename extras point
		// to.
		Constants.saveToInternalSorage(activity, landscape, "interstitial", "ad");
		Intent intent = new Intent(activity, InterstitialDialog.class).putExtra("pkgname", "com.example.skyjump")
				.putExtra("dir", "interstitial").putExtra("imagename", "ad").putExtra("orientation", 2);
		InterstitialDialog dialog = Robolectric.buildActivity(InterstitialDialog.class, intent).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, dialog.getRequestedOrientation());
		// The cancel button is found by the layout's fixed id and finishes the dialog activity.
		ShadowDialog.getLatestDialog().findViewById(InterstitialLayout.CANCEL_BUTTON_ID).performClick();
		assertTrue(dialog.isFinishing());

		// An image name with no saved file makes the dialog finish during setup.
		intent.putExtra("imagename", "missing");
		assertTrue(Robolectric.buildActivity(InterstitialDialog.class, intent).setup().get().isFinishing());
	}

	@Test
	public void parcelableAdInfoSurvivesAParcel() {
		Parcel parcel = Parcel.obtain();
		InterstitialAdInfo info = new InterstitialAdInfo("interstitial", "ad", "com.example.skyjump");
		info.setOrientation(2);
		// Written to the parcel and read back, with the position rewound in between.
		new ParcelableAdInfo(info).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// The package, directory, file name and orientation all survive the round trip.
		info = ParcelableAdInfo.CREATOR.createFromParcel(parcel).getInterstitialAdInfo();
		assertEquals("com.example.skyjump", info.getPkg_name());
		assertEquals("interstitial", info.getImageDir());
		assertEquals("ad", info.getInterstitialFileName());
		assertEquals(2, info.getOrientation());
	}

	@Test
	public void connectivityFollowsTheNetworkState() {
		// On mobile there is internet but no Wi-Fi.
		Ads.network(ConnectivityManager.TYPE_MOBILE);
		assertTrue(ServerInteraction.hasInternet(activity));
		assertFalse(ServerInteraction.isConnectedToWIFI(activity));
		assertTrue(ServerInteraction.checkInternetConnection(activity));
		Ads.network(ConnectivityManager.TYPE_WIFI);
		assertTrue(ServerInteraction.isConnectedToWIFI(activity));
		assertTrue(ServerInteraction.hasInternet(activity));
		// Removing the Wi-Fi network info models a device with no Wi-Fi, and isConnectedToWIFI
		// must then give false.
		shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null); // a device without Wi-Fi
		assertFalse(ServerInteraction.isConnectedToWIFI(activity));
		// With no network at all, both internet checks give false.
		Ads.network();
		assertFalse(ServerInteraction.hasInternet(activity));
		assertFalse(ServerInteraction.checkInternetConnection(activity));
	}

	@Test
	public void textAndRequestsReachTheServer() {
		String url = "http://appcatalog.example/moreapp/catalog.json";
		// The fetched text contains the catalogue entry.
		assertTrue(ServerInteraction.readTextFileContent(activity, url).contains("\"appname\": \"Zombie Run\""));
		// A request with a null argument still gets the full-screen ad answer.
		assertTrue(ServerInteraction.testRexquest(activity, null).contains("\"adserve\":\"fullscreen\""));
		Ads.network();
		// When offline, readTextFileContent returns null instead of text.
		assertNull(ServerInteraction.readTextFileContent(activity, url));
	}
}
