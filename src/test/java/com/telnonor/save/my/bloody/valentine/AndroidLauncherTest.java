/*
 * Robolectric tests of the launcher's GameServices platform. Each test builds a fresh
 * AndroidLauncher, creates the GameController, and drives the services object the launcher
 * installed as MainGame.platform. Store and web links are checked through the next started
 * activity, ads through the launcher's ads log and icon view, and Play Games through sign-in
 * requests and the static maps on Games. Going offline means clearing the shadow's active network,
 * after which several service calls are expected to do nothing.
 */
package com.telnonor.save.my.bloody.valentine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;

import com.b.c.Game;
import com.b.c.Screen;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private AndroidLauncher launcher;
    private ShadowActivity shadow;
    private GameServices services;

    @Before
    public void setUp() {
        // setup() runs the activity through its create, start and resume steps, so the game and
        // its services exist before the test body runs.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        GameController.create(); // as SplashScreen does before any platform call
        shadow = shadowOf(launcher);
        // The cast fails setup if the launcher installed any other platform implementation.
        services = (GameServices) MainGame.platform;
    }

    private void goOffline() {
        // A null active network makes the device read as offline to code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private String nextUrl() {
        // Takes the queued start off the queue, so each call checks the next one; if nothing is
        // queued, getDataString is called on null and throws.
        return shadow.getNextStartedActivity().getDataString();
    }

    @Test
    public void startsTheGameWithGameServicesAsItsPlatform() {
        assertSame(launcher, Gdx.app);
        assertTrue(launcher.getApplicationListener() instanceof MainGame);
        assertSame(launcher.services, services);
    }

    @Test
    public void rateOpensTheStoreOnlyWhenOnline() {
        assertTrue(services.rateGame());
        assertEquals("market://details?id=" + launcher.getPackageName(), nextUrl());
        // With checkActivities on, Robolectric refuses any start that no activity resolves, so
        // rateGame reports false on a device with no store.
        shadowOf(launcher.getApplication()).checkActivities(true); // no store app
        assertFalse(services.rateGame());
        goOffline();
        assertFalse(services.rateGame());
        // Neither the refused call nor the offline call left a start in the queue.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void facebookPageInTheAppWhenInstalledElseOnTheWeb() {
        assertTrue(services.shareOnFacebook());
        assertEquals("http://www.social.example/devpage", nextUrl());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Once the app package is installed, shareOnFacebook opens the page in that app, with the
        // intent pinned to that package.
        shadowOf(launcher.getPackageManager()).installPackage(facebook);
        services.shareOnFacebook();
        Intent page = shadow.getNextStartedActivity();
        assertEquals("fb://page/YOUR_FACEBOOK_PAGE_ID", page.getDataString());
        assertEquals("com.facebook.katana", page.getPackage());
    }

    @Test
    public void toast() {
        services.showToast("Thanks for your feedback");
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsReachTheirNetworksWhenOnline() {
        View icon = launcher.iconAd.iconview;
        services.setIconVisible(false, "game");
        assertEquals(View.GONE, icon.getVisibility());
        services.setIconVisible(true, "game");
        assertEquals(View.VISIBLE, icon.getVisibility());
        services.setBannerVisible(true, "bottom");
        assertEquals("bottom", launcher.ads.banner);
        services.setBannerVisible(false, "bottom");
        assertNull(launcher.ads.banner);
        assertTrue(services.showWallAd());
        services.showPromo();
        // Fifteen calls, with games from -1 to 13, add only five entries to the log after the
        // first three, so most counts show nothing; the order records which network each shown ad
        // used.
        for (int games = -1; games <= 13; games++)
            services.showFullAd(games);
        assertEquals(Arrays.asList("banner:bottom", "mobilecore:offerwall", "chartboost:promo", "chartboost:gameplay",
                "flurry:fullscreen", "mobilecore:interstitial", "chartboost:promo", "flurry:fullscreen"), launcher.ads.shown);
        services.exitWithAd();
        // exitWithAd adds the ninth entry, after the eight above, and finishes the activity.
        assertEquals("mobilecore:exit", launcher.ads.shown.get(8));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void noAdsOffline() {
        goOffline();
        services.setIconVisible(false, "game");
        // While offline, a request to hide the icon is ignored and the icon stays visible.
        assertEquals(View.VISIBLE, launcher.iconAd.iconview.getVisibility());
        services.setBannerVisible(true, "bottom");
        assertFalse(services.showWallAd());
        services.showPromo();
        for (int games = -1; games <= 13; games++)
            services.showFullAd(games);
        // No ad reaches any network while offline, yet exitWithAd still closes the activity.
        assertTrue(launcher.ads.shown.isEmpty());
        services.exitWithAd();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void adIsReadyOutsidePlayOnly() {
        // A one-element array, so the test can flip the screen's answer after the game is
        // installed.
        final boolean[] playing = { true };
        final Screen round = new Screen() {
            @Override
            public boolean isAdReady() {
                return !playing[0];
            }
        };
        // False while the controller has no game.
        assertFalse(GameServices.isAdReady());
        GameController.getInstance().setGame(new Game() {
            @Override
            public Screen createScreen() {
                return round;
            }

            @Override
            public Screen getScreen() {
                return round;
            }
        });
        // The game's screen decides, and its answer is read on each call: it stays false while the
        // screen says not ready and becomes true once it flips.
        assertFalse(GameServices.isAdReady());
        playing[0] = false;
        assertTrue(GameServices.isAdReady());
    }

    @Test
    public void initReadsTheConfigAndPlayGamesNeedsSignIn() {
        goOffline();
        // Even offline, init loads the achievement config, with 13 achievements and one
        // leaderboard.
        services.init();
        assertFalse(GameController.getInstance().isOnline());
        assertEquals(13, services.achieveData.achievementNames.size());
        assertEquals(1, services.achieveData.leaderboardNames.size());
        String board = services.achieveData.leaderboardNames.get(0);
        String second = services.achieveData.achievementNames.get(1);

        services.submitScore(42);
        services.showAchievements();
        // submitScore and showAchievements each started a sign-in request instead of doing their
        // work, and no score was stored.
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(GameHelper.RC_SIGN_IN, signIn.requestCode);
        assertEquals(GameHelper.RC_SIGN_IN, shadow.getNextStartedActivityForResult().requestCode);
        assertFalse(Games.Leaderboards.scores.containsKey("player/" + board));

        // Answering the first request with RESULT_OK and an account signs in as player; later
        // calls then reach the Games maps under keys of the form account/id.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GameHelper.EXTRA_ACCOUNT, "player"));
        services.submitScore(42);
        services.unlockAchievement(0);
        services.incrementAchievement(1);
        // Two increments of the same achievement leave its progress at 2.
        services.incrementAchievement(1);
        assertEquals(Long.valueOf(42), Games.Leaderboards.scores.get("player/" + board));
        assertEquals(Integer.valueOf(Games.AchievementsApi.UNLOCKED),
                Games.Achievements.progress.get("player/" + services.achieveData.achievementNames.get(0)));
        assertEquals(Integer.valueOf(2), Games.Achievements.progress.get("player/" + second));
        services.showLeaderboards();
        ShadowActivity.IntentForResult screen = shadow.getNextStartedActivityForResult();
        // The leaderboard screen opens with request code 100 and names the board in its extra.
        assertEquals(100, screen.requestCode);
        assertEquals(board, screen.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        services.showAchievements();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS",
                shadow.getNextStartedActivityForResult().intent.getAction());
    }
}
