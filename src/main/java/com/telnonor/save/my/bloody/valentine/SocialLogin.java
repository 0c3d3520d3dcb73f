package com.telnonor.save.my.bloody.valentine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.b.c.Social;

public final class SocialLogin {
    private final Context context;

    public SocialLogin(Context context) {
        this.context = context;
    }

    /**
     * Any target without its own case falls to the default, com.whatsapp.
     */
    private static String packageOf(Social.ShareTarget target) {
        switch (target) {
            case FACEBOOK:
                return "com.facebook.katana";
            case MESSENGER:
                return "com.facebook.orca";
            case TWITTER:
                return "com.twitter.android";
            case GMAIL:
                return "com.google.android.gm";
            case GOOGLE_PLUS:
                return "com.google.android.apps.plus";
            default:
                return "com.whatsapp";
        }
    }

    public boolean isAppInstalled(Social.ShareTarget target) {
        try {
            context.getPackageManager().getPackageInfo(packageOf(target), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Opens the page in the Facebook app
    public void openPage(String pageId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
        intent.setPackage(packageOf(Social.ShareTarget.FACEBOOK));
        // NEW_TASK lets startActivity work even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
