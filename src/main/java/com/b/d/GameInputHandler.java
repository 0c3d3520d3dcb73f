/*
 * Routes libGDX input events to the game's overlays and current screen. Touch events first set the
 * shared Actor.pointer and unproject the pointer position into Actor.touchPoint, then offer the
 * event to the overlays top-first and to the screen only if no overlay took it. Key up, typed,
 * scroll and mouse move events are passed to all overlays and the screen and always report false.
 */
package com.b.d;

import com.b.c.Actor;
import com.b.c.Game;
import com.b.c.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

public final class GameInputHandler implements InputProcessor {
	Game game;
	public GameInputHandler(Game game) {
		this.game = game;
	}
	@Override
	public boolean keyDown(int keycode) {
		// Back and escape go to the back handlers; other keys reach all overlays, then the screen.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			// Short-circuit evaluation calls the screen's onBackPressed only when no overlay
			// handled the back key.
			if ((game.overlays != null && game.overlays.handleBackKey())
				|| game.getScreen().onBackPressed())
				return true;
		} else {
			if (game.overlays != null)
				game.overlays.keyDown(keycode);
			if (game.getScreen().keyDown(keycode))
				return true;
		}
		return false;
	}
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Actor.pointer = pointer;
		// Uses the position Gdx.input reports for this pointer rather than the screenX and screenY
		// arguments, mapped by the viewport into world coordinates before any actor sees it.
		Screen.viewport.unproject(Actor.touchPoint.set(Gdx.input.getX(pointer), Gdx.input.getY(pointer), 0));
		if (game.overlays != null && 
				game.overlays.touchDown(pointer))
			return true;
		else if (game.getScreen().touchDown(pointer))
			return true;
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Actor.pointer = pointer;
		Screen.viewport.unproject(Actor.touchPoint.set(Gdx.input.getX(pointer), Gdx.input.getY(pointer), 0));
		if (game.overlays != null && 
				game.overlays.touchUp(pointer))
			return true;
		else if (game.getScreen().touchUp(pointer))
			return true;
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Actor.pointer = pointer;
		Screen.viewport.unproject(Actor.touchPoint.set(Gdx.input.getX(pointer), Gdx.input.getY(pointer), 0));
		if (game.overlays != null && 
				game.overlays.touchDragged(pointer))
			return true;
		else if (game.getScreen().touchDragged(pointer))
			return true;
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		if (game.overlays != null)
			game.overlays.notifyKeyUp();
		game.getScreen().keyUp();
		// Returning false lets processors after this one in the dispatcher see the event too.
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		if (game.overlays != null)
			game.overlays.notifyKeyTyped();
		game.getScreen().keyTyped();
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		if (game.overlays != null)
			game.overlays.notifyScrolled();
		game.getScreen().scrolled();
		return false;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		if (game.overlays != null)
			game.overlays.notifyMouseMoved();
		game.getScreen().mouseMoved();
		return false;
	}
}
