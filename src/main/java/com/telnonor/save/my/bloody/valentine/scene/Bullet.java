/*
 * Creates a small dynamic Box2D body with a sprite for a bullet and places both at a given point;
 * the constructor runs moveTo, which can be called again later to reposition the same bullet with
 * its sprite centred on the body.
 */
package com.telnonor.save.my.bloody.valentine.scene;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.telnonor.save.my.bloody.valentine.Assets;

public final class Bullet {
    Sprite sprite;
    Body body;

    public Bullet(World world, Vector2 position) {
        sprite = new Sprite(Assets.getInstance().bulletSprite);

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        body = world.createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        // Half-extents, so the collision box is 0.4 by 0.2 world units.
        shape.setAsBox(0.2f, 0.1f);
        fixtureDef.density = -0.1f;
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);

        body.setUserData("bullet");
        this.moveTo(position);
    }

    public final void moveTo(Vector2 position) {
        // Gravity scale zero stops the body from falling, so only its velocity moves it.
        this.body.setGravityScale(0);
        this.body.setTransform(position.x, position.y, 0);
        this.sprite.setPosition(body.getPosition().x - sprite.getWidth() / 2, body.getPosition().y - sprite.getHeight() / 2);
        this.body.setUserData("bullet");
    }
}
