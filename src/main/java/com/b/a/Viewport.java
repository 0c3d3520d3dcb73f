package com.b.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

// A camera of a virtual size, centred so that (0,0) is the bottom left; unprojects window points.
public final class Viewport extends OrthographicCamera {

	public Viewport(float width, float height) {
		super(width, height);
		centerOn(width / 2, height / 2);
	}

	// Keeps the virtual width and fits the height to the window's aspect.
	public void fitToScreen() {
		viewportHeight = viewportWidth * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
		centerOn(viewportWidth / 2, viewportHeight / 2);
	}

	public void centerOn(float x, float y) {
		position.set(x, y, 0);
		update();
	}

	public float getViewportWidth() {
		return viewportWidth;
	}

	public float getViewportHeight() {
		return viewportHeight;
	}
}
