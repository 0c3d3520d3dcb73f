/*
 * Builds every sprite, font, sound and skeleton the game uses from an AssetManager that already
 * holds them, and keeps them in one instance. initialize creates that instance and getInstance
 * returns it, giving null before initialize has run. Atlas regions become sprites through
 * createSprite, numbered sets become sprites through the sprites helper, and world shrinks the
 * game-world sprites. The music and sound wrappers check the settings each time they play, so
 * changing a setting needs no reload. The skeleton renderer, tween manager and shape renderer are
 * created here so that all callers share one of each.
 */
package com.telnonor.save.my.bloody.valentine;

import aurelienribon.tweenengine.TweenManager;
import com.b.c.Settings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.telnonor.save.my.bloody.valentine.overlay.OverlayActor;
import com.telnonor.save.my.bloody.valentine.overlay.SceneWrapper;
import com.telnonor.save.my.bloody.valentine.overlay.TimedOverlay;

/**
 * The loaded assets, read once SplashScreen's AssetManager has finished.
 * Sprites are atlas regions of the same name; a sprite array "name" of n
 * is the regions name0 .. name(n-1). The game world (GameStage) is 12 units
 * wide for the 480 of the screens: its sprites and skeletons are scaled 1/40.
 */
public final class Assets {
	/**
	 * Scale from screen units to world units. A 40-pixel region becomes 1 unit, so an image 480
	 * pixels wide spans 12 units.
	 */
	private static final float WORLD = 1f / 40f;
	/**
	 * Null until initialize runs. Calling initialize again replaces it with a freshly built set.
	 */
	private static Assets instance;

	// home.pack
	public Sprite homeBgSprite, playLightSprite, menuLightSprite, popUpSprite, gpopUpSprite, homeCreditSprite,
			maleSprite, femaleSprite, selecterSprite, youAreSprite, youCanSprite, helpBgSprite;
	public Sprite[] playSprites, menuSprites, achievementSprites, leaderSprites, quitSprites, closeSprites,
			buttonSprites, buttonClickedSprites;

	// game.pack
	public Sprite gameBgSprite, gamePauseSprite, settingSprite, homePauseSprite, gameOverSprite, highScoreSprite,
			scoreSprite, newSprite, creditRateSprite, platformSprite, treeSprite, woodSprite, bulletSprite;
	public TextureAtlas.AtlasSprite bridgeSprite;
	public Sprite[] cloudSprites, homeSprites, retrySprites, resumeSprites;

	// rate.pack, rateUs.pack, rateMask.png
	public Sprite ratePopUpSprite, gameIconSprite, laterSprite, needWorkSprite, rateSprite, rateUsSprite;
	/**
	 * Both fields refer to the same Sprite object, so sizing or tinting one also changes the
	 * other.
	 */
	public Sprite maskSprite, rateMaskSprite;

	public BitmapFont font;
	public GameMusic music;
	public SoundEffect clickSound, explodeSound, collideSound, bulletSound, shotSound;

	/**
	 * The two hero skeletons are read from the same atlas and JSON, but they are separate
	 * SkeletonData objects.
	 */
	public SkeletonData heroAnimation, anotherHeroAnimation, villainAnimation, planeAnimation;
	public SkeletonRenderer skeletonRenderer;
	public TweenManager tweenManager;
	public ShapeRenderer shapeRenderer;

	/**
	 * The constructor leaves all three of these null. loadPromo is the only method here that fills
	 * one of them, promoOverlay.
	 */
	public SceneWrapper rateOverlay;
	public OverlayActor promoOverlay;
	public TimedOverlay rateUsOverlay;

	/**
	 * Every atlas and file named here must already be loaded in the manager, or get throws. A
	 * region name missing from an atlas makes createSprite return null, so the error shows up
	 * later as a null sprite.
	 */
	private Assets(AssetManager assets) {
		TextureAtlas home = assets.get("data/pack/home.pack", TextureAtlas.class);
		homeBgSprite = home.createSprite("homeBg");
		playLightSprite = home.createSprite("playLight");
		menuLightSprite = home.createSprite("menuLight");
		popUpSprite = home.createSprite("popUp");
		gpopUpSprite = home.createSprite("gpopUp");
		homeCreditSprite = home.createSprite("homeCredit");
		maleSprite = home.createSprite("male");
		femaleSprite = home.createSprite("female");
		selecterSprite = home.createSprite("selecter");
		youAreSprite = home.createSprite("youAre");
		youCanSprite = home.createSprite("youCan");
		helpBgSprite = home.createSprite("helpBg");
		playSprites = sprites(home, "play", 2);
		menuSprites = sprites(home, "menu", 2);
		achievementSprites = sprites(home, "achievement", 2);
		leaderSprites = sprites(home, "leader", 2);
		quitSprites = sprites(home, "quit", 2);
		closeSprites = sprites(home, "close", 2);
		buttonSprites = sprites(home, "button", 10);
		buttonClickedSprites = sprites(home, "buttonClicked", 10);

		TextureAtlas game = assets.get("data/pack/game.pack", TextureAtlas.class);
		gameBgSprite = game.createSprite("gameBg");
		gamePauseSprite = game.createSprite("gamePause");
		settingSprite = game.createSprite("setting");
		homePauseSprite = game.createSprite("homePause");
		gameOverSprite = game.createSprite("gameOver");
		highScoreSprite = game.createSprite("highScore");
		scoreSprite = game.createSprite("score");
		newSprite = game.createSprite("new");
		creditRateSprite = game.createSprite("creditRate");
		cloudSprites = sprites(game, "cloud", 4);
		homeSprites = sprites(game, "home", 2);
		retrySprites = sprites(game, "retry", 2);
		resumeSprites = sprites(game, "resume", 2);
		// Only these game-world sprites and the bridge are scaled to world units; all other
		// sprites stay in screen units.
		platformSprite = world(game.createSprite("platform"));
		treeSprite = world(game.createSprite("tree"));
		woodSprite = world(game.createSprite("wood"));
		bulletSprite = world(game.createSprite("bullet"));
		// The bridge is built from the region itself as an AtlasSprite; world then resizes it in
		// place, so its return value is not needed.
		bridgeSprite = new TextureAtlas.AtlasSprite(game.findRegion("bridge"));
		world(bridgeSprite);

		TextureAtlas rate = assets.get("data/rate.pack", TextureAtlas.class);
		ratePopUpSprite = rate.createSprite("ratePopUp");
		gameIconSprite = rate.createSprite("gameIcon");
		laterSprite = rate.createSprite("later");
		needWorkSprite = rate.createSprite("needWork");
		rateSprite = rate.createSprite("rate");
		rateUsSprite = assets.get("data/rateUs.pack", TextureAtlas.class).createSprite("rateUs");
		// one mask for the panels and the rate-us overlay, sized to the screen by SplashScreen
		maskSprite = new Sprite(assets.get("data/rateMask.png", Texture.class));
		rateMaskSprite = maskSprite;

		font = assets.get("data/font.fnt", BitmapFont.class);
		// GameMusic sets the track to loop when it is constructed.
		music = new GameMusic(assets.get("data/sfx/music.mp3", Music.class));
		clickSound = new SoundEffect(assets.get("data/sfx/click.mp3", Sound.class));
		explodeSound = new SoundEffect(assets.get("data/sfx/explode.mp3", Sound.class));
		collideSound = new SoundEffect(assets.get("data/sfx/collide.mp3", Sound.class));
		bulletSound = new SoundEffect(assets.get("data/sfx/bullet.mp3", Sound.class));
		shotSound = new SoundEffect(assets.get("data/sfx/shot.mp3", Sound.class));

		// hero.json (the hero and the gunner): skins man/woman, bone "bone", standing_pose,
		// shooting_pose2, firingpose, firing (event "fire"); villain: flying_plane; plane: idle
		TextureAtlas heroAtlas = assets.get("data/animation/hero/hero.atlas", TextureAtlas.class);
		// With the WORLD scale, a bone 40 units long in the JSON becomes 1 world unit long.
		heroAnimation = skeleton(heroAtlas, WORLD, "data/animation/hero/hero.json");
		// A second read of the same file gives an independent SkeletonData, so a change to one
		// hero's data does not reach the other.
		anotherHeroAnimation = skeleton(heroAtlas, WORLD, "data/animation/hero/hero.json");
		villainAnimation = skeleton(assets.get("data/animation/villain/character_villain.atlas", TextureAtlas.class),
				WORLD, "data/animation/villain/character_villain.json");
		// the promo plane is drawn in screen units at PlayButton's scale
		planeAnimation = skeleton(assets.get("data/promo/plane.atlas", TextureAtlas.class), 0.6f,
				"data/promo/plane.json");

		skeletonRenderer = new SkeletonRenderer();
		tweenManager = new TweenManager();
		// ShapeRenderer needs a live GL context, so Assets has to be built on the render thread.
		shapeRenderer = new ShapeRenderer();
	}

	/**
	 * Call this only after the AssetManager has finished loading everything the constructor asks
	 * for.
	 */
	public static void initialize(AssetManager assets) {
		instance = new Assets(assets);
	}

	public static Assets getInstance() {
		return instance;
	}

	/** The promo plane that stands in for the icon ad off Android. */
	public void loadPromo() {
		// Each call makes a new overlay and drops the previous one.
		promoOverlay = new OverlayActor();
	}

	/**
	 * Builds count sprites from the regions name plus index. For example, sprites(game, "cloud",
	 * 4) reads cloud0, cloud1, cloud2 and cloud3.
	 */
	private static Sprite[] sprites(TextureAtlas atlas, String name, int count) {
		Sprite[] sprites = new Sprite[count];
		for (int i = 0; i < count; i++)
			sprites[i] = atlas.createSprite(name + i);
		return sprites;
	}

	/**
	 * Scales the width and height by WORLD in place and returns the same sprite. A 120 by 80
	 * region becomes 3 by 2.
	 */
	private static Sprite world(Sprite sprite) {
		sprite.setSize(sprite.getWidth() * WORLD, sprite.getHeight() * WORLD);
		return sprite;
	}

	/**
	 * A new SkeletonJson is made for each call. The scale is applied to bone lengths and positions
	 * while the file is read, so it must be set before readSkeletonData.
	 */
	private static SkeletonData skeleton(TextureAtlas atlas, float scale, String path) {
		SkeletonJson json = new SkeletonJson(atlas);
		json.setScale(scale);
		return json.readSkeletonData(Gdx.files.internal(path));
	}

	/** The menu music, playing only while the music setting is on. */
	public static final class GameMusic {
		private final Music music;

		GameMusic(Music music) {
			this.music = music;
			// Looping is set once here, so play only needs to start the track.
			music.setLooping(true);
		}

		/**
		 * Does nothing while music is switched off.
		 */
		public void play() {
			if (GameController.getInstance().isMusicOn())
				music.play();
		}

		/**
		 * Brings playback in line with the current setting: the music starts when it is on and
		 * stops when it is off.
		 */
		public void refresh() {
			if (GameController.getInstance().isMusicOn())
				music.play();
			else
				music.stop();
		}
	}

	/** A sound effect, heard only while the sound setting is on. */
	public static final class SoundEffect {
		private final Sound sound;

		SoundEffect(Sound sound) {
			this.sound = sound;
		}

		/**
		 * Settings is read on every play, so a change to the sound switch or the volume takes
		 * effect with the next sound.
		 */
		public void play() {
			if (Settings.soundEnabled)
				sound.play(Settings.volume);
		}
	}
}
