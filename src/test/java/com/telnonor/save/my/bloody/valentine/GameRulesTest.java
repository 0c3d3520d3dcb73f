/*
 * Checks GameController's rules against the platform calls recorded in calls: which achievements a
 * high score, head shots and finished games report, when shouldRate holds, and which full ad each
 * game over asks for. Each test starts with fresh and runs its steps through gl. Counts are
 * written to Prefs before restart is called, so the controller checked afterwards starts from
 * those counts, and calls is empty again right after a restart.
 */
package com.telnonor.save.my.bloody.valentine;

import static com.telnonor.save.my.bloody.valentine.GameDriver.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.b.c.Prefs;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.telnonor.save.my.bloody.valentine.platform.PlatformController;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The rules the game's jobs rest on: achievements, the rate prompt, the full-ad rotation. */
public class GameRulesTest {

	@Test
	public void achievementThresholdsForScoreHeadShotsAndGames() throws Exception {
		fresh(false);
		gl(() -> {
			GameController c = GameController.getInstance();
			// Each call reports every score threshold reached so far, not only new ones: 9 reports
			// none, 10 unlocks achievement 0, and 250 unlocks 0 through 4, with 0 reported again.
			c.setHighScore(9);
			assertEquals(asList(), calls);
			c.setHighScore(10);
			assertEquals(asList("unlockAchievement[0]"), calls);
			calls.clear();
			c.setHighScore(250);
			assertEquals(asList("unlockAchievement[0]", "unlockAchievement[1]", "unlockAchievement[2]",
					"unlockAchievement[3]", "unlockAchievement[4]"), calls);

			// From 48 saved head shots, the first addHeadShot makes 49 and reports nothing; the
			// second makes 50 and unlocks achievement 5.
			Prefs.setInt("HEAD_SHOT", 48);
			Prefs.setInt("NO_OF_COMPLETION", 49);
			restart(false);
			c = GameController.getInstance();
			c.addHeadShot();
			assertEquals(asList(), calls);
			c.addHeadShot();
			assertEquals(asList("unlockAchievement[5]"), calls);
			// Android increments every games-played achievement each game
			calls.clear();
			// 49 saved games plus this one make 50, and achievements 9 to 12 each get an
			// increment. Only achievement 9's ACHIVE_TO_REPORT flag is set in Prefs.
			c.addCompletion();
			assertEquals(asList("incrementAchievement[9]", "incrementAchievement[10]", "incrementAchievement[11]", "incrementAchievement[12]"), calls);
			assertTrue(Prefs.getBoolean("ACHIVE_TO_REPORT9", false));
			assertFalse(Prefs.getBoolean("ACHIVE_TO_REPORT10", false));
		});
		// iOS unlocks once the goal is reached
		gl(() -> {
			// Gdx.app is swapped for a proxy that answers getType with iOS and passes every other
			// call to the real app, so the controller built by restart takes the iOS path.
			final Application app = Gdx.app;
			Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
					new Class<?>[] { Application.class }, (p, m, a) -> m.getName().equals("getType")
							? Application.ApplicationType.iOS : m.invoke(app, a));
			try {
				// The flag set by the Android run above is still in Prefs, so it is cleared here.
				// From 48 games, the 49th reports nothing and the 50th unlocks achievement 9 once,
				// with no increments.
				Prefs.setInt("NO_OF_COMPLETION", 48);
				Prefs.setBoolean("ACHIVE_TO_REPORT9", false);
				restart(false);
			} finally {
				// Put back in finally, so a failing restart cannot leave the proxy in place.
				Gdx.app = app;
			}
			GameController c = GameController.getInstance();
			c.addCompletion();
			assertEquals(asList(), calls);
			c.addCompletion();
			assertEquals(asList("unlockAchievement[9]"), calls);
		});
	}

	@Test
	public void ratePromptIsDueOnlineUnratedAfterFiveGames() throws Exception {
		fresh(false);
		gl(() -> {
			// fresh(false) gives no prompt while restart(true) does, so the flag passed to these
			// helpers decides whether the prompt can come at all.
			assertFalse(GameController.getInstance().shouldRate());
			restart(true);
			GameController c = GameController.getInstance();
			assertTrue(c.shouldRate());
			// "Later" holds for this start only
			c.postponeRate();
			assertFalse(c.shouldRate());
			// postponeRate is not kept across a restart, so the next start asks again.
			restart(true);
			assertTrue(GameController.getInstance().shouldRate());
			// quitting asks only after five games
			Prefs.setInt("NO_OF_COMPLETION", 5);
			// With exactly five saved games, quitting goes straight to exitWithAd and the rate
			// overlay stays hidden.
			restart(true);
			GameController.getInstance().controller.quit();
			assertEquals(asList("exitWithAd"), calls);
			assertFalse(Assets.getInstance().rateOverlay.panel.isShowing());
			// rated: never again
			GameController.getInstance().markRated();
			// markRated is kept across restarts, so shouldRate stays false.
			restart(true);
			assertFalse(GameController.getInstance().shouldRate());
		});
	}

	@Test
	public void fullAdsRotateByGameCountWithRateUsEveryFifthGame() throws Exception {
		fresh(true);
		// Filled inside gl and checked after it, keeping only the showFullAd calls out of
		// everything recorded.
		List<String> ads = new ArrayList<String>();
		gl(() -> {
			PlatformController controller = GameController.getInstance().controller;
			for (int i = 0; i < 8; i++)
				controller.onGameOver();
			for (String call : calls)
				if (call.startsWith("showFullAd"))
					ads.add(call);
		});
		// Eight game overs give seven full ads, numbered 0 to 6 in turn, and leave the rate-us
		// overlay active, so one game over shows that overlay in place of an ad. The completion
		// count still counts all eight.
		assertEquals(asList("showFullAd[0]", "showFullAd[1]", "showFullAd[2]", "showFullAd[3]", "showFullAd[4]",
				"showFullAd[5]", "showFullAd[6]"), ads);
		assertEquals(true, get(Assets.getInstance().rateUsOverlay, "active"));
		assertEquals(8, GameController.getInstance().getCompletions());
		// The overlay is switched off again so its active state does not carry over past this
		// test.
		gl(() -> Assets.getInstance().rateUsOverlay.setActive(false));
	}
}
