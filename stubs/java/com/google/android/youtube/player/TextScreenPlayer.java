// Stand-in for the YouTube Android player API's player implementation (library not served).
// Made by YouTubePlayerView.initialize; cueVideo(String) cues a video: the player keeps its id
// and shows it on its screen, where it can be read back.
package com.google.android.youtube.player;

import android.widget.TextView;

class TextScreenPlayer implements YouTubePlayer {

    private final TextView screen;

    TextScreenPlayer(TextView screen) {
        this.screen = screen;
    }

    @Override
    public void cueVideo(String videoId) {
        screen.setText(videoId);
    }
}
