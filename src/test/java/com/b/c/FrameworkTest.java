/*
 * Runs the framework's input routing, screen fade, viewport fitting and layout maths. Tests that
 * change the game run on the GL thread through GameHarness.onGL and restore the saved screen and
 * overlays in finally, so later tests see the game unchanged. Probe appends what it receives to a
 * shared log and records show, dispose and any render after dispose.
 */
package com.b.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.b.a.Viewport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.engine.layout.Layout;
import com.engine.layout.Layout.Align;
import com.game.ui.transition.TransitionSequence;
import com.telnonor.save.my.bloody.valentine.GameHarness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

// The framework inside the running game (GameHarness); the game's own screen and overlays are
// swapped for probes on the GL thread and put back afterwards.
public class FrameworkTest {
	/**
	 * A screen that logs its calls. Its consume flag decides whether a touch or a back press stops
	 * at it.
	 */
	static class Probe extends Screen {
		final String name;
		final List<String> log;
		/**
		 * renderedDisposed becomes true if render is ever called after dispose, and it stays true
		 * from then on.
		 */
		boolean consume, shown, disposed, renderedDisposed;

		Probe(String name, List<String> log) {
			this.name = name;
			this.log = log;
		}

		@Override
		public boolean touchDown(int pointer) {
			log.add(name + " touch");
			return consume;
		}

		@Override
		public boolean onBackPressed() {
			log.add(name + " back");
			return consume;
		}

		@Override
		public void show() {
			shown = true;
		}

		@Override
		public void render(float delta) {
			// The or-assignment keeps a single render after dispose visible even when later frames
			// render normally.
			renderedDisposed |= disposed;
		}

		@Override
		public void dispose() {
			disposed = true;
		}

		@Override
		public boolean isAdReady() {
			return false;
		}
	}

	@Test
	public void touchAndBackReachTopmostOverlayFirstThenScreen() throws Exception {
		final Game game = GameHarness.game();
		final List<String> log = new ArrayList<String>();
		// Runs on the GL thread, where the game's own frames read the screen and the overlays.
		GameHarness.onGL(() -> {
			Screen savedScreen = game.screen;
			// The game's own overlays are set aside so that only the probes receive input, and
			// they are put back in finally.
			ActorGroup savedOverlays = game.overlays;
			try {
				Probe screen = new Probe("screen", log), bottom = new Probe("bottom", log), top = new Probe("top", log);
				game.screen = screen;
				game.overlays = null;
				game.getOverlays().addActor(bottom);
				// bottom is added before top, so top is the topmost overlay and is asked first.
				game.getOverlays().addActor(top);
				// The processor Game.create() installed: InputDispatcher -> GameInputHandler.
				InputProcessor input = Gdx.input.getInputProcessor();
				// Trace of the four inputs. When top consumes, the touch logs only top. When
				// nothing consumes, the touch logs top, bottom and then screen. When bottom
				// consumes, back stops after top and bottom. Otherwise back reaches all three.
				top.consume = true;
				input.touchDown(10, 10, 0, 0);
				top.consume = false;
				input.touchDown(10, 10, 0, 0);
				bottom.consume = true;
				input.keyDown(Keys.BACK);
				bottom.consume = false;
				input.keyDown(Keys.BACK);
			} finally {
				// Restored even when an exception leaves the probes half set up.
				game.screen = savedScreen;
				game.overlays = savedOverlays;
			}
			return null;
		});
		assertEquals(Arrays.asList("top touch", "top touch", "bottom touch", "screen touch",
				"top back", "bottom back", "top back", "bottom back", "screen back"), log);
	}

	@Test
	public void fadeHandsOverToTargetScreen() throws Exception {
		final Game game = GameHarness.game();
		final Probe from = new Probe("from", null), to = new Probe("to", null);
		// onGL returns the lambda's value, which carries the saved screen out for the finally
		// block.
		final Screen saved = GameHarness.onGL(() -> {
			Screen s = game.screen;
			game.screen = from;
			game.setScreenWithTransition(to);
			// Right after the call the game shows a transition instead of the target, so the
			// handover happens over later frames.
			assertTrue(game.getScreen() instanceof TransitionSequence);
			return s;
		});
		try {
			// Waits, with a bound, for the transition to hand the game over to the target screen.
			assertTrue(GameHarness.until(() -> game.getScreen() == to, 10000));
			assertTrue(to.shown);
			// the fade renders the old screen, which is disposed only once it hands over
			assertFalse(from.renderedDisposed);
			assertTrue(from.disposed);
		} finally {
			// The saved screen is restored on the GL thread, as it was swapped out there.
			GameHarness.onGL(() -> game.screen = saved);
		}
	}

	@Test
	public void viewportFitsHeightAndUnprojectsWindowPoints() throws Exception {
		// Gdx.graphics sizes are read below, so at least one frame must have run first.
		GameHarness.frames(1); // the window (Gdx.graphics) is up
		Viewport viewport = new Viewport(240, 100);
		viewport.fitToScreen();
		float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		assertEquals(240, viewport.getViewportWidth(), 0);
		// fitToScreen keeps the width and scales the height by the window's aspect. For example, a
		// 480 by 960 window gives 240 by 480.
		assertEquals(240 * h / w, viewport.getViewportHeight(), 0.01f);
		// Window points are y-down from the top left; (0,0) of the viewport is the bottom left.
		Vector3 point = viewport.unproject(new Vector3(w / 4, h / 4, 0));
		assertEquals(60, point.x, 0.5f);
		assertEquals(0.75f * viewport.getViewportHeight(), point.y, 0.5f);
		// The window's bottom left corner, (0, h), maps to the viewport origin.
		point = viewport.unproject(new Vector3(0, h, 0));
		assertEquals(0, point.x, 0.5f);
		assertEquals(0, point.y, 0.5f);
	}

	@Test
	public void layoutAnchorsEdgesAndCentres() {
		Sprite sprite = new Sprite();
		sprite.setSize(20, 10);
		// Screen of 200 x 100 (centre 100, 50): the right and top edges sit on the anchor plus offset.
		Layout.alignSprite(sprite, Align.RIGHT, Align.TOP, 100, 50, -5, -5);
		assertEquals(175, sprite.getX(), 0);
		assertEquals(85, sprite.getY(), 0);
		// For CENTER, x is 100 - 20 / 2 = 90. For BOTTOM, y is 0 + 3 = 3.
		Layout.alignSprite(sprite, Align.CENTER, Align.BOTTOM, 100, 50, 0, 3);
		assertEquals(90, sprite.getX(), 0);
		assertEquals(3, sprite.getY(), 0);
		Sprite box = new Sprite();
		box.setBounds(10, 10, 40, 40);
		// The box is 40 by 40 at (10, 10). Its left edge plus the offset gives 10 + 1 = 11. Its
		// top edge is at 50, and 50 minus the sprite's height of 10 gives 40.
		Layout.alignToSprite(sprite, Align.LEFT, Align.TOP, box, 1, 0);
		assertEquals(11, sprite.getX(), 0);
		assertEquals(40, sprite.getY(), 0);
		// RIGHT gives 2 * 75 - 10 = 140, CENTER gives 75, and BOTTOM gives 0 - 10 = -10.
		assertEquals(140, Layout.coordinate(Align.RIGHT, 75, -10), 0);
		assertEquals(75, Layout.coordinate(Align.CENTER, 75, 0), 0);
		assertEquals(-10, Layout.coordinate(Align.BOTTOM, 75, -10), 0);
	}
}
