/*
 * Offers each input event to the registered processors in the order they were added and returns
 * true at the first one that handles it. Later processors never see a consumed event, and an empty
 * list makes every method return false.
 */
package com.b.d;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;

public final class InputDispatcher implements InputProcessor {
	private Array<InputProcessor> processors;

	public InputDispatcher() {
		// Starts with room for four processors and grows as more are added.
		processors = new Array<InputProcessor>(4);
	}

	public void removeProcessor(int index) {
		// libGDX Array shifts later processors down one place and throws when the index is out of
		// range.
		processors.removeIndex(index);
	}

	public void addProcessor(InputProcessor p) {
		processors.add(p);
	}

	public int getProcessorCount() {
		return processors.size;
	}

	@Override
	public boolean keyDown(int keycode) {
		// The size is read on every pass, so a processor removed during dispatch shortens the
		// loop.
		for (int i = 0; i < processors.size; i++)
			if (processors.get(i).keyDown(keycode))
				return true;
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		for (int i = 0; i < processors.size; i++)
			if (processors.get(i).keyUp(keycode))
				return true;
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		for (int i = 0; i < processors.size; i++)
			if (processors.get(i).keyTyped(character))
				return true;
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		for (int i = 0; i < processors.size; i++)
			if (processors.get(i).touchDown(screenX, screenY, pointer, button))
				return true;
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		for (int i = 0; i < processors.size; i++)
			if (processors.get(i).touchUp(screenX, screenY, pointer, button))
				return true;
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		for (int i = 0; i < processors.size; i++)
			if (processors.get(i).touchDragged(screenX, screenY, pointer))
				return true;
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		for (int i = 0; i < processors.size; i++)
			if (processors.get(i).mouseMoved(screenX, screenY))
				return true;
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		for (int i = 0; i < processors.size; i++)
			if (processors.get(i).scrolled(amountX, amountY))
				return true;
		return false;
	}
}
