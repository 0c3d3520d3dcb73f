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
        callbacks.postMessage(push, event);
    }

    public final void reportEvent(final boolean state, final String code) {
        if (platform.equals(Application.ApplicationType.Android))
            callbacks.sendEvent(state, code);
        else {
            Assets.getInstance().promoState.setVisible(state);
        }
    }

    public final void showInterstitial() {
        if (game.isPromoEnabled() && game.getGameCount() > 5) {
            Assets.getInstance().promoAnimation.play();
        } else {
            callbacks.login();
        }
    }

    public final void fire() {
        if (game.isPromoEnabled() && game.getGameCount() > 5 && (game.getGameCount() % 5) == 1){
            game.incrementGameCount();
            Assets.getInstance().promoData.setVisible(true);

        } else {
            game.incrementGameCount();
            callbacks.shareScore(shotCount);
            shotCount++;
        }

    }

    public final Application.ApplicationType platform = Gdx.app.getType();

}
