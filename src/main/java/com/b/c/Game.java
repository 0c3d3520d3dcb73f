/*
 * Application listener base that owns one current screen and an overlay group created on demand.
 * create builds the shared SpriteBatch, installs an InputDispatcher holding a GameInputHandler,
 * then asks the subclass for the first screen. Each frame updates and renders the screen and then
 * the overlays, so overlays draw on top; resize, pause, resume and dispose reach the screen first
 * and then the overlays.
 */
package com.b.c;

import com.b.d.GameInputHandler;
import com.b.d.InputDispatcher;
import com.game.ui.transition.TransitionSequence;
import com.game.ui.transition.Transitions;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public abstract class Game implements ApplicationListener {
	/**
	 * scale also sets the length of the screen transition; deltaTime is overwritten on each
	 * render.
	 */
	public float scale = 1.0f, deltaTime = 0.016f;
	protected Screen screen;
	public ActorGroup overlays;
	private InputDispatcher inputMux;

	public Game() {
		// Stored statically on Screen, so screens see the most recently constructed Game.
		Screen.game = this;
	}

	public abstract Screen createScreen();

	public void create() {
		Actor.batch = new SpriteBatch();
		inputMux = new InputDispatcher();
		GameInputHandler mainHandler = new GameInputHandler(this);
		inputMux.addProcessor(mainHandler);
		Gdx.input.setInputProcessor(inputMux);
		// Asks libGDX to deliver the Android back key to keyDown rather than leaving the app.
		Gdx.input.setCatchBackKey(true);
		// The first screen is created after input and the batch are ready; setScreen is not used
		// here, so show is not called for it.
		screen = createScreen();
	}

	public void setScreen(Screen screen) {
		// a transition still renders the old screen and disposes it when done
		if (!(screen instanceof TransitionSequence))
			this.screen.dispose();
		this.screen = screen;
		this.screen.show();
	}

	public void setScreenWithTransition(Screen screen) {
		// With scale 1.0 the fade-in and fade-out each take 0.5.
		final float duration = scale;
		ArrayList<Transitions.Transition> transitions = new ArrayList<Transitions.Transition>();
		transitions.add(new Transitions.FadeIn(duration * 0.5f));
		transitions.add(new Transitions.FadeOut(duration * 0.5f));
		setScreen(new TransitionSequence(this.screen, screen, transitions));
	}

	public Screen getScreen() {
		return screen;
	}

	public ActorGroup getOverlays() {
		// Stays null until first requested, which is why every lifecycle method checks it.
		if (overlays == null)
			overlays = new ActorGroup();
		return overlays;
	}

	public void removeInputProcessor(int index) {
		inputMux.removeProcessor(index);
	}

	public int getInputProcessorCount() {
		return inputMux.getProcessorCount();
	}

	@Override
	public void resume() {
		screen.resume();
		if (overlays != null)
			overlays.resume();
	}

	@Override
	public void render() {
		deltaTime = Gdx.graphics.getDeltaTime();
		screen.update(deltaTime);
		screen.render(deltaTime);

		if (overlays != null) {
			overlays.update(deltaTime);
			overlays.render(deltaTime);
		}
	}

	@Override
	public void resize(int width, int height) {
		screen.resize(width, height);
		if (overlays != null)
			overlays.resize(width, height);
	}

	@Override
	public void pause() {
		screen.pause();
		if (overlays != null)
			overlays.pause();
	}

	@Override
	public void dispose() {
		screen.dispose();
		if (overlays != null)
			overlays.dispose();
		Actor.batch.dispose();
	}
}
