/*
 * Plays one video, whose id arrives in the "videoId" extra, in a fullscreen YouTube player view.
 * onCreate starts the player with the app's API key and this activity as listener, and the library
 * then calls one of the two callbacks.
 */
package it.syberel.centriestetici;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.NavigationState;

public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only a toast is shown; the failure reason is not inspected.
        Toast.makeText(this, "Failed to initialize.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (player == null) return;

        // A restored player already holds its video, so the video is cued only on a fresh start;
        // cueVideo prepares it without starting playback.
        if (!wasRestored) {
            String videoId = getIntent().getStringExtra("videoId");

            // passo al player il video richiesto
            player.cueVideo(videoId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as the window feature cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.youtube_activity);

        YouTubePlayerView youTubePlayerView = findViewById(IdRes.youtube_player_view);
        youTubePlayerView.initialize(NavigationState.googleApiKey, this);
    }
}
