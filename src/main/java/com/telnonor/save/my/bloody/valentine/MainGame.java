package com.telnonor.save.my.bloody.valentine;

import com.b.c.Game;
import com.b.c.Screen;
import com.telnonor.save.my.bloody.valentine.platform.PlatformListener;
import com.telnonor.save.my.bloody.valentine.screens.SplashScreen;

public final class MainGame extends Game {
	/** The host's platform services, handed in by the launcher. */
	public static PlatformListener platform;

	/**
	 * Every run starts at the splash screen.
	 */
	@Override
	public Screen createScreen() {
		return new SplashScreen();
	}
}
