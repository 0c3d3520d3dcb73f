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

	public void draw(SpriteBatch c) {
		if (this.open) {
			assets.maskSprite.draw(c);
			background.draw(c);
			logoSprite.draw(c);
			creditsLabel.draw(c);
			closeButton.draw(c);
		}
	}

	public boolean close() {
		if (this.open) {
			open = false;
			return true;
		}
		return false;
	}

	public boolean touchDown(float f, float g, int i) {
		if (this.open) {
			if (closeButton.touchDown(f, g, i)) {
				assets.clickSound.play();
			}
			return true;
		}
		return false;
	}

	public boolean touchUp(float f, float g, int i) {
		if (this.open) {
			if (closeButton.touchUp(f, g, i)) {
				open = false;
			}
			return true;
		}
		return false;
	}

	public boolean touchDragged(float f, float g, int i) {
		if (this.open) {
			if (closeButton.touchDragged(f, g, i)) {
			}
			return true;
		}
		return false;
	}

	public void layout(float centerX, float centerY) {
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
