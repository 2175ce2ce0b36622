// Stand-in for the YouTube Android player API's YouTubePlayer (library not served):
// only the nested types the app uses; the player itself is c.d.a.c.a.e.l.
package com.google.android.youtube.player;

public interface YouTubePlayer {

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
