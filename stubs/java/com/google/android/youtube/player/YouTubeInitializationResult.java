// Stand-in for the YouTube Android player API's YouTubeInitializationResult (library not served):
// the reason a player could not be made; the stand-in player always starts, so it names no reason.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
