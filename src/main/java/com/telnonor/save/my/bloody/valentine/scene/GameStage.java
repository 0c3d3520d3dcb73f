/*
 * Runs one round of the shooting scene in a Box2D world. The round has a rope bridge, a gunner
 * that fires pooled bullets, obstacles dropped from a plane moving on a tween, and a hero with a
 * sensor edge. A contact listener records outcomes by rewriting body user data and setting flags,
 * and update applies the changes that cannot happen during the physics step. update must run
 * before render each frame. finished becomes true either winTime seconds after an obstacle strikes
 * a bridge joint, or when the hero's hit animation completes.
 */
package com.telnonor.save.my.bloody.valentine.scene;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.b.c.Screen;
import com.b.a.Viewport;
import com.engine.layout.Layout;
import com.telnonor.save.my.bloody.valentine.Assets;
import com.telnonor.save.my.bloody.valentine.GameController;
import com.telnonor.save.my.bloody.valentine.PositionAccessor;

import java.util.ArrayList;

public final class GameStage {

    /**
     * Counts bullet-obstacle collisions.
     */
    public int hits;
    /**
     * Read by the owner to end the round.
     */
    public boolean finished;
    private Assets assets;
    private SpriteBatch batch;
    private ShapeRenderer shapes;
    private GameController controller;
    private Viewport camera;
    private float halfWidth;
    private float halfHeight;
    private Sprite woodSprite;
    private Sprite treeSprite;
    private Sprite platformSprite;
    private TweenManager tweenManager;

    private ArrayList<Obstacle> obstacles;
    private Bullet[] bullets;
    private int gunIndex;

    private Character gunner;
    private Character plane;
    private Character hero;

    private World world;
    private RopeBridge bridge;

    /**
     * Joints cannot be destroyed while the world is stepping, so the listener only records the
     * joint here and update destroys it after world.step.
     */
    private RevoluteJoint pendingJoint;
    private boolean jointToDestroy;

    private float countdown;
    private float winTime = 2.0f;
    private float spawnInterval = 2.0f;
    private float spawnTimer;
    private int obstacleIndex;
    /**
     * Also caps the obstacle pool at 6; the bullet pool gets half of this, 3.
     */
    private final int maxBullets = 6;
    /**
     * Set once by the first obstacle-joint contact; it starts the win countdown and blocks further
     * firing.
     */
    private boolean over;

    public GameStage() {
        assets = Assets.getInstance();
        hits = 0;
        obstacles = new ArrayList<>();
        bullets = new Bullet[maxBullets / 2];
        obstacleIndex = 0;

        controller = GameController.getInstance();
        batch = Screen.batch;
        shapes = assets.shapeRenderer;

        // The viewport is 12 units wide, so halfWidth is 6.
        camera = new Viewport(12, 21.35f);

        halfWidth = camera.getViewportWidth() / 2;
        halfHeight = camera.getViewportHeight() / 2;

        tweenManager = assets.tweenManager;

        platformSprite = assets.platformSprite;
        Layout.alignSprite(platformSprite, Layout.Align.LEFT, Layout.Align.BOTTOM, halfWidth, halfHeight, 0f, 0f);

        treeSprite = assets.treeSprite;
        Layout.alignToSprite(treeSprite, Layout.Align.LEFT, Layout.Align.TOP, platformSprite, 0f, 0f);

        world = new World(new Vector2(0, -10f), true);

        // init bridge
        float left = (2 * halfWidth - platformSprite.getWidth()) / 2 + platformSprite.getWidth() - 0.35f;
        float bottom = platformSprite.getHeight() - 0.1f;
        float bridgeDistance = ((2 * halfWidth) - platformSprite.getWidth()) + 0.1f;
        bridge = new RopeBridge(world, left, bottom, bridgeDistance);

        // place wood sprite
        woodSprite = assets.woodSprite;
        Layout.alignToSprite(woodSprite, Layout.Align.RIGHT, Layout.Align.TOP, platformSprite, -1.0f, -0.35f);

        // init bullets
        for (int i = 0; i < bullets.length; ++i) {
            // Bullets start off-screen at (-10, -20) until the gunner fires them.
            bullets[i] = new Bullet(world, new Vector2(-10.0f, -20.0f));
        }

        world.setContactListener(new ContactListener() {
            @Override
            public void postSolve(final Contact contact, final ContactImpulse impulse) {

            }

            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();
                // resolve the contact from both sides
                resolveContact(fixtureA, fixtureB);
                resolveContact(fixtureB, fixtureA);
            }

            private void resolveContact(Fixture fixtureA, Fixture fixtureB) {

                Object userDataA = fixtureA.getBody().getUserData();
                Object userDataB = fixtureB.getBody().getUserData();

                if (userDataA instanceof String && userDataA.equals("obstacle")) {
                    if (userDataB instanceof String && userDataB.equals("bullet")) {
                        // The obstacle becomes a sensor so it falls through the bridge instead of
                        // pushing on it.
                        fixtureA.getBody().setUserData("hit");
                        fixtureA.getBody().getFixtureList().get(0).setSensor(true);

                        // The bullet is only tagged here; update moves it off-screen after the
                        // step.
                        fixtureB.getBody().setUserData("destroy");

                        assets.explodeSound.play();
                        controller.addPoints(10);
                        hits++;
                    }

                    // A contact with a body carrying a RevoluteJoint ends the round; over makes it
                    // count only once.
                    if (!over && userDataB instanceof RevoluteJoint) {
                        pendingJoint = (RevoluteJoint) userDataB;
                        jointToDestroy = true;
                        over = true;
                        assets.collideSound.play();
                    }
                }

                if (userDataA instanceof String && userDataA.equals("girl")) {
                    // lockRotation doubles as a "hero already hit" flag, so a second bullet
                    // neither replays the animation nor adds another headshot.
                    if (!hero.lockRotation && userDataB instanceof String && userDataB.equals("bullet")) {
                        hero.animation.setAnimation(0, "shooting_pose2", false);
                        hero.lockRotation = true;
                        controller.addHeadShot();
                    }
                }

            }

            @Override
            public void preSolve(final Contact contact, final Manifold oldManifold) {

            }

            @Override
            public void endContact(Contact contact) {
            }
        });

        // init gunner
        gunner = new Character();
        gunner.initialize(assets.anotherHeroAnimation);
        gunner.animation.setAnimation(0, "firingpose", true);
        gunner.setPosition(platformSprite.getWidth() - 1.5f, platformSprite.getHeight());

        gunner.animation.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {

            }

            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
                String eventName = event.getData().getName();
                // Each "fire" event launches the next pooled bullet from the "bone" bone at 16
                // units per second to the right, cycling through indices 0, 1, 2, 0.
                if (eventName.equals("fire")) {
                    Bone bone = gunner.skeleton.findBone("bone");
                    float px = bone.getWorldX();
                    float py = bone.getWorldY();
                    bullets[gunIndex].moveTo(new Vector2(px, py));
                    bullets[gunIndex].body.setLinearVelocity(16f, 0);

                    gunIndex++;
                    gunIndex %= bullets.length;
                }
            }
        });

        // init plane
        plane = new Character();
        plane.initialize(assets.villainAnimation);
        plane.animation.setAnimation(0, "flying_plane", true);
        plane.setPosition(halfWidth, halfHeight + 6.0f);


        // The plane drops from halfHeight + 6 to halfHeight + 5, then swings between x = halfWidth
        // - 0.5 and halfWidth + 2, taking 2 seconds per leg, back and forth with no end.
        Timeline tween = Timeline.createSequence().
                push(Tween.to(plane.skeleton, PositionAccessor.POS_XY, 2.0f)
                        .target(halfWidth - 0.5f, halfHeight + 5.0f))
                        .push(Tween.to(plane.skeleton, PositionAccessor.POS_XY, 2.0f)
                                .target(halfWidth + 2.0f, halfHeight + 5.0f))
                        .repeatYoyo(Tween.INFINITY, 0);
        tween.start(tweenManager);

        //init hero

        hero = new Character();

        FixtureDef fixtureDef = new FixtureDef();
        FixtureDef sensor = new FixtureDef();
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bodyDef);

        // The feet are a 1 by 0.2 box that rests on the platform with full friction.
        PolygonShape shape = new PolygonShape();
        shape.set(new float[]{
                -0.5f, 0.0f,
                +0.5f, 0.0f,
                +0.5f, 0.2f,
                -0.5f, 0.2f
        });
        fixtureDef.density = 2.0f;
        fixtureDef.shape = shape;
        fixtureDef.friction = 1.0f;
        body.createFixture(fixtureDef);

        EdgeShape edgeShape = new EdgeShape();
        // The sensor runs along the hero's left side, 2 units high; it reports bullets coming from
        // the left without pushing them.
        edgeShape.set(-0.5f, 0.0f, -0.5f, 2.0f);

        sensor.density = 0.1f;
        sensor.shape = edgeShape;
        sensor.isSensor = true;
        body.createFixture(sensor);

        body.setUserData("girl");
        hero.body = body;

        hero.initialize(assets.heroAnimation);
        hero.animation.setAnimation(0, "standing_pose", true);
        hero.setPosition(2 * halfWidth - 2, platformSprite.getHeight());
        hero.skeleton.setToSetupPose();
        // The gunner always gets the opposite skin to the hero.
        if (!controller.isMale()) {
            hero.skeleton.setSkin("woman");
            gunner.skeleton.setSkin("man");
        } else {
            hero.skeleton.setSkin("man");
            gunner.skeleton.setSkin("woman");
        }
        hero.animation.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
            }

            @Override
            public void complete(AnimationState.TrackEntry entry) {
                // Only the one-shot hit animation on track 0 counts, since lockRotation is set
                // only when it starts.
                if (hero.lockRotation && entry.getTrackIndex() == 0) {
                    finished = true;
                }
            }
        });

        // One short step places bodies, skeletons and the plane before the first render.
        this.update(0.015f);
    }

    public final void update(final float dt) {
        tweenManager.update(dt);
        if (over) {
            countdown += dt;
            if (countdown >= winTime) {
                finished = true;
            }
        }

        // Runs 4 velocity iterations and 4 position iterations; contact callbacks fire inside this
        // call.
        world.step(dt, 4, 4);

        camera.update();

        if (jointToDestroy) {
            world.destroyJoint(pendingJoint);
            jointToDestroy = false;
        }

        plane.update(dt);
        hero.update(dt);
        gunner.update(dt);

        spawnTimer += dt;
        // The overshoot is kept: a timer of 2.03 against 2.0 leaves 0.03. The first obstacle comes
        // after 2 seconds, and later gaps are random between 0.6 and 1.0 seconds.
        if (spawnTimer > spawnInterval) {
            spawnTimer -= spawnInterval;
            spawnInterval = MathUtils.random(0.6f, 1.0f);
            Skeleton skeleton = plane.skeleton;
            final float size = MathUtils.random(0.4f, 1.5f);
            final float health = MathUtils.random(0.7f, 1.8f);

            //cap obstacles
            if (obstacles.size() >= maxBullets) {
                obstacles.get(obstacleIndex).reset(new Vector2(skeleton.getX(), skeleton.getY()));
                obstacleIndex++;
                obstacleIndex %=maxBullets;
            } else {
                obstacles.add(new Obstacle(world, new Vector2(skeleton.getX(), skeleton.getY()), size, health));
            }

        }

        for (int i = 0; i < bullets.length; ++i) {
            Bullet bullet = bullets[i];
            if (bullet.body.getUserData().equals("destroy") ) {
                // Tagged bullets are parked far outside the view at (40, -50).
                bullet.body.setTransform(40.0f, -50.0f, 0);
            }
        }

        for (final Obstacle obstacle : obstacles) {
            obstacle.triggerHit();
        }
    }

    public final void startFiring() {
        // Firing is refused after the hero is hit or the round is over.
        if (!hero.lockRotation && !over) {
            gunner.playAnimation("firing");
        }
    }

    public final void render(final float dt) {
        // render background
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        platformSprite.draw(batch);
        treeSprite.draw(batch);
        woodSprite.draw(batch);

        // each plank is drawn as two halves following its body
        for (final BridgePlank plank : bridge.planks) {
            plank.halves[0].setPosition(plank.body.getPosition().x - plank.width / 2, plank.body.getPosition().y - plank.height / 2);
            plank.halves[0].setRotation((float) Math.toDegrees(plank.body.getAngle()));
            plank.halves[0].draw(batch);
            plank.halves[1].setPosition(plank.body.getPosition().x + plank.width / 2, plank.body.getPosition().y - plank.height / 2);
            plank.halves[1].setRotation((float) Math.toDegrees(plank.body.getAngle()));
            plank.halves[1].draw(batch);
        }

        for (int i = 0; i < bullets.length; ++i) {
            Bullet bullet = bullets[i];
            bullet.sprite.setPosition(bullet.body.getPosition().x - bullet.sprite.getWidth() / 2,
                    bullet.body.getPosition().y - bullet.sprite.getHeight() / 2);
            bullet.sprite.draw(batch);
        }

        gunner.draw(batch);
        hero.draw(batch);

        for (final Obstacle obstacle : obstacles) {
            obstacle.draw(batch, dt);
        }
        // The batch is closed before the shape pass and reopened afterwards, so the plane is drawn
        // over the obstacle shapes.
        batch.end();

        shapes.setProjectionMatrix(camera.combined);
        for (final Obstacle obstacle : obstacles) {
            obstacle.drawShape(shapes);
        }

        batch.begin();
        plane.draw(batch);
        batch.end();
    }

    /**
     * The batch and shape renderer are taken from Screen and Assets and are not released here.
     * killAll stops every tween on the shared manager, the plane loop included.
     */
    public final void dispose() {
        for (final Obstacle obstacle : obstacles) {
            obstacle.dispose();
        }
        world.dispose();
        tweenManager.killAll();
    }
}
