/*
 * Lists the services that the platform side implements. PlatformController forwards banner, icon,
 * exit and full-screen ad calls to it, and PlayButton calls showPromo.
 */
package com.telnonor.save.my.bloody.valentine.platform;

public interface PlatformListener {
    void init();

    boolean showWallAd();

    void exitWithAd();

    void setIconVisible(boolean visible, String place);

    void showToast(String content);

    boolean rateGame();

    boolean shareOnFacebook();

    void setBannerVisible(boolean visible, String id);

    void showFullAd(int count);

    void showPromo();

    void submitScore(long score);

    void unlockAchievement(int which);

    void incrementAchievement(int which);

    void showLeaderboards();

    void showAchievements();
}
