package com.telnonor.save.my.bloody.valentine.overlay;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.engine.layout.Layout;
import com.b.c.Actor;
import com.telnonor.save.my.bloody.valentine.Assets;
import com.telnonor.save.my.bloody.valentine.GameController;
import com.telnonor.save.my.bloody.valentine.MainGame;

/**
 * Rate prompt that, while active, swallows all input and is dismissed by the first touch after two
 * seconds.
 */
public final class TimedOverlay extends Actor {


    /** Whether the overlay is active. */
    private boolean active;
    /** The timer which controls the overlay. */
    private float elapsed;

    // Visible sprites
    /** The overlay drawn behind the button. */
    public Sprite backgroundSprite = Assets.getInstance().rateMaskSprite;
    /** The button sprite. */
    public Sprite buttonSprite = Assets.getInstance().rateUsSprite;


    /** Primary constructor. */
    public TimedOverlay() {
        game.getOverlays().addActor(this);
    }


    /**
     * Position the overlay dynamically.
     * @param x The x coordinate of this screen
     * @param y The y coordinate of this screen
     */
    public final void placeAt(final float x, final float y) {
        // Only the button is positioned; the background keeps its own placement.
        Layout.alignSprite(buttonSprite, Layout.Align.CENTER, Layout.Align.CENTER, x, y, 0, 0);
    }


    /**
     * Drawing code.
     * @param delta The time in seconds since the last frame
     */
    @Override
    public final void render(final float delta) {

        if (active) {
            batch.begin();
            // Draw actual scene
            backgroundSprite.draw(batch);
            buttonSprite.draw(batch);
            // Render
            batch.end();
        }
    }

    /** {@inheritDoc}. */
    @Override
    public final void update(final float delta) {
        if (active) {
            elapsed += delta;
            // Clamped at five seconds, since only the two-second threshold reads the timer.
            if (elapsed > 5.0f) {
                elapsed = 5.0f;
            }
        }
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
        // Back is consumed while active but does not dismiss the overlay.
        return active;
    }


    /** {@inheritDoc}. */
    @Override
    public final boolean touchDown(final int pointer) {
        
        if (active) {
            // Only pass after 2 seconds
            if (elapsed >= 2.0f) {
                // Any touch after the delay dismisses. Only a touch inside the button asks to
                // rate, because && skips rateGame otherwise, and the game is marked rated only if
                // rateGame returns true.
                Assets.getInstance().clickSound.play();
                setActive(false);
                if (buttonSprite.getBoundingRectangle().contains(touchPoint.x, touchPoint.y) && MainGame.platform.rateGame()) {
                    GameController.getInstance().markRated();
                }
            }

            // Touches before two seconds are consumed but do nothing.
            return true;
        }
        return false;
    }

    /** {@inheritDoc}. */
    @Override
    public final boolean touchUp(final int pointer) {
        
        return active;
    }

    /** {@inheritDoc}. */
    @Override
    public final boolean touchDragged(final int pointer) {
        
        return active;
    }


    /**
     * Change activation state.
     * @param active The new state
     */
    public final void setActive(final boolean active) {
        this.active = active;
        // The timer resets on every state change, so each activation waits the full two seconds.
        this.elapsed = 0.0f;
    }
}
