/*
 * Keeps a list of scrolling sprites and advances them together, giving each the same width, height
 * and time step in insertion order.
 */
package com.telnonor.save.my.bloody.valentine.scene;

import java.util.ArrayList;

public final class ScrollingLayer {

    public ArrayList<ScrollingSprite> clouds;

    public ScrollingLayer() {
        clouds = new ArrayList<ScrollingSprite>();
    }

    public final void add( ScrollingSprite sprite) {
        clouds.add(sprite);
    }

    public final void update(final float width, final float height, final float dt) {
        for (final ScrollingSprite cloud : clouds) {
            cloud.update(width, height, dt);
        }
    }

}
