/*
 * Callback contract for game events: count changes, elapsed time, and being shown or hidden.
 */
package com.b.c;

public interface GameListener {
	public void onCountChanged(int diff);

	public void onElapsed(long elapsed);

	public void onShow();

	public void onHide();
}
