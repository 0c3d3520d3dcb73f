/*
 * Drives the in-house ad SDK through TestActivity and SecondActivity under Robolectric. The icon
 * ad is loaded, blinks, and sends a tap to the store with a referrer. A fullscreen ad is fetched
 * and shown in InterstitialDialog, and a failed fetch reaches the listener as a toast. Loading
 * does not finish within the call that starts it, so each test waits with Ads.until for what it
 * needs, and Ads.reset runs before every test.
 */
package com.test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lorbemex.Ads;
import com.lorbemex.iconad.IconAd;
import com.lorbemex.interstitial.InterstitialDialog;
import com.lorbemex.interstitial.InterstitialLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestAppTest {

	@Before
	public void setUp() throws Exception {
		Ads.reset();
	}

	@Test
	public void iconAdIsShownBlinkingAndATapOpensTheStoreAndLoadsTheNext() throws Exception {
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		ImageView icon = (ImageView) activity.findViewById(R.id.iconad);
		Ads.until(() -> icon.getDrawable() instanceof BitmapDrawable);
		Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		// 320 / 6 is 53 in integer division, so the bitmap is 53 pixels wide.
		assertEquals(320 / 6, bitmap.getWidth()); // a sixth of the smaller screen side
		// The animation set on the view is what makes the icon blink.
		assertNotNull(icon.getAnimation());
		// Kept before the tap, because the tap loads the next ad into IconAd.iconadInfo.
		String advertised = IconAd.iconadInfo.getPkg_name();

		icon.performClick();
		Intent store = Ads.startedMarket("market://details?id=" + advertised + "&referrer=");
		// The referrer's parameters arrive URL-encoded, with %3D for = and %26 for &, and name the
		// asking app in utm_term.
		assertTrue(store.getDataString().contains("utm_source%3Diconad%26utm_medium%3Dappredirect"
				+ "%26utm_term%3Dcom.test.activity%26utm_content%3Dinhouse%26utm_campaign%3D2"));
		Ads.until(() -> !IconAd.iconadInfo.getPkg_name().equals(advertised));
		// With activity checks on, starting an activity that nothing resolves throws
		// ActivityNotFoundException, so this second tap passes only if the case with no store app
		// is handled.
		shadowOf(activity.getApplication()).checkActivities(true); // no store app
		icon.performClick();
	}

	@Test
	public void chosenFullscreenAdIsFetchedSavedAndShownInInterstitialDialog() throws Exception {
		// From API level 24, Android throws a SecurityException for MODE_WORLD_READABLE, so this
		// target makes any such use fail here.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 35; // no world-readable preferences
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		activity.spinner.setSelection(1);
		// Runs the tasks posted to the main looper so the spinner's selection is handled before
		// the button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.interstitialbtn).performClick(); // Re Initialise Ad
		// Robolectric only records started activities, so the dialog is built from the recorded
		// intent by hand below.
		Intent show = Ads.started(InterstitialDialog.class);
		assertEquals("com.example.zombierun", show.getStringExtra("pkgname"));

		InterstitialDialog dialog = Robolectric.buildActivity(InterstitialDialog.class, show).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, dialog.getRequestedOrientation());
		Dialog shown = ShadowDialog.getLatestDialog();
		// The tap goes to the cancel button's parent. It opens the store for the advertised
		// package and finishes the dialog.
		View cancel = shown.findViewById(InterstitialLayout.CANCEL_BUTTON_ID);
		assertNotNull(cancel.getBackground());
		((View) cancel.getParent()).performClick();
		assertTrue(shadowOf(dialog).getNextStartedActivity().getDataString().startsWith(
				"market://details?id=com.example.zombierun&referrer=utm_source%3Dfullscreen"));
		assertTrue(dialog.isFinishing());
		shadowOf(activity.getApplication()).checkActivities(true); // no store app
		// A second dialog is built from the same intent and tapped while no store app resolves,
		// and it must still finish.
		InterstitialDialog noStore = Robolectric.buildActivity(InterstitialDialog.class, show).setup().get();
		((View) ShadowDialog.getLatestDialog().findViewById(InterstitialLayout.CANCEL_BUTTON_ID).getParent()).performClick();
		assertTrue(noStore.isFinishing());
	}

	@Test
	public void failedFullscreenFetchTellsTheListener() throws Exception {
		// the server has two fullscreen ads: a third request finds none
		activityPrefs().edit().putInt("requestcount", 3).commit();
		// With the stored count at 3, the server looks at index 3 - 1 = 2. That is past the last
		// of its two ads, so it answers without one.
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		activity.spinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.interstitialbtn).performClick();
		Ads.until(() -> ShadowToast.showedToast("onFailToReceiveInHouseInterstitial()"));
		// After the failure, the fullscreen ad is not ready to show.
		assertTrue(!activity.fullscreenAd.isReady());

		Ads.network(); // offline: the request fails before the ad type is known
		ShadowToast.reset();
		// Toasts were cleared first, so the wait below sees this second failure and not the
		// earlier toast.
		activity.findViewById(R.id.interstitialbtn).performClick();
		Ads.until(() -> ShadowToast.showedToast("onFailToReceiveInHouseInterstitial()"));
	}

	/**
	 * The preferences file the test writes the SDK's request count into.
	 */
	private static android.content.SharedPreferences activityPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("interstitial", android.content.Context.MODE_PRIVATE);
	}

	@Test
	public void secondActivityShowsTheIconAdAndItsButtonOpensAnother() throws Exception {
		SecondActivity activity = Robolectric.setupActivity(SecondActivity.class);
		ImageView icon = (ImageView) activity.findViewById(R.id.button1);
		Ads.until(() -> icon.getDrawable() instanceof BitmapDrawable);
		// The more-apps button starts another SecondActivity, and the icon keeps its blinking
		// animation.
		activity.findViewById(R.id.moreappbtn).performClick();
		assertEquals(SecondActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNotEquals(null, icon.getAnimation());
	}
}
