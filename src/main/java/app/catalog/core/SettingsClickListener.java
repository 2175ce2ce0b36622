/*
 * A dialog button handler that ignores both the dialog and the button, and starts a system
 * settings screen from the stored context.
 */
package app.catalog.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system's notification settings of this app (from API 26; before that its app details).
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26 and takes the package as an extra,
        // while older systems get the app details screen addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        // No new-task flag is added, so context is expected to be an Activity.
        context.startActivity(intent);
    }
}
