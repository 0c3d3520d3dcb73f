/*
 * Parses a JSON response into two shared static lists of Application entries, games and apps, and
 * can then drop entries whose package is already installed. Which fields are read depends on
 * ServerInteraction.connectionmode: on wifi it reads aspectratio and feature-graphic URLs,
 * otherwise app names and icon URLs. Run filterInstalledApps after parseMoreApp, because each
 * parse refills the lists.
 */
package com.lorbemex.utility;

import android.content.Context;
import android.util.Log;

import com.lorbemex.moreapp.Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestParser {
	
	/**
	 * Both lists are static and changed in place, so every caller sees the latest parse and
	 * filter.
	 */
	public static ArrayList<Application> games = new ArrayList<Application>();
	public static ArrayList<Application> apps =  new ArrayList<Application>();
	public static float aspectratio;
	public static String iconImage;
	
	public static void parseMoreApp(String responseStr){
		Log.d(Constants.Tag, "parseMoreApp connectionmode "+ ServerInteraction.connectionmode);
		if(ServerInteraction.connectionmode == ServerInteraction.CONNECTION_WIFI){
			
			apps.clear();
			
			try {
				JSONObject reader = new JSONObject(responseStr);
				// A missing key or bad value throws and is caught below, so parsing stops there
				// and keeps whatever entries were added before it.
				aspectratio = (float) reader.getDouble("aspectratio");
				JSONArray games_json = reader.getJSONArray("games"); 
				// games is cleared only when the new array is non-empty, so an empty games array
				// keeps the previous games.
				if(games_json.length() > 0)
					games.clear();
				for (int i = 0; i < games_json.length(); i++) {
					JSONObject child = new JSONObject(games_json.getString(i));
					// featureurl is passed to the constructor and also stored as the
					// feature-graphic URL.
					Application app = new Application(child.getString("pkg_name"), child.getString("featureurl"));
					app.setFeaturegraphicUrl(child.getString("featureurl"));
					games.add(app);
				}
				
				JSONArray apps_json = reader.getJSONArray("apps"); 
				if(apps_json.length() > 0)
					apps.clear();
				for (int i = 0; i < apps_json.length(); i++) {
					JSONObject child = new JSONObject(apps_json.getString(i));
					Application app = new Application(child.getString("pkg_name"), child.getString("featureurl"));
					app.setFeaturegraphicUrl(child.getString("featureurl"));
					apps.add(app);
					Log.d(Constants.Tag, i +" Url "+ app.getFeaturegraphicUrl());
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
		}else{
			
			// Both lists are cleared first in this branch, so a failed parse leaves them empty or
			// partly filled.
			apps.clear();
			games.clear();
			
			try {
				JSONObject reader = new JSONObject(responseStr);
				JSONArray games_json = reader.getJSONArray("games"); 
				for (int i = 0; i < games_json.length(); i++) {
					JSONObject child = new JSONObject(games_json.getString(i));
					Application app = new Application(child.getString("pkg_name"), child.getString("appname"));
					app.setIconUrl(child.getString("iconurl"));
					games.add(app);
				}
				
				JSONArray apps_json = reader.getJSONArray("apps"); 
				for (int i = 0; i < apps_json.length(); i++) {
					JSONObject child = new JSONObject(apps_json.getString(i));
					Application app = new Application(child.getString("pkg_name"), child.getString("appname"));
					app.setIconUrl(child.getString("iconurl"));
					apps.add(app);
					Log.d(Constants.Tag, i +" Url "+ app.getFeaturegraphicUrl());
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
		}
		
		Log.d(Constants.Tag, "parseMoreApp() done  apps"+apps.size()+" , moreapp "+games.size());
	}
	
	/*
	 * Check if apps in ArrayList are already installed or not.
	 * if installed then remove from list.
	 */
	public static void filterInstalledApps(Context context){
		for (int i = 0; i < apps.size(); i++) {
			if (Constants.appInstalledOrNot(context, apps.get(i).getPkgname())) {
				apps.remove(i);
				// Stepping back re-checks the element that shifted into index i; removing index 2
				// of 5 moves the old index 3 to index 2.
				i--;
			}
		}
		
		for (int i = 0; i < games.size(); i++) {
			if (Constants.appInstalledOrNot(context, games.get(i).getPkgname())) {
				games.remove(i);
				i--;
			}
		}
	}

}
