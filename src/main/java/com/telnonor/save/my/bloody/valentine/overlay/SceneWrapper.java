package com.telnonor.save.my.bloody.valentine.overlay;

import com.b.c.Actor;

public final class SceneWrapper extends Actor {
    public RatePanel scene;

    public SceneWrapper(RatePanel leaderboard) {
        game.getOverlays().addActor(this);
        scene = leaderboard;
    }


    public final void resize(final float width, final float height) {
        scene.layout(width, height);
    }

    public final void show() {
        if (!scene.isAnimating()) {
            scene.show(true);
        }
    }

    public final void hide() {
        if (!scene.isAnimating()) {
            scene.dismissIfRated();
        }
    }

 

    /** {@inheritDoc}. */
    @Override
    public final void update(final float delta) {
        if (scene.isShowing()) {
            scene.act(delta);
        }
    }

    /** {@inheritDoc}. */
    @Override
    public final void render(final float delta) {
        batch.begin();
        // Draw actual scene
        scene.draw(batch);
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

        if (scene.isShowing()) {
            scene.show(false);
            return true;
        }

        return false;
    }


    /** {@inheritDoc}. */
    @Override
    public final boolean touchDown(final int pointer) {
        
        if (scene.isShowing()) {
            scene.touchDown(touchPoint.x, touchPoint.y, pointer);
            return true;
        }
        return false;
    }

    /** {@inheritDoc}. */
    @Override
    public final boolean touchUp(final int pointer) {

        if (scene.isShowing()) {
            scene.touchUp(touchPoint.x, touchPoint.y, pointer);
            return true;
        }
        return false;
    }

    /** {@inheritDoc}. */
    @Override
    public final boolean touchDragged(final int pointer) {

        if (scene.isShowing()) {
            scene.touchDragged(touchPoint.x, touchPoint.y, pointer);
            
            return true;
        }
        return false;
    }
}
