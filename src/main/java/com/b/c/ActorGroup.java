/*
 * Keeps an ordered list of actors and forwards lifecycle and input calls to them. Lifecycle calls
 * and key notifications go to every actor in insertion order. Back key and touch events go from
 * the last added to the first and stop at the first actor that returns true, so later actors act
 * as the top layer.
 */
package com.b.c;

import java.util.ArrayList;

public final class ActorGroup {
	private ArrayList<Actor> actors;
	/**
	 * Cached copy of actors.size(), refreshed by addActor and removeActor; every loop uses it as
	 * its bound.
	 */
	private int count;

	public ActorGroup() {
		actors = new ArrayList<Actor>();
	}

	public void addActor(Actor a) {
		actors.add(a);
		count = actors.size();
	}

	public void removeActor(Actor a) {
		// Removes only the first equal occurrence; an actor not in the list leaves it unchanged.
		actors.remove(a);
		count = actors.size();
	}

	public void update(float delta) {
		for (int i = 0; i < count; i++)
			actors.get(i).update(delta);
	}

	public void render(float delta) {
		for (int i = 0; i < count; i++)
			actors.get(i).render(delta);
	}

	public void pause() {
		for (int i = 0; i < count; i++)
			actors.get(i).pause();
	}

	public void resume() {
		for (int i = 0; i < count; i++)
			actors.get(i).resume();
	}

	public void dispose() {
		for (int i = 0; i < count; i++)
			actors.get(i).dispose();
	}

	// Topmost actor first; stops at the first one that consumes the event.
	public boolean handleBackKey() {
		for (int i = count - 1; i >= 0; i--)
			if (actors.get(i).onBackPressed())
				return true;
		return false;
	}

	/**
	 * Same top-first, stop-on-true order as handleBackKey.
	 */
	public boolean touchDown(int pointer) {
		for (int i = count - 1; i >= 0; i--)
			if (actors.get(i).touchDown(pointer))
				return true;
		return false;
	}

	public boolean touchUp(int pointer) {
		for (int i = count - 1; i >= 0; i--)
			if (actors.get(i).touchUp(pointer))
				return true;
		return false;
	}

	public boolean touchDragged(int pointer) {
		for (int i = count - 1; i >= 0; i--)
			if (actors.get(i).touchDragged(pointer))
				return true;
		return false;
	}

	public void resize(int width, int height) {
		for (int i = 0; i < count; i++)
			actors.get(i).resize(width, height);
	}

	/**
	 * Every actor gets the key whatever it returns, and false is returned so the caller still
	 * passes the key on to the screen.
	 */
	public boolean keyDown(int keycode) {
		for (int i = 0; i < count; i++)
			actors.get(i).keyDown(keycode);
		return false;
	}

	public boolean notifyKeyUp() {
		for (int i = 0; i < count; i++)
			actors.get(i).keyUp();
		return false;
	}

	public boolean notifyKeyTyped() {
		for (int i = 0; i < count; i++)
			actors.get(i).keyTyped();
		return false;
	}

	public boolean notifyScrolled() {
		for (int i = 0; i < count; i++)
			actors.get(i).scrolled();
		return false;
	}

	public boolean notifyMouseMoved() {
		for (int i = 0; i < count; i++)
			actors.get(i).mouseMoved();
		return false;
	}
}
