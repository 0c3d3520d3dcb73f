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
			playButton, aboutButton,
			scoresButton, quitButton, helpButton;

	MenuPanel infoPanel;

	/// Instance itself
	public MenuScreen ()
	{
		super();

		// Centre play sprite
		playButton = new SpriteItem(assets.playSprites[0], "play");
		playButton.setOffset(0, 10);
		playButton.setHoverSprite(assets.playSprites[1]);

		aboutButton = new SpriteItem(assets.menuSprites[0], "play");
		aboutButton.setOffset(-60, 120);
		aboutButton.setHoverSprite(assets.menuSprites[1]);

		// Score button
		scoresButton = new SpriteItem(assets.achievementSprites[0], "play");
		scoresButton.setOffset(-60, 210);
		scoresButton.setHoverSprite(assets.achievementSprites[1]);

		quitButton = new SpriteItem(assets.leaderSprites[0], "play");
		quitButton.setOffset(-60, 300);
		quitButton.setHoverSprite(assets.leaderSprites[1]);

		// Help button
		helpButton = new SpriteItem(assets.quitSprites[0], "play");
		helpButton.setOffset(60, 120);
		helpButton.setHoverSprite(assets.quitSprites[1]);

		// Init panel
		infoPanel = new MenuPanel();

		resize(0, 0);
		assets.music.play();

		// Bring up the banner
		GameController.getInstance().controller.setIconVisible(true, "game");
		GameController.getInstance().controller.setBannerVisible(true, "game");
	}

	@Override
	public void resize (int width, int height)
	{
		viewport.fitToScreen();

		// Center of the screen
		float centerX = viewport.getViewportWidth() / 2f;
		float centerY = viewport.getViewportHeight() / 2f;

		// Align play sprites
		Layout.alignItem(playButton, Align.CENTER, Align.CENTER, centerX, centerY);
		Layout.alignToItem(assets.playLightSprite, Align.CENTER, Align.CENTER, playButton, 0);

		// Home sceen background sprite
		Layout.alignSprite(assets.homeBgSprite, Align.CENTER, Align.CENTER, centerX, centerY, 0, 0);

		// Align buttons
		Layout.alignItem(aboutButton, Align.RIGHT, Align.BOTTOM, centerX, centerY);
		Layout.alignItem(scoresButton, Align.RIGHT, Align.BOTTOM, centerX, centerY);
		Layout.alignItem(quitButton, Align.RIGHT, Align.BOTTOM, centerX, centerY);
		Layout.alignItem(helpButton, Align.LEFT, Align.BOTTOM, centerX, centerY);

		// Align the light sprite relative to the about button
		Layout.alignToItem(assets.menuLightSprite, Align.CENTER, Align.CENTER, aboutButton, 0);

		// Align the promo items
		assets.promoOverlay.setPosition(centerX, centerY);
		assets.rateOverlay.resize(centerX, centerY);
		assets.rateUsOverlay.placeAt(centerX, centerY);

		// Layout panels
		infoPanel.layout(centerX, centerY);
	}

	@Override
	public void update (float prevTime)
	{
		assets.playLightSprite.rotate(-2);
		assets.menuLightSprite.rotate(-1);
		infoPanel.act(prevTime);
	}

	@Override
	public void render (float prevTime)
	{
		// Set screen texture fill colour
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Render sprites
		batch.begin();

		assets.homeBgSprite.draw(batch);

		// Light sprite behind the about button
		assets.menuLightSprite.draw(batch);

		aboutButton.draw(batch);
		scoresButton.draw(batch);
		quitButton.draw(batch);
		helpButton.draw(batch);

		// Play sprite and lightning
		assets.playLightSprite.draw(batch);

		// Play sprite
		playButton.draw(batch);

		infoPanel.draw(batch);

		batch.end();
	}

	@Override
	public boolean onBackPressed ()
	{
		if (infoPanel.isActive())
			return true;

		GameController.getInstance().controller.quit();
		return false;
	}

	@Override
	public boolean touchDown (int keycode)
	{
		if (infoPanel.touchDown(touchPoint.x, touchPoint.y, keycode))
			return true;

		// Home buttons
		if (playButton.touchDown(touchPoint.x, touchPoint.y, keycode))
		{
			assets.clickSound.play();
			return true;
		}

		if (quitButton.touchDown(touchPoint.x, touchPoint.y, keycode))
		{
			assets.clickSound.play();
			return true;
		}

		if (scoresButton.touchDown(touchPoint.x, touchPoint.y, keycode))
		{
			assets.clickSound.play();
			return true;
		}

		if (aboutButton.touchDown(touchPoint.x, touchPoint.y, keycode))
		{
			assets.clickSound.play();
			return true;
		}

		if (helpButton.touchDown(touchPoint.x, touchPoint.y, keycode))
		{
			assets.clickSound.play();
			return true;
		}

		// Missed all collectors
		return false;
	}

	@Override
	public boolean touchUp (int keycode)
	{
		if (infoPanel.touchUp(touchPoint.x, touchPoint.y, keycode))
			return true;

		// Home buttons
		if (playButton.touchUp(touchPoint.x, touchPoint.y, keycode))
		{
			// No games played yet
			if (GameController.getInstance().getCompletions() == 0)
				infoPanel.genderPanel.open(false);
				else
					game.setScreenWithTransition(new GameScreen());

			return true;
		}

		if (quitButton.touchUp(touchPoint.x, touchPoint.y, keycode))
		{
			MainGame.platform.showLeaderboards();
			return true;
		}

		if (scoresButton.touchUp(touchPoint.x, touchPoint.y, keycode))
		{
			GameController.getInstance().reportAllAchievements();
			MainGame.platform.showAchievements();
			return true;
		}

		if (aboutButton.touchUp(touchPoint.x, touchPoint.y, keycode))
		{
			infoPanel.hide();
			return true;
		}

		if (helpButton.touchUp(touchPoint.x, touchPoint.y, keycode))
		{
			GameController.getInstance().controller.quit();
			return true;
		}

		// Missed all collectors
		return false;
	}

	@Override
	public boolean touchDragged (int character)
	{
		if (infoPanel.touchDragged(touchPoint.x, touchPoint.y, character))
			return true;

		// Handle menu buttons backgrounds
      return playButton.touchDragged(touchPoint.x, touchPoint.y, character) ||
              quitButton.touchDragged(touchPoint.x, touchPoint.y, character) ||
              scoresButton.touchDragged(touchPoint.x, touchPoint.y, character) ||
              aboutButton.touchDragged(touchPoint.x, touchPoint.y, character) ||
              helpButton.touchDragged(touchPoint.x, touchPoint.y, character);

	}

	@Override
	public boolean isAdReady ()
	{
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
