/*
 * Reports the stored referral to an ad server and retries until the server accepts it. Each start
 * command runs SendToServerTask, whose background step calls sendReferral to build a POST URL from
 * the package name and the stored UTM values. On the main thread, onPostExecute either cancels the
 * retry alarm and stops the service, or schedules a repeating alarm that starts this service
 * again. Both branches build the same PendingIntent (request code 100, same component intent),
 * which is what lets the success branch cancel an alarm set by an earlier failure.
 */
package com.garberio.advertiser;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ReferrelService extends Service {

	/**
	 * Used as both the first delay and the repeat interval of the retry alarm.
	 */
	private static final long ALARM_DELAY = AlarmManager.INTERVAL_FIFTEEN_MINUTES;

	final String serviceUrl = "http://adserver.example/adnetwork/downloads.php";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("advertiserSDK", "onStartCommand called!!");
		new SendToServerTask().execute();
		// START_STICKY asks the system to recreate the service if its process is killed, which
		// runs the send again.
		return START_STICKY;
	}

	private final class SendToServerTask extends
			AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPostExecute(Boolean result) {
			Log.i("advertiserSDK", "SendToServer " + result);
			if (result) {
				Log.d("advertiserSDK", "alarm canceled");
				// FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent, and cancel then
				// removes alarms that match this intent.
				PendingIntent pintent = PendingIntent.getService(
						ReferrelService.this, 100, new Intent(
								ReferrelService.this, ReferrelService.class),
						PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				alarm.cancel(pintent);
				ReferrelService.this.stopSelf();
			} else {
				Log.d("advertiserSDK", "alarm set");
				PendingIntent pintent = PendingIntent.getService(
						ReferrelService.this, 100, new Intent(
								ReferrelService.this, ReferrelService.class),
						PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				// With RTC_WAKEUP the alarm may wake the device; the first retry comes about
				// fifteen minutes from now, then about every fifteen minutes. The service is not
				// stopped on this path.
				alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis() + ALARM_DELAY, ALARM_DELAY,
						pintent);
			}
			super.onPostExecute(result);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Log.i("advertiserSDK", "SendToServer doInBackground");
			return Boolean.valueOf(sendReferral());
		}

	}

	public boolean sendReferral() {
		ConnectivityManager connectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, and the short-circuit
		// avoids calling isAvailable on null.
		boolean isConnected = (connectivity
				.getActiveNetworkInfo() != null)
				&& connectivity.getActiveNetworkInfo().isAvailable()
				&& connectivity.getActiveNetworkInfo().isConnected();

		if (isConnected) {
			// Only UTM keys that have a stored value follow package_name, so with nothing stored
			// the request carries the package name alone.
			Map<String, String> referrer = ReferralReceiver.loadReferrer(this);
			ArrayList<NameValuePair> referral = new ArrayList<NameValuePair>();
			referral.add(new BasicNameValuePair("package_name", this
					.getPackageName()));
			String[] keys = ReferralReceiver.UTM_PARAMS;
			for (int i = 0; i < keys.length; i++) {
				String value;
				String key = keys[i];
				if ((value = referrer.get(key)) != null) {
					Log.d("advertiserSDK", "Parameters " + key + " " + value);
					referral.add(new BasicNameValuePair(key, value));
				}
			}
			HttpClient httpClient = new DefaultHttpClient();

			// The parameters go into the query string of the POST; the request has no body.
			String url = buildUrl(referral);
			Log.d("advertiserSDK", "Request url " + url);

			HttpPost httppost = new HttpPost(url);
			try {
				HttpResponse httpResponse = httpClient.execute(httppost);
				HttpEntity httpEntity = httpResponse.getEntity();

				String response = EntityUtils.toString(httpEntity);

				Log.i("advertiserSDK", "reponse : " + response);

				// Any response containing "success" counts as accepted. A network or read
				// exception falls through to false, which schedules a retry.
				if (response.equalsIgnoreCase("success") || response.contains("success")) {
					return true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return false;
	}

	/**
	 * Appends name=value pairs, joined by "&", to the fixed base URL that ends in "?". Example:
	 * package_name=a.b and utm_source "x y" give "...?package_name=a.b&utm_source=x+y", since
	 * URLEncoder encodes a space as "+".
	 */
	private static String buildUrl(ArrayList<NameValuePair> referral) {
		String str = "http://adserver.example/adnetwork/downloads.php?";
		for (int i = 0; i < referral.size(); i++) {
			NameValuePair pair = referral.get(i);
			try {
				str += URLEncoder.encode(pair.getName(), "UTF-8") + "="
						+ URLEncoder.encode(pair.getValue(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// The fallback appends the pair's own string form without encoding.
				str += pair;
			}
			if (i < referral.size() - 1)
				str += "&";
			Log.i("leadad", "Parameters " + referral.get(i));
		}
		return str;
	}

	@Override
	public void onDestroy() {
		Log.d("advertiserSDK", "service destroyed");
		super.onDestroy();
	}

}
