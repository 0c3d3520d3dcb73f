/*
 * Adapts a RatePanel to the overlay actor callbacks. The constructor registers the wrapper in the
 * game's overlay group, and the update, draw, back and touch callbacks forward to the panel.
 * Updates and input reach the panel only while it is showing; in that state the back and touch
 * handlers return true to consume the event. Rendering draws the panel every frame inside its own
 * batch begin/end pair.
 */
package com.telnonor.save.my.bloody.valentine.overlay;

import com.b.c.Actor;

public final class SceneWrapper extends Actor {
    public RatePanel panel;

    public SceneWrapper(RatePanel panel) {
        game.getOverlays().addActor(this);
        this.panel = panel;
    }


    public final void resize(final float width, final float height) {
        panel.layout(width, height);
    }

    public final void showBeforeExit() {
        // Both show methods ignore the request while the panel is animating, so repeated calls
        // during a transition have no effect.
        if (!panel.isAnimating()) {
            panel.show(true);
        }
    }

    public final void showFromMenu() {
        if (!panel.isAnimating()) {
            panel.showIfOnline();
        }
    }

 

    /** {@inheritDoc}. */
    @Override
    public final void update(final float delta) {
        if (panel.isShowing()) {
            panel.act(delta);
        }
    }

    /** {@inheritDoc}. */
    @Override
    public final void render(final float delta) {
        // The panel is drawn whether or not it is showing; what appears is left to the panel's own
        // draw.
        batch.begin();
        // Draw actual panel
        panel.draw(batch);
        // Render
        batch.end();
    }

    /** {@inheritDoc}. */
    @Override
    public final void resume() {

    }

    /** {@inheritDoc}. */
    @Override
    public final void pause() {

    }

    /** {@inheritDoc}. */
    @Override
    public final void dispose() {

    }


    /** {@inheritDoc}. */
    @Override
    public final boolean onBackPressed() {

        if (panel.isShowing()) {
            // Back while the panel is showing hides it and consumes the event; otherwise false
            // lets the event pass on.
            panel.show(false);
            return true;
        }

        return false;
    }


    /** {@inheritDoc}. */
    @Override
    public final boolean touchDown(final int pointer) {
        
        if (panel.isShowing()) {
            // Coordinates come from the inherited touchPoint field, not from the arguments; only
            // the pointer index is passed in.
            panel.touchDown(touchPoint.x, touchPoint.y, pointer);
            return true;
        }
        return false;
    }

    /** {@inheritDoc}. */
    @Override
    public final boolean touchUp(final int pointer) {

        if (panel.isShowing()) {
            panel.touchUp(touchPoint.x, touchPoint.y, pointer);
            return true;
        }
        return false;
    }

    /** {@inheritDoc}. */
    @Override
    public final boolean touchDragged(final int pointer) {

        if (panel.isShowing()) {
            panel.touchDragged(touchPoint.x, touchPoint.y, pointer);
            
            return true;
        }
        return false;
    }
}
