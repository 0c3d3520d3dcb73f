// Stand-in for Google Play Games' Games API: records the scores and achievements it is given
// (per signed-in account) and hands back the intents of its leaderboard and achievements screens.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static final class LeaderboardsApi {
		public final Map<String, Long> scores = new HashMap<String, Long>();

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			scores.put(client.account + "/" + leaderboardId, score);
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
					.putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
		}
	}

	public static final class AchievementsApi {
		public static final int UNLOCKED = -1;
		// account/achievement -> steps made, or UNLOCKED
		public final Map<String, Integer> progress = new HashMap<String, Integer>();

		public void unlock(GoogleApiClient client, String id) {
			progress.put(client.account + "/" + id, UNLOCKED);
		}

		public void increment(GoogleApiClient client, String id, int steps) {
			String key = client.account + "/" + id;
			Integer made = progress.get(key);
			if (made == null)
				progress.put(key, steps);
			else if (made != UNLOCKED)
				progress.put(key, made + steps);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
