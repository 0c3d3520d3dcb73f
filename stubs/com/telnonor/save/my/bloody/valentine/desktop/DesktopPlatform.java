// Stand-in for the Android platform services (ads, store, Facebook, Play Games): prints each call and answers as a desktop without them.
package com.telnonor.save.my.bloody.valentine.desktop;

import com.badlogic.gdx.Gdx;
import com.telnonor.save.my.bloody.valentine.GameController;
import com.telnonor.save.my.bloody.valentine.platform.PlatformListener;

public class DesktopPlatform implements PlatformListener {

    private void log(String call) {
        System.out.println("DesktopPlatform." + call);
    }

    @Override public void init() {
        log("init: offline");
        GameController.getInstance().setHasRated(false);
    }

    @Override public boolean showInterstitial() {
        log("showInterstitial: no wall ad");
        return false;
    }

    @Override public void showSplash() {
        log("showSplash: exit, no ad");
        Gdx.app.exit();
    }

    @Override public void sendEvent(boolean status, String lastOptionClicked) {
        log("sendEvent " + status + " " + lastOptionClicked);
    }

    @Override public void showToast(String content) {
        log("showToast " + content);
    }

    @Override public boolean rateGame() {
        log("rateGame: no store");
        return false;
    }

    @Override public boolean shareOnFacebook() {
        log("shareOnFacebook: offline");
        return false;
    }

    @Override public void showLeaderboard(boolean show, String id) {
        log("showLeaderboard " + show + " " + id);
    }

    @Override public void showFullAd(int perc) {
        log("showFullAd " + perc);
    }

    @Override public void showPromo() {
        log("showPromo");
    }

    @Override public void submitScore(long score) {
        log("submitScore " + score + ": not signed in");
    }

    @Override public void unlockAchievement(int which) {
        log("unlockAchievement " + which + ": not signed in");
    }

    @Override public void onScore(int which) {
        log("onScore " + which + ": not signed in");
    }

    @Override public void showLeaderboards() {
        log("showLeaderboards: not signed in");
    }

    @Override public void showAchievements() {
        log("showAchievements: not signed in");
    }
}
