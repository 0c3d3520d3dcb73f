/*
 * Home screen: builds five buttons and a MenuPanel, lays them out around the viewport center, and
 * spins two light sprites every update. Input goes to the panel first, then to the buttons.
 * Buttons give click feedback on touchDown and act on touchUp. Play opens the panel's gender panel
 * while no game has been completed, and otherwise moves to a new GameScreen. The other buttons
 * show leaderboards, report and show achievements, open the panel, or quit. The constructor also
 * starts the music and turns on the icon and banner.
 */
package com.telnonor.save.my.bloody.valentine.screens;

import com.engine.layout.Layout;
import com.engine.layout.Layout.Align;
import com.b.c.Screen;
import com.game.ui.SpriteItem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.telnonor.save.my.bloody.valentine.Assets;
import com.telnonor.save.my.bloody.valentine.GameController;
import com.telnonor.save.my.bloody.valentine.MainGame;
import com.telnonor.save.my.bloody.valentine.overlay.MenuPanel;

public final class MenuScreen extends Screen
{
	/// Handles for sprite assests
	Assets assets = Assets.getInstance();

	/// Buttons && panels
	SpriteItem
			playButton, menuButton,
			achievementsButton, leaderboardButton, quitButton;

	MenuPanel menuPanel;

	/// Instance itself
	public MenuScreen ()
	{
		super();

		// Centre play sprite
		playButton = new SpriteItem(assets.playSprites[0], "play");
		playButton.setOffset(0, 10);
		playButton.setHoverSprite(assets.playSprites[1]);

		menuButton = new SpriteItem(assets.menuSprites[0], "play");
		// Menu, achievements and leaderboard are stacked 90 apart at 120, 210 and 300 against the
		// same corner; quit mirrors menu at the opposite corner.
		menuButton.setOffset(-60, 120);
		menuButton.setHoverSprite(assets.menuSprites[1]);

		// Achievements button
		achievementsButton = new SpriteItem(assets.achievementSprites[0], "play");
		achievementsButton.setOffset(-60, 210);
		achievementsButton.setHoverSprite(assets.achievementSprites[1]);

		leaderboardButton = new SpriteItem(assets.leaderSprites[0], "play");
		leaderboardButton.setOffset(-60, 300);
		leaderboardButton.setHoverSprite(assets.leaderSprites[1]);

		// Quit button
		quitButton = new SpriteItem(assets.quitSprites[0], "play");
		quitButton.setOffset(60, 120);
		quitButton.setHoverSprite(assets.quitSprites[1]);

		// Init panel
		menuPanel = new MenuPanel();

		// The arguments are ignored, so zeros are enough to run the first layout.
		resize(0, 0);
		assets.music.play();

		// Bring up the banner
		GameController.getInstance().controller.setIconVisible(true, "game");
		GameController.getInstance().controller.setBannerVisible(true, "game");
	}

	@Override
	public void resize (int width, int height)
	{
		// Fitted first, because every position below is read from the viewport size.
		viewport.fitToScreen();

		// Center of the screen
		float centerX = viewport.getViewportWidth() / 2f;
		float centerY = viewport.getViewportHeight() / 2f;

		// Align play sprites
		Layout.alignItem(playButton, Align.CENTER, Align.CENTER, centerX, centerY);
		// Must follow the play button's own alignment, since the light is placed relative to it;
		// the same holds for the menu light below.
		Layout.alignToItem(assets.playLightSprite, Align.CENTER, Align.CENTER, playButton, 0);

		// Home sceen background sprite
		Layout.alignSprite(assets.homeBgSprite, Align.CENTER, Align.CENTER, centerX, centerY, 0, 0);

		// Align buttons
		Layout.alignItem(menuButton, Align.RIGHT, Align.BOTTOM, centerX, centerY);
		Layout.alignItem(achievementsButton, Align.RIGHT, Align.BOTTOM, centerX, centerY);
		Layout.alignItem(leaderboardButton, Align.RIGHT, Align.BOTTOM, centerX, centerY);
		Layout.alignItem(quitButton, Align.LEFT, Align.BOTTOM, centerX, centerY);

		// Align the light sprite relative to the menu button
		Layout.alignToItem(assets.menuLightSprite, Align.CENTER, Align.CENTER, menuButton, 0);

		// Align the promo items
		assets.promoOverlay.setPosition(centerX, centerY);
		assets.rateOverlay.resize(centerX, centerY);
		assets.rateUsOverlay.placeAt(centerX, centerY);

		// Layout panels
		menuPanel.layout(centerX, centerY);
	}

	@Override
	public void update (float delta)
	{
		// Negative angles turn clockwise, by a fixed 2 and 1 degrees per update call.
		assets.playLightSprite.rotate(-2);
		assets.menuLightSprite.rotate(-1);
		menuPanel.act(delta);
	}

	@Override
	public void render (float delta)
	{
		// Set screen texture fill colour
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Render sprites
		batch.begin();

		// Each light is drawn before its button, so it shows behind it.
		assets.homeBgSprite.draw(batch);

		// Light sprite behind the menu button
		assets.menuLightSprite.draw(batch);

		menuButton.draw(batch);
		achievementsButton.draw(batch);
		leaderboardButton.draw(batch);
		quitButton.draw(batch);

		// Play sprite and lightning
		assets.playLightSprite.draw(batch);

		// Play sprite
		playButton.draw(batch);

		// The panel draws last, covering the buttons.
		menuPanel.draw(batch);

		batch.end();
	}

	@Override
	public boolean onBackPressed ()
	{
		// Back first closes an open panel. Only when close returns false does it quit, and then it
		// returns false.
		if (menuPanel.close())
			return true;

		GameController.getInstance().controller.quit();
		return false;
	}

	@Override
	public boolean touchDown (int pointer)
	{
		// When the panel claims a touch, the buttons never see it.
		if (menuPanel.touchDown(touchPoint.x, touchPoint.y, pointer))
			return true;

		// Home buttons
		if (playButton.touchDown(touchPoint.x, touchPoint.y, pointer))
		{
			assets.clickSound.play();
			return true;
		}

		if (leaderboardButton.touchDown(touchPoint.x, touchPoint.y, pointer))
		{
			assets.clickSound.play();
			return true;
		}

		if (achievementsButton.touchDown(touchPoint.x, touchPoint.y, pointer))
		{
			assets.clickSound.play();
			return true;
		}

		if (menuButton.touchDown(touchPoint.x, touchPoint.y, pointer))
		{
			assets.clickSound.play();
			return true;
		}

		if (quitButton.touchDown(touchPoint.x, touchPoint.y, pointer))
		{
			assets.clickSound.play();
			return true;
		}

		// Missed all collectors
		return false;
	}

	@Override
	public boolean touchUp (int pointer)
	{
		// The panel handles the release first; otherwise, for play, a completion count of zero
		// opens the gender panel instead of starting a game.
		if (menuPanel.touchUp(touchPoint.x, touchPoint.y, pointer))
			return true;

		// Home buttons
		if (playButton.touchUp(touchPoint.x, touchPoint.y, pointer))
		{
			// No games played yet
			if (GameController.getInstance().getCompletions() == 0)
				menuPanel.genderPanel.open(false);
				else
					game.setScreenWithTransition(new GameScreen());

			return true;
		}

		if (leaderboardButton.touchUp(touchPoint.x, touchPoint.y, pointer))
		{
			MainGame.platform.showLeaderboards();
			return true;
		}

		if (achievementsButton.touchUp(touchPoint.x, touchPoint.y, pointer))
		{
			// Achievements are reported before the achievements view opens.
			GameController.getInstance().reportAllAchievements();
			MainGame.platform.showAchievements();
			return true;
		}

		if (menuButton.touchUp(touchPoint.x, touchPoint.y, pointer))
		{
			menuPanel.open();
			return true;
		}

		if (quitButton.touchUp(touchPoint.x, touchPoint.y, pointer))
		{
			GameController.getInstance().controller.quit();
			return true;
		}

		// Missed all collectors
		return false;
	}

	@Override
	public boolean touchDragged (int pointer)
	{
		if (menuPanel.touchDragged(touchPoint.x, touchPoint.y, pointer))
			return true;

		// Handle menu buttons backgrounds
      return playButton.touchDragged(touchPoint.x, touchPoint.y, pointer) ||
              leaderboardButton.touchDragged(touchPoint.x, touchPoint.y, pointer) ||
              achievementsButton.touchDragged(touchPoint.x, touchPoint.y, pointer) ||
              menuButton.touchDragged(touchPoint.x, touchPoint.y, pointer) ||
              quitButton.touchDragged(touchPoint.x, touchPoint.y, pointer);

	}

	@Override
	public boolean isAdReady ()
	{
		// Always true here, unlike GameScreen, which returns false while playing.
		return true;
	}

	@Override
	public void pause ()
	{
	}

	@Override
	public void resume ()
	{
	}

	@Override
	public void dispose ()
	{
	}


}
