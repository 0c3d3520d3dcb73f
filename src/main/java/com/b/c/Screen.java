package com.b.c;

import com.b.a.Viewport;

public abstract class Screen extends Actor {
	/**
	 * Shared by every screen. Touch input unprojects through it.
	 */
	public static Viewport viewport = new Viewport(800f, 480f);

	public abstract boolean isAdReady();

	// Called on every frame of a fade.
	public static void onFadeInFrame() {
	}

	public static void onFadeOutFrame() {
	}
}
