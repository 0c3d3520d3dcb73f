package com.telnonor.save.my.bloody.valentine;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.telnonor.save.my.bloody.valentine.desktop.DesktopPlatform;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** One MainGame on the lwjgl3 backend per JVM (under Xvfb), shared by the game's tests; it never exits. */
public final class GameHarness {
	private static MainGame game;

	/** Starts the game, without audio and with its preferences under java.io.tmpdir, on a daemon thread the first time; later calls return the same game. */
	public static synchronized MainGame game() throws Exception {
		if (game == null) {
			MainGame.platform = new DesktopPlatform();
			game = new MainGame();
			// The Lwjgl3Application constructor runs the game loop and does not return until exit,
			// so it gets its own thread. Daemon, so the JVM can still end after the tests.
			Thread thread = new Thread(() -> {
				Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
				config.setWindowedMode(480, 854);
				config.disableAudio(true);
				// the build's own preferences, not the player's saved game
				config.setPreferencesConfig(System.getProperty("java.io.tmpdir") + "/prefs/", Files.FileType.Absolute);
				new Lwjgl3Application(game, config);
			}, "gdx");
			thread.setDaemon(true);
			thread.start();
			// onGL posts through Gdx.app, so nothing may return before the backend has set it.
			while (Gdx.app == null)
				Thread.sleep(10);
		}
		return game;
	}

	/** Runs the call on the GL thread (after create()) and waits for its result. */
	public static <T> T onGL(Callable<T> call) throws Exception {
		game();
		FutureTask<T> task = new FutureTask<T>(call);
		Gdx.app.postRunnable(task);
		// Posted runnables run in the loop, once a frame; the 30-second bound fails a stuck frame
		// instead of hanging.
		return task.get(30, TimeUnit.SECONDS);
	}

	/** Lets n frames pass. */
	public static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++)
			onGL(() -> null);
	}

	/** Checks the condition on the GL thread once a frame until it holds; false after timeoutMs. */
	public static boolean until(Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		// The deadline is checked only after a false answer, so the last check can end past
		// timeoutMs.
		while (!onGL(condition))
			if (System.currentTimeMillis() > end)
				return false;
		return true;
	}
}
