/*
 * Reads an internal text file, splits it into tokens and pairs each token starting with
 * "achievement" or "leaderboard" with the token after it, which becomes its name. Ids and names go
 * into parallel public lists, so index i of achievementIds matches index i of achievementNames
 * when every id is followed by a name. On iOS only the text after a name's first '-' is kept.
 */
package com.b.c;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public final class AchievementConfig {
	public ArrayList<String> achievementIds;
	public ArrayList<String> leaderboardIds;
	public ArrayList<String> achievementNames = new ArrayList<String>();
	public ArrayList<String> leaderboardNames = new ArrayList<String>();
	private boolean printOnLoad = false, collectIds = false;
	/**
	 * Checked once, when the object is built, so Gdx.app must already be set.
	 */
	private boolean isIos = Gdx.app.getType() == Application.ApplicationType.iOS;

	public AchievementConfig(String file) {
		collectIds = true;
		printOnLoad = false;
		parse(Gdx.files.internal(file).readString());
		if (printOnLoad) {
			printAchievements();
			printLeaderboards();
		}
	}

	// An id token ("achievement..." / "leaderboard...") is followed by the token holding its name.
	private void parse(String content) {
		// A run of commas, quotes and line breaks counts as one separator, so achievement_a,"Win
		// Five" yields "achievement_a" and "Win Five"; a leading quote gives an empty first token
		// that matches no prefix and is dropped.
		String[] parts = content.split("[,\"\\r\\n]+");
		if (collectIds) {
			achievementIds = new ArrayList<String>();
			leaderboardIds = new ArrayList<String>();
		}

		// A flag records that the previous token was an id; a token with neither prefix is dropped
		// unless a flag is set, and storing a name clears the flag.
		boolean isLeaderboard = false, isAchievement = false;
		for (int i = 0; i < parts.length; i++) {

			if (parts[i].startsWith("achievement")) {
				if (collectIds) {
					achievementIds.add(parts[i]);
					isAchievement = true;
				} else {
					isAchievement = true;
				}
			} else if (parts[i].startsWith("leaderboard")) {
				if (collectIds) {
					leaderboardIds.add(parts[i]);
					isLeaderboard = true;
				} else {
					isLeaderboard = true;
				}
			} else {
				// The name tokens themselves must not start with either prefix, or they would be
				// read as another id.
				if (isAchievement) {
					if (!isIos)
						achievementNames.add(parts[i]);
					else
						achievementNames.add(stripPrefix(parts[i]));

					isAchievement = false;
				} else if (isLeaderboard) {
					if (!isIos)
						leaderboardNames.add(parts[i]);
					else
						leaderboardNames.add(stripPrefix(parts[i]));

					isLeaderboard = false;
				}
			}
		}
	}

	// Keeps the part after the first '-' when the name contains one.
	private String stripPrefix(String part) {
		// The split limit of 2 keeps later dashes: "x-Win-Five" becomes "Win-Five", and "Win Five"
		// stays unchanged.
		if (part.contains("-")) {
			String[] parts = part.split("-", 2);
			return parts[1];
		}
		return part;
	}

	private void printAchievements() {
		System.out.println("Achievements");
		// The loop is bounded by the name count and reads ids at the same index.
		for (int i = 0, size = achievementNames.size(); i < size; i++) {
			System.out.print(i + " : ");
			if (collectIds)
				System.out.print(achievementIds.get(i) + " ");
			System.out.println(achievementNames.get(i));
		}
	}

	private void printLeaderboards() {
		System.out.println("Leaderboards");
		for (int i = 0, size = leaderboardNames.size(); i < size; i++) {
			System.out.print(i + " : ");
			if (collectIds)
				System.out.print(leaderboardIds.get(i) + " ");
			System.out.println(leaderboardNames.get(i));
		}
	}
}
