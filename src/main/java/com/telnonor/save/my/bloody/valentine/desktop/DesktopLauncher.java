/*
 * Desktop entry point. It installs the desktop platform in MainGame's static field, then starts
 * the game in a 480 by 854 window titled with the game's name.
 */
package com.telnonor.save.my.bloody.valentine.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.telnonor.save.my.bloody.valentine.MainGame;

public final class DesktopLauncher {
    public static void main(String[] args) {
        MainGame.platform = new DesktopPlatform();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Save My Bloody Valentine");
        config.setWindowedMode(480, 854);
        new Lwjgl3Application(new MainGame(), config);
    }
}
