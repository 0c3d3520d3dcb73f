/*
 * Shows a modal credits popup over a dimming mask, with a logo, a text label and a close button.
 * open() sets the flag that gates drawing and input. The owner must call layout() with the screen
 * centre before drawing. While the popup is open every touch is consumed, and it closes through
 * close() or a release on the close button.
 */
package com.telnonor.save.my.bloody.valentine.overlay;

import com.engine.layout.Layout;
import com.engine.layout.Layout.Align;
import com.game.ui.SpriteItem;
import com.game.ui.TextLabel;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.telnonor.save.my.bloody.valentine.Assets;

public final class CreditsPanel {
	private Assets assets;
	private SpriteItem closeButton;
	private TextLabel creditsLabel;
	private Sprite background, logoSprite;
	/**
	 * False until open(); while false, draw does nothing and every touch handler returns false.
	 */
	private boolean open;

	public CreditsPanel() {
		assets = Assets.getInstance();
		open = false;
		creditsLabel = new TextLabel(
				assets.font,
				"           Pop Goes the Weasel \nKevin MacLeod (incompetech.com) \n \n                 Game Sound \n            www.freesfx.co.uk");
		logoSprite = new Sprite(assets.homeCreditSprite);
		background = new Sprite(assets.gpopUpSprite);
		closeButton = new SpriteItem(assets.closeSprites[0], "close");
		closeButton.setHoverSprite(assets.closeSprites[1]);
		closeButton.setOffset(170, 175);
	}

	public void open() {
		open = true;
	}

	public boolean isOpen() {
		return open;
	}

	public void draw(SpriteBatch batch) {
		if (this.open) {
			// Drawn back to front, so the mask goes first and the popup pieces land on top of it.
			assets.maskSprite.draw(batch);
			background.draw(batch);
			logoSprite.draw(batch);
			creditsLabel.draw(batch);
			closeButton.draw(batch);
		}
	}

	/**
	 * Returns whether anything was closed, so a caller can chain several panels and stop at the
	 * first one that handled the close.
	 */
	public boolean close() {
		if (this.open) {
			open = false;
			return true;
		}
		return false;
	}

	public boolean touchDown(float x, float y, int pointer) {
		if (this.open) {
			// The click sound plays on press; the panel only closes on release over the button, in
			// touchUp.
			if (closeButton.touchDown(x, y, pointer)) {
				assets.clickSound.play();
			}
			// Returns true even when the button was missed, so touches never reach what lies
			// behind the open popup.
			return true;
		}
		return false;
	}

	public boolean touchUp(float x, float y, int pointer) {
		if (this.open) {
			if (closeButton.touchUp(x, y, pointer)) {
				open = false;
			}
			return true;
		}
		return false;
	}

	public boolean touchDragged(float x, float y, int pointer) {
		if (this.open) {
			if (closeButton.touchDragged(x, y, pointer)) {
			}
			return true;
		}
		return false;
	}

	public void layout(float centerX, float centerY) {
		// All pieces are placed around the same centre; background, label and logo sit 35, 80 and
		// 150 above it, and the close button uses its own offset.
		Layout.alignSprite(background, Align.CENTER, Align.CENTER,
				centerX, centerY, 0, 35);
		Layout.alignLabel(creditsLabel, Align.CENTER,
				Align.CENTER, centerX, centerY, 0, 80); // was 360 for getBounds, which measured the lines as one
		Layout.alignItem(closeButton, Align.CENTER,
				Align.CENTER, centerX, centerY);
		Layout.alignSprite(logoSprite, Align.CENTER,
				Align.CENTER, centerX, centerY, 0,
				150);
	}

}
