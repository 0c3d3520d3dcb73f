package com.telnonor.save.my.bloody.valentine.platform;

public interface PlatformListener {
    void init();

    boolean showInterstitial();

    void showSplash();

    void sendEvent(boolean state, String code);

    void showToast(String content);

    boolean rateGame();

    boolean shareOnFacebook();

    void showLeaderboard(boolean show, String id);

    void showFullAd(int perc);

    void showPromo();

    void submitScore(long score);

    void unlockAchievement(int which);

    void onScore(int which);

    void showLeaderboards();

    void showAchievements();
}
