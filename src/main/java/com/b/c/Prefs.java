/*
 * Static wrappers over one shared libGDX Preferences store; every getter and setter flushes after
 * its access.
 */
package com.b.c;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class Prefs {

	/**
	 * Created when the class loads, so Gdx.app must already exist before Prefs is first touched.
	 */
	public static Preferences prefs = Gdx.app.getPreferences("defaultPref");

	/**
	 * Constructing an instance swaps the shared static store for every caller.
	 */
	public Prefs(String name) {
		prefs = Gdx.app.getPreferences(name);
	}

	public static int getInt(String key) {
		// Missing keys read as 0.
		int num = prefs.getInteger(key, 0);
		prefs.flush();
		return num;
	}

	public static void setInt(String key, int num) {
		prefs.putInteger(key, num);
		prefs.flush();
	}

	public static boolean getBoolean(String key, boolean defaultVal) {
		boolean value = prefs.getBoolean(key, defaultVal);
		prefs.flush();
		return value;
	}

	public static void setBoolean(String key, boolean b) {
		prefs.putBoolean(key, b);
		prefs.flush();
	}
}
