/*
 * Checks AchievementConfig against the bundled data/achieve.txt through the shared game's GL
 * thread. The default read keeps each stored name whole, while a Gdx.app that reports iOS trims
 * every achievement and leaderboard name to what follows its dash.
 */
package com.telnonor.save.my.bloody.valentine;

import static org.junit.Assert.assertEquals;

import com.b.c.AchievementConfig;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.lang.reflect.Proxy;

import org.junit.Test;

/** AchievementConfig reads the ids and names of data/achieve.txt; on iOS a name is the part after its '-'. */
public class AchievementConfigTest {
	@Test
	public void readsAchievementsAndTheLeaderboard() throws Exception {
		// Constructed through onGL so that Gdx is already set up by the shared game.
		AchievementConfig config = GameHarness.onGL(() -> new AchievementConfig("data/achieve.txt"));
		assertEquals(13, config.achievementIds.size());
		assertEquals(13, config.achievementNames.size());
		// Index 12 is the last of the 13 entries, so this check also shows that file order is
		// kept.
		assertEquals("achievement_games_1000", config.achievementIds.get(12));
		assertEquals("CgkIvalentineEAIQ12-games_1000", config.achievementNames.get(12));
		assertEquals("leaderboard_high_score", config.leaderboardIds.get(0));
		assertEquals("CgkIvalentineEAIQ13-high_score", config.leaderboardNames.get(0));
	}

	@Test
	public void keepsThePartAfterTheDashOnIos() throws Exception {
		AchievementConfig config = GameHarness.onGL(() -> {
			final Application app = Gdx.app;
			// The dynamic proxy answers getType with iOS and forwards every other call to the real
			// app, so only the platform check sees a change.
			Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
					new Class<?>[] { Application.class }, (proxy, method, args) -> method.getName().equals("getType")
							? Application.ApplicationType.iOS : method.invoke(app, args));
			try {
				return new AchievementConfig("data/achieve.txt");
			} finally {
				// Restored in finally, so later tests on the shared game get the real app back
				// even if the constructor throws.
				Gdx.app = app;
			}
		});
		assertEquals("score_10", config.achievementNames.get(0));
		assertEquals("games_1000", config.achievementNames.get(12));
		assertEquals("high_score", config.leaderboardNames.get(0));
	}
}
