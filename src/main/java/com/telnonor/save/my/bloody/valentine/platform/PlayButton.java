package com.telnonor.save.my.bloody.valentine.platform;

import com.a.a.j;
import com.a.a.m;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.b.c.Screen;
import com.engine.graphics.Layout;
import com.telnonor.save.my.bloody.valentine.Assets;
import com.telnonor.save.my.bloody.valentine.GameController;

public final class PlayButton {

    private static final float scale = 0.6f;
    private m renderer;
    private j skeleton;
    private com.a.a.b animState;
    private PolygonSpriteBatch batch;
    private Assets game;
    private Rectangle bounds;

    public PlayButton() {
        game = Assets.getInstance();
        batch = new PolygonSpriteBatch();
        bounds = new Rectangle(0, 0, 260 * scale, 150 * scale);
        renderer = new m();

        com.a.a.c loadingData = new com.a.a.c(game.planeAnimation);
        animState = new com.a.a.b(loadingData);
        animState.a("idle", true);

        skeleton = new j(game.planeAnimation);
    }

    public final void render() {
        skeleton.a();
        animState.a(0.016f);
        animState.a(skeleton);
        batch.setProjectionMatrix(Screen.viewport.combined);
        batch.begin();
        renderer.a(batch, skeleton);
        batch.end();
    }

    public final void place(final float x, final float y) {

        skeleton.a(Layout.coordinate(Layout.Anchor.RIGHT, x, 60.0f * -1));
        skeleton.b(Layout.coordinate(Layout.Anchor.TOP, y, 100.0f * -1));
        skeleton.a();
        bounds.x = skeleton.f() - 210.0f * scale;
        bounds.y = skeleton.g();
    }

    public final boolean onTouch(final float x, final float y) {
        if (hitTest(x, y)) {
            GameController.getInstance().controller.callbacks.logout();
            return true;
        }

        return false;
    }

    public final boolean hitTest(final float x, final float y) {
        return bounds.contains(x, y);
    }
}
