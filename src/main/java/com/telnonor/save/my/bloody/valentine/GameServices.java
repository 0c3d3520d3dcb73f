/*
 * Connects the game's platform interface to Android by passing ad, store, sharing, toast and
 * Google Play Games leaderboard and achievement requests on to the launcher activity, mostly by
 * posting them to its UI thread. Ad and store actions other than the exit ad first run the
 * connectivity check, which also pushes the current online state to the game controller.
 * Game-service calls go through the sign-in check, which starts a sign-in when needed and skips
 * the request meanwhile. init must run before any score or achievement call, because those calls
 * read names from the config that init loads.
 */
package com.telnonor.save.my.bloody.valentine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

import com.b.c.AchievementConfig;
import com.b.c.Social;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.telnonor.save.my.bloody.valentine.platform.PlatformListener;

public final class GameServices implements PlatformListener {

    AndroidLauncher launcher;
    private SocialLogin social;
    public GameHelper gameHelper;

    public GameServices(AndroidLauncher androidLauncher) {
        this.launcher = androidLauncher;
        this.social = new SocialLogin(this.launcher);
        this.gameHelper = new GameHelper(this.launcher, 1);
        this.gameHelper.enableDebugLog(true);
    }

    /**
     * Loaded only in init and null until then, so the score, achievement and leaderboard methods
     * depend on init having run first.
     */
    AchievementConfig achieveData;

    @Override
    public final void init() {

        achieveData = new AchievementConfig("data/achieve.txt");

        GameController.getInstance().setOnline(this.isNetworkAvailable());
    }

    /**
     * Holds the result of the most recent connectivity check and is overwritten on every call.
     */
    private boolean online;

    /**
     * Reports online only when an active network exists and says it is both available and
     * connected; no active network counts as offline. Every call also stores the result and
     * reports it to the game controller, so each ad or store call refreshes the shared online
     * state.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) launcher.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null) {
            if (connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager
                    .getActiveNetworkInfo().isConnected()) online = true;
            else {
                online = false;
            }
        } else online = false;

        GameController.getInstance().setOnline(online);

        return online;
    }

    /**
     * Posts an interstitial with the given location label to the UI thread, or does nothing when
     * offline.
     */
    private void showAd(final String message) {
        if (!isNetworkAvailable())
            return;
        launcher.runOnUiThread(new Runnable() {
            @Override public void run() {
                launcher.showChartboostInterstitial(message);
            }
        });
    }

    /**
     * Returns true once the wall ad is queued on the UI thread, not once it is shown, and returns
     * false only when offline.
     */
    @Override public boolean showWallAd() {
        if (!isNetworkAvailable())
            return false;
        launcher.runOnUiThread(new Runnable() {
            @Override public void run() {
                launcher.showWallAd();
            }
        });
        return true;

    }

    /**
     * Runs without a connectivity check and leaves the exit handling to the launcher.
     */
    @Override public void exitWithAd() {
        launcher.runOnUiThread(new Runnable() {
            @Override public void run() {
                launcher.exitWithAd();
            }
        });
    }

    /**
     * place is ignored; only the visibility flag reaches the launcher.
     */
    @Override public void setIconVisible(final boolean visible, final String place) {
        if (!isNetworkAvailable())
            return;

        launcher.runOnUiThread(new Runnable() {
            @Override public void run() {
                launcher.setIconVisible(visible);
            }
        });
    }

    @Override public void showToast(final String content) {
        launcher.runOnUiThread(new Runnable() {
            @Override public void run() {
                Toast.makeText(launcher, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the store listing for this app's own package. Returns false when offline or when no
     * activity can handle the market URI, and true once the intent has been started.
     */
    @Override public boolean rateGame() {
        if (!isNetworkAvailable())
            return false;

        final String appPackageName = launcher.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            launcher.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;

    }

    /**
     * Opens the developer page in the installed app, or otherwise in a browser. It returns true
     * whenever it is online, whichever path runs, and recreates the social helper if it is null.
     */
    @Override public boolean shareOnFacebook() {
        if (!isNetworkAvailable())
            return false;

        if (social == null) {
            social = new SocialLogin(launcher);
        }
        if (social.isAppInstalled(Social.ShareTarget.FACEBOOK)) {

            social.openPage("YOUR_FACEBOOK_PAGE_ID");
        } else {
            // Fall back to the web page when the app is not available
            if (isNetworkAvailable()) {

                Uri uri = Uri.parse("http://www.social.example/devpage");
                Intent goToPage = new Intent(Intent.ACTION_VIEW, uri);

                goToPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launcher.startActivity(goToPage);
            }
        }

        return true;
    }

    /**
     * When visible, switches to the banner with the given id; when hidden, hides all banners and
     * does not use the id. Skipped when offline.
     */
    @Override public void setBannerVisible(final boolean visible, final String id) {
        if (!isNetworkAvailable()) {
            return;
        }

        launcher.runOnUiThread(new Runnable() {
            @Override public void run() {
                if (visible) launcher.switchBanner(id);

                else launcher.hideBanners();
            }
        });
    }

    /**
     * Picks an ad from a counter. A negative count shows the gameplay interstitial; otherwise
     * count modulo 12 chooses a slot. For example, 13 gives 1 and one full-screen ad, 18 gives 6
     * and another, and 23 gives 11 and the promo interstitial; 0, 12 and every other remainder
     * show nothing.
     */
    @Override public void showFullAd(final int count) {
        if (count < 0) {
            showAd("gameplay");
            return;
        }
        switch (count % 12) {
            case 1:
                if (isNetworkAvailable()) {
                    launcher.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            launcher.showFlurryAd();
                        }
                    });
                }
                break;
            case 6:
                if (isNetworkAvailable()) {

                    launcher.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            launcher.showMobileCoreInterstitial();

                        }
                    });
                }
                break;
            case 11:
                showAd("promo");
                break;
            default:
                break;
        }
    }

    @Override public void showPromo() {
        showAd("promo");

    }

    /**
     * Submits only to the first leaderboard in the config; when not signed in, the score is
     * dropped after a sign-in starts.
     */
    @Override public void submitScore(long score) {
        if (isSignedIn()) {
            Games.Leaderboards.submitScore(gameHelper.getApiClient(), achieveData.leaderboardNames.get(0), score);
        }
    }

    /**
     * which indexes the config's achievement list, so an index outside it throws from get.
     */
    @Override public void unlockAchievement(int which) {
        if (isSignedIn()) {
            Games.Achievements.unlock(gameHelper.getApiClient(), achieveData.achievementNames.get(which));
        }
    }

    /**
     * Adds one step per call to an incremental achievement.
     */
    @Override public void incrementAchievement(int which) {
        if (isSignedIn()) {
            Games.Achievements.increment(gameHelper.getApiClient(), achieveData.achievementNames.get(which), 1);

        }
    }

    /**
     * Opens the first leaderboard's screen from the UI thread with request code 100.
     */
    @Override public void showLeaderboards() {
        if (isSignedIn()) {
            launcher.runOnUiThread(new Runnable() {
                @Override public void run() {
                    launcher.startActivityForResult(
                            Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), achieveData.leaderboardNames.get(0)), 100);
                }
            });

        }
    }

    @Override public void showAchievements() {
        if (isSignedIn()) {

            launcher.runOnUiThread(new Runnable() {
                @Override public void run() {

                    launcher.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 100);

                }
            });
        }
    }

    // Starts a sign-in on the UI thread when not signed in yet
    private boolean isSignedIn() {
        // Returns false whenever the player is not signed in, even though a sign-in has just been
        // queued, so the caller's request is skipped and must be made again after sign-in
        // completes; exceptions from posting the sign-in are swallowed.
        boolean signedIn = true;
        if (!gameHelper.isSignedIn()) {
            try {
                launcher.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        gameHelper.beginUserInitiatedSignIn();
                    }
                });

            } catch (Exception e) {
            }
            signedIn = false;

        } else

            signedIn = true;

        return signedIn;

    }

    /**
     * Asks the current screen whether an ad is ready; any exception along the controller, game and
     * screen chain, such as a missing screen, yields false.
     */
    public static boolean isAdReady() {
        try {
            return GameController.getInstance().getGame().getScreen().isAdReady();
        } catch (Exception e) {
            return false;
        }

    }

}
