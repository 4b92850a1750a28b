// Stand-in for TUIKit's AudioPlayer (Tencent IM TUIKit, not served here). The in-process IM of this
// stand-in carries text only, so no voice message is ever playing.
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** Stops the voice message being played; there never is one here. */
    public void stopPlay() {
    }
}
