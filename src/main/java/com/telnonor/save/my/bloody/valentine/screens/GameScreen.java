/*
 * Runs one play session as a state machine over start, playing, paused and over. setState is the
 * only method that changes state. Entering a state lays out that state's panel and buttons, and
 * the start state also replaces the GameStage. update moves the clouds and the round, and switches
 * to over when the round finishes. render draws the backdrop, clouds and round, then the current
 * state's overlay. Buttons give click feedback on touchDown and act on touchUp. In the over state,
 * buttons respond only after a 1.5-second delay.
 */
package com.telnonor.save.my.bloody.valentine.screens;

import com.engine.layout.Layout;
import com.engine.layout.Layout.Align;
import com.b.c.Screen;
import com.game.ui.SpriteItem;
import com.game.ui.TextLabel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.telnonor.save.my.bloody.valentine.Assets;
import com.telnonor.save.my.bloody.valentine.GameController;
import com.telnonor.save.my.bloody.valentine.MainGame;
import com.telnonor.save.my.bloody.valentine.scene.GameStage;
import com.telnonor.save.my.bloody.valentine.scene.ScrollingLayer;
import com.telnonor.save.my.bloody.valentine.scene.ScrollingSprite;
import com.telnonor.save.my.bloody.valentine.overlay.SpriteActor;

public final class GameScreen extends Screen
{
	/// ----------------------------------------------------------------------
	/// Game States
	/// ----------------------------------------------------------------------
	private final int STATE_START = 0;
	private final int STATE_PLAYING = 1;
	private final int STATE_PAUSED = 2;
	private final int STATE_OVER = 3;
	/**
	 * Holds one of the four constants above. Change it only through setState, which also redoes
	 * the layout and the icon and banner visibility.
	 */
	private int state;

	/// ----------------------------------------------------------------------
	/// Instance fields
	/// ----------------------------------------------------------------------

	/// The game world
	private GameStage round;

	/// Asset manager and controller
	private Assets assets = Assets.getInstance();
	private GameController manager = GameController.getInstance();

	// The tutorial instructions for new players
	private SpriteActor tutorial;

	/// How long to wait for adding the intro
	private boolean introDone;
	/**
	 * Counted up with update's delta while in the over state. Once it reaches introDuration,
	 * introDone lets the end-menu buttons accept input.
	 */
	private float introTimer;
	private final float introDuration = 1.5f;

	/// The center of the viewport
	private float centerX, centerY;

	/// Score and high score labels
	private TextLabel scoreLabel;
	private TextLabel highScoreLabel;
	/**
	 * Set only when a round strictly beats the stored best. It decides whether newSprite is placed
	 * and drawn.
	 */
	private boolean newHighScore;

	/// Background clouds
	private ScrollingLayer cloudLayer;

	/// Buttons
	private SpriteItem
		pauseButton, retryButton, menuButton, resumeButton, leaderButton;

	/// Sprites
	private Sprite pausePanel, pauseShade, badge, backdrop;

	/// ----------------------------------------------------------------------
	/// LibGdx methods
	/// ----------------------------------------------------------------------

	public GameScreen ()
	{
		super();

		// Center position
		centerX = viewport.getViewportWidth() / 2f;
		centerY = viewport.getViewportHeight() / 2f;

		// Create score and high score labels
		scoreLabel = new TextLabel(assets.font, "0");
		// Starts from the stored best and is rewritten only when a round beats it.
		highScoreLabel = new TextLabel(assets.font, "" + manager.getHighScore());

		// Clouds
		cloudLayer = new ScrollingLayer();

		// Create buttons
		pauseButton = new SpriteItem(assets.gamePauseSprite, "pause");
		pauseButton.applyHover();
		pauseButton.setOffset(40, -40);

		menuButton = new SpriteItem(assets.homeSprites[0], "pause");
		menuButton.setHoverSprite(assets.homeSprites[1]);

		retryButton = new SpriteItem(assets.retrySprites[0], "pause");
		retryButton.setHoverSprite(assets.retrySprites[1]);

		leaderButton = new SpriteItem(assets.leaderSprites[0], "pause");
		leaderButton.setHoverSprite(assets.leaderSprites[1]);

		resumeButton = new SpriteItem(assets.resumeSprites[0], "pause");
		resumeButton.setHoverSprite(assets.resumeSprites[1]);

		// Create sprites
		pausePanel = new Sprite(assets.settingSprite);
		pauseShade = new Sprite(assets.homePauseSprite);
		badge = new Sprite(assets.gameOverSprite);

		// Add Background clouds
		cloudLayer.add(new ScrollingSprite(assets.cloudSprites[0], 20, centerY, new Vector2(-15f, 24f)));
		cloudLayer.add(new ScrollingSprite(assets.cloudSprites[1], centerX + 100, centerY * 1.5f, new Vector2(-14f, 27f)));
		cloudLayer.add(new ScrollingSprite(assets.cloudSprites[2], centerX, centerY * 1.3f, new Vector2(-12f, 28f)));
		cloudLayer.add(new ScrollingSprite(assets.cloudSprites[3], centerX - 80, centerY * 1.1f, new Vector2(-18f, 30f)));

		// The clouds are stepped once here, before the first frame. The constructor then builds
		// the first round through setState and aligns everything through resize(0, 0).
		cloudLayer.update(centerX, centerY, 0.1f);

		// Create background
		backdrop = assets.gameBgSprite;

		// Set the state
		setState(STATE_START);

		// Align items and resize
		resize(0, 0);
	}

	/**
	 * Ignores width and height and reads the size from viewport instead, which is why the
	 * constructor can pass zeros.
	 */
	@Override
	public void resize (int width, int height)
	{
		// Re-calculate center
		centerX = viewport.getViewportWidth() / 2f;
		centerY = viewport.getViewportHeight() / 2f;

		Layout.alignSprite(backdrop, Align.CENTER, Align.CENTER, centerX, centerY, 0, 0);

		// Pause button
		Layout.alignItem(pauseButton, Align.LEFT, Align.TOP, centerX, centerY);

		// Badge
		Layout.alignSprite(badge, Align.CENTER, Align.CENTER, centerX, centerY, 0, 140);

		// Background shade
		Layout.alignSprite(pauseShade, Align.CENTER, Align.CENTER, centerX, centerY, 0, 80);

		// UI items
		Layout.alignSprite(assets.highScoreSprite, Align.CENTER, Align.CENTER, centerX, centerY, -40, 70);
		Layout.alignSprite(assets.scoreSprite, Align.CENTER, Align.CENTER, centerX, centerY, -75, 25);
		Layout.alignSprite(assets.creditRateSprite, Align.CENTER, Align.CENTER, centerX, centerY, 0, 50);

		// Promo items
		assets.promoOverlay.setPosition(centerX, centerY);
		assets.rateOverlay.resize(centerX, centerY);
		assets.rateUsOverlay.placeAt(centerX, centerY);
	}

	/// ----------------------------------------------------------------------
	/// Game logic methods
	/// ----------------------------------------------------------------------

	private void setState (int newState)
	{
		// State is assigned before the switch, so nested setState calls and the visibility calls
		// after the switch see the new value.
		state = newState;

		switch (state)
		{
			case STATE_START:
				// Re-arms the delay for the next over state.
				introDone = false;
				introTimer = 0f;

				// Align score label
				Layout.alignLabel(scoreLabel, Align.RIGHT, Align.TOP, centerX, centerY, -60, -40);

				// Restart the round
				if (round != null)
					round.dispose();
				round = new GameStage();

				newHighScore = false;
				// Start also moves scoreLabel back to the top right, undoing the place it took on
				// the game-over panel.
				scoreLabel.setText("" + round.hits);

				// Add the tutorial so that it displays on top
				if (manager.getHighScore() == 0)
				{
					// New player, add tutorial sprite
					tutorial = new SpriteActor();
					// A best of zero keeps the screen in start until update sees the tutorial
					// hidden. Any other best jumps to playing through a nested setState, so the
					// visibility calls at the end run twice, both with state already playing.
					tutorial.setPosition(centerX, centerY);
				}
				else
					setState(STATE_PLAYING);
			break;

			case STATE_PAUSED:

				// Pause uses a panel 100 units shorter than the game-over panel; for example, a
				// sprite height of 400 gives 300.
				pausePanel.setSize(pausePanel.getWidth(), assets.settingSprite.getHeight() - 100);

				// Position pause panel
				Layout.alignSprite(pausePanel, Align.CENTER, Align.CENTER, centerX, centerY, 0, 0);

				// Three buttons, 100 units apart across and 40 below their aligned spot.
				resumeButton.setOffset(100, -40);
				retryButton.setOffset(0, -40);
				menuButton.setOffset(-100, -40);

				// Position buttons
				Layout.alignItem(resumeButton, Align.CENTER, Align.CENTER, centerX, centerY);
				Layout.alignItem(retryButton, Align.CENTER, Align.CENTER, centerX, centerY);
				Layout.alignItem(menuButton, Align.CENTER, Align.CENTER, centerX, centerY);

			break;

			case STATE_OVER:

				pausePanel.setSize(pausePanel.getWidth(), assets.settingSprite.getHeight());
				Layout.alignSprite(pausePanel, Align.CENTER, Align.CENTER, centerX, centerY, 0, 0);

				// Position buttons
				retryButton.setOffset(100, -40);
				leaderButton.setOffset(0, -40);
				// This layout passes centerY - 30, so these buttons sit 30 units lower than the
				// pause ones.
				menuButton.setOffset(-100, -40);

				// Position buttons
				Layout.alignItem(retryButton, Align.CENTER, Align.CENTER, centerX, centerY - 30);
				Layout.alignItem(leaderButton, Align.CENTER, Align.CENTER, centerX, centerY - 30);
				Layout.alignItem(menuButton, Align.CENTER, Align.CENTER, centerX, centerY - 30);

				// A tie does not count as a record. The score submitted afterwards is always the
				// stored best, not this round's hits.
				if (round.hits > manager.getHighScore())
				{
					//	Update game controller
					manager.setHighScore(round.hits);

					// Set internal label
					highScoreLabel.setText("" + manager.getHighScore());
					newHighScore = true;
				}

				// Submit the high score
				MainGame.platform.submitScore(manager.getHighScore());

				// Positions
				highScoreLabel.setPosition(centerX + 130, centerY + 70);
				// The new marker sits 20 right of and 20 below the best label, which is itself 130
				// right of and 70 above center.
				if (newHighScore)
					assets.newSprite.setPosition(highScoreLabel.getPosition().x + 20, highScoreLabel.getPosition().y - 20);

				// Points
				manager.addPoints(round.hits);
				// Points are added on every game over, record or not.
				scoreLabel.setPosition(centerX + 130, centerY + 25);

				// Count the game: the rate-us overlay or a full ad
				manager.controller.onGameOver();
				break;
		}

		// Show the ad outside of play, except at the start
		manager.controller.setIconVisible(shouldShowHud() && state != STATE_START, "game");
		// Enable it outside of play
		manager.controller.setBannerVisible(shouldShowHud(), "game");
	}

	/**
	 * Clouds drift in every state, but the round advances only while playing, so pause freezes it.
	 */
	@Override
	public void update (float delta)
	{
		// Update always
		cloudLayer.update(centerX, centerY, delta);

		switch (state)
		{
			case STATE_PLAYING:
				round.update(delta);

				// Update score display
				scoreLabel.setText("" + round.hits);
				// Checked after the label refresh, so the final hit count is already shown.
				if (round.finished)
					setState(STATE_OVER);
			break;

			case STATE_START:
				// Leaves start only when the tutorial's visible flag turns false; nothing in this
				// class clears that flag.
				if (tutorial != null)
					if (!tutorial.visible)
					{
						tutorial = null;
						setState(STATE_PLAYING);
					}
			break;

			case STATE_OVER:
				if (!introDone)
				{
					introTimer += delta;

					// Clamped at the duration. At 60 updates a second, the delay ends after 90
					// updates.
					if (introTimer >= introDuration)
					{
						// Clear up intro state
						introDone = true;
						introTimer = introDuration;
					}
				}
			break;

			default:
				break;
		}
	}

	/**
	 * The round renders between two batch passes, so the overlay always lands on top of it and the
	 * clouds always lie beneath it.
	 */
	@Override
	public void render (float delta)
	{
		// Clear screen with white background
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Render background and clouds
		batch.setProjectionMatrix(viewport.combined);
		batch.begin();

		// Background
		backdrop.draw(batch);
		for (ScrollingSprite sprite : cloudLayer.clouds)
			sprite.draw(batch);

		batch.end();

		// Render the game
		round.render(delta);


		batch.setProjectionMatrix(viewport.combined);
		batch.begin();

		// Start draws no overlay, so neither the score nor the pause button shows before play.
		switch (state)
		{
			case STATE_PLAYING:

				scoreLabel.draw(batch);
				pauseButton.draw(batch);

			break;

			case STATE_PAUSED:

				pausePanel.draw(batch);
				pauseShade.draw(batch);

				resumeButton.draw(batch);
				retryButton.draw(batch);
				menuButton.draw(batch);

			break;

			case STATE_OVER:

				pausePanel.draw(batch);

				// Score bits
				assets.highScoreSprite.draw(batch);
				assets.scoreSprite.draw(batch);
				highScoreLabel.draw(batch);
				scoreLabel.draw(batch);

				if (newHighScore)
					assets.newSprite.draw(batch);

				// The badge goes after the labels so it covers them where they overlap.
				badge.draw(batch);

				// Retry + Menu
				retryButton.draw(batch);
				leaderButton.draw(batch);
				menuButton.draw(batch);

			break;
		}

		batch.end();
	}

	/// ----------------------------------------------------------------------
	/// Input handling
	/// ----------------------------------------------------------------------

	@Override
	public boolean touchDown (int pointer)
	{
		// Presses only play the click sound; the matching actions happen in touchUp.
		switch (state)
		{
			case STATE_PLAYING:

				// Pause handler
				if (pauseButton.touchDown(touchPoint.x, touchPoint.y, pointer))
				{
					assets.clickSound.play();
					return true;
				}

				// Any touch during play that misses the pause button fires, but this still returns
				// false.
				round.startFiring();
			break;

			case STATE_PAUSED:

				if (retryButton.touchDown(touchPoint.x, touchPoint.y, pointer))
				{
					assets.clickSound.play();
					return true;
				}

				if (resumeButton.touchDown(touchPoint.x, touchPoint.y, pointer))
				{
					assets.clickSound.play();
					return true;
				}

				if (menuButton.touchDown(touchPoint.x, touchPoint.y, pointer))
				{
					assets.clickSound.play();
					return true;
				}

			break;

			case STATE_OVER:

				// End-menu buttons ignore touches until the game-over delay ends.
				if (introDone)
				{
					if (retryButton.touchDown(touchPoint.x, touchPoint.y, pointer))
					{
						assets.clickSound.play();
						return true;
					}

					if (leaderButton.touchDown(touchPoint.x, touchPoint.y, pointer))
					{
						assets.clickSound.play();
						return true;
					}

					if (menuButton.touchDown(touchPoint.x, touchPoint.y, pointer))
					{
						assets.clickSound.play();
						return true;
					}
				}


				break;
		}

		return false;
	}

	@Override
	public boolean touchUp (int pointer)
	{
		// Retry goes through start, which disposes and rebuilds the round. Resume returns to
		// playing with the round untouched.
		switch (state)
		{
			case STATE_PLAYING:

				if (pauseButton.touchUp(touchPoint.x, touchPoint.y, pointer))
				{
					setState(STATE_PAUSED);
					return true;
				}

			break;

			case STATE_PAUSED:

				if (menuButton.touchUp(touchPoint.x, touchPoint.y, pointer))
				{
					game.setScreen(new MenuScreen());
					return true;
				}

				if (retryButton.touchUp(touchPoint.x, touchPoint.y, pointer))
				{
					setState(STATE_START);
					return true;
				}

				if (resumeButton.touchUp(touchPoint.x, touchPoint.y, pointer))
				{
					setState(STATE_PLAYING);
					return true;
				}

			break;

			case STATE_OVER:

				if (introDone)
				{
					if (retryButton.touchUp(touchPoint.x, touchPoint.y, pointer))
					{
						setState(STATE_START);
						return true;
					}

					if (leaderButton.touchUp(touchPoint.x, touchPoint.y, pointer))
					{
						MainGame.platform.showLeaderboards();
						return true;
					}

					if (menuButton.touchUp(touchPoint.x, touchPoint.y, pointer))
					{
						game.setScreen(new MenuScreen());
						return true;
					}
				}

			break;
		}

		return false;
	}

	@Override
	public boolean touchDragged (int pointer)
	{
		switch (state)
		{
			case STATE_PLAYING:

				if (pauseButton.touchDragged(touchPoint.x, touchPoint.y, pointer))
					return true;

			break;

			case STATE_PAUSED:

				// Handle menu buttons backgrounds
				if (menuButton.touchDragged(touchPoint.x, touchPoint.y, pointer) ||
					retryButton.touchDragged(touchPoint.x, touchPoint.y, pointer) ||
					resumeButton.touchDragged(touchPoint.x, touchPoint.y, pointer))
					return true;

			break;

			case STATE_OVER:

				/// Handle end menu buttons backgrounds
				if (introDone)
				{
					if (retryButton.touchDragged(touchPoint.x, touchPoint.y, pointer) ||
						menuButton.touchDragged(touchPoint.x, touchPoint.y, pointer) || leaderButton.touchDragged(touchPoint.x, touchPoint.y, pointer))
						return true;
				}

			break;
		}

		return false;
	}

	@Override
	public boolean onBackPressed ()
	{
		// Back only pauses during play; in every other state it returns false.
		if (state == STATE_PLAYING)
		{
			setState(STATE_PAUSED);
			return true;
		}

		return false;
	}

	/**
	 * Leaving the app during play drops into the pause menu; other states are left as they are.
	 */
	@Override
	public void pause ()
	{
		// Pause the game if it is running
		if (state == STATE_PLAYING)
			setState(STATE_PAUSED);
	}

	@Override
	public void resume ()
	{
	}

	@Override
	public void dispose ()
	{
		if (round != null)
			round.dispose();
	}

	/**
	 * True in every state except playing. It drives isAdReady and the banner, and the icon as well
	 * except in start.
	 */
	private boolean shouldShowHud()
	{
		return state != STATE_PLAYING;
	}

	@Override
	public boolean isAdReady ()
	{
		// Show for all states other than playing the game
		return shouldShowHud();
	}

	@Override
	public boolean keyDown (int keycode)
	{
		// The DOWN key fires like a touch during play, and the key still passes to the base
		// handler.
		if (keycode == Keys.DOWN && state == STATE_PLAYING)
			round.startFiring();

		return super.keyDown(keycode);
	}
}
