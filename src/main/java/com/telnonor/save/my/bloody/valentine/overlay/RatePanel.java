/*
 * Rate-the-game popup with later, needs-work and rate buttons inside an animated group, drawn over
 * a half-opacity mask. show() opens it only when GameController says a rating is due. An exitAfter
 * request makes the app exit with an ad, either at once when no rating is due or after the later
 * button is released. Each button release records its outcome through GameController and calls the
 * animator's start() again to dismiss the panel. Touches are consumed only when they hit a button,
 * and none are handled while the animation plays.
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

public final class RatePanel {
	private Assets assets;
	private GroupAnimator view;
	/**
	 * Remembered from the last show() call and read only when the later button is released.
	 */
	private boolean exitAfter;
	private SpriteItem rateButton, laterButton, needWorkButton;

	public RatePanel() {
		assets = Assets.getInstance();

		SpriteGroup group = new SpriteGroup();
		SpriteItem item = new SpriteItem(assets.ratePopUpSprite, "popUp");
		item.setOffset(0, 0);
		group.addItem(item);

		item = new SpriteItem(assets.gameIconSprite, "gameIcon");
		item.setOffset(-160, 80);
		group.addItem(item);

		laterButton = new SpriteItem(assets.laterSprite, "laterB");
		laterButton.setOffset(-140, -120);
		laterButton.applyHover();
		group.addItem(laterButton);

		needWorkButton = new SpriteItem(assets.needWorkSprite, "needworkB");
		needWorkButton.setOffset(-1, -120);
		needWorkButton.applyHover();
		group.addItem(needWorkButton);

		rateButton = new SpriteItem(assets.rateSprite, "rateB");
		rateButton.setOffset(145, -120);
		rateButton.applyHover();
		group.addItem(rateButton);

		view = new GroupAnimator(group);
		view.setSpeed(5);
		view.reset(0.9f);

	}

	public void layout(float centerX, float centerY) {
		Layout
				.placeGroup(view.group, Align.CENTER, Align.CENTER, centerX,
						centerY);
	}

	public boolean isShowing() {
		return view.visible;
	}

	public void act(float delta) {
		view.update(delta);
	}

	public void draw(SpriteBatch batch) {
		if (this.view.visible) {
			// The half-opacity mask is drawn only while the panel is visible; the group draw
			// itself is unconditional.
			assets.maskSprite.draw(batch,0.5f);
		}
		view.draw(batch);
	}

	public boolean isAnimating() {
		return view.isPlaying();
	}

	public void show(boolean exitAfter) {
		this.exitAfter = exitAfter;
		if (GameController.getInstance().shouldRate()) {
			view.start();
		} else if (exitAfter) {
			MainGame.platform.exitWithAd();
		}
	}

	/**
	 * Opens without the rating-due check and without setting exitAfter, so exitAfter keeps the
	 * value from the last show().
	 */
	public void showIfOnline() {
		if (GameController.getInstance().isOnline()) {
			view.start();
		}
	}

	public boolean touchDown(float x, float y, int pointer) {
		// Unlike the menu popups, this returns true only on a button hit, so other touches fall
		// through to whatever lies beneath.
		if (!view.isPlaying()) {
			if (laterButton.touchDown(x, y, pointer)) {
				assets.clickSound.play();
				return true;
			} else if (needWorkButton.touchDown(x, y, pointer)) {
				assets.clickSound.play();
				return true;
			} else if (rateButton.touchDown(x, y, pointer)) {
				assets.clickSound.play();
				return true;
			}
		}
		return false;
	}

	public boolean touchUp(float x, float y, int pointer) {
		if (!view.isPlaying()) {
			if (laterButton.touchUp(x, y, pointer)) {
				GameController.getInstance().postponeRate();
				if (!view.isPlaying()) {
					view.start();
				}
				if (exitAfter) {
					MainGame.platform.exitWithAd();
				}
				return true;
			} else if (needWorkButton.touchUp(x, y, pointer)) {
				// Marks the game as rated, the same call the rate button makes when it succeeds.
				GameController.getInstance().markRated();
				MainGame.platform.showToast("Thanks for your feedback");
				if (!view.isPlaying()) {
					view.start();
				}
				return true;
			} else if (rateButton.touchUp(x, y, pointer)) {
				// markRated is called only when the platform reports that rating went through; the
				// panel is dismissed either way.
				if (MainGame.platform.rateGame()) {
					GameController.getInstance().markRated();
				}
				if (!view.isPlaying()) {
					view.start();
				}
				return true;
			}
		}
		return false;
	}

	public boolean touchDragged(float x, float y, int pointer) {
		if (!view.isPlaying()) {
			if (laterButton.touchDragged(x, y, pointer)) {
				return true;
			} else if (needWorkButton.touchDragged(x, y, pointer)) {
				return true;
			} else if (rateButton.touchDragged(x, y, pointer)) {
				return true;
			}
		}
		return false;
	}
}
