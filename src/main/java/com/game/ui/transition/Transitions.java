/*
 * Timed full-screen transition effects. Transition owns a ShapeRenderer, reads the screen size at
 * construction and starts a Timer for the given duration. advance feeds frame time to the timer,
 * and getProgress and isFinished read from it. FadeIn draws the outgoing screen under black whose
 * alpha follows progress. FadeOut draws the incoming screen under black whose alpha is one minus
 * progress, so running FadeIn then FadeOut fades to black and back.
 */
package com.game.ui.transition;

import com.b.c.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;

public final class Transitions
{
	public static class Transition implements Disposable
	{
		public ShapeRenderer shapes;
		public final float screenWidth;
		public final float screenHeight;

		private Timer timer;

		public Transition(float duration)
		{
			this.shapes = new ShapeRenderer();
			
			// Read once, so later window resizes are not picked up.
			this.screenWidth = Gdx.graphics.getWidth();
			this.screenHeight = Gdx.graphics.getHeight();

			this.timer = new Timer();
			// The timer starts here but moves only when advance is called.
			this.timer.start(duration);
		}

		protected final float getProgress()
		{
			return this.timer.getProgress();
		}

		public final void advance(float delta)
		{
			this.timer.update(delta);
		}

		/**
		 * The base version draws nothing; subclasses supply the effect.
		 */
		public void render(Screen from, Screen to) {}

		public final boolean isFinished()
		{
			return this.timer.isFinished();
		}

		@Override
		public void dispose() {
			// Only the renderer needs freeing; the subclasses' Color objects hold no native
			// resources.
			shapes.dispose();
		}
	}
	
	public static final class FadeIn extends Transition
	{
		Color color;
		
		public FadeIn(float duration) {
			super(duration);
			color = new Color();
		}

		@Override
		public void render(Screen from, Screen to) {
			// The screen is rendered with the framework's frame delta, not the delta passed to
			// advance.
			float delta = Gdx.graphics.getDeltaTime();
			
			from.render(delta);

			// Cover the previous screen with black, more opaque as the transition progresses
			this.color.set(0, 0, 0, getProgress());
			// Blending must be on for the black rectangle's alpha to take effect, and it is turned
			// off afterwards so later drawing is not blended.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			
			this.shapes.setColor(this.color);
		    this.shapes.begin(ShapeRenderer.ShapeType.Filled);
		    this.shapes.rect(0, 0, this.screenWidth, this.screenHeight);
		    this.shapes.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		    
			Screen.onFadeInFrame();
		}
	}
	
	public static final class FadeOut extends Transition
	{
		Color color;
		
		public FadeOut(float duration) {
			super(duration);
			color = new Color();
		}

		@Override
		public void render(Screen from, Screen to) {
			float delta = Gdx.graphics.getDeltaTime();
			
			// Unlike FadeIn, this draws the target screen underneath the overlay.
			to.render(delta);

			// Reveal the next screen as the black overlay fades away
			this.color.set(0, 0, 0, 1 - getProgress());
			Gdx.gl.glEnable(GL20.GL_BLEND);
			
			this.shapes.setColor(this.color);
		    this.shapes.begin(ShapeRenderer.ShapeType.Filled);
		    this.shapes.rect(0, 0, this.screenWidth, this.screenHeight);
		    this.shapes.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);

			
			Screen.onFadeOutFrame();
		}
	}
}
