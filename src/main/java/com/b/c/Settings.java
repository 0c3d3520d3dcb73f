/*
 * Global settings for sound, volume and vibration, held in static fields with Java defaults.
 */
package com.b.c;

public final class Settings {

	public static boolean soundEnabled;
	public static float volume;
	public static boolean vibrationEnabled;

}
