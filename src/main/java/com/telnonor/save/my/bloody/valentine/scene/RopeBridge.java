/*
 * Builds a sagging Box2D bridge from a static anchor body and a row of dynamic planks. Each plank
 * is pinned by a revolute joint to the body before it, and a final joint ties the last plank back
 * to the anchor. A BridgePlank per plank pairs its body with the shared wood sprite.
 */
package com.telnonor.save.my.bloody.valentine.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.telnonor.save.my.bloody.valentine.Assets;

import java.util.ArrayList;

public final class RopeBridge {
    Body anchor;
    Body[] bodies;
    float plankWidth = 0.83f;
    float plankHeight = 0.40f;
    ArrayList<BridgePlank> planks = new ArrayList<>();
    /**
     * Bridge is an ordered sequence of bodies
     * connected with revolute joints to
     * a static body.
     */
    public RopeBridge(World world, float centerX, float centerY, float width) {
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.StaticBody;
        Body ground = world.createBody(bd);
        {
            EdgeShape shape = new EdgeShape();
            shape.set(new Vector2(-1.0f, 0.0f), new Vector2(1.0f, 0.0f));
            FixtureDef fd = new FixtureDef();
            fd.shape = shape;
            fd.density = 1.0f;
            fd.friction = 100.0f;
            fd.restitution = 0.0f;
            ground.createFixture(fd);
            shape.dispose();
        }
        this.anchor = ground;
        // Joint anchors below are world points, so where the anchor body sits does not change
        // where the planks are pinned.
        this.anchor.setTransform(centerX, centerY - 10, 0);

        // startX is the centre of the first plank, so its left edge lines up with centerX -
        // width/2.
        float startX = centerX - ((width / 2) - this.plankWidth / 2);
        float startY = centerY;

        // Rounds down and adds one; width 4 gives (int)(4 / 0.83) + 1 = 5 planks, 4.15 wide in
        // all.
        final int numPlanks = (int) (width / plankWidth) + 1;

        bodies = new Body[numPlanks];
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(plankWidth / 2, plankHeight / 2);

        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 1.0f;
        fd.friction = 1.0f;

        final RevoluteJointDef jd = new RevoluteJointDef();

        Body prevBody = this.anchor;
        for (int i = 0; i < numPlanks; ++i) {

            BodyDef plankBodyDef = new BodyDef();
            plankBodyDef.type = BodyDef.BodyType.DynamicBody;
            // Each plank sits 0.04 lower than the one before, so the bridge slopes down from left
            // to right.
            startY -= 0.04f;
            plankBodyDef.position.set(plankWidth * i + startX, startY);
            bodies[i] = world.createBody(plankBodyDef);
            bodies[i].createFixture(fd);
            bodies[i].setUserData("bridge");

            // The joint point is this plank's left edge, which is also the previous plank's right
            // edge; for the first plank it joins the anchor.
            float anchorX = startX - plankWidth / 2 + (plankWidth * i);
            Vector2 anchor = new Vector2(anchorX, startY);

            jd.initialize(prevBody, bodies[i], anchor);
            RevoluteJoint joint = (RevoluteJoint) world.createJoint(jd);
            bodies[i].setUserData(joint);

            //sprite creation
            TextureAtlas.AtlasSprite woodSprite = Assets.getInstance().bridgeSprite;
            planks.add(new BridgePlank(bodies[i], woodSprite, woodSprite.getWidth(), woodSprite.getHeight()));

            prevBody = bodies[i];
        }

        //anchor last plank to the static body
        float lastX = startX - plankWidth / 2 + (plankWidth * numPlanks);
        Vector2 lastAnchor = new Vector2(lastX, startY);
        jd.initialize(prevBody, this.anchor, lastAnchor);
        world.createJoint(jd);

        // Fixtures copy the shape, so it can be freed once all planks exist.
        shape.dispose();
    }
}
