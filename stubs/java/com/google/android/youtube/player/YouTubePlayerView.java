// Stand-in for the YouTube Android player API's YouTubePlayerView (library not served):
// the view the player shows in. The YouTube service is a host, so the player made here
// (TextScreenPlayer) shows the id of the video it is given in a text screen filling the view.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the player in this view and hands it to the listener (never a restored one). */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        TextView screen = new TextView(getContext());
        screen.setGravity(Gravity.CENTER);
        screen.setTextColor(Color.WHITE);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Always succeeds at once and ignores the key; the library can report failure.
        listener.onInitializationSuccess(this, new TextScreenPlayer(screen), false);
    }
}
