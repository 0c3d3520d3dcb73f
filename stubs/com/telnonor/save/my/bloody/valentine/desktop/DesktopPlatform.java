// Stand-in for the Android platform services (ads, store, Facebook, Play Games): prints each call; online (a network
// interface other than loopback up, as the device's network on Android) it prints what the device would open, else it
// answers as a desktop without them.
package com.telnonor.save.my.bloody.valentine.desktop;

import com.badlogic.gdx.Gdx;
import com.telnonor.save.my.bloody.valentine.GameController;
import com.telnonor.save.my.bloody.valentine.platform.PlatformListener;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class DesktopPlatform implements PlatformListener {

    private void log(String call) {
        System.out.println("DesktopPlatform." + call);
    }

    private boolean isNetworkAvailable() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces()))
                if (network.isUp() && !network.isLoopback())
                    return true;
        } catch (SocketException e) {
            log("isNetworkAvailable: " + e);
        }
        return false;
    }

    /** Prints what the device would open when online; false offline. */
    private boolean open(String call, String what) {
        boolean online = isNetworkAvailable();
        log(call + (online ? ": opens " + what : ": offline"));
        return online;
    }

    @Override public void init() {
        boolean online = isNetworkAvailable();
        log("init: " + (online ? "online" : "offline"));
        GameController.getInstance().setOnline(online);
    }

    @Override public boolean showWallAd() {
        return open("showWallAd", "the wall ad");
    }

    @Override public void exitWithAd() {
        log("exitWithAd: exit, no ad");
        Gdx.app.exit();
    }

    @Override public void setIconVisible(boolean visible, String place) {
        log("setIconVisible " + visible + " " + place);
    }

    @Override public void showToast(String content) {
        log("showToast " + content);
    }

    @Override public boolean rateGame() {
        return open("rateGame", "market://details?id=com.telnonor.save.my.bloody.valentine");
    }

    @Override public boolean shareOnFacebook() {
        return open("shareOnFacebook", "http://www.social.example/devpage");
    }

    @Override public void setBannerVisible(boolean visible, String id) {
        log("setBannerVisible " + visible + " " + id);
    }

    @Override public void showFullAd(int count) {
        log("showFullAd " + count);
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

    @Override public void incrementAchievement(int which) {
        log("incrementAchievement " + which + ": not signed in");
    }

    @Override public void showLeaderboards() {
        log("showLeaderboards: not signed in");
    }

    @Override public void showAchievements() {
        log("showAchievements: not signed in");
    }
}
