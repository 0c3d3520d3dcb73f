/*
 * Captures the install referrer broadcast, parses its URL-encoded query string into key/value
 * pairs, and keeps only the UTM keys in the private "information" preferences file. It then starts
 * ReferrelService, which reads the values back through loadReferrer. storeReferrer and
 * loadReferrer share the same preferences file and the UTM_PARAMS key list, so a key added to that
 * array is both saved and reloaded.
 */
package com.garberio.advertiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ReferralReceiver extends BroadcastReceiver {

	public static final String TAG = "advertiserSDK";

	/**
	 * The fixed set of referrer keys that are persisted and later sent; every other referrer
	 * parameter is dropped.
	 */
	public static final String[] UTM_PARAMS = { "utm_source", "utm_medium",
			"utm_term", "utm_content", "utm_campaign" };
	/** Name of the preferences file. */
	private static final String PREFS_FILE_NAME = "information";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("advertiserSDK", "ReferralReceiver onReceive()");
		// If reading the extras throws, the broadcast is ignored before any parsing happens.
		try {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// touches the extras so that a broken bundle fails here
				extras.containsKey(null);
			}
		} catch (Exception e) {
			return;
		}
		try {
			String referrer = null;
			// A null action throws here and is caught by the outer catch, which only prints the
			// stack trace.
			if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
				referrer = intent.getStringExtra("referrer");
				if (referrer != null && referrer.length() != 0) {
					Log.d("advertiserSDK", "Referrer " + referrer);
					Map<String, String> params = new HashMap<String, String>();
					try {
						// The whole referrer is decoded once before splitting, so an encoded "&"
						// or "=" inside a value becomes a separator. For example,
						// "utm_source=a%26b" decodes to "utm_source=a&b", which gives utm_source
						// "a" and a bare "b" that is skipped.
						String parameters = URLDecoder.decode(referrer, "UTF-8");
						String[] pairs = parameters.split("&");
						for (int i = 0; i < pairs.length; i++) {
							String parameter = pairs[i];
							// A limit of 2 keeps any further "=" in the value: "utm_term=x=y"
							// gives the value "x=y". Pairs with no "=" are skipped, and a repeated
							// key keeps its last value.
							String[] keyVal = parameter.split("=", 2);
							if (keyVal.length == 2)
								params.put(keyVal[0], keyVal[1]);
						}
					} catch (UnsupportedEncodingException e) {
						return;
					}

					// commit writes synchronously, so the preferences hold the new values before
					// the service is started.
					storeReferrer(context, params);
					Intent serviceLauncher = new Intent(context,ReferrelService.class);
					context.startService(serviceLauncher);
				} else {
					Log.d("advertiserSDK", "Referrer contains nothing");
				}
			} else {
				Log.d("advertiserSDK", "Not com.android.vending.INSTALL_REFERRER");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Store referrer information for this application.
	 * 
	 * @param context
	 *            current {@link Context}
	 * @param params
	 *            {@link Map} of parameters from referrer
	 */
	private static void storeReferrer(Context context,
			Map<String, String> params) {

		SharedPreferences.Editor edit = context
		.getSharedPreferences(
				PREFS_FILE_NAME,
						Context.MODE_PRIVATE)
						.edit();
				// Only keys present in this referrer are written; a key missing here keeps
				// whatever value was stored earlier.
				for (String key : UTM_PARAMS) {
					String value = params.get(key);
					if (value != null)
						edit.putString(key, value);
				}
				edit.commit();
	}

	/**
	 * Load referrer parameters from current {@link SharedPreferences}.
	 * 
	 * @param context
	 *            current {@link Context}
	 * @return the stored referrer parameters
	 */
	public static Map<String, String> loadReferrer(Context context) {
		// Returns an empty map, never null, when nothing is stored.
		Map<String, String> params = new HashMap<String, String>();

		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME,
				Context.MODE_PRIVATE);
		for (String key : UTM_PARAMS) {
			String value = prefs.getString(key, null);
			if (value != null)
				params.put(key, value);
		}
		return params;
	}

}
