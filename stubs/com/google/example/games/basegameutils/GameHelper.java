// Stand-in for BaseGameUtils' GameHelper (Google Play Games sign-in): beginUserInitiatedSignIn() opens the sign-in screen
// for a result; the activity hands the result to onActivityResult, and an OK result signs the account in.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int RC_SIGN_IN = 9001;
	public static final String EXTRA_ACCOUNT = "authAccount";

	private final Activity activity;
	private final int clients;
	private boolean debugLog;
	private GoogleApiClient client;

	public GameHelper(Activity activity, int clients) {
		this.activity = activity;
		this.clients = clients;
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	/**
	 * Any OK result counts as signed in here; the library's GameHelper also needs the client
	 * connected.
	 */
	public boolean isSignedIn() {
		return client != null;
	}

	public void beginUserInitiatedSignIn() {
		activity.startActivityForResult(new Intent("com.google.android.gms.games.SIGN_IN")
				.putExtra("clients", clients), RC_SIGN_IN);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_SIGN_IN || resultCode != Activity.RESULT_OK || data == null)
			return;
		client = new GoogleApiClient(data.getStringExtra(EXTRA_ACCOUNT));
		if (debugLog)
			System.out.println("GameHelper: signed in as " + client.account);
	}
}
