package com.telnonor.save.my.bloody.valentine;

import com.b.c.Game;
import com.b.c.Prefs;
import com.b.c.Settings;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.telnonor.save.my.bloody.valentine.platform.GameStats;
import com.telnonor.save.my.bloody.valentine.platform.PlatformController;

/**
 * Process-wide singleton. getInstance() returns null until create() has run, and each create()
 * call replaces the instance.
 */
public final class GameController {
    private static GameController instance;
    /**
     * Both platform flags are read once at construction, so Gdx.app must already be set when
     * create() is called.
     */
    public final boolean isIos = Gdx.app.getType() == Application.ApplicationType.iOS;
    public final boolean isAndroid = Gdx.app.getType() == Application.ApplicationType.Android;

    private boolean online = false;
    public GameStats statistics = new GameStats();
    public final PlatformController controller = new PlatformController();

    /**
     * Achievement slots 0-12: 0-4 for high score, 5-8 for head shots, 9-12 for completions. Each
     * flag is saved under "ACHIVE_TO_REPORT" plus its index.
     */
    private boolean[] reported = new boolean[13];

    private boolean rated;
    private int completions;
    private boolean sound;
    private boolean music;
    private boolean male;
    private int totalPoints;
    private boolean vibrate;
    private int highScore;
    private int headShots;

    private boolean ratePostponed;
    private Game game;

    private GameController() {
        // Constructed ahead of every Prefs read below. The instance itself is not kept.
        new Prefs("valentine");

        rated = Prefs.getBoolean("RATED", false);
        completions = Prefs.getInt("NO_OF_COMPLETION");

        sound = Prefs.getBoolean("CAN_PLAY_SOUND", true);
        // The shared vibration setting follows the sound flag, not the vibrate flag. vibrate()
        // checks only its own flag.
        Settings.vibrationEnabled = sound;
        Settings.soundEnabled = sound;
        Settings.volume = 1f;

        music = Prefs.getBoolean("CAN_PLAY_MUSIC", true);
        male = Prefs.getBoolean("ISMALE", true);
        totalPoints = Prefs.getInt("TOTAL_POINT");
        vibrate = Prefs.getBoolean("CAN_VIVRATE", true);

        highScore = Prefs.getInt("HIGH_SCORE");
        headShots = Prefs.getInt("HEAD_SHOT");

        for (int i = 0; i < reported.length; i++) {
            reported[i] = Prefs.getBoolean("ACHIVE_TO_REPORT" + i, false);

        }
    }

    public static GameController getInstance() {
        return instance;
    }

    public static void create() {
        instance = new GameController();
    }

    public void vibrateDefault() {
        vibrate(100);

    }

    public void vibrate(int milliseconds) {
        if (vibrate)
            Gdx.input.vibrate(milliseconds);
    }

    public boolean isVibrateOn() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        Prefs.setBoolean("CAN_VIVRATE", this.vibrate);
    }

    public boolean isSoundOn() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;

        Settings.vibrationEnabled = sound;
        Settings.soundEnabled = sound;

        Prefs.setBoolean("CAN_PLAY_SOUND", this.sound);
    }

    public boolean isMusicOn() {
        return music;
    }

    public void setMusicOn(boolean music) {
        this.music = music;
        Prefs.setBoolean("CAN_PLAY_MUSIC", this.music);
    }

    public int getHighScore() {
        return highScore;
    }

    public void setHighScore(int highScore) {
        this.highScore = highScore;
        Prefs.setInt("HIGH_SCORE", this.highScore);

        // Thresholds add up and are rechecked on every call, with no comparison to the old score.
        // A score of 100 reports slots 0-3 each time.
        if (this.highScore >= 10) {
            reportAchievement(0);
        }
        if (this.highScore >= 25) {
            reportAchievement(1);
        }
        if (this.highScore >= 50) {
            reportAchievement(2);
        }
        if (this.highScore >= 100) {
            reportAchievement(3);
        }
        if (this.highScore >= 250) {
            reportAchievement(4);
        }

    }

    public void addPoints(int points) {
        totalPoints += points;
        Prefs.setInt("TOTAL_POINT", totalPoints);
    }

    public void setOnline(boolean online) {
        this.online = online;

    }

    /**
     * ratePostponed is never saved, so a postponement lasts only for this run, while rated
     * persists.
     */
    public boolean shouldRate() {
        return online && !rated && !ratePostponed;
    }

    public boolean isOnline() {
        return online;
    }

    public void postponeRate() {
        this.ratePostponed = true;
    }

    public void markRated() {
        this.rated = true;
        Prefs.setBoolean("RATED", this.rated);
    }

    public int getCompletions() {
        return completions;
    }

    /**
     * Off iOS, every completion increments all four completion achievements, whatever the count.
     * At 60 completions, slot 9 is flagged and slots 9-12 are each incremented by one.
     */
    public void addCompletion() {
        completions++;
        Prefs.setInt("NO_OF_COMPLETION", completions);

        if (completions >= 50) {
            checkAchievement(9, true);
        } else {
            checkAchievement(9, false);
        }
        if (completions >= 100) {
            checkAchievement(10, true);
        } else {
            checkAchievement(10, false);
        }
        if (completions >= 500) {
            checkAchievement(11, true);
        } else {
            checkAchievement(11, false);
        }
        if (completions >= 1000) {
            checkAchievement(12, true);
        } else {
            checkAchievement(12, false);
        }

    }

    public void setGame(Game game) {

        this.game = game;

    }

    public Game getGame() {
        return this.game;

    }

    public boolean isMale() {
        return this.male;
    }

    public void setMale(boolean male) {
        this.male = male;
        Prefs.setBoolean("ISMALE", this.male);
    }

    /**
     * The shot sound plays before the count changes, so it requires Assets to be loaded.
     */
    public void addHeadShot() {
        Assets.getInstance().shotSound.play();
        this.headShots++;
        Prefs.setInt("HEAD_SHOT", headShots);

        if (this.headShots >= 50) {
            reportAchievement(5);
        }
        if (this.headShots >= 100) {
            reportAchievement(6);
        }
        if (this.headShots >= 500) {
            reportAchievement(7);
        }
        if (this.headShots >= 1000) {
            reportAchievement(8);
        }
    }

    /**
     * The flag is saved only the first time, but the unlock is sent on every call. An unlock that
     * did not reach the platform is sent again on the next trigger.
     */
    private void reportAchievement(int which) {
        if (!reported[which]) {
            reported[which] = true;
            Prefs.setBoolean("ACHIVE_TO_REPORT" + which, reported[which]);
        }
        MainGame.platform.unlockAchievement(which);
    }

    /**
     * Replays every saved flag as an unlock, including completion slots that other platforms only
     * ever incremented.
     */
    public void reportAllAchievements() {
        for (int i = 0; i < reported.length; i++) {
            if (reported[i]) {
                MainGame.platform.unlockAchievement(i);
            }
        }
    }

    // iOS unlocks on reaching the goal, other platforms increment progress
    private void checkAchievement(int which, boolean unlocked) {
        if (isIos) {
            if (unlocked)
                reportAchievement(which);
        } else {
            // Flags the slot without sending an unlock. The increment below is what reports the
            // progress.
            if (unlocked && !reported[which]) {
                reported[which] = true;
                Prefs.setBoolean("ACHIVE_TO_REPORT" + which, reported[which]);
            }
            MainGame.platform.incrementAchievement(which);
        }
    }
}
