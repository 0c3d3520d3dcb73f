/*
 * Modal popup for picking the player's gender, which is stored through GameController.setMale,
 * with a selector sprite marking the current choice. open(fromGame) records whether it was opened
 * during play; if it was not, closing it through close() or the close button moves on to a new
 * GameScreen. layout() must run before drawing, and it also puts the selector on the button that
 * matches the stored choice. While open, every touch is consumed and checked against the male,
 * female and close buttons in that order, and the first hit ends the check.
 */
package com.telnonor.save.my.bloody.valentine.overlay;

import com.engine.layout.Layout;
import com.engine.layout.Layout.Align;
import com.b.c.Screen;
import com.game.ui.SpriteItem;
import com.game.ui.TextLabel;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.telnonor.save.my.bloody.valentine.Assets;
import com.telnonor.save.my.bloody.valentine.GameController;
import com.telnonor.save.my.bloody.valentine.screens.GameScreen;

public final class GenderPanel {
	private Assets assets;
	private SpriteItem closeButton, maleButton, femaleButton;
	private Sprite background;
	private boolean open;
	/**
	 * Set by each open() call; false means the panel was reached before play, so closing it starts
	 * the game screen.
	 */
	private boolean fromGame;
	private TextLabel hintLabel;

	public GenderPanel() {
		assets = Assets.getInstance();
		open = false;
		hintLabel = new TextLabel(assets.font, "You can change later ");
		background = new Sprite(assets.gpopUpSprite);
		background
				.setSize(background.getWidth() - 40, background.getHeight() - 40);
		maleButton = new SpriteItem(assets.maleSprite, "male");
		maleButton.setOffset(-100, 25);
		femaleButton = new SpriteItem(assets.femaleSprite, "female");
		femaleButton.setOffset(100, 25);

		closeButton = new SpriteItem(assets.closeSprites[0], "close");
		closeButton.setHoverSprite(assets.closeSprites[1]);
		closeButton.setOffset(145, 160);
	}

	public void open(boolean fromGame) {
		this.fromGame = fromGame;
		open = true;
	}

	public boolean isOpen() {
		return open;
	}

	public void draw(SpriteBatch batch) {
		if (this.open) {
			assets.maskSprite.draw(batch);
			background.draw(batch);
			maleButton.draw(batch);
			femaleButton.draw(batch);
			closeButton.draw(batch);
			// The selector and the two caption sprites belong to Assets, so their positions are
			// whatever the last layout() or gender button release set.
			assets.selecterSprite.draw(batch);
			assets.youAreSprite.draw(batch);
			assets.youCanSprite.draw(batch);
		}
	}

	/**
	 * Returns true only if the panel was open; when not fromGame, closing it also switches screens
	 * at once.
	 */
	public boolean close() {
		if (this.open) {
			open = false;
			if (!this.fromGame) {
				Screen.game.setScreen(new GameScreen());
			}
			return true;
		}
		return false;
	}

	public boolean touchDown(float x, float y, int pointer) {
		if (this.open) {
			if (maleButton.touchDown(x, y, pointer)) {
				assets.clickSound.play();
			} else if (femaleButton.touchDown(x, y, pointer)) {
				assets.clickSound.play();

			} else if (closeButton.touchDown(x, y, pointer)) {
				assets.clickSound.play();
			}
			return true;
		}
		return false;
	}

	public boolean touchUp(float x, float y, int pointer) {
		if (this.open) {
			// Releasing on a gender button saves the choice immediately and moves the selector
			// onto that button, using the same 12 as layout() so both placements agree.
			if (maleButton.touchUp(x, y, pointer)) {
				GameController.getInstance().setMale(true);
				Layout.alignToItem(assets.selecterSprite, Align.CENTER,
						Align.CENTER, maleButton, 12);
			} else if (femaleButton.touchUp(x, y, pointer)) {
				GameController.getInstance().setMale(false);

				Layout.alignToItem(assets.selecterSprite, Align.CENTER,
						Align.CENTER, femaleButton, 12);
			} else if (closeButton.touchUp(x, y, pointer)) {
				open = false;
				if (!fromGame) {
					Screen.game.setScreen(new GameScreen());
				}
			}
			return true;
		}
		return false;
	}

	public boolean touchDragged(float x, float y, int pointer) {
		if (this.open) {
			if (maleButton.touchDragged(x, y, pointer)) {
			} else if (femaleButton.touchDragged(x, y, pointer)) {

			} else if (closeButton.touchDragged(x, y, pointer)) {
			}
			return true;
		}
		return false;
	}

	public void layout(float centerX, float centerY) {
		Layout.alignSprite(background, Align.CENTER, Align.CENTER,
				centerX, centerY, 0, 35);
		Layout.alignLabel(hintLabel, Align.CENTER,
				Align.CENTER, centerX, centerY, 0, -20);

		Layout.alignItem(maleButton, Align.CENTER,
				Align.CENTER, centerX, centerY);
		Layout
				.alignItem(femaleButton, Align.CENTER, Align.CENTER,
						centerX, centerY);
		Layout.alignItem(closeButton, Align.CENTER,
				Align.CENTER, centerX, centerY);
		// Reads the stored choice so that a reopened panel shows the selector on the saved gender.
		if (GameController.getInstance().isMale()) {
			Layout.alignToItem(assets.selecterSprite,
					Align.CENTER, Align.CENTER, maleButton, 12);
		} else {
			Layout.alignToItem(assets.selecterSprite,
					Align.CENTER, Align.CENTER, femaleButton, 12);
		}
		Layout.alignSprite(assets.youCanSprite, Align.CENTER,
				Align.CENTER, centerX,
				centerY, 0,
				-80);
		Layout.alignSprite(assets.youAreSprite, Align.CENTER,
				Align.CENTER, centerX,
				centerY, 0,
				140);
	}

}
