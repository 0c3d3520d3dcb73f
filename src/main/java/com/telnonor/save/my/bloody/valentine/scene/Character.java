package com.telnonor.save.my.bloody.valentine.scene;

import com.a.a.j;
import com.a.a.k;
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
	public j skeleton;
	public com.a.a.b animation;
	Body body;

	boolean lockRotation;

	private final float footOffset = 0.05f;

	public void initialize(k data)
	{
		skeleton = new j(data);
		animation = new com.a.a.b(new com.a.a.c(data));
	}

	public void setPosition (float x, float y)
	{
		if (body != null)
			body.setTransform(x, y, 0);
		skeleton.a(x);
		skeleton.b(y);
	}

	public void update (float prevTime)
	{
		if (body != null){
			skeleton.a(body.getPosition().x);
			skeleton.b(body.getPosition().y - footOffset);

			if (!lockRotation)
				// Rotation
				skeleton.c().a(-body.getAngle() * (180 / (float)Math.PI));
		}

		skeleton.a();
		animation.a(skeleton);
		animation.a(prevTime);
	}

	public void draw (SpriteBatch batch)
	{
		assets.animationData.a(batch, skeleton);
	}

	/**
	 * Play the named animation once, with the bullet sound
	 */
	public void playAnimation (String name)
	{
		animation.a(name, false);
		assets.bulletSound.play();
	}
}
