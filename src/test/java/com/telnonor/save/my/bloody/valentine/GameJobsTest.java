/*
 * End-to-end tests of the game on the shared desktop GL harness. They drive screens with
 * GameDriver's taps and back key and read private fields by reflection. Each test begins with
 * fresh(), which empties the saved prefs and installs the recording platform. Many tests then seed
 * Prefs and call restart, so that the controller is rebuilt over them. Work that touches game
 * objects runs inside gl, on the GL thread, and outcomes that depend on timing, such as physics
 * hits and animations, are awaited with waitFor before the checks on Prefs, recorded calls and
 * screen state.
 */
package com.telnonor.save.my.bloody.valentine;

import static com.telnonor.save.my.bloody.valentine.GameDriver.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.b.c.Prefs;
import com.b.c.Settings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.game.ui.GroupAnimator;
import com.game.ui.SpriteItem;
import com.telnonor.save.my.bloody.valentine.overlay.CreditsPanel;
import com.telnonor.save.my.bloody.valentine.overlay.GenderPanel;
import com.telnonor.save.my.bloody.valentine.overlay.MenuPanel;
import com.telnonor.save.my.bloody.valentine.overlay.RatePanel;
import com.telnonor.save.my.bloody.valentine.overlay.SpriteActor;
import com.telnonor.save.my.bloody.valentine.overlay.TimedOverlay;
import com.telnonor.save.my.bloody.valentine.scene.Bullet;
import com.telnonor.save.my.bloody.valentine.scene.Character;
import com.telnonor.save.my.bloody.valentine.scene.GameStage;
import com.telnonor.save.my.bloody.valentine.scene.Obstacle;
import com.telnonor.save.my.bloody.valentine.screens.GameScreen;
import com.telnonor.save.my.bloody.valentine.screens.MenuScreen;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The game's jobs on the desktop backend, through the screens as the game joins them. */
public class GameJobsTest {
	/**
	 * Expected values of the game screen's private state field, as read through state().
	 */
	private static final int START = 0, PLAYING = 1, PAUSED = 2, OVER = 3;

	/** A game screen for a player with a high score (no tutorial). */
	private static GameScreen playing() throws Exception {
		gl(() -> {
			// The pref is written before restart, so the rebuilt controller starts over it.
			Prefs.setInt("HIGH_SCORE", 1);
			restart(false);
			game.setScreen(new GameScreen());
		});
		assertEquals(PLAYING, state());
		return (GameScreen) game.getScreen();
	}

	private static MenuScreen menu() throws Exception {
		gl(() -> game.setScreen(new MenuScreen()));
		// Cleared after the screen switch, so the exact-list checks that follow see only the calls
		// caused by the test's own taps.
		calls.clear();
		return (MenuScreen) game.getScreen();
	}

	@Test
	public void firstPlayChoosesGenderThenPlays() throws Exception {
		fresh(false);
		MenuScreen menu = menu();
		GenderPanel gender = ((MenuPanel) get(menu, "menuPanel")).genderPanel;
		// The first play opens the gender panel instead of starting a round, and the menu stays
		// the current screen until the panel closes.
		gl(() -> tap(get(menu, "playButton")));
		assertTrue(gender.isOpen());
		assertSame(menu, game.getScreen());
		gl(() -> tap(get(gender, "femaleButton")));
		assertFalse(GameController.getInstance().isMale());
		// The choice is saved at once; the read defaults to true, so reading false proves it was
		// written.
		assertFalse(Prefs.getBoolean("ISMALE", true));
		gl(() -> tap(get(gender, "closeButton")));
		assertTrue(game.getScreen() instanceof GameScreen);
		Character hero = (Character) get(get(game.getScreen(), "round"), "hero");
		assertEquals("woman", hero.skeleton.getSkin().getName());
	}

	@Test
	public void tapFiresBulletHitsObstacleBridgeBreaks() throws Exception {
		fresh(false);
		GameStage round = (GameStage) get(playing(), "round");
		Character gunner = (Character) get(round, "gunner");
		gl(() -> tap(240, 300));
		assertEquals("firing", gl(() -> gunner.animation.getCurrent(0).getAnimation().getName()));
		// the animation's "fire" event sends a bullet from the gun
		Body bullet = (Body) get(((Object[]) get(round, "bullets"))[0], "body");
		// The bullet leaves from an animation event, so the test waits until the bullet moves
		// right rather than checking straight after the tap.
		waitFor(() -> bullet.getLinearVelocity().x > 0);
		gl(() -> {
			Vector2 at = bullet.getPosition();
			@SuppressWarnings("unchecked")
			List<Obstacle> obstacles = (List<Obstacle>) get(round, "obstacles");
			// The obstacle is placed 3 units ahead of the bullet and half a unit above it, so that
			// it lies in the bullet's path.
			obstacles.add(new Obstacle((World) get(round, "world"), new Vector2(at.x + 3, at.y + 0.5f), 3, 2));
		});
		waitFor(() -> round.hits >= 1);
		// Each hit adds at least 10 to TOTAL_POINT.
		assertTrue(Prefs.getInt("TOTAL_POINT") >= 10 * round.hits);
		// the plane keeps dropping obstacles until one breaks the bridge
		waitFor(() -> round.finished);
		waitFor(() -> state() == OVER);
		// an obstacle reused by reset frees its old explosion's textures
		Texture old = gl(() -> {
			Obstacle reused = new Obstacle(new World(new Vector2(), true), new Vector2(), 1, 1);
			Texture texture = ((ParticleEffect) get(reused, "particles")).getEmitters().first().getSprites().first().getTexture();
			reused.reset(new Vector2());
			return texture;
		});
		// A handle of 0 shows that reset disposed the old texture.
		assertEquals(0, old.getTextureObjectHandle());
	}

	@Test
	public void tutorialFirstThenTapToPlay() throws Exception {
		fresh(false);
		gl(() -> game.setScreen(new GameScreen()));
		SpriteActor help = (SpriteActor) get(game.getScreen(), "tutorial");
		// Five frames pass without a tap to show that the screen stays at START.
		GameHarness.frames(5);
		assertEquals(START, state());
		assertTrue(help.visible);
		// A tap in mid-screen starts play and hides the tutorial.
		gl(() -> tap(240, 400));
		waitFor(() -> state() == PLAYING);
		assertFalse(help.visible);
	}

	@Test
	public void pauseResumeRetryMenu() throws Exception {
		fresh(false);
		GameScreen screen = playing();
		Object round = get(screen, "round");
		gl(() -> tap(get(screen, "pauseButton")));
		assertEquals(PAUSED, state());
		gl(() -> tap(get(screen, "resumeButton")));
		assertEquals(PLAYING, state());
		// During play, back pauses the game just as the pause button does.
		gl(() -> back());
		assertEquals(PAUSED, state());
		gl(() -> tap(get(screen, "retryButton")));
		assertEquals(PLAYING, state());
		// Retry builds a new round object rather than reusing the old one.
		assertNotSame(round, get(screen, "round"));
		// Back pauses the game again before the menu button is tapped.
		gl(() -> back());
		gl(() -> tap(get(screen, "menuButton")));
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void gameOverScoresAndButtons() throws Exception {
		fresh(false);
		GameScreen screen = playing();
		GameStage round = (GameStage) get(screen, "round");
		// a bullet that hits the hero ends the round
		gl(() -> {
			// With 12 hits and fresh prefs, HIGH_SCORE should end up as 12 and count as a new high
			// score.
			round.hits = 12;
			Body hero = (Body) get(get(round, "hero"), "body");
			Bullet bullet = (Bullet) ((Object[]) get(round, "bullets"))[0];
			// on the hero's edge sensor, slow, so that it cannot pass it between two steps
			bullet.moveTo(hero.getWorldPoint(new Vector2(-0.6f, 1)));
			((Body) get(bullet, "body")).setLinearVelocity(1, 0);
		});
		// The hit on the hero is counted in HEAD_SHOT before the state reaches OVER.
		waitFor(() -> Prefs.getInt("HEAD_SHOT") == 1);
		waitFor(() -> state() == OVER);
		assertEquals(round.hits, Prefs.getInt("HIGH_SCORE"));
		assertEquals(true, get(screen, "newHighScore"));
		assertTrue(Prefs.getInt("TOTAL_POINT") >= round.hits);
		assertEquals(1, Prefs.getInt("NO_OF_COMPLETION"));
		// Game over submits the score, unlocks achievement 0, increments achievement 9 and calls
		// showFullAd with 0.
		assertTrue(calls.toString(), calls.containsAll(asList("submitScore[" + round.hits + "]",
				"unlockAchievement[0]", "incrementAchievement[9]", "showFullAd[0]")));
		// Waits for introDone before tapping the game-over buttons.
		waitFor(() -> (Boolean) get(screen, "introDone"));
		gl(() -> tap(get(screen, "leaderButton")));
		assertTrue(calls.contains("showLeaderboards"));
		gl(() -> tap(get(screen, "menuButton")));
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void menuPanelButtons() throws Exception {
		fresh(true);
		List<String> music = new ArrayList<String>(), sounds = new ArrayList<String>();
		Assets assets = Assets.getInstance();
		// The real music and click sound are swapped for recorders and put back in finally, so
		// later tests on the shared game keep working audio.
		Object realMusic = get(assets.music, "music"), realClick = get(assets.clickSound, "sound");
		set(assets.music, "music", record(Music.class, music));
		set(assets.clickSound, "sound", record(Sound.class, sounds));
		try {
			menuPanel(assets, music, sounds);
		} finally {
			set(assets.music, "music", realMusic);
			set(assets.clickSound, "sound", realClick);
		}
	}

	private static void menuPanel(Assets assets, List<String> music, List<String> sounds) throws Exception {
		MenuScreen menu = menu();
		MenuPanel panel = (MenuPanel) get(menu, "menuPanel");
		GroupAnimator view = (GroupAnimator) get(panel, "menuView");
		List<SpriteItem> items = view.group.items;
		gl(() -> tap(get(menu, "menuButton")));
		// Items are tapped only after the menu view has finished opening.
		waitFor(() -> view.visible && !view.isPlaying());

		// Item 1 toggles music: turning it off writes CAN_PLAY_MUSIC false and stops playback, and
		// turning it on writes true and plays. Each read's default is the opposite value, so every
		// check proves a write.
		gl(() -> tap(items.get(1)));
		assertFalse(Prefs.getBoolean("CAN_PLAY_MUSIC", true));
		assertEquals("stop", music.get(music.size() - 1));
		gl(() -> tap(items.get(1)));
		assertTrue(Prefs.getBoolean("CAN_PLAY_MUSIC", false));
		assertEquals("play", music.get(music.size() - 1));

		gl(() -> tap(items.get(2)));
		assertFalse(Prefs.getBoolean("CAN_PLAY_SOUND", true));
		assertFalse(Settings.soundEnabled);
		// Clicks before the sound toggle made sounds; after the log is cleared, items 5 and 6 must
		// stay silent.
		assertFalse(sounds.isEmpty());
		sounds.clear();
		gl(() -> tap(items.get(5)));
		gl(() -> tap(items.get(6)));
		// Items 5 and 6 call shareOnFacebook and then showWallAd, and make no other platform call.
		assertEquals(asList("shareOnFacebook", "showWallAd"), calls);
		assertTrue(sounds.isEmpty());

		CreditsPanel credits = (CreditsPanel) get(panel, "creditsPanel");
		gl(() -> tap(items.get(3)));
		assertTrue(credits.isOpen());
		// Back closes the credits panel and then the gender panel without leaving the menu.
		gl(() -> back());
		assertFalse(credits.isOpen());
		gl(() -> tap(items.get(8)));
		assertTrue(panel.genderPanel.isOpen());
		gl(() -> back());
		assertFalse(panel.genderPanel.isOpen());
		assertSame(menu, game.getScreen());

		gl(() -> tap(items.get(7)));
		SpriteActor help = gl(() -> (SpriteActor) ((List<?>) get(game.getOverlays(), "actors")).stream()
				.filter(a -> a instanceof SpriteActor).findFirst().get());
		// A tap anywhere dismisses the help overlay that item 7 put up.
		gl(() -> tap(0, 0));
		assertFalse(help.visible);

		RatePanel rate = assets.rateOverlay.panel;
		gl(() -> tap(items.get(4)));
		// Back is sent only after the rate panel has finished animating in.
		waitFor(() -> rate.isShowing() && !rate.isAnimating());
		gl(() -> back());
		waitFor(() -> !rate.isShowing());

		gl(() -> tap(items.get(9)));
		// Item 9 closes the menu view.
		waitFor(() -> !view.visible);
	}

	@Test
	public void quitAsksRateWhenDueElseExitsWithAd() throws Exception {
		fresh(true);
		gl(() -> {
			// With six completions and the game online, back on the menu shows the rate panel
			// instead of exiting.
			Prefs.setInt("NO_OF_COMPLETION", 6);
			restart(true);
		});
		menu();
		RatePanel rate = Assets.getInstance().rateOverlay.panel;
		gl(() -> back());
		waitFor(() -> rate.isShowing() && !rate.isAnimating());
		assertFalse(calls.contains("exitWithAd"));
		// The later button closes the panel, and only then does the game exit with an ad.
		gl(() -> tap(get(rate, "laterButton")));
		assertEquals(asList("exitWithAd"), calls);
		waitFor(() -> !rate.isShowing());

		// Offline, with the same six completions, the quit button exits with an ad at once and no
		// rate panel opens.
		gl(() -> restart(false));
		MenuScreen menu = menu();
		gl(() -> tap(get(menu, "quitButton")));
		assertEquals(asList("exitWithAd"), calls);
		assertFalse(rate.isShowing());
	}

	@Test
	public void rateUsOverlayAndPromoPlane() throws Exception {
		fresh(true);
		gl(() -> {
			Prefs.setInt("HIGH_SCORE", 1);
			Prefs.setInt("NO_OF_COMPLETION", 6);
			restart(true);
			game.setScreen(new GameScreen());
			((GameStage) get(game.getScreen(), "round")).finished = true;
		});
		waitFor(() -> state() == OVER);
		TimedOverlay rateUs = Assets.getInstance().rateUsOverlay;
		Rectangle button = rateUs.buttonSprite.getBoundingRectangle();
		assertEquals(true, get(rateUs, "active"));
		// While the rate-us overlay is up, game over requests no full ad.
		assertFalse(calls.toString().contains("showFullAd"));
		// taps in the first two seconds are swallowed
		gl(() -> tap(button.x + button.width / 2, button.y + button.height / 2));
		assertEquals(true, get(rateUs, "active"));
		waitFor(() -> (Float) get(rateUs, "elapsed") >= 2);
		gl(() -> tap(button.x + button.width / 2, button.y + button.height / 2));
		// After two seconds, the tap closes the overlay, calls rateGame and stores RATED.
		assertEquals(false, get(rateUs, "active"));
		assertTrue(calls.contains("rateGame"));
		assertTrue(Prefs.getBoolean("RATED", false));

		// off Android the promo plane stands in for the icon ad
		Rectangle plane = (Rectangle) get(Assets.getInstance().promoOverlay.button, "bounds");
		// A tap at the plane's centre asks the platform for showPromo.
		gl(() -> tap(plane.x + plane.width / 2, plane.y + plane.height / 2));
		assertTrue(calls.contains("showPromo"));
	}

	@Test
	public void leaderboardAndAchievementButtons() throws Exception {
		fresh(false);
		gl(() -> {
			// A pending report flag for achievement 3 is sent before the achievements screen
			// opens.
			Prefs.setBoolean("ACHIVE_TO_REPORT3", true);
			restart(false);
		});
		MenuScreen menu = menu();
		gl(() -> tap(get(menu, "achievementsButton")));
		assertEquals(asList("unlockAchievement[3]", "showAchievements"), calls);
		calls.clear();
		gl(() -> tap(get(menu, "leaderboardButton")));
		assertEquals(asList("showLeaderboards"), calls);
	}

	@Test
	public void settingsAndCountsPersistAcrossStarts() throws Exception {
		fresh(false);
		gl(() -> {
			GameController c = GameController.getInstance();
			c.setMusicOn(false);
			c.setSound(false);
			c.setVibrate(false);
			c.setMale(false);
			c.setHighScore(30);
			c.addCompletion();
			restart(false);
			c = GameController.getInstance();
			// After restart, every toggle and the gender read back false, so each was saved, and
			// Settings.soundEnabled follows the saved sound setting.
			assertFalse(c.isMusicOn() || c.isSoundOn() || Settings.soundEnabled || c.isVibrateOn() || c.isMale());
			assertEquals(30, c.getHighScore());
			assertEquals(1, c.getCompletions());
			c.reportAllAchievements();
			// Given these stored values, reportAllAchievements unlocks exactly achievements 0 and
			// 1.
			assertEquals(asList("unlockAchievement[0]", "unlockAchievement[1]"), calls);

			List<String> buzz = new ArrayList<String>();
			Input input = Gdx.input;
			// Input is swapped for a recorder so vibrate calls can be seen; only the call made
			// after vibration is turned back on is logged, at 100 milliseconds.
			Gdx.input = record(Input.class, buzz);
			try {
				c.vibrateDefault();
				c.setVibrate(true);
				c.vibrateDefault();
			} finally {
				Gdx.input = input;
			}
			assertEquals(asList("vibrate[100]"), buzz);
		});
	}
}
