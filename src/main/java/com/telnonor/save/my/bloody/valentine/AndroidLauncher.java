/*
 * Android entry activity. It creates the platform services and hands them to MainGame through its
 * static field before the game is initialized. It then lays an icon view over the game's view for
 * the icon ad. The other public methods forward to the ad networks or the icon ad, and activity
 * results are passed on to the services' game helper.
 */
package com.telnonor.save.my.bloody.valentine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.adnetworks.AdNetworks;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.lorbemex.iconad.IconAd;

public class AndroidLauncher extends AndroidApplication {
    private static final String DEVELOPER_ID = "testdev";

    GameServices services;
    IconAd iconAd;
    AdNetworks ads = new AdNetworks();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        services = new GameServices(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The field is assigned ahead of initialize, so it already holds the services when the
        // game starts running.
        MainGame.platform = services;
        initialize(new MainGame(), config);

        ImageView iconView = new ImageView(this);
        // addContentView adds the icon view on top of the game's view instead of replacing it, and
        // the gravity pins it to the top left corner.
        addContentView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        iconAd = new IconAd(this, DEVELOPER_ID, iconView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass has handled the result, so the helper sees each result this
        // activity receives.
        services.gameHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void setIconVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        iconAd.setIconVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showChartboostInterstitial(String location) {
        ads.show("chartboost", location);
    }

    public void showFlurryAd() {
        ads.show("flurry", "fullscreen");
    }

    public void showMobileCoreInterstitial() {
        ads.show("mobilecore", "interstitial");
    }

    public void showWallAd() {
        ads.show("mobilecore", "offerwall");
    }

    public void switchBanner(String id) {
        ads.showBanner(id);
    }

    public void hideBanners() {
        ads.hideBanner();
    }

    /**
     * The exit ad is requested first, and only then does the activity finish.
     */
    public void exitWithAd() {
        ads.show("mobilecore", "exit");
        finish();
    }
}
