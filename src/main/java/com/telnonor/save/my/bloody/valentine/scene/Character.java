/*
 * Keeps a Spine skeleton and its animation state in step with an optional Box2D body. initialize
 * must run before any other method. setPosition moves the body and the skeleton together. update
 * copies the body's position, and its angle unless lockRotation is set, onto the skeleton before
 * it advances the animation, so draw renders the current pose.
 */
package com.telnonor.save.my.bloody.valentine.scene;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.telnonor.save.my.bloody.valentine.Assets;

/**
 * Skeletal animation :D
 */
public final class Character
{
	// Asset manager
	private Assets assets = Assets.getInstance();

	// Skeleton instance
	public Skeleton skeleton;
	public AnimationState animation;
	Body body;

	boolean lockRotation;

	/**
	 * Subtracted from the body's y in update, so the skeleton sits 0.05 world units below the
	 * body's origin.
	 */
	private final float footOffset = 0.05f;

	public void initialize(SkeletonData data)
	{
		skeleton = new Skeleton(data);
		animation = new AnimationState(new AnimationStateData(data));
	}

	public void setPosition (float x, float y)
	{
		if (body != null)
			body.setTransform(x, y, 0);
		skeleton.setX(x);
		skeleton.setY(y);
	}

	public void update (float delta)
	{
		if (body != null){
			skeleton.setX(body.getPosition().x);
			skeleton.setY(body.getPosition().y - footOffset);

			// Box2D gives radians, while the bone wants degrees with the opposite sign. An angle
			// of π/2 becomes a rotation of -90.
			if (!lockRotation)
				// Rotation
				skeleton.getRootBone().setRotation(-body.getAngle() * (180 / (float)Math.PI));
		}

		// Poses the skeleton from the tracks, then advances time by delta. The world transform is
		// rebuilt last so that the bone positions match that pose.
		animation.apply(skeleton);
		animation.update(delta);
		skeleton.updateWorldTransform();
	}

	public void draw (SpriteBatch batch)
	{
		assets.skeletonRenderer.draw(batch, skeleton);
	}

	/**
	 * Play the named animation once, with the bullet sound
	 */
	public void playAnimation (String name)
	{
		// Track 0 with loop false replaces whatever is playing on that track.
		animation.setAnimation(0, name, false);
		assets.bulletSound.play();
	}
}
