package com.telnonor.save.my.bloody.valentine.platform;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.telnonor.save.my.bloody.valentine.Assets;
import com.telnonor.save.my.bloody.valentine.GameController;
import com.telnonor.save.my.bloody.valentine.MainGame;

public final class PlatformController {

    private int shotCount;

    public final PlatformListener callbacks;
    public GameController game;

    public PlatformController() {
        callbacks = MainGame.screen2;
    }

    public final void logEvent(final boolean push, final String event) {
        callbacks.showLeaderboard(push, event);
    }

    public final void reportEvent(final boolean state, final String code) {
        if (platform.equals(Application.ApplicationType.Android))
            callbacks.sendEvent(state, code);
        else {
            Assets.getInstance().promoState.setActive(state);
        }
    }

    public final void showInterstitial() {
        if (game.shouldRate() && game.getCompletions() > 5) {
            Assets.getInstance().promoAnimation.show();
        } else {
            callbacks.showSplash();
        }
    }

    public final void fire() {
        if (game.shouldRate() && game.getCompletions() > 5 && (game.getCompletions() % 5) == 1){
            game.addCompletion();
            Assets.getInstance().promoData.setActive(true);

        } else {
            game.addCompletion();
            callbacks.showFullAd(shotCount);
            shotCount++;
        }

    }

    public final Application.ApplicationType platform = Gdx.app.getType();

}
