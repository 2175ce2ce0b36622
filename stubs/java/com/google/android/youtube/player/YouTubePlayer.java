// Stand-in for the YouTube Android player API's YouTubePlayer (library not served):
// only the nested types and the call the app uses; the player itself is TextScreenPlayer.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Cues the video with this id. */
    void cueVideo(String videoId);

    /** What starts a player: YouTubePlayerView. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told once the player asked for with initialize() is ready, or could not be made. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
