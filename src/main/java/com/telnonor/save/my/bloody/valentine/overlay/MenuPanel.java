/*
 * Drives the settings menu: an animated group of buttons over a mask, with the credits and gender
 * popups nested inside it. Drawing and touches go to the gender popup first, then to credits, then
 * to the menu, so an open popup both hides and blocks the menu. The menu is brought in and out
 * through the animator's start(), which open(), close() and the close button all call, and touches
 * are ignored while that animation plays. A release on a button is dispatched by the group's
 * selected index, which follows the order in which items were added.
 */
package com.telnonor.save.my.bloody.valentine.overlay;

import com.engine.layout.Layout;
import com.engine.layout.Layout.Align;
import com.game.ui.GroupAnimator;
import com.game.ui.SpriteGroup;
import com.game.ui.SpriteItem;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.telnonor.save.my.bloody.valentine.Assets;
import com.telnonor.save.my.bloody.valentine.GameController;
import com.telnonor.save.my.bloody.valentine.MainGame;

public final class MenuPanel {
	private Assets assets;
	private GroupAnimator menuView;
	private CreditsPanel creditsPanel;
	/**
	 * Public field; this menu lays out the same instance and routes draws and touches to it.
	 */
	public GenderPanel genderPanel;
	private GameController settings;
	/**
	 * Saved by layout() and read only by case 7 of touchUp.
	 */
	float centerX, centerY;

	public MenuPanel() {
		settings = GameController.getInstance();
		genderPanel = new GenderPanel();

		creditsPanel = new CreditsPanel();
		assets = Assets.getInstance();
		SpriteGroup group = new SpriteGroup();

		SpriteItem popup = new SpriteItem(assets.popUpSprite, "popUp");
		popup.setOffset(0, 0);
		group.addItem(popup);

		// Sprite 0 means music on and sprite 8 means off; touchUp swaps between this same pair
		// when toggling.
		SpriteItem music = new SpriteItem(settings.isMusicOn() ? assets.buttonSprites[0]
				: assets.buttonSprites[8], "button0");
		music.setHoverSprite(settings.isMusicOn() ? assets.buttonClickedSprites[0]
				: assets.buttonClickedSprites[8]);

		music.setOffset(-150, 60);
		group.addItem(music);

		SpriteItem sfx = new SpriteItem(settings.isSoundOn() ? assets.buttonSprites[1]
				: assets.buttonSprites[9], "button9");
		sfx.setHoverSprite(settings.isSoundOn() ? assets.buttonClickedSprites[1]
				: assets.buttonClickedSprites[9]);
		sfx.setOffset(-50, 60);
		group.addItem(sfx);

		// Buttons 2 to 7 step right by 100 starting from -50, and at i == 4 the position jumps
		// back 400 and down 120. Traced: i=2 gives (50,60), i=3 (150,60), i=4 (-150,-60), i=5
		// (-50,-60), i=6 (50,-60), i=7 (150,-60). Together with music and sfx this makes two rows
		// of four, running from -150 to 150.
		float offsetX = -50, offsetY = 60;
		for (int i = 2; i < 8; i++) {
			offsetX += 100;

			SpriteItem item = new SpriteItem(assets.buttonSprites[i], "button"
					+ i);
			item.setHoverSprite(assets.buttonClickedSprites[i]);

			// from the fourth button on, items continue on a lower row
			if (i == 4) {
				offsetX -= 400;
				offsetY += -120;
			}

			item.setOffset(offsetX, offsetY);
			group.addItem(item);
		}

		SpriteItem close = new SpriteItem(assets.closeSprites[0], "close");
		close.setHoverSprite(assets.closeSprites[1]);

		close.setOffset(200, 120);

		group.addItem(close);

		menuView = new GroupAnimator(group);
		menuView.setSpeed(10);
		menuView.reset(1f);
	}

	public void act(float delta) {
		menuView.update(delta);
	}

	public void draw(SpriteBatch batch) {
		// Only one layer draws at a time; an open popup replaces the menu entirely.
		if (this.genderPanel.isOpen()) {
			genderPanel.draw(batch);
		} else if (creditsPanel.isOpen()) {
			creditsPanel.draw(batch);
		} else {

			if (menuView.visible) {
				assets.maskSprite.draw(batch);
			}

			// The menu is hidden while the rate overlay shows, but the mask still draws whenever
			// the menu is visible.
			if (!assets.rateOverlay.panel.isShowing()) {
				menuView.draw(batch);
			}

		}

	}

	public boolean close() {
		// Short-circuit: if the gender popup closes, credits is left alone. Only with neither
		// popup open does the menu animate out.
		if (genderPanel.close() || creditsPanel.close()) {
			return true;
		}

		else {
			if (this.menuView.visible) {
				menuView.start();
				return true;
			}

		}
		return false;
	}

	public void open() {
		menuView.start();
	}

	public boolean touchDown(float x, float y, int pointer) {

		if (genderPanel.isOpen()) {
			return genderPanel.touchDown(x, y, pointer);
		} else if (creditsPanel.isOpen()) {
			return creditsPanel.touchDown(x, y, pointer);
		} else if (this.menuView.visible) {
			// Touches during the open or close animation are consumed without pressing anything.
			if (!menuView.isPlaying()) {
				if (menuView.group.touchDown(x, y, pointer)) {
					assets.clickSound.play();
				}
			}
			return true;
		}
		return false;
	}

	public boolean touchUp(float x, float y, int pointer) {
		if (genderPanel.isOpen()) {
			return genderPanel.touchUp(x, y, pointer);
		} else if (creditsPanel.isOpen()) {
			return creditsPanel.touchUp(x, y, pointer);
		}

		else if (this.menuView.visible) {
			if (!menuView.isPlaying()) {
				if (menuView.group.touchUp(x, y, pointer)) {

					// Group indices are 0 popup, 1 music, 2 sfx, 3 to 8 for buttonSprites 2 to 7,
					// and 9 close. So case n for n from 3 to 8 is the button drawn with
					// buttonSprites[n-1].
					SpriteItem item = menuView.group.items.get(menuView.group.selected);

					switch (menuView.group.selected) {
					case 1:
						// The setting flips before refresh() and the sprite swap, so both read the
						// new value.
						settings.setMusicOn(!settings.isMusicOn());
						assets.music.refresh();
						item.setSprite(settings.isMusicOn() ? assets.buttonSprites[0]
								: assets.buttonSprites[8]);
						item.setHoverSprite(settings.isMusicOn() ? assets.buttonClickedSprites[0]
								: assets.buttonClickedSprites[8]);
						break;
					case 2:
						settings.setSound(!settings.isSoundOn());
						item.setSprite(settings.isSoundOn() ? assets.buttonSprites[1]
								: assets.buttonSprites[9]);
						item.setHoverSprite(settings.isSoundOn() ? assets.buttonClickedSprites[1]
								: assets.buttonClickedSprites[9]);
						break;
					case 3:
						creditsPanel.open();
						break;
					case 4:
						assets.rateOverlay.showFromMenu();
						break;
					case 5:
						MainGame.platform.shareOnFacebook();
						break;
					case 6:
						MainGame.platform.showWallAd();
						break;
					case 7:
						new SpriteActor().setPosition(centerX, centerY);
						break;
					case 8:
						genderPanel.open(true);
						break;
					case 9:
						menuView.start();
						break;
					}
				}
			}
			return true;
		}
		return false;
	}

	public boolean touchDragged(float x, float y, int pointer) {
		if (genderPanel.isOpen()) {
			return genderPanel.touchDragged(x, y, pointer);
		} else if (creditsPanel.isOpen()) {
			return creditsPanel.touchDragged(x, y, pointer);
		} else if (this.menuView.visible) {
			if (!menuView.isPlaying()) {
				if (menuView.group.touchDragged(x, y, pointer)) {

				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Stores the centre and forwards it to the shared rate overlay and both popups, so every layer
	 * is placed around one centre.
	 */
	public void layout(float centerX, float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
		Layout.placeGroup(menuView.group, Align.CENTER,
				Align.CENTER, centerX, centerY);
		assets.rateOverlay.resize(centerX, centerY);
		creditsPanel.layout(centerX, centerY);
		genderPanel.layout(centerX, centerY);
	}

}
