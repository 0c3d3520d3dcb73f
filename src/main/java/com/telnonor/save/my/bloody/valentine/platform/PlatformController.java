/*
 * Connects game events to the platform layer held in MainGame.platform. Banner calls go straight
 * through, and the promo icon goes to the platform only on Android. Quitting and game-over choose
 * between a rate-us overlay and an ad, based on the GameController in game, so game must be set
 * before quit or onGameOver is called.
 */
package com.telnonor.save.my.bloody.valentine.platform;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.telnonor.save.my.bloody.valentine.Assets;
import com.telnonor.save.my.bloody.valentine.GameController;
import com.telnonor.save.my.bloody.valentine.MainGame;

public final class PlatformController {

    private int adCount;

    /**
     * Bound once at construction, so MainGame.platform must already be assigned when this
     * controller is created.
     */
    public final PlatformListener callbacks;
    public GameController game;

    public PlatformController() {
        callbacks = MainGame.platform;
    }

    public final void setBannerVisible(final boolean visible, final String id) {
        callbacks.setBannerVisible(visible, id);
    }

    /**
     * On Android the platform draws the icon; on any other platform the in-game promo overlay is
     * toggled instead, and place is ignored.
     */
    public final void setIconVisible(final boolean visible, final String place) {
        if (platform.equals(Application.ApplicationType.Android))
            callbacks.setIconVisible(visible, place);
        else {
            Assets.getInstance().promoOverlay.setActive(visible);
        }
    }

    public final void quit() {
        // The rate prompt replaces the exit ad only after more than five completions.
        if (game.shouldRate() && game.getCompletions() > 5) {
            Assets.getInstance().rateOverlay.showBeforeExit();
        } else {
            callbacks.exitWithAd();
        }
    }

    public final void onGameOver() {
        // The rate overlay appears when the completion count, before it is incremented, is 6, 11,
        // 16 and so on, because 6 % 5 == 1; every other game-over shows a full ad.
        if (game.shouldRate() && game.getCompletions() > 5 && (game.getCompletions() % 5) == 1){
            game.addCompletion();
            Assets.getInstance().rateUsOverlay.setActive(true);

        } else {
            game.addCompletion();
            // adCount is passed before it is incremented, so the first ad receives 0.
            callbacks.showFullAd(adCount);
            adCount++;
        }

    }

    public final Application.ApplicationType platform = Gdx.app.getType();

}
