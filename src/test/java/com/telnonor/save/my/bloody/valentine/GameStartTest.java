package com.telnonor.save.my.bloody.valentine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.b.c.Actor;
import com.b.c.ActorGroup;
import com.telnonor.save.my.bloody.valentine.screens.MenuScreen;
import com.telnonor.save.my.bloody.valentine.screens.SplashScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/** The splash loads every asset, then the menu shows with the promo plane standing in for the icon ad. */
public class GameStartTest {
	@Test
	public void splashLoadsEveryAssetThenTheMenuShows() throws Exception {
		final MainGame game = GameHarness.game();
		// a start of its own, whatever the shared game shows now
		GameHarness.onGL(() -> {
			// Fresh overlays, so nothing left by earlier tests sits over the menu.
			game.overlays = new ActorGroup();
			game.setScreen(new SplashScreen());
			return null;
		});
		// Waits up to 30000 ms (30 s) for the splash to finish loading.
		assertTrue(GameHarness.until(() -> game.getScreen() instanceof MenuScreen, 30000));

		Assets assets = Assets.getInstance();
		// getFields gives public fields only. Array items are checked one by one, so a single
		// unloaded entry fails under its field's name.
		for (Field field : Assets.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()))
				continue;
			Object value = field.get(assets);
			assertNotNull(field.getName(), value);
			if (value instanceof Object[])
				for (Object item : (Object[]) value)
					assertNotNull(field.getName(), item);
		}
		// the plane hangs from the top right corner of the 480 x 854 screen
		assertTrue(GameHarness.onGL(() -> {
			Actor.touchPoint.set(400, 780, 0);
			return assets.promoOverlay.touchDown(0);
		}));
	}
}
