package com.telnonor.save.my.bloody.valentine.platform;

import com.b.c.GameListener;
import com.b.c.Social;

public interface PlatformListener extends Social, GameListener {
    void sendEvent(boolean state, String code);

    void onScore(int score);
}
