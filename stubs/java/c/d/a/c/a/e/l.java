// Stand-in for the YouTube Android player API's player (obfuscated c.d.a.c.a.e.l; library not
// served). Made by YouTubePlayerView.initialize; a(String) cues a video: the player keeps its id
// and shows it on its screen, where it can be read back.
package c.d.a.c.a.e;

import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;

public class l implements YouTubePlayer {

    private final TextView screen;

    public l(TextView screen) {
        this.screen = screen;
    }

    /** Cues the video with this id. */
    public void a(String videoId) {
        screen.setText(videoId);
    }
}
