// Stand-in for Google Play services' GoogleApiClient: the signed-in connection that GameHelper hands out.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	public final String account;

	public GoogleApiClient(String account) {
		this.account = account;
	}
}
