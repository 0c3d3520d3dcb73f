/*
 * Robolectric tests of the install-referrer path. ReferralReceiver stores the referrer's
 * parameters where loadReferrer reads them and starts ReferrelService. ReferrelService posts them
 * to the server and, when the post fails, sets a repeating alarm. Ads.reset runs before each test,
 * and Ads.network sets the connection the code sees; with no type given, the connection is
 * offline.
 */
package com.garberio.advertiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lorbemex.Ads;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
	/**
	 * The encoded referrer extra. Once stored, it yields the three parameters that the first test
	 * counts.
	 */
	static final String REFERRER = "utm_source%3Diconad%26utm_medium%3Dappredirect%26utm_term%3Dcom.example.game";
	Application app;

	@Before
	public void setUp() throws Exception {
		Ads.reset();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void installReferrerIsStoredAndStartsTheService() {
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", REFERRER));
		// sendBroadcast is delivered through the main looper, so the looper must be idled before
		// the stored referrer is read.
		shadowOf(Looper.getMainLooper()).idle();
		Map<String, String> stored = ReferralReceiver.loadReferrer(app);
		assertEquals("iconad", stored.get("utm_source"));
		assertEquals("com.example.game", stored.get("utm_term"));
		assertEquals(3, stored.size());
		// Besides storing the referrer, the receiver asked for ReferrelService to be started.
		assertEquals(ReferrelService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void referrerWithAnEmptyOrBareParameterIsStoredOnACurrentTarget() {
		app.getApplicationInfo().targetSdkVersion = 35; // no world-readable or -writable files
		// onReceive is called directly, so no looper idle is needed. The appended empty and bare
		// parameters must not break parsing, and the empty one is stored as an empty string.
		new ReferralReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", REFERRER + "%26utm_content%3D%26debug"));
		Map<String, String> stored = ReferralReceiver.loadReferrer(app);
		assertEquals("iconad", stored.get("utm_source"));
		assertEquals("", stored.get("utm_content"));
	}

	@Test
	public void otherActionOrEmptyReferrerStoresNothing() {
		app.getApplicationInfo().targetSdkVersion = 35; // the load below is this process's first open of the file
		// A wrong action is ignored even with a valid referrer, and an empty referrer is ignored
		// even with the right action.
		new ReferralReceiver().onReceive(app, new Intent(Intent.ACTION_VIEW).putExtra("referrer", REFERRER));
		new ReferralReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", ""));
		assertTrue(ReferralReceiver.loadReferrer(app).isEmpty());
		// Neither call starts the service.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void failedPostSetsARepeatingAlarmAndTheNextPostCancelsItAndStops() throws Exception {
		new ReferralReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", REFERRER));
		// With no network type given the connection is offline, so the first post fails.
		Ads.network(); // offline
		ReferrelService service = Robolectric.buildService(ReferrelService.class).create().startCommand(0, 1).get();
		// The post runs off the test thread, so the test waits for the alarm instead of checking
		// for it at once.
		Ads.until(() -> alarms().peekNextScheduledAlarm() != null);
		// The retry alarm repeats every fifteen minutes, and the service keeps running while it is
		// set.
		assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarms().peekNextScheduledAlarm().interval);
		assertFalse(shadowOf(service).isStoppedBySelf());

		Ads.network(ConnectivityManager.TYPE_MOBILE);
		// The second start, with id 2, comes after the network is back.
		service.onStartCommand(null, 0, 2);
		Ads.until(() -> shadowOf(service).isStoppedBySelf());
		// The last request the test server received carries the app's package name and the stored
		// referrer fields.
		Map<String, String> sent = Ads.server.downloads.get(Ads.server.downloads.size() - 1);
		assertEquals("com.test.activity", sent.get("package_name"));
		assertEquals("appredirect", sent.get("utm_medium"));
		// The successful post also cancels the retry alarm.
		assertNull(alarms().peekNextScheduledAlarm());
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}
}
