/*
 * Keeps a "loadnew" flag in the "iconad" SharedPreferences file that says whether a new icon ad
 * should be loaded. loadNewIconAd sets the flag, and needIconAd reads it, returning true until the
 * flag is first written.
 */
package com.lorbemex.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferences {

	static boolean moreappRecieved;
	
	public void moreappReceived(Context context, boolean value){
		SharedPreferences preferences = context.getSharedPreferences("adnetwork", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		
	}
	
	public static void loadNewIconAd(Context context, boolean load){
		SharedPreferences preferences = context.getSharedPreferences("iconad", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("loadnew", load);
		// commit writes synchronously, so a needIconAd call made right afterwards already sees the
		// new value.
		editor.commit();
	}
	
	public static boolean needIconAd(Context context){
		SharedPreferences preferences = context.getSharedPreferences("iconad", Context.MODE_PRIVATE);
		return preferences.getBoolean("loadnew", true);
	}
	


}
