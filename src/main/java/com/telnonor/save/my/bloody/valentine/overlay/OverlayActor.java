/*
 * Overlay actor that adds itself to the game's overlay list when constructed and wraps a
 * PlayButton. It stays inert until setActive(true): render draws nothing and every touch handler
 * returns false. Once active, press and drag report whether the touch point hits the button, and
 * release returns the button's onTouch result.
 */
package com.telnonor.save.my.bloody.valentine.overlay;

import com.b.c.Actor;
import com.telnonor.save.my.bloody.valentine.platform.PlayButton;

public final class OverlayActor extends Actor {

	public PlayButton button;
	private boolean active;

	public OverlayActor() {
		game.getOverlays().addActor(this);
		button = new PlayButton();
	}

	public void setPosition(float centerX, float centerY) {
		button.place(centerX, centerY);
	}

	@Override
	public void update(float delta) {

	}

	@Override
	public void render(float delta) {
		if (active)
			button.render();

	}

	public void setActive(boolean isActive) {
		this.active = isActive;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		button.dispose();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean touchDown(int pointer) {
		return active && button.hitTest(touchPoint.x, touchPoint.y);
	}

	@Override
	public boolean touchDragged(int pointer) {
		return active && button.hitTest(touchPoint.x, touchPoint.y);
	}

	@Override
	public boolean touchUp(int pointer) {
		return active && button.onTouch(touchPoint.x, touchPoint.y);
	}

}
