/*
 * Splash screen that queues every game asset on a libGDX AssetManager and shows a logo on a red
 * background while they load. Each update() advances loading. Once loading completes it creates
 * the GameController, wires the platform controller to it, hands the manager to Assets, registers
 * the Skeleton tween accessor, builds the shared rate overlays, loads promo content and switches
 * to MenuScreen. Assets must be initialized from the loaded manager before the overlays and the
 * mask sprite, which read from it, are created or sized.
 */
package com.telnonor.save.my.bloody.valentine.screens;

import aurelienribon.tweenengine.Tween;
import com.esotericsoftware.spine.Skeleton;
import com.engine.layout.Layout;
import com.b.a.Viewport;
import com.b.c.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.telnonor.save.my.bloody.valentine.Assets;
import com.telnonor.save.my.bloody.valentine.GameController;
import com.telnonor.save.my.bloody.valentine.PositionAccessor;
import com.telnonor.save.my.bloody.valentine.platform.PlatformController;
import com.telnonor.save.my.bloody.valentine.overlay.RatePanel;
import com.telnonor.save.my.bloody.valentine.overlay.SceneWrapper;
import com.telnonor.save.my.bloody.valentine.overlay.TimedOverlay;

public final class SplashScreen extends Screen {
	private AssetManager assets;
	private Sprite logo;
	float centerX, centerY;

	public SplashScreen() {
		// Loads are only queued here; nothing can be used until update() has finished them.
		assets = new AssetManager();
		assets.load("data/promo/plane.atlas", TextureAtlas.class);

		assets.load("data/rateMask.png", Texture.class);
		assets.load("data/font.fnt", BitmapFont.class);

		assets.load("data/rateUs.pack", TextureAtlas.class);
		assets.load("data/rate.pack", TextureAtlas.class);
		assets.load("data/pack/game.pack", TextureAtlas.class);
		assets.load("data/pack/home.pack", TextureAtlas.class);
		assets.load("data/animation/hero/hero.atlas", TextureAtlas.class);

		assets.load("data/animation/villain/character_villain.atlas",
				TextureAtlas.class);

		assets.load("data/sfx/music.mp3", Music.class);
		assets.load("data/sfx/click.mp3", Sound.class);
		assets.load("data/sfx/explode.mp3", Sound.class);
		assets.load("data/sfx/collide.mp3", Sound.class);
		assets.load("data/sfx/bullet.mp3", Sound.class);
		assets.load("data/sfx/shot.mp3", Sound.class);
		// The logo comes from its own atlas, loaded directly, so it can draw before the manager
		// finishes.
		logo = new TextureAtlas(Gdx.files.internal("data/splash/splash.pack"))
				.createSprite("telnonor");
		viewport = new Viewport(480.0f, 854.0f);
		// Called once with zeros to work out the centre and place the logo before the first frame;
		// the width and height are only passed on to the superclass.
		resize(0, 0);
	}

	@Override
	public void update(float delta) {
		// AssetManager.update() loads part of the queue on each call and returns true once it is
		// empty, so this block runs when loading completes.
		if (assets.update()) {
			GameController.create();
			GameController.getInstance().setGame(game);
			PlatformController controller = GameController.getInstance().controller;
			// Links the platform controller back to the game controller before its callbacks are
			// initialised.
			controller.game = GameController.getInstance();
			controller.callbacks.init();
			Assets.initialize(assets);
			Tween.registerAccessor(Skeleton.class, new PositionAccessor());

			Assets.getInstance().rateOverlay = new SceneWrapper(new RatePanel());
			Assets.getInstance().rateUsOverlay = new TimedOverlay();
			Assets.getInstance().loadPromo();
			game.setScreen(new MenuScreen());
			// Sizes the mask to the full viewport, twice the centre; if the viewport stays 480 by
			// 854, the centre (240, 427) gives a 480 by 854 mask.
			Assets.getInstance().maskSprite.setSize(2*centerX,2*centerY);
		}
	}

   
	@Override
	public void resize(int width, int height) {
		viewport.fitToScreen();
		// The centre is half the viewport size after fitting, so both the logo placement and the
		// mask size follow the fitted viewport.
		centerX = viewport.getViewportWidth() / 2.0f;
		centerY = viewport.getViewportHeight() / 2.0f;
		viewport.centerOn(centerX, centerY);
		Layout.alignSprite(logo, Layout.Align.CENTER, Layout.Align.CENTER, centerX, centerY, 0, 0);
		batch.setProjectionMatrix(viewport.combined);
		super.resize(width, height);
	}

	@Override
	public final void render(float delta) {
		// Clears to opaque red before drawing the logo each frame.
		Gdx.gl.glClearColor(1f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		logo.draw(batch);
		batch.end();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Only the logo's texture is released here; the AssetManager and its contents were handed
		// over to Assets.
		logo.getTexture().dispose();
	}

	
	@Override
	public boolean onBackPressed() {
		// Pressing back on the splash quits the application.
		Gdx.app.exit();
		return false;
	}


	@Override
	public boolean touchDown(int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int pointer) {
		return false;
	}

	@Override
	public boolean touchDragged(int pointer) {
		return false;
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public boolean isAdReady() {
		return true;
	}

}
