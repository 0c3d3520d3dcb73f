package com.b.c;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

// The base of screens and overlays: Game and ActorGroup hand them the frame and the input.
public abstract class Actor {
	public static Game game;
	// One batch for all; Game.create() makes it once GL exists.
	public static SpriteBatch batch;
	// The last touch, unprojected by Screen.viewport, and its pointer.
	public static Vector3 touchPoint = new Vector3();
	public static int pointer;

	public void update(float delta) {
	}

	public void render(float delta) {
	}

	public void show() {
	}

	public void hide() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
	}

	public void resize(int width, int height) {
	}

	// Back key: true when consumed.
	public boolean onBackPressed() {
		return false;
	}

	// Touches read touchPoint: true when consumed.
	public boolean touchDown(int pointer) {
		return false;
	}

	public boolean touchUp(int pointer) {
		return false;
	}

	public boolean touchDragged(int pointer) {
		return false;
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp() {
		return false;
	}

	public boolean keyTyped() {
		return false;
	}

	public boolean scrolled() {
		return false;
	}

	public boolean mouseMoved() {
		return false;
	}
}
