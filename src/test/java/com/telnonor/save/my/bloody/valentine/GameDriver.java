package com.telnonor.save.my.bloody.valentine;

import static org.junit.Assert.assertTrue;

import com.b.c.Actor;
import com.b.c.Prefs;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.game.ui.SpriteItem;
import com.telnonor.save.my.bloody.valentine.overlay.SpriteActor;
import com.telnonor.save.my.bloody.valentine.platform.PlatformListener;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the running game (GameHarness) for the game's tests: a recording platform, taps, restarts. */
final class GameDriver {
	/** Every platform call, as name[args]. */
	static final List<String> calls = new ArrayList<String>();
	/** What the platform's boolean calls (rateGame...) answer. */
	static boolean answer = true;
	/**
	 * Installed as MainGame.platform on every restart.
	 */
	static final PlatformListener platform = record(PlatformListener.class, calls);
	static MainGame game;

	interface Step {
		void run() throws Exception;
	}

	/** After the splash: empty saved settings, the recording platform, no overlay left up. */
	static void fresh(boolean online) throws Exception {
		game = GameHarness.game();
		waitFor(() -> Assets.getInstance() != null);
		gl(() -> {
			// The game is shared across tests, so the saved settings are cleared and flushed
			// before each one.
			Prefs.prefs.clear();
			Prefs.prefs.flush();
			restart(online);
			Assets.getInstance().rateUsOverlay.setActive(false);
			// Iterates over a copy, because removeActor changes the list being walked.
			for (Object a : new ArrayList<Object>((List<?>) get(game.getOverlays(), "actors")))
				if (a instanceof SpriteActor)
					game.getOverlays().removeActor((Actor) a);
		});
		// Resets answer in case a previous test set it to false.
		answer = true;
	}

	/** A new start over the saved settings: the controller as SplashScreen makes it. */
	static void restart(boolean online) {
		MainGame.platform = platform;
		GameController.create();
		GameController c = GameController.getInstance();
		c.setGame(game);
		c.controller.game = c;
		c.setOnline(online);
		// Cleared last, so calls made while setting up are not recorded.
		calls.clear();
	}

	static void gl(final Step step) throws Exception {
		GameHarness.onGL(() -> {
			step.run();
			return null;
		});
	}

	static <T> T gl(Callable<T> call) throws Exception {
		return GameHarness.onGL(call);
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		assertTrue(GameHarness.until(condition, 20000));
	}

	/** A tap as GameInputHandler hands it on: the overlays first, then the screen. */
	static void tap(float x, float y) {
		Actor.touchPoint.set(x, y, 0);
		// An overlay that takes the touch keeps it from the screen. Down and up are decided
		// separately.
		if (!game.getOverlays().touchDown(0))
			game.getScreen().touchDown(0);
		if (!game.getOverlays().touchUp(0))
			game.getScreen().touchUp(0);
	}

	static void tap(Object item) {
		tap(((SpriteItem) item).getX(), ((SpriteItem) item).getY());
	}

	static void back() {
		Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
	}

	/** The game screen's state (a plain read: also usable inside waitFor). */
	static int state() throws Exception {
		// onGL called from the GL thread would wait on a task queued behind itself, so this read
		// must never post.
		return (Integer) get(game.getScreen(), "state");
	}

	static Object get(Object o, String name) throws Exception {
		// getDeclaredField sees only a class's own fields, so the search walks up the
		// superclasses. The nearest subclass field wins.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	static void set(Object o, String name, Object value) throws Exception {
		// Unlike get, only the object's own class is searched.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/** An implementation of the interface that logs each call as name[args]. */
	@SuppressWarnings("unchecked")
	static <T> T record(Class<T> type, final List<String> log) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			if (m.getDeclaringClass() == Object.class)
				return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : type.getName();
			log.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
			Class<?> r = m.getReturnType();
			// boolean returns answer; any other primitive returns its zero value, e.g. int gives
			// 0; void and object returns give null.
			return r == boolean.class ? answer : r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
		});
	}
}
