/*
 * Opens the MoreAppScreen activity from the caller's Context, but only when the static moreappjson
 * string is set and RequestParser's apps and games lists both hold entries; otherwise show()
 * returns without doing anything.
 */
package com.lorbemex.moreapp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorbemex.utility.RequestParser;

public class MoreApp 
{
	private Context context;
	private String developerid;
	boolean show;
	boolean lock;
	public static String moreappjson;
	static boolean adRecieved;
	static String moreappJson;
	
	public static final int CATEGORY=2;
	public static final int CATEGORY_APP=1;
	public static final int CATEGORY_GAME=2;

	public MoreApp(Context context, String developerid)
	{
		this.context = context;
		this.developerid = developerid;
	}
	public void show()
	{
		Log.d("mobAd","MoreApp show() size  "+RequestParser.apps.size()+ " "+RequestParser.games.size() );
		// Both lists must be non-empty. If either is empty or moreappjson is null, no screen opens
		// and the caller gets no signal.
		if(moreappjson != null && RequestParser.apps.size() > 0 && RequestParser.games.size() > 0 )
		{
			Intent i = new Intent(context, MoreAppScreen.class);
			Log.d("mobAd","callMoreAppScreen size  "+RequestParser.apps.size()+ " "+RequestParser.games.size() );
			if(RequestParser.apps.size() > 0 && RequestParser.games.size() > 0 )
			{
				 context.startActivity(i);	
			}					
	    }
		
	}

}
