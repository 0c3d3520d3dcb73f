/*
 * Builds a dynamic Box2D box that cannot rotate and falls at a fixed speed; it becomes a particle
 * explosion once other code tags it "hit" through its user data. The constructor creates the body
 * and its fixture, then calls reset. reset can also recycle the obstacle: it moves it, restores
 * its velocity and tag, and reloads the effect. triggerHit plays the explosion at most once per
 * reset and parks the body at (-20, -100). draw renders the particles, and drawShape draws the box
 * as a filled black rectangle.
 */
package com.telnonor.save.my.bloody.valentine.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public final class Obstacle
{
	/// Physics body
	private Body body;
	private float width, height;

	/// A flag to check for a previous trigger
	private boolean triggered;

	/// An explosion!!
	private ParticleEffect particles;

	public Obstacle (World world, Vector2 position, final float width, final float height)
	{
		// Remember the dimensions for drawing
		this.width = width;
		this.height = height;

		// Create box2d body
		BodyDef boxDef = new BodyDef();
		boxDef.type = BodyDef.BodyType.DynamicBody;
		body = world.createBody(boxDef);

		// Create the shape
		FixtureDef shapeDef = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, so a width of 2 spans from -1 to 1 around the body's
		// center.
		shape.setAsBox(width / 2, height / 2);
		shapeDef.shape = shape;
		shapeDef.density = 6.0f;
		shapeDef.restitution = 0.2f;
		// Add the shape
		body.createFixture(shapeDef);
		// The fixture keeps its own copy of the shape, so the native shape is freed as soon as the
		// fixture exists.
		shape.dispose();
		body.setUserData("obstacle");
		// Fixed rotation keeps the box axis-aligned, which matches the unrotated rectangle drawn
		// in drawShape.
		body.setFixedRotation(true);

		reset(position);
	}

	public void reset (Vector2 position)
	{
		body.setTransform(position, 0);
		// Every reset starts the obstacle falling at 5 units per second, whatever motion it had
		// before.
		body.setLinearVelocity(0.0f, -5.0f);
		// The tag goes back to "obstacle" because triggerHit compares it with "hit"; it also keeps
		// getUserData non-null.
		body.setUserData("obstacle");

		// Create explosion particle effect
		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("data/particle/particle_1.pe"), Gdx.files.internal("data/particle"));
		// The new effect loads before the old one is freed. On the constructor's first call
		// particles is still null, so nothing is disposed.
		if (particles != null)
			particles.dispose();
		particles = effect;

		triggered = false;
	}

	/**
	 * Does nothing unless the body's user data equals "hit". The triggered flag blocks a second
	 * explosion until reset clears it.
	 */
	public void triggerHit ()
	{
		// Return if already triggered or not hit
		if (triggered || !body.getUserData().equals("hit"))
			return;

		// Set position, width and height
		particles.setPosition(body.getPosition().x, body.getPosition().y);
		particles.start();
		for (ParticleEmitter e : particles.getEmitters())
		{
			// The spawn area is widened to the obstacle's size, so the particles cover the whole
			// box rather than one point.
			e.getSpawnWidth().setHigh(width);
			e.getSpawnHeight().setHigh(height);
		}

		// Hide
		body.setTransform(-20.0f, -100.0f, 0.0f);

		// Set animation trigger
		triggered = true;
	}

	/// ---------------------------------------------------------------------
	/// Drawing
	/// ---------------------------------------------------------------------

	public void draw (final SpriteBatch batch, float delta)
	{
		// Draw particle effect
		particles.draw(batch, delta);
	}

	public void dispose ()
	{
		particles.dispose();
	}

	public void drawShape (ShapeRenderer renderer)
	{
		renderer.setColor(Color.BLACK);
		renderer.begin(ShapeRenderer.ShapeType.Filled);

		// Box2D positions mark the center, so half the size is subtracted to get the lower-left
		// corner. A 2 by 1 box at (3, 4) draws from (2, 3.5).
		renderer.rect(body.getPosition().x - width / 2, body.getPosition().y - height / 2, width, height);
		renderer.end();
	}
}
