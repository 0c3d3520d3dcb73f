/*
 * A Screen that plays a list of transitions from one screen to another, one at a time, and then
 * hands the game over to the target screen. Each render advances the current transition by delta,
 * lets it draw using both screens, and moves on once it reports finished. An empty list switches
 * screens on the first render.
 */
package com.game.ui.transition;

import com.b.c.Screen;

import java.util.ArrayList;

public final class TransitionSequence extends Screen
{
	ArrayList<Transitions.Transition> transitions;
	Screen from;
	Screen to;
	int index;
	
	public TransitionSequence(Screen from, Screen to, ArrayList<Transitions.Transition> transitions)
	{
		this.from = from;
		this.to = to;
		this.transitions = transitions;
		this.index = 0;
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public void render(float delta) {
		// Once every transition has run, hand over to the target screen
		if (index >= transitions.size()) {
			game.setScreen(to);
			return;
		}
		// Advances before drawing, so the progress drawn includes this frame's time.
		transitions.get(index).advance(delta);
		transitions.get(index).render(from, to);
		if (transitions.get(index).isFinished()) {
			// The index moves only after the finishing frame is drawn, so the next transition
			// starts on the next render.
			index = index + 1;
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public boolean isAdReady() {
		return false;
	}

	@Override
	public boolean touchDown(int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int pointer) {
		return false;
	}

	@Override
	public boolean touchDragged(int pointer) {
		return false;
	}
	
	@Override
    public void dispose() {
    	super.dispose();
    	// The from screen and each transition are disposed here; to is not, since it becomes the
    	// active screen.
    	from.dispose();
    	for (Transitions.Transition transition : transitions)
    		transition.dispose();
    }
	
	public boolean isOverlay() {
		return false;
	}
}
