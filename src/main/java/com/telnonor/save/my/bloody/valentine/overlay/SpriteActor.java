/*
 * Shows the help background sprite as an overlay that registers itself when built, reports every
 * touch as handled, and removes itself on touch release or back press.
 */
package com.telnonor.save.my.bloody.valentine.overlay;

import com.engine.layout.Layout;
import com.engine.layout.Layout.Align;
import com.b.c.Actor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.telnonor.save.my.bloody.valentine.Assets;

public final class SpriteActor extends Actor {
	public Sprite sprite;
	public boolean visible;

	public SpriteActor() {
		game.getOverlays().addActor(this);
		sprite = new Sprite(Assets.getInstance().helpBgSprite);
		visible = true;
	}

	public void setPosition(float centerX, float centerY) {
		// Centres the sprite on the given point along both axes.
		Layout.alignSprite(sprite, Align.CENTER,
				Align.CENTER, centerX, centerY, 0, 0);

	}

	@Override
	public void update(float delta) {

	}

	@Override
	public void render(float delta) {
		batch.begin();
		sprite.draw(batch);
		batch.end();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean onBackPressed() {
		game.getOverlays().removeActor(this);
		visible = false;
		return true;
	}

	@Override
	public boolean touchDown(int pointer) {
		return true;
	}

	@Override
	public boolean touchDragged(int pointer) {
		return true;
	}

	@Override
	public boolean touchUp(int pointer) {
		// Release, not press, dismisses the overlay, and visible is cleared alongside removal.
		game.getOverlays().removeActor(this);
		visible = false;
		return true;
	}

}
