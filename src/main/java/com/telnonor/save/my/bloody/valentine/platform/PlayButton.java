/*
 * Draws an animated Spine skeleton as a touchable promo button and opens the platform promo when
 * it is tapped. place must be called to position both the skeleton and its hit rectangle before
 * touches match, and render must then be called every frame.
 */
package com.telnonor.save.my.bloody.valentine.platform;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.b.c.Screen;
import com.engine.layout.Layout;
import com.telnonor.save.my.bloody.valentine.Assets;
import com.telnonor.save.my.bloody.valentine.GameController;

public final class PlayButton {

    /**
     * Shrinks the hit rectangle: 260 by 150 becomes 156 by 90.
     */
    private static final float scale = 0.6f;
    private SkeletonRenderer renderer;
    private Skeleton skeleton;
    private AnimationState animState;
    private PolygonSpriteBatch batch;
    private Assets assets;
    private Rectangle bounds;

    /**
     * The skeleton is created after the animation state, and the looping "idle" animation is
     * applied to it on each render.
     */
    public PlayButton() {
        assets = Assets.getInstance();
        batch = new PolygonSpriteBatch();
        bounds = new Rectangle(0, 0, 260 * scale, 150 * scale);
        renderer = new SkeletonRenderer();

        AnimationStateData stateData = new AnimationStateData(assets.planeAnimation);
        animState = new AnimationState(stateData);
        animState.setAnimation(0, "idle", true);

        skeleton = new Skeleton(assets.planeAnimation);
    }

    /**
     * Advances a fixed 0.016 seconds per call, not the real frame time, so the animation speed
     * depends on the frame rate.
     */
    public final void render() {
        animState.update(0.016f);
        animState.apply(skeleton);
        skeleton.updateWorldTransform();
        batch.setProjectionMatrix(Screen.viewport.combined);
        batch.begin();
        renderer.draw(batch, skeleton);
        batch.end();
    }

    /**
     * Only the batch is released; the renderer and skeleton hold no native resources here.
     */
    public final void dispose() {
        batch.dispose();
    }

    /**
     * Both the skeleton and the bounds follow the placed point: bounds.x lies 210 × 0.6 = 126
     * units left of the skeleton x, and bounds.y sits at the skeleton y.
     */
    public final void place(final float x, final float y) {

        skeleton.setX(Layout.coordinate(Layout.Align.RIGHT, x, -60.0f));
        skeleton.setY(Layout.coordinate(Layout.Align.TOP, y, -100.0f));
        skeleton.updateWorldTransform();
        bounds.x = skeleton.getX() - 210.0f * scale;
        bounds.y = skeleton.getY();
    }

    /**
     * Returns true when the tap lands in bounds, so callers can stop passing the touch on.
     */
    public final boolean onTouch(final float x, final float y) {
        if (hitTest(x, y)) {
            GameController.getInstance().controller.callbacks.showPromo();
            return true;
        }

        return false;
    }

    public final boolean hitTest(final float x, final float y) {
        return bounds.contains(x, y);
    }
}
