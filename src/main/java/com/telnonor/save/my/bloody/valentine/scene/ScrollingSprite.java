/*
 * Moves a sprite sideways at a set speed and either wraps it back to the right or reverses it at
 * the edges, while its y stays at the starting height. draw shows the position set by the latest
 * update.
 */
package com.telnonor.save.my.bloody.valentine.scene;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public final class ScrollingSprite {
    private final float baseY;
    public float minX;
    public float maxX;
    public boolean wrapVertical = true;
    public boolean bounce;
    private Vector2 position = new Vector2();
    private Vector2 velocity;
    private Sprite sprite;
    private int direction = 1;
    private float spriteWidth;

    private float spriteHeight;

    public ScrollingSprite(Sprite texture, float startx, float starty, Vector2 vel) {
        this.sprite = new Sprite(texture);
        this.spriteWidth = this.sprite.getWidth();
        this.spriteHeight = this.sprite.getHeight();

        this.minX = -this.spriteWidth;
        this.maxX = 0;
        this.baseY = starty;
        this.position.set(startx, starty);
        // The vector is kept by reference, so changes the caller makes to it change the speed.
        this.velocity = vel;
    }

    public final void update(final float width, final float height, final float dt) {

        position.x += velocity.x * direction * dt;
        // minX defaults to -spriteWidth, so this fires once the sprite is fully past the left
        // edge; with width 800 and a 100-wide sprite it then jumps to x = 1700.
        if (position.x < minX) {
            if (bounce) {
                direction = -1;
            } else {
                position.x = spriteWidth + 2 * width;
            }
        }

        if (bounce) {
            // In bounce mode direction becomes -1 at minX and 1 again beyond maxX + 2 * width.
            if (position.x > maxX + 2 * width) {
                direction = 1;
            }
        }

        if (wrapVertical) {
            if (position.y > baseY) {
                if (position.y < -spriteHeight) {
                    position.y = spriteHeight + 2 * height;
                } else if (position.y > 2 * height + spriteHeight) {
                    position.y = -spriteHeight;
                }
            } else {
                position.y = baseY;
            }

        }

        sprite.setPosition(position.x, position.y);
    }

    public final void draw(final SpriteBatch batch) {
        sprite.draw(batch);
    }
}
