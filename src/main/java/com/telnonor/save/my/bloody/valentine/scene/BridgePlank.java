/*
 * Pairs a physics body with two copies of one sprite, which GameStage draws side by side so that
 * together they follow the body's position and angle.
 */
package com.telnonor.save.my.bloody.valentine.scene;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;

public final class BridgePlank {
    public Sprite[] halves;
    public Body body;
    public float width;
    public float height;

    public BridgePlank(Body body, Sprite sprite, float width, float height) {
        this.halves = new Sprite[2];
        this.body = body;

        for (int i = 0; i < halves.length; ++i) {
            halves[i] = new Sprite(sprite);
        }

        // The origins are mirrored so both halves pivot on the body centre: half 0 starts at x -
        // width/2 with origin +width/2, and half 1 starts at x + width/2 with origin -width/2.
        halves[0].setOrigin(width/2, height/2);
        halves[1].setOrigin(-width/2, height/2);
        this.width = width;
        this.height = height;

    }
}
