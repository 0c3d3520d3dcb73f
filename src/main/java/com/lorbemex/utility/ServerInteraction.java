/*
 * Checks network connectivity in three ways and fetches text from URLs. readTextFileContent and
 * requestServer both call checkInternetConnection first and return null without touching the
 * network when it reports no connection. readTextFileContent reads a URL line by line through
 * URL.openStream. requestServer and testRexquest send an HTTP POST with the Apache HttpClient and
 * return the response body as a string. All three fetch methods catch exceptions, print them and
 * return null rather than throwing.
 */
package com.lorbemex.utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerInteraction {
	
	public static  int connectionmode = 0;
	public static final int CONNECTION_DISCONNECTED = 0;
	public static final int CONNECTION_WIFI = 1;
	public static final int CONNECTION_MOBILE = 2;
	
	/**
	 * Walks every network reported by getAllNetworkInfo and returns true if any network typed WIFI
	 * or MOBILE is connected. Other network types are ignored, so a device connected only through
	 * one of them reports false.
	 */
	public static boolean hasInternet(Activity act){
		boolean hasinternet = true;
		
	    ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	    boolean wifi = false;
	    boolean mobile = false;
	    for (NetworkInfo ni : netInfo) {
	        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
	            if (ni.isConnected())
	                wifi = true;
	        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
	            if (ni.isConnected())
	                mobile = true;
	    }
	    if(mobile == false && wifi == false){
	    	hasinternet = false;
	    }
	    return hasinternet;
	}
	
	/**
	 * Looks only at the wifi network; getNetworkInfo can return null on a device without wifi, and
	 * that case yields false.
	 */
	public static boolean isConnectedToWIFI(Context context){
		boolean iswifi = false;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null && networkInfo.isConnected()) {
			iswifi = true;
		}

		return iswifi;
	}
	
	
	/**
	 * Considers only the active network. No active network, or one that is not both available and
	 * connected, gives false; any exception, such as a missing permission, is printed and also
	 * gives false.
	 */
	public static boolean checkInternetConnection(Context context){
		boolean isavailable = false;
		try{
			 ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);

		      if (conMgr.getActiveNetworkInfo() != null
		    		  && conMgr.getActiveNetworkInfo().isAvailable()
		              && conMgr.getActiveNetworkInfo().isConnected()) {
		    	  isavailable = true;
		      } 
		      
		}catch(Exception e){
			e.printStackTrace();
		}
	    return isavailable;
	}
	
	
	/**
	 * Returns null when offline; otherwise it returns the body with every line ending in '\n',
	 * even if the source's last line had none. For example, a response "a\r\nb" comes back as
	 * "a\nb\n".
	 */
	public static String readTextFileContent(Context context, String urlStr){
		 
		String    str    = null,
                line   = null;

		boolean isconnected = checkInternetConnection(context);
		if(isconnected){ 
			URL url = null;
			// A malformed URL leaves url null, so openStream below throws NullPointerException,
			// which the generic handler catches, and the method returns null.
			try {  url = new URL(urlStr);
			}catch (MalformedURLException e) {e.printStackTrace();} 
     
			StringBuilder sb = new StringBuilder();

			try {
            
				/*
				 * Copying bytes from input Stream to String.		
				 */
				BufferedReader reader = new BufferedReader( new InputStreamReader(url.openStream()));
            
				while((line = reader.readLine())!=null)
				{
					sb.append(line);
					sb.append('\n');
				}
				reader.close();
			} catch (IOException e) {e.printStackTrace(); return null;}
			catch (Exception e) {e.printStackTrace(); return null;}

			str = sb + "";
		}
    
		return str;
	}

	
	/**
	 * Posts the form pairs built below to the interstitial ad URL, encoded in UTF-8, and returns
	 * the response body. It returns null if anything fails before the body is read.
	 */
	public static String testRexquest(Context context, List<NameValuePair> nameValuePairs){
		HttpClient httpclient = new DefaultHttpClient();
		String result = null;
		
		/*
		 * Name value Pairs 
		 */
		List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
        nvPairs.add(new BasicNameValuePair("imei", "jfnskf"));
        nvPairs.add(new BasicNameValuePair("package_name", "Com.android"));
        
        JSONObject jsonobj = new JSONObject();
        try {
			jsonobj.put("imei", "abcd");
			jsonobj.put("package_name", "1234");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        HttpPost httppost = new HttpPost(Constants.AD_INTERSTITIAL_REQUEST_URL);
        try{
        	Log.d(Constants.Tag, "Entity value pair "+ nvPairs);
        	httppost.setEntity(new UrlEncodedFormEntity(nvPairs, "UTF-8"));
        	
        	// No timeouts are set on this client, unlike in requestServer, so the call waits as
        	// long as the library defaults allow.
        	HttpResponse response = httpclient.execute(httppost);
        	result = EntityUtils.toString(response.getEntity());
            Log.d(Constants.Tag, "HTTP request url "+ httppost.getURI());
            
        }catch (Exception e) {
			e.printStackTrace();
		}
     
		return result;
	}
	
	/**
	 * Sends a POST with an empty body to url and returns the body text. It returns null when
	 * offline, on any exception, or when the response has no entity.
	 */
	public static String requestServer(Context context, String url){
		boolean isconnected = checkInternetConnection(context);
		String result = null;
		if(isconnected){
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost;
			try{ 
				 httppost = new HttpPost(url);
				 HttpParams httpParameters = httpclient.getParams();
				 // The same 5000 ms limit applies to opening the connection and to waiting for
				 // data on the socket; exceeding either one throws, and the method ends with a
				 // null result.
				 int timeout = 5000;
				 httpParameters.setIntParameter("http.connection.timeout", timeout);
				 httpParameters.setIntParameter("http.socket.timeout", timeout);
	             BasicHttpResponse response = (BasicHttpResponse) httpclient.execute(httppost);
	            
	             Log.d(Constants.Tag, "HTTP request url "+ httppost.getURI());
	             
	             HttpEntity entity = response.getEntity();
	             result = entity == null ? null : EntityUtils.toString(entity);
	             // Shutting down the connection manager releases this client's connections; it
	             // runs only after the body has already been copied into result.
	             httpclient.getConnectionManager().shutdown();
	            
			}catch (SocketTimeoutException e) {
				e.printStackTrace();
			}catch (ClientProtocolException e) {
				e.printStackTrace();
			}catch (MalformedURLException e) {
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}

		}
		return result;
	}
	
}
