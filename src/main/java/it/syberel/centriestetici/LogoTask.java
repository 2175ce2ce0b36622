package it.syberel.centriestetici;

import android.view.View;
import android.widget.ImageView;

/**
 * Fades the start logo out and removes it, unless the home screen is already closing.
 */
public class LogoTask implements Runnable {

    public final MainActivity activity;
    public final ImageView logo;

    public LogoTask(MainActivity activity, ImageView logo) {
        this.activity = activity;
        this.logo = logo;
    }

    @Override
    public void run() {
        // No fade is started on a screen that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        logo.animate().alpha(0f).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                logo.setVisibility(View.GONE);
                // Alpha is restored after hiding, so showing the logo again needs only a
                // visibility change.
                logo.setAlpha(1f);
            }
        });
    }
}
