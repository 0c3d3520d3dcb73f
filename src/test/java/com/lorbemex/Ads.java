/*
 * Shared helpers for the Robolectric tests of the ad SDK. reset starts a new AdServer and clears
 * the SDK's static caches and connection mode, so tests sharing one JVM do not see each other's
 * state. network shapes the ConnectivityManager shadow. until pumps the main looper while the
 * SDK's worker threads run, and the started helpers wait on it to find a matching activity start.
 * A test calls reset first, then sets the network, then drives the SDK and waits with until or
 * started.
 */
package com.lorbemex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lorbemex.download.LazyAdapter;
import com.lorbemex.iconad.IconAd;
import com.lorbemex.moreapp.MoreApp;
import com.lorbemex.stub.AdServer;
import com.lorbemex.utility.ServerInteraction;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Test support: the ad-server stand-in, the SDK's statics, waiting for its background work. */
public class Ads {
	/**
	 * Replaced by a newly started server on each reset call.
	 */
	public static AdServer server;

	/**
	 * Static fields outlive a single test in the same JVM, so each one is set back to null or to
	 * disconnected here; call this before each test.
	 */
	public static void reset() throws Exception {
		server = AdServer.start();
		IconAd.iconadInfo = null;
		LazyAdapter.imageLoader = null;
		MoreApp.moreappjson = null;
		ServerInteraction.connectionmode = ServerInteraction.CONNECTION_DISCONNECTED;
	}

	/** Runs the main looper until done (the SDK's AsyncTasks work on real threads). */
	public static void until(BooleanSupplier done) throws InterruptedException {
		// The ten-second budget is measured on the wall clock, and the assertion fails the test
		// once it runs out instead of looping forever.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Sleeping gives the worker threads time to run, and idling the main looper then runs
			// any callbacks they posted to it.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits for an activity start that matches, dropping the others. */
	public static Intent started(Predicate<Intent> match) throws InterruptedException {
		// A one-element array, because the lambda cannot assign a captured local variable.
		Intent[] found = new Intent[1];
		until(() -> {
			Intent i;
			// Drains the whole queue on every poll, so starts that do not match are thrown away;
			// if several match, the last one drained is kept.
			while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				if (match.test(i))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	public static Intent startedMarket(String prefix) throws InterruptedException {
		return started(i -> i.getDataString() != null && i.getDataString().startsWith(prefix));
	}

	/**
	 * Compares against the binary class name, so a nested activity must match as Outer$Inner.
	 */
	public static Intent started(Class<?> activity) throws InterruptedException {
		return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName()));
	}

	/** Connects the given network types (the first is the active one); none: offline. */
	public static void network(int... connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager cm = shadowOf(manager);
		// Both types are rewritten on every call, so a type left out of connected is set to
		// disconnected rather than keeping its state from an earlier call.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			boolean on = java.util.Arrays.stream(connected).anyMatch(t -> t == type);
			NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, on, on);
			// The newInstance call takes no type name, so the name is written by reflection.
			ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			cm.setNetworkInfo(type, info);
		}
		// For example, network(TYPE_WIFI, TYPE_MOBILE) connects both types with Wi-Fi active,
		// while network() leaves no active network, which reads as offline.
		cm.setActiveNetworkInfo(connected.length == 0 ? null : manager.getNetworkInfo(connected[0]));
	}
}
