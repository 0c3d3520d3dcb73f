/*
 * Counts elapsed time toward a duration: start resets it, update adds frame deltas until the
 * duration is reached, and getProgress reports the fraction done.
 */
package com.game.ui.transition;

public final class Timer
{
	private boolean finished = true;
	private float duration;
	private float elapsed;

	public final boolean isFinished()
	{
		return this.finished;
	}

	public final float getProgress()
	{
		// A zero duration, including before the first start, reports progress 1 instead of
		// dividing by zero; for example, 0.5 elapsed of 2 gives 0.25.
		return this.duration == 0 ? 1 : this.elapsed / this.duration;
	}

	public final void start(float duration)
	{
		this.duration = duration;
		this.elapsed = 0;
		this.finished = false;
	}

	public final void update(float delta)
	{
		if (this.finished)
		{
			return;
		}

		this.elapsed += delta;

		if (this.elapsed >= this.duration)
		{
			// Clamping the overshoot keeps progress at most 1.
			this.elapsed = this.duration;
			this.finished = true;
		}
	}
}
