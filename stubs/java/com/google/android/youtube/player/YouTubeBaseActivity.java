// Stand-in for the YouTube Android player API's YouTubeBaseActivity (library not served):
// the activity that hosts a YouTubePlayerView; here a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
